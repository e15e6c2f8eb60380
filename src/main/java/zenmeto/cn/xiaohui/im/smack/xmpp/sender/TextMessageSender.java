/*
 * Turns a text body plus extension data into a local chat message object and a stored ChatHistory,
 * then either sends it through the SmackClient or only saves it locally. sendTextMessage strips
 * the body's leading blank line, builds the extra JSON via TextExtendDataParser and creates a
 * GroupChatMessage or a CoupleChatMessage. It then goes straight to saveAndSendMsg, or first runs
 * a CensorManager text check whose callback either marks the message unqualified or sends it. Both
 * paths create the history through CommonMessageService and apply any self-destroy time, then end
 * in sendByChatType, which routes by SendType and ChatType and reports the outcome to the
 * MessageResultListener.
 */
package zenmeto.cn.xiaohui.im.smack.xmpp.sender;

import android.text.TextUtils;

import com.lanvalor.xhcommonlib.utils.Log;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.IMMessageDirect;
import zenmeto.cn.xiaohui.im.IMTextContent;
import zenmeto.cn.xiaohui.im.censor.CensorManager;
import zenmeto.cn.xiaohui.im.groupchat.GroupChatService;
import zenmeto.cn.xiaohui.im.helper.DestoryMsgHelper;
import zenmeto.cn.xiaohui.im.smack.AbstractIMMessageService;
import zenmeto.cn.xiaohui.im.smack.AbstractNormalXMPPMessageListener;
import zenmeto.cn.xiaohui.im.smack.CommonMessageService;
import zenmeto.cn.xiaohui.im.smack.CoupleChatMessage;
import zenmeto.cn.xiaohui.im.smack.GroupChatMessage;
import zenmeto.cn.xiaohui.im.smack.SendType;
import zenmeto.cn.xiaohui.im.smack.SmackClient;
import zenmeto.cn.xiaohui.im.smack.TextExtendDataParser;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.utils.SystemTimeService;
import zenmeto.cn.xiaohui.utils.XiaohuiException;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;
import zenmeto.com.xhdatabaselib.entity.im.ChatType;
import zenmeto.com.xhdatabaselib.entity.im.DestoryChatMsg;
import zenmeto.com.xhdatabaselib.entity.im.IMMessageStatus;
import zenmeto.com.xhdatabaselib.entity.im.MessageType;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.id.StanzaIdUtil;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * xmpp 文本等消息类型发送工具
 *
 */

public class TextMessageSender {
    private static final String TAG = "IMMessageSender";


    /**
     * Returns the message at once, before any network result. On the censor path the send happens
     * only when the check's callback runs, so the returned object's status can change later.
     */
    public AbstractIMMessage sendTextMessage(boolean isCensorSensitive, String rawBodyMsg, Map<String, Serializable> map, JSONObject obj, MessageType sendMsgType, SendType sendType, String chatJid, String groupName, Long groupId, String targetUserAtDomain, AbstractIMMessageService.MessageResultListener listener, ChatType chatType, String... data) {
        // 去掉第一行的空白
        String toBodyMsg = StringUtils.delFirstLineEnpty(rawBodyMsg);

        AbstractIMMessage sMessage;
        // One id is passed to the message object, to saveAndBroadcastSuccess and to the client
        // send calls, which ties the stored entry to the send result.
        String stanzaId = StanzaIdUtil.newStanzaId();
        User user = UserService.getInstance().getCurrentUser();

        // The message's two timestamps and the extension JSON all receive this single value from
        // SystemTimeService, so they agree.
        long configDateTime = SystemTimeService.getInstance().getAppccSystemTime();
        JSONObject extraData = TextExtendDataParser.getInstance().getMessageExtrasJson(configDateTime, sendMsgType, map, obj);
        String dataType = extraData.optString("data-type");
        String type = extraData.optString("type");
        String nickName = extraData.optString("isNickName");

        // The content type uses data-type from the extras and falls back to type when data-type is
        // blank. For example, data-type "" and type "card" give "card".
        IMTextContent textContent = new IMTextContent(toBodyMsg, sendMsgType, obj, !StringUtils.isNotBlank(dataType) ? type : dataType);
        String msgFromName = "";
        // Only group messages carry a sender display name: the isNickName extra if set, otherwise
        // the user's real name. One-to-one messages keep an empty name.
        if (ChatType.group.equals(chatType)) {
            if (TextUtils.isEmpty(nickName)) {
                msgFromName = user.getTrueName();
            } else {
                msgFromName = nickName;
            }
        }
        String fromUser = user.getUserAtDomain();
        String fromUserId = user.getXiaohuiHao();
        if (ChatType.group.equals(chatType)) {
            sMessage = new GroupChatMessage(textContent, chatJid, groupName, groupId, stanzaId, fromUser,
                    targetUserAtDomain, msgFromName, configDateTime, configDateTime,
                    IMMessageStatus.created, IMMessageDirect.send, user.getAvatarURL()
                    , fromUserId, null, map);
        } else {
            sMessage = new CoupleChatMessage(textContent, chatJid, stanzaId, fromUser,
                    targetUserAtDomain, msgFromName, configDateTime, configDateTime,
                    IMMessageStatus.created, IMMessageDirect.send, user.getAvatarURL(), fromUserId, null);
        }

        // On the censor path the history is created and given its conversation-level destroy time
        // before the check, because the unqualified branch needs the stored entry. Unlike
        // saveAndSendMsg, this path never applies the destroy_time inside the extras.
        if (isCensorSensitive) {//需要进行敏感词检查
            ChatHistory history = CommonMessageService.getInstance().createSendHistory(sMessage);
            long destroyTime = DestoryMsgHelper.getInstance().getDestroyState(targetUserAtDomain);
            applyDestroyTime(destroyTime, history);
            new CensorManager().checkText(user, sMessage, (checkedSensitive, sensitiveWord) -> {
                handleSensitiveAndSend(history, listener, sMessage, extraData, toBodyMsg, sendType, groupName, groupId, targetUserAtDomain, stanzaId, chatType, checkedSensitive, sensitiveWord);
            });
        } else {
            saveAndSendMsg(toBodyMsg, sendType, groupName, groupId, targetUserAtDomain, listener, stanzaId, chatType, extraData.toString(), sMessage);
        }


        return sMessage;
    }

