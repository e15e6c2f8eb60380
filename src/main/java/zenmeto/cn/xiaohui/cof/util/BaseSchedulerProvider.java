/*
 * Supplies a transformer that callers apply with compose to choose the threads an Observable uses.
 */
package zenmeto.cn.xiaohui.cof.util;

import io.reactivex.ObservableTransformer;

public interface BaseSchedulerProvider {
    <T> ObservableTransformer<T, T> applySchedulers();
}
