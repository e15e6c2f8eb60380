/*
 * Standalone screen for associating an enterprise app account, reachable at the
 * /main/AddAssociateActivity route and supplying DomainAssociateImpl as its DomainAction. On
 * success it stores the domain, login name and password in the domainHistory key-value store with
 * one commit, then defers to the parent. It also applies a status bar with dark text and forwards
 * create, post-create and user-interaction events to a NeedLoginBizEntity. When stopped, it calls
 * AppStatusUtil.checkGoBack.
 */
package zenmeto.cn.xiaohui.main;

import android.content.ContentValues;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.AppStatusUtil;
import zenmeto.cn.xiaohui.system.KeyValueDao;
import zenmeto.cn.xiaohui.system.NeedLoginBizEntity;
import zenmeto.cn.xiaohui.widget.SwipeBackListener;

/**
 * 关联企业app单独的页面Activity
 **/

@Route(path = "/main/AddAssociateActivity")
public class AddAssociateActivity extends AbstractAddAssociateActivity implements SwipeBackListener {

    /**
     * Key-value store named domainHistory; the last domain, account and password are saved in it
     * under lastDomainNameKey, lastAccountKey and lastPwdKey.
     */
    private KeyValueDao domainHistoryDao = KeyValueDao.getDao("domainHistory");

    Toolbar toolbar;
    /**
     * Bound to this activity; its hooks are called from onCreate, onPostCreate and
     * onUserInteraction.
     */
    private NeedLoginBizEntity needLoginEntity = new NeedLoginBizEntity(this, -1);

    private void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .hideBar(BarHide.FLAG_SHOW_BAR)
                .titleBarMarginTop(R.id.toolbar)
                .init();
    }

    /**
     * Shows the success text through displayErrorMsg, then adds only the non-empty values to one
     * ContentValues and commits once, so an empty argument is never written. The parent's handling
     * runs only after the commit.
     */
    @Override
    public void actionSuccess(String domain, String loginName, String password) {
        displayErrorMsg(getString(R.string.associate_account_add_account_success));
        LogUtils.v("onLoginSuccess", String.format("[onLoginSuccess in AddAssociateActivity] domain: %s, account: %s", domain, loginName));
        ContentValues domainHistoryCV = domainHistoryDao.getContentValues();
        if (!TextUtils.isEmpty(domain)) {
            domainHistoryDao.saveWithoutCommit(domainHistoryCV, lastDomainNameKey, domain);
        }
        if (!TextUtils.isEmpty(loginName)) {
            domainHistoryDao.saveWithoutCommit(domainHistoryCV, lastAccountKey, loginName);
        }
        if (!TextUtils.isEmpty(password)) {
            domainHistoryDao.saveWithoutCommit(domainHistoryCV, lastPwdKey, password);
        }
        domainHistoryDao.commit(domainHistoryCV);
        super.actionSuccess(domain,loginName,password);
    }

    /**
     * 获取 域名管理接口
     */
    @NonNull @Override public DomainAction getDomainAction() {
        // Returns a new instance on every call.
        return new DomainAssociateImpl();
    }

    @Override
    public void onClicks(View view) {
        if (view.getId() == R.id.toolbar_back) {
            cancel();
        } else {
            super.onClicks(view);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar = findViewById(R.id.toolbar);
        View back = findViewById(R.id.toolbar_back);
        // The null check skips wiring the listener when the layout has no back button.
        if (back != null){
        back.setOnClickListener(this::onClicks);
        }

        // titleBarMarginTop offsets the toolbar so it is not drawn under the visible status bar.
        initImmersionBar();
        needLoginEntity.onActivityCreate();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        needLoginEntity.onActivityPostCreate();
    }

    @Override
    public void onSwipeBack() {

    }

    @Override
    protected void onStop() {
        super.onStop();
        AppStatusUtil.checkGoBack(this);
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        needLoginEntity.onActivityUserInteraction();
    }
}
