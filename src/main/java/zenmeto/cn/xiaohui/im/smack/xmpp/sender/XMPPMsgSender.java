/*
 * Sends one-to-one and group XMPP messages over a Smack TCP connection and tracks each outgoing
 * chat or groupchat message until it succeeds, fails, is retried or times out. The public send
 * methods build the stanza with XMPPMsgCreator on the caller's thread and then hand the send to a
 * short-task pool. The do-send methods register the caller's listener in pendingListeners under
 * the stanza id and schedule a timeout before anything goes out. Later outcomes arrive through the
 * success, failure, feedback and timeout paths, and each removes the listener under listenersLock,
 * so usually only one outcome reaches it. Group sends first join the multi-user room if it is not
 * joined yet.
 */
package zenmeto.cn.xiaohui.im.smack.xmpp.sender;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.lanvalor.xhcommonlib.utils.ThreadExecutorUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.helper.DestoryMsgHelper;
import zenmeto.cn.xiaohui.im.smack.AbstractComplexChatletDisplayListener;
import zenmeto.cn.xiaohui.im.smack.AbstractNormalXMPPMessageListener;
import zenmeto.cn.xiaohui.im.smack.BaseXMPPMessageListener;
import zenmeto.cn.xiaohui.im.smack.CommonMessageService;
import zenmeto.cn.xiaohui.im.smack.DataExtension;
import zenmeto.cn.xiaohui.im.smack.ExtendData;
import zenmeto.cn.xiaohui.im.smack.JoinRoomProcessor;
import zenmeto.cn.xiaohui.im.smack.ReSendProcessor;
import zenmeto.cn.xiaohui.im.smack.XMPPAccount;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.mvvm.bean.dataanalyst.FailSendMsgBean;
import zenmeto.cn.xiaohui.mvvm.bean.dataanalyst.RecvSendAckBean;
import zenmeto.cn.xiaohui.mvvm.bean.dataanalyst.XmppSendMsgBean;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.utils.SystemTimeService;
import zenmeto.cn.xiaohui.utils.ThreadPoolUtils;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.chat2.ChatManager;
import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.StanzaError;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.muc.MucEnterConfiguration;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatException;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.json.JSONObject;
import org.jxmpp.jid.EntityBareJid;
import org.jxmpp.jid.Jid;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.jid.parts.Resourcepart;
import org.jxmpp.stringprep.XmppStringprepException;

public class XMPPMsgSender {
    /**
     * May be null. The do-send methods check for this and take the retry-or-fail path instead of
     * sending, while joinRoomInternal relies on its catch-all to absorb the resulting error.
     */
    private final XMPPTCPConnection connection;
    private final static String logTag = "MessageSender";
    public  final XMPPAccount account;
    /**
     * Guards the compound lookup, remove and re-put sequences on pendingListeners, so a success,
     * failure and timeout for the same stanza id cannot interleave halfway through.
     */
    private final Object listenersLock = new Object();
    private final Map<String, BaseXMPPMessageListener> pendingListeners = new ConcurrentHashMap<>();

    public XMPPMsgSender(XMPPTCPConnection connection, XMPPAccount account) {
        this.connection = connection;
        this.account = account;
    }

    /**
     * Acks go out as headline stanzas with an empty body and are sent synchronously on the
     * caller's thread. registerListener stores only chat and groupchat listeners, so this listener
     * never enters pendingListeners and the outcome handlers here never look it up.
     */
    public void sendAckMessage(String messageID, String contentExtendInfo, String targetJID) {
        Message message = XMPPMsgCreator.createMessage(account, messageID, "", contentExtendInfo, targetJID, null, Message.Type.headline, false);
        if (message == null) {
            return;
        }
        LogUtils.d(logTag, "Sending ack message to :" + targetJID + " messageId=" + messageID + " extendData=" + contentExtendInfo + " message.toXML=" + message.toXML(null));
        doSendCoupleMessage(message, new AbstractNormalXMPPMessageListener() {
            @Override
            public void callback(int maskCode, String errorMsg, @StringRes int errorResId, Message message) {
                // Callbacks from this class pass the stanza id in the errorMsg argument, which is
                // why it is logged as stanzaId.
                LogUtils.i(logTag, "ack send result:code=" + maskCode + " stanzaId=" + errorMsg);
            }
        });
    }

