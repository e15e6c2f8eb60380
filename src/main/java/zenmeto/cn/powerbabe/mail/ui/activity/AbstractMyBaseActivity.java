/*
 * Base activity that gates each screen on a logged-in user and manages a lazily built loading
 * popup. onCreate reads the user from MailApp. If there is no user, or it lacks an IM user name or
 * chat server id, it shows a notice and finishes. Otherwise it stores the user, runs the base
 * setup, then tints the status bar and any toolbar view with the app theme color. showLoading
 * builds the popup once and reuses it; hideLoading does nothing until then.
 */
package zenmeto.cn.powerbabe.mail.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;

import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.utils.ArtUtils;

import zenmeto.cn.powerbabe.mail.MailApp;
import zenmeto.cn.powerbabe.mail.R;
import zenmeto.cn.powerbabe.mail.model.entity.UserInfo;
import zenmeto.cn.powerbabe.mail.utils.StatusBarUtil;

public abstract class AbstractMyBaseActivity<P extends IPresenter> extends BaseActivity<P> implements IView {

    /**
     * Assigned only when the login check passes; it stays null on activities that finish early.
     */
    protected UserInfo userInfo;

    /**
     * loading(加载视图)
     */
    protected LoadingPopupView loadingPopup;

    @Override
    public void hideLoading() {
        if (loadingPopup != null) {
            loadingPopup.dismiss();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        UserInfo userInfo = MailApp.getUserInfo();
        if (userInfo == null ||
                TextUtils.isEmpty(userInfo.getImUserName()) ||
                TextUtils.isEmpty(userInfo.getChatServerId())){
            ArtUtils.makeText(getApplication(),"您还未登录");
            // super.onCreate still runs on the failure path because Android requires every
            // onCreate override to call it before the activity finishes.
            super.onCreate(savedInstanceState);
            finish();
        }else {
            this.userInfo = userInfo;
            super.onCreate(savedInstanceState);
            // The lookup comes after super.onCreate so that the layout set up there can be
            // searched; layouts without a toolbar id skip the theming.
            View toolbar = findViewById(R.id.toolbar);
            if(toolbar != null){
                int color = MailApp.getAppThemeColor();
                StatusBarUtil.setColor(this,
                        color
                        , 0);

                toolbar.setBackgroundColor(color);
            }
        }

    }

    @Override
    public void showLoading() {
        if (loadingPopup == null) {
            loadingPopup = new XPopup.Builder(this)
                    .dismissOnTouchOutside(false)
                    .asLoading("请稍候...");
        }
        loadingPopup.show();
    }
}
