/*
 * Pairs an empty View contract and an empty Presenter contract that only inherit the common
 * BaseView and BasePresenter interfaces.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop.presenter;

import com.lanvalor.xhcommonlib.mvp.BasePresenter;
import com.lanvalor.xhcommonlib.mvp.BaseView;

public interface ControlLoginProtocol {
    interface View extends BaseView {
    }

    interface Presenter extends BasePresenter {
    }
}
