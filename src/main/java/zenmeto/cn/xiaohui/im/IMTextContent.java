/*
 * Serializable content for plain text and tip messages; the public constants name extra keys and
 * type values for group silence, administrator and add-friend notices. The text field is shared by
 * every view and can be overwritten: changeCallText rewrites it for audio or video call records
 * while the couple view is built, and setEllipsisText replaces it with a shortened version.
 * getMsgType prefers the msgType given to the constructor, then derives "tip" or "text" from the
 * message type. Notifications use isSomeOneAtMe to switch to a mention message in group chats, and
 * getOuterExtendData passes this object to TextExtendDataParser for the outgoing extras.
 */
package zenmeto.cn.xiaohui.im;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Map;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation;
import zenmeto.cn.xiaohui.im.smack.GroupChatMessage;
import zenmeto.cn.xiaohui.im.smack.TextExtendDataParser;
import zenmeto.cn.xiaohui.im.smack.XMPPMessageParser;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;
import zenmeto.com.xhdatabaselib.entity.im.MessageType;

import org.json.JSONObject;

public class IMTextContent extends AbstractIMMessageContent implements Serializable {
    /**
     * A fixed value keeps serialized instances readable across compatible class changes.
     */
    private static final long serialVersionUID = 9083937261579556515L;
    public static final String ADD_BANNED = "add_silence";//禁言通知
    public static final String CANCEL_ALL_BANNED = "cancel_all_silence";//取消全体禁言
    public static final String ALL_BANNED = "all_silence";//全体禁言
    public static final String DELETE_BANNED = "delete_silence";//取消禁言通知
    public static final String CHAT_USER_IDS = "chat_user_ids";
    public static final String TYPE = "type";
    public static final String CAN_ADD_FRIEND = "can_add_friend";
    public static final String CANNOT_ADD_FRIEND = "cannot_add_friend";
    public static final String ADD_ADMINISTARATOR = "add_administarator";
    public static final String DELETE_ADMINISTARATOR = "delete_administarator";
    protected String text;
    protected MessageType messageType;
    protected String msgType;

    public IMTextContent(String text, MessageType messageType, JSONObject extJson, String msgType) {
        super(extJson);
        this.text = text;
        this.messageType = messageType;
        this.msgType = msgType;
    }


    /**
     * Overwrites the shared text field, not a local, so once the couple view runs for a call
     * record every other view and getText return the rewritten invitation too. Nothing changes
     * when the conversation has no message, and any type other than audio_call counts as a video
     * call.
     */
    private void changeCallText(Conversation con, String type) {
        //如果是会话消息，则重新进行处理
        AbstractIMMessage message = con.getImMessage();
        if (message != null) {
            String toStatus;
            if (TextUtils.equals(type, "audio_call")) {
                toStatus = "语音通话";
            } else {
                toStatus = "视频通话";
            }
            // Sent calls read 你邀请 plus nickname plus kind, received ones nickname plus 邀请你 plus
            // kind; e.g. a received audio call from nickname N becomes N邀请你语音通话.
            if (message.getDirect() == IMMessageDirect.send) {
                text = "你邀请" + message.getTargetUserNickName() + toStatus;
            } else {
                text = message.getTargetUserNickName() + "邀请你" + toStatus;
            }
        }
    }

    @NonNull
    @Override
    public String getConsulterConversationText(Conversation con) {
        String text = getText();

        if (text == null) {
            text = "";

        }

        if (MessageType.tip.equals(messageType)) {
            return text;
        } else if (con.isReceive()) {
            return XiaohuiApp.getApp().getString(R.string.user_im_consulter_conversation_content, text);
        }

        return text;
    }

    @NonNull
    @Override
    public String getCoupleConversationText(Conversation con) {
        String type = getStringExtra("type");
        // Only call records are rewritten; TextUtils.equals makes a missing type extra simply fail
        // to match.
        if(TextUtils.equals(type, "audio_call") || TextUtils.equals(type, "video_call")){
        	changeCallText(con, type);
		}
        String text = getText();
        if (text == null) {
            text = "";

        }
        // Newlines become spaces so the preview stays on one line, e.g. "a\nb" shows as "a b".
        if (!TextUtils.isEmpty(text)) {
            text = text.replace("\n", " ");
        }
        return text;
    }

    @NonNull
    @Override
    public String getGroupConversationText(Conversation con, String targetUserNickName) {
        String text = getText();
        if (text == null) {
            text = "";
        }

        // The prefix needs all three conditions: received, a non-empty nickname and not a tip, so
        // tips are always bare.
        if (con.isReceive() && !TextUtils.isEmpty(targetUserNickName) && !MessageType.tip.equals(messageType)) {
            return targetUserNickName + ": " + text;
        } else {
            return text;
        }
    }

    @NonNull
    @Override
    public String getInfoText(String nickName, ChatHistory latestChatHistory) {
        if (MessageType.tip.equals(messageType)) {
            return latestChatHistory.getBody();
        } else if (TextUtils.isEmpty(nickName)) {
            return latestChatHistory.getBody();
        } else {
            return nickName + XiaohuiApp.getApp().getString(R.string.user_im_says) + latestChatHistory.getBody();
        }
    }


    public MessageType getMessageType() {
        return messageType;
    }

    /**
     * With a blank constructor msgType the type comes from messageType: tip gives "tip", anything
     * else, null included, gives "text".
     */
    @Override
    public String getMsgType() {
        if (StringUtils.isNotBlank(this.msgType)) {
            return this.msgType;
        }

        if (messageType == MessageType.tip) {
            return "tip";
        }
        return "text";
    }

    @NonNull
    @Override
    public String getNotificationContent(String counter, String targetUserTrueName, AbstractIMMessage message) {
        // Group mentions are checked first; with no real name the bare text is returned without
        // the counter, otherwise counter, name, ": " and text are joined.
        if (message instanceof GroupChatMessage && isSomeOneAtMe()) {
            return counter + XiaohuiApp.getApp().getString(R.string.user_im_some_one_at_me_notify, targetUserTrueName);
        }
        if (TextUtils.isEmpty(targetUserTrueName))
            return getText();

        return counter + targetUserTrueName + ": " + getText();
    }

    public String getOuterExtendData(Long createTime,Map<String, Serializable> baseData) {
        return TextExtendDataParser.getInstance().getMessageExtras(createTime, messageType,baseData,IMTextContent.this);
    }

    public String getText() {
        return text;
    }

    /**
     * A message carrying an audioUrl extra cannot be forwarded; any other text message can.
     */
    @Override
    public boolean isFrowardable() {
        return TextUtils.isEmpty(getStringExtra("audioUrl"));
    }

    public boolean isSomeOneAtMe() {
        Boolean aBoolean = getBooleanExtra("at_all");
        if (aBoolean != null && aBoolean || XMPPMessageParser.isSomeOneAtMe(getStringExtra("at_list"))) {
            return true;
        }
        return false;
    }

    /**
     * Replaces the stored text outright, so the full text is gone for every later view and
     * notification.
     */
    public void setEllipsisText(String ellipsizeText) {
        this.text = ellipsizeText;
    }
}
