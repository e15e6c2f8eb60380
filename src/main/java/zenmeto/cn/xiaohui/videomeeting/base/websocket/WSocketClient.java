package zenmeto.cn.xiaohui.videomeeting.base.websocket;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * 基于 OKHttp 的 WebSocket 客户端
 */
public class WSocketClient extends WebSocketListener {
    /** 代理对象 */
    private WSocketClientDelegate delegate = null;
    /** 底层的 WebSocket 对象 */
    private WebSocket socket = null;

    /**
     * 构造器
     * @param delegate 回调代理对象
     */
    public WSocketClient(WSocketClientDelegate delegate) {
        // 记录回调代理对象
        this.delegate = delegate;
    }

    /**
     * 关闭 WebSocket 连接
     */
    public void close() {
        // 如果连接存在
        if(socket != null) {
            // 正常关闭
            // 1000 is the WebSocket normal-closure code. socket keeps its reference, so late
            // callbacks from this connection still pass the socket == webSocket checks; those
            // checks drop only callbacks from sockets replaced by a later connect().
            socket.close(1000, "manual close");
        }
    }

    /**
     * 连接到 WebSocket 服务器
     * @param url    服务器地址
     */
    public void connect(String url) {
        // 先创建 Socket 客户端
        OkHttpClient client = new OkHttpClient.Builder().build();
        // 根据地址生成 Socket 后台连接
        socket = client.newWebSocket(new Request.Builder().url(url).build(), this);
    }

    /**
     * WebSocket 关闭连接
     * @param webSocket 当前 Socket Java 对象
     * @param code      错误码
     * @param reason    错误原因
     */
    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        // 如果回调代理对象和连接存在
        if((delegate != null) && (socket == webSocket)) {
            // 通知代理对象
            delegate.onClose(code, reason);
        }
    }

    /**
     * 出错时触发
     * @param webSocket 当前 Socket Java 对象
     * @param t         错误异常
     * @param response  服务器响应包
     */
    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        // 如果回调代理对象和连接存在
        if((delegate != null) && (socket == webSocket)) {
            // 通知代理对象
            delegate.onError(t, response);
        }
    }

    /**
     * 收到消息时触发
     * @param webSocket 当前 Socket Java 对象
     * @param text      消息文本
     */
    @Override
    public void onMessage(WebSocket webSocket, String text) {
        // 如果回调代理对象和连接存在
        if((delegate != null) && (socket == webSocket)) {
            // 通知代理对象
            delegate.onMessage(text);
        }
    }

    /**
     * 连接成功时触发
     * @param webSocket 当前 Socket Java 对象
     * @param response  服务器响应包
     */
    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        // 如果回调代理对象和连接存在
        if((delegate != null) && (socket == webSocket)) {
            // 通知代理对象
            delegate.onOpen();
        }
    }

    /**
     * 向服务器发送消息
     * @param text 消息文本
     */
    public void send(String text) {
        // 如果连接存在
        if(socket != null) {
            // 向服务器发送消息
            socket.send(text);
        }
    }
}
