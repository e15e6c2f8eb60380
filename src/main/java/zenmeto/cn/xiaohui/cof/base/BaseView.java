/*
 * Contract for views that show and dismiss a loading indicator.
 */
package zenmeto.cn.xiaohui.cof.base;

public interface BaseView {

    void showLoading(int type);

    void dismissLoading();
}
