/*
 * Sends a delete request for one chat-history message and reports the outcome through two
 * callbacks. getInstance lazily creates one shared object, and build starts a JsonRestRequest
 * builder bound to a fixed host. deleteWebMsg adds the path, the log tag and seven form
 * parameters, then posts the request. A parsed BaseResp with code 0 calls the listener, any other
 * code passes the server's code and message to fail, and a missing body yields code -1. Transport
 * failures reach fail through notifyFailure, which copies the response's code and message.
 */
package zenmeto.cn.xiaohui.xhnetlib.deprecated;

import com.google.gson.reflect.TypeToken;

import zenmeto.cn.xiaohui.xhnetlib.deprecated.entity.BaseResp;

public class PdChatRestRequest {

    private static final String TAG = "PdChatRestRequest";
    /**
     * Volatile so that the double-checked lock in getInstance cannot hand out a partly built
     * object.
     */
    private static volatile PdChatRestRequest mInstance;

    private static void notifyFailure(ReqCallBackFail fail, JsonRestResponse resp) {
        fail.callback(resp.code(), resp.message());
    }

    public static PdChatRestRequest getInstance() {
        if (mInstance == null) {
            synchronized (PdChatRestRequest.class) {
                if (mInstance == null) {
                    mInstance = new PdChatRestRequest();
                }
            }
        }
        return mInstance;
    }

    public JsonRestRequest.RequestWrapper build() {
        return new JsonRestRequest()
                .build()
                .host("https://service.example");
    }

    public void deleteWebMsg(String token, String chatserverApi,
                             String chatserverId, String recorderId, String chatUserId,
                             String sendUserId, String msgId,
                             BizIgnoreResultListener listener, ReqCallBackFail fail) {
        build()
                .url("/history/delete")
                .logTag("PdChatRestRequest")
                .param("token", token)
                .param("chatserverApi", chatserverApi)
                .param("chatserverId", chatserverId)
                .param("recorderId", recorderId)
                .param("chatUserId", chatUserId)
                .param("sendUserId", sendUserId)
                .param("msgId", msgId)
                .success(new AbstractReqCallBackWithBean<BaseResp>(new TypeToken<BaseResp>() {
                })
                {
                    @Override
                    public void callBack(BaseResp baseResp) {
                        // A null bean is reported as code -1 with a fixed message, so an empty
                        // reply is never treated as success.
                        if (baseResp != null) {
                            if (baseResp.code == 0) {
                                listener.callback();
                            } else {
                                fail.callback(baseResp.code, baseResp.message);
                            }
                        } else {
                            fail.callback(-1, "未知错误");
                        }
                    }
                })
                .fail(response -> notifyFailure(fail, response))
                .post();
    }
}
