/*
 * Runs the meeting's signalling over one WebSocket: incoming text frames are parsed as a JSON
 * object or an array of them, and error replies and messages addressed to someone else are
 * dropped. What remains goes to MeetingServiceImpl through a switch on the message type. The
 * "init" message runs on a shared executor and sets initDone; every other message goes to a
 * single-thread pool for its sender, whose worker waits on waitLock until initDone is set, so each
 * sender's signals run in arrival order and only after the member list exists. A main-looper
 * Handler owns the timed work: the ping watchdog, sending queued outgoing text one message at a
 * time after reconnecting, and shutting down sender pools that have stayed idle for ten seconds.
 */
package zenmeto.cn.xiaohui.videomeeting.base.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lanvalor.xhcommonlib.utils.ThreadFactorySafe;

import java.util.Collection;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.Response;

import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.videomeeting.R;
import zenmeto.cn.xiaohui.videomeeting.base.interfaces.ICallback;
import zenmeto.cn.xiaohui.videomeeting.base.interfaces.IDispose;
import zenmeto.cn.xiaohui.videomeeting.base.util.MeetingLog;
import zenmeto.cn.xiaohui.videomeeting.base.util.ThreadUtils;
import zenmeto.cn.xiaohui.videomeeting.base.websocket.WSocketClient;
import zenmeto.cn.xiaohui.videomeeting.base.websocket.WSocketClientDelegate;

import org.json.JSONArray;
import org.json.JSONObject;
import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

public class WebSocketImpl implements WSocketClientDelegate, IDispose {
    public static final String logTag = "xhmeeting";
    /**
     * WebSocket close code for abnormal closure; onClose asks the service to reopen the connection
     * only for this code, so a normal close from close() does not trigger a reconnect.
     */
    private static final int CLOSE_ABNORMAL = 1006;
    private int retryTimes = 4;
    /**
     * Handler message codes; the release message carries the sender key in msg.obj so that a
     * pending release can be cancelled for one sender only.
     */
    public static final int MSG_PING_TIMEOUT = 1 ;
    public static final int MSG_FLUSH_QUEUE = 3 ;
    public static final int MSG_RELEASE_POOL = 4 ;
    /**
     * Delay after a sender's latest signal before its pool is checked for idleness and shut down.
     */
    public static final int POOL_RELEASE_DELAY_MS = 10 * 1000;
    private MeetingServiceImpl meetingService;
    private String url;
    private Context context;

    private WSocketClient socketClient;
    /**
     * Outgoing text that was sent while disconnected; created on first need in send, capped at
     * 1024 entries, and emptied by close.
     */
    private Queue<String> pendingMessages = null;
    /**
     * Set by onOpen and cleared by onError, onClose and resetState; send uses it to choose between
     * writing and queueing, and connect uses it to skip a second connect.
     */
    private boolean connected = false;
    /**
     * Becomes true once dispatchInit has finished with the init message; sender workers block
     * until then, and resetState clears it on every close.
     */
    private boolean initDone = false;

    /**
     * One executor per sender key; the map is concurrent, but creating, looking up and removing
     * pools are also wrapped in synchronized blocks on it so that onMessage and the release
     * message cannot interleave a get and a put or remove.
     */
    private final Map<String,ThreadPoolExecutor> signalThreadPools = new ConcurrentHashMap<>();
    /**
     * Only the object monitor of this lock is used (synchronized, wait, notifyAll), never its lock
     * and unlock methods.
     */
    private ReentrantLock waitLock = new ReentrantLock();

    /**
     * Bound to the main looper, so the watchdog, queue flush and pool release all run on the main
     * thread, one message at a time.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_PING_TIMEOUT) {
                // No ping arrived within the interval since the last rearm, so the service is
                // asked to rebuild the socket.
                meetingService.reopenWebSocketConnect();
            } else if (msg.what == MSG_FLUSH_QUEUE) {
                // Each flush tick takes one queued message and schedules the next tick 30 ms
                // later; the chain stops when the queue is empty, and send puts a message back in
                // the queue if the socket dropped in between.
                if ((pendingMessages != null) && (pendingMessages.size() > 0)) {
                    String message = pendingMessages.poll();
                    if (message != null) {
                        send(message);
                        handler.sendEmptyMessageDelayed(MSG_FLUSH_QUEUE, 30);
                    }
                }
            } else if (msg.what == MSG_RELEASE_POOL) {
                String key = (String)msg.obj;
                synchronized (signalThreadPools) {
                    ThreadPoolExecutor pool = signalThreadPools.get(key);
                    if (pool != null ) {
                        // A pool is shut down only if nothing is queued and no task is running; a
                        // busy pool stays in the map and is checked again after the next signal
                        // from that sender schedules a new release.
                        if ((pool.getQueue().size() == 0) && (pool.getActiveCount() == 0)) {
                            signalThreadPools.remove(key);
                            pool.shutdown();
                            LogUtils.d(logTag,"signalThreadPools release..." + key);
                        }
                    }
                }
            }
        }
    };

    /**
     * Only wires the client with this object as its delegate; nothing connects until connect or
     * reconnect is called.
     */
    public WebSocketImpl(MeetingServiceImpl service, String url) {
        this.meetingService = service;
        this.context = service.getContext();
        this.url = url;
        this.socketClient = new WSocketClient(this);
    }

    @Override
    public void onOpen() {
        MeetingLog.i(logTag,"web socket is connected. ");
        connected = true;
        // Opening the connection resets the retry count, arms the ping watchdog and tells the
        // service, then starts flushing anything queued while disconnected, removing an older
        // flush first so only one chain runs.
        retryTimes = 4;
        handler.removeMessages(MSG_PING_TIMEOUT);
        handler.sendEmptyMessageDelayed(MSG_PING_TIMEOUT,meetingService.getWsPingInterval());
        meetingService.webSocketConnected();
        if ((pendingMessages != null)  && (pendingMessages.size() > 0)) {
            handler.removeMessages(MSG_FLUSH_QUEUE);
            handler.sendEmptyMessage(MSG_FLUSH_QUEUE);
        }
    }

