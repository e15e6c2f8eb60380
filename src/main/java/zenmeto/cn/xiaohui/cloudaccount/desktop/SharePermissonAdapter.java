/*
 * Shows a checkbox list of PermissionBean in a RecyclerView, where row 0 acts as select all and
 * the other rows are single permissions. Checked state lives in checkedMap keyed by bean rather
 * than in the views. Every change ends in notifyDataSetChanged, so each row is redrawn from the
 * map. setList must come before binding or any selection call, and taps change nothing while
 * editable is false.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.xhcommonlib.NoDoubleClickListener;
import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cof.util.ToastUtil;

public class SharePermissonAdapter extends RecyclerAdapterSafe<SharePermissonAdapter.ViewHolder> {

    private List<PermissionBean> permissionList;
    /**
     * A bean with no entry counts as unchecked, both when binding and in getCheckList.
     */
    private final Map<PermissionBean, Boolean> checkedMap = new HashMap<>();
    /**
     * Decides what a tap on row 0 does: selectAll when false, clearAllChecks when true.
     */
    private boolean allSelected = false;
    private boolean editable = true;
    /**
     * Skips index 0, the select-all row, and returns true only if every other bean maps to true.
     * With a list of zero or one element it returns true.
     */
    private boolean isAllChecked(){
        for (int i = 0; i < permissionList.size(); i++) {
            if (i==0){
                continue;
            }else {
                PermissionBean permission = permissionList.get(i);
                Boolean checked = checkedMap.get(permission);
                if (checked==null){
                    return false;
                }else {
                    if (!checked){
                        return false;
                    }
                }
            }
        }
        return true;
    }
    /**
     * Puts false for every bean, row 0 included, rather than clearing the map.
     */
    private void clearAllChecks(){
        allSelected = false;
        for (PermissionBean permissionBean : permissionList) {
            checkedMap.put(permissionBean, false);
        }
        notifyDataSetChanged();
    }
    /**
     * Includes row 0's bean when it is checked; after selectAll, for example, every bean is
     * returned in list order with row 0 first.
     */
    public List<PermissionBean> getCheckList(){
        List<PermissionBean> checkedList = new LinkedList<>();
        for (PermissionBean permission : permissionList) {
            Boolean checked = checkedMap.get(permission);
            if (checked!=null){
                if (checked){
                    checkedList.add(permission);
                }
            }
        }
        return checkedList;
    }
    @Override
    public int getItemCount() {
        return permissionList!=null?permissionList.size():0;
    }


    /**
     * Clears first, so entries for beans not in the current list, such as extra targets from
     * selectTargetList, are dropped.
     */
    public void selectAll(){
        allSelected = true;
        checkedMap.clear();
        for (PermissionBean permissionBean : permissionList) {
            checkedMap.put(permissionBean, true);
        }
        notifyDataSetChanged();
    }
    /**
     * allSelected is set, and row 0 checked, when every real permission in permissionList is in the
     * target list. Targets not in permissionList are also added to the map.
     */
    public void selectTargetList(List<PermissionBean> targetList){
        allSelected = false;
        for (PermissionBean permissionBean : permissionList) {
            checkedMap.put(permissionBean, false);
        }
        int oldSize = checkedMap.size();
        Map<PermissionBean,Boolean> targetCheckedMap = new HashMap<>();
        for (PermissionBean permissionBean : targetList) {
            targetCheckedMap.put(permissionBean,true);
        }
        int newSize = targetCheckedMap.size();
        checkedMap.putAll(targetCheckedMap);
        // isAllChecked is true for an empty list, so the isEmpty check keeps get(0) from throwing.
        if (isAllChecked() && !permissionList.isEmpty()){
            allSelected = true;
            checkedMap.put(permissionList.get(0), true);
        }
        notifyDataSetChanged();
    }
    public void setEditAble(boolean editAble){
        this.editable = editAble;
    }
    /**
     * Later reads of permissionList have no null check, so this must run before they happen. It
     * neither resets checkedMap nor refreshes the view.
     */
    public void setList(List<PermissionBean> permissionList) {
        this.permissionList = permissionList;
    }

    @Override
    public void onBindViewHolderSafe(ViewHolder holder, int position) {
        PermissionBean permission = permissionList.get(position);
        holder.contentText.setText(permission.getPermisson());
        holder.checkBox.setTag(permission);
        Boolean checked = checkedMap.get(permission);
        checked = checked != null ? checked : false;
        holder.checkBox.setChecked(checked);
        holder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                if (!editable){//不可编辑
                    ToastUtil.getInstance().showToast("无权限编辑此项");
                    return;
                }
                // Reads the holder's current position at click time, while permission was captured
                // when the row was bound.
                if (holder.getAdapterPosition()==0){//点击了全选
                    if (!allSelected){//没有被全部选中
                        selectAll();
                    }else {//本来就被全部选中了
                        clearAllChecks();
                    }

                }else {//点击其他的选项
                    CheckBox checkBox = holder.checkBox;
                    Boolean checked = checkedMap.get(checkBox.getTag());
                    // Compares the view's state with the map. Only when both say checked does the
                    // tap uncheck, and only when both say unchecked does it check; if they differ,
                    // the tap does nothing.
                    if (checkBox.isChecked()) {
                        if (checked!=null&&checked){
                            checkedMap.put(permission, false);
                            allSelected = false;
                            // Removing row 0's key makes it count as unchecked, so select all
                            // turns off as soon as any item is unchecked.
                            checkedMap.remove(permissionList.get(0));
                            notifyDataSetChanged();
                        }
                    } else {
                        if (checked ==null||!checked) {
                            checkedMap.put(permission, true);
                            // Checking the last unchecked item also turns row 0 on. For example,
                            // with rows 0 to 3 and rows 1 and 2 checked, checking row 3 marks row
                            // 0 and sets allSelected.
                            if (isAllChecked()){
                                allSelected = true;
                                checkedMap.put(permissionList.get(0), true);
                            }
                            notifyDataSetChanged();
                        }
                    }
                }

            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pemissonshare, parent, false);
        return new ViewHolder(view);
    }

    /**
     * The checkbox's tag holds the bound bean, which the click handler uses to look up that row's
     * map entry.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        CheckBox checkBox;
        TextView contentText;

        public ViewHolder(View itemView) {
            super(itemView);
            this.checkBox = (CheckBox)itemView.findViewById(R.id.cb_check);
            this.contentText = (TextView)itemView.findViewById(R.id.tv_content);
        }
    }

}
