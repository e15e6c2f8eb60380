/*
 * Keeps one Smack TCP connection per XMPP account in a static map and drives its login, reconnect
 * and logout around a shared login status held in an AtomicReference, with check-then-set steps
 * guarded by statusLock. login() checks that status, the current user and the network, then hands
 * doLogin to smackExecutor. doLogin either confirms a live session by ping or runs
 * connectToServer, which calls createConnection, connect() and loginConnection in that order. The
 * connection listener, the ping-failed listener and checkAllConnections all lead to tryReconnect
 * or tryReconnectDelay, which log out with LOST_CONNECTION and then call login again, either at
 * once or after a backoff delay. After authentication the client starts the failed-message resend
 * queue and sends read-status queries, and the send methods hand their work to senders bound to
 * the current connection.
 */
package zenmeto.cn.xiaohui.im.smack.xmpp;

import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.Utils;
import com.lanvalor.xhcommonlib.utils.ThreadExecutorUtil;
import com.lanvalor.xhcommonlib.utils.ThreadFactorySafe;
import com.lanvalor.xhcommonlib.utils.TopActivityUtils;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.audiovideocall.event.VideoCallCancelFloatWindowEvent;
import zenmeto.cn.xiaohui.dev.shortvideo.util.RecordToastUtils;
import zenmeto.cn.xiaohui.im.FailedQueueResendProcessor;
import zenmeto.cn.xiaohui.im.ImNotificationHandler;
import zenmeto.cn.xiaohui.im.smack.BaseXMPPMessageListener;
import zenmeto.cn.xiaohui.im.smack.DataExtension;
import zenmeto.cn.xiaohui.im.smack.IQProcessor;
import zenmeto.cn.xiaohui.im.smack.JoinRoomProcessor;
import zenmeto.cn.xiaohui.im.smack.MessageReadStatusProcessor;
import zenmeto.cn.xiaohui.im.smack.SmackConnectionListener;
import zenmeto.cn.xiaohui.im.smack.SmackLogDebugger;
import zenmeto.cn.xiaohui.im.smack.SmackLoginStatus;
import zenmeto.cn.xiaohui.im.smack.XMPPAccount;
import zenmeto.cn.xiaohui.im.smack.XmppStatusEvent;
import zenmeto.cn.xiaohui.im.smack.xmpp.sender.IQMsgSender;
import zenmeto.cn.xiaohui.im.smack.xmpp.sender.XMPPMsgSender;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.main.MainActivity;
import zenmeto.cn.xiaohui.mvvm.bean.dataanalyst.BaseDataAnalystBean;
import zenmeto.cn.xiaohui.mvvm.bean.dataanalyst.OpenfireConnetEventBean;
import zenmeto.cn.xiaohui.system.AppManager;
import zenmeto.cn.xiaohui.system.ChatServerInfo;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.system.KeyValueDao;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserApiService;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.SystemTimeService;
import zenmeto.cn.xiaohui.utils.ThreadPoolUtils;
import zenmeto.cn.xiaohui.videomeeting.bean.event.DestroyFloatEvent;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;

import org.greenrobot.eventbus.EventBus;
import org.jivesoftware.smack.ReconnectionManager;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.debugger.ReflectionDebuggerFactory;
import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.StreamError;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.jivesoftware.smackx.ping.PingFailedListener;
import org.jivesoftware.smackx.ping.PingManager;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.stringprep.XmppStringprepException;

//一个app两个用户的登录，XMPP连接要不要分开
public class XMPPClient {
    /**
     * Tag used by every log call in this class, including the static and listener code.
     */
    private static final String LOG_TAG = "SmackClient";
    public static final String APP_NAME = "xiaohui";

    /**
     * Upper bound checked in tryReconnect against the post-incremented retryCount; set to
     * Integer.MAX_VALUE, so reconnect attempts keep going until a success resets the count.
     */
    private static final int MAX_RETRY_COUNT=Integer.MAX_VALUE;


    /**
     * Pool sizing for smackExecutor: 5 core threads, then 20 queued login tasks, and only after
     * the queue is full does the pool grow toward MAX_POOL_SIZE threads.
     */
    private final static int CORE_POOL_SIZE = 5;
    private final static int MAX_POOL_SIZE = 1024;
    private final static int QUEUE_CAPACITY = 20;

    /**
     * One client per XMPPAccount key; it is a ConcurrentHashMap because getInstance, logoutAll and
     * checkAllConnections iterate or change it from different threads.
     */
    private final static Map<XMPPAccount,XMPPClient> clientMap=new ConcurrentHashMap<>();

    /**
     * Future of the doLogin task most recently submitted by login(); logout cancels it with
     * interruption while it is still running.
     */
    private Future<?> loginFuture;

