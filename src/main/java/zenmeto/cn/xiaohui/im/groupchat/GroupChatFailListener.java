/*
 * A single shared, stateless failure listener that passes every error code and message straight to
 * GroupChatService.doNothingStatic.
 */
package zenmeto.cn.xiaohui.im.groupchat;

import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;

public final class GroupChatFailListener implements BizFailListener {
    public static final GroupChatFailListener INSTANCE = new GroupChatFailListener();

    private GroupChatFailListener() {
    }

    @Override
    public final void callback(int code, String message)  {
        GroupChatService.doNothingStatic(code, message);
    }
}
