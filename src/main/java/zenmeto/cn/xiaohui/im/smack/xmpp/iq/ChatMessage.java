/*
 * Immutable record of one message that the read-acknowledgement IQs report as the last read
 * message of a dialogue: its stanza id, target address, chat type and creation time.
 */
package zenmeto.cn.xiaohui.im.smack.xmpp.iq;

public class ChatMessage {
    /**
     * Sent as lastMsgid. The target is cut to the part before @ for the id attribute, and
     * createTime goes out as a decimal string.
     */
    private final String stanzaId;
    private final String target;
    private final String chatType;
    private final long createTime;

    public ChatMessage(String stanzaId, String target, String chatType, long createTime) {
        this.stanzaId = stanzaId;
        this.target = target;
        this.chatType = chatType;
        this.createTime = createTime;
    }

    public String getStanzaId() {
        return stanzaId;
    }

    public String getTarget() {
        return target;
    }

    public String getChatType() {
        return chatType;
    }

    public long getCreateTime() {
        return createTime;
    }

    @Override
    public String toString() {
        return "ChatMessage{" +
                "stanzaId='" + stanzaId + '\'' +
                ", target='" + target + '\'' +
                ", chatType='" + chatType + '\'' +
                ", createTime=" + createTime +
                '}';
    }



}
