/*
 * Mutable holder for the time, message type and target string that getMessageExtrasPlus reads. The
 * constructor stores all three as given, with no null checks, and the setters replace them one at
 * a time.
 */
package zenmeto.cn.xiaohui.im.smack;

import zenmeto.com.xhdatabaselib.entity.im.MessageType;

/**
 * TextExtendDataParser.getMessageExtrasPlus 使用的属性变量
 */
public class TextExtendVarsData {

    Long time;
    MessageType messageType;
    /**
     * Matched by prefix against the current user's IM robot name in getMessageExtrasPlus.
     */
    String targetAtDomain;

    public TextExtendVarsData(Long time, MessageType messageType, String targetAtDomain) {
        this.time = time;
        this.messageType = messageType;
        this.targetAtDomain = targetAtDomain;
    }

    public MessageType getMessageType() {
        return messageType;
    }

    public String getTargetAtDomain() {
        return targetAtDomain;
    }

    public Long getTime() {
        return time;
    }

    public void setMessageType(MessageType messageType) {
        this.messageType = messageType;
    }

    public void setTargetAtDomain(String targetAtDomain) {
        this.targetAtDomain = targetAtDomain;
    }

    public void setTime(Long time) {
        this.time = time;
    }
}
