/*
 * Calls two log-collection endpoints, each sending the current user token as "token". A GET
 * fetches the upload configuration and parses it into LogUploadResp. A POST sends one file as
 * "application/zip", with optional extra fields, and reports the outcome through ICallBack.
 */
package zenmeto.cn.xiaohui.helper.log;

import com.lanvalor.xhcommonlib.callback.ICallBack;
import com.lanvalor.xhcommonlib.utils.GsonUtil;

import java.io.File;
import java.util.Map;

import zenmeto.cn.xiaohui.helper.log.bean.LogUploadResp;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestRequest;

class LogUploader {
    /**
     * The success handler runs off the main thread, and no fail handler is set, so the callback
     * runs only when a response parses to a non-null LogUploadResp.
     */
    static void requestUploadLogConfig(LogUploadConfigCallback callback) {
        ChatServerRequest.build().url("/business/sys/log/config")
                .param("token", UserService.getInstance().getCurrentUserToken())
                .successOnMainThread(false)
                .success(response -> {
                    LogUploadResp resp = GsonUtil.gsonToBean(response.toString(), LogUploadResp.class);
                    if (resp != null) callback.onSuccess(resp);
                })
                .get();
    }

    static void postFileToServer(String path, boolean deleteAfterUpload, boolean resultOnMainThread,
                                 Map<String, String> userInfo, ICallBack callBack) {
        File file = new File(path);
        JsonRestRequest.RequestWrapper request = ChatServerRequest.build().url("/business/sys/log/upload")
                .param("token", UserService.getInstance().getCurrentUserToken())
                .param("file", file);
        // Each userInfo entry becomes one more request parameter; a null map sends only the token
        // and the file.
        if (userInfo != null) {
            for (Map.Entry<String, String> entry : userInfo.entrySet()) {
                request.param(entry.getKey(), entry.getValue());
            }
        }
        // One flag picks the thread for both the success and failure handlers, so callers get the
        // callback on the same kind of thread either way.
        request.successOnMainThread(resultOnMainThread).failOnMainThread(resultOnMainThread)
                .success(response -> {
                    // With deleteAfterUpload set, the file is removed on failure too, so a failed
                    // upload cannot be retried from the same path; the third callback argument is
                    // always null.
                    if (deleteAfterUpload) file.delete();
                    callBack.onCallBack(ICallBack.CODE_SUCCESS, response.message(), null);
                })
                .fail(response -> {
                    if (deleteAfterUpload) file.delete();
                    callBack.onCallBack(ICallBack.CODE_FAILURE, response.message(), null);
                })
                .postFile("application/zip");
    }
}
