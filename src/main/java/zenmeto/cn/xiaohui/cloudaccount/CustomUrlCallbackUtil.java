/*
 * Reports an outcome by posting status 0 for success or 1 for failure to the given callback URL.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestRequest;

public class CustomUrlCallbackUtil {
    public static void requestFailed(String sucCallbackMethod) {
        new JsonRestRequest().build().url(sucCallbackMethod).param("status", 1).post();
    }

    public static void requestSuccess(String sucCallbackMethod) {
        new JsonRestRequest().build().url(sucCallbackMethod).param("status", 0).post();
    }
}