    /**
     * contentExtendInfo must be JSON object text. If parsing or stanza creation fails, sendFailed
     * runs before the listener is registered, so the listener passed here is not called; only the
     * stored message state is marked failed.
     */
    public void sendCoupleMessage(String messageID, String contentData, String contentExtendInfo, String targetJID, final BaseXMPPMessageListener listener) {
        LogUtils.d("SendMsg>>" + logTag, "Sending couple message to :" + targetJID + " messageId=" + messageID + " body=" + contentData);
        try {
            JSONObject extendDataJson = new JSONObject(contentExtendInfo);
            if (UserService.getInstance().getCurrentUser().isPublic()) {
                //获取该群 定时销毁的时长
                extendDataJson.put("destroy_time", DestoryMsgHelper.getInstance().getDestroyState(targetJID));
            }
            long systemTime = SystemTimeService.getInstance().getAppccSystemTime();
            // optLong returns 0 when create_time is absent. For example, an extend JSON without
            // create_time gets the server-aligned time from SystemTimeService as
            // mobile_create_time, while create_time 1700 is copied through unchanged.
            long clientTime = extendDataJson.optLong("create_time");
            if(0 != clientTime){
                extendDataJson.put("mobile_create_time",clientTime);
            }else {
                extendDataJson.put("mobile_create_time", systemTime);
            }

            // Unlike mobile_create_time, this field always carries the device wall clock, whatever
            // create_time holds.
            extendDataJson.put("client_create_time",System.currentTimeMillis());
            String extend_data = extendDataJson.toString();
            Message message = XMPPMsgCreator.createMessage(account, messageID, contentData, extend_data, targetJID, null, Message.Type.chat, false);
            // As on the group path, a null message is reported through sendFailed.
            if (message == null) {
                sendFailed(messageID, null, "XmppStringprepException");
                return;
            }
            // The send continues on a pool thread. Failures after this point are handled inside
            // doSendCoupleMessage, not by the catch below.
            ThreadPoolUtils.executeOnShortTask(() -> dispatchCoupleMessage(message, listener));
        } catch (Exception exception) {
            LogUtils.e(logTag, "Send couple message failed. messageId=" + messageID + " exception:" + exception.toString(),exception);
            sendFailed(messageID, null, "XmppStringprepException");
        }
    }

    private void dispatchCoupleMessage(Message message, BaseXMPPMessageListener listener) {
        doSendCoupleMessage(message, listener);
    }

    /**
     * Shared by fresh couple sends, acks and resends. The listener is registered before the
     * connection check so that retryOrFailSend can find it, and before sendStanza so that a fast
     * server ack still finds it pending.
     */
    private void doSendCoupleMessage(Message message, BaseXMPPMessageListener listener) {
        LogUtils.i("SendMsg>>" + logTag, "send couple message. messageId=" + message.getStanzaId() + ",message=" + message.getBody());
        XmppSendMsgBean.addDataAnalystBean(message);
        Jid toJid = message.getTo();
        // Builds the bare "local@domain" form of the target and drops any resource part.
        String magicStr = toJid.getLocalpartOrNull() + "@" + toJid.getDomain();
        try {
            registerListener(message, listener);
            if (connection == null) {
                retryOrFailSend(message.getStanzaId());
                return;
            }
            EntityBareJid toJID = JidCreate.entityBareFrom(magicStr);
            ChatManager chatManager = ChatManager.getInstanceFor(connection);
            // XHTML-IM is enabled and a chat is opened for the bare JID, but the stanza itself
            // goes out through connection.sendStanza rather than through the chat object.
            chatManager.setXhmtlImEnabled(true);
            chatManager.chatWith(toJID);
            if(message.getBody() == null) {
                message.setBody("");
            }
            connection.sendStanza(message);
        } catch (SmackException.NotConnectedException exception) {
            LogUtils.e(logTag, "sendCoupleMessage had not connect exception and retry. id:" + message.getStanzaId());
            retryOrFailSend(message.getStanzaId());
        } catch (XmppStringprepException e) {
            LogUtils.e(logTag, "sendCoupleMessage failed because happed xmpp string exception. id:" + message.getStanzaId());
            sendFailed(message.getStanzaId(), message, "XmppStringprepException");
        } catch (InterruptedException e) {
            LogUtils.e(logTag, "sendCoupleMessage had an exception and retry. id:" + message.getStanzaId() + " exception:" + e.toString());
            retryOrFailSend(message.getStanzaId());
        }
    }