    //多点登录的service ip port是不一样的但是名字是一样的
    private String host;
    /**
     * May start empty or 0 from the account; connectToServer then fills host and port from the
     * chat server info and keeps them for later attempts.
     */
    private int port;

    private final String userName;
    /**
     * Also the key under which getInstance stores this client in clientMap.
     */
    public XMPPAccount account;

    //是否主动关闭时设置
    private final Object statusLock=new Object();
    /**
     * Starts at INIT. tryStartLogin sets LOGINING, the authenticated callback or a successful ping
     * in doLogin sets AUTHENTICATED, failures set LOST_CONNECTION, and logout sets whatever status
     * it is given. The close and ping listeners only reconnect when they can move it from
     * AUTHENTICATED to LOST_CONNECTION.
     */
    private final AtomicReference<SmackLoginStatus> loginStatus =new AtomicReference<>(SmackLoginStatus.INIT);

    /**
     * Set in the authenticated callback from SystemTimeService; stays 0 until the first
     * authentication.
     */
    private long authenticatedTime;
    /**
     * Builds no connection here; the connection and its senders are created lazily by
     * connectToServer. Each client owns its own FailedQueueResendProcessor for the account.
     */
    public XMPPClient(XMPPAccount account) {
        host = account.getHost();
        port = account.getPort();
        this.userName = account.getUserName();
        this.account=account;
        this.failedQueueProcessor=new FailedQueueResendProcessor(account);
    }

    /**
     * Before returning a client, every mapped client whose user name differs from the requested
     * one is logged out with CLOSE_BY_USER on the IO pool, so the caller is not blocked by the
     * disconnect. Such a client is also removed from the map at once. Example: with clients for
     * users A and B mapped, getInstance(B's account) schedules A's logout, drops A and returns B's
     * existing client. Creation then uses double-checked locking on clientMap, so concurrent
     * callers for one account share one instance.
     */
    public static XMPPClient getInstance(XMPPAccount account) {
        //当存在多个的时候需要把已经存在的其中一个退出
        if(clientMap.size()>0){
            //关闭不是当前的连接
            Iterator<XMPPAccount> iterator = clientMap.keySet().iterator();
            while ( iterator.hasNext()){
                XMPPAccount next = iterator.next();
                // Compared by user name only, so an entry with the same user name under a
                // different account key is kept.
                if(!next.getUserName().equals(account.getUserName())){
                    XMPPClient client = clientMap.get(next);
                    if(client!=null){
                        ThreadPoolUtils.executeOnIo(new Runnable() {
                            @Override
                            public void run() {
                                client.logout(SmackLoginStatus.CLOSE_BY_USER);
                            }
                        });
                        // Removing through the key-set iterator removes the entry from clientMap
                        // itself, while the scheduled logout may still be pending.
                        iterator.remove();
                    }
                }
            }
        }
        // Lock-free fast path; the lookup is repeated under the lock before creating, so two
        // threads cannot both put a new client.
        XMPPClient smackClient=clientMap.get(account);
        if(smackClient==null){
            synchronized (clientMap){
                smackClient=clientMap.get(account);
                if(smackClient==null){
                    smackClient=new XMPPClient(account);
                    clientMap.put(account,smackClient);
                }
            }
        }
        return smackClient;
    }

    /**
     * Does nothing when the app reports no network; otherwise the ping-and-repair pass runs on the
     * short-task pool, so the caller never waits on network pings.
     */
    public static void tryReconnect(boolean networkIsOk) {
        if(!XiaohuiApp.getApp().isConnected()){
            LogUtils.w(LOG_TAG, "can not send available because network is not available");
            return;
        }
        ThreadPoolUtils.executeOnShortTask(()->checkAllConnections());
    }

    /**
     * For each client that has a connection, a failed ping leads to an immediate reconnect unless
     * the user closed it or a login is already running. pingServer also returns false for a
     * dropped or unauthenticated connection, so those are repaired too. Clients whose connection
     * is null are only logged, since logout leaves them in that state.
     */
    private static void checkAllConnections() {
        for (XMPPClient smackClient : clientMap.values()) {
            XMPPTCPConnection mConnection = smackClient.connection;
            if (mConnection != null) {
                if (!smackClient.pingServer()) {
                    // A client closed by the user is never revived here, even if its ping fails.
                    if(smackClient.loginStatus.get() == SmackLoginStatus.CLOSE_BY_USER){
                        continue;
                    }
                    // The LOGINING check and the switch to LOST_CONNECTION happen under the same
                    // lock that tryStartLogin uses, so a login that has just started is not torn
                    // down by this pass.
                    synchronized (smackClient.statusLock){
                        if(smackClient.loginStatus.get()==SmackLoginStatus.LOGINING){
                            continue;
                        }
                        LogUtils.w(LOG_TAG, "ping failed and try connect..."+smackClient.toString());
                        smackClient.loginStatus.set(SmackLoginStatus.LOST_CONNECTION);
                    }
                    // A delay of 0 makes tryReconnectDelay log out and call login() on this
                    // short-task thread.
                    smackClient.tryReconnectDelay(0);
                }
            } else {
                LogUtils.i(LOG_TAG, "mConnection is null; userName:" + smackClient.userName);
            }
        }
    }

