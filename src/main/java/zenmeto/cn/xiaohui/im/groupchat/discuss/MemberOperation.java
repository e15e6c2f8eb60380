/*
 * Pairs the add and remove member actions with the drawable resource each one shows.
 */
package zenmeto.cn.xiaohui.im.groupchat.discuss;

import zenmeto.cn.xiaohui.R;

public enum MemberOperation {
    /**
     * 添加，删除
     */
    ADD(R.drawable.icon_add_member),
    MIN(R.drawable.icon_delete_member),;
    public int operationResId;

    MemberOperation(int res){
        operationResId = res;
    }

    public int getOperationResId() {
        return operationResId;
    }
}