    /**
     * The stanza is created on the caller's thread and sent on the pool. The room is looked up by
     * the account's own bare JID and the target JID.
     */
    public void sendGroupMessage(String messageID, String contentData, String contentExtendInfo, String targetJID, String targetName, Long createTimeStamp, final BaseXMPPMessageListener listener) {
        LogUtils.d(logTag, "Sending group message to :" + targetJID + " messageId=" + messageID + " body=" + contentData);
        ChatRoomEntity chatRoom = IMChatDataDao.getInstance().getChatRoomEntity(account.getUserName() + "@" + account.getDomain(), targetJID);
        // Only a stored room whose type is 3 is flagged as poster. A missing room gives false.
        boolean isPoster = chatRoom != null && 3 == chatRoom.getRoomType();
        Message message = XMPPMsgCreator.createMessage(account, messageID, contentData, contentExtendInfo, targetJID, createTimeStamp, Message.Type.groupchat, isPoster);
        if (message == null) {
            LogUtils.d(logTag, "Send group message failed. messageId=" + messageID);
            sendFailed(messageID, null, "XmppStringprepException");
            return;
        }
        ThreadPoolUtils.executeOnShortTask(() -> dispatchGroupMessage(message, listener));
    }

    private void dispatchGroupMessage(Message message, BaseXMPPMessageListener listener) {
        doSendGroupMessage(message, listener);
    }

    /**
     * Unlike the couple path, the listener is registered outside the try block. The room is
     * joined, with history requested, before the message is sent; a failed join surfaces as one of
     * the exceptions caught below.
     */
    private void doSendGroupMessage(Message message, BaseXMPPMessageListener listener) {
        XmppSendMsgBean.addDataAnalystBean(message);
        Jid toJid = message.getTo();
        String magicStr =  toJid.getLocalpartOrNull() + "@" + toJid.getDomain().toString();
        registerListener(message, listener);
        if (connection == null) {
            retryOrFailSend(message.getStanzaId());
            return;
        }
        try {
            EntityBareJid toJID = JidCreate.entityBareFrom(magicStr);
            MultiUserChatManager userChatManager = MultiUserChatManager.getInstanceFor(connection);
            MultiUserChat multiUserChat = userChatManager.getMultiUserChat(toJID);
            if (joinRoomIfNeeded(multiUserChat, true)) {
                if(message.getBody() == null) {
                    message.setBody("");
                }
                multiUserChat.sendMessage(message);
            } else {
                retryOrFailSend(message.getStanzaId());
            }
        } catch (SmackException.NotConnectedException exception) {
            LogUtils.e(logTag, "sendGroupMessage had not connect exception and retry. id:" + message.getStanzaId());
            retryOrFailSend(message.getStanzaId());
        } catch (InterruptedException e) {
            LogUtils.e(logTag, "sendGroupMessage had an exception and retry. id:" + message.getStanzaId() + " exception:" + e.toString());
            retryOrFailSend(message.getStanzaId());
        } catch ( XmppStringprepException e) {
            LogUtils.e(logTag, "sendGroupMessage had an exception and failed. id:" + message.getStanzaId() + " exception:" + e.toString());
            sendFailed(message.getStanzaId(), message, "MultiUserChatException.NotAMucServiceException | XmppStringprepException");
        } catch (SmackException.NoResponseException e) {
            LogUtils.e(logTag, "sendGroupMessage had no response and failed. id:" + message.getStanzaId() + " exception:" + e.toString());
            sendFailed(message.getStanzaId(), message, "SmackException.NoResponseException");
        } catch (XMPPException.XMPPErrorException e) {
            LogUtils.e(logTag, "sendGroupMessage had an error reply and failed. id:" + message.getStanzaId() + " exception:" + e.toString());
            sendFailed(message.getStanzaId(), message, "XMPPException.XMPPErrorException");
        } catch (MultiUserChatException.NotAMucServiceException e) {
            LogUtils.e(logTag, "sendGroupMessage had an exception and failed. id:" + message.getStanzaId() + " exception:" + e.toString());
            sendFailed(message.getStanzaId(), message, "MultiUserChatException.NotAMucServiceException | XmppStringprepException");
        }
    }

