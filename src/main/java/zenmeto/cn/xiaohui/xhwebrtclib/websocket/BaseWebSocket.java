/*
 * Wraps an OkHttp WebSocket for call signalling, reconnects after failures and abnormal closes,
 * and queues text that could not be sent. createWebSocket or reconnect opens a socket, and every
 * listener callback ignores any socket other than the current one, so events from replaced or
 * closed sockets are dropped. A main-looper Handler runs three delayed tasks: MSG_RECONNECT calls
 * the subclass's reopenWebSocketConnect, MSG_SEND_NEXT drains the pending queue one message every
 * 30 ms, and MSG_CHECK_CONNECTED calls onConnectionLost if still disconnected. After onOpen, a
 * reconnect is scheduled one heartbeat interval ahead, and handleHeartbeat keeps pushing it back
 * while heartbeats arrive. Subclasses supply the connect step, heartbeat interval, message
 * handling and open/lost callbacks.
 */
package zenmeto.cn.xiaohui.xhwebrtclib.websocket;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.xhwebrtclib.AVCallLog;
import zenmeto.cn.xiaohui.xhwebrtclib.IDispose;
import zenmeto.cn.xiaohui.xhwebrtclib.event.ReconnectEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 *
 * @ModuleDescription    音视频通话使用的websocket.
 *                          websocket 异常断开后，会自动进行重连
 */
public abstract class BaseWebSocket extends WebSocketListener implements IDispose {
    private static final String logTag = "VideoCall>>BaseWebSocket";
    public static final int MSG_RECONNECT = 1;
    public static final int MSG_SEND_NEXT = 3;
    public static final int MSG_CHECK_CONNECTED = 4;
    /**
     * Caps the failure backoff in onFailure, and is also the base from which send derives its
     * connection-check delay.
     */
    public static final int RECONNECT_MAX_DELAY_MS = 60000;

    /**
     * WebSocket异常关闭状态码
     */
    private static final int ABNORMAL_CLOSE_CODE = 1006;

    /**
     * The only socket whose callbacks are acted on; close sets it to null and createWebSocket
     * replaces it.
     */
    private WebSocket webSocket = null;
    //发送失败的消息保存在队列中，连接成功后再发送
    private Queue<String> pendingMessages = null;
    /**
     * Set true only in onOpen; cleared by onClosed, onFailure and resetState, and send only writes
     * to the socket while it is true.
     */
    private boolean connected = false;
    /**
     * Only set through setInited and cleared by resetState; nothing in this class reads it besides
     * isInited.
     */
    private boolean inited = false;
    /**
     * Doubles after each failure until the delay reaches the cap: reconnects wait 1, 2, 4, 8, 16
     * and 32 seconds, then 60 seconds for every later failure, until a connection opens.
     */
    private long reconnectDelaySeconds = 1;

    /**
     * 执行连接动作
     */
    public abstract void reopenWebSocketConnect();

    /**
     * 获取WebSocket心跳间隔
     */
    protected abstract int getHeartbeatInterval();

    /**
     * 发送失败后仍未连接时的处理
     */
    protected abstract void onConnectionLost();

    /**
     * 连接打开
     */
    protected abstract void onConnectionOpened(boolean isReplace);


    /**
     * 主线程延时任务处理类
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_RECONNECT:
                    reopenWebSocketConnect();
                    break;
                case MSG_SEND_NEXT:
                    sendPendingMessage();
                    break;
                case MSG_CHECK_CONNECTED:
                    LogUtils.i(logTag, "CHECK_CONNECTED---is web socket connected:" + connected);
                    if (!connected) {
                        // A failed send scheduled this check; if no socket has opened by the time
                        // it runs, the subclass decides how to handle the lost connection.
                        onConnectionLost();
                    }
                    break;
            }
        }
    };


    /**
     * Removing all three message types stops a closed instance from later reconnecting, draining
     * the queue or reporting a lost connection.
     */
    private void resetState() {
        connected = false;
        inited = false;

        handler.removeMessages(MSG_RECONNECT);
        handler.removeMessages(MSG_SEND_NEXT);
        handler.removeMessages(MSG_CHECK_CONNECTED);
    }

    /**
     * 发送队列中保存的下一条消息
     */
    private void sendPendingMessage() {
        // If send fails again, it puts the polled message back at the tail, so the 30 ms chain
        // keeps cycling the queue until it is empty.
        if (pendingMessages != null && pendingMessages.size() > 0) {
            String sendMsg = pendingMessages.poll();
            if (sendMsg != null) {
                send(sendMsg);
                handler.sendEmptyMessageDelayed(MSG_SEND_NEXT, 30);
            }
        }
    }

    /**
     * 关闭WebSocket，清除状态
     */
    public void close() {
        LogUtils.i(logTag, "web socket is closed. ");
        if (webSocket != null) {
            WebSocket closingSocket = webSocket;
            // The field is cleared before the old socket is closed, so its onClosed and onFailure
            // callbacks fail the identity check and start no reconnect.
            webSocket = null;
            closingSocket.cancel();
            closingSocket.close(1000, "manual close");
        }
        if (pendingMessages != null) {
            pendingMessages.clear();
        }
        resetState();

    }

    /**
     * 连接指定地址的WebSocket
     *
     * @param url WebSocket Url地址
     */
    public void createWebSocket(String url) {
        // Each call builds a new OkHttpClient; newWebSocket returns at once and the result arrives
        // later through onOpen or onFailure.
        AVCallLog.i("连接websocket：" + url);
        webSocket = new OkHttpClient.Builder()
                .build()
                .newWebSocket(new Request.Builder().url(url).build(), this);
    }