    @Override
    public void onMessage(String text) {
        try {
            JSONArray msgList;
            // A frame may hold one object or a batch; for example {"type":"ping"} is wrapped into
            // a one-element array so that the loop below handles both forms the same way.
            text = text.trim();
            if ((text.startsWith("[")) && (text.endsWith("]"))) {
                msgList = new JSONArray(text);
            } else {
                msgList = new JSONArray();
                msgList.put(new JSONObject(text));
            }
            int count = msgList.length();
            for (int i = 0; i < count; i++) {
                JSONObject data = msgList.getJSONObject(i);

                JSONObject error = data.optJSONObject("error");
                // An error object with a nonzero code goes to the UI with the message type copied
                // into it, and the entry is not dispatched; an error whose code is 0 or missing is
                // treated as a normal message.
                if ((error != null) && (error.optInt("code" , 0) !=0) ) {
                    MeetingLog.i(logTag, "receive error:" + data.toString());
                    error.put("type",data.optString("type",""));
                    meetingService.sendErrorEventToUI(error);
                    continue;
                }

                String to = data.optString("to", "");
                // Only messages addressed to this user are processed, except whiteboardQuit, which
                // is accepted whatever its "to" field says.
                if ( (!meetingService.isMe(to)) && (!"whiteboardQuit".equals(data.optString("type","")))) {
                    MeetingLog.d(logTag, context.getString(R.string.not_to_me) + to);
                    continue;
                }

                String type = data.optString("type", "");
                // Ping traffic is left out of the log to keep it readable; every other accepted
                // message is logged in full.
                if (!"ping".equals(type) && !"ping2".equals(type)) {
                    MeetingLog.i(logTag, "received message:" + data.toString());
                }

                // init bypasses the sender pools: a pool worker waits in waitForInit before
                // dispatching, and only dispatchInit sets initDone, so routing init through a pool
                // would leave it, and every worker, waiting forever.
                if ("init".equals(type)) {
                    ThreadUtils.runOnExecutor(() -> {
                        dispatchInit(data);
                    });
                    continue;
                }

                String from = data.optString("from","");
                // Messages without a sender share the "janus" key, the same name initSfu queues
                // and handleRtcInit ignores.
                if (TextUtils.isEmpty(from)) {
                    from =  "janus";
                }
                synchronized (signalThreadPools) {
                    ThreadPoolExecutor pool = signalThreadPools.get(from);
                    if (pool == null)  {
                        // One thread with an unbounded queue keeps each sender's signals strictly
                        // in order, while signals from different senders get separate threads.
                        pool =  new ThreadPoolExecutor(1,1,0, TimeUnit.MILLISECONDS,new LinkedBlockingQueue<>(Integer.MAX_VALUE),new ThreadFactorySafe("signalThreadPools"));
                        signalThreadPools.put(from,pool);
                    }
                    // Cancels a release already scheduled for this sender so the pool is not shut
                    // down while this new task is waiting in its queue.
                    handler.removeMessages(MSG_RELEASE_POOL , from);
                    // from is reassigned above, so the lambda needs this effectively final copy.
                    String key = from;
                    pool.execute((() -> { dispatchSignal(data,key);}));
                }
            } //end of for.
        } catch (Exception e) {
            // A parse or runtime failure abandons the rest of the frame, so entries after the
            // failing one in a batch are not processed.
            MeetingLog.e(logTag, e);
        }
    }

    @Override
    public void onError(Throwable e, Response response) {
        // Only marks the socket down so that later sends are queued; reconnecting is left to
        // onClose with code 1006 or to the ping watchdog.
        connected = false;
        if (e != null) {
            MeetingLog.e(logTag, "" + e.toString() + " / " + (response != null ? response.toString() : ""));
        }
    }

    @Override
    public void onClose(int code, String reason) {
        MeetingLog.i(logTag, "code=" + code + " reason=" + reason);
        connected = false;
        if (code == CLOSE_ABNORMAL) {
            meetingService.reopenWebSocketConnect();
        }
    }

    public void connect() {
        // Connects only when a URL is set and the socket is not already up; if it is already
        // connected and init has been handled, the current member list is just pushed to the UI
        // again; with no URL and no init, nothing happens.
        if ((url != null) && (!connected)) {
            try {
                socketClient.connect(url);
            } catch (Exception e) {
                MeetingLog.e(logTag, e);
            }
        } else if (initDone) {
            meetingService.sendMeetingMembersEventToUI();
        }
    }

    @Override
    public void dispose() {
        // Wraps close so that dispose never throws.
        try {
            close();
        } catch (Exception e) {
            MeetingLog.e(logTag, e);
        }
    }

    /**
     * Closes the socket, drops queued outgoing text and resets the connection state; the sender
     * pools and pending flush messages are left alone, and release handles those.
     */
    public void close() {
        MeetingLog.i(logTag,"web socket is closed. ");
        if (socketClient != null) {
            socketClient.close();
        }
        if (pendingMessages != null) {
            pendingMessages.clear();
        }
        resetState();
    }

    public void send(String text) {
        // Null text is ignored; while disconnected, text equal to something already queued is not
        // added again, and offer silently drops the text once 1024 entries are queued.
        if ((text != null) && (socketClient != null)) {
            if (connected) {
                socketClient.send(text);
            } else {
                MeetingLog.i(logTag, "send failed! websocket is disconnected. send data=" + text);
                if (pendingMessages == null) {
                    pendingMessages = new LinkedBlockingQueue<>(1024);
                }
                if (!pendingMessages.contains(text)) {
                    pendingMessages.offer(text);
                }
            }
        }
    }

    /**
     * Copies the sender into the message body before forwarding it, so the UI can tell who left
     * the active window.
     */
    private synchronized boolean handleWindowInactive(JSONObject data) {
        try {
            JSONObject body = data.getJSONObject("data");
            String from = data.optString("from","");
            body.put("from",from);
            meetingService.sendWindowInactiveEventToUI(body);
            return true;
        } catch (Exception e) {
            MeetingLog.e(logTag,e);
            return false;
        }
    }