    /**
     * Joins asynchronously without requesting history. Errors are only logged, and no listener is
     * involved.
     */
    public void tryJoin(String roomJID) {
        ThreadPoolUtils.executeOnShortTask(() -> joinRoomInternal(roomJID));
    }

    private void joinRoomInternal(String roomJID) {
        try {
            MultiUserChatManager userChatManager = MultiUserChatManager.getInstanceFor(connection);
            MultiUserChat multiUserChat =  userChatManager.getMultiUserChat(JidCreate.entityBareFrom(roomJID));
            joinRoomIfNeeded(multiUserChat, false);
        } catch (Exception exception) {
            LogUtils.e(logTag, String.valueOf(exception.getMessage()),exception);
        }
    }

    /**
     * Checks isJoined, then checks it again while holding the MultiUserChat object's monitor, so
     * concurrent sends holding the same room object join it only once. A join that times out with
     * NoResponseException forces a leave under the account's nickname and tries exactly once more;
     * a second failure propagates to the caller. Status listeners are added only after a join
     * succeeds. Every path that does not throw returns true.
     */
    private boolean joinRoomIfNeeded(MultiUserChat multiUserChat, boolean isSendMessage) throws XmppStringprepException, XMPPException.XMPPErrorException,
            SmackException.NoResponseException, SmackException.NotConnectedException, InterruptedException, MultiUserChatException.NotAMucServiceException {
        String roomJID = multiUserChat.getRoom().toString();
        if (!multiUserChat.isJoined()) {
            synchronized (multiUserChat) {
                if (!multiUserChat.isJoined()) {
                    LogUtils.i(logTag, "begin to join room:" + roomJID);
                    MucEnterConfiguration configuration = buildEnterConfiguration(roomJID, multiUserChat, isSendMessage).build();
                    try {
                        multiUserChat.join(configuration);
                        multiUserChat.addParticipantStatusListener(JoinRoomProcessor.participantStatusListener);
                        multiUserChat.addUserStatusListener(JoinRoomProcessor.userStatusListener);
                    } catch (SmackException.NoResponseException exception) {
                        LogUtils.e(logTag, String.valueOf(exception.getMessage()),exception);
                        LogUtils.e(logTag, "user join timeout and force leave to join again:" + roomJID);
                        // The nickname is the account user name, the same one
                        // buildEnterConfiguration uses to enter the room.
                        Resourcepart resourcepart =  Resourcepart.from(account.getUserName());
                        JoinRoomProcessor.forceLeave(multiUserChat, resourcepart);
                        multiUserChat.join(configuration);
                        multiUserChat.addParticipantStatusListener(JoinRoomProcessor.participantStatusListener);
                        multiUserChat.addUserStatusListener(JoinRoomProcessor.userStatusListener);
                    }
                    return true;
                }
                LogUtils.i(logTag, "user had joined room:" + roomJID);
                return true;
            }
        }
        LogUtils.i(logTag, "user had already joined room:" + roomJID);
        return true;
    }

