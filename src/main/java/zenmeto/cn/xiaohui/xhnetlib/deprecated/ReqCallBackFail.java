/*
 * Adapts a JsonRestResponse into a code-and-message callback that subclasses implement.
 */
package zenmeto.cn.xiaohui.xhnetlib.deprecated;

public abstract class ReqCallBackFail implements ReqCallback {

    public abstract void callback(int code, String message);

    @Override
    public void callback(JsonRestResponse response) {
        callback(response.code(), response.message());
    }
}
