/*
 * Callback through which a view model hands back one result object of a BasePojo subtype.
 */
package zenmeto.cn.xiaohui.mvvm.viewmodel;

import zenmeto.com.xhbizlib.model.BasePojo;

public interface ViewModelListener<T extends BasePojo> {
    void onResult(T t);
}
