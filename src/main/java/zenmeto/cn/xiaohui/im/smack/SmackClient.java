/*
 * Keeps one Smack XMPP-over-TCP connection per account, tracked in the static clients map, and
 * drives its connect, login, reconnect and logout through a shared SmackLoginStatus held in an
 * AtomicReference. login builds the connection on demand and registers the chat, group, headline,
 * IQ, ping and presence listeners; on authentication the client resends pending work and starts
 * its server queries. Close, error and ping-failure callbacks move the status from AUTHENTICATED
 * to LOST_CONNECTION once and schedule tryReconnect with a growing delay. Outgoing chat and group
 * messages carry a DataExtension and register a listener in ackListeners keyed by stanza id, which
 * a server echo or receipt, a retry, a failure or a timeout then completes. Incoming group
 * messages go to a per-room one-thread pool so each room is processed in order, and IQs built
 * while not authenticated are mostly queued in pendingStanzas and flushed after the next login.
 */
package zenmeto.cn.xiaohui.im.smack;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.Utils;
import com.lanvalor.xhcommonlib.utils.ThreadExecutorUtil;
import com.lanvalor.xhcommonlib.utils.ThreadFactorySafe;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.bean.ReaderIQBean;
import zenmeto.cn.xiaohui.dev.shortvideo.util.RecordToastUtils;
import zenmeto.cn.xiaohui.helper.log.LogUploadHelper;
import zenmeto.cn.xiaohui.im.FailedQueueResendProcessor;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.ImNotificationHandler;
import zenmeto.cn.xiaohui.im.helper.DestoryMsgHelper;
import zenmeto.cn.xiaohui.im.helper.ReaderMessageHelper;
import zenmeto.cn.xiaohui.im.smack.ack.AllRcvReadAckIq;
import zenmeto.cn.xiaohui.im.smack.ack.GetAllRecReadAckIq;
import zenmeto.cn.xiaohui.im.smack.ack.GetMsgReaderIQ;
import zenmeto.cn.xiaohui.im.smack.ack.QueryAfterUpdateIq;
import zenmeto.cn.xiaohui.im.smack.ack.QueryUnReadMsgIQ;
import zenmeto.cn.xiaohui.im.smack.ack.QueryUserOnlineIq;
import zenmeto.cn.xiaohui.im.smack.ack.ReadAckIq;
import zenmeto.cn.xiaohui.im.smack.ack.SetMsgReaderIQ;
import zenmeto.cn.xiaohui.im.smack.iq.IQSenderHelper;
import zenmeto.cn.xiaohui.im.smack.log.SmackGroupMsgReceiveLog;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.main.LoginActivity;
import zenmeto.cn.xiaohui.main.MainActivity;
import zenmeto.cn.xiaohui.mvvm.bean.dataanalyst.BaseDataAnalystBean;
import zenmeto.cn.xiaohui.mvvm.bean.dataanalyst.FailSendMsgBean;
import zenmeto.cn.xiaohui.mvvm.bean.dataanalyst.OpenfireConnetEventBean;
import zenmeto.cn.xiaohui.mvvm.bean.dataanalyst.RecvSendAckBean;
import zenmeto.cn.xiaohui.mvvm.bean.dataanalyst.XmppSendMsgBean;
import zenmeto.cn.xiaohui.system.AppManager;
import zenmeto.cn.xiaohui.system.ChatServerInfo;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.system.KeyValueDao;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserApiService;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.JSONConstructor;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.utils.SystemTimeService;
import zenmeto.cn.xiaohui.utils.ThreadPoolUtils;
import zenmeto.cn.xiaohui.videomeeting.bean.event.DestroyFloatEvent;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity;

import org.greenrobot.eventbus.EventBus;
import org.jivesoftware.smack.AbstractXMPPConnection;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ReconnectionManager;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.chat2.Chat;
import org.jivesoftware.smack.chat2.ChatManager;
import org.jivesoftware.smack.chat2.IncomingChatMessageListener;
import org.jivesoftware.smack.debugger.ReflectionDebuggerFactory;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.IQTypeFilter;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.packet.StanzaError;
import org.jivesoftware.smack.packet.StreamError;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.sm.predicates.Predicate;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.muc.MucEnterConfiguration;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatException;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.jivesoftware.smackx.ping.PingFailedListener;
import org.jivesoftware.smackx.ping.PingManager;
import org.json.JSONObject;
import org.jxmpp.jid.DomainBareJid;
import org.jxmpp.jid.EntityBareJid;
import org.jxmpp.jid.Jid;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.jid.parts.Part;
import org.jxmpp.jid.parts.Resourcepart;
import org.jxmpp.stringprep.XmppStringprepException;

public class SmackClient  {
    private static final String LOG_TAG = "SmackClient";
    /**
     * Used both as the reconnect ceiling in tryReconnect and as the queue capacity of each
     * per-room group pool.
     */
    private static final int MAX_INT_VALUE = Integer.MAX_VALUE;
    /**
     * reply timeout of the connection
     */
    private static final long REPLY_TIMEOUT_MS = 30 * 1000L;
    /**
     * Connect timeout given to the connection builder, in milliseconds; a connect that fails
     * throws out of connectAndLogin, and login's catch then schedules a reconnect.
     */
    private static final int CONNECT_TIMEOUT_MS = 6000;
    /**
     * Interval of the repeating unread query: each sendQueryUnReadIq that finds the connection
     * authenticated reschedules itself through the handler after 20 s.
     */
    private static final int QUERY_RETRY_DELAY_MS = 20 * 1000;
    /**
     * Handler message codes; MSG_RELEASE_GROUP_POOL carries the room name in obj, MSG_QUERY_UNREAD
     * carries nothing.
     */
    private static final int MSG_RELEASE_GROUP_POOL = 1;
    private static final int MSG_QUERY_UNREAD = 2;
    /**
     * Idle time after the last processed group message of a room before its pool is checked for
     * release; the release happens only if the pool's queue is empty at that moment.
     */
    private static final int GROUP_POOL_RELEASE_DELAY_MS = 60 * 1000;
    public static final String APP_NAME = "xiaohui";

    static {
        // Runs once when the class loads, before any connection exists: installs the debugger and
        // turns Smack debug output on, registers the parser for the xh-data extension in the
        // jabber:client namespace and the app's IQ providers, and disables three Smack classes so
        // Smack does not set them up.
        ReflectionDebuggerFactory.setDebuggerClass(SmackLogDebugger.class);
        SmackConfiguration.DEBUG = true;
        ProviderManager.addExtensionProvider("xh-data",
                "jabber:client", new DataExtension.Provider());
        IQProcessor.getInstance().registerIQProvider();
        SmackConfiguration.addDisabledSmackClass("org.jivesoftware.smackx.httpfileupload.HttpFileUploadManager");
        SmackConfiguration.addDisabledSmackClass("org.jivesoftware.smack.roster.Roster");
        SmackConfiguration.addDisabledSmackClass("org.jivesoftware.smackx.disco.ServiceDiscoveryManager");
    }

    /**
     * One client per account. getInstance removes and logs out entries whose user name differs
     * from the requested account's, and logoutAll empties the map, which connectionClosedOnError
     * reads as the user having logged out.
     */
    private static final Map<XMPPAccount, SmackClient> clients = new ConcurrentHashMap<>();

    private static final StanzaFilter HEADLINE_FILTER = MessageTypeFilter.HEADLINE;
    private static final StanzaFilter IQ_RESULT_FILTER = IQTypeFilter.RESULT;
    private static final StanzaFilter PRESENCE_FILTER = new StanzaTypeFilter(Presence.class);

    /**
     * Replaced on each login: logout disconnects and nulls it, and connectAndLogin builds a fresh
     * one with all listeners through createConnection; while it is null the send paths go to
     * retrySendMessage.
     */
    private XMPPTCPConnection connection;
    public XMPPAccount account;
    private final String domain;
    private String host;
    private int port;
    private final String resourceName;
    private final String password;
    private final String userName;
    /**
     * Login state shared by the login path, the connection callbacks and the ping listener.
     * Transitions that can race, AUTHENTICATED to LOST_CONNECTION in particular, use compareAndSet
     * so that of several failure callbacks only the first schedules a reconnect; CLOSE_BY_USER
     * makes the close callbacks and login stop.
     */
    private final AtomicReference<SmackLoginStatus> loginStatus;
    private PingManager pingManager;
    /**
     * 等待回执（及超时回调）的Listener列表，key为stanzaId
     */
    private final Map<String, BaseXMPPMessageListener> ackListeners = new ConcurrentHashMap<>();
    /**
     * ackListeners 的 put / remove 在多个线程中调用，用此锁同步
     */
    private final Object listenerLock = new Object();
    /**
     * Taken around some direct set() calls on loginStatus; the compareAndSet transitions and the
     * set inside logout do not take it.
     */
    private final Object loginLock = new Object();
    /**
     * Serializes runs of reconnectAllClients; getInstance synchronizes on the clients map itself
     * instead.
     */
    private final Object clientsLock = new Object();
    /**
     * Started on each authentication and ended by logout and by the server or error close
     * callbacks; addFailedQueueForResend hands it listeners to resend.
     */
    private final FailedQueueResendProcessor failedQueueResender;
    /**
     * Time of the last authentication from SystemTimeService's app clock rather than the device
     * clock; 0 until the first login succeeds.
     */
    private long authenticatedTime;
    private final UserService userService = UserService.getInstance();
    /**
     * stanzas that could not be sent while not authenticated,
     * sent in fifo order once authenticated again
     */
    private Queue<Stanza> pendingStanzas;

    /**
     * Wall-clock time of the last received message stanza; reset to 0 before each connect and also
     * settable from outside through setLastReceiveMessageTime.
     */
    private long lastReceiveMessageTime;

