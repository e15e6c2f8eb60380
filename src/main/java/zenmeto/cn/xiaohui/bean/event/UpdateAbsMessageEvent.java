/*
 * Event that collects IM messages, starting from an empty list so addMessage can be called right
 * after construction.
 */
package zenmeto.cn.xiaohui.bean.event;

import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xiaohui.im.AbstractIMMessage;

public class UpdateAbsMessageEvent    {

    private List<AbstractIMMessage>messageList=new ArrayList<>();

    public UpdateAbsMessageEvent() {
    }

    public void addMessage(AbstractIMMessage message) {
        messageList.add(message);
    }

    public List<AbstractIMMessage> getMessageList() {
        return messageList;
    }

    /**
     * Replaces the list; passing null makes a later addMessage throw NullPointerException.
     */
    public void setMessageList(List<AbstractIMMessage> messageList) {
        this.messageList = messageList;
    }
}
