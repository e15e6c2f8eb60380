/*
 * Sends one-to-one chat messages, group chat messages and headline acks over one XMPP connection,
 * and tracks each outgoing chat or groupchat stanza by its stanza id until an outcome is reported.
 * The public send methods build the Message on the caller thread and hand delivery to the
 * short-task pool. Delivery registers the listener and arms a timeout before it touches the
 * network. The listeners map is the shared state, and lock guards its compound steps. sendSucceed,
 * sendFailed, failWithRetry and handleTimeout each remove the entry, so whichever runs first gets
 * the listener and later ones find nothing. receiptMessageAckFromServer turns a server ack into
 * sendSucceed.
 */
package zenmeto.cn.xiaohui.im.smack.xmpp.receiver;

import androidx.annotation.NonNull;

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
import zenmeto.cn.xiaohui.im.smack.JoinRoomProcessor;
import zenmeto.cn.xiaohui.im.smack.ReSendProcessor;
import zenmeto.cn.xiaohui.im.smack.XMPPAccount;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.mvvm.bean.dataanalyst.FailSendMsgBean;
import zenmeto.cn.xiaohui.mvvm.bean.dataanalyst.RecvSendAckBean;
import zenmeto.cn.xiaohui.mvvm.bean.dataanalyst.XmppSendMsgBean;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.SystemTimeService;
import zenmeto.cn.xiaohui.utils.ThreadPoolUtils;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.chat2.ChatManager;
import org.jivesoftware.smack.packet.Message;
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

public class AbstractMsgSender {
    private static final String logTag = "MessageSender";
    /**
     * May be null; both delivery paths check it and route a null connection to failWithRetry
     * instead of sending.
     */
    private final XMPPTCPConnection connection;
    public final XMPPAccount account;
    /**
     * Guards compound operations on listeners, such as the remove-then-reinsert in sendSucceed and
     * the containsKey-then-get in receiptMessageAckFromServer; the concurrent map alone makes only
     * single calls atomic.
     */
    private final Object lock = new Object();
    /**
     * 消息id为key，监听接口为value的map
     */
    private final Map<String, BaseXMPPMessageListener> listeners = new ConcurrentHashMap<>();

    public AbstractMsgSender(XMPPTCPConnection xmTCPConn, XMPPAccount account) {
        this.connection = xmTCPConn;
        this.account = account;
    }

    /**
     * Acknowledges a contact's message with a headline stanza that has an empty body. The
     * contact's original message id goes where other paths pass their own message id, and the
     * contact's stanza id goes in the extension slot. It is delivered synchronously on the caller
     * thread, and a null from the creator drops the ack silently. registerListener stores only
     * chat and groupchat listeners, so the outcome methods never look up the logging callback
     * here.
     */
    public void sendAckMessage(String contactsOriginalMessageId, String contactsStanzaId, String toJid) {
        Message message = TextXMPPMsgCreator.createMessage(account, contactsOriginalMessageId, "", contactsStanzaId, toJid, null, Message.Type.headline, false);
        if (message == null) {
            return;
        }
        LogUtils.d(logTag,"Sending ack message to :" + toJid + " messageId=" + contactsOriginalMessageId + " extendData=" + contactsStanzaId + " message.toXML="+message.toXML(null));
        deliverCoupleMessage(message, new AbstractNormalXMPPMessageListener(){
            @Override
            public void callback(int result, String messageId, int ret, Message message) {
                LogUtils.i(logTag, "ack send result:code=" + result + " stanzaId=" + messageId );
            }
        });
    }