    /**
     * Each logout is scheduled on the IO pool, and the map is cleared right away. A close callback
     * that fires after that finds clientMap empty or the status CLOSE_BY_USER, so it does not
     * reconnect.
     */
    public static void logoutAll(){
        try {
            for (XMPPClient smackClient : clientMap.values()) {
                ThreadPoolUtils.executeOnIo(()->{
                    logoutClient(smackClient);
                });
            }
            clientMap.clear();
        } catch (Exception e) {
            LogUtils.e(LOG_TAG, String.valueOf(e.getMessage()),e);
        }
    }

    private static void logoutClient(XMPPClient smackClient) {
        smackClient.logout(SmackLoginStatus.CLOSE_BY_USER);
    }

    /**
     * Claims the login slot: a quick lock-free read rejects LOGINING and AUTHENTICATED, then the
     * same check is repeated under statusLock before setting LOGINING. Example: two threads both
     * read LOST_CONNECTION; the first to enter the lock sets LOGINING and returns true, and the
     * second sees LOGINING and returns false.
     */
    private boolean tryStartLogin(){
        SmackLoginStatus status = loginStatus.get();
        if (SmackLoginStatus.LOGINING == status || SmackLoginStatus.AUTHENTICATED == status) {
            LogUtils.i(LOG_TAG, "user is already " + status);
            return false;
        }
        synchronized (statusLock){
            SmackLoginStatus statusAgain =loginStatus.get();
            //正在登录或已认证时不再重复登录
            //其他状态而发登陆
            if (SmackLoginStatus.LOGINING == statusAgain || SmackLoginStatus.AUTHENTICATED == statusAgain) {
                LogUtils.i(LOG_TAG, "user is already " + statusAgain);
                return false;
            }
            // Logs the status from the first, unlocked read, which can differ from statusAgain.
            LogUtils.i(LOG_TAG, "user is " + status + " try to login ...");
            loginStatus.set(SmackLoginStatus.LOGINING);
        }
        return true;
    }

    /**
     * Guards run in order: a user-closed client stays closed; a client for a different IM user
     * than the logged-in one is ignored; without network a retry is scheduled 10 seconds later;
     * then tryStartLogin must win. Only after that is a status event posted and doLogin submitted,
     * so login() returns without waiting for the network.
     */
    public void login() {
        if (loginStatus.get() == SmackLoginStatus.CLOSE_BY_USER) {
            return;
        }
        String loginUserImUser = UserService.getInstance().getCurrentUser().getImUser();
        // When the current user has an empty IM user, the name check is skipped and login
        // proceeds.
        if (!userName.equals(loginUserImUser)&&!TextUtils.isEmpty(loginUserImUser)) {
            return;
        }
        if (!NetworkUtils.isConnected()) {
            LogUtils.i(LOG_TAG, "Network unavailable, try again in 10 seconds.");
            // tryReconnectDelay first calls logout(LOST_CONNECTION), so the delayed login() later
            // passes tryStartLogin.
            tryReconnectDelay(10);
            return;
        }
        LogUtils.i(LOG_TAG, "login() Called begin");
        if(!tryStartLogin()){
            return;
        }
        EventBus.getDefault().post(new XmppStatusEvent());
        XMPPClient me=this;
        // The future is kept so that logout can cancel a login still in progress.
        loginFuture=smackExecutor.submit(()->{
            me.doLogin();
        });
    }