    /**
     * Room name to a one-thread executor that receives that room's messages in arrival order.
     * Creation, task submission and release all happen under synchronized(groupThreadPools), so a
     * pool is not shut down while a message is being handed to it.
     */
    private final Map<String, ThreadPoolExecutor> groupThreadPools = new ConcurrentHashMap<>();
    /**
     * Runs on the main looper, so the release check and the periodic unread query execute on the
     * main thread whichever thread posted them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_RELEASE_GROUP_POOL:
                    String imRoomName = (String) msg.obj;
                    synchronized (groupThreadPools) {
                        ThreadPoolExecutor threadPoolExecutor = groupThreadPools.get(imRoomName);
                        // A pool that still has queued messages is kept; the last queued task
                        // rearms the timer when it finishes in receiveGroupMessage, so the pool is
                        // checked again 60 s later.
                        if (null != threadPoolExecutor &&
                                threadPoolExecutor.getQueue().size() == 0) {
                            groupThreadPools.remove(imRoomName);
                            threadPoolExecutor.shutdown();
                            Log.d("--->","groupThreadPools release..." + imRoomName);
                        }
                    }
                    break;
                case MSG_QUERY_UNREAD:
                    // On the main thread; the connection's overridden sendStanza moves the actual
                    // write to a worker.
                    sendQueryUnReadIq();
                    break;
            }
        }
    };
    /**
     * Number of reconnect attempts since the last authentication; authenticated() resets it to 0
     * and tryReconnect derives its delay from it.
     */
    private int retryCount;
    private final IncomingChatMessageListener chatMessageListener = this::onChatMessage;
    /**
     * Shared by every connection this client builds; each override calls the
     * SmackConnectionListener base method first.
     */
    private final SmackConnectionListener connectionListener = new SmackConnectionListener() {

        @Override
        public void authenticated(XMPPConnection connection, boolean resumed) {
            super.authenticated(connection, resumed);
            EventBus.getDefault().post(new XmppStatusEvent());
            LogUtils.i(LOG_TAG, " smack authenticated[" + connection.getConnectionCounter() + "] resumed:" + resumed);
            authenticatedTime = SystemTimeService.getInstance().getAppccSystemTime();
            try {
                //上报连接成功事件
                reportConnectedEvent();
            } catch (Exception e) {
                LogUtils.e(LOG_TAG, String.valueOf(e.getMessage()), e);
            }
            //流恢复了，发送presence包，可让对方知道在线
            if (resumed) {
                try {
                    SmackClient.this.connection.sendStanza(new Presence(Presence.Type.available));
                } catch (Exception e) {
                    LogUtils.e(LOG_TAG, String.valueOf(e.getMessage()), e);
                }
            }
            // The status becomes AUTHENTICATED before the resend and query steps below;
            // joinRoomIfNeeded refuses to join rooms unless it is, so group sends made through it
            // depend on this order.
            synchronized (loginLock) {
                loginStatus.set(SmackLoginStatus.AUTHENTICATED);
            }
            ImNotificationHandler.getInstance().resetVibrateOnceForOfflineMsgs();
            ReaderMessageHelper.getInstance().reSendMessageReaderState();
            //检查并重发未发送成功的消息
            try {
                ReSendProcessor.getInstance().reSendGoingMessages(SmackClient.this,true);
                LogUtils.i(LOG_TAG, "ReSendProcessor time to reSend going message");
            } catch (Exception e) {
                LogUtils.e(LOG_TAG, String.valueOf(e.getMessage()));
            }
            // The failed-message resender runs from here until logout or a server or error close
            // calls end().
            failedQueueResender.start();
            // Resetting here makes the next outage start again with the immediate first attempt in
            // tryReconnect.
            retryCount = 0;
            // sendQueryAfterUpdateIq is dropped if the connection lost authentication meanwhile,
            // while sendQueryUnReadIq queues itself instead; the latter also starts its 20 s
            // repeat from here.
            sendQueryAfterUpdateIq("admin@im.example");
            sendQueryUnReadIq();
            IQSenderHelper.getInstance().sendFailedMsgStatusIQ();
            // Stanzas queued while offline are flushed on a worker so this callback does not block
            // on network writes; the flush stops as soon as the connection is no longer
            // authenticated.
            if(pendingStanzas.size() > 0){
                flushPendingAsync();
            }
            LogUtils.i(LOG_TAG, "ServerPingWithAlarmManager.create..start ping pong.");
            MessageReadStatusProcessor.getInstance().sendGetReadStatusForHasUnreadCoundConversation();
        }

        @Override
        public void connectionClosed() {
            super.connectionClosed();
            // A user logout sets CLOSE_BY_USER before disconnecting, so the close caused by its
            // own disconnect is ignored here.
            if (loginStatus.get() == SmackLoginStatus.CLOSE_BY_USER) {
                LogUtils.i(LOG_TAG, "connection maybe closed by user logout.");
                return;
            }
            LogUtils.e(LOG_TAG, "connection maybe closed by server.");
            failedQueueResender.end();
            // Only a close seen while AUTHENTICATED reconnects. A close caused by
            // tryReconnectDelay's logout finds LOST_CONNECTION already set and stops here, so that
            // logout does not start a second reconnect chain.
            if (!loginStatus.compareAndSet(SmackLoginStatus.AUTHENTICATED, SmackLoginStatus.LOST_CONNECTION)) {
                return;
            }
            LogUtils.w(LOG_TAG, "connection closed by server normally and try to reconnect");
            tryReconnect();
        }

        @Override
        public void connectionClosedOnError(Exception e) {
            super.connectionClosedOnError(e);
            // An empty clients map means logoutAll has run, so the error is treated like a user
            // logout.
            if (loginStatus.get() != SmackLoginStatus.CLOSE_BY_USER && !clients.isEmpty()) {
                LogUtils.e(LOG_TAG, "connection closed by error and try to reconnect:" + e.toString(), e);
                boolean tryReconnect = true;
                // Two stream errors change the outcome: undefined_condition still reconnects but
                // first marks all joined rooms as left, while conflict does not reconnect and asks
                // the server whether the token still works.
                if (e instanceof XMPPException.StreamErrorException) {
                    XMPPException.StreamErrorException streamErrorException = (XMPPException.StreamErrorException) e;
                    StreamError streamError = streamErrorException.getStreamError();
                    if (StreamError.Condition.undefined_condition == streamError.getCondition()) {
                        //把已加入的群都标记为已离开
                        MultiUserChatManager chatManager = MultiUserChatManager.getInstanceFor(SmackClient.this.connection);
                        JoinRoomProcessor.markLeaveAllJoinedRooms(chatManager);
                    }else if (StreamError.Condition.conflict == streamError.getCondition()) {
                        //账号在别处登录，先检查token是否仍然有效，不直接重连
                        LogUtils.i(LOG_TAG, "receiver StreamError.Condition.conflict and try to check token.");
                        tryReconnect = false;
                        tryCheckToken();
                    }
                }
                failedQueueResender.end();
                // On conflict the status is still AUTHENTICATED when this returns;
                // onTokenAvailable relies on that, because its compareAndSet from AUTHENTICATED is
                // what starts the reconnect once the token proves valid.
                if (!tryReconnect || !loginStatus.compareAndSet(SmackLoginStatus.AUTHENTICATED,
                        SmackLoginStatus.LOST_CONNECTION)) {
                    return;
                }
                tryReconnect();
                return;
            }
            LogUtils.i(LOG_TAG, "connection maybe closed by user logout.");
        }
    };
    /**
     * ping服务器失败时重连
     */
    private final PingFailedListener pingFailedListener = new PingFailedListener() {
        @Override
        public void pingFailed() {
            // The compareAndSet lets a ping failure and a concurrent close callback start at most
            // one reconnect between them.
            if (loginStatus.compareAndSet(SmackLoginStatus.AUTHENTICATED, SmackLoginStatus.LOST_CONNECTION)) {
                LogUtils.e(LOG_TAG, "continue ping failed and try to reconnect...");
                tryReconnect();
            }
        }
    };

    private void addHeadLineListener() {
        // The processor is obtained for the current account and connection, so it is fetched again
        // for every connection createConnection builds.
        StanzaListener headLineProcessor = HeadLineProcessor.getInstance().getHeadLineProcessor(account, connection);
        connection.addAsyncStanzaListener(headLineProcessor, HEADLINE_FILTER);
    }

    private void addIqListener() {
        // Only IQs of type result are routed to IQProcessor; get, set and error IQs do not pass
        // this filter.
        StanzaListener headLineProcessor = IQProcessor.getInstance().getIQProcessor(account, connection);
        connection.addAsyncStanzaListener(headLineProcessor, IQ_RESULT_FILTER);
    }

    private void registerCallbackListener(final Message message, BaseXMPPMessageListener callbackListener) {
        // Attaches the message and a timeout task to the listener, then schedules that task
        // ReSendProcessor.MAX_RETRY_COUNT seconds out. Only chat and groupchat messages are
        // stored, so a headline ack from sendAckMessage gets a timer that finds nothing to remove.
        // Registering the same stanza id again, as doReSendFailedMessage does, replaces the entry
        // and adds a second timer; whichever timer fires first removes the entry the id holds at
        // that moment.
        callbackListener.setMessage(message);
        final String stanzaId = message.getStanzaId();
        Runnable timeoutRunnable = () -> SmackClient.this.onMessageTimeout(stanzaId);
        callbackListener.setTimoutRunnable(timeoutRunnable);
        //定时检查回执是否超时
        ThreadExecutorUtil.getInstance().getComputationScheduler()
                .scheduleDirect(timeoutRunnable, ReSendProcessor.MAX_RETRY_COUNT, TimeUnit.SECONDS);
        synchronized (listenerLock) {
            if (Message.Type.groupchat.equals(message.getType()) || Message.Type.chat.equals(message.getType())) {
                ackListeners.put(stanzaId, callbackListener);
            }
        }
    }

    private void saveStartConnectTime() {
        // Wall-clock start of the connect attempt, saved in the data_analyst key-value store.
        KeyValueDao.getDao("data_analyst").save("start_connect_time", System.currentTimeMillis());
    }

    public SmackClient(XMPPAccount xmppAccount) {
        // Stores the account's connection settings; no network work happens until login. host may
        // be empty and port 0 here, in which case connectAndLogin fills them from the user's chat
        // server record.
        pendingStanzas = new LinkedBlockingQueue<>();
        loginStatus = new AtomicReference<>(SmackLoginStatus.INIT);
        domain = xmppAccount.getDomain();
        host = xmppAccount.getHost();
        port = xmppAccount.getPort();

        resourceName = xmppAccount.getResourceName();
        password = xmppAccount.getPassword();
        userName = xmppAccount.getUserName();
        account = xmppAccount;
        failedQueueResender = new FailedQueueResendProcessor(xmppAccount);
    }


    public static SmackClient getInstance(XMPPAccount xmppAccount) {
        // Logging in as one user name ends every client of another: each is logged out with
        // CLOSE_BY_USER on an IO thread and removed through the iterator, which a
        // ConcurrentHashMap key set supports during iteration. Clients with the same user name are
        // kept.
        if (clients.size() > 0) {//其他账号的连接退出登录
            for (Iterator<XMPPAccount> iterator = clients.keySet().iterator(); iterator.hasNext(); ) {
                XMPPAccount account = iterator.next();
                if (account.getUserName().equals(xmppAccount.getUserName())) continue;
                final SmackClient otherClient = clients.get(account);
                if (otherClient == null) continue;
                ThreadPoolUtils.executeOnIo(new Runnable() {
                    @Override
                    public void run() {
                        otherClient.logout(SmackLoginStatus.CLOSE_BY_USER);
                    }
                });
                iterator.remove();
            }
        }
        // Double-checked creation under the map's monitor: the second get after locking keeps two
        // threads from both creating a client for the same account.
        SmackClient smackClient = clients.get(xmppAccount);
        if (smackClient == null) {
            synchronized (clients) {
                smackClient = clients.get(xmppAccount);
                if (null == smackClient) {//获得锁后再判断一次，保证只初始化一次
                    smackClient = new SmackClient(xmppAccount);
                    LogUtils.i(LOG_TAG, xmppAccount + ": " + smackClient);
                    clients.put(xmppAccount, smackClient);
                }
            }
        }
        return smackClient;
    }

    private static boolean verifyHostname(String s, SSLSession sslSession) {
        // TLS hostname checks use the platform's default HTTPS hostname verifier.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
    }

