/*
 * Callback reporting the adapter position whose delete action was tapped.
 */
package zenmeto.cn.xiaohui.im.groupchat.adapter;

public interface OnItemDelClickListener {
    void onItemDelClick(int position);
}
