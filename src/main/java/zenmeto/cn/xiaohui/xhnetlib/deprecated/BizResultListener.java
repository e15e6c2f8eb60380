/*
 * Single-method callback that delivers one typed result.
 */
package zenmeto.cn.xiaohui.xhnetlib.deprecated;

public interface BizResultListener<T> {

    void callback(T t);
}
