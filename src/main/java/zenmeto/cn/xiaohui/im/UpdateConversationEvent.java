/*
 * Event carrying a conversation's target address. The static updateConversation helper builds one
 * and posts it on the default EventBus so subscribers can refresh that conversation.
 */
package zenmeto.cn.xiaohui.im;

import org.greenrobot.eventbus.EventBus;

public class UpdateConversationEvent {

    public String targetAtDomain;

    public static void updateConversation(String targetDomain) {
        UpdateConversationEvent updateConversationEvent = new UpdateConversationEvent();
        updateConversationEvent.setTargetAtDomain(targetDomain);
        EventBus.getDefault().post(updateConversationEvent);
    }

    public String getTargetAtDomain() {
        return targetAtDomain;
    }

    public void setTargetAtDomain(String targetAtDomain) {
        this.targetAtDomain = targetAtDomain;
    }

    @Override
    public String toString() {
        return "UpdateConversationEvent{" +
                "targetAtDomain='" + targetAtDomain + '\'' +
                '}';
    }
}
