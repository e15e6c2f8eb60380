/*
 * Builds an outgoing chat message from text plus JSON extras, records it as a send history,
 * applies any burn-after-reading expiry, and hands it to the Smack client for group or one-to-one
 * delivery. sendTextMessage assembles the extras and a GroupChatMessage or CoupleChatMessage, then
 * either runs text censoring first or goes through saveAndSendMsg. Both paths end in justSendMsg,
 * which runs sendByChatType inside XiaohuiException.tryCatch. Delivery outcomes are reported
 * through the MessageResultListener, and the callbacks update the same message object that
 * sendTextMessage returns.
 */
package zenmeto.cn.xiaohui.im.smack.xmpp.receiver;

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

public class MediaMessageSender {

    private static final String LOG_TAG = "IMMessageSender";

    /**
     * 发送文本消息
     */
    public AbstractIMMessage sendTextMessage(boolean isCheck, String toBodyMsg, Map<String, Serializable> rawBodyMap,
                                         JSONObject otherMessage, MessageType messageType, SendType sendType, String targetSubjectId, String groupName, Long targetSessionId, String targetUserAtDomain, AbstractIMMessageService.MessageResultListener listener,
                                         ChatType chatType, String... extendData) {
        // The cleaned text, not the raw toBodyMsg, is what goes into the content object and later
        // into the stanza body.
        String originMsg = StringUtils.delFirstLineEnpty(toBodyMsg);

        // One stanza id ties together the local history row, the outgoing stanza and the later
        // success broadcast, so it is generated once here and passed down every path.
        String stanzaId = StanzaIdUtil.newStanzaId();
        // The same time value feeds the extras and both timestamps of the message, so they always
        // match.
        long currentTime = SystemTimeService.getInstance().getAppccSystemTime();

        // The extras are built before censoring and may be changed in the censor callback before
        // serialization, so they stay a live JSONObject until the send.
        JSONObject extendMessages = TextExtendDataParser.getInstance().getMessageExtrasJson(currentTime,
                messageType, rawBodyMap, otherMessage);
        User me = UserService.getInstance().getCurrentUser();

        //获取接口类型
        String dataType = extendMessages.optString("data-type");
        // data-type wins over type when choosing the content's interface type; for example, an
        // empty data-type and a type of "text" gives "text".
        String type = extendMessages.optString("type");
        String isNickName = extendMessages.optString("isNickName");

        IMTextContent textContent = new IMTextContent(originMsg, messageType,
                otherMessage, StringUtils.isNotBlank(dataType) ? dataType : type);

        // A display name is set only for group chats; one-to-one messages carry an empty name. A
        // non-empty isNickName in the extras overrides the user's true name.
        String userName = "";
        if (ChatType.group.equals(chatType)) {
            if (TextUtils.isEmpty(isNickName)) {
                userName = me.getTrueName();
            } else {
                userName = isNickName;
            }
        }

        String from = me.getUserAtDomain();
        String to = targetUserAtDomain;
        String userId = me.getXiaohuiHao();
        AbstractIMMessage sMessage;
        if (ChatType.group.equals(chatType)) {
            sMessage = new GroupChatMessage(textContent, targetSubjectId, groupName, targetSessionId, stanzaId, from, to,
                    userName, currentTime, currentTime, IMMessageStatus.created, IMMessageDirect.send,
                    me.getAvatarURL(), userId, null, rawBodyMap);
        } else {
            sMessage = new CoupleChatMessage(textContent, targetSubjectId, stanzaId, from, to, userName, currentTime,
                    currentTime, IMMessageStatus.created, IMMessageDirect.send, me.getAvatarURL(), userId, null);
        }
        // With isCheck, the history record and its expiry are saved before censoring, so the
        // message exists locally even if it is later rejected; the actual send then happens
        // asynchronously in the callback.
        if (isCheck) {
            ChatHistory createHistory = CommonMessageService.getInstance().createSendHistory(sMessage);
            DestoryMsgHelper destoryMsgHelper = DestoryMsgHelper.getInstance();

            // Only the target's destroy setting is applied on this path; a destroy_time inside the
            // extras is read only by saveAndSendMsg.
            long destroyTime = destoryMsgHelper.getDestroyState(targetUserAtDomain);
            saveDestroyTime(destroyTime, createHistory);

            //文本消息审查
            new CensorManager().checkText(me, sMessage, (checked, result) -> {
                // A non-empty result means the text was flagged. It is rejected only when flagged
                // and not checked; flagged-but-checked text is still sent, with
                // is_Checked_Sensitive set to true.
                boolean isSensitive = !TextUtils.isEmpty(result);
                //不合格
                if (isSensitive && !checked) {
                    CommonMessageService.getInstance().sendMessageUnqualified(createHistory, listener, sMessage);
                    return;
                }
                try {
                    // These keys are added before the extras are serialized below, so they travel
                    // with the stanza; is_Sensitive is false on every message that passes.
                    extendMessages.put("is_Checked_Sensitive", isSensitive);
                    extendMessages.put("is_Sensitive", false);
                } catch (JSONException e) {
                    LogUtils.w(LOG_TAG, "sensitive: error=" + e);
                }
                justSendMsg(createHistory, originMsg, sendType, groupName, targetSessionId, targetUserAtDomain, listener, stanzaId, chatType,
                        extendMessages.toString(), sMessage);
            });
        } else {
            saveAndSendMsg(originMsg, sendType, groupName, targetSessionId, targetUserAtDomain, listener, stanzaId, chatType,
                    extendMessages.toString(), sMessage);
        }
        // Returned at once in created status; censoring and the network send finish later, and
        // their status changes land on this same object.
        return sMessage;

    }