    /**
     * Runs on smackExecutor. If the existing connection is authenticated and answers a ping, it
     * only restores AUTHENTICATED and resets the backoff; otherwise it connects and logs in. Any
     * exception, including a cancelled or interrupted login, sets LOST_CONNECTION and schedules a
     * reconnect unless the user closed the client.
     */
    private void doLogin() {
        try {
            LogUtils.i(LOG_TAG, "loginThread start..");
            if(pingServer()){
                LogUtils.w(LOG_TAG, "resend AUTHENTICATED.");
                loginStatus.set(SmackLoginStatus.AUTHENTICATED);
                retryCount=0;
                LogUtils.w(LOG_TAG, "user has been logged in!");
                return;
            }
            // Only logged; connectToServer reuses this connection and skips connect() when it
            // still reports connected.
            if(connection !=null&&(connection.isConnected()||connection.isAuthenticated())){
                LogUtils.w(LOG_TAG, "user connection has been lost but the 'connected' or 'authenticated' variable isn't correct");
            }
            connectToServer();
        } catch (Exception e) {
            LogUtils.e(LOG_TAG, "login failed", e);
            synchronized (statusLock){
                LogUtils.d(LOG_TAG, "login failed and reconnect");
                if(loginStatus.get()!=SmackLoginStatus.CLOSE_BY_USER){
                    loginStatus.set(SmackLoginStatus.LOST_CONNECTION);
                    // Runs while holding statusLock; if the delay is 0, the nested login() enters
                    // statusLock again in tryStartLogin, which Java monitors allow because they
                    // are reentrant.
                    tryReconnect();
                }
            }
        }
    }

    /**
     * Only called when connection is null, which is the first time or after logout cleared it.
     * Every new connection therefore gets fresh IQ and message senders, a receiver, the shared
     * connection listener, and a 30-second ping with the failure listener.
     */
    private void createConnection() throws IOException {
        this.connection = XMPPConnectionCreator.createXMPPConnection(account);
        connection.addConnectionListener(connectionListener);
        this.iqMsgSender=new IQMsgSender(connection);
        this.xmppMsgSender=new XMPPMsgSender(connection,account);
        XMPPMsgReceiver xmppMsgReceiver = new XMPPMsgReceiver(connection, account, xmppMsgSender);
        xmppMsgReceiver.addMessageListener();
        addPingFailedListener();
    }

    /**
     * Connects to the server and logs in. If host or port is missing, they are taken
     * from the current user's chat server; if still missing, a reconnect is scheduled.
     */
    private void connectToServer() throws IOException, XMPPException, SmackException, InterruptedException {
        //如果为空就重新获取
        if(TextUtils.isEmpty(host)||port==0){
            // Looked up from the current user's chat server id and saved into the fields, so later
            // attempts skip this lookup.
            User currentUser = UserService.getInstance().getCurrentUser();
            ChatServerInfo chatServerInfo=ChatServerService.getInstance().getChatServer(currentUser.getChatServerId());
            host = chatServerInfo.getOpenfireXmppHost();
            port = chatServerInfo.getOpenfireXmppPort();
        }
        LogUtils.d(LOG_TAG, "Connecting to server " + host + ":" + port);
        LogUtils.i(LOG_TAG, "userName:" + userName +" password:******"+" " +"logining");
        // Thrown as InterruptedException so doLogin's catch sets LOST_CONNECTION and retries
        // unless the user closed the client.
        if(TextUtils.isEmpty(userName)){
            throw new InterruptedException("userName is null, user maybe logout!");
        }
        // With no usable address, no connection is attempted; tryReconnect logs out with
        // LOST_CONNECTION and retries after the backoff delay.
        if(TextUtils.isEmpty(host)|| port ==0){
            tryReconnect();
            return;
        }
        if (connection == null) {
            createConnection();
        }
        LogUtils.i(LOG_TAG, "Calling connect() ");
        // A connection that is still connected skips connect() and goes straight to
        // loginConnection.
        if(connection !=null&&!connection.isConnected()){
            try {
                // Stores the current epoch millis under start_connect_time in the data_analyst
                // key-value store just before each connect attempt.
                saveConnectStartTime();
                LogUtils.i(LOG_TAG, "mConnection connect begin");
                connection.connect();
                LogUtils.i(LOG_TAG, "mConnection connect end");
            } catch (SmackException.AlreadyConnectedException e) {
                LogUtils.e(LOG_TAG, String.valueOf(e.getMessage()),e);
            } catch (SmackException.NoResponseException e) {
                String message = e.getMessage();
                if(message!=null&&message.contains("establishing TLS")){
                    LogUtils.e(LOG_TAG,"establishing TLS timeout and clean the connection");
                }else  if(message!=null&&message.contains("SASL mechanisms stream feature from server")){
                    LogUtils.e(LOG_TAG, "SASL mechanisms stream feature from server timeout and clean the connection");
                }
                throw e;
            }
        }
        // A status event goes out after the socket connects and before authentication.
        EventBus.getDefault().post(new XmppStatusEvent());
        loginConnection();
        LogUtils.i(LOG_TAG, "login() Called end");
    }

    private void saveConnectStartTime() {
        KeyValueDao.getDao("data_analyst").save("start_connect_time", Long.valueOf(System.currentTimeMillis()));
    }