    private void createConnection() throws IOException {
        // The DNS lookup of host happens here, so this must run off the main thread; a failed
        // lookup throws an IOException that login's catch turns into a reconnect.
        DomainBareJid serverDomain = JidCreate.domainBareFrom(domain);
        InetAddress inetAddress = InetAddress.getByName(host);
        // A static Smack default, so it applies to every XMPPTCPConnection created afterwards, not
        // only this one.
        XMPPTCPConnection.setUseStreamManagementDefault(false);
        XMPPTCPConnectionConfiguration.Builder configbuilder = XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain(serverDomain)
                .setHostAddress(inetAddress)
                .setPort(port)
                .setResource(resourceName)
                //服务端支持时才使用TLS
                .setSecurityMode(ConnectionConfiguration.SecurityMode.ifpossible).setDebuggerFactory(ReflectionDebuggerFactory.INSTANCE)
                .setCompressionEnabled(false)

                .setUsernameAndPassword(userName, password)
                .setConnectTimeout(CONNECT_TIMEOUT_MS)
                .setSendPresence(true);
        configbuilder.setHostnameVerifier((s, sslSession) -> verifyHostname(s, sslSession));
        // The anonymous subclass reroutes every sendStanza call on this connection into
        // sendOrQueue, and its four update and read methods keep the handled-stanza count and
        // stream session id in IMChatDataDao keyed by this account.
        connection = new XMPPTCPConnection(configbuilder.build()) {
            final IMChatDataDao chatDataDao = IMChatDataDao.getInstance();

            public void updateClientHandledStanzasCount(long value) {
                chatDataDao.updateClientHandledStanzasCount(SmackClient.this.account, value);
            }

            public long readClientHandledStanzasCount() {
                return chatDataDao.readClientHandledStanzasCount(SmackClient.this.account);
            }

            public void updateSmSessionId(String smSessionId) {
                chatDataDao.updateSmSessionId(SmackClient.this.account, smSessionId);
            }

            public String readSmSessionId() {
                return chatDataDao.readSmSessionId(SmackClient.this.account);
            }

            private void sendFromWorker(Stanza stanza) {
                sendOrQueue(stanza);
            }

            // Sends while the socket is connected; otherwise, or when the send throws
            // NotConnectedException or InterruptedException, the stanza goes to pendingStanzas
            // unless it is already queued. Because the failure is absorbed here, callers that
            // catch NotConnectedException around connection.sendStanza do not see it from this
            // connection; the stanza waits for the flush after the next authentication instead.
            private void sendOrQueue(Stanza stanza) {
                if (isConnected()) {
                    try {
                        super.sendStanza(stanza);
                    } catch (SmackException.NotConnectedException | InterruptedException e) {
                        if (!pendingStanzas.contains(stanza)) {
                            SmackClient.this.pendingStanzas.offer(stanza);
                        }
                    }
                } else {
                    if (!pendingStanzas.contains(stanza)) {
                        SmackClient.this.pendingStanzas.offer(stanza);
                    }
                }
            }

            @Override
            public void sendStanza(Stanza stanza) {
                // On the main thread the send is posted to ThreadPoolUtils.executeOnSingle so no
                // network write happens there; on any other thread it runs inline.
                if (ThreadUtils.isMainThread()) {
                    ThreadPoolUtils.executeOnSingle(() -> sendFromWorker(stanza));
                } else {
                    sendOrQueue(stanza);
                }
            }

        };
        // FromMode.USER leaves the from attribute as each stanza sets it.
        connection.setFromMode(XMPPConnection.FromMode.USER);
        // Reconnection is left to this class: the connection callbacks and the ping listener call
        // tryReconnect rather than relying on Smack's ReconnectionManager.
        disableReconnectionListener();
        connection.addConnectionListener(connectionListener);
        // Blocking calls on this connection, such as login and server pings, wait up to 30 s for a
        // reply before giving up with NoResponseException.
        connection.setReplyTimeout(REPLY_TIMEOUT_MS);
        //消息或每5个stanza请求一次流管理ack
        connection.addRequestAckPredicate(Predicate.forMessagesOrAfter5Stanzas());
        // Each listener attaches to this new connection object, which is why they are added here
        // for every connection rather than once per client.
        addChatIncomeListener();
        addHeadLineListener();
        addIqListener();
        addPingFailedListener();
        addMucMsgListener();
        addUnavailablePresenceListener();
    }

    public void tryReconnect() {
        // The delay grows with the attempt count: attempt 1 runs at once, attempts 2 to 10 wait 3
        // s, 11 to 20 wait 10 s, 21 to 50 wait 30 s and later ones 60 s; the initial 10 is
        // overwritten in every branch. For example the 15th call since the last authentication
        // logs retryCount:15 and waits 10 s. A call made when retryCount already equals
        // Integer.MAX_VALUE schedules nothing.
        int delaySeconds = 10;
        int previousCount = retryCount;
        retryCount++;
        if (previousCount < MAX_INT_VALUE) {
            if (retryCount == 1) {
                delaySeconds = 0;
            } else if (retryCount <= 10) {
                delaySeconds = 3;
            } else if (retryCount <= 20) {
                delaySeconds = 10;
            } else {
                if (retryCount <= 50) {
                    delaySeconds = 30;
                } else {
                    delaySeconds = 60;
                }
            }

            LogUtils.d(LOG_TAG, "retryCount:" + retryCount + " delaySeconds=" + delaySeconds);
            tryReconnectDelay(delaySeconds);
        }


    }

    private void addUnavailablePresenceListener() {
        // Answers an unavailable presence about this account with an available presence so the
        // account is shown online again; the send goes through the overridden sendStanza.
        StanzaListener stanzaListener = new StanzaListener() {
            @Override
            public void processStanza(Stanza packet) {
                LogUtils.e(LOG_TAG, "receive unavailable presence from server:" + packet);
                try {
                    connection.sendStanza(new Presence(Presence.Type.available));
                } catch (SmackException.NotConnectedException | InterruptedException e) {
                    LogUtils.e(LOG_TAG, String.valueOf(e.getMessage()), e);
                }
            }
        };
        connection.addSyncStanzaListener(stanzaListener, this::isUnavailablePresenceFromSelf);

    }

    private void doLogin() throws XMPPException, SmackException, IOException, InterruptedException {
        // Logs in only when the socket is up and not yet authenticated; any other state is just
        // logged. A NoResponseException marks LOST_CONNECTION, schedules a reconnect and returns
        // normally, so login's catch does not schedule a second one. AlreadyLoggedInException is
        // logged and otherwise ignored.
        if (connection != null && connection.isConnected() && !connection.isAuthenticated()) {
            try {
                LogUtils.i(LOG_TAG, "mConnection login begin");
                connection.login();
                LogUtils.i(LOG_TAG, "mConnection login end");
            } catch (SmackException.NoResponseException e) {
                String errorMsg = String.valueOf(e.getMessage());
                LogUtils.e(LOG_TAG, errorMsg, e);
                if(errorMsg.contains("stream resumed element")){
                    LogUtils.e(LOG_TAG, "resume timeout and clean the connection");
                }
                if(errorMsg.contains("stream compression feature")){
                    LogUtils.e(LOG_TAG, "stream compression feature timeout and clean the connection");
                }
                synchronized (loginLock){
                    LogUtils.e(LOG_TAG, "login with no response...");
                    loginStatus.set(SmackLoginStatus.LOST_CONNECTION);//设置重连状态、并进行重连
                }
                tryReconnect();
                return;
            } catch (SmackException.AlreadyLoggedInException e) {
                LogUtils.e(LOG_TAG, String.valueOf(e.getMessage()), e);
                LogUtils.e(LOG_TAG, userName + " try to login, and " + connection.getUser() + " is logged in");
            }
        } else {
            LogUtils.i(LOG_TAG, "doLogin mConnection=" + connection);
            if (connection != null) {
                LogUtils.i(LOG_TAG, "doLogin mConnection isConnected=" + connection.isConnected() + ", isAuthenticated=" + connection.isAuthenticated());
            }
        }

    }

    public boolean isConnected() {
        return connection != null && connection.isConnected();
    }

    public boolean isAuthed() {
        return connection != null && connection.isConnected() && connection.isAuthenticated();

    }

    /**
     * 判断是否已经登录openfire并且正常通讯
     * 先判断连接状态，如果没有连接则返回false。再判断是否已验证，如果没有验证则返回false
     * 验证完成后，ping服务器测试应答是否正常
     *
     * @return true 成功
     * false 失败
     */
    public boolean isAuthedAndPingable() {
        // Blocks for a server ping, up to the 30 s reply timeout, so call it off the main thread.
        // A ping that throws or returns false yields false; the method itself only reports and
        // starts no reconnect.
        if (connection == null || !connection.isConnected() || !connection.isAuthenticated()) {
            return false;
        }
        PingManager pingManager = PingManager.getInstanceFor(connection);
        try {
            return pingManager.pingMyServer();
        } catch (SmackException | InterruptedException e) {
            LogUtils.e(LOG_TAG, String.valueOf(e.getMessage()), e);
        }
        LogUtils.e(LOG_TAG, "ping server failed and try to reconnect");
        return false;
    }

    private boolean filterMucMessage(Stanza stanza) {
        // Runs as the second filter of the MUC listener's AndFilter, after the message-type check,
        // so every message stanza stamps lastReceiveMessageTime before it is judged; a true result
        // from filterReceivedMessage lets handleMucMessage process it.
        lastReceiveMessageTime = System.currentTimeMillis();
        return stanza instanceof Message && filterReceivedMessage((Message) stanza);
    }

    private void handleMucMessage(Stanza stanza) throws
            SmackException.NotConnectedException, InterruptedException, SmackException.NotLoggedInException {
        if (stanza instanceof Message) {
            processGroupMessage(((Message) stanza));
        }
    }

    /**
     * 是否是服务器发来的、关于自己账号的unavailable presence
     */
    private boolean isUnavailablePresenceFromSelf(Stanza stanza) {
        // True only for an unavailable presence whose from address has a localpart equal to
        // userName and a domain equal to this client's domain; a from address without a localpart
        // gives false.
        boolean fromMe = false;
        if (stanza instanceof Presence) {
            Presence.Type type = ((Presence) stanza).getType();
            if (Presence.Type.unavailable.equals(type)) {
                Jid jid = stanza.getFrom();
                Part localpartOrNull = jid.getLocalpartOrNull();
                Part domainpart = jid.getDomain();
                if (localpartOrNull != null && domainpart != null) {
                    fromMe = Objects.equals(userName, localpartOrNull.toString()) && Objects.equals(domain, domainpart.toString());
                }
            }
        }
        return fromMe;
    }

    private static void logoutClient(SmackClient smackClient) {
        smackClient.logout(SmackLoginStatus.CLOSE_BY_USER);
    }

    private void onChatMessage(EntityBareJid messageFrom, Message message, Chat chat) {
        // Entry point for ChatManager's incoming listener; filterReceivedMessage also calls
        // processCoupleMessage directly, with a null chat, for chat messages that have no body.
        processCoupleMessage(messageFrom, message, chat);
    }

    /**
     * 在群对应的线程池中接收群消息，并延时回收该线程池
     */
    private void receiveGroupMessage(Message message, String imRoomName) {
        try {
            // Runs on the room's pool thread. The message is received only for the intended user:
            // with no current IM user it must be addressed to this account, otherwise the
            // addressee and this account must both equal the current IM user. For example with no
            // current user, a message to user1 on the user1 account is received. A mismatch or
            // exception skips receipt but still rearms the release timer below.
            String messageToUser = message.getTo().getLocalpartOrNull().toString();
            String currentUser = UserService.getInstance().getCurrentUser().getImUser();
            String userName = account.getUserName();
            if ((TextUtils.isEmpty(currentUser) && messageToUser.equals(userName)) || (messageToUser.equals(currentUser) && userName.equals(messageToUser))) {
                AbstractMessageReceiver.receivedMessage(account, message, connection);
            }
        } catch (Exception e) {
            LogUtils.e(LOG_TAG, e);
        }
        handler.removeMessages(MSG_RELEASE_GROUP_POOL, imRoomName);//取消之前的延时回收，重新计时
        // Each processed message posts a fresh release 60 s out, so a room's pool lives until 60 s
        // after its last processed message and is then shut down only if nothing is queued.
        android.os.Message obtainMessage = android.os.Message.obtain();
        obtainMessage.what = MSG_RELEASE_GROUP_POOL;
        obtainMessage.obj = imRoomName;
        handler.sendMessageDelayed(obtainMessage, GROUP_POOL_RELEASE_DELAY_MS);
    }