    @NonNull
    private MucEnterConfiguration.Builder buildEnterConfiguration(String roomJID, MultiUserChat multiUserChat, boolean isSendMessage) throws  XmppStringprepException {
        Resourcepart useratlocal =  Resourcepart.from(account.getUserName());
        MucEnterConfiguration.Builder builder = multiUserChat.getEnterConfigurationBuilder(useratlocal);
        if (isSendMessage) {
            // request history since the latest successfully stored message of this room
            ChatHistory lastChatHistory = IMChatDataDao.getInstance().getLatestSuccessChatHistory(account.getUserName(), roomJID, account.getCompanyId());
            builder.requestHistorySince(lastChatHistory == null ? null : lastChatHistory.getCreateTime());
        } else {
            builder.requestNoHistory();
        }
        // The join waits up to 15000 ms, that is 15 s, before NoResponseException triggers the
        // force-leave-and-rejoin path.
        builder.timeoutAfter(15000L);
        return builder;
    }

    /**
     * Success is saved and broadcast before any listener lookup, so it is recorded even when
     * nothing is pending. A complex chatlet display listener is put back after removal, so it
     * stays reachable for sendChatletxCoupleChatSucceed or the timeout. The callback gets code 0
     * and runs while listenersLock is held. Analytics are recorded only when a listener was
     * pending.
     */
    public void sendSucceed(Message message) {
        LogUtils.i(logTag, "message send success. messageId=" + message.getStanzaId());
        CommonMessageService.getInstance().saveAndBroadcastSuccess(message.getStanzaId(), account);
        synchronized (listenersLock) {
            BaseXMPPMessageListener messageListener = pendingListeners.remove(message.getStanzaId());
            if (messageListener != null) {
                if (messageListener instanceof AbstractComplexChatletDisplayListener) {
                    pendingListeners.put(message.getStanzaId(), messageListener);
                }
                messageListener.callback(0, message.getStanzaId(), R.string.user_im_send_apply_successful, message);
                RecvSendAckBean.addDataAnalystBean(message, message.getStanzaId());
            }
        }
    }

    /**
     * Failure is saved and broadcast even without a listener. The callback gets code -3. message
     * is null for failures that happen before a stanza exists, and then no analytics record is
     * written.
     */
    public void sendFailed(String messageId, Message message, String reason) {
        LogUtils.e(logTag, "message send failed. messageId:" + messageId);
        CommonMessageService.getInstance().saveAndBroadcastFailed(messageId, account);
        synchronized (listenersLock) {
            BaseXMPPMessageListener messageListener = pendingListeners.remove(messageId);
            if (messageListener != null) {
                messageListener.callback(-3, messageId, R.string.user_im_send_failed, message);
            }
            if (message != null) {
                FailSendMsgBean.addDataAnalystBean(message, reason);
            }
        }
    }

    /**
     * Looks up the listener without removing it and hands its stored message, set by
     * registerListener, to sendSucceed, which does the removal. The lock is released in between,
     * so if another handler removes the entry first, sendSucceed still records success but calls
     * no listener.
     */
    public void receiptMessageAckFromServer(String stanzaId) {
        BaseXMPPMessageListener messageListener = null;
        synchronized (listenersLock) {
            if (pendingListeners.containsKey(stanzaId)) {
                messageListener = pendingListeners.get(stanzaId);
            }
        }
        if (messageListener != null && messageListener.getMessage() != null) {
            sendSucceed(messageListener.getMessage());
        }
    }

    /**
     * Re-sends the message stored in the listener on the caller's thread. Any type other than
     * groupchat takes the couple path. Re-registering schedules a new timeout and puts the
     * listener back into pendingListeners.
     */
    public void doReSendFailedMessage(BaseXMPPMessageListener listener) {
        Message message = listener.getMessage();
        if (Message.Type.groupchat.equals(message.getType())) {
            LogUtils.i(logTag, "do resend group message:" + message.getStanzaId());
            doSendGroupMessage(message, listener);
        } else {
            LogUtils.i(logTag, "do resend couple message:" + message.getStanzaId());
            doSendCoupleMessage(message, listener);
        }
    }

