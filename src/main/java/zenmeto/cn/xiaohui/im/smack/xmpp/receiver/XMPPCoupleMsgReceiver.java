/*
 * Registers the inbound handlers for an XMPP connection and routes each received message to the
 * group or one-to-one receiver, then acks it when storage reports it as received. One-to-one chat
 * arrives through ChatManager. Message stanzas also pass a sync listener whose filter,
 * filterMessage, gives group feedback and runs the pre-checks; it sends body-less chat messages
 * straight to receiveCoupleMessage and lets only accepted group messages reach dispatchStanza.
 * Group messages from a known chat room are queued on a per-room single-thread executor, and a
 * main-looper Handler shuts that executor down after a minute idle.
 */
package zenmeto.cn.xiaohui.im.smack.xmpp.receiver;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lanvalor.xhcommonlib.utils.ThreadFactorySafe;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.smack.AbstractMessageReceiver;
import zenmeto.cn.xiaohui.im.smack.CoupleChatMsgReceiver;
import zenmeto.cn.xiaohui.im.smack.GroupChatMsgReceiver;
import zenmeto.cn.xiaohui.im.smack.HeadLineProcessor;
import zenmeto.cn.xiaohui.im.smack.IQProcessor;
import zenmeto.cn.xiaohui.im.smack.XMPPAccount;
import zenmeto.cn.xiaohui.im.smack.ack.AckMessageService;
import zenmeto.cn.xiaohui.im.smack.ring.RingUtil;
import zenmeto.cn.xiaohui.im.smack.xmpp.sender.XMPPMsgSender;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.mvvm.bean.dataanalyst.RecvMsgEventBean;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.chat2.Chat;
import org.jivesoftware.smack.chat2.ChatManager;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.IQTypeFilter;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jxmpp.jid.EntityBareJid;
import org.jxmpp.jid.Jid;

/**
 * XMPP消息接收器
 * 处理接收到的消息
 */
public class XMPPCoupleMsgReceiver {

    private static final String LOG_TAG = "XMPPMsgReceiver";

    private final XMPPTCPConnection connection;
    private final XMPPAccount account;
    private final XMPPMsgSender msgSender;

    public XMPPCoupleMsgReceiver(XMPPTCPConnection connection,
                                 XMPPAccount account,
                                 XMPPMsgSender msgSender) {
        this.connection = connection;
        this.account = account;
        this.msgSender = msgSender;
    }

    /**
     * Each call registers new listener instances on the connection, so calling it twice on one
     * connection would handle every message twice.
     */
    public void addMessageListener() {
        //单聊消息
        ChatManager.getInstanceFor(connection).addIncomingListener((from, message, chat) -> {
            receiveCoupleMessage(from, message, chat);
        });
        //HEADLINE消息处理，异步执行
        StanzaListener headLineProcessor = HeadLineProcessor.getInstance().getHeadLineProcessor(account, connection);
        connection.addAsyncStanzaListener(headLineProcessor, MessageTypeFilter.HEADLINE);
        //IQ结果处理
        StanzaListener iqProcessor = IQProcessor.getInstance().getIQProcessor(account, connection);
        connection.addAsyncStanzaListener(iqProcessor, IQTypeFilter.RESULT);
        //消息接收
        connection.addSyncStanzaListener(stanza -> {
            dispatchStanza(stanza);
        }, new AndFilter(
                StanzaTypeFilter.MESSAGE,
                stanza -> {
                    return acceptStanza(stanza);
                }
        ));
    }

    /**
     * Because the filter accepts only group messages, every stanza reaching here goes to
     * receiveGroupMessage.
     */
    private void dispatchStanza(Stanza stanza) throws SmackException.NotConnectedException, InterruptedException, SmackException.NotLoggedInException {
        if (stanza instanceof Message) {
            receiveGroupMessage((Message) stanza);
        }
    }

    private boolean acceptStanza(Stanza stanza) {
        if (stanza instanceof Message) {
            return filterMessage((Message) stanza);
        }
        return false;
    }