    private static void uploadLogFile(final String logTime) {
        // Collects the current user's id, true name and mobile and hands them with logTime to
        // LogUploadHelper for an immediate upload; handleUploadLogCommand calls this on an IO
        // thread.
        User userInfo = UserService.getInstance().getCurrentUser();
        Map<String, String> map = new ArrayMap<>();
        Application application = Utils.getApp();
        String userId = UserService.getInstance().getCurrentUserId();
        map.put("userId", userId);
        map.put("userName", userInfo.getTrueName());
        map.put("mobile", userInfo.getMobile());
        LogUploadHelper.uploadLogFileByNow(application, logTime, map, false);

    }

    private void flushPendingStanzas() {
        // Drains pendingStanzas in FIFO order while the connection stays authenticated; the rest
        // wait for the next login once the check fails. Each send goes through the overridden
        // sendStanza, so a stanza whose write fails is put back at the tail, while other
        // exceptions drop it after logging.
        while (pendingStanzas.size() > 0 && this.connection != null && connection.isAuthenticated()) {
            Stanza stanza = pendingStanzas.poll();
            if (stanza == null) break;
            try {
                this.connection.sendStanza(stanza);
            } catch (Exception e) {
                LogUtils.e(LOG_TAG, e.toString());
            }
        }
    }

    private void doSendCoupleMessage(Message message, BaseXMPPMessageListener callbackListener) {
        sendCoupleStanza(message, callbackListener);
    }

    private void doSendGroupMessage(Message message, BaseXMPPMessageListener callbackListener) {
        sendGroupStanza(message, callbackListener);
    }

    private void onTokenAvailable(JsonRestResponse jsonRestResponse) {
        LogUtils.i(LOG_TAG, "token is available : body=" + jsonRestResponse.getBody());
        // Called when the server reports the token still valid after a conflict stream error; the
        // client then reconnects, provided its status is still AUTHENTICATED as the conflict path
        // left it.
        if (loginStatus.compareAndSet(SmackLoginStatus.AUTHENTICATED, SmackLoginStatus.LOST_CONNECTION)) {
            tryReconnect();
        }
    }

    private static void handleTokenInvalidOnMain() {
        // Runs on the main thread. Unless the login screen is already on top, it shows the
        // token-invalid toast and finishes activities through AppManager with a LOGOUT result and
        // MainActivity; the float-destroy event is posted in every case, even with no activity on
        // top.
        final Activity topActivity = AppManager.getInstance().getTopActivity();
        if (topActivity != null) {
            if (!topActivity.getClass().equals(LoginActivity.class)) {
                RecordToastUtils.s(XiaohuiApp.getApp().getString(R.string.login_token_invalid_for_another_login));
                AppManager.getInstance().finishAllActivity(Activity.RESULT_OK, new Intent().putExtra("RESULT", "LOGOUT"), MainActivity.class);
            }
        }
        new DestroyFloatEvent().post();
    }

    private static void onTokenInvalid(int code, String msg) {
        // Logs out through the API, then clears every pending callback and message on the
        // ThreadUtils main handler before posting the UI step; this client's own handler is a
        // separate instance and keeps its messages.
        UserApiService.getInstance().logout();
        LogUtils.i(LOG_TAG, "token is invalid,logout with errCode=" + code + " msg=" + msg);
        ThreadUtils.getMainHandler().removeCallbacksAndMessages(null);
        XiaohuiApp.getApp().postMain(SmackClient::handleTokenInvalidOnMain);
    }

    private void joinRoom(String imRoomName) {
        try {
            // Joins without history (joinSynch false) and only logs failures; tryJoin runs this on
            // a short-task thread.
            MultiUserChatManager chatManager = MultiUserChatManager.getInstanceFor(connection);
            MultiUserChat multiUserChat = chatManager.getMultiUserChat(JidCreate.entityBareFrom(imRoomName));
            joinRoomIfNeeded(multiUserChat, false);
        } catch (Exception e) {
            LogUtils.e(LOG_TAG, String.valueOf(e.getMessage()), e);
        }

    }

    private void reconnectAllClients() {
        synchronized (clientsLock) {
            // Walks every client: those closed by the user or already logging in are skipped, as
            // are those fully connected and authenticated; each remaining one is reconnected at
            // once through tryReconnectDelay(0), which logs it out and then logs in on this
            // thread.
            for (SmackClient client : clients.values()) {
                SmackLoginStatus loginStatus = client.loginStatus.get();
                if (loginStatus == SmackLoginStatus.CLOSE_BY_USER || loginStatus == SmackLoginStatus.LOGINING) {
                    LogUtils.i(LOG_TAG, "smackClient loginStatus=" + loginStatus);
                    continue;
                }
                AbstractXMPPConnection connection = client.connection;
                if (connection != null && connection.isConnected() && connection.isAuthenticated()) continue;
                client.tryReconnectDelay(0);//未连接或未认证，立即重连
            }
        }
    }

    public void tryReconnect(boolean andAlarm) {
        // Reconnects all clients rather than only this one, and only when the app reports a
        // network; the work runs on the short-task pool because login does network I/O.
        if (!XiaohuiApp.getApp().isConnected()) {
            LogUtils.w(LOG_TAG, "can not send available because network is not available");
            return;
        }
        ThreadPoolUtils.executeOnShortTask(() -> reconnectAllClients());
    }

    private void retryLogin() {
        login();
    }

    /**
     * 该方法需要在后台线程运行，否则会报NetworkOnMainThread
     *
     * @throws IOException          IO异常
     * @throws InterruptedException 中断异常
     */
    private void connectAndLogin() throws IOException, XMPPException, SmackException, InterruptedException {
        // A missing host or a port of 0 is filled from the current user's chat server record and
        // kept in the fields for later attempts; if either is still missing, the status goes from
        // LOGINING to LOST_CONNECTION and the backoff reconnect is scheduled.
        if (TextUtils.isEmpty(host) || port == 0) {
            User user = UserService.getInstance().getCurrentUser();
            long chatServerId = user.getChatServerId();
            ChatServerInfo chatServer = ChatServerService.getInstance().getChatServer(chatServerId);
            host = chatServer.getOpenfireXmppHost();
            port = chatServer.getOpenfireXmppPort();
        }
        LogUtils.d(LOG_TAG, "Connecting to server " + host + ":" + port);
        LogUtils.i(LOG_TAG, "userName:" + userName + " password:******  logining");
        // An empty user name ends the attempt by throwing; login's catch then marks
        // LOST_CONNECTION, unless closed by the user, and schedules a reconnect.
        if (TextUtils.isEmpty(userName)) {
            throw new InterruptedException("userName is null, user maybe logout!");
        }
        if (TextUtils.isEmpty(host) || port == 0) {
            loginStatus.compareAndSet(SmackLoginStatus.LOGINING, SmackLoginStatus.LOST_CONNECTION);
            tryReconnect();
            return;
        }
        // connection is null after every logout, so each attempt normally starts with a new
        // connection and freshly attached listeners.
        if (connection == null) {
            createConnection();
        }
        LogUtils.i(LOG_TAG, "Calling connect : " + connection);
        if (connection != null && !connection.isConnected()) {
            try {
                // lastReceiveMessageTime is reset so it reflects only messages received on this
                // connection.
                saveStartConnectTime();
                LogUtils.i(LOG_TAG, "mConnection connect begin");
                lastReceiveMessageTime = 0L;
                connection.connect();
                LogUtils.i(LOG_TAG, "mConnection connect end");
            } catch (SmackException.AlreadyConnectedException e) {
                LogUtils.e(LOG_TAG, String.valueOf(e.getMessage()), e);
            } catch (SmackException.NoResponseException noResponse) {
                String message = noResponse.getMessage();
                if (message != null && message.contains("establishing TLS")) {
                    LogUtils.e(LOG_TAG, "establishing TLS timeout and clean the connection", noResponse);
                }else if (message != null && message.contains("SASL mechanisms stream feature from server")) {
                    LogUtils.e(LOG_TAG, "SASL mechanisms stream feature from server timeout and clean the connection", noResponse);
                }
                // Rethrown so login's catch marks LOST_CONNECTION and schedules a reconnect; the
                // AlreadyConnectedException above is tolerated and login continues.
                throw noResponse;
            }
        }
        // Posted again once the socket is up, before authentication starts.
        EventBus.getDefault().post(new XmppStatusEvent());
        doLogin();
        LogUtils.i(LOG_TAG, "login() Called end");
    }

    /**
     * 登录
     * 1. 已被用户关闭或已认证时不登录
     * 2. 当前用户与该xmpp账号不符或网络不可用时不登录
     * 3. 连接状态不一致时先断开，再连接并登录，失败则重连
     */
    @WorkerThread
    public synchronized void login() {
        // synchronized, so a second caller waits and, if the first succeeded, returns at one of
        // these early checks. Nothing changes when the user closed the client, it is already
        // authenticated, a different IM user is current, or there is no network; an empty current
        // IM user does not block the login.
        if (loginStatus.get() == SmackLoginStatus.CLOSE_BY_USER) {
            LogUtils.i(LOG_TAG, "loginStatus: CLOSE_BY_USER");
            return;
        }
        if (loginStatus.get() == SmackLoginStatus.AUTHENTICATED) {
            LogUtils.i(LOG_TAG, "loginStatus: AUTHENTICATED");
            return;
        }
        String currentUserName = UserService.getInstance().getCurrentUser().getImUser();
        if (!userName.equals(currentUserName) && !TextUtils.isEmpty(currentUserName)) {//当前用户与期望登录xmpp的用户不符合
            LogUtils.i(LOG_TAG, "userName=" + userName + ", currentUserName=" + currentUserName);
            return;
        }
        if (!NetworkUtils.isConnected()) {
            LogUtils.i(LOG_TAG, "Network unavailable");
            return;
        }
        LogUtils.i(LOG_TAG, "login() Called begin");
        // tryStartLogin moves the status to LOGINING; while it stays there, reconnectAllClients
        // and later tryStartLogin calls leave this client alone.
        if (!tryStartLogin()) {
            return;
        }
        EventBus.getDefault().post(new XmppStatusEvent());
        try {
            // A connection still flagged connected or authenticated is torn down first; logout
            // sets LOST_CONNECTION and nulls the field, so connectAndLogin builds a new connection
            // and the status stays LOST_CONNECTION until authenticated() sets AUTHENTICATED.
            if (connection != null && (connection.isConnected() || connection.isAuthenticated())) {
                LogUtils.w(LOG_TAG, "user connection has been lost but the 'connected' or 'authenticated' variable isn't correct");
                logout(SmackLoginStatus.LOST_CONNECTION);//重连之前先断开
            }
            LogUtils.i(LOG_TAG, "loginCall..");
            connectAndLogin();
        } catch (Exception e) {
            LogUtils.d(LOG_TAG, "login failed and reconnect\n" + e);
            synchronized (loginLock) {
                // A user logout during the attempt keeps CLOSE_BY_USER here, which the first check
                // of login honours on the next try.
                if (loginStatus.get() != SmackLoginStatus.CLOSE_BY_USER) {
                    loginStatus.set(SmackLoginStatus.LOST_CONNECTION);
                }
            }
            tryReconnect();
        }
    }

