// Stand-in for MVPArt (me.jessyan:art, not served): Activity base: obtains the presenter, sets the layout from initView, binds ButterKnife views, then calls initData. Built on the app's permission base, whose storage requests its screens call.
package me.jessyan.art.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import me.jessyan.art.mvp.IPresenter;
import zenmeto.cn.xhpermission.base.BasePermissionActivity;

public abstract class BaseActivity<P extends IPresenter> extends BasePermissionActivity {
    protected P mPresenter;
    // The same presenter, under the name some subclasses use.
    protected P b;
    private Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = b = obtainPresenter();
        int layoutResID = initView(savedInstanceState);
        if (layoutResID != 0) {
            setContentView(layoutResID);
            unbinder = ButterKnife.bind(this);
        }
        initData(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null && unbinder != Unbinder.EMPTY) unbinder.unbind();
        unbinder = null;
        if (mPresenter != null) mPresenter.onDestroy();
        mPresenter = b = null;
    }

    public abstract int initView(@Nullable Bundle savedInstanceState);

    public abstract void initData(@Nullable Bundle savedInstanceState);

    @Nullable
    public abstract P obtainPresenter();
}
