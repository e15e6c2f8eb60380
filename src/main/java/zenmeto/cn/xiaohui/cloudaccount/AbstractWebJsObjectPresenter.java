/*
 * Both toast overloads show a short toast only when getContext() returns non-null and otherwise
 * drop the message silently.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import com.blankj.utilcode.util.ToastUtils;

public abstract class AbstractWebJsObjectPresenter implements IWebJsObjectPresenter {

    @Override
    public void shortToast(String msg){
        if (getContext() != null) {
            ToastUtils.showShort(msg);
        }
    }
    @Override
    public void shortToast(int resId){
        if (getContext() != null) {
            ToastUtils.showShort(resId);
        }
    }
}
