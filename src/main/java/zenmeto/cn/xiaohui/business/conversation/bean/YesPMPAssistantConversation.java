/*
 * Conversation entry for the YesPMP assistant. Its do-not-disturb state is read from the helper on
 * every call rather than stored, and tapping it opens YesPMPNoticeActivity.
 */
package zenmeto.cn.xiaohui.business.conversation.bean;

import android.content.Context;
import android.content.Intent;

import zenmeto.cn.xiaohui.im.yespmpnotice.activity.YesPMPNoticeActivity;
import zenmeto.cn.xiaohui.im.yespmpnotice.yespmphelper.YesPMPAssistantInfoHelper;

public class YesPMPAssistantConversation extends Conversation {
    /**
     * Not cached, so a status change in the helper shows on the next call.
     */
    @Override
    public boolean isNoDisturb() {
        return YesPMPAssistantInfoHelper.getInstance().getUserYesPMPAssistantDisturbStatus();
    }

    @Override
    public void startChatActivity(Context context) {
        context.startActivity(new Intent(context, YesPMPNoticeActivity.class));
    }
}