    /**
     * Called from the authenticated callback inside a try, so a failure here cannot stop the rest
     * of the post-login work.
     */
    private void recordDataAnalystIfNeeded() {
        if (BaseDataAnalystBean.isNeedAdd()) {
            OpenfireConnetEventBean.addDataAnalystBean();
        }
    }

    /**
     * Returns false without any network round trip when the connection is null, disconnected or
     * unauthenticated; otherwise sends a Smack server ping and maps any SmackException or
     * interruption to false.
     */
    private boolean pingServer() {
        if (connection!=null&&connection.isConnected() && connection.isAuthenticated()) {
            PingManager pingManager = PingManager.getInstanceFor(connection);
            try {
                return pingManager.pingMyServer();
            } catch (SmackException | InterruptedException e) {
                LogUtils.e(LOG_TAG, String.valueOf(e.getMessage()),e);
                LogUtils.e(LOG_TAG,"ping server failed and try to reconnect");
                return false;
            }
        }
        return false;
    }

    /**
     * Needs both flags; isConnected below only needs the socket to be connected.
     */
    public boolean isAuthed() {
        return connection !=null&& connection.isConnected() && connection.isAuthenticated();
    }

    public boolean isConnected() {
        return connection !=null&& connection.isConnected();
    }

    public long getAuthenticatedTime() {
        return authenticatedTime;
    }

    /**
     * Authenticates only a connected, not yet authenticated connection. A no-response timeout does
     * not propagate: it sets LOST_CONNECTION and schedules a reconnect. AlreadyLoggedIn is only
     * logged, and any other exception reaches doLogin's catch.
     */
    private void loginConnection() throws XMPPException, SmackException, IOException, InterruptedException {
        if (connection !=null&& connection.isConnected() && !connection.isAuthenticated()) {
            try {
                LogUtils.i(LOG_TAG, "mConnection login begin");
                connection.login();
                LogUtils.i(LOG_TAG, "mConnection login end");
            } catch (SmackException.NoResponseException e) {
                String string = String.valueOf(e.getMessage());
                LogUtils.e(LOG_TAG, string,e);
                if(string.contains("stream resumed element")){
                    LogUtils.e(LOG_TAG,"resume timeout and clean the connection");
                }
                if(string.contains("stream compression feature")){
                    LogUtils.e(LOG_TAG,"stream compression feature timeout and clean the connection");
                }
                synchronized (statusLock){
                    LogUtils.e(LOG_TAG,"login with no response...");
                    loginStatus.set(SmackLoginStatus.LOST_CONNECTION);
                }
                // Called after leaving statusLock; the reconnect's logout then replaces this
                // connection.
                tryReconnect();
            } catch (SmackException.AlreadyLoggedInException e) {
                LogUtils.e(LOG_TAG, String.valueOf(e.getMessage()),e);
                String toLog = userName + " try to login, and " + connection.getUser() + " is logged in";
                LogUtils.e(LOG_TAG, toLog);
            }
        }
    }

    /**
     * Counts reconnect attempts since the last success; the authenticated callback and doLogin's
     * successful ping reset it to 0, which restarts the backoff.
     */
    private int retryCount=0;

    /**
     * Backoff by attempt number after incrementing: 1 gives 0 s; 2 to 10 give 3 s; 11 to 20 keep
     * the default 10 s; 21 to 50 give 30 s; 51 and above give 60 s. Example: the 15th consecutive
     * call falls through every branch and waits 10 s; the 51st waits 60 s.
     */
    public void tryReconnect() {
        if(retryCount++ < MAX_RETRY_COUNT){
            int intervalSeconds=10;
            if(retryCount==1){
                intervalSeconds=0;
            }else  if(retryCount>20){
                if(retryCount>20&&retryCount <=50){
                    intervalSeconds=30;
                }else{
                    intervalSeconds=60;
                }
            }else if(retryCount>=2&&retryCount <=10){
                intervalSeconds=3;
            }
            LogUtils.d(LOG_TAG,"retryCount:"+retryCount+" delaySeconds="+intervalSeconds);
            tryReconnectDelay(intervalSeconds);
        }
    }

    /**
     * Always logs out with LOST_CONNECTION first, which stops the resend queue, cancels any
     * pending login, disconnects and clears the connection. A positive delay schedules login() on
     * the IO scheduler; 0 or less calls login() on the current thread.
     */
    public void tryReconnectDelay(int delaySeconds) {
        logout(SmackLoginStatus.LOST_CONNECTION);
        if(delaySeconds>0){
            final XMPPClient me = this;
            ThreadExecutorUtil.getInstance().getIoPoolScheduler().scheduleDirect(()->{
                me.loginOnDelay();
            }, delaySeconds, TimeUnit.SECONDS);
        }else{
            login();
        }
    }

