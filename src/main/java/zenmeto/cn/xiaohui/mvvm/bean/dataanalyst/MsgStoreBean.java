/*
 * Payload marking that a chat message has been written to local storage, with the completion time
 * and the chat kind. addDataAnalystBean builds it from the stored ChatHistory row and saves it
 * through DataAnalystUtil.
 */
package zenmeto.cn.xiaohui.mvvm.bean.dataanalyst;

import zenmeto.cn.xiaohui.mvvm.Utils.DataAnalystUtil;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;

/**
 * 消息落库成功事件(开始落库到落库成功的事件)
 */
public class MsgStoreBean extends BaseDataAnalystImBean {

    public static void addDataAnalystBean(ChatHistory chatHistory){
        MsgStoreBean msgStoreBean = new MsgStoreBean();
        msgStoreBean.setFinishStoreTime(System.currentTimeMillis());
        msgStoreBean.initBaseAttr(chatHistory);
        // Must come after initBaseAttr, which sets dialogueType to "chat" or "groupchat"; called
        // earlier it would copy null.
        msgStoreBean.setChatType(msgStoreBean.getDialogueType());
        DataAnalystUtil.saveEvent(msgStoreBean);
    }

    private long finishStoreTime;
    /**
     * Copy of dialogueType made in addDataAnalystBean, so it holds "chat" for a user chat and
     * "groupchat" otherwise.
     */
    private String chatType;//单聊 群聊

    public String getChatType() {
        return chatType;
    }

    public long getFinishStoreTime() {
        return finishStoreTime;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    public void setFinishStoreTime(long finishStoreTime) {
        this.finishStoreTime = finishStoreTime;
    }

    @Override
    public String initEventCode() {
        return "app_msg_store";
    }


    /**
     * Only runs init(); every message attribute comes from a later initBaseAttr call.
     */
    public MsgStoreBean() {
        init();
    }

    @Override
    public String toString() {
        return "MsgStoreBean{" +
                "stanzaId='" + stanzaId + '\'' +
                ", userName='" + userName + '\'' +
                ", dialogueId='" + dialogueId + '\'' +
                ", dialogueType='" + dialogueType + '\'' +
                ", msgTime=" + msgTime +
                ", dataType='" + dataType + '\'' +
                ", finishStoreTime=" + finishStoreTime +
                ", chatType='" + chatType + '\'' +
                '}';
    }

    @Override
    public int getType() {
        return TYPE_MSG_STORE_EVENT;
    }
}