    /**
     * Enriches the extension JSON, builds a chat Message and queues delivery, returning before
     * anything is sent. Any exception while building, including extendData that is not valid JSON,
     * is logged and reported through sendFailed with a null message. The listener is not
     * registered yet, so for a new id sendFailed finds no listener and only the stored failure is
     * saved and broadcast.
     */
    public void sendCoupleMessage(String messageId, String body, String extendData, String toJid, @NonNull BaseXMPPMessageListener listener) {
        LogUtils.d("SendMsg>>" + logTag, "Sending couple message to :" + toJid + " messageId=" + messageId + " body=" + body);
        try {
            JSONObject extendJson = new JSONObject(extendData);
            // destroy_time is added only when the current user is public; otherwise the key keeps
            // whatever extendData carried.
            if(UserService.getInstance().getCurrentUser().isPublic()){
                extendJson.put("destroy_time", DestoryMsgHelper.getInstance().getDestroyState(toJid));
            }
            long mobileCreateTime = SystemTimeService.getInstance().getAppccSystemTime();
            // optLong yields 0 when create_time is absent or not numeric, so a caller-supplied
            // time wins. For example, {"create_time":1700} gives mobile_create_time 1700, while {}
            // falls back to SystemTimeService's time.
            long create_time = extendJson.optLong("create_time");
            if (0 != create_time) {
                extendJson.put("mobile_create_time", create_time);
            } else {
                extendJson.put("mobile_create_time", mobileCreateTime);
            }
            // client_create_time always records the raw device clock, independent of
            // mobile_create_time.
            extendJson.put("client_create_time", System.currentTimeMillis());
            String extendJsonInfo = extendJson.toString();
            Message message = TextXMPPMsgCreator.createMessage(account, messageId, body, extendJsonInfo, toJid, null, Message.Type.chat, false);
            // As on the group path, a null message is reported through sendFailed.
            if (message == null) {
                sendFailed(messageId, null, "XmppStringprepException");
                return;
            }
            // The listener's outcome arrives later, from a pool thread, the timeout scheduler or a
            // server receipt.
            ThreadPoolUtils.executeOnShortTask(() -> dispatchCoupleMessage(message, listener));
        } catch (Exception e) {
            LogUtils.e(logTag,"Send couple message failed. messageId=" + messageId + " exception:" + e.toString(), e);
            sendFailed(messageId, null, "XmppStringprepException");
        }
    }

    private void dispatchCoupleMessage(Message message, BaseXMPPMessageListener listener) {
        deliverCoupleMessage(message, listener);
    }

    /**
     * Registers the listener first, so the timeout is armed and a retry outcome can find the
     * listener even when the connection is null or the send throws. NotConnected and Interrupted
     * errors go to failWithRetry, which lets the listener choose whether to resend. A bad JID is
     * final and goes to sendFailed with the message for analytics. Returning from sendStanza does
     * not report success; that comes later through receiptMessageAckFromServer.
     */
    private void deliverCoupleMessage(Message message, BaseXMPPMessageListener listener) {
        LogUtils.i("SendMsg>>" + logTag, "send couple message. messageId=" + message.getStanzaId() + ",message=" + message.getBody());
        XmppSendMsgBean.addDataAnalystBean(message);
        Jid toJid = message.getTo();
        // Drops any resource part, so a recipient "user@host/phone" becomes "user@host".
        String targetJidStr = toJid.getLocalpartOrNull() + "@" + toJid.getDomain();
        try {
            registerListener(message, listener);
            if (connection == null) {
                failWithRetry(message.getStanzaId());
                return;
            }
            EntityBareJid jid = JidCreate.entityBareFrom(targetJidStr);
            ChatManager chatManager = ChatManager.getInstanceFor(connection);
            chatManager.setXhmtlImEnabled(true);
            chatManager.chatWith(jid);
            if (message.getBody() == null) {
                message.setBody("");
            }
            connection.sendStanza(message);
        } catch (SmackException.NotConnectedException e) {
            LogUtils.e(logTag,"sendCoupleMessage had not connect exception and retry. id:" + message.getStanzaId());
            failWithRetry(message.getStanzaId());
        } catch (XmppStringprepException e) {
            LogUtils.e(logTag,"sendCoupleMessage failed because happed xmpp string exception. id:" + message.getStanzaId());
            sendFailed(message.getStanzaId(), message, "XmppStringprepException");
        } catch (InterruptedException e) {
            LogUtils.e(logTag,"sendCoupleMessage had an exception and retry. id:" + message.getStanzaId() + " exception:" + e.toString());
            failWithRetry(message.getStanzaId());
        }
    }


