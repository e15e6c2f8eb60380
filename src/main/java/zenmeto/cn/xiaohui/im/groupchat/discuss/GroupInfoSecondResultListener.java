/*
 * Singleton, stateless message-result listener that passes each callback's code and message
 * unchanged to GroupChatInfoActivity.nothingSecond, so one shared instance can be handed to the
 * message service.
 */
package zenmeto.cn.xiaohui.im.groupchat.discuss;

import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.im.smack.AbstractIMMessageService;

public final class GroupInfoSecondResultListener implements AbstractIMMessageService.MessageResultListener {
    public static final GroupInfoSecondResultListener INSTANCE = new GroupInfoSecondResultListener();
    private GroupInfoSecondResultListener() {}

    @Override
    public final void callback(int code, AbstractIMMessage message) {
        GroupChatInfoActivity.nothingSecond(code, message);
    }
}