    private boolean tryStartLogin() {
        // Called only from the synchronized login, so the check-then-set does not race with
        // itself. Any state other than the three rejected ones, such as INIT or LOST_CONNECTION,
        // becomes LOGINING and returns true.
        SmackLoginStatus smackLoginStatus = loginStatus.get();
        if (SmackLoginStatus.LOGINING == smackLoginStatus || SmackLoginStatus.AUTHENTICATED == smackLoginStatus || SmackLoginStatus.CLOSE_BY_USER == smackLoginStatus) {
            LogUtils.i(LOG_TAG, "user is already " + smackLoginStatus);
            return false;
        }
        synchronized (loginLock) {
            LogUtils.i(LOG_TAG, "user is " + smackLoginStatus + " try to login ...");
            loginStatus.set(SmackLoginStatus.LOGINING);
        }
        return true;
    }


    public synchronized void logout(SmackLoginStatus loginStatus) {
        // The status is set before disconnect so the resulting connectionClosed callback sees it:
        // CLOSE_BY_USER is ignored there, and LOST_CONNECTION fails that callback's compareAndSet
        // from AUTHENTICATED, so neither starts another reconnect. A client with no connection is
        // left untouched, status included.
        if (connection == null) return;
        LogUtils.i(LOG_TAG, "user logout normally:" + loginStatus);
        failedQueueResender.end();
        this.loginStatus.set(loginStatus);
        if (pingManager != null) {
            pingManager.unregisterPingFailedListener(pingFailedListener);
            pingManager = null;
        }
        if (connection != null) {
            LogUtils.i(LOG_TAG, "Connection Disconnecting");
            connection.disconnect();
        }
        connection = null;
        LogUtils.i(LOG_TAG, "mConnection = null");
    }

    /**
     * openfire server处理完消息后的回调，包括服务端接收和处理的消息
     */
    public void msgSendingFeedback(Message message) {
        // Callback given to GroupChatMsgReceiver in filterReceivedMessage for the server's echo of
        // our own message. A not_acceptable error retries through the listener; any other error is
        // only logged. Without an error, an xh-data payload whose data-type or type is ChatLet
        // completes at once through sendSucceed; other non-empty payloads complete only if a
        // listener is still registered for the stanza id. A message without the extension or with
        // empty data changes nothing.
        StanzaError error = message.getError();
        if (error != null) {// 消息发送不成功
            StanzaError.Condition errorCondition = error.getCondition();
            if (errorCondition != null) {
                if (StanzaError.Condition.not_acceptable.equals(errorCondition)) {// 服务端拒绝消息
                    LogUtils.w(LOG_TAG, "openfire reject the message :" + message.toXML(null));
                    retrySendMessage(message.getStanzaId());
                    return;
                }

            }
            LogUtils.e(LOG_TAG, "openfire receive the message feedback with unknown error:" + message.toXML(null));
        } else {
            LogUtils.i(LOG_TAG, "message send from me without error and we try to receive it again if it not exits locally");
            ExtensionElement extension = message.getExtension("xh-data", "jabber:client");
            if (extension instanceof DataExtension) {
                String data = ((DataExtension) extension).getData();

                if (!TextUtils.isEmpty(data)) {
                    ExtendData extendData = new ExtendData(data);
                    String type = extendData.getType();
                    if (extendData.getDataType().equalsIgnoreCase("ChatLet") ||
                            type.equalsIgnoreCase("ChatLet")) {
                        sendSucceed(message);
                    } else {
                        receiptMessageAckFromServer(message.getStanzaId());
                    }
                }
            }

        }
    }


    public void sendAckMessage(String stanzaId, String extendData, String message2JID) {
        try {
            // Sends a headline with an empty body and the ack data to the given address. Headline
            // messages are not stored in ackListeners, so the logging callback is not reached
            // through the ack map; a malformed address is printed and the ack dropped.
            EntityBareJid jid = JidCreate.entityBareFrom(message2JID);
            Message message = buildExtendedMessage(stanzaId, "", StringUtils.filterIllegalXMLChar(extendData), jid, null, Message.Type.headline, false);
            LogUtils.d(LOG_TAG, "Sending ack message to :" + message2JID + " messageId=" + stanzaId + " extendData=" + extendData + " message.toXML=" + message.toXML(null));
            sendCoupleStanza(message, new AbstractNormalXMPPMessageListener() {
                @Override
                public void callback(int errorCode, String stanzaId, int resId, Message packet) {

                    LogUtils.i(LOG_TAG, "ack send result:code=" + errorCode + " stanzaId=" + stanzaId);
                }

            });
        } catch (XmppStringprepException e) {
            e.printStackTrace();
        }

    }

    public void receiptMessageAckFromServer(String stanzaId) {
        receiptMessageAckFromServer(stanzaId, null);
    }

    public void receiptMessageAckFromServer(String stanzaId, Long createTime) {

        BaseXMPPMessageListener callbackListener;
        synchronized (listenerLock) {
            // A server receipt counts only while the listener is still registered and holds its
            // message; a receipt arriving after a timeout or retry removed the listener is
            // ignored. createTime, when given, is forwarded to CommonMessageService.
            if (ackListeners.containsKey(stanzaId)) {
                callbackListener = ackListeners.get(stanzaId);
            } else {
                callbackListener = null;
            }
        }
        if (callbackListener == null || callbackListener.getMessage() == null) {
            return;
        }
        sendSucceed(callbackListener.getMessage(), createTime);
    }

    /**
     * 过滤收到的消息：群消息经检查后交给群消息监听处理，无body的单聊消息直接处理
     *
     * @return true 时进入群消息的监听处理
     */
    private boolean filterReceivedMessage(Message message) {
        try {
            GroupChatMsgReceiver.getInstance().groupMessageFeedback(account, message, this::msgSendingFeedback);

            // Every message is first offered to GroupChatMsgReceiver's feedback check, with
            // msgSendingFeedback as the callback, before any type check.
            String messageFromDomain = message.getFrom().getDomain().toString();
            String messageToUser = message.getTo().getLocalpartOrNull().toString();
            String currentUser = UserService.getInstance().getCurrentUser().getImUser();
            String userName = this.account.getUserName();
            LogUtils.d(LOG_TAG, "pre receive a group message:type=" + message.getType() + " curUser=" + currentUser + " msgId=" + message.getStanzaId() + " body=" + message.getBody());
            // A group message qualifies when its type is groupchat, it comes from the fixed
            // conference domain with a stanza id, and it is meant for the current user or no IM
            // user is current; GroupChatMsgReceiver then decides. Every other path, including an
            // exception from a missing to-localpart, returns false, so handleMucMessage sees only
            // accepted group messages.
            if (Message.Type.groupchat.equals(message.getType()) && "conference.im.example".equals(messageFromDomain) && !TextUtils.isEmpty(message.getStanzaId())) {// 消息type为群聊，且会话id不为空
                /** 消息的接收者需要是当前用户 */
                if (TextUtils.isEmpty(currentUser) || (currentUser.equals(messageToUser) && currentUser.equals(userName))) {
                    SmackGroupMsgReceiveLog.getInstance().appendSmackFilterLogStart(message);
                    boolean isReceive = GroupChatMsgReceiver.getInstance().doCheckBeforeReceive(account, message);
                    LogUtils.d(LOG_TAG, "check group message. messageId=" + message.getStanzaId() + " shouldReceive=" + isReceive);
                    SmackGroupMsgReceiveLog.getInstance().appendSmackFilterLogEnd(message, isReceive);
                    /** 返回true ,则进入XMPP消息的监听处理*/
                    return isReceive;
                }
                LogUtils.d(LOG_TAG, "group message error:curUser=" + currentUser + " toUser=" + messageToUser + " xmppUser=" + userName);
            } else if (Message.Type.chat.equals(message.getType())) {
                // Chat messages with no body are processed here directly with a null Chat, and the
                // method still returns false for them.
                EntityBareJid messageFrom = message.getFrom().asEntityBareJidIfPossible();
               if(null != messageFrom && message.getBodies().isEmpty()){
                   processCoupleMessage(messageFrom,message, null);
               }
            }
        } catch (Exception e) {
            LogUtils.e(LOG_TAG, "filterPacketSafe Exception " + e);
        }
        return false;
    }

    private void processGroupMessage(Message message) {
        try {
            Jid from = message.getFrom();
            LogUtils.d(LOG_TAG, "receiving a group message. messageId=" + message.getStanzaId() + " from=" + from);
            User currentUser = UserService.getInstance().getCurrentUser();
            // Without a current user or a sender the message is dropped. A room not found in the
            // local database for this user is received at once on the listener thread, bypassing
            // the per-room pool and the addressee check of receiveGroupMessage.
            if (currentUser == null || from == null || TextUtils.isEmpty(from.toString())) {
                LogUtils.w(LOG_TAG, "parsePacketSafe user is null");
                return;
            }
            String curUser = currentUser.getUserAtDomain();
            String roomAtDomain = from.getLocalpartOrNull() + "@" + from.getDomain().toString();
            ChatRoomEntity chatRoomEntity = IMChatDataDao.getInstance().getChatRoomEntity(curUser, roomAtDomain);
            if (chatRoomEntity == null) {
                AbstractMessageReceiver.receivedMessage(account, message, connection);
                return;
            }
            String imRoomName = chatRoomEntity.getImRoomName();
            //每个群使用单线程的线程池按顺序接收消息
            synchronized (groupThreadPools) {
                ThreadPoolExecutor executor = groupThreadPools.get(imRoomName);
                if (null == executor) {
                    // One core and one maximum thread over a queue of Integer.MAX_VALUE capacity,
                    // so a room's tasks run one after another in submission order.
                    executor = new ThreadPoolExecutor(1, 1, 0,
                            TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(MAX_INT_VALUE), new ThreadFactorySafe("groupThreadPools"));
                    groupThreadPools.put(imRoomName, executor);
                }
                handler.removeMessages(MSG_RELEASE_GROUP_POOL, imRoomName);//有新消息，取消延时回收
                executor.execute(() -> receiveGroupMessage(message, imRoomName));
            }
        } catch (Exception e) {
            LogUtils.e(LOG_TAG, e);
        }
    }

    /**
     * 上传日志文件
     * @param message the Message that is uploadLog
     * @return true if the message was an upload log command
     */
    private boolean handleUploadLogCommand(Message message) {
        // Recognizes an xh-data JSON payload whose data-type is uploadLog and starts an upload on
        // an IO thread with its logTime, which optString yields as empty when absent. Non-JSON
        // data and any other data-type return false, so the caller keeps processing the message.
        ExtensionElement extension = message.getExtension("xh-data", "jabber:client");
        if (extension instanceof DataExtension) {
            String data = ((DataExtension) extension).getData();
            try {
                JSONObject jsonObject = new JSONObject(data);
                String dataType = jsonObject.optString("data-type");
                if("uploadLog".equals(dataType)){
                    String logTime = jsonObject.optString("logTime");
                    ThreadPoolUtils.executeOnIo(() -> uploadLogFile(logTime));
                    return true;
                }
            } catch (Exception e) {
                LogUtils.e(LOG_TAG, e.toString());
            }
        }
        return false;
    }