    /**
     * Builds a groupchat Message on the caller thread and queues delivery. The creator's last flag
     * comes from the stored room for this account, and it is true only when the room exists and
     * its type is 3. A null Message is reported through sendFailed before any listener is
     * registered.
     */
    public void sendGroupMessage(String messageId, String body, String extendInfo, String toJid, String contactUserJid, Long originCreateTime, @NonNull BaseXMPPMessageListener listener) {
        LogUtils.d(logTag,"Sending group message to :" + toJid + " messageId=" + messageId + " body=" + body);
        ChatRoomEntity entity = IMChatDataDao.getInstance().getChatRoomEntity(account.getUserName() + "@" + account.getDomain(), toJid);
        boolean isGotyeType = entity == null ? false : entity.getRoomType() == 3;
        Message message = TextXMPPMsgCreator.createMessage(account, messageId, body, extendInfo, toJid, originCreateTime, Message.Type.groupchat, isGotyeType);
        if (message == null) {
            LogUtils.d(logTag,"Send group message failed. messageId=" + messageId);
            sendFailed(messageId, null, "XmppStringprepException");
            return;
        }
        ThreadPoolUtils.executeOnShortTask(() -> dispatchGroupMessage(message, listener));
    }

    private void dispatchGroupMessage(Message message, BaseXMPPMessageListener listener) {
        deliverGroupMessage(message, listener);
    }

    /**
     * Joins the room first if needed, requesting history since the last successfully stored
     * message, then sends through the MultiUserChat. Transient errors go to failWithRetry: not
     * connected, interrupted, or no response even after the forced rejoin. Final errors go to
     * sendFailed with the message: a server error reply, a service that is not MUC, or a bad JID.
     */
    private void deliverGroupMessage(Message message, BaseXMPPMessageListener listener) {
        XmppSendMsgBean.addDataAnalystBean(message);
        Jid toJid = message.getTo();
        String targetJidStr = toJid.getLocalpartOrNull() + "@" + toJid.getDomain().toString();
        // Registered before the null-connection check, so failWithRetry finds the listener and the
        // timeout is already armed.
        registerListener(message, listener);
        if (connection == null) {
            failWithRetry(message.getStanzaId());
            return;
        }
        try {
            EntityBareJid target = JidCreate.entityBareFrom(targetJidStr);
            MultiUserChatManager mucManager = MultiUserChatManager.getInstanceFor(connection);
            MultiUserChat muc = mucManager.getMultiUserChat(target);
            if (ensureJoined(muc, true)) {
                if (message.getBody() == null) {
                    message.setBody("");
                }
                muc.sendMessage(message);
            } else {
                failWithRetry(message.getStanzaId());
            }
        } catch (SmackException.NotConnectedException e) {
            LogUtils.e(logTag,"sendGroupMessage had not connect exception and retry. id:" + message.getStanzaId());
            failWithRetry(message.getStanzaId());
        } catch (InterruptedException e) {
            LogUtils.e(logTag,"sendGroupMessage had an exception and retry. id:" + message.getStanzaId() + " exception:" + e.toString());
            failWithRetry(message.getStanzaId());
        } catch (XmppStringprepException e) {
            LogUtils.e(logTag,"sendGroupMessage had an exception and failed. id:" + message.getStanzaId() + " exception:" + e.toString());
            sendFailed(message.getStanzaId(), message, "MultiUserChatException.NotAMucServiceException | XmppStringprepException");
        } catch (SmackException.NoResponseException e) {
            LogUtils.e(logTag,"sendGroupMessage had no response and retry. id:" + message.getStanzaId() + " exception:" + e.toString());
            failWithRetry(message.getStanzaId());
        } catch (XMPPException.XMPPErrorException e) {
            LogUtils.e(logTag,"sendGroupMessage had an exception and failed. id:" + message.getStanzaId() + " exception:" + e.toString());
            sendFailed(message.getStanzaId(), message, "XMPPException.XMPPErrorException");
        } catch (MultiUserChatException.NotAMucServiceException e) {
            LogUtils.e(logTag,"sendGroupMessage had an exception and failed. id:" + message.getStanzaId() + " exception:" + e.toString());
            sendFailed(message.getStanzaId(), message, "MultiUserChatException.NotAMucServiceException | XmppStringprepException");
        }
    }

    /**
     * Joins a room in the background without requesting history. Every error, including an invalid
     * JID, is only logged, and no listener is involved.
     */
    public void tryJoin(String groupJid) {
        ThreadPoolUtils.executeOnShortTask(() -> joinRoom(groupJid));
    }

    private void joinRoom(String groupJid) {
        try {
            MultiUserChatManager mucManager = MultiUserChatManager.getInstanceFor(connection);
            MultiUserChat muc = mucManager.getMultiUserChat(JidCreate.entityBareFrom(groupJid));
            ensureJoined(muc, false);
        } catch (Exception e) {
            LogUtils.e(logTag, String.valueOf(e.getMessage()), e);
        }
    }