    /**
     * Handles the server's echo of our own message. A not_acceptable error goes to the
     * retry-or-fail path. Other errors are only logged, so the listener stays pending until its
     * timeout. Without an error, the xh-data extension decides the outcome; if it is absent or its
     * data is empty, nothing happens.
     */
    public void msgSendingFeedback(Message message) {
        StanzaError stanzaError = message.getError();
        if (stanzaError != null) {
            StanzaError.Condition condition = stanzaError.getCondition();
            if (condition != null && StanzaError.Condition.not_acceptable.equals(condition)) {
                LogUtils.w(logTag, "openfire reject the message :" + message.toXML(null));
                retryOrFailSend(message.getStanzaId());
                return;
            } else {
                LogUtils.e(logTag, "openfire receive the message feedback with unknown error:" + message.toXML(null));
            }
        } else {
            LogUtils.i(logTag, "message send from me without error and we try to receive it again if it not exits locally");
            ExtensionElement extension = message.getExtension("xh-data","jabber:client");
            if(extension instanceof DataExtension){
                DataExtension dataExtension = (DataExtension) extension;
                String extendData = dataExtension.getData();
                if(!TextUtils.isEmpty(extendData)){
                    ExtendData xhData = new ExtendData(extendData);
                    String type = xhData.getType();
                    // ChatLet messages, matched by data type or type and ignoring case, are marked
                    // successful directly. All others succeed only if their listener is still
                    // pending.
                    if (xhData.getDataType().equalsIgnoreCase("ChatLet") || (type.equalsIgnoreCase("ChatLet"))) {
                        sendSucceed(message);
                    } else{
                        receiptMessageAckFromServer(message.getStanzaId());
                    }
                }
            }

        }
    }

    /**
     * Completes a pending listener with success but, unlike sendSucceed, does not save or
     * broadcast anything. This is where a complex chatlet listener kept by sendSucceed can finally
     * be removed. A blank stanza id is ignored.
     */
    public void sendChatletxCoupleChatSucceed(Message message) {
        String stanzaId = message.getStanzaId();
        synchronized (listenersLock) {
            if (StringUtils.isNotBlank(stanzaId) && pendingListeners.containsKey(stanzaId)) {
                BaseXMPPMessageListener remove = pendingListeners.remove(stanzaId);
                if (remove != null) {
                    remove.callback(0, message.getStanzaId(), R.string.user_im_send_apply_successful, message);
                }
            }
        }
    }

    /**
     * A timeout is scheduled on the computation scheduler after ReSendProcessor.sendTimeoutSeconds
     * for every message, including headline acks that are never stored. The same runnable is
     * handed to the listener. Storing under an id that is already present replaces the earlier
     * listener.
     */
    private void registerListener(Message message, final BaseXMPPMessageListener listener) {
        listener.setMessage(message);
        final String packetId = message.getStanzaId();
        // schedules the timeout callback for this message
        Runnable onTimeoutRunnable = () -> onSendTimeout(packetId);
        listener.setTimoutRunnable(onTimeoutRunnable);
        ThreadExecutorUtil.getInstance().getComputationScheduler().scheduleDirect(onTimeoutRunnable, ReSendProcessor.sendTimeoutSeconds, TimeUnit.SECONDS);
        synchronized (listenersLock) {
            if (Message.Type.groupchat.equals(message.getType()) || Message.Type.chat.equals(message.getType())) {
                pendingListeners.put(packetId, listener);
            }
        }
    }

    /**
     * Calls timeout only if the listener is still pending. After a success, failure or retry has
     * removed it, the scheduled run does nothing.
     */
    private void onSendTimeout(String stanzaId) {
        synchronized (listenersLock) {
            BaseXMPPMessageListener remove = pendingListeners.remove(stanzaId);
            if (remove != null) {
                remove.timeout();
            }
        }
    }

    /**
     * Removes the listener and leaves the choice between retrying and failing to
     * sendFailedWithTryAgainOrNot. It does nothing if another outcome already removed the entry.
     */
    private void retryOrFailSend(String stanzaId) {
        synchronized (listenersLock) {
            BaseXMPPMessageListener remove = pendingListeners.remove(stanzaId);
            if (remove != null) {
                remove.sendFailedWithTryAgainOrNot();
            }
        }
    }
}
