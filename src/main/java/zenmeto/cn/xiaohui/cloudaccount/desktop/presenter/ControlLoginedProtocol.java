/*
 * Contract between ControlLoginedPresenter and its screen: the presenter exposes lock/unlock and
 * sign-out actions, and the view receives the resulting lock state or the sign-out completion.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop.presenter;

import com.lanvalor.xhcommonlib.mvp.BasePresenter;
import com.lanvalor.xhcommonlib.mvp.BaseView;

public interface ControlLoginedProtocol {
    interface View extends BaseView {
        void showLockScreenState();
        void showUnlockScreenState();
        void loginOutSucess();
    }

    interface Presenter extends BasePresenter {
        void  lockOrUnlokcScreen(boolean mute);
        void  loginOut();
    }
}
