/*
 * Response object adding a public toast string to BasePojo's fields.
 */
package zenmeto.cn.xiaohui.mvvm.bean.groupchat;

import zenmeto.com.xhbizlib.model.BasePojo;

public class ChatRoomInviteOutputBean extends BasePojo {
    public String toast;
}
