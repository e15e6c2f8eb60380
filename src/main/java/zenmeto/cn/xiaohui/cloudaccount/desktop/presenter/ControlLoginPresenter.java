/*
 * Presenter for the ControlLoginProtocol view that adds no behaviour of its own; it only hands the
 * view to BasePresenterImpl's constructor.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop.presenter;

import com.lanvalor.xhcommonlib.mvp.BasePresenterImpl;

import org.jetbrains.annotations.NotNull;

public class ControlLoginPresenter extends BasePresenterImpl<ControlLoginProtocol.View> implements ControlLoginProtocol.Presenter {
    public ControlLoginPresenter(@NotNull ControlLoginProtocol.View baseView) {
        super(baseView);
    }
}
