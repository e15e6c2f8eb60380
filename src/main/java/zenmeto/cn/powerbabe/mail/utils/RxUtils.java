/*
 * Provides two ObservableTransformers for `compose`. One sets the threads and shows and hides the
 * loading indicator of an `IView`. The other unwraps a `BaseResponse`, sending its data on success
 * or an error carrying its message on failure.
 */
package zenmeto.cn.powerbabe.mail.utils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.mvp.IView;

import zenmeto.cn.powerbabe.mail.model.entity.BaseResponse;

public class RxUtils {
    private RxUtils() {
    }

    ///////////////////////////////////////////////////////////////////////////
    // 主要作用：io线程订阅、主线程观察，订阅时显示加载，结束时隐藏加载
    ///////////////////////////////////////////////////////////////////////////
    public static <T> ObservableTransformer<T, T> applySchedulers(final IView view) {
        // The `subscribeOn(io)` nearest the source decides where upstream work runs. The later
        // `subscribeOn(mainThread)` makes `showLoading` run on the main thread. `hideLoading` runs
        // on completion, error or disposal.
        return observable ->observable.subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    view.showLoading();
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    view.hideLoading();
                });
    }

    ////////////////////////////////////////////////////////////////////////////
    //主要作用：取出后端返回的data，失败时以msg发出错误
    ///////////////////////////////////////////////////////////////////////////
    public static <T> ObservableTransformer<BaseResponse<T>, T> noLoadingAnimationWithErrorDispatch() {
        return observable -> observable.flatMap((Function<BaseResponse<T>, ObservableSource<T>>)
                tHttpResult -> {
                    // On success `data` must be non-null, because RxJava 2's `just` rejects null.
                    // On failure the backend `msg` becomes the message of the error.
                    if (tHttpResult.isSuccess()) {
                        return Observable.just(tHttpResult.data);
                    } else {
                        return Observable.error(new Exception(tHttpResult.msg));
                    }
                });
    }
}
