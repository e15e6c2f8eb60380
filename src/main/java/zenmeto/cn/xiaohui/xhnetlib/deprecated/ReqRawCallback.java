/*
 * Single-method callback that receives one String value.
 */
package zenmeto.cn.xiaohui.xhnetlib.deprecated;

public interface ReqRawCallback {
    void callback(String mediaFile);
}