    private void processCoupleMessage(EntityBareJid messageFrom, Message message, Chat chat) {

            try {
                String messageFromDomain = messageFrom.getDomain().toString();
                String messageToUser = message.getTo().getLocalpartOrNull().toString();
                String currentUser = UserService.getInstance().getCurrentUser().getImUser();
                String userName = this.account.getUserName();
                // The receive time is stamped before any check, so messages rejected below still
                // count as traffic.
                lastReceiveMessageTime = System.currentTimeMillis();
                LogUtils.d(LOG_TAG, "receiving a couple message:type=" + message.getType() + " curUser=" + currentUser + " msgId=" + message.getStanzaId());

                // An uploadLog command in a normal-type message is consumed here and is neither
                // received nor matched against pending sends.
                if(Message.Type.normal == message.getType() && handleUploadLogCommand(message)){
                    return;
                }
                AbstractMessageReceiver instance = CoupleChatMsgReceiver.getInstance();
                // Only messages from the fixed IM domain with a stanza id are checked and
                // received, under the same addressee rule as group messages. A message addressed
                // to another user returns early; every other path, including a filter rejection,
                // reaches notifyMessageSent, which completes a pending send of ours with this
                // stanza id.
                if ("im.example".equals(messageFromDomain) && !TextUtils.isEmpty(message.getStanzaId())) {// 会话id不为空
                    /** 如果收到单聊消息，需要判断消息过滤器判断此消息是否可以处理*/
                    boolean isReceive = instance.doCheckBeforeReceive(account, message);
                    if (isReceive) {
                        /** 消息的接收者需要是当前用户*/
                        if (TextUtils.isEmpty(currentUser) || (currentUser.equals(messageToUser) && currentUser.equals(userName))) {
                            AbstractMessageReceiver.receivedMessage(account, message, connection);
                        } else {
                            LogUtils.w(LOG_TAG, "couple message error:curUser=" + currentUser + " toUser=" + messageToUser + " xmppUser=" + userName);
                            return;
                        }
                    }
                }

                //如果是自己发送中的消息，回调发送成功
                notifyMessageSent(message);
            } catch (Exception e) {
                LogUtils.e(LOG_TAG, e);
            }
    }

    private void flushPendingAsync() {
        ThreadPoolUtils.executeOnSingle(this::flushPendingStanzas);
    }

    private void notifyMessageSent(Message message){
        // A blank stanza id or one without a listener does nothing; otherwise the listener is
        // removed and called with code 0, so a later server receipt for the same id finds nothing
        // to complete.
        String stanzaId = message.getStanzaId();
        synchronized (listenerLock) {
            if (StringUtils.isNotBlank(stanzaId)) {
                if (ackListeners.containsKey(stanzaId)) {
                    BaseXMPPMessageListener callbackListener = ackListeners.remove(stanzaId);
                    if (null != callbackListener) {
                        callbackListener.callback(0, message.getStanzaId(), R.string.user_im_send_apply_successful, message);
                    }
                }
            }
        }
    }

    public static void logoutAll() {
        try {
            // Each logout is queued on an IO thread before the map is cleared, so the clients are
            // usually logged out after leaving the map; connectionClosedOnError checks for the
            // empty map to skip reconnecting.
            for (SmackClient smackClient : clients.values()) {
                ThreadPoolUtils.executeOnIo(() -> logoutClient(smackClient));
            }
            clients.clear();
        } catch (Exception e) {
            LogUtils.e(LOG_TAG, String.valueOf(e.getMessage()), e);
        }
    }

    private void sendCoupleStanza(Message message, BaseXMPPMessageListener callbackListener) {
        LogUtils.i("SendMsg>>SmackClient", "send couple message. messageId=" + message.getStanzaId()+",message="+message.getBody());
        // The send is recorded for analytics and the ack listener and timeout are registered
        // before any send attempt, so even a missing connection goes through retrySendMessage,
        // which needs that entry.
        XmppSendMsgBean.addDataAnalystBean(message);
        Jid to = message.getTo();
        // The destination is reduced to its bare localpart@domain before ChatManager opens the
        // chat with it.
        String toJID = to.getLocalpartOrNull() + "@" + to.getDomain();
        try {
            registerCallbackListener(message, callbackListener);//登记回执及超时的监听
            if (connection == null) {
                retrySendMessage(message.getStanzaId());
                return;
            }
            EntityBareJid jid = JidCreate.entityBareFrom(toJID);
            ChatManager chatManager = ChatManager.getInstanceFor(connection);
            chatManager.setXhmtlImEnabled(true);
            chatManager.chatWith(jid);
            if(message.getBody() == null){
                message.setBody("");
            }
            connection.sendStanza(message);
        } catch (SmackException.NotConnectedException e) {
            LogUtils.e(LOG_TAG, "sendCoupleMessage had not connect exception and retry. id:" + message.getStanzaId());
            retrySendMessage(message.getStanzaId());
        } catch (XmppStringprepException e) {
            LogUtils.e(LOG_TAG, "sendCoupleMessage failed because happed xmpp string exception. id:" + message.getStanzaId());
            sendFailed(message.getStanzaId(), "XmppStringprepException");
        } catch (InterruptedException e) {
            LogUtils.e(LOG_TAG, "sendCoupleMessage had an exception and retry. id:" + message.getStanzaId() + " exception:" + e.toString());
            retrySendMessage(message.getStanzaId());
        }
    }

    private void sendGroupStanza(Message message, BaseXMPPMessageListener callbackListener) {
        XmppSendMsgBean.addDataAnalystBean(message);
        Jid to = message.getTo();
        String roomServerJID = to.getLocalpartOrNull() + "@" + to.getDomain().toString();
        // Same order as the couple path: listener first, then a null connection retries. The room
        // is joined on demand with history since the latest successful message; a false from
        // joinRoomIfNeeded, meaning the client is not AUTHENTICATED, retries. Connection, timeout
        // and join errors retry, while addressing and non-MUC errors fail the message.
        registerCallbackListener(message,callbackListener);
        if (connection == null) {
            retrySendMessage(message.getStanzaId());
            return;
        }
        try {
            EntityBareJid jid = JidCreate.entityBareFrom(roomServerJID);//发群消息，传群Jid
            MultiUserChatManager mucManager = MultiUserChatManager.getInstanceFor(connection);
            MultiUserChat multiUserChat = mucManager.getMultiUserChat(jid);
            boolean isJoined = joinRoomIfNeeded(multiUserChat, true);
            if (isJoined) {
                if(message.getBody() == null){
                    message.setBody("");
                }
                    multiUserChat.sendMessage(message);
            } else {
                retrySendMessage(message.getStanzaId());
            }
        } catch (SmackException.NotConnectedException e) {
            LogUtils.e(LOG_TAG, "sendGroupMessage had not connect exception and retry. id:" + message.getStanzaId());
            retrySendMessage(message.getStanzaId());
        } catch (SmackException.NoResponseException | InterruptedException e) {
            LogUtils.e(LOG_TAG, "sendGroupMessage had an exception and retry. id:" + message.getStanzaId() + " exception:" + e.toString());
            retrySendMessage(message.getStanzaId());
        } catch (MultiUserChatException.NotAMucServiceException | XmppStringprepException e) {
            LogUtils.e(LOG_TAG, "sendGroupMessage had an exception and failed. id:" + message.getStanzaId() + " exception:" + e.toString());
            sendFailed(message.getStanzaId(), "MultiUserChatException.NotAMucServiceException | XmppStringprepException");
        } catch (XMPPException.XMPPErrorException e) {
            LogUtils.e(LOG_TAG, "join room failed with receive a error presence response.id:" + message.getStanzaId());
            retrySendMessage(message.getStanzaId());
        }
    }

    public void sendCoupleMessage(String stanzaId, String message, String extendData, String toUserAtDomain, BaseXMPPMessageListener callbackListener) {
        sendCoupleMessage(stanzaId, message, extendData, toUserAtDomain, Message.Type.chat, callbackListener);
    }

    public void sendCoupleMessage(String stanzaId, String message, String extendData, String toUserAtDomain, Message.Type messageType, BaseXMPPMessageListener callbackListener) {
        LogUtils.d("SendMsg>>SmackClient", "Sending couple message to :" + toUserAtDomain + " messageId=" + stanzaId + " body=" + message);
        try {
            // Enriches extendData before building the message: public users get destroy_time for
            // this peer, mobile_create_time takes create_time when it is non-zero and the app
            // clock otherwise, and client_create_time takes the device clock. For
            // {"create_time":0} the app clock value goes into mobile_create_time. Any failure
            // here, unparseable JSON included, reports the send failed with the reason
            // XmppStringprepException.
            User userInfo = UserService.getInstance().getCurrentUser();
            JSONObject jsonObject = new JSONObject(extendData);
            if(userInfo.isPublic()){
                jsonObject.put("destroy_time", DestoryMsgHelper.getInstance().getDestroyState(toUserAtDomain));
            }
            long appccSystemTime = SystemTimeService.getInstance().getAppccSystemTime();

            long createTime = jsonObject.optLong("create_time");
            if (0 != createTime) {
                jsonObject.put("mobile_create_time", createTime);
            }else{
                jsonObject.put("mobile_create_time", appccSystemTime);
            }
            jsonObject.put("client_create_time",System.currentTimeMillis());
            extendData = jsonObject.toString();

            EntityBareJid toid = JidCreate.entityBareFrom(toUserAtDomain);
            Message mess = buildExtendedMessage(stanzaId, StringUtils.filterIllegalXMLChar(message), StringUtils.filterIllegalXMLChar(extendData), toid, null, messageType, false);
            // The send itself runs on ThreadPoolUtils.executeOnSingle, the executor also used to
            // flush pending stanzas.
            ThreadPoolUtils.executeOnSingle(() -> doSendCoupleMessage(mess, callbackListener));
        } catch (Exception e) {
            sendFailed(stanzaId, "XmppStringprepException");
        }
    }

    public void sendSucceed(Message message) {
        LogUtils.i(LOG_TAG, "message send success. messageId=" + message.getStanzaId());
        CommonMessageService.getInstance().sendSuccessWithAck(message, account);
        synchronized (listenerLock) {
            // CommonMessageService is told of the success whether or not a listener exists. A
            // found listener is removed and called with code 0, and only then is the analytics ack
            // recorded; an AbstractComplexChatletDisplayListener is put back first, so it stays in
            // ackListeners and can be completed again or timed out.
            BaseXMPPMessageListener callbackListener = this.ackListeners.remove(message.getStanzaId());
            if (callbackListener != null) {
                if(callbackListener instanceof AbstractComplexChatletDisplayListener){
                    this.ackListeners.put(message.getStanzaId(), callbackListener);
                }
                callbackListener.callback(0, message.getStanzaId(), R.string.user_im_send_apply_successful, message);
                RecvSendAckBean.addDataAnalystBean(message, message.getStanzaId());
            }
        }
    }