    /**
     * Runs as the censor callback. If a sensitive word was found and the checker did not clear it,
     * the message goes down the unqualified path and is not sent. Otherwise is_Checked_Sensitive
     * records whether a word was found, is_Sensitive is set to false, and the updated extras are
     * sent. For example, word "x" with checkedSensitive true sends with is_Checked_Sensitive true;
     * an empty word sends with false.
     */
    private void handleSensitiveAndSend(ChatHistory history, AbstractIMMessageService.MessageResultListener listener, AbstractIMMessage sMessage, JSONObject extraData, String toBodyMsg, SendType sendType, String groupName, Long groupId, String targetUserAtDomain, String stanzaId, ChatType chatType, boolean checkedSensitive, String sensitiveWord) {
        boolean hasSensitive = !TextUtils.isEmpty(sensitiveWord);
        if (hasSensitive && !checkedSensitive) {
            CommonMessageService.getInstance().sendMessageUnqualified(history, listener, sMessage);
        } else {
            try {
                extraData.put("is_Checked_Sensitive", hasSensitive);
                extraData.put("is_Sensitive", false);
            } catch (JSONException e) {
                LogUtils.w(TAG, "sensitive: error=" + e);
            }

            justSendMsg(history, toBodyMsg, sendType, groupName, groupId, targetUserAtDomain, listener, stanzaId, chatType, extraData.toString(), sMessage);
        }
    }

