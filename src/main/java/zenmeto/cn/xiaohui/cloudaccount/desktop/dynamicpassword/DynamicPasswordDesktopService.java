/*
 * Singleton that posts a new dynamic password desktop to the server and maps the JSON response to
 * the caller's callbacks. addDesktop sends the current user's token, the name, the serial code and
 * the secret key in a POST. On failure the response's code and message are passed to the failure
 * listener; on success the response body is ignored and the success listener is called with no
 * arguments.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop.dynamicpassword;

import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizIgnoreResultListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;

public class DynamicPasswordDesktopService {

    private DynamicPasswordDesktopService() {
    }

    private static DynamicPasswordDesktopService instance;

    private static void handleSuccess(BizIgnoreResultListener callback, JsonRestResponse resp) {
        callback.callback();
    }

    private static void handleFailure(BizFailListener callback, JsonRestResponse resp) {
        callback.callback(resp.code(), resp.message());
    }

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static DynamicPasswordDesktopService getInstance() {
        if (instance == null) {
            instance = new DynamicPasswordDesktopService();
        }
        return instance;
    }

    /**
     * The secretKey argument is sent under the parameter name password, and serialNumber under
     * serial_code.
     */
    public void addDesktop(String name, String serialNumber, String secretKey, BizIgnoreResultListener onSuccess, BizFailListener onFailure) {
        String url = "/business/user/desktop/addcmd";
        ChatServerRequest.build().url(url)
                .param("token", UserService.getInstance().getCurrentUserToken())
                .param("name", name)
                .param("serial_code", serialNumber)
                .param("password", secretKey)
                .success(resp -> handleSuccess(onSuccess, resp))
                .fail(resp -> handleFailure(onFailure, resp))
                .post();

    }
}