    @Override
    public void dispose() {
        try {
            // Exceptions from close are logged and swallowed, so dispose never throws.
            close();
        }catch (Exception e) {
            LogUtils.e(logTag, e.toString());
        }
    }

    protected boolean handleHeartbeat(JSONObject comObject) {
        // Removing first keeps a single pending reconnect, so it fires only if no heartbeat
        // arrives within one interval; the method always returns true.
        handler.removeMessages(MSG_RECONNECT);
        handler.sendEmptyMessageDelayed(MSG_RECONNECT, getHeartbeatInterval());
        return true;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isInited() {
        return inited;
    }

    /**
     * 监听通道关闭，异常关闭时会尝试重新打开连接
     *
     * @param webSocket
     * @param code
     * @param reason
     */
    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        LogUtils.i(logTag, "onClosed code:" + code + " reason:" + reason);
        if (this.webSocket != webSocket) return;
        connected = false;
        // Only code 1006 reconnects, and it does so at once without backoff; a normal close leaves
        // the instance disconnected.
        if (code == ABNORMAL_CLOSE_CODE) {
            reopenWebSocketConnect();
        }
    }

    /**
     * 连接失败后按递增的延迟重连
     *
     * @param throwable
     * @param response
     */
    @Override
    public void onFailure(WebSocket webSocket, Throwable throwable, Response response) {
        LogUtils.e(logTag, "onFailure: " + throwable);
        if (response != null) {
            LogUtils.i(logTag, "onFailure response:" + response.toString());
        }
        if (this.webSocket != webSocket) return;
        connected = false;
        long delayMS = reconnectDelaySeconds * 1000;
        // The cap is checked on the product, so the stored seconds stop at 64: a 64 s delay
        // becomes 60000 ms and every later failure waits exactly that.
        if (delayMS >= RECONNECT_MAX_DELAY_MS) {
            delayMS = RECONNECT_MAX_DELAY_MS;
        } else {
            reconnectDelaySeconds *= 2;
        }
        handler.sendEmptyMessageDelayed(MSG_RECONNECT, delayMS);
    }


    /**
     * 只处理当前WebSocket收到的文本消息
     *
     * @param webSocket
     * @param text
     */
    @Override
    public void onMessage(WebSocket webSocket, String text) {
        LogUtils.i(logTag, "onMessage text:" + text);
        if (this.webSocket != webSocket) return;
        handleTextMessage(text);
    }

    protected abstract void handleTextMessage(String text);


    /**
     *
     * @param webSocket
     * @param response
     */
    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        LogUtils.i(logTag, "onOpen response:" + response.toString());
        AVCallLog.i("websocket连接成功");
        if (this.webSocket != webSocket) return;
        connected = true;
        // A successful open restarts the backoff at one second.
        reconnectDelaySeconds = 1;
        EventBus.getDefault().post(new ReconnectEvent(false));
        handler.removeMessages(MSG_RECONNECT);
        handler.sendEmptyMessageDelayed(MSG_RECONNECT, getHeartbeatInterval());
        // isReplace is true only when the URL contains "&replace=1"; a URL ending "?replace=1",
        // where it is the first parameter, gives false.
        onConnectionOpened(response.request().url().toString().contains("&replace=1"));
        if (pendingMessages != null && pendingMessages.size() > 0) {
            //先移除之前的发送任务，再立即发送队列中的消息
            handler.removeMessages(MSG_SEND_NEXT);
            // Removing any scheduled drain first keeps a single 30 ms chain running over the
            // queue.
            handler.sendEmptyMessage(MSG_SEND_NEXT);
        }
    }

    /**
     * 连接新的Url地址，先关闭现有WebSocket
     *
     * @param url
     */
    public void reconnect(String url) {
        // Pending messages and the backoff delay are kept, so queued text is flushed when the new
        // socket opens.
        if (webSocket != null) {
            webSocket.cancel();
            webSocket.close(1000, "reconnect close");
        }
        try {
            EventBus.getDefault().post(new ReconnectEvent(true));
            createWebSocket(url);
        } catch (Exception e) {
            LogUtils.e(logTag, e.toString());
        }
    }

    /**
     * 发送消息，如果WebSocket当前状态已连接，直接发送
     * 未连接或发送失败则加入队列，在连接成功后统一发送
     *
     * @param data
     */
    public void send(String data) {
        LogUtils.i(logTag, "send data=" + data);
        // Null and empty strings are neither sent nor queued.
        if (TextUtils.isEmpty(data))
            return;
        boolean sendResult = false;
        if (connected && webSocket != null) {
            // OkHttp's send returns false when the socket is closing or cannot accept more
            // outgoing data, which routes the text to the queue.
            sendResult = webSocket.send(data);
        }
        if (!sendResult) {
            LogUtils.w(logTag, "send failed!!");
            if (pendingMessages == null) {
                // The queue is created lazily with room for 1024 items; offer returns false once
                // it is full, so further messages are dropped.
                pendingMessages = new LinkedBlockingQueue<>(1024);
            }
            //防止重复保存相同数据
            if (!pendingMessages.contains(data))
                pendingMessages.offer(data);
            //发送失败启动延迟任务，检查是否已经连上websocket
            int delay = RECONNECT_MAX_DELAY_MS - getHeartbeatInterval();
            // With a heartbeat of 20000 ms the check runs 40000 ms later; every failed send
            // schedules another check without removing earlier ones.
            handler.sendEmptyMessageDelayed(MSG_CHECK_CONNECTED, delay);
        }
    }

    public void setInited(boolean inited) {
        this.inited = inited;
    }

}
