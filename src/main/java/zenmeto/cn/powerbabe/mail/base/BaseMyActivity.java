/*
 * Base for MVP activities that need a logged-in user. onCreate reads the user from MailApp. If the
 * user is missing, or has no IM user name or chat server id, it shows a toast and finishes the
 * activity. Otherwise it keeps the user in userInfo and paints the status bar and any toolbar
 * views in the app theme color. Subclasses also get a non-cancellable loading popup for
 * showLoading and hideLoading, plus helpers that build theme-colored oval and rounded drawables.
 */
package zenmeto.cn.powerbabe.mail.base;

import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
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

public abstract class BaseMyActivity<P extends IPresenter>  extends BaseActivity<P> implements IView {

    /**
     * Built on the first showLoading call and reused after that; it is null until then, and
     * hideLoading checks for that.
     */
    protected LoadingPopupView loadingPopup;

    /**
     * Assigned in onCreate only after the login check passes, so it stays null in an activity that
     * was finished for lack of a login.
     */
    protected UserInfo userInfo;

    @NonNull
    protected ShapeDrawable getOvalDrawable() {
        OvalShape shape = new OvalShape();
        ShapeDrawable dr = new ShapeDrawable(shape);
        dr.getPaint().setColor(MailApp.getAppThemeColor());
        dr.getPaint().setAntiAlias(true);
        dr.getPaint().setStyle(Paint.Style.FILL);
        return dr;
    }

    @NonNull
    protected ShapeDrawable getThemeDrawable() {
        return getThemeDrawable(MailApp.getAppThemeColor());
    }

    @NonNull
    protected ShapeDrawable getThemeDrawable(int color) {
        float[] outerR = new float[]{20, 20, 20, 20, 20, 20, 20, 20};// 左上、右上、右下、左下
        RectF inset = new RectF(0, 0, 0, 0);
        float[] innerR = new float[]{20, 20, 20, 20, 20, 20, 20, 20};// 内矩形
        RoundRectShape rr = new RoundRectShape(outerR, inset, innerR);
        ShapeDrawable dr = new ShapeDrawable(rr);
        dr.getPaint().setColor(color);
        dr.getPaint().setStyle(Paint.Style.FILL);
        return dr;
    }

    @Override
    public void hideLoading() {
        if(loadingPopup != null) {
            loadingPopup.dismiss();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The login check runs before super.onCreate, so userInfo is already set when the base
        // class's creation work runs.
        UserInfo user = MailApp.getUserInfo();
        if(user == null
                || TextUtils.isEmpty(user.getImUserName())
                || TextUtils.isEmpty(user.getChatServerId())){
            ArtUtils.makeText(getApplication(),"您还未登录");
            // super.onCreate is still called on the failure path because Android throws if an
            // activity's onCreate returns without calling through to super.
            super.onCreate(savedInstanceState);
            finish();
            return;
        }
        userInfo = user;
        super.onCreate(savedInstanceState);
        // Views are looked up after super.onCreate, where the layout is expected to be in place. A
        // layout may lack either id, hence the null checks.
        View toorbar = findViewById(R.id.toolbar);
        View toorbarContainer = findViewById(R.id.toolbarContainer);
        if(toorbar != null){
            int themeColor = MailApp.getAppThemeColor();
            StatusBarUtil.setColor(this, themeColor, 0);
            toorbar.setBackgroundColor(themeColor);
        }
        if(toorbarContainer != null){
            int themeColor = MailApp.getAppThemeColor();
            // If the layout has both views, the status bar is set twice to the same color.
            StatusBarUtil.setColor(this, themeColor, 0);
            toorbarContainer.setBackgroundColor(themeColor);
        }
    }

    @Override
    public void showLoading() {
        if(loadingPopup == null){
            // dismissOnTouchOutside is false, so a tap outside the popup does not close it while
            // work is running.
            loadingPopup = new XPopup.Builder(this)
                    .dismissOnTouchOutside(Boolean.FALSE)
                    .asLoading("请稍候...");
        }
        loadingPopup.show();
    }
}
