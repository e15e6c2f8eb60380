/*
 * Wraps a list of IM messages in one Serializable object; the getter and setter pass the list
 * reference through unchanged.
 */
package zenmeto.cn.xiaohui.im.bean;

import java.io.Serializable;
import java.util.List;

import zenmeto.cn.xiaohui.im.AbstractIMMessage;

public class ReadMessageWrapper implements Serializable {
    private List<AbstractIMMessage> messageList;

    public List<AbstractIMMessage> getMessageList() {
        return messageList;
    }

    public void setMessageList(List<AbstractIMMessage> messageList) {
        this.messageList = messageList;
    }

    @Override
    public String toString() {
        return "ReadMessageWrapper{" +
                "messageList=" + messageList +
                '}';
    }
}