    /**
     * Acts on body.type: for 1, adds the sender and a nickname looked up from the member id in
     * body.id, or the id itself if the member is unknown; for 2, marks the sender's desktop peer
     * connection as active; for 6, ignores its own share and otherwise replaces the body with the
     * stored share material, and sends nothing if none is found; for 5, returns false. Other types
     * are forwarded unchanged.
     */
    private synchronized boolean handleWindowActive(JSONObject data) {
        try {
            String from = data.optString("from","");
            JSONObject body = data.getJSONObject("data");
            int type = body.optInt("type");
            if (type == 1) {
                body.put("from", from);
                String userName = body.optString("id","");
                JSONObject userInfo = meetingService.getMemberInfo(userName);
                if (userInfo != null) {
                    body.put("nickName",userInfo.optString("nickName",""));
                } else {
                    body.put("nickName",userName);
                }
            } else if (type == 2) {
                PeerConnectionWrapper pc = meetingService.getDesktopPeerConnection(from);
                if ((pc != null) && (pc.getLocalDesktopInfo() != null)) {
                    pc.getLocalDesktopInfo().put("active",true);
                }
            } else if (type == 6) {
                String materialId = body.optString("id");
                if (meetingService.isMe(from)) {
                    return false;
                }
                body = meetingService.getShareMaterialImpl().getShareMaterial(materialId);
            } else if (type == 5) {
                return false;
            }

            if (body != null) {
                meetingService.sendWindowActiveEventToUI(body);
            }
            return true;
        } catch (Exception e) {
            MeetingLog.e(logTag,e);
            return false;
        }
    }

    /**
     * Type 1 looks up the nickname by body.id, while type 99 looks it up by the sender; every
     * other type is forwarded without a nickname.
     */
    private synchronized boolean handleWindowActiveMember(JSONObject data) {
        try {
            JSONObject body = data.getJSONObject("data");
            int type = body.optInt("type");
            if ((type == 1) || (type == 99)) {
                String from = data.optString("from","");
                body.put("from", from);
                String userName = from;
                if (type == 1) {
                    userName = body.optString("id","");
                }
                JSONObject userInfo = meetingService.getMemberInfo(userName);
                if (userInfo != null) {
                    body.put("nickName",userInfo.optString("nickName",""));
                } else {
                    body.put("nickName",userName);
                }
            }
            meetingService.sendWindowActiveEventToUI(body);
            return true;
        } catch (Exception e) {
            MeetingLog.e(logTag,e);
            return false;
        }
    }

    /**
     * Unlike the other handlers this one is not synchronized, so whiteboard signals are only
     * ordered within their sender's pool.
     */
    private boolean handleWhiteboard(JSONObject data,String type) {
        try {
            meetingService.sendWhiteboardSignal(data,type);
            return true;
        } catch (Exception e) {
            MeetingLog.e(logTag,e);
            return false;
        }
    }

    /**
     * The server echoes this user's own speak message, and that echo is dropped here, returning
     * false.
     */
    private synchronized boolean handleSpeak(JSONObject data) {
        try {
            String from = data.optString("from","");
            if (meetingService.isMe(from)) {
                return false;
            }
            JSONObject body = data.getJSONObject("data");
            body.put("from",from);
            meetingService.sendCommonEventToUI(body,"speak");
            return true;
        } catch (Exception e) {
            MeetingLog.e(logTag,e);
            return false;
        }
    }

    /**
     * Forwards the "data" body unchanged with the message type as the event name; a message
     * without a data object returns false.
     */
    private synchronized boolean forwardEvent(JSONObject data, String type) {
        try {
            JSONObject body = data.getJSONObject("data");
            meetingService.sendCommonEventToUI(body,type);
            return true;
        } catch (Exception e) {
            MeetingLog.e(logTag,e);
            return false;
        }
    }

    /**
     * Only starts the asynchronous QR code request and returns true straight away; the UI event is
     * raised later, and only when both the callback code and the code inside the returned JSON are
     * 0.
     */
    private synchronized boolean handleQrShare(JSONObject data) {
        try {
            JSONObject body = data.getJSONObject("data");
            String opener = body.optString("opener","");
            ICallback iCallback = new ICallback<String>() {
                @Override
                public void onError(int errCode, String errMessage) {
                    MeetingLog.e(logTag,"getShareQrcode failed. errCode=" + errCode + " errMessage" + errMessage);
                }

                @Override
                public void onSuccess(int code, String msg, String d) {
                    if ((code == 0) && (d != null)) {
                        try {
                            JSONObject json = new JSONObject(d);
                            int errCode = json.optInt("code");
                            if (errCode == 0) {
                                meetingService.sendShareQrcodeEventToUI(json);
                            }
                        } catch (Exception e) {
                            MeetingLog.e(logTag,e);
                        }
                    }
                }
            };
            meetingService.getShareMaterialImpl().getShareQrcode(opener,iCallback);
            return true;
        } catch (Exception e) {
            MeetingLog.e(logTag,e);
            return false;
        }
    }

    public String getUrl() {
        return this.url;
    }

    /**
     * close runs first, so queued outgoing text is discarded and initDone is cleared before
     * connecting to the new URL; signals arriving afterwards wait for a fresh init.
     */
    public void reconnect(String url) {
        close();
        try {
            this.url = url;
            socketClient.connect(this.url);
        } catch (Exception e) {
            MeetingLog.e(logTag, "reconnect websocket failed:" + e.toString());
        }
    }

    /**
     * Leaves pending flush and pool-release messages in place; only the ping watchdog is
     * cancelled.
     */
    private void resetState() {
        this.connected = false;
        this.initDone = false;
        this.retryTimes = 4;
        this.handler.removeMessages(MSG_PING_TIMEOUT);
    }

