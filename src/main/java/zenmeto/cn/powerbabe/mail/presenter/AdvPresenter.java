/*
 * Presenter for the AdvRepository. The constructor asks the app component's repository manager for
 * that repository and hands it to BasePresenter, then keeps the component. On destroy it runs the
 * base teardown first and then drops its error-handler reference.
 */
package zenmeto.cn.powerbabe.mail.presenter;

import com.tbruyelle.rxpermissions2.RxPermissions;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import zenmeto.cn.powerbabe.mail.model.AdvRepository;

public class AdvPresenter extends BasePresenter<AdvRepository>  {
    private RxErrorHandler errorHandler;
    private RxPermissions rxPermissions;
    private AppComponent appComponent;

    public AdvPresenter(AppComponent appComponent) {
        // The repository is created inline from the constructor argument because the super call
        // must come before any other statement.
        super(appComponent.repositoryManager().createRepository(AdvRepository.class));
        this.appComponent = appComponent;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
    }


}
