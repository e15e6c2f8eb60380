/*
 * Serializable event holding a list of IM messages, which is null until setMessageList runs.
 */
package zenmeto.cn.xiaohui.bean.event;

import java.io.Serializable;
import java.util.List;

import zenmeto.cn.xiaohui.im.AbstractIMMessage;

public class SyncDeleteMessageEvent implements Serializable {

    private List<AbstractIMMessage> messageList;

    public List<AbstractIMMessage> getMessageList() {
        return messageList;
    }

    /**
     * Keeps the given list reference, so later edits by the caller show through getMessageList.
     */
    public void setMessageList(List<AbstractIMMessage> messageList) {
        this.messageList = messageList;
    }

    @Override
    public String toString() {
        return "SyncDeleteMessageEvent{" +
                "messageList=" + messageList +
                '}';
    }
}
