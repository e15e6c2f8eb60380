// Stand-in for MVPArt (me.jessyan:art, not served): presenter base that owns its model and the subscriptions it starts.
package me.jessyan.art.mvp;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BasePresenter<M extends IModel> implements IPresenter {
    protected M mModel;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public BasePresenter(M model) {
        this.mModel = model;
    }

    public void addDispose(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void onDestroy() {
        disposables.clear();
        if (mModel != null) mModel.onDestroy();
        mModel = null;
    }
}
