/*
 * Singleton, stateless message-result listener that passes each callback's code and message
 * unchanged to GroupChatInfoActivity.nothingFirst, so one shared instance can be handed to the
 * message service.
 */
package zenmeto.cn.xiaohui.im.groupchat.discuss;

import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.im.smack.AbstractIMMessageService;

public final class GroupInfoFirstResultListener implements AbstractIMMessageService.MessageResultListener {
    public static final GroupInfoFirstResultListener INSTANCE = new GroupInfoFirstResultListener();
    private GroupInfoFirstResultListener() {}

    @Override
    public final void callback(int code, AbstractIMMessage message) {
        GroupChatInfoActivity.nothingFirst(code, message);
    }
}
