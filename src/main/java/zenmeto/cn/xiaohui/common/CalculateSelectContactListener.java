/*
 * Callback receiving a selection flag and an int when a contact selection changes.
 */
package zenmeto.cn.xiaohui.common;

public interface CalculateSelectContactListener {

    public void onCalculateChange(boolean isSelect, int selectContact);
}
