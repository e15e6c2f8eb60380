/*
 * Shows a list of site accounts as rows with user name, poid and an icon loaded through Glide, and
 * turns a tap on a row into a relaunch of the hosting activity. Tapping reads the "k" extra from
 * the activity's launch intent and adds the key, business type 3, the account id and its user
 * name. It writes them back into that same intent and starts it for result. The rows and the click
 * handler share the accounts list, and they share the most recently inflated row view, whose
 * context supplies the activity.
 */
package zenmeto.cn.xiaohui.scan;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.CloudAccountIcon;
import zenmeto.cn.xiaohui.cloudaccount.SiteAccount;

public class PoweroneLoginAdapter extends RecyclerAdapterSafe<PoweroneLoginAdapter.ViewHolder> {

    private static final String TAG33 = PoweroneLoginAdapter.class.getName();

    /**
     * Starts as an empty list, so getItemCount returns 0 until setPowerONEList supplies data; the
     * caller's list is kept by reference, not copied here.
     */
    private List<SiteAccount> accounts = Collections.emptyList();
    /**
     * Overwritten by every onCreateViewHolder call; onClick uses it only to reach the host
     * activity through its context.
     */
    private View rootView;

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView userNameView;
        TextView poidView;
        ImageView iconView;

        public ViewHolder(View itemView) {
            super(itemView);
            userNameView = (TextView) itemView.findViewById(R.id.powerone_listitem_username);
            poidView = (TextView) itemView.findViewById(R.id.powerone_listitem_poid);
            iconView = itemView.findViewById(R.id.cloud_account_listitem_icon);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // rootView is assigned before any holder exists, so a clickable row always has one;
            // the cast requires the parent's context to be an Activity.
            Activity context = (Activity) rootView.getContext();
            Intent intent = context.getIntent();
            String key = intent.getStringExtra("k");
            // The holder's current adapter position maps the tapped row back to its account in the
            // same list that was bound.
            SiteAccount account = accounts.get(getAdapterPosition());
            Map<String, String> info = new ArrayMap<>();
            info.put("key", key);
            // Concatenating with an empty string turns the constant into the text "3".
            info.put("business_type", PoweroneLoginAdapter.this.BUSINESS_POWERONE + "");
            info.put("business_id", account.getId());
            info.put("login_user", account.getUserName());
            actionStart(context, info);
        }
    }

    private final static int BUSINESS_POWERONE = 3;

    /**
     * Each entry is written into the activity's own launch intent, so earlier extras survive and
     * same-named ones are replaced; that intent is then started again for result with request code
     * 12112.
     */
    private void actionStart(Activity context, Map<String, String> info) {
        Intent rintent = context.getIntent();
        for (String n : info.keySet()) {
            rintent.putExtra(n, info.get(n));
        }
        context.startActivityForResult(rintent, 12112);
    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }

    /**
     * Only swaps the reference; nothing here notifies the adapter, so the caller must trigger a
     * refresh for rows to change.
     */
    public void setPowerONEList(List<SiteAccount> poweroneUserList) {
        this.accounts = poweroneUserList;
    }

    @Override
    public void onBindViewHolderSafe(ViewHolder holder, int position) {
        SiteAccount account = accounts.get(position);
        holder.userNameView.setText(account.getUserName());
        holder.poidView.setText(account.getPoid());
        // The icon path comes from CloudAccountIcon built from the account, and Glide binds the
        // load to the row view's lifecycle.
        CloudAccountIcon cloudAccountIcon = CloudAccountIcon.from(account);
        Glide.with(holder.itemView).load(cloudAccountIcon.getImagePathListener().getImagePath()).into(holder.iconView);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View newView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_powerone_login, parent, false);
        // Remembered for onClick, which needs an Activity context.
        rootView = newView;
        return new ViewHolder(rootView);
    }
}