    /**
     * 确保用户的加入房间状态和其接收最新的历史数据
     * 如果传递requestHistory为true则说明需要从服务器获取最新的历史数据,否则不会重现获取，只会加入进来
     * @param muc
     * @param requestHistory
     * @return
     * @throws XmppStringprepException
     * @throws XMPPException.XMPPErrorException
     * @throws SmackException.NoResponseException
     * @throws SmackException.NotConnectedException
     * @throws InterruptedException
     * @throws MultiUserChatException.NotAMucServiceException
     */
    private boolean ensureJoined(MultiUserChat muc, boolean requestHistory) throws XmppStringprepException, XMPPException.XMPPErrorException, SmackException.NoResponseException, SmackException.NotConnectedException, InterruptedException, MultiUserChatException.NotAMucServiceException {
        // Checks isJoined without a lock first, then again inside synchronized(muc), so two
        // threads holding the same MultiUserChat object join it only once. On a join timeout it
        // force-leaves its own nickname and joins once more with the same configuration; a second
        // failure propagates to the caller. Status listeners are attached only after a join
        // succeeds. Every path that does not throw returns true.
        String roomJid = muc.getRoom().toString();
        boolean isJoined = muc.isJoined();
        if (isJoined) {
            LogUtils.i(logTag, "user had already joined room:" + roomJid);
        } else {
            synchronized (muc) {
                if (!muc.isJoined()) {
                    LogUtils.i(logTag, "begin to join room:" + roomJid);
                    MucEnterConfiguration.Builder mucEnterConfigurationBuilder = buildEnterConfiguration(roomJid, muc, requestHistory);
                    MucEnterConfiguration mucEnterConfiguration = mucEnterConfigurationBuilder.build();
                    try {
                        muc.join(mucEnterConfiguration);
                        muc.addParticipantStatusListener(JoinRoomProcessor.PARTICIPANT_STATUS_LISTENER);
                        muc.addUserStatusListener(JoinRoomProcessor.USER_STATUS_LISTENER);
                    } catch (SmackException.NoResponseException e) {
                        LogUtils.e(logTag, String.valueOf(e.getMessage()), e);
                        LogUtils.e(logTag, "user join timeout and force leave to join again:" + roomJid);
                        JoinRoomProcessor.forceLeave(muc, Resourcepart.from(account.getUserName()));
                        muc.join(mucEnterConfiguration);
                        muc.addParticipantStatusListener(JoinRoomProcessor.PARTICIPANT_STATUS_LISTENER);
                        muc.addUserStatusListener(JoinRoomProcessor.USER_STATUS_LISTENER);
                    }
                    return true;
                } else {
                    LogUtils.i(logTag, "user had joined room:" + roomJid);
                    return true;
                }
            }


        }
        return true;
    }

    /**
     * The nickname is the account user name. With requestHistory, it asks for history since the
     * createTime of the latest stored successful message for this user, room and company, passing
     * null when there is none. Otherwise no history is requested. timeoutAfter takes milliseconds,
     * so 15 * 1000 allows 15 seconds for the join reply.
     */
    @NonNull
    private MucEnterConfiguration.Builder buildEnterConfiguration(String roomJid, MultiUserChat muc, boolean requestHistory) throws XmppStringprepException {
        MucEnterConfiguration.Builder mucEnterConfigurationBuilder = muc.getEnterConfigurationBuilder(Resourcepart.from(account.getUserName()));
        if (requestHistory) {
            ChatHistory lastSucessChatHistory = IMChatDataDao.getInstance().getLatestSuccessChatHistory(account.getUserName(), roomJid, account.getCompanyId());
            mucEnterConfigurationBuilder.requestHistorySince(lastSucessChatHistory != null ? lastSucessChatHistory.getCreateTime() : null);
        } else {
            mucEnterConfigurationBuilder.requestNoHistory();
        }
        mucEnterConfigurationBuilder.timeoutAfter(15 * 1000);
        return mucEnterConfigurationBuilder;
    }