    public void sendSucceed(Message message, Long createTime) {
        LogUtils.i(LOG_TAG, "message send success. messageId=" + message.getStanzaId());
        // Same as the one-argument form, except createTime is forwarded to CommonMessageService.
        CommonMessageService.getInstance().sendSuccessWithAck(message, account, createTime);
        synchronized (listenerLock) {
            BaseXMPPMessageListener callbackListener = this.ackListeners.remove(message.getStanzaId());
            if (callbackListener != null) {
                if(callbackListener instanceof AbstractComplexChatletDisplayListener){
                    this.ackListeners.put(message.getStanzaId(), callbackListener);
                }
                callbackListener.callback(0, message.getStanzaId(), R.string.user_im_send_apply_successful, message);
                RecvSendAckBean.addDataAnalystBean(message, message.getStanzaId());
            }
        }

    }

    public void sendFailed(String messageId, String failReason) {
        LogUtils.e(LOG_TAG, "message send failed. messageId:" + messageId);
        // The failure is persisted and broadcast even with no listener. A listener, if any, is
        // called with code -3 but stays in ackListeners, so its timeout task can still fire later.
        CommonMessageService.getInstance().saveAndBroadcastFailed(messageId, account);
        Message message = null;
        synchronized (listenerLock) {
            BaseXMPPMessageListener callbackListener = this.ackListeners.get(messageId);
            if (callbackListener != null) {
                message = callbackListener.getMessage();
                callbackListener.callback(-3, messageId, R.string.user_im_send_failed, message);
            }
        }
        if (message != null) {
            FailSendMsgBean.addDataAnalystBean(message, failReason);
        }
    }

    private void retrySendMessage(String stanzaId) {

        BaseXMPPMessageListener callbackListener;
        synchronized (listenerLock) {
            // The entry is removed before the listener's own retry-or-fail decision; a stanza id
            // with no entry, such as that of a headline ack, does nothing.
            callbackListener = ackListeners.remove(stanzaId);
            if (callbackListener != null) {
                callbackListener.sendFailedWithTryAgainOrNot();
            }
        }
    }

    private boolean joinRoomIfNeeded(final MultiUserChat multiUserChat, boolean joinSynch) throws
            XmppStringprepException, XMPPException.XMPPErrorException, SmackException.NoResponseException, SmackException.NotConnectedException, InterruptedException, MultiUserChatException.NotAMucServiceException {
        // Double-checked join: isJoined and the AUTHENTICATED status are tested before and again
        // inside synchronized(multiUserChat), so two senders to one room join it once. Returns
        // false only when the client is not AUTHENTICATED. A join with no response forces this
        // nickname out of the room and tries once more, and a second failure propagates; the
        // status listeners are added after each successful join.
        final String roomAtDomain = multiUserChat.getRoom().toString();
        if (!multiUserChat.isJoined()) {
            if (loginStatus.get() != SmackLoginStatus.AUTHENTICATED) {
                LogUtils.i(LOG_TAG, "join room failed:" + roomAtDomain + ", current status is " + loginStatus.get());
                return false;
            }
            synchronized (multiUserChat) {//防止多个线程同时加入同一个群
                if (!multiUserChat.isJoined()) {
                    if (loginStatus.get() != SmackLoginStatus.AUTHENTICATED) {
                        LogUtils.i(LOG_TAG, "no need to join room:" + roomAtDomain + ", current status is " + loginStatus.get());
                        return false;
                    }
                    LogUtils.i(LOG_TAG, "begin to join room:" + roomAtDomain);
                    MucEnterConfiguration enterConfig = buildRoomEnterConfiguration(roomAtDomain, multiUserChat, joinSynch).build();
                    try {
                        multiUserChat.join(enterConfig);
                        multiUserChat.addParticipantStatusListener(JoinRoomProcessor.participantStatusListener);
                        multiUserChat.addUserStatusListener(JoinRoomProcessor.userStatusListener);
                    } catch (SmackException.NoResponseException e) {
                        JoinRoomProcessor.forceLeave(multiUserChat, Resourcepart.from(account.getUserName()));
                        multiUserChat.join(enterConfig);
                        multiUserChat.addParticipantStatusListener(JoinRoomProcessor.participantStatusListener);
                        multiUserChat.addUserStatusListener(JoinRoomProcessor.userStatusListener);
                    }
                    return true;
                } else {
                    LogUtils.i(LOG_TAG, "user had joined room:" + roomAtDomain);
                    return true;
                }
            }
        } else {
            LogUtils.i(LOG_TAG, "user had already joined room:" + roomAtDomain);
            return true;
        }
    }

    @NonNull
    private MucEnterConfiguration.Builder buildRoomEnterConfiguration(String imRoomName, MultiUserChat multiUserChat, boolean joinSynch) throws XmppStringprepException {
        // The nickname is the account's user name. joinSynch false asks for no history; true asks
        // for history since the createTime of the latest successful local message in this room,
        // passing null when there is none. The join waits up to 15 s for the room's reply.
        MucEnterConfiguration.Builder builder = multiUserChat.getEnterConfigurationBuilder(Resourcepart.from(account.getUserName()));
        if (!joinSynch) {
            builder.requestNoHistory();
        } else {
            ChatHistory data = IMChatDataDao.getInstance().getLatestSuccessChatHistory(userName, imRoomName, account.getCompanyId());
            builder.requestHistorySince(data != null ? data.getCreateTime() : null);
        }
        builder.timeoutAfter(15000);
        return builder;
    }

    public Map<String, BaseXMPPMessageListener> getStanzaIdAcknowledgedListeners() {
        // Returns the live map itself, so changes made by callers affect the ack handling of this
        // class.
        return ackListeners;
    }

    public void addFailedQueueForResend(BaseXMPPMessageListener xmppMessageListener) {
        // Resends go through failedQueueResender, which runs between an authentication and the
        // next close or logout.
        failedQueueResender.resend(xmppMessageListener);
    }

    public void addChatIncomeListener() {
        // Called from createConnection for each new connection; the listener forwards to
        // onChatMessage.
        ChatManager.getInstanceFor(connection).addIncomingListener(chatMessageListener);
    }

    public void addMucMsgListener() {
        // Sync listener for every message stanza filterMucMessage accepts; the filter does the
        // time stamp and all acceptance checks, and the listener only dispatches group messages.
        AndFilter filter = new AndFilter(StanzaTypeFilter.MESSAGE, this::filterMucMessage);
        connection.addSyncStanzaListener(this::handleMucMessage, filter);
    }

    public void addPingFailedListener() {
        // Pings the server every 30 s; PingManager calls pingFailedListener when pinging fails.
        // The manager is kept so logout can unregister that listener.
        pingManager = PingManager.getInstanceFor(connection);
        pingManager.setPingInterval(30);
        pingManager.registerPingFailedListener(pingFailedListener);
    }

    public void disableReconnectionListener() {
        ReconnectionManager.setEnabledPerDefault(false);
    }

    private void reportConnectedEvent() {
        // The connect event is recorded only when BaseDataAnalystBean says collection is wanted.
        if (BaseDataAnalystBean.isNeedAdd()) {
            OpenfireConnetEventBean.addDataAnalystBean();
        }
    }

    public void tryReconnectDelay(int delaySeconds) {
        // Tears down any current connection first, with LOST_CONNECTION so the resulting close
        // starts no other reconnect. A positive delay schedules retryLogin on the IO scheduler; 0
        // or less logs in on the calling thread, which then must not be the main thread.
        logout(SmackLoginStatus.LOST_CONNECTION);
        if (delaySeconds > 0) {
            ThreadExecutorUtil.getInstance().getIoPoolScheduler().scheduleDirect(this::retryLogin, delaySeconds, TimeUnit.SECONDS);
        } else {
            login();
        }

    }


    public void sendGroupMessage(String stanzaId, String message, String extendData, String toUserAtDomain, String imRoomName, Long createTime, BaseXMPPMessageListener callbackListener) {
        LogUtils.d(LOG_TAG, "Sending group message to :" + toUserAtDomain + " messageId=" + stanzaId + " body=" + message);
        try {
            // The room record is looked up by this client's userName@domain and the target
            // address, and a room type of 3 sets isServant on the extension. Only an invalid
            // address is caught here, failing the send with its exception class name.
            EntityBareJid toid = JidCreate.entityBareFrom(toUserAtDomain);
            message = StringUtils.filterIllegalXMLChar(message);
            extendData = StringUtils.filterIllegalXMLChar(extendData);
            ChatRoomEntity chatRoomEntity = IMChatDataDao.getInstance().getChatRoomEntity(this.userName + '@' + this.domain, toUserAtDomain);
            //房间类型为3时按服务号发送
            boolean isServant = chatRoomEntity != null && 3 == chatRoomEntity.getRoomType();
            final Message packet = buildExtendedMessage(stanzaId, message, extendData, toid, createTime, Message.Type.groupchat, isServant);
            ThreadPoolUtils.executeOnSingle(() -> SmackClient.this.doSendGroupMessage(packet, callbackListener));
        } catch (XmppStringprepException e) {
            LogUtils.e(LOG_TAG, "Send group message failed. messageId=" + stanzaId + " exception:" + e.toString(), e);
            sendFailed(stanzaId, e.getClass().getSimpleName());
        }
    }

    /**
     * Build an extended message usually for the data extension
     *
     * @return extended {@link Message}
     */
    @NonNull
    private Message buildExtendedMessage(String msgStanzaId, String body, final String extendData, EntityBareJid toId,
                                         Long createTime, Message.Type messageType, final boolean isServant) {
        // Builds a message of the given type to toId with the stanza id, the body and an xh-data
        // extension carrying the raw extendData plus the sender's domain, user name, avatar,
        // account code, createTime and display name.
        Message msg = new Message(toId, messageType);
        msg.setStanzaId(msgStanzaId);
        User userInfo = userService.getCurrentUser();
        String avatarURL = userInfo.getAvatarURL();
        String xblCode = userInfo.getXiaohuiHao();
        JSONObject jsonObject = JSONConstructor.builder(extendData).build();
        // The nickname from extendData is kept unless it is empty or isMultiChat is 1, in which
        // case the user's true name replaces it; a missing isMultiChat reads as -1 and changes
        // nothing. With isMultiChat 1 the extension also gets multiChat "1", while a negative
        // value is not copied.
        int anInt = jsonObject.optInt("isMultiChat",-1);
        String isNickName = jsonObject.optString("isNickName");
        if (TextUtils.isEmpty(isNickName) || anInt == 1){
            isNickName = userInfo.getTrueName();
        }
        DataExtension dataExtension = new DataExtension(extendData, domain, userName, avatarURL, xblCode, createTime, isNickName, null, isServant);
        String imRoomName = account.getRobotNameAtDomain();
        String dataType = jsonObject.optString("data-type");

        if (jsonObject.has("isMultiChat")){
            int nextTuple = jsonObject.optInt("isMultiChat");
            if(nextTuple >= 0){
                dataExtension.setMultiChat(String.valueOf(nextTuple));
            }
        }
        if (jsonObject.has("is_inline")){
            dataExtension.setIsInline(jsonObject.optBoolean("is_inline"));
        }

        boolean textManager = "text".equals(dataType);
        // fromRobot is set only for text data sent to the account's robot address.
        if (imRoomName != null && toId.equals(imRoomName) && textManager) {
            dataExtension.setFromRobot(true);
        }

        msg.addExtension(dataExtension);
        msg.setBody(body);
        return msg;
    }

