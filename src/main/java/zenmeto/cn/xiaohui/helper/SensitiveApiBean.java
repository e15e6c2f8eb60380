/*
 * Serializable holder for the sensitive-content check settings. SensitiveConfig.getConfig fills it
 * from a stored JSON string via GsonUtil and reads it to decide which domains, users and message
 * types are checked and which detection levels count. Every field is a list of strings with no
 * initial value, and each getter returns the stored list itself.
 */
package zenmeto.cn.xiaohui.helper;

import java.io.Serializable;
import java.util.List;

public class SensitiveApiBean implements Serializable {

    /**
     * Chat-server ids as strings. SensitiveConfig compares them with the user's getChatServerId
     * after String.valueOf.
     */
    private List<String> domain;
    /**
     * 人员名单
     */
    private List<String> imUserName;
    /**
     * 敏感检测级别 ["unqualified","suspected"]
     */
    private List<String> sensitiveLevel;
    /**
     * 消息类型 ["text","image"]
     */
    private List<String> messageType;


    public List<String> getDomain() {
        return domain;
    }

    public List<String> getImUserName() {
        return imUserName;
    }

    public List<String> getMessageType() {
        return messageType;
    }

    public List<String> getSensitiveLevel() {
        return sensitiveLevel;
    }

    public void setDomain(List<String> domain) {
        this.domain = domain;
    }

    public void setImUserName(List<String> imUserName) {
        this.imUserName = imUserName;
    }

    public void setMessageType(List<String> messageType) {
        this.messageType = messageType;
    }

    public void setSensitiveLevel(List<String> sensitiveLevel) {
        this.sensitiveLevel = sensitiveLevel;
    }

    @Override
    public String toString() {
        return "SensitiveApiBean{" +
                "domain=" + domain +
                ", imUserName=" + imUserName +
                ", sensitiveLevel=" + sensitiveLevel +
                ", messageType=" + messageType +
                '}';
    }
}