    /**
     * Saves and broadcasts success before taking the lock, then hands the outcome to the listener.
     * An AbstractComplexChatletDisplayListener is put back under the same id after removal, so it
     * stays registered and can still receive a later timeout or another receipt for that id. Any
     * other listener is dropped. The callback runs while lock is held, and analytics are recorded
     * only when a listener was found.
     */
    public void sendSucceed(Message message) {
        LogUtils.i(logTag,"message send success. messageId=" + message.getStanzaId());
        CommonMessageService.getInstance().saveAndBroadcastSuccess(message.getStanzaId(), account);
        synchronized (lock) {
            BaseXMPPMessageListener msgListener = listeners.remove(message.getStanzaId());
            if (msgListener != null) {
                if(msgListener instanceof AbstractComplexChatletDisplayListener) {
                    listeners.put(message.getStanzaId(), msgListener);
                }

                msgListener.callback(0, message.getStanzaId(), R.string.user_im_send_apply_successful, message);
                RecvSendAckBean.addDataAnalystBean(message, message.getStanzaId());
            }
        }

    }

    /**
     * Marks the message failed in storage and broadcasts it whether or not a listener is
     * registered, then calls any listener with -3. message may be null, as on the build-failure
     * paths; the listener then receives null and no failure analytics are recorded. msg serves
     * only as the analytics label.
     */
    public void sendFailed(String messageId, Message message, String msg) {
        LogUtils.e(logTag,"message send failed. messageId:" + messageId);
        CommonMessageService.getInstance().saveAndBroadcastFailed(messageId, account);
        synchronized (lock) {
            BaseXMPPMessageListener msgListener = listeners.remove(messageId);
            if (msgListener != null) {
                msgListener.callback(-3, messageId, R.string.user_im_send_failed, message);
            }
            if (message != null) {
                FailSendMsgBean.addDataAnalystBean(message, msg);
            }
        }

    }

    /**
     * 从服务器获得消息已收到的确认的时候，认为消息发送成功，接收到从服务器过来的回执ack
     * @param messageId 消息ID
     */
    public void receiptMessageAckFromServer(String messageId) {
        BaseXMPPMessageListener messageListener = null;
        synchronized (lock) {
            if (listeners.containsKey(messageId)) {
                messageListener = listeners.get(messageId);
            }
        }
        // The entry is read here without being removed, and sendSucceed later removes it under
        // lock. An unknown or already finished id does nothing, and so does a listener that holds
        // no message.
        if(messageListener!=null){
            Message message = messageListener.getMessage();
            if(message!=null){
                sendSucceed(message);
            }
        }
    }

    /**
     * Attaches the message to the listener and arms a timeout that fires after
     * ReSendProcessor.RESEND_TIMEOUT_SECONDS on the computation scheduler. The listener is then
     * stored by stanza id. The timeout is scheduled for every message type, but only chat and
     * groupchat listeners are stored, so for a headline ack the timeout finds nothing. A second
     * registration under the same id replaces the earlier listener.
     */
    private void registerListener(Message message, BaseXMPPMessageListener listener) {
        listener.setMessage(message);
        String messageId = message.getStanzaId();
        Runnable timoutRunnable = () -> handleTimeout(messageId);
        listener.setTimoutRunnable(timoutRunnable);
        ThreadExecutorUtil.getInstance().getComputationScheduler().scheduleDirect(timoutRunnable, ReSendProcessor.RESEND_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        synchronized (lock) {
            if (Message.Type.groupchat.equals(message.getType()) || Message.Type.chat.equals(message.getType())) {
                listeners.put(messageId, listener);
            }
        }

    }

    /**
     * Runs whether or not the message has already finished, but acts only if the listener is still
     * stored. That means no failure or retry removed it first, or it is a complex chatlet listener
     * that success put back.
     */
    private void handleTimeout(String messageId) {
        synchronized (lock) {
            BaseXMPPMessageListener msgListener = listeners.remove(messageId);
            if (msgListener != null) {
                msgListener.timeout();
            }
        }

    }

    /**
     * Removes the listener and leaves the resend decision to sendFailedWithTryAgainOrNot; unlike
     * sendFailed, nothing is saved or broadcast here.
     */
    private void failWithRetry(String messageId) {
        synchronized (lock) {
            BaseXMPPMessageListener msgListener = listeners.remove(messageId);
            if (msgListener != null) {
                msgListener.sendFailedWithTryAgainOrNot();
            }
        }

    }
}
