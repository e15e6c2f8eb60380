package zenmeto.cn.xiaohui.cof.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import zenmeto.cn.xiaohui.cof.util.ToastUtil;
import zenmeto.cn.xiaohui.utils.LoadingDialog;

public abstract class BaseActivity<P extends BasePresenter, M extends BaseModel> extends AppCompatActivity {
    protected P mPresenter;
    protected M mModel;
    protected Context mContext;
    private LoadingDialog loadingDialog;

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected void bindPresenter() {
    }

    protected void initPresenter() {
    }

    protected void bindPresenterAndView() {
    }

    protected void attachPresenter() {
    }

    protected void initAdapter() {
    }

    protected void initListeners() {
    }

    protected void bindClickListeners() {
    }

    protected void bindEvents() {
    }

    protected void initData() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getLayoutId());
        mPresenter = newTypeArgument(0);
        mModel = newTypeArgument(1);
        bindPresenter();
        initPresenter();
        bindPresenterAndView();
        attachPresenter();
        initViews();
        initAdapter();
        initListeners();
        bindClickListeners();
        bindEvents();
        initData();
    }

    @SuppressWarnings("unchecked")
    private <T> T newTypeArgument(int index) {
        Type type = getClass().getGenericSuperclass();
        if (!(type instanceof ParameterizedType)) {
            return null;
        }
        try {
            return ((Class<T>) ((ParameterizedType) type).getActualTypeArguments()[index]).newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + type, e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissLoad();
        if (mPresenter != null) {
            mPresenter.onDettach();
            mPresenter.dispose();
        }
    }

    public void showLoading(int type) {
        showLoad(null);
    }

    public void dismissLoading() {
        dismissLoad();
    }

    public void showLoad(String message) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (message != null) {
            loadingDialog.setMessage(message);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoad() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.close();
        }
    }

    public void showToast(String message) {
        ToastUtil.getInstance().showToast(message);
    }

    public void showToastMessage(String message) {
        showToast(message);
    }

    public void setStatusBar(boolean darkText, int color) {
        getWindow().setStatusBarColor(color);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            decor.setSystemUiVisibility(darkText ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
