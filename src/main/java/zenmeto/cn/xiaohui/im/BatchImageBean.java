/*
 * Groups a chat history record, a string id, the chat message and a message result listener into
 * one Serializable object, with plain getters and setters and no checks, so every field stays null
 * until it is set.
 */
package zenmeto.cn.xiaohui.im;

import java.io.Serializable;

import zenmeto.cn.xiaohui.im.smack.AbstractIMMessageService;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;

public class BatchImageBean implements Serializable {

    private ChatHistory chatHistory;
    private String id;
    private AbstractIMMessage imMessage;
    private AbstractIMMessageService.MessageResultListener messageResultListener;

    public ChatHistory getChatHistory() {
        return chatHistory;
    }

    public String getId() {
        return id;
    }

    public AbstractIMMessage getImMessage() {
        return imMessage;
    }

    public AbstractIMMessageService.MessageResultListener getMessageResultListener() {
        return messageResultListener;
    }

    public void setChatHistory(ChatHistory chatHistory) {
        this.chatHistory = chatHistory;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImMessage(AbstractIMMessage imMessage) {
        this.imMessage = imMessage;
    }

    public void setMessageResultListener(AbstractIMMessageService.MessageResultListener messageResultListener) {
        this.messageResultListener = messageResultListener;
    }

    /**
     * Prints the id, the message, the listener and the history record through their own toString
     * methods, in that order, with null fields printed as "null".
     */
    @Override
    public String toString() {
        return "BatchImageBean{" +
                "id='" + id + '\'' +
                ", imMessage=" + imMessage +
                ", messageResultListener=" + messageResultListener +
                ", chatHistory=" + chatHistory +
                '}';
    }
}
