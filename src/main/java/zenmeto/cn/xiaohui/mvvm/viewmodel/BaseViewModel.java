/*
 * Base view model that runs network observables and tracks their subscriptions. toSubscribe
 * applies the network transformer, subscribes on the IO scheduler, delivers results on the main
 * thread and keeps each disposable; onDestroy disposes all of them.
 */
package zenmeto.cn.xiaohui.mvvm.viewmodel;

import androidx.lifecycle.ViewModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import zenmeto.com.xhbizlib.network.RxNetworkTransformer;

public class BaseViewModel extends ViewModel {
    protected CompositeDisposable disposables;

    public void onDestroy() {
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    public void showErrorToast() {

    }

    public void toSubscribe(Observable observable,
                            Consumer onNext,
                            Consumer<Throwable> onError) {
        if (disposables == null) {
            // Created lazily. Once disposed, a CompositeDisposable immediately disposes anything
            // added to it later.
            disposables = new CompositeDisposable();
        }
        Disposable disposable = observable
                .compose(RxNetworkTransformer.Companion.process())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
        disposables.add(disposable);
    }


}