    /**
     * Returns true only for a groupchat message from the fixed conference domain that has a stanza
     * id, is addressed to the current user and passes doCheckBeforeReceive. Sending feedback runs
     * first, for every message. Any exception, such as a missing from or to address, is logged and
     * the stanza is rejected.
     */
    private boolean filterMessage(org.jivesoftware.smack.packet.Message message) {
        try {

            GroupChatMsgReceiver.getInstance().groupMessageFeedback(account, message, msgSender::msgSendingFeedback);
            String fromDomain = message.getFrom().getDomain().toString();
            String toLocalpart = message.getTo().getLocalpartOrNull().toString();
            String curUser = UserService.getInstance().getCurrentUser().getImUser();
            String currentUserChatServerId = account.getUserName();

            LogUtils.d(LOG_TAG, "pre receive a group message:type=" + message.getType() + " curUser=" + curUser + " msgId=" + message.getStanzaId()
                    + " body=" + message.getBody());
            // 接受群聊消息
            if (Message.Type.groupchat.equals(message.getType())
                    && "conference.im.example".equals(fromDomain)
                    && !TextUtils.isEmpty(message.getStanzaId())) {
                // Rejected when a current IM user exists and differs from either the recipient's
                // local part or the account user name; with an empty IM user, the addressing check
                // is skipped.
                if (!TextUtils.isEmpty(curUser) && (!curUser.equals(toLocalpart) || !curUser.equals(currentUserChatServerId))) { //不是自己的消息
                    LogUtils.d(LOG_TAG, "group message error:curUser=" + curUser + " toUser=" + toLocalpart + "" + currentUserChatServerId);
                    return false;
                }

                //接收前检查群消息
                boolean shouldReceive = GroupChatMsgReceiver.getInstance().doCheckBeforeReceive(account, message);
                LogUtils.d(LOG_TAG, "check group message. messageId=" + message.getStanzaId() + " shouldReceive=" + shouldReceive);
                return shouldReceive;
            } else if (Message.Type.chat.equals(message.getType())) {//没有正文的单聊消息交给单聊处理
                EntityBareJid fromJID = message.getFrom().asEntityBareJidIfPossible();
                if (fromJID != null && message.getBodies().isEmpty()) {
                    receiveCoupleMessage(fromJID, message, null);
                }

            }
        } catch (Exception e) {
            LogUtils.e(LOG_TAG, e);
        }
        return false;
    }

    private void receiveGroupMessage(Message message) {
        try {
            final Jid from = message.getFrom();
            LogUtils.d(LOG_TAG, "receiving a group message. messageId=" + message.getStanzaId() + " from=" + from);
            User currentUser = UserService.getInstance().getCurrentUser();
            if (currentUser == null || from == null || TextUtils.isEmpty(from.toString())) {
                LogUtils.w(LOG_TAG, "parsePacketSafe user is null");
                return;
            }
            String myImUserId = currentUser.getUserAtDomain();
            // The room is looked up by the sender's bare local@domain, ignoring any resource part.
            String otherId = from.getLocalpartOrNull() + "@" + from.getDomain().toString();
            ChatRoomEntity realChatRoomEntity = IMChatDataDao.getInstance().getChatRoomEntity(myImUserId, otherId);
            // A message with no matching room is routed straight away on the listener thread,
            // without per-room ordering.
            if (realChatRoomEntity == null) {//没有对应的群聊房间
                // 调用方法处理收到的消息
                routeMessage(account, message, connection);
            } else {//按群房间在单线程池中串行处理
                String realThreadMinName = realChatRoomEntity.getImRoomName();
                // Locking on the map, the same lock the release handler takes, keeps creating,
                // submitting to and releasing a pool from interleaving.
                synchronized (threadPools) {
                    ThreadPoolExecutor threadPoolExecutor = threadPools.get(realThreadMinName);
                    if (threadPoolExecutor == null) {
                        // One thread and an effectively unbounded queue, so each room's messages
                        // run one at a time in submission order.
                        threadPoolExecutor = new ThreadPoolExecutor(
                                1, 1,
                                0, TimeUnit.MILLISECONDS,
                                new LinkedBlockingQueue<>(Integer.MAX_VALUE)
                                , new ThreadFactorySafe("groupThreadPools"));
                        threadPools.put(realThreadMinName, threadPoolExecutor);
                    }

                    // Cancels any idle release already pending for this room before the new task
                    // is queued.
                    releaseHandler.removeMessages(MSG_RELEASE_POOL, realThreadMinName);
                    threadPoolExecutor.execute(() -> {
                        scheduleRelease(message, realThreadMinName);
                    });
                }
            }
        } catch (Exception e) {
            LogUtils.e(LOG_TAG, e);
        }
    }

    /**
     * Per-room executors keyed by IM room name. Compound get-or-create and remove steps
     * synchronize on the map itself, not only on its built-in concurrency.
     */
    private final Map<String, ThreadPoolExecutor> threadPools = new ConcurrentHashMap<>();
    /**
     * Idle time after a room's last processed message before its executor may be released: 60,000
     * ms.
     */
    private final static int RELEASE_DELAY_MS = 60 * 1000;
    private final static int MSG_RELEASE_POOL = 1;

