/*
 * Sends the meeting-related server requests through a lazily created singleton and reports each
 * outcome to listeners the caller supplies. Most methods build a ChatServerRequest against a
 * relative path, add the current user's token, and post it. getMeetingScanList is the exception:
 * it posts a form through the ServiceBridge network manager to the current chat server's meeting
 * API. The share, open and close calls send their responses through private static helpers that
 * turn the response code and message into listener calls. The two get calls pass their listeners
 * straight to the request.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import java.util.HashMap;
import java.util.Map;

import zenmeto.cn.xiaohui.bean.VideoMeetingDeskInfo;
import zenmeto.cn.xiaohui.bean.VideoMeetingScanInfo;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.AbstractReqCallBackWithBean;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizIgnoreResultListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ReqCallBackFail;
import zenmeto.cn.xiaohui.xhwebrtclib.ICallback;
import zenmeto.cn.xiaohui.xhwebrtclib.ServiceBridge;

@SuppressWarnings("unused")
public class DataSouceImpl {
    private static final String LOG_TAG = "DataSouceImpl";

    /**
     * Must stay volatile for the double-checked locking in getInstance, so another thread cannot
     * see a reference to a partly constructed object.
     */
    private static volatile DataSouceImpl instance;

    /**
     * The outer null check skips locking once the instance exists. The inner check stops two
     * threads that both saw null from each creating an instance.
     */
    public static DataSouceImpl getInstance() {
        if (instance == null) {
            synchronized (DataSouceImpl.class) {
                if (instance == null) {
                    instance = new DataSouceImpl();
                }
            }
        }
        return instance;
    }

    /**
     * Posts a file share for a subject. Success calls bizListener without reading the response,
     * and failure passes the response code and message to bizFailListener.
     */
    public void sharefile4qr(long subject_id, String im_user_name, long chatserver_id, String file_id,
            String file_type,
            BizIgnoreResultListener bizListener, BizFailListener bizFailListener) {
        JsonRestRequest.RequestWrapper wrapper = ChatServerRequest.build()
                .url("/business/user/meeting/sharefile4qr")
                .param("token", UserService.getInstance().getCurrentUserToken())
                .param("subject_id", subject_id)
                .param("im_user_name", im_user_name)
                .param("chatserver_id", chatserver_id)
                .param("file_id", file_id);

        // A blank file_type is left out entirely, so the server gets no file_type parameter rather
        // than an empty one.
        if (StringUtils.isNotBlank(file_type)) {
            wrapper.param("file_type", file_type);
        }
        wrapper.logTag(LOG_TAG)
                .success(response -> {
                    DataSouceImpl.handleShareFileSuccess(bizListener, response);
                })
                .fail(response -> {
                    DataSouceImpl.handleShareFileFailure(bizFailListener, response);
                })
                .post();
    }

    public void getMeetingScanList(int chatserverId, long subjectId,
            String userName, String refUserName,
            String type, String parCode, int all, ICallback<String> callback) {
        // Uses the current chat server's meeting API base when it is not blank and a fixed default
        // base otherwise, then appends the same list path in both cases.
        String url =
                (StringUtils.isBlank(ChatServerService.getInstance().getCurrentChatServer().getMeetingApi())
                        ? "https://meeting.service.example" : ChatServerService.getInstance().getCurrentChatServer()
                        .getMeetingApi()) + "/meeting/subject/qrscan/list";
        Map<String, String> headers = new HashMap<>();
        // The parameters go out form-encoded, so every value is put into the map as a String.
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        Map<String, String> params = new HashMap<>();
        // Numbers become strings by concatenation, so chatserverId 12 is sent as "12"; all is
        // converted the same way.
        params.put("chatserverId", chatserverId + "");
        params.put("subjectId", subjectId + "");
        params.put("userName", userName);
        params.put("refUserName", refUserName);
        params.put("type", type);
        params.put("parCode", parCode);
        params.put("all", all + "");
        // The callback gets the raw String result from the network manager, and no code check
        // happens in this class.
        ServiceBridge.getInstance().getNetworkManager().postForm(url, headers, params, callback);
    }

    /**
     * The catalog value is sent under "type" and business_id under "id". A received response goes
     * to handleShareResult, which checks its code, while request failures go straight to fail.
     */
    public void openDeskOrFile(long catalog, String im_user_name, String business_id,
            BizIgnoreResultListener success, ReqCallBackFail fail) {
        ChatServerRequest.build().url("/business/user/meeting/share4qr")
                .param("token", UserService.getInstance().getCurrentUserToken())
                .param("type", catalog)
                .param("im_user_name", im_user_name)
                .param("id", business_id)
                .logTag(LOG_TAG).success(response -> handleShareResult(success, fail, response)).fail(fail)
                .post();
    }

    /**
     * Same flow as openDeskOrFile without im_user_name. The response code is checked by
     * handleCloseResult.
     */
    public void closeDeskOrFile(long catalog, String business_id, BizIgnoreResultListener success,
            ReqCallBackFail fail) {
        ChatServerRequest.build().url("/business/user/meeting/close4qr")
                .param("token", UserService.getInstance().getCurrentUserToken())
                .param("type", catalog)
                .param("id", business_id)
                .logTag(LOG_TAG).success(response -> handleCloseResult(success, fail, response)).fail(fail)
                .post();
    }

    /**
     * Fetches one QR entry by catalog and business id. The response goes directly to
     * successListener, which is typed to VideoMeetingDeskInfo, and no code check happens here.
     */
    public void getVideoMeetingScan(long subject_id, String im_user_name, long chatserver_id,
            int catalog, String business_id,
            AbstractReqCallBackWithBean<VideoMeetingDeskInfo> successListener, ReqCallBackFail failListener) {
        ChatServerRequest.build().url("/business/user/meeting/get4qr")
                .param("token", UserService.getInstance().getCurrentUserToken())
                .param("subject_id", subject_id)
                .param("im_user_name", im_user_name)
                .param("chatserver_id", chatserver_id)
                .param("catalog", catalog)
                .param("business_id", business_id)
                .logTag(LOG_TAG).success(successListener).fail(failListener).post();
    }

    /**
     * Lists the QR entries for a subject. As in getVideoMeetingScan, the listeners are passed
     * straight to the request.
     */
    public void getVideoMeetingScans(long subject_id, String im_user_name, long chatserver_id,
            AbstractReqCallBackWithBean<VideoMeetingScanInfo> successListener, ReqCallBackFail failListener) {
        ChatServerRequest.build().url("/business/user/meeting/list4qr")
                .param("token", UserService.getInstance().getCurrentUserToken())
                .param("subject_id", subject_id)
                .param("im_user_name", im_user_name)
                .param("chatserver_id", chatserver_id)
                .logTag(LOG_TAG).success(successListener).fail(failListener).post();
    }


    private static void handleShareFileSuccess(BizIgnoreResultListener bizListener,
            JsonRestResponse response) {
        bizListener.callback();
    }

    private static void handleShareFileFailure(BizFailListener bizFailListener,
            JsonRestResponse response) {
        // Passes the server's code and message on unchanged.
        bizFailListener.callback(response.code(), response.message());
    }

    /**
     * Only code 0 counts as success. For example, code 1 sends (1, message) to fail even though
     * the request itself went through.
     */
    private static void handleShareResult(BizIgnoreResultListener success, ReqCallBackFail fail,
            JsonRestResponse response) {
        if (response.code() == 0) {
            success.callback();
        } else {
            fail.callback(response.code(), response.message());
        }
    }

    /**
     * Uses the same rule as handleShareResult: code 0 calls success, and any other code calls fail
     * with the code and message.
     */
    private static void handleCloseResult(BizIgnoreResultListener success, ReqCallBackFail fail,
            JsonRestResponse response) {
        if (response.code() == 0) {
            success.callback();
        } else {
            fail.callback(response.code(), response.message());
        }
    }
}