    /**
     * Public entry for sends that skip the censor check. It creates the history and then applies
     * two destroy times in order, so a positive destroy_time inside the extras replaces the
     * conversation-level one on the history.
     */
    public void saveAndSendMsg(String toBodyMsg, SendType sendType, String groupName, Long groupId, String targetUserAtDomain,
                               AbstractIMMessageService.MessageResultListener listener, String stanzaId, ChatType chatType, String extraData, AbstractIMMessage sMessage) {
        LogUtils.i(TAG, "save and send msg. toBodyMsg=" + toBodyMsg + ",sendType=" + sendType + ",groupName=" + groupName +
                ",targetSubjectId=" + groupId + ",targetUserAtDomain=" + targetUserAtDomain + ",stanzaId=" + stanzaId +
                ",chatType=" + chatType + ",extendData=" + extraData + ",sMessage=" + sMessage.toString());

        ChatHistory history = CommonMessageService.getInstance().createSendHistory(sMessage);

        // applyDestroyTime reads the value as seconds and ignores zero or negative values.
        long destroyTime = DestoryMsgHelper.getInstance().getDestroyState(targetUserAtDomain);
        applyDestroyTime(destroyTime, history);
        try {
            // The extras arrive as a string, so they are parsed again. destroy_time is read from
            // the nested data object and defaults to 0 when missing, which applyDestroyTime
            // ignores. A parse failure is printed, and the send continues with only the
            // conversation-level time.
            JSONObject extraDataJobj = new JSONObject(extraData);
            long resumeDescTime = extraDataJobj.optJSONObject("data").optLong("destroy_time");
            applyDestroyTime(resumeDescTime, history);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        justSendMsg(history, toBodyMsg, sendType, groupName, groupId, targetUserAtDomain, listener, stanzaId, chatType, extraData, sMessage);
    }

    /**
     * Sends an already created history without touching destroy times. sendByChatType declares
     * throws Exception, so it runs inside XiaohuiException.tryCatch and this public method
     * declares no checked exception.
     */
    public void justSendMsg(ChatHistory history, String toBodyMsg, SendType sendType, String groupName, Long groupId, String targetUserAtDomain,
                            AbstractIMMessageService.MessageResultListener listener, String stanzaId, ChatType chatType, String extraData, AbstractIMMessage sMessage) {
        XiaohuiException.tryCatch(() -> {
            sendByChatType(sendType, stanzaId, listener, sMessage, chatType, targetUserAtDomain, history, toBodyMsg, extraData, groupName, groupId);
        });
    }

    private void sendByChatType(SendType sendType, String stanzaId, AbstractIMMessageService.MessageResultListener listener, AbstractIMMessage sMessage, ChatType chatType, String targetUserAtDomain, ChatHistory history, String toBodyMsg, String extraData, String groupName, Long groupId) throws Exception {
        SmackClient client = CommonMessageService.getInstance().getSmackClient();
        // The LOCAL check wins over chat type and never touches the network. The entry is saved
        // and broadcast as successful under the client account, and the listener hears success
        // immediately.
        if (SendType.LOCAL.equals(sendType)) {
            CommonMessageService.getInstance().saveAndBroadcastSuccess(stanzaId, client.account);
            CommonMessageService.getInstance().sendMessageSuccess(listener, sMessage);
        } else if (ChatType.group.equals(chatType)) {
            // Sending to a group the user has quit fails at once with that group's state string
            // id, and nothing goes to the network.
            if (GroupChatService.getInstance().isQuited(targetUserAtDomain)) {
                CommonMessageService.getInstance().sendMessageFailed(GroupChatService.getInstance().getStateStrId(targetUserAtDomain), listener, sMessage, history);
            } else {
                client.sendGroupMessage(stanzaId, toBodyMsg, extraData, targetUserAtDomain, groupName, groupId, new AbstractNormalXMPPMessageListener() {
                    @Override
                    public void callback(int code, String desc, int sendid, Message message) {
                        // Code 0 is the only success. Any other code marks the message send_fail
                        // and calls the listener directly with the generic failure string, so the
                        // listener must be non-null on this path.
                        if (code == 0) {
                            CommonMessageService.getInstance().sendMessageSuccess(listener, sMessage);
                        } else {
                            Log.w(TAG, "send group message failed:" + code);
                            sMessage.setStatus(IMMessageStatus.send_fail);
                            listener.callback(R.string.user_im_send_failed, sMessage);
                        }
                    }
                });
            }

        } else {
            // One-to-one and every other non-group chat type take this branch, with the same
            // code-0 success rule as group sends.
            client.sendCoupleMessage(stanzaId, toBodyMsg, extraData, targetUserAtDomain, new AbstractNormalXMPPMessageListener() {
                @Override
                public void callback(int code, String desc, int sendid, Message message) {
                    if (code == 0) {
                        CommonMessageService.getInstance().sendMessageSuccess(listener, sMessage);
                    } else {
                        Log.w(TAG, "send couple message failed:" + code);
                        sMessage.setStatus(IMMessageStatus.send_fail);
                        listener.callback(R.string.user_im_send_failed, sMessage);
                    }
                }
            });
        }
    }


    /**
     * Adds destroyTime, in seconds, to the history's creation time. For example, a creation time
     * of 1,000,000 ms and destroyTime 30 give a destroy date of 1,030,000 ms. A positive value
     * sets that date on the history, stores a DestoryChatMsg with a null id for the current user
     * and target, and updates the history; zero or less changes nothing. When saveAndSendMsg calls
     * it twice with positive values, the later call overwrites the date and stores a second
     * DestoryChatMsg.
     */
    private void applyDestroyTime(long destroyTime, ChatHistory history) {
        if (destroyTime > 0) {
            long createTime = history.getCreateTime().getTime();
            long finallyTime = createTime + destroyTime * 1000;
            history.setDestoryTime(new Date(finallyTime));
            User user = UserService.getInstance().getCurrentUser();
            DestoryChatMsg destoryChatMsg = new DestoryChatMsg(null, new Date(finallyTime), history.getTarget(), user.getChatServerId(), history.getId(), user.getImUser());
            IMChatDataDao.getInstance().saveDestoryMsgChat(destoryChatMsg);
            IMChatDataDao.getInstance().updateChatHistory(history);
        }
    }


}
