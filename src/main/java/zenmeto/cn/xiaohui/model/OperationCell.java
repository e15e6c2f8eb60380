/*
 * A MemberCell that also carries a MemberOperation and an int resourceId. Both start unset (null
 * and 0) until their setters run.
 */
package zenmeto.cn.xiaohui.model;

import zenmeto.cn.xiaohui.im.groupchat.discuss.MemberOperation;

public class OperationCell extends MemberCell {
    private MemberOperation operation;
    private int resourceId;

    public MemberOperation getOperation() {
        return operation;
    }

    public void setOperation(MemberOperation operation) {
        this.operation = operation;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }
}
