/*
 * Entry screen for control login: initPresenter builds a ControlLoginPresenter, getLayoutId
 * supplies activity_control_login, and initData only gives the login button the theme drawable as
 * its background.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop;

import android.widget.TextView;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.activity.BaseXiaoHuiMvpActivity;
import zenmeto.cn.xiaohui.cloudaccount.desktop.presenter.ControlLoginPresenter;
import zenmeto.cn.xiaohui.cloudaccount.desktop.presenter.ControlLoginProtocol;

import org.jetbrains.annotations.NotNull;

public class ControlLoginActivity extends BaseXiaoHuiMvpActivity<ControlLoginProtocol.Presenter>  implements ControlLoginProtocol.View {

    TextView loginButton;
    @NotNull
    @Override
    public ControlLoginProtocol.Presenter initPresenter() {
        return new ControlLoginPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_control_login;
    }

    @Override
    public void initData() {
        // No click handler is set here; only the button's background is themed.
        loginButton = findViewById(R.id.tv_login);
        loginButton.setBackground(getThemeDrawable());
    }
}