    private void onMessageTimeout(String stanzaId) {
        // Runs from the scheduler when the ack window ends. If a receipt, echo or retry already
        // removed the entry, nothing happens; otherwise the listener is removed and told it timed
        // out, under listenerLock so it does not overlap a concurrent success callback.
        BaseXMPPMessageListener listener;
        synchronized (listenerLock) {
            listener = this.ackListeners.remove(stanzaId);
            if (listener != null) {
                listener.timeout();
            }
        }
    }

    public void sendSetReadAckIq(ChatHistory chatHistory) {
        // Marks a chat history entry read on the server with a set IQ. When not authenticated the
        // IQ is queued and goes out with the flush after the next login; a null history does
        // nothing.
        if (chatHistory != null) {
            ReadAckIq iq = new ReadAckIq(chatHistory);
            iq.setTo("im.example");
            iq.setStanzaId();
            iq.setType(IQ.Type.set);
            if (connection != null && connection.isAuthenticated()) {
                try {
                    LogUtils.i(LOG_TAG, "Reset conversation and history unread status success...sendAckIQ to openfire server");
                    connection.sendStanza(iq);
                } catch (SmackException.NotConnectedException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                pendingStanzas.offer(iq);

            }
        }
    }

    public void sendGetMsgReaderIq(List<ReaderIQBean> readerList) {
        // Queries who read the listed messages; unlike the set IQs it is not queued, so a call
        // made while not authenticated is lost.
        GetMsgReaderIQ iq = new GetMsgReaderIQ(readerList);
        iq.setTo("im.example");
        iq.setStanzaId();
        iq.setType(IQ.Type.get);

        if (connection != null && connection.isAuthenticated()) {
            try {
                connection.sendStanza(iq);
            } catch (SmackException.NotConnectedException e) {
                LogUtils.e(LOG_TAG, e);
            } catch (InterruptedException e) {
                LogUtils.e(LOG_TAG, e);
            }
        }
    }

    public void sendGetMsgSenderIq(ReaderIQBean readerIQBean) {
        // Single-entry form of the reader query, also dropped when not authenticated.
        GetMsgReaderIQ iq = new GetMsgReaderIQ(readerIQBean);
        iq.setTo("im.example");
        iq.setStanzaId();
        iq.setType(IQ.Type.get);

        if (connection != null && connection.isAuthenticated()) {
            try {
                connection.sendStanza(iq);
            } catch (SmackException.NotConnectedException e) {
                LogUtils.e(LOG_TAG, e);
            } catch (InterruptedException e) {
                LogUtils.e(LOG_TAG, e);
            }
        }
    }

    public void sendGetReadAckIq(List<String> toUserAtDomain) {
        // Queries read acks for the listed addresses; queued when not authenticated.
        GetAllRecReadAckIq iq = new GetAllRecReadAckIq(toUserAtDomain);
        iq.setTo("im.example");
        iq.setStanzaId();
        iq.setType(IQ.Type.get);

        if (connection != null && connection.isAuthenticated()) {

            try {
                LogUtils.i(LOG_TAG, "send GetAllRecReadAckIq...");
                connection.sendStanza(iq);
            } catch (SmackException.NotConnectedException e) {
                LogUtils.e(LOG_TAG, e);
            } catch (InterruptedException e) {
                LogUtils.e(LOG_TAG, e);
            }
        } else {
            pendingStanzas.offer(iq);
        }
    }

    public void sendSetMsgReaderIq(List<ReaderIQBean> readerList) {
        // Reports read state for the listed entries; queued when not authenticated so it reaches
        // the server after the next login.
        SetMsgReaderIQ iq = new SetMsgReaderIQ(readerList);
        iq.setTo("im.example");
        iq.setStanzaId();
        iq.setType(IQ.Type.set);

        if (connection != null && connection.isAuthenticated()) {
            try {
                connection.sendStanza(iq);
            } catch (SmackException.NotConnectedException e) {
                LogUtils.e(LOG_TAG, e);
            } catch (InterruptedException e) {
                LogUtils.e(LOG_TAG, e);
            }
        } else {
            pendingStanzas.offer(iq);
        }
    }

    public void sendSetMsgReaderIq(ReaderIQBean readerIQBean) {
        // Single-entry form of the read-state report, queued in the same way.
        SetMsgReaderIQ iq = new SetMsgReaderIQ(readerIQBean);
        iq.setTo("im.example");
        iq.setStanzaId();
        iq.setType(IQ.Type.set);

        if (connection != null && connection.isAuthenticated()) {
            try {
                connection.sendStanza(iq);
            } catch (SmackException.NotConnectedException e) {
                LogUtils.e(LOG_TAG, e);
            } catch (InterruptedException e) {
                LogUtils.e(LOG_TAG, e);
            }
        } else {
            pendingStanzas.offer(iq);
        }
    }

    public void sendUnackMsgByConversationIq(String targetAtDomain) {
        // Sent only while authenticated; otherwise the query is neither built nor queued.
        if (connection != null && connection.isAuthenticated()) {
            QueryUnReadMsgIQ iq = new QueryUnReadMsgIQ(targetAtDomain);
            iq.setTo("im.example");
            iq.setStanzaId();
            iq.setType(IQ.Type.get);

            if (connection != null) {
                try {
                    connection.sendStanza(iq);
                } catch (SmackException.NotConnectedException e) {
                    LogUtils.e(LOG_TAG, e);
                } catch (InterruptedException e) {
                    LogUtils.e(LOG_TAG, e);
                }
            } else {
                pendingStanzas.offer(iq);
            }
        }
    }

    private void sendQueryUnReadIq() {
        // An empty target queries unread state for all conversations. After a send attempt, a new
        // run is scheduled 20 s out, replacing any pending one, so the query repeats while the
        // client stays authenticated. When not authenticated the IQ is queued and the repetition
        // stops until authenticated() calls this again.
        QueryUnReadMsgIQ iq = new QueryUnReadMsgIQ("");
        iq.setTo("im.example");
        iq.setStanzaId();
        iq.setType(IQ.Type.get);
        if(connection != null && connection.isAuthenticated()) {
            try {
                LogUtils.i(LOG_TAG,"send query conversation read status iq...");
                connection.sendStanza(iq);
            } catch (SmackException.NotConnectedException e) {
                LogUtils.e(LOG_TAG,e);
            } catch (InterruptedException e) {
                LogUtils.e(LOG_TAG,e);
            }
        }else{
            pendingStanzas.offer(iq);
            return;
        }
        handler.removeMessages(MSG_QUERY_UNREAD);
        handler.sendEmptyMessageDelayed(MSG_QUERY_UNREAD,QUERY_RETRY_DELAY_MS);
    }

    public void sendQueryAfterUpdateIq(String targetAtDomain) {
        // Sent only while authenticated; authenticated() calls it with a fixed admin address. An
        // invalid address is logged and the IQ goes out with a null to.
        if(this.connection != null && this.connection.isAuthenticated()) {
            QueryAfterUpdateIq iq = new QueryAfterUpdateIq();
            EntityBareJid jid = null;
            try {
                jid = JidCreate.entityBareFrom(targetAtDomain);
            } catch (XmppStringprepException e) {
                LogUtils.e(LOG_TAG, e);
            }
            iq.setTo(jid);
            iq.setStanzaId();
            iq.setType(IQ.Type.get);

            if (connection != null) {
                try {
                    LogUtils.i(LOG_TAG, "send query all group iq....name space: userSetting...to get all group data from server");
                    connection.sendStanza(iq);
                } catch (SmackException.NotConnectedException e) {
                    LogUtils.e(LOG_TAG, e);
                } catch (InterruptedException e) {
                    LogUtils.e(LOG_TAG, e);
                }
            } else {
                pendingStanzas.offer(iq);
            }
        }
    }

    public void setLastReceiveMessageTime(long lastReceiveMessageTime) {
        this.lastReceiveMessageTime = lastReceiveMessageTime;
    }

    public void sendQueryOnlineIq(String localpartOrNull) {
        // Asks the server about the given user's online state; queued when not authenticated.
        QueryUserOnlineIq queryUserOnlineIq = new QueryUserOnlineIq(localpartOrNull);
        queryUserOnlineIq.setTo("im.example");
        queryUserOnlineIq.setStanzaId();
        queryUserOnlineIq.setType(IQ.Type.get);

        if(connection != null && connection.isAuthenticated()) {
            try {
                connection.sendStanza(queryUserOnlineIq);
            } catch (SmackException.NotConnectedException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }else{
            pendingStanzas.offer(queryUserOnlineIq);

        }
    }

    public void sendSetAllReadAckIq(List<ChatHistory> chatHistories) {
        // Batch form of sendSetReadAckIq for several histories, queued the same way when not
        // authenticated.
        AllRcvReadAckIq iq = new AllRcvReadAckIq(chatHistories);
        iq.setTo("im.example");
        iq.setStanzaId();
        iq.setType(IQ.Type.set);
        if(connection != null && connection.isAuthenticated()) {
            try {
                connection.sendStanza(iq);
            } catch (SmackException.NotConnectedException e) {
                LogUtils.e(LOG_TAG, e);
            } catch (InterruptedException e) {
                LogUtils.e(LOG_TAG, e);
            }
        }else{
            pendingStanzas.offer(iq);
        }
    }

    public void joinRoomOnCreate(String roomName) {
        // Hands the room to JoinRoomProcessor.joinRoomToFetch with this user name and 0; an
        // invalid room address is only logged.
        MultiUserChatManager mucManager = MultiUserChatManager.getInstanceFor(connection);
        try {
            EntityBareJid jid = JidCreate.entityBareFrom(roomName);
            MultiUserChat multiUserChat = mucManager.getMultiUserChat(jid);
            JoinRoomProcessor.joinRoomToFetch(this.userName, multiUserChat, 0, roomName);
        } catch (XmppStringprepException e) {
            LogUtils.e(LOG_TAG, String.valueOf(e.getMessage()), e);
        }
    }

    public void tryJoin(String imRoomName) {
        ThreadPoolUtils.executeOnShortTask(() -> SmackClient.this.joinRoom(imRoomName));//在线程池中加群
    }

    public long getAuthenticatedTime() {
        return authenticatedTime;
    }

    public void doReSendFailedMessage(BaseXMPPMessageListener ackListener) {
        // Routes a stored message back by its type, groupchat through sendGroupStanza and anything
        // else through sendCoupleStanza; each registers the listener again and starts a fresh
        // timeout.
        Message message = ackListener.getMessage();
        if (Message.Type.groupchat.equals(message.getType())) {
            LogUtils.i(LOG_TAG, "do resend group message:" + message.getStanzaId());
            sendGroupStanza(message, ackListener);
        } else {
            LogUtils.i(LOG_TAG, "do resend couple message:" + message.getStanzaId());
            sendCoupleStanza(message, ackListener);
        }
    }

    public XMPPTCPConnection getXMPPTCPConnection() {
        // Null after a logout and until the next connectAndLogin builds a connection.
        return connection;
    }


    public void tryCheckToken() {
        // Used after a conflict stream error: a valid token leads to onTokenAvailable and a
        // reconnect, an invalid one to onTokenInvalid and an app-wide logout.
        UserApiService.getInstance().checkToken(SmackClient.this::onTokenAvailable, SmackClient::onTokenInvalid);
    }


}
