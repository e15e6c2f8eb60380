/*
 * Sends the user's accept or reject decision on a friend request to the chat server. Each is a
 * POST carrying the current user's token and the friend id. For accept, a response with code 0
 * calls the success listener, while any other code is logged and passed to the fail listener. For
 * reject, a nonzero code is only logged, and the fail listener is reached only through the
 * request's fail path. A single instance is shared through getInstance.
 */
package zenmeto.cn.xiaohui.im.contacts.newfriend;

import com.lanvalor.xhcommonlib.utils.Log;

import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizIgnoreResultListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;

public class NewFriendAuditService {

    private static String TAG = NewFriendAuditService.class.getName();

    private UserService userService = UserService.getInstance();
    private static volatile NewFriendAuditService instance;

    private NewFriendAuditService() {
    }

    /**
     * Double-checked locking: the volatile field makes sure other threads see a fully constructed
     * instance, and the second null check inside the lock stops two threads from each creating
     * one.
     */
    public static NewFriendAuditService getInstance() {
        if (instance == null) {
            synchronized (NewFriendAuditService.class) {
                if (instance == null) {
                    instance = new NewFriendAuditService();
                }
            }
        }
        return instance;
    }

    public void accept(String  id, BizIgnoreResultListener successListener, BizFailListener failListener) {
        ChatServerRequest.build()
                .url("/business/user/friend/accept")
                .param("token", userService.getCurrentUserToken())
                .param("friend_id", id)
                .success(jsonRestResponse -> handleAcceptResponse(successListener, failListener, jsonRestResponse))
                .fail(jsonRestResponse -> handleAcceptFailure(failListener, jsonRestResponse))
                .post();

    }

    private static void handleAcceptFailure(BizFailListener errorCallback, JsonRestResponse jsonRestResponse) {
        errorCallback.callback(jsonRestResponse.code(), jsonRestResponse.message());
    }

    /**
     * A null response calls neither listener. A nonzero code is logged and then forwarded, with
     * its code and message, as a business failure.
     */
    private static void handleAcceptResponse(BizIgnoreResultListener successCallback, BizFailListener errorCallback, JsonRestResponse jsonRestResponse){
        if (jsonRestResponse != null) {
            if (jsonRestResponse.code() == 0) {
                successCallback.callback();
            } else {
                Log.e(TAG, jsonRestResponse.toString());
                errorCallback.callback(jsonRestResponse.code(), jsonRestResponse.message());
            }
        }
    }
    public void reject(String  id, BizIgnoreResultListener successListener, BizFailListener failListener) {
        ChatServerRequest.build()
                .url("/business/user/friend/reject")
                .param("token", userService.getCurrentUserToken())
                .param("friend_id", id)
                .success(jsonRestResponse -> handleRejectResponse(successListener, jsonRestResponse))
                .fail(jsonRestResponse -> handleRejectFailure(failListener, jsonRestResponse))
                .post();

    }

    private static void handleRejectFailure(BizFailListener errorCallback, JsonRestResponse jsonRestResponse) {
        errorCallback.callback(jsonRestResponse.code(),jsonRestResponse.message());
    }

    /**
     * Logs a nonzero code or a null response but calls no listener, so the caller hears nothing in
     * those cases.
     */
    private static void handleRejectResponse(BizIgnoreResultListener successCallback, JsonRestResponse jsonRestResponse){
        if (jsonRestResponse != null && jsonRestResponse.code() == 0) {
            successCallback.callback();
        } else {
            Log.e(TAG,jsonRestResponse != null?jsonRestResponse.toString() : "response null");
        }
    }
}
