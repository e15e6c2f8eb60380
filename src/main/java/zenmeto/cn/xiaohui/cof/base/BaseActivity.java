/*
 * Base activity that wires an MVP pair and shared screen helpers. onCreate injects routed extras,
 * sets up swipe-back, inflates the layout and a reusable list footer, and builds the presenter and
 * model by reflection from the subclass's type arguments. It then calls overridable hooks in a
 * fixed order, from presenter binding through views, adapter, listeners and events to data. It
 * also owns one lazily created loading dialog, which is closed together with the presenter in
 * onDestroy, plus toast and status-bar helpers.
 */
package zenmeto.cn.xiaohui.cof.base;

import com.alibaba.android.arouter.launcher.ARouter;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import zenmeto.cn.xhpermission.base.BasePermissionActivity;
import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cof.util.ToastUtil;
import zenmeto.cn.xiaohui.utils.LoadingDialog;

/**
 * P and M must be concrete classes with accessible no-argument constructors when a subclass names
 * them, or onCreate fails.
 */
public abstract class BaseActivity<P extends BasePresenter, M extends BaseModel> extends BasePermissionActivity {
    /**
     * Null when the subclass does not extend this class with type arguments directly; hooks must
     * allow for that.
     */
    protected P mPresenter;
    protected M mModel;
    protected Context mContext;
    private LoadingDialog loadingDialog;
    private SimpleSwipBackBizEntity swipeBackEntity;
    protected View footView;
    protected TextView tvFoot;
    protected boolean isLoading;
    /**
     * Paging state for subclasses: pages count from 1, and each page holds 20 rows unless a
     * subclass changes it.
     */
    protected int mPageNum = 1;
    protected int pageSize = 20;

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
        ARouter.getInstance().inject(this); // the subclasses' @Autowired extras (e.g. NoticeDetailActivity's commentId)
        mContext = this;
        swipeBackEntity = new SimpleSwipBackBizEntity(this);
        swipeBackEntity.onActivityCreate();
        setContentView(getLayoutId());
        // The decor view is given as parent only so the footer's root layout params are resolved;
        // false keeps it detached, so a list can add it later.
        footView = LayoutInflater.from(this).inflate(R.layout.item_foot, (ViewGroup) getWindow().getDecorView(), false);
        tvFoot = footView.findViewById(R.id.tv_foot);
        // Index 0 is P and index 1 is M, matching the order of BaseActivity's type parameters.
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

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        swipeBackEntity.onActivityPostCreate();
    }

    public SimpleSwipBackBizEntity getSwipeBackEntity() {
        return swipeBackEntity;
    }

    @SuppressWarnings("unchecked")
    private <T> T newTypeArgument(int index) {
        Type type = getClass().getGenericSuperclass();
        if (!(type instanceof ParameterizedType)) {
            return null;
        }
        try {
            // Needs a public no-argument constructor. A missing constructor, or a type argument
            // that is itself generic or a type variable (the cast fails), ends in the
            // IllegalStateException below.
            return ((Class<T>) ((ParameterizedType) type).getActualTypeArguments()[index]).newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + type, e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the dialog so it is not left attached to a destroyed window.
        dismissLoad();
        if (mPresenter != null) {
            // Detaches the view before disposing, so work still in flight has no view to call.
            mPresenter.onDettach();
            mPresenter.dispose();
        }
    }

    /**
     * The type is ignored; this is the same as showing the dialog with its current message.
     */
    public void showLoading(int type) {
        showLoad(null);
    }

    public void showLoading(String message) {
        showLoad(message);
    }

    public void updateLoadText(String message) {
        if (loadingDialog != null) {
            loadingDialog.setMessage(message);
        }
    }

    public void dismissLoading() {
        dismissLoad();
    }

    public void showLoad(String message) {
        // Created on first use and reused, so repeated calls share one dialog.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        // A null message keeps whatever text the dialog already shows.
        if (message != null) {
            loadingDialog.setMessage(message);
        }
        // Guards against showing the same dialog twice.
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

    public void showMessage(String message) {
        showToast(message);
    }

    public void showToastMessage(String message) {
        showToast(message);
    }

    public void setStatusBar(boolean darkText, int color) {
        // Sets the colour on every API level. Dark icon text needs API 23, so older versions get
        // only the colour.
        getWindow().setStatusBarColor(color);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            // Turns only the light-status-bar bit on or off and leaves the other system UI flags
            // as they were.
            decor.setSystemUiVisibility(darkText ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's status_bar_height dimension by name; when the resource is
        // missing the id is 0, and the method returns 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