    /**
     * Goes through login() so the user, network and status guards are checked again when the delay
     * ends.
     */
    private void loginOnDelay() {
       this.login();
    }

    /**
     * The only connection of this client; null before the first createConnection and after every
     * logout.
     */
    private XMPPTCPConnection connection;//登录的话只需要维护这个一个connection，并发登录是不可行的

    /**
     * Builds the multi-user chat for userId parsed as an entity bare JID on the current
     * connection; an id that fails JID string preparation is logged and no join is attempted.
     */
    public void joinRoomOnCreate(String userId) {
        MultiUserChatManager manager = MultiUserChatManager.getInstanceFor(connection);
        MultiUserChat multiUserChat;
        try {
            multiUserChat = manager.getMultiUserChat(JidCreate.entityBareFrom(userId));
            JoinRoomProcessor.joinRoomToFetch(userName, multiUserChat, 0, userId);
        } catch (XmppStringprepException e) {
            LogUtils.e(LOG_TAG, String.valueOf(e.getMessage()),e);
        }
    }

    /**
     * Shared by every connection this client creates. Authentication moves the client to
     * AUTHENTICATED and starts the post-login work. A close moves it to a reconnect only through a
     * compare-and-set from AUTHENTICATED, so closes during login or after logout do not start a
     * second reconnect.
     */
    private final SmackConnectionListener connectionListener = new SmackConnectionListener() {

        @Override
        public void authenticated(XMPPConnection connection, boolean resumed) {
            super.authenticated(connection, resumed);
            EventBus.getDefault().post(new XmppStatusEvent());
            LogUtils.i(LOG_TAG, " smack authenticated["+connection.getConnectionCounter()+"] resumed:" + resumed);
            authenticatedTime = SystemTimeService.getInstance().getAppccSystemTime();
            try {
                recordDataAnalystIfNeeded();
            } catch (Exception e) {
                LogUtils.e(LOG_TAG, String.valueOf(e.getMessage()), e);
            }
            // Only a resumed stream gets an explicit available presence here; a failure to send it
            // is logged and does not stop authentication handling.
            if (resumed) {
                try {
                    XMPPClient.this.connection.sendStanza(new Presence(Presence.Type.available));
                } catch (Exception e) {
                    LogUtils.e(LOG_TAG, String.valueOf(e.getMessage()),e);
                }
            }
            // Set under statusLock so it cannot interleave with the check-and-set in tryStartLogin
            // or checkAllConnections.
            synchronized (statusLock){
                loginStatus.set(SmackLoginStatus.AUTHENTICATED);
            }
            ImNotificationHandler.getInstance().resetVibrateOnceForOfflineMsgs();
            try {
                LogUtils.i(LOG_TAG, "ReSendProcessor time to reSend going message");
            } catch (Exception e2) {
                LogUtils.e(LOG_TAG, String.valueOf(e2.getMessage()));
            }
            failedQueueProcessor.start();
            // Successful authentication resets the backoff, so the next drop retries at once.
            retryCount=0;
            MessageReadStatusProcessor.getInstance().sendGetReadStatusForHasUnreadCoundConversation();
            LogUtils.i(LOG_TAG, "ReSendProcessor time to reSend going message");
            sendQueryAfterUpdateIq("admin@im.example");
            sendQueryAllConversationReadStatusIq();
            LogUtils.i(LOG_TAG, "ServerPingWithAlarmManager.create..start ping pong.");
        }

        @Override
        public void connectionClosed() {
            super.connectionClosed();
            // When the status is CLOSE_BY_USER nothing more happens; any other close stops the
            // resend queue before a possible reconnect.
            if (loginStatus.get() == SmackLoginStatus.CLOSE_BY_USER) {
                LogUtils.i(LOG_TAG, "connection maybe closed by user logout.");
            } else {
                LogUtils.e(LOG_TAG, "connection maybe closed by server.");
                failedQueueProcessor.end();
                if(loginStatus.compareAndSet(SmackLoginStatus.AUTHENTICATED, SmackLoginStatus.LOST_CONNECTION)){
                    LogUtils.w(LOG_TAG, "connection closed by server normally and try to reconnect");
                    //服务器挂掉，需要重连，因为你用户手动关闭是不会触发这个方法处理的
                    tryReconnect();
                }
            }
        }

        @Override
        public void connectionClosedOnError(Exception e) {
            super.connectionClosedOnError(e);
            // Also skipped once clientMap is empty, which logoutAll causes by clearing it before
            // its logouts run.
            if (loginStatus.get() == SmackLoginStatus.CLOSE_BY_USER||clientMap.isEmpty()) {
                LogUtils.i(LOG_TAG, "connection maybe closed by user logout.");
            } else {
                LogUtils.e(LOG_TAG, "connection closed by error and try to reconnect:" + e.toString(), e);
                // A stream error with undefined_condition marks all joined rooms as left through
                // JoinRoomProcessor; conflict starts an asynchronous token check. In both cases
                // the code still falls through to the usual compare-and-set reconnect.
                if (e instanceof XMPPException.StreamErrorException) {
                    //第二次登录会导致第一次登录中断
                    StreamError streamError = ((XMPPException.StreamErrorException) e).getStreamError();
                    if (StreamError.Condition.undefined_condition == streamError.getCondition()) {
                        //多点登陆，需要加入room重新设置
                        JoinRoomProcessor.markLeaveAllJoinedRooms(MultiUserChatManager.getInstanceFor(XMPPClient.this.connection));
                    }else  if (StreamError.Condition.conflict == streamError.getCondition()) {
                        //多点登陆同一台设备，需要重新登陆
                        LogUtils.i(LOG_TAG,"receiver StreamError.Condition.conflict and try to check token.");
                        tryCheckToken();
                    }
                }
                failedQueueProcessor.end();
                if(loginStatus.compareAndSet(SmackLoginStatus.AUTHENTICATED, SmackLoginStatus.LOST_CONNECTION)){
                    tryReconnect();
                }
            }
        }
    };