    /**
     * Runs on the main thread and releases a pool only if its queue is empty, so a room that has
     * queued more messages keeps its executor.
     */
    private final Handler releaseHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_RELEASE_POOL) {
                String key = (String) msg.obj;
                synchronized (threadPools) {
                    ThreadPoolExecutor pool = threadPools.get(key);
                    if (pool != null && pool.getQueue().size() == 0) {
                        // 释放线程池
                        threadPools.remove(key);
                        pool.shutdown();
                        LogUtils.d("--->", "groupThreadPools release..." + key);
                    }
                }
            }
        }
    };


    /**
     * Runs on the room's executor: it routes the message if it is addressed to this user, then
     * restarts the release timer. With an empty IM user, only the account user name must match the
     * recipient; otherwise both must equal it. For example, with user "u1", account "u1" and
     * recipient "u1", the message is routed; with recipient "u2", it is dropped, but the timer
     * still restarts.
     */
    private void scheduleRelease(Message message, String realThreadMinName) {
        String toLocalpart = message.getTo().getLocalpartOrNull().toString();

        String curUser = UserService.getInstance().getCurrentUser().getImUser();
        String currentUserChatServerId = account.getUserName();
        if (TextUtils.isEmpty(curUser)) {
            if (toLocalpart.equals(currentUserChatServerId)) {
                routeMessage(account, message, connection);
            }
        } else {
            if (toLocalpart.equals(curUser) && currentUserChatServerId.equals(toLocalpart)) {
                routeMessage(account, message, connection);
            }
        }
        // Removing before posting keeps at most one pending release per room, timed from the
        // latest message.
        releaseHandler.removeMessages(MSG_RELEASE_POOL, realThreadMinName);
        android.os.Message m = android.os.Message.obtain();
        m.what = MSG_RELEASE_POOL;
        m.obj = realThreadMinName;
        releaseHandler.sendMessageDelayed(m, RELEASE_DELAY_MS);
    }



    /**
     * Routes one-to-one messages from the fixed IM domain that have a stanza id and pass
     * doCheckBeforeReceive, applying the same addressing rule as filterMessage.
     */
    private void receiveCoupleMessage(EntityBareJid from, Message message, Chat chat) {
        try {
            String fromDomain = from.getDomain().toString();
            String toLocalpart = message.getTo().getLocalpartOrNull().toString();
            String curUser = UserService.getInstance().getCurrentUser().getImUser();
            String currentUserChatServerId = account.getUserName();
            LogUtils.d(LOG_TAG, "receiving a couple message:type=" + message.getType() + " curUser=" + curUser + " msgId=" + message.getStanzaId());
            AbstractMessageReceiver msgReceive = CoupleChatMsgReceiver.getInstance();
            if ("im.example".equals(fromDomain)
                    && !TextUtils.isEmpty(message.getStanzaId())
                    && msgReceive.doCheckBeforeReceive(account, message)) {
                if (!TextUtils.isEmpty(curUser) && (!curUser.equals(toLocalpart) || !curUser.equals(currentUserChatServerId))) { //不是自己的消息
                    LogUtils.w(LOG_TAG, "couple message error:curUser=" + curUser + " toUser=" + toLocalpart + "" + currentUserChatServerId);
                    return;
                }
                routeMessage(account, message, connection);
            }
            // Reached for every message that neither threw nor failed the addressing check,
            // including those that failed the domain, id or pre-receive checks.
            msgSender.sendChatletxCoupleChatSucceed(message);
        } catch (Exception e) {
            LogUtils.e(LOG_TAG, e);
        }
    }

    /**
     * The ring check runs for every type. Analytics, the receiver and the ack run only for
     * groupchat and chat, and the ack check runs after the receiver call returns.
     */
    private void routeMessage(XMPPAccount account, Message message, XMPPConnection connection) {
        Message.Type type = message.getType();
        LogUtils.i(LOG_TAG, "received a message. type:" + type.name() + " messageId:" + message.getStanzaId());
        RingUtil.checkIfRing(message);
        if (Message.Type.groupchat.equals(type)) {
            //群聊信息
            RecvMsgEventBean.addDataAnalystBean(message);
            GroupChatMsgReceiver.getInstance().doReceivedMessage(account, message, connection);
            sendAckIfReceived(message);
        } else if (Message.Type.chat.equals(type)) {
            //个人聊天信息
            RecvMsgEventBean.addDataAnalystBean(message);
            CoupleChatMsgReceiver.getInstance().doReceivedMessage(account, message, connection);
            sendAckIfReceived(message);
        } else {
            LogUtils.e(LOG_TAG, "unknown message type:" + type);
        }
    }

    /**
     * The ack carries only the stanza id and is sent only when checkReceivedMessage returns true.
     */
    private void sendAckIfReceived(Message message) {
        boolean shouldSendAck = IMChatDataDao.getInstance().checkReceivedMessage(message);
        if (shouldSendAck) {
            AckMessageService.getInstance().sendAck(message.getStanzaId());
        }
    }

}
