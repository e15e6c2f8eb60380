/*
 * Callback that takes no arguments.
 */
package zenmeto.cn.xiaohui.xhnetlib.deprecated;

public interface BizIgnoreResultListener {

    void callback();
}
