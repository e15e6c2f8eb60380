/*
 * Groups the event settings an AccessDescriptor can carry: a ChatletIconBean, a
 * ReferenceTriggerBean, a ChatletMessageBean and a list of ContentCallbackBean entries. Each
 * starts null and is stored by reference, and toString nests each part's own toString output.
 */
package zenmeto.cn.xiaohui.model;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes each non-null nested object, so the reference trigger and the list's
 * runtime class must be Serializable too; the icon, message and callback beans already implement
 * it.
 */
public class MappableEventBean implements Serializable {
    private ChatletIconBean chatletIcon;
    private ReferenceTriggerBean referenceTrigger;
    private ChatletMessageBean chatletMessage;
    private List<ContentCallbackBean> contentCallback;

    public ChatletIconBean getChatletIcon() {
        return chatletIcon;
    }

    public ChatletMessageBean getChatletMessage() {
        return chatletMessage;
    }

    public List<ContentCallbackBean> getContentCallback() {
        return contentCallback;
    }

    public ReferenceTriggerBean getReferenceTrigger() {
        return referenceTrigger;
    }

    public void setChatletIcon(ChatletIconBean chatletIcon) {
        this.chatletIcon = chatletIcon;
    }

    public void setChatletMessage(ChatletMessageBean chatletMessage) {
        this.chatletMessage = chatletMessage;
    }

    public void setContentCallback(List<ContentCallbackBean> contentCallback) {
        this.contentCallback = contentCallback;
    }

    public void setReferenceTrigger(ReferenceTriggerBean referenceTrigger) {
        this.referenceTrigger = referenceTrigger;
    }

    @Override
    public String toString() {
        return "MappableEventBean{" +
                "chatletIcon=" + chatletIcon +
                ", referenceTrigger=" + referenceTrigger +
                ", chatletMessage=" + chatletMessage +
                ", contentCallback=" + contentCallback +
                '}';
    }
}