    /**
     * Asynchronous: a valid token is only logged, and a failure callback logs the user out and
     * resets the UI.
     */
    public static void tryCheckToken(){
        UserApiService.getInstance().checkToken((JsonRestResponse response) -> {
            logTokenAvailable(response);
        }, (int errCode, String msg) -> {
            handleTokenInvalid(errCode, msg);
        });
    }

    private static void logTokenAvailable(JsonRestResponse response) {
        String body = response.getBody();
        LogUtils.i(LOG_TAG, "token is available : body="+body);
    }

    /**
     * Calls the API logout first; the activity and toast work is posted to the main thread because
     * Android UI must run there.
     */
    private static void handleTokenInvalid(int errCode, String msg) {
        UserApiService.getInstance().logout();
        LogUtils.i(LOG_TAG, "token is invalid,logout with errCode="+errCode+" msg="+msg);
        XiaohuiApp.getApp().postMain(()->{
            finishAllAndLogout();
        });
    }

    /**
     * Shows the toast only when an activity is on top, then hands MainActivity.class and an intent
     * with RESULT=LOGOUT to finishAllActivity, and closes the meeting and call floating windows.
     */
    private static void finishAllAndLogout() {
        if(TopActivityUtils.getTopActivity()!=null){
            RecordToastUtils.s(XiaohuiApp.getApp().getString(R.string.login_token_invalid_for_another_login));
        }
        //跳转到登录界面
        AppManager.getInstance().finishAllActivity(-1,new Intent().putExtra("RESULT", "LOGOUT"), MainActivity.class);
        new DestroyFloatEvent().post();
        VideoCallCancelFloatWindowEvent.closeAvCallFloatWindow();;
    }

    /**
     * Fires on failed keep-alive pings; the compare-and-set means only an authenticated client
     * reconnects, and repeated failures after that do nothing until the next authentication.
     */
    private final PingFailedListener pingFailedListener=new PingFailedListener() {
        @Override
        public void pingFailed() {
            if(loginStatus.compareAndSet(SmackLoginStatus.AUTHENTICATED,SmackLoginStatus.LOST_CONNECTION)){
                LogUtils.e(LOG_TAG,"continue ping failed and try to reconnect...");
                tryReconnect();
            }
        }
    };

    /**
     * Sets a 30-second interval on this connection's PingManager; createConnection calls it after
     * the connection is assigned, since it reads the connection field.
     */
    public void addPingFailedListener() {
        PingManager pingManager = PingManager.getInstanceFor(connection);
        pingManager.setPingInterval(30);
        pingManager.registerPingFailedListener(pingFailedListener);
    }

    /**
     * Steps run in this order: stop resend, cancel any pending login, set the status, then
     * disconnect. The status is set before disconnect so the close callbacks see a value other
     * than AUTHENTICATED and do not reconnect by themselves.
     */
    public void logout(SmackLoginStatus status) {
        LogUtils.i(LOG_TAG,"user logout normally:"+status);
        failedQueueProcessor.end();
        if(loginFuture!=null&&!loginFuture.isDone()){
            loginFuture.cancel(true);
        }
        this.loginStatus.set(status);
        LogUtils.i(LOG_TAG, "Connection Disconnecting");
        if(connection !=null) {
            connection.disconnect();
        }
        // Cleared so the next connectToServer creates a new connection along with new senders and
        // listeners.
        this.connection = null;
    }

