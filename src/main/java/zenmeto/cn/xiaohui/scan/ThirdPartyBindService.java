/*
 * Sends a request to bind a third-party account to the signed-in user and reports the outcome
 * through two caller-supplied listeners. bind puts the current user token and the caller's
 * identifiers into request parameters and sends a GET. The success path goes through
 * handleBindResponse, which calls the ignore-result listener only when the server code is 0. The
 * fail path passes the server's code and message to the failure listener. Callers share one lazily
 * created instance.
 */
package zenmeto.cn.xiaohui.scan;

import com.lanvalor.xhcommonlib.utils.Log;

import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizIgnoreResultListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;

public class ThirdPartyBindService {
    private static final String LOG_TAG = ThirdPartyBindService.class.getName();
    private static volatile ThirdPartyBindService instance;

    private ThirdPartyBindService() {
    }

    public static ThirdPartyBindService getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from each building one. The volatile
        // field makes the finished object visible to other threads.
        if (instance == null) {
            synchronized (ThirdPartyBindService.class) {
                if (instance == null) {
                    instance = new ThirdPartyBindService();
                }
            }
        }
        return instance;
    }

    public void bind(String thirdPartyId, final String thirdPartyName, String thirdPartyToken, String keyId, String keyContent,
                     final BizIgnoreResultListener ignoreResultListener, final BizFailListener failListener) {
        // The user token is read when the call is made. keyId is sent as "xiaohui" and keyContent
        // as "ref_id".
        ChatServerRequest.build().url("/business/user/thirdparty/bind")
                .param("token", UserService.getInstance().getCurrentUserToken())
                .param("thirdparty_id", thirdPartyId)
                .param("user_name", thirdPartyName)
                .param("user_token", thirdPartyToken)
                .param("xiaohui", keyId)
                .param("ref_id", keyContent)
                .success(response -> handleBindResponse(ignoreResultListener, response)).fail(response -> {
            notifyBindFailure(failListener, response);
        }).get();
    }

    private static void notifyBindFailure(BizFailListener failListener, JsonRestResponse response) {
        failListener.callback(response.code(), response.message());
    }

    private static void handleBindResponse(BizIgnoreResultListener ignoreResultListener, JsonRestResponse response) {
        if (response != null && response.code() == 0) {
            ignoreResultListener.callback();
        }
        // Logs at error level on every success callback, including code 0; a null response logs a
        // null message.
        Log.e(LOG_TAG, response != null ? response.toString() : null);
    }
}
