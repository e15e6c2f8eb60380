package zenmeto.cn.xiaohui.videomeeting.base.websocket;

import okhttp3.Response;

/**
 * 基于 OKHttp 的 WebSocket 客户端 代理
 */
public interface WSocketClientDelegate {
    /**
     * WebSocket 关闭连接
     * @param code   错误码
     * @param reason 错误原因
     */
    void onClose(int code, String reason);

    /**
     * 出错时触发
     * @param error    错误异常
     * @param response 服务器响应包
     */
    void onError(Throwable error, Response response);

    /**
     * 收到消息时触发
     * @param text 消息文本
     */
    void onMessage(String text);

    /** 连接成功时触发 */
    void onOpen();
}