    /**
     * A global Smack default that applies to ReconnectionManager instances created afterward; this
     * client schedules its own reconnects instead.
     */
    public void disableReconnectionListener(){
        ReconnectionManager.setEnabledPerDefault(false);
    }

    //----------------消息处理---------------------

    private XMPPMsgSender xmppMsgSender;
    /**
     * Both senders are created in createConnection, so the send methods below require at least one
     * connection attempt to have reached that point.
     */
    private IQMsgSender iqMsgSender;

    /**
     * Queues the listener's message for resend through this client's FailedQueueResendProcessor.
     */
    public void addFailedQueueForResend(BaseXMPPMessageListener xmppMessageListener) {
        failedQueueProcessor.resend(xmppMessageListener);
    }

    /**
     * This method and the send methods that follow pass their arguments unchanged to the message
     * sender bound to the latest connection.
     */
    public void sendAckMessage(String from, String to, String messageId) {
        xmppMsgSender.sendAckMessage(from, to, messageId);
    }

    public void sendCoupleMessage(String from, String to, String body, String messageId, BaseXMPPMessageListener xmppMessageListener) {
        xmppMsgSender.sendCoupleMessage(from, to, body, messageId, xmppMessageListener);
    }

    public void sendGroupMessage(String from, String to, String body, String messageId, String knightChatId,Long hotLevel, BaseXMPPMessageListener xmppMessageListener) {
        xmppMsgSender.sendGroupMessage(from, to, body, messageId,knightChatId,hotLevel,xmppMessageListener);
    }

    public void sendFailed(String messageId, Message toAckMsg, String reason) {
        xmppMsgSender.sendFailed(messageId,toAckMsg,reason);
    }

    public void tryJoin(String userId) {
        xmppMsgSender.tryJoin(userId);
    }

    public void receiptMessageAckFromServer(String msgId) {
        xmppMsgSender.receiptMessageAckFromServer(msgId);
    }

    public void doReSendFailedMessage(BaseXMPPMessageListener xmppMessageListener) {
        xmppMsgSender.doReSendFailedMessage(xmppMessageListener);
    }

    /**
     * This method and the IQ methods below delegate to the IQ sender created with the latest
     * connection.
     */
    public void sendSetReadAckIq(ChatHistory history) {
        iqMsgSender.sendSetReadAckIq(history);
    }

    public void sendGetReadAckIq(List<String> history) {
        iqMsgSender.sendGetReadAckIq(history);
    }

    public void sendSetAllReadAckIq(List<ChatHistory> history) {
        iqMsgSender.sendSetAllReadAckIq(history);
    }

    public void sendQueryAfterUpdateIq(String userId) {
        iqMsgSender.sendQueryAfterUpdateIq(userId);
    }

    public void sendQueryGroupIq(String userId) {
        iqMsgSender.sendQueryGroupIq(userId);
    }

    public void sendQueryAllConversationReadStatusIq() {
        iqMsgSender.sendQueryAllConversationReadStatusIq();
    }

    public void sendQueryOnlineIq(String userId) {
        iqMsgSender.sendQueryOnlineIq(userId);
    }


    //------------重试时机---------------------------
    private static final ThreadPoolExecutor smackExecutor = new ThreadPoolExecutor(
            CORE_POOL_SIZE, MAX_POOL_SIZE, 10,
            TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(QUEUE_CAPACITY),
            new ThreadFactorySafe("smackClient"));

    /**
     * Started in the authenticated callback and ended by logout and by either close callback, so
     * resends run only while authenticated.
     */
    private final FailedQueueResendProcessor failedQueueProcessor;

    static {
        // Runs once on class load, before any connection exists: it turns on Smack debugging
        // through SmackLogDebugger, registers the xh-data extension provider in the jabber:client
        // namespace and the app's IQ providers, and disables three Smack manager classes so new
        // connections do not start them.
        SmackConfiguration.DEBUG = true;
        ReflectionDebuggerFactory.setDebuggerClass(SmackLogDebugger.class);
        ProviderManager.addExtensionProvider("xh-data", "jabber:client", new DataExtension.Provider());
        IQProcessor.getInstance().registerIQProvider();
        presenceFilter = new StanzaTypeFilter(Presence.class);
        SmackConfiguration.addDisabledSmackClass("org.jivesoftware.smackx.httpfileupload.HttpFileUploadManager");
        SmackConfiguration.addDisabledSmackClass("org.jivesoftware.smack.roster.Roster");
        SmackConfiguration.addDisabledSmackClass("org.jivesoftware.smackx.disco.ServiceDiscoveryManager");
    }

    private static final StanzaFilter presenceFilter;

}
