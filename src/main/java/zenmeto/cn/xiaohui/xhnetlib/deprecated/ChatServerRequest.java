/*
 * Creates JSON and file request builders for the chat server, whose address is looked up from
 * NetReqInitHelp on every call. Every builder except buildBossHost carries the
 * Oc_Chatserver_MinVersion header with the app id. buildBossHost instead uses a fixed host and a
 * JSON content type. An empty url given to build or to the timeout builder falls back to the
 * current chat server address.
 */
package zenmeto.cn.xiaohui.xhnetlib.deprecated;

import android.text.TextUtils;

import zenmeto.cn.xiaohui.xhnetlib.route.NetReqInitHelp;

public class ChatServerRequest {


    private static JsonRestRequest.RequestWrapper buildTimeoutRequest(String url) {
        String targetUrl = TextUtils.isEmpty(url) ? currentChatServerUrl() : url;
        // Differs from build(url) only by enabling the call timeout.
        JsonRestRequest.RequestWrapper wrapper = new JsonRestRequest().build().setCallTimeout(true).host(targetUrl);
        wrapper.header("Oc_Chatserver_MinVersion", NetReqInitHelp.getInstance().appId);
        return wrapper;
    }

    private static FileRequest.RequestWrapper buildFileRequest(String url) {
        // Uses the url as given; unlike the other builders, it does not fall back when the url is
        // empty.
        FileRequest.RequestWrapper wrapper = new FileRequest().build().setHost(url);
        wrapper.header("Oc_Chatserver_MinVersion", NetReqInitHelp.getInstance().appId);
        return wrapper;
    }

    public static JsonRestRequest.RequestWrapper build() {
        return build(currentChatServerUrl());
    }

    public static JsonRestRequest.RequestWrapper buildBossHost() {
        JsonRestRequest.RequestWrapper wrapper = new JsonRestRequest().build().host("https://wisdomboss.backend.example");
        wrapper.contentType(JsonRestRequest.jsonType);
        return wrapper;
    }

    public static JsonRestRequest.RequestWrapper buildWithCallTimeout() {
        return buildTimeoutRequest(currentChatServerUrl());
    }

    /**
     * Any exception from the lookup becomes an empty string. build then repeats the lookup once
     * and uses the result as the host, even when it is empty.
     */
    private static String currentChatServerUrl() {
        try {
            return NetReqInitHelp.getInstance().chatServerApi.getCurrentChatServerApi();
        }catch (Exception e) {
            return "";
        }
    }

    static public FileRequest.RequestWrapper fileReqBuild() {
        return buildFileRequest(currentChatServerUrl());
    }

    static public JsonRestRequest.RequestWrapper pointChatServerApiBuild(String url) {
        return build(url);
    }

    static public JsonRestRequest.RequestWrapper build(String url) {
        String targetUrl = TextUtils.isEmpty(url) ? currentChatServerUrl() : url;
        JsonRestRequest.RequestWrapper wrapper = new JsonRestRequest().build().host(targetUrl);
        wrapper.header("Oc_Chatserver_MinVersion", NetReqInitHelp.getInstance().appId);
        return wrapper;
    }
}