    // Blocks until the init message has been handled; caller holds waitLock.
    private void waitForInit() {
        // The loop rechecks the flag after every wakeup, so a spurious or early notify does not
        // let a worker through before init.
        while (!initDone) {
            try {
                waitLock.wait();
            } catch (InterruptedException e) {
                MeetingLog.e(logTag,e);
                // Restores the interrupt flag and returns with initDone possibly still false,
                // which dispatchSignal checks again before dispatching.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    private void connectMeshMember(JSONObject member) {
        try {
            String userName = member.optString("userName","");

            // This user's own entry and members marked kicked are never queued for a mesh
            // connection; the service decides whether each remaining member still needs one.
            if (member.optBoolean("myself")) {
                return;
            }

            if (member.optInt("kicked") == 1) {
                return;
            }

            if (meetingService.needCreateConnectionToUserNameOnMESH(userName)) {
                meetingService.addMemberToWaitingQueue(userName);
            }
        } catch (Exception e) {
            MeetingLog.e(logTag,e);
        }
    }

    private boolean containsMember(JSONArray array, JSONObject target) {
        // Members are matched on userName alone; a missing name reads as an empty string, so two
        // nameless members count as the same member.
        String targetUserName = target.optString("userName");
        int size = array.length();
        for (int i = 0; i < size; i++) {
            JSONObject obj = array.optJSONObject(i);
            if (obj != null) {
                if (obj.optString("userName").equals(targetUserName)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void connectMeshMembers(JSONObject myself, JSONArray people) {
        int count = people.length();
        for (int i = 0; i < count; i++) {
            JSONObject member = people.optJSONObject(i);
            if (member == null) {
                continue;
            }
            connectMeshMember(member);
        }
    }

    private void initSfu(JSONObject myself,JSONArray people) {
        boolean audioTrackFlag = myself.optBoolean("audioTrackFlag");
        boolean videoTrackFlag = myself.optBoolean("videoTrackFlag");
        // The "janus" connection is queued only when this user publishes audio or video, but the
        // rtcInit signal is sent in either case.
        if ( audioTrackFlag || videoTrackFlag) {
            meetingService.putConnectMemberToQueue("janus", 1);
        }
        meetingService.getSignalImpl().sendRtcInit("");
    }


    // Routes a signal to its handler by type.
    private boolean dispatchMessage(JSONObject data) {
        String type = data.optString("type", "");
        MeetingLog.printMessageToLog(type,data,false);
        boolean handled = false;
        // Types with no case here, such as ping2, return false without any effect.
        switch (type) {
            case "init":
                handled = handleInit(data);
                break;
            case "join":
                handled = handleJoin(data);
                break;
            case "ping":
                handled = this.handlePing(data);
                break;
            case "leave":
                handled = this.handleLeave(data);
                break;
            case "close":
                handled = this.handleClose(data);
                break;
            case "speak":
                handled = this.handleSpeak(data);
                break;
            case "drop":
                handled = this.handleDrop(data);
                break;
            case "kick":
                handled = this.handleKick(data);
                break;
            case "connect":
                handled = this.handleConnect(data);
                break;
            case "offer":
                handled = this.handleOffer(data);
                break;
            case "answer":
                handled = this.handleAnswer(data);
                break;
            case "candidate":
                handled = this.handleCandidate(data);
                break;
            case "setopen":
                handled = forwardEvent(data,type);
                break;
            case "recontrol":
                handled = this.handleRecontrol(data);
                break;
            case "control":
                handled = this.handleControl(data);
                break;
            case "handup":
                handled = this.handleHandup(data);
                break;
            case "setCamera":
                handled = this.handleSetCamera(data);
                break;
            case "qrShare":
                handled = handleQrShare(data);
                break;
            case "qrQuit": //二维码共享退出
                handled = handleQrQuit(data);
                break;
            case "sethost": //设置主持人 自己和别人
                handled = handleSetHost(data);
                break;
            case "setmuted": //设置全员禁言 自己和别人
                handled = handleSetMuted(data);
                break;
            case "meetingBegin": //会议开始
                handled = forwardEvent(data,type);
                break;
            case "meetingDelay": //会议延时
                handled = forwardEvent(data,type);
                break;
            case "watermark": //水印
                handled = forwardEvent(data,type);
                break;
            case "windowActive": //活动窗口
                handled = handleWindowActive(data);
                break;
            case "windowInactive": //退出活动窗口
                handled = handleWindowInactive(data);
                break;
            case "videoEvent":
                handled = forwardEvent(data,type);
                break;
            case "discuss": //讨论
                handled = forwardEvent(data,type);
                break;
            case "fileShare":
                // The number passed is written into the body's type field by handleMaterialShare
                // before the service receives it.
                handled = this.handleMaterialShare(data,3);
                break;
            case "fileQuit":
                handled = forwardEvent(data,type);
                break;
            case "desktopShare":
                handled = this.handleMaterialShare(data,2);
                break;
            case "desktopQuit":
                handled = forwardEvent(data,type);
                break;
            case "desktopShareError": //桌面共享失败
                handled = forwardEvent(data,type);
                break;
            case "screenShare":
               handled = this.handleMaterialShare(data,4);
                break;
            case "screenQuit":
                handled = forwardEvent(data,type);
                break;
            case "whiteboardQuit":
            case "whiteboardSet":
            case "whiteboardTeamWork":
            case "whiteboardDrawing":
            case "whiteboardClear":
            case "whiteboardShare":
                handled = handleWhiteboard(data,type);
                break;
            case "desktopLocalOffer":
                handled = this.handleDesktopLocalOffer(data);
                break;
            case "desktopLocalLost":
                handled = handleDesktopLocalLost(data);
                break;
            case "desktopLocalCandidate":
                handled = this.handleDesktopLocalCandidate(data);
                break;
            case "desktopLocalAnswer":
                handled = handleDesktopLocalAnswer(data);
                break;
            case "desktopLocalQuit": //桌面共享退出
                handled = handleDesktopLocalQuit(data);
                break;
            case "desktopLocalShare":
                handled = this.handleDesktopLocalShare(data);
                break;
            case "screenLocalQuit":
                handled = this.handleScreenLocalQuit(data);
                break;
            case "screenShareLocal":
                handled = this.handleScreenShareLocal(data);
                break;
            case "reconnect":
                handled = this.handleReconnect(data);
                break;
            case "desktopGrantPrivilege":
                handled = this.handleGrantPrivilege(data);
                break;
            case "desktopGrantPrivilegeResult":
                handled = this.handleGrantPrivilegeResult(data);
                break;
            case "rtcInit":
                handled = this.handleRtcInit(data);
                break;
        }
        return handled;
    }

    /**
     * A missing data object returns false, but an empty or missing people list returns true
     * without storing members or opening any connection.
     */
    private synchronized boolean handleInit(JSONObject data) {
        JSONObject body = data.optJSONObject("data");
        if (body == null) {
            MeetingLog.d(logTag,context.getString(R.string.data_is_null));
            return false;
        }
        JSONObject subject = body.optJSONObject("subject");
        if (subject != null) {
            meetingService.setmMeetingKeys(subject);
        }
        JSONArray people = body.optJSONArray("people");
        if ((people != null) && (people.length() > 0)) {
            // Stores the deduplicated list, opens capture from the preset and announces it, and
            // the connection mode comes from this user's own member entry.
            JSONArray members = dedupeMembers(people);
            meetingService.setmMeetingMembers(members);
            meetingService.getMediaCaptureImpl().openAudioAndVideoByPreset();
            meetingService.getSignalImpl().sendOpen("",true,true);
            JSONObject myself = meetingService.getMyselfMemberInfo();
            String webRtcMode = myself.optString("webRtcMode","");
            if (TextUtils.isEmpty(webRtcMode)) {
                // An empty mode falls back to SFU; a mode that is neither SFU nor MESH sets up no
                // connections, but the member list is still sent to the UI.
                webRtcMode = "SFU";
            }
            meetingService.setmWebRtcMode(webRtcMode);
            try {
                // This pause runs while the object monitor is held, so every other synchronized
                // handler waits for it as well.
                Thread.sleep(150);
            } catch (InterruptedException e) {
                MeetingLog.e(logTag,e);
            }
            if ("SFU".equalsIgnoreCase(webRtcMode)) {
                initSfu(myself,members);
            } else if ("MESH".equalsIgnoreCase(webRtcMode)) {
                connectMeshMembers(myself,members);
                // After the members are queued one at a time, this starts the first queued mesh
                // connection.
                meetingService.putNextMemberToConnectThreadPool();
            }
            meetingService.sendMeetingMembersEventToUI();
        }
        return true;
    }

    /**
     * Each ping pushes the watchdog deadline a full interval ahead, so reopening the connection
     * happens only after an interval with no ping.
     */
    private synchronized boolean handlePing(JSONObject data) {
        handler.removeMessages(MSG_PING_TIMEOUT);
        handler.sendEmptyMessageDelayed(MSG_PING_TIMEOUT,meetingService.getWsPingInterval());
        return true;
    }

    private synchronized boolean handleMaterialShare(JSONObject data, int type) {
        try {
            String from = data.optString("from", "");
            JSONObject body = data.getJSONObject("data");
            String id = body.optString("id", "");
            // A share without an id is rejected; otherwise the sender and the given type are
            // written into the body before the service receives it.
            if (!TextUtils.isEmpty(id)) {
                body.put("from",from);
                body.put("type",type);
                meetingService.receiveFileAndUrlMatarial(body);
                return true;
            }
        } catch (Exception e) {
            MeetingLog.e(logTag,e);
        }
        return false;
    }

    private synchronized boolean handleLocalMaterialShare(JSONObject data, int type) {
        try {
            String from = data.optString("from", "");
            JSONObject body = data.getJSONObject("data");
            String id = body.optString("id", "");
            // Accepts only ids starting with one of the three listed prefixes; any other id
            // returns false without touching the service.
            if (!id.startsWith("desktop") && !id.startsWith("_") && !id.startsWith("codedigger")) {
                return false;
            }
            body.put("from",from);
            body.put("type",type);
            meetingService.receiveFileAndUrlMatarial(body);
            return true;
        } catch (Exception e) {
            MeetingLog.e(logTag,e);
            return false;
        }
    }

    private synchronized boolean handleDrop(JSONObject data) {
        try {
            String deviceId = data.optString("from","");
            // An unknown sender still returns true but raises no UI event; handleLeave below does
            // the same and differs only in the event name.
            JSONObject memberInfo = meetingService.removeMeetingMemberIfExist(deviceId);
            if (memberInfo != null) {
                meetingService.sendCommonEventToUI(memberInfo,"drop");
            }
            return true;
        } catch (Exception e) {
            MeetingLog.e(logTag,e);
            return false;
        }
    }

    private synchronized boolean handleLeave(JSONObject data) {
        try {
            String deviceId = data.optString("from","");
            JSONObject memberInfo = meetingService.removeMeetingMemberIfExist(deviceId);
            if (memberInfo != null) {
                meetingService.sendCommonEventToUI(memberInfo,"leave");
            }
            return true;
        } catch (Exception e) {
            MeetingLog.e(logTag,e);
            return false;
        }
    }

    private synchronized boolean handleJoin(JSONObject data) {
        try {
            JSONObject body = data.getJSONObject("data");
            // Throws, and so returns false, if the body has no person object.
            JSONObject member = body.getJSONObject("person");
            meetingService.sendMeetingJoinMemberToUI(member);
            return true;
        } catch (Exception e) {
            MeetingLog.e(logTag,e);
            return false;
        }
    }

    private synchronized boolean handleConnect(JSONObject data) {
        try {
            String from = data.optString("from","");
            JSONObject body = data.optJSONObject("data");
            if (body == null) {
                MeetingLog.d(logTag,context.getString(R.string.data_is_null));
                return false;
            }
            String transaction = body.optString("transaction","");
            // Records the sender's transaction; later offers, answers and candidates from this
            // sender are accepted only if they carry the same value, and this user creates the
            // offer only when named as offerName.
            meetingService.putTransaction(from,transaction);
            String offerName = body.optString("offerName","");
            if (meetingService.isMe(offerName)) {
                meetingService.getSignalImpl().createOffer(from);
            }
            return true;
        } catch (Exception e) {
            MeetingLog.e(logTag,e);
            return false;
        }
    }

    // Closes the meeting when the kicked member is this user.
    private synchronized boolean handleKick(JSONObject data) {
        String from = null;
        try {
            from  = data.optString("from","");
            JSONObject memberInfo = meetingService.removeMeetingMemberIfExist(from);
            if (memberInfo != null) {
                JSONObject body = data.getJSONObject("data");
                memberInfo.put("reason",body.optString("reason",""));
                meetingService.sendCommonEventToUI(memberInfo, "kick");
            }
            return true;
        } catch (Exception e) {
            MeetingLog.e(logTag,e);
            return false;
        } finally {
            if (meetingService.isMe(from)) {
                meetingService.close(null);
            }
        }
    }

    private synchronized boolean handleOffer(JSONObject data) {
        try {
            String from = data.optString("from","");
            JSONObject body = data.getJSONObject("data");
            String transaction = body.optString("transaction","");
            String oldTransaction = meetingService.getTransaction(from);
            // An offer whose transaction is missing or differs from the one recorded by
            // handleConnect is stale and returns false.
            if ((oldTransaction == null) || (!oldTransaction.equals(transaction))) {
                return false;
            }

            PeerConnectionWrapper pc = meetingService.getMemberPeerConnection(from);
            if (pc != null) {
                JSONObject offer = body.getJSONObject("offer");
                String offerType = offer.optString("type","");
                String offerSdp = offer.optString("sdp","");
                // The answer is created only after the remote description has been applied; with
                // no peer connection for the sender, the offer is accepted but ignored.
                pc.setRemoteDescription(new SessionDescription(SessionDescription.Type.fromCanonicalForm(offerType),offerSdp), new ICallback<String>() {
                    @Override
                    public void onError(int errCode, String errMessage) {
                        MeetingLog.e(logTag,"errCode=" + errCode + " errMessage" + errMessage);
                    }

                    @Override
                    public void onSuccess(int code, String msg, String d) {
                        pc.createAnswer(from);
                    }
                });
            }
            return true;
        } catch (Exception e) {
            MeetingLog.e(logTag,e);
            return false;
        }
    }

    private synchronized boolean handleAnswer(JSONObject data) {
        try {
            String from = data.optString("from","");
            JSONObject body = data.getJSONObject("data");
            String transaction = body.optString("transaction","");
            String oldTransaction = meetingService.getTransaction(from);
            // Same transaction check as for offers; an accepted answer only logs the result of
            // applying the remote description.
            if ((oldTransaction == null) || (!oldTransaction.equals(transaction))) {
                return false;
            }
            PeerConnectionWrapper pc = meetingService.getMemberPeerConnection(from);
            if (pc != null) {
                JSONObject answer = body.getJSONObject("answer");
                String answerType = answer.optString("type","");
                String answerSdp = answer.optString("sdp","");
                pc.setRemoteDescription(new SessionDescription(SessionDescription.Type.fromCanonicalForm(answerType),answerSdp), new ICallback<String>() {
                    @Override
                    public void onError(int errCode, String errMessage) {
                        MeetingLog.e(logTag,"setRemoteDescription failed. errCode=" + errCode + " errMessage" + errMessage);
                    }

                    @Override
                    public void onSuccess(int code, String msg, String d) {
                        MeetingLog.e(logTag,"setRemoteDescription ok. cod=" + code);
                    }
                });
            }
            return true;
        } catch (Exception e) {
            MeetingLog.e(logTag,e);
            return false;
        }
    }

    private synchronized boolean handleCandidate(JSONObject data) {
        try {
            String from = data.optString("from","");
            JSONObject body = data.getJSONObject("data");
            if (body == null) {
                MeetingLog.d(logTag,context.getString(R.string.data_is_null));
                return false;
            }

            String transaction = body.optString("transaction","");
            String oldTransaction = meetingService.getTransaction(from);
            if ((oldTransaction == null) || (!oldTransaction.equals(transaction))) {
                return false;
            }
            PeerConnectionWrapper pc = meetingService.getMemberPeerConnection(from);
            if (pc != null) {
                JSONObject candidate = body.getJSONObject("candidate");
                String sdpMid = candidate.optString("sdpMid", "");
                // A missing sdpMLineIndex becomes 0 and missing strings become empty.
                int sdpMLineIndex = candidate.optInt("sdpMLineIndex");
                String candidateStr = candidate.optString("candidate", "");
                pc.addIceCandidate(new IceCandidate(sdpMid, sdpMLineIndex, candidateStr));
            }
            return true;
        } catch (Exception e) {
            MeetingLog.e(logTag,e);
            return false;
        }
    }

    private synchronized boolean handleClose(JSONObject data) {
        try {
            JSONObject body = data.getJSONObject("data");
            meetingService.sendCommonEventToUI(body,"close");
            return true;
        } catch (Exception e) {
            MeetingLog.e(logTag,e);
            return false;
        }
    }

    private synchronized boolean handleControl(JSONObject data) {
        try {
            String from = data.optString("from","");
            JSONObject body = data.getJSONObject("data");
            body.put("from",from);
            // Copies the sender into the body so that the service knows whose audio and video
            // flags to update.
            meetingService.updateMemberAudioAndVideoFlag(body);
            return true;
        } catch (Exception e) {
            MeetingLog.e(logTag,e);
            return false;
        }
    }

    private synchronized boolean handleRecontrol(JSONObject data) {
        try {
            String from = data.optString("from","");
            JSONObject body = data.getJSONObject("data");
            body.put("from",from);
            // The same message updates either another member's permissions or this user's own,
            // depending on the sender.
            if (!meetingService.isMe(from)) {
                meetingService.updateMemberAllowAudioAndVideoEnable(body);
            } else {
                meetingService.updateMyselfAllowAudioAndVideoEnable(body);
            }
            return true;
        } catch (Exception e) {
            MeetingLog.e(logTag,e);
            return false;
        }
    }

    private synchronized boolean handleHandup(JSONObject data) {
        try {
            String from = data.optString("from","");
            JSONObject body = data.getJSONObject("data");
            body.put("from",from);
            // Refreshes the sender's member timestamp before the UI is told about the raised hand.
            meetingService.updateMemberTimeByName(from);
            meetingService.sendCommonEventToUI(body,"handup");
            return true;
        } catch (Exception e) {
            MeetingLog.e(logTag,e);
            return false;
        }
    }

    private synchronized boolean handleSetCamera(JSONObject data) {
        try {
            JSONObject body = data.getJSONObject("data");
            if (body == null) {
                MeetingLog.d(logTag,context.getString(R.string.data_is_null));
                return false;
            }
            // Sets only the camera state; org.json's put with a null value removes the key, so
            // {"disable":true} reaches the UI as {"disableCamera":true} under the setmuted event.
            boolean disable = body.optBoolean("disable");
            meetingService.setMuted(null,String.valueOf(disable));
            body.remove("disable");
            body.put("muted",null);
            body.put("disableCamera",disable); //禁画
            meetingService.sendCommonEventToUI(body,"setmuted");
            return true;
        } catch (Exception e) {
            MeetingLog.e(logTag,e);
            return false;
        }
    }

    private synchronized boolean handleSetMuted(JSONObject data) {
        try {
            JSONObject body = data.getJSONObject("data");
            if (body == null) {
                MeetingLog.d(logTag,context.getString(R.string.data_is_null));
                return false;
            }
            boolean muted = body.optBoolean("muted");
            meetingService.setMuted(String.valueOf(muted),null);
            // Here disableCamera is removed by the null put, so the shared setmuted event carries
            // only muted, and the UI can tell the two sources apart by which key is present.
            body.put("disableCamera",null); //禁画
            meetingService.sendCommonEventToUI(body,"setmuted");
            return true;
        } catch (Exception e) {
            MeetingLog.e(logTag,e);
            return false;
        }
    }

    private synchronized boolean handleSetHost(JSONObject data) {
        try {
            String from = data.optString("from","");
            JSONObject body = data.getJSONObject("data");
            if (body == null) {
                MeetingLog.d(logTag, context.getString(R.string.data_is_null));
                return false;
            }
            // Copies the sender into the body so that the UI can tell who changed the host.
            body.put("from",from);
            meetingService.sendSetHostEventToUI(body);
            return true;
        } catch (Exception e) {
            MeetingLog.e(logTag,e);
            return false;
        }
    }

    private synchronized boolean handleGrantPrivilege(JSONObject data) {
        try {
            String from = data.optString("from", "");
            JSONObject body = data.getJSONObject("data");
            // Copies the sender into the body so that the UI can tell who asked for the desktop
            // privilege.
            body.put("from", from);
            meetingService.sendCommonEventToUI(body,"desktopGrantPrivilege");
            return true;
        } catch (Exception e) {
            MeetingLog.e(logTag,e);
            return false;
        }
    }

    /**
     * Unlike member offers, desktop offers are not checked against a recorded transaction; an
     * answer follows only after the remote description has been applied.
     */
    private synchronized boolean handleDesktopLocalOffer(JSONObject data) {
        try {
            String from = data.optString("from","");
            JSONObject body = data.getJSONObject("data");
            PeerConnectionWrapper pc = meetingService.getDesktopPeerConnection(from);
            if (pc != null) {
                JSONObject offer = body.getJSONObject("offer");
                String offerType = offer.optString("type","");
                String offerSdp = offer.optString("sdp","");
                pc.setRemoteDescription(new SessionDescription(SessionDescription.Type.fromCanonicalForm(offerType),offerSdp), new ICallback<String>() {
                    @Override
                    public void onError(int errCode, String errMessage) {
                        MeetingLog.e(logTag,"setRemoteDescription failed. errCode=" + errCode + " errMessage" + errMessage);
                    }

                    @Override
                    public void onSuccess(int code, String msg, String d) {
                        pc.createAnswer(from);
                    }
                });
            }
            return true;
        } catch (Exception e) {
            MeetingLog.e(logTag,e);
            return false;
        }
    }

    /**
     * Always returns true without acting on the message.
     */
    private synchronized boolean handleDesktopLocalAnswer(JSONObject data) {
        //DO NOT SUPPORT.
        return true;
    }

    /**
     * Candidates are added to the sender's desktop peer connection without a transaction check.
     */
    private synchronized boolean handleDesktopLocalCandidate(JSONObject data) {
        try {
            String from = data.optString("from","");
            JSONObject body = data.getJSONObject("data");
            if (body == null) {
                MeetingLog.d(logTag,context.getString(R.string.data_is_null));
                return false;
            }

            PeerConnectionWrapper pc = meetingService.getDesktopPeerConnection(from);
            if (pc != null) {
                JSONObject candidate = body.getJSONObject("candidate");
                String sdpMid = candidate.optString("sdpMid", "");
                int sdpMLineIndex = candidate.optInt("sdpMLineIndex");
                String candidateStr = candidate.optString("candidate", "");
                pc.addIceCandidate(new IceCandidate(sdpMid, sdpMLineIndex, candidateStr));
            }
            return true;
        } catch (Exception e) {
            MeetingLog.e(logTag,e);
            return false;
        }
    }

    private synchronized boolean handleDesktopLocalLost(JSONObject data) {
        try {
            String from = data.optString("from","");

            PeerConnectionWrapper oldPc = meetingService.getDesktopPeerConnection(from);
            if (oldPc == null) {
                return false;
            }

            // Builds a fresh desktop connection for the sender that keeps the old desktop info,
            // and registers it in place of the old one; if no desktop connection exists, the
            // message returns false.
            PeerConnectionWrapper newPc = new PeerConnectionWrapper(meetingService);
            newPc.createPeerConnectionForDesktopLocalShared(from);
            newPc.setLocalDesktopInfo(oldPc.getLocalDesktopInfo());
            meetingService.putDesktopPeerConnection(from,newPc);

            // The replacement is already registered when this line runs, so a message without data
            // still swaps the connection even though it then returns false.
            JSONObject data2 = data.getJSONObject("data");
            String offerName = data2.optString("offerName","");
            meetingService.isMe(offerName);
            return true;
        } catch (Exception e) {
            MeetingLog.e(logTag,e);
            return false;
        }
    }

    private synchronized boolean handleDesktopLocalQuit(JSONObject data) {
        try {
            String from = data.optString("from","");
            JSONObject body = data.getJSONObject("data");
            body.put("from",from);
            meetingService.sendQuitLocalDesktopEventToUI(body);
            return true;
        } catch (Exception e) {
            MeetingLog.e(logTag,e);
            return false;
        }
    }

    private synchronized boolean handleDesktopLocalShare(JSONObject data) {
        try {
            String from = data.optString("from","");
            // The peer connection is registered even if annotating the body fails; in that case it
            // carries no desktop info.
            PeerConnectionWrapper pc = new PeerConnectionWrapper(meetingService);
            pc.createPeerConnectionForDesktopLocalShared(from);
            try {
                JSONObject body = data.getJSONObject("data");
                // Tags the body as type 99 with the sender and, when known, the sender's nickname,
                // and stores it as the connection's desktop info.
                body.put("type", 99);
                body.put("from", from);
                JSONObject userInfo = meetingService.getMemberInfo(from);
                if (userInfo != null) {
                    body.put("nickName",userInfo.optString("nickName",""));
                }
                pc.setLocalDesktopInfo(body);
            } catch (Exception e) {
                MeetingLog.e(logTag,e);
            }
            meetingService.putDesktopPeerConnection(from,pc);
            return true;
        } catch (Exception e) {
            MeetingLog.e(logTag,e);
            return false;
        }
    }

    private synchronized boolean handleScreenLocalQuit(JSONObject data) {
        try {
            String from = data.optString("from","");
            JSONObject body = data.getJSONObject("data");
            String id = body.optString("id","");
            // A quit without an id returns false; otherwise the stored share material, if any, is
            // sent in place of the incoming body.
            if (!TextUtils.isEmpty(id)) {
                JSONObject remoteItem = meetingService.getShareMaterialImpl().getShareMaterial(id);
                if (remoteItem != null) {
                    body = remoteItem;
                }
                meetingService.sendCommonEventToUI(body,"screenLocalQuit");
                return true;
            }
            return false;
        } catch (Exception e) {
            MeetingLog.e(logTag,e);
            return false;
        }
    }

    private synchronized boolean handleScreenShareLocal(JSONObject data) {
        try {
            String from = data.optString("from","");
            JSONObject body = data.getJSONObject("data");
            String mode = body.optString("mode");
            // Streaming shares go through handleMaterialShare with type 6, and its result is
            // ignored; for webrtc, this user's own share sets the current material, while another
            // sender's share is tagged type 98; other modes do nothing but still return true.
            if ("streaming".equals(mode))  {
                handleMaterialShare(data,6);
            } else if ("webrtc".equals(mode)) {
                boolean myself = body.optBoolean("myself");
                if (meetingService.isMe(from) || myself) {
                    meetingService.setScreenShareInfoAndCurrentMaterialId(body);
                } else {
                    body.put("from",from);
                    body.put("type",98);
                    meetingService.setScreenShareInfo(body);
                }
            }
            return true;
        } catch (Exception e) {
            MeetingLog.e(logTag,e);
            return false;
        }
    }

    private synchronized boolean handleGrantPrivilegeResult(JSONObject data) {
        try {
            String from = data.optString("from", "");
            JSONObject body = data.getJSONObject("data");
            body.put("from", from);
            meetingService.sendCommonEventToUI(body,"desktopGrantPrivilegeResult");
            return true;
        } catch (Exception e) {
            MeetingLog.e(logTag,e);
            return false;
        }
    }

    public void release() {
        // Beyond close, drops every pending handler message, including scheduled pool releases,
        // and interrupts all sender workers, so any worker blocked in waitForInit returns instead
        // of waiting for an init that will not arrive.
        close();
        this.context = null;
        handler.removeCallbacksAndMessages(null);

        Collection<ThreadPoolExecutor> executors = signalThreadPools.values();
        for (ThreadPoolExecutor e : executors) {
            e.shutdownNow();
        }
        signalThreadPools.clear();
    }

    private synchronized boolean handleQrQuit(JSONObject data) {
        // Sends an empty object, since the quit message's own data is not used.
        meetingService.sendQuitShareQrcodeEventToUI(new JSONObject());
        return true;
    }

    private synchronized boolean handleReconnect(JSONObject data) {
        try {
            String from = data.optString("from","");
            // flip is read from the top-level message rather than from its data object.
            String flip = data.optString("flip","");
            meetingService.getSignalImpl().sendReconnect(from,flip);
            return true;
        } catch (Exception e) {
            MeetingLog.e(logTag,e);
            return false;
        }
    }


    private synchronized boolean handleRtcInit(JSONObject data) {
        try {
            String from = data.optString("from","");
            // rtcInit from "janus" is ignored; any other sender is queued for a connection with
            // flag 0, while initSfu queues "janus" with flag 1.
            if ( "janus".equals(from)) {
                return false;
            }
            meetingService.putConnectMemberToQueue(from,0);
            return true;
        } catch (Exception e) {
            MeetingLog.e(logTag,e);
            return false;
        }
    } 

    /**
     * Keeps the first entry for each userName in its original order and skips entries that are not
     * objects; for example [A, B, A] becomes [A, B].
     */
    private JSONArray dedupeMembers(JSONArray people) {
        JSONArray deduped = new JSONArray();
        int count = people.length();
        for (int i = 0; i < count; ++i) {
            JSONObject member = people.optJSONObject(i);
            if (member == null || containsMember(deduped, member)) {
                continue;
            }
            deduped.put(member);
        }
        return deduped;
    }

    private void dispatchInit(JSONObject data) {
        // If the service has stopped, initDone stays false and sender workers keep waiting until
        // release interrupts them.
        if (!meetingService.isServiceRunning()) {
            return;
        }
        try {
            dispatchMessage(data);
        } catch (Exception e) {
            MeetingLog.e(logTag,e);
        }

        // initDone is set and the waiting workers are woken even when dispatching the init message
        // threw, so they are not left blocked.
        synchronized (waitLock) {
            initDone = true;
            waitLock.notifyAll();
        }
    }

    private void dispatchSignal(JSONObject data, String from) {
        // With the service stopped, dispatch is skipped, but a pool release is still scheduled so
        // the idle pool can be shut down.
        if (meetingService.isServiceRunning()) {
            synchronized (waitLock) {
                waitForInit();
            }

            try {
                if (initDone) {
                    dispatchMessage(data);
                }
            } catch (Exception e) {
                MeetingLog.e(logTag,e);
            }
        }

        // Replaces any earlier release for this sender, so the idle check runs ten seconds after
        // the latest signal; signals finishing at 0 s and 4 s lead to a single check at about 14
        // s.
        handler.removeMessages(MSG_RELEASE_POOL,from);
        Message msg = Message.obtain();
        msg.what = MSG_RELEASE_POOL;
        msg.obj = from;
        handler.sendMessageDelayed(msg,POOL_RELEASE_DELAY_MS);
    }
}
