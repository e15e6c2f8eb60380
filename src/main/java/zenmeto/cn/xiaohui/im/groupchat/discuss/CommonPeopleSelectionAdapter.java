/*
 * Shows GroupMemberCell rows with avatars and checkboxes, and keeps a checked list that both row
 * clicks and select-all edit. The constructor seeds that list from IM names, onItemClick adds or
 * removes one cell, and setChecked or toggle fill or empty it in place. After each change
 * CalculateTotalListener receives the new size. getCheckItemList hands out that live list, which
 * the selection activity reads on submit.
 */
package zenmeto.cn.xiaohui.im.groupchat.discuss;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe;

import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.model.GroupMemberCell;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.GlideApp;

import org.jetbrains.annotations.Nullable;

public class CommonPeopleSelectionAdapter extends RecyclerAdapterSafe<CommonPeopleSelectionAdapter.MyViewHolder> implements Checkable {

    private CalculateTotalListener calculateTotalListener;
    /**
     * Select-all state; row clicks never change it, only setChecked and toggle do.
     */
    private boolean checked = false;

    public void setCalculateTotalListener(CalculateTotalListener calculateTotalListener) {
        this.calculateTotalListener = calculateTotalListener;
    }

    /**
     * Flips the row by adding or removing the tagged cell, keeps the checkbox in step, then
     * reports the new count.
     */
    private void onItemClick(MyViewHolder holder, GroupMemberCell item, View view) {
        if (holder.checkBox.isChecked()) {
            if (checkItemList.contains(holder.checkBox.getTag())) {
                checkItemList.remove(item);
                holder.checkBox.setChecked(false);
            }
        } else {
            if (!checkItemList.contains(holder.checkBox.getTag())) {
                checkItemList.add(item);
                holder.checkBox.setChecked(true);
            }
        }
        if (null != calculateTotalListener) {
            calculateTotalListener.calculateTotal(checkItemList.size());
        }
    }

    private List<GroupMemberCell> memberList;
    private List<GroupMemberCell> checkItemList;

    /**
     * Both arguments must be non-null; each cell whose IM name is in checkedImNames starts
     * checked, in memberList order.
     */
    public CommonPeopleSelectionAdapter(List<GroupMemberCell> memberList, List<String> checkedImNames) {
        this.memberList = memberList;
        checkItemList = new ArrayList<>();
        for (GroupMemberCell cell : memberList) {
            if (checkedImNames.contains(cell.getImName())) {
                checkItemList.add(cell);
            }
        }
    }

    public List<GroupMemberCell> getCheckItemList() {
        return checkItemList;
    }

    @Override
    public int getItemCount() {
        return null == memberList ? 0 : memberList.size();

    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    /**
     * Replaces the list reference, so a list obtained earlier from getCheckItemList no longer
     * reflects clicks.
     */
    public void setCheckItemList(List<GroupMemberCell> checkItemList) {
        this.checkItemList = checkItemList;
    }

    @Override
    public void setChecked(boolean checked) {
        // Returns early when the flag is unchanged, so no rebuild or callback happens then.
        if (this.checked == checked) return;
        this.checked = checked;
        if (checked) {
            // The same list object is cleared and refilled, so a reference from getCheckItemList
            // stays current. With 5 members, true gives 5 checked and false gives 0.
            checkItemList.clear();
            checkItemList.addAll(this.memberList);
        } else {
            checkItemList.clear();
        }
        // Rebinds every row so the checkboxes match the new list.
        notifyDataSetChanged();
        if (null != calculateTotalListener) {
            calculateTotalListener.calculateTotal(checkItemList.size());
        }
    }

    public void setMemberList(List<GroupMemberCell> memberList) {
        this.memberList = memberList;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public void onBindViewHolderSafe(MyViewHolder holder, int position) {
        final GroupMemberCell item = memberList.get(position);
        holder.username.setText(item.getNickName());
        // This list has no letter headers.
        holder.showLetter.setVisibility(View.GONE);
        holder.checkBox.setTag(item);
        if (checkItemList != null)
            holder.checkBox.setChecked(!checkItemList.contains(item) ? false : true);
        else
            holder.checkBox.setChecked(false);
        // When the head-shape setting is true the avatar loads uncropped, otherwise
        // circle-cropped; both paths show default_avatar while loading and on error.
        boolean isUserHeadShape = UserService.getInstance().getCurrentUser().isUserHeadShape();
        if (isUserHeadShape) {
            GlideApp.with(holder.itemView.getContext())
                    .load(item.getAvater())
                    .placeholder(R.drawable.default_avatar)
                    .error(R.drawable.default_avatar)
                    .into(holder.userFace);
        } else {
            GlideApp.with(holder.itemView.getContext())
                    .load(item.getAvater())
                    .placeholder(R.drawable.default_avatar)
                    .error(R.drawable.default_avatar)
                    .circleCrop()
                    .into(holder.userFace);

        }

        holder.itemView.setOnClickListener(view -> onItemClick(holder, item, view));
    }

    @Nullable
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the same row layout as ComMemberListAdapter.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_commember_list, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView showLetter;
        ImageView userFace;
        TextView username;
        CheckBox checkBox;

        public MyViewHolder(View itemView) {
            super(itemView);
            showLetter = (TextView) itemView.findViewById(R.id.show_letter);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_isSelected);
            userFace = (ImageView) itemView.findViewById(R.id.user_face);
            username = (TextView) itemView.findViewById(R.id.username);
        }
    }

    public interface CalculateTotalListener {
        void calculateTotal(int total);
    }
}
