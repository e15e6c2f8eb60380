/*
 * Lists contacts as rows of name and mobile number. Tapping a row hands that contact's mobile
 * number to the owning ChooseContactActivity through setResultAndFinish.
 */
package zenmeto.cn.xiaohui.common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe;

import java.util.Collections;
import java.util.List;

import zenmeto.cn.xiaohui.R;

public class ContactListItemAdapter extends RecyclerAdapterSafe<ContactListItemAdapter.ViewHolder> {
    /**
     * Starts as an empty list, so getItemCount is 0 until setList is called.
     */
    private List<Contact> contacts = Collections.emptyList();
    private final ChooseContactActivity contactActivity;

    public ContactListItemAdapter(ChooseContactActivity chooseContactActivity) {
        this.contactActivity = chooseContactActivity;
    }

    private void onItemClick(Contact contact,View view){
       contactActivity.setResultAndFinish(contact.getMobile());
    }


    @Override
    public int getItemCount() {
        return contacts.size();
    }

    /**
     * Replaces the list reference without notifying the adapter, so callers refresh it themselves.
     * The list must not be null, because getItemCount reads its size.
     */
    public void setList(List<Contact> list) {
        contacts = list;
    }

    @Override
    public void onBindViewHolderSafe(ViewHolder holder, int position) {
        //绑定行视图时调用
        Contact contact = contacts.get(position);
        holder.nameText.setText(contact.getName());
        holder.mobileText.setText(contact.getMobile());
        // The click listener is reset on every bind, so a recycled row returns the contact it
        // currently shows.
        holder.itemView.setOnClickListener(view -> onItemClick(contact,view));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_contact, parent, false);
        return new ViewHolder(view);
    }


    /**
     * Looks up the two text views once when the row is created, so binding only has to set text.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView mobileText;

        public ViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.name) ;
            mobileText = (TextView) itemView.findViewById(R.id.mobile);
        }

    }

}
