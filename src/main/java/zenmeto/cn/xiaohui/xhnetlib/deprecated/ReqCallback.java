/*
 * Single-method callback that receives a JsonRestResponse.
 */
package zenmeto.cn.xiaohui.xhnetlib.deprecated;

public interface ReqCallback {
    void callback(JsonRestResponse mediaFile);
}