    /**
     * Creates the send history before sending, because the group failure path in sendByChatType
     * needs that record.
     */
    public void saveAndSendMsg(String toBodyMsg, SendType sendType, String groupName, Long targetSessionId, String targetUserAtDomain, AbstractIMMessageService.MessageResultListener listener,
                               String stanzaId, ChatType chatType, String extendData,
                               AbstractIMMessage sMessage) {
        LogUtils.i(LOG_TAG, "save and send msg." +
                " toBodyMsg=" + toBodyMsg
                + ",sendType=" + sendType
                + ",groupName=" + groupName
                + ",targetSubjectId=" + targetSessionId
                + ",targetUserAtDomain=" + targetUserAtDomain
                + ",stanzaId=" + stanzaId
                + ",chatType=" + chatType
                + ",extendData=" + extendData
                + ",sMessage=" + sMessage.toString());
        ChatHistory chat = CommonMessageService.getInstance().createSendHistory(sMessage);

        DestoryMsgHelper destoryMsgHelper = DestoryMsgHelper.getInstance();

        long destroyTime = destoryMsgHelper.getDestroyState(targetUserAtDomain);

        // Expiry is applied twice: first the target's destroy setting, then data.destroy_time from
        // the extras. Because saveDestroyTime ignores values that are not positive, the second
        // call overwrites the first only when the extras carry a positive time.
        saveDestroyTime(destroyTime, chat);
        try {
            saveDestroyTime(new JSONObject(extendData).optJSONObject("data").optLong("destroy_time"), chat);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        justSendMsg(chat, toBodyMsg, sendType, groupName, targetSessionId, targetUserAtDomain, listener, stanzaId, chatType, extendData, sMessage);

    }

    public void justSendMsg(ChatHistory chat, String toBodyMsg, SendType sendType, String groupName, Long targetSessionId, String targetUserAtDomain, AbstractIMMessageService.MessageResultListener listener,
                            String stanzaId, ChatType chatType, String extendData,
                            AbstractIMMessage sMessage) {
        // The wrapper lets callers use the send without handling the checked exception that
        // sendByChatType declares.
        XiaohuiException.tryCatch(() -> {
            sendByChatType(sendType, stanzaId, listener, sMessage, chatType, targetUserAtDomain, chat, toBodyMsg, extendData, groupName, targetSessionId);
        });
    }


    private void sendByChatType(SendType sendType, String stanzaId, AbstractIMMessageService.MessageResultListener listener, AbstractIMMessage sMessage, ChatType chatType,
                                String targetUserAtDomain, ChatHistory chat, String toBodyMsg, String extendData, String groupName, Long targetSessionId) throws Exception {
        SmackClient smackClient = CommonMessageService.getInstance().getSmackClient();
        // LOCAL sends nothing to the server. The stanza id is marked successful in storage and
        // broadcast for the account, and then the listener is told the send succeeded.
        if (SendType.LOCAL.equals(sendType)) {//仅本地保存，不真实发送出去
            CommonMessageService.getInstance().saveAndBroadcastSuccess(stanzaId, smackClient.account);
            CommonMessageService.getInstance().sendMessageSuccess(listener, sMessage);
        } else if (ChatType.group.equals(chatType)) {//如果是群聊，那么需要检查是否已经不是群聊成员
            // If the user has left the group, nothing is sent; the failure carries a state string
            // chosen for that group, along with the history record.
            if (GroupChatService.getInstance().isQuited(targetUserAtDomain)) {
                CommonMessageService.getInstance().sendMessageFailed(GroupChatService.getInstance().getStateStrId(targetUserAtDomain), listener, sMessage, chat);
            } else {
                //群发送
                smackClient.sendGroupMessage(stanzaId, toBodyMsg, extendData, targetUserAtDomain, groupName,
                        targetSessionId, new AbstractNormalXMPPMessageListener() {

                            @Override
                            public void callback(int errorCode, String errorMsg, int sucessCode, Message msg) {
                                // An errorCode of 0 means success. Any other code marks the
                                // message send_fail and reports the user_im_send_failed string to
                                // the listener; sucessCode and msg are not read.
                                if (errorCode == (Integer) 0) {
                                    CommonMessageService.getInstance().sendMessageSuccess(listener, sMessage);
                                } else {
                                    Log.w(LOG_TAG, "send group message failed:" + errorCode);
                                    sMessage.setStatus(IMMessageStatus.send_fail);
                                    listener.callback(R.string.user_im_send_failed, sMessage);
                                }
                            }
                        });
            }
        } else {

            //单聊发送
            smackClient.sendCoupleMessage(stanzaId, toBodyMsg,
                    extendData, targetUserAtDomain, new AbstractNormalXMPPMessageListener() {

                        @Override
                        public void callback(int errorCode, String errorMsg, int sucessCode, Message msg) {
                            // Same result handling as the group branch: 0 means success, and
                            // anything else marks send_fail and reports the failure string.
                            if (errorCode == (Integer) 0) {
                                CommonMessageService.getInstance().sendMessageSuccess(listener, sMessage);
                            } else {
                                Log.w(LOG_TAG, "send couple message failed:" + errorCode);
                                sMessage.setStatus(IMMessageStatus.send_fail);
                                listener.callback(R.string.user_im_send_failed, sMessage);
                            }
                        }
                    });
        }
    }

    /**
     * Expiry is the history's creation time plus destroyTime in seconds. For example, a record
     * created at 5,000,000 ms with destroyTime 30 gives 5,030,000 ms. A zero or negative
     * destroyTime leaves the record untouched.
     */
    private void saveDestroyTime(long destroyTime, ChatHistory chat) {
        if (destroyTime > (long) 0) {//把阅后即焚的过期时间保存起来

            long mill = 1000;
            long currentDestroyTime = chat.getCreateTime().getTime() + destroyTime * mill;
            chat.setDestoryTime(new Date(currentDestroyTime));

            User user = UserService.getInstance().getCurrentUser();

            // A separate DestoryChatMsg row records the expiry against the history id and target
            // for the current user, and the history row is then updated, so both store the same
            // time.
            DestoryChatMsg destoryChatMsg = new DestoryChatMsg(null, new Date(currentDestroyTime), chat.getTarget(),
                    user.getChatServerId(), chat.getId(), user.getImUser());
            IMChatDataDao.getInstance().saveDestoryMsgChat(destoryChatMsg);
            IMChatDataDao.getInstance().updateChatHistory(chat);
        }
    }
}
