/*
 * Generic single-method callback that delivers one value of type T.
 */
package zenmeto.cn.xiaohui.xhnetlib.deprecated;

public interface CallBack<T> {
    void onCallBack(T t);
}
