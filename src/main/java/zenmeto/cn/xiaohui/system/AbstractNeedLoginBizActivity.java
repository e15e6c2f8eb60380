/*
 * Base activity for screens in the logged-in area. It forwards its create, post-create and destroy
 * callbacks to a NeedLoginBizEntity built in the constructor, turns swipe-back on and reloads the
 * primary color in onCreate, and reports resume and pause to MobclickAgent. It also holds one
 * lazily built LoadingDialog that later show and dismiss calls reuse, and sends toast text through
 * the base class showToast.
 */
package zenmeto.cn.xiaohui.system;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.lanvalor.xhcommonlib.activity.BaseXhMvpActivity;
import com.lanvalor.xhcommonlib.mvp.BasePresenter;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.umeng.analytics.MobclickAgent;

import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.utils.LoadingDialog;
import zenmeto.cn.xiaohui.widget.SwipeBackListener;

public abstract class AbstractNeedLoginBizActivity<P extends BasePresenter>
        extends BaseXhMvpActivity<P> implements SwipeBackListener {
    /**
     * Set to -1 in the constructor; nothing in this class changes it afterwards.
     */
    protected int status;
    public static final String RESULT = "RESULT";
    protected LoadingDialog loadingDialog2;
    private final String tag = AbstractNeedLoginBizActivity.class.getSimpleName();
    protected NeedLoginBizEntity bizEntity;

    public AbstractNeedLoginBizActivity() {
        this.status = -1;
        // Built in the constructor so it already exists when onCreate calls it; it receives this
        // activity and -1.
        this.bizEntity = new NeedLoginBizEntity(this, -1);
    }

    protected void dismissLoadingDialog() {
        // Once the activity is finishing, dismissing is skipped.
        if (isFinishing())
            return;
        CommonUtils.dimissDialog(this.loadingDialog2);
    }

    public void displayToast(String paramString) {
        showToast(paramString);
    }

    @Override
    protected void onCreate(@Nullable Bundle paramBundle) {
        super.onCreate(paramBundle);
        this.bizEntity.onActivityCreate();
        this.bizEntity.setSwipeBackEnable(true);
        // Runs after onActivityCreate and setSwipeBackEnable, so the color reload goes through an
        // entity that has already been told about creation.
        reloadPrimaryColor();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.bizEntity.onActivityDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onPostCreate(Bundle paramBundle) {
        super.onPostCreate(paramBundle);
        this.bizEntity.onActivityPostCreate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtils.i(this.tag, "goFront is call...." + toString());

    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.i(this.tag, "goBack is call...." + toString());
    }

    @Override
    public void onSwipeBack() {
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
    }

    public void reloadPrimaryColor() {
        this.bizEntity.reloadPrimaryColor();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    protected void showLoadingDialog() {
        if (isFinishing()) {
            return;
        }
        // The first call creates the dialog from the base class mContext and shows it. Later calls
        // reuse the same instance and call show only when it is hidden, so repeated calls never
        // stack dialogs.
        if (this.loadingDialog2 == null) {
            this.loadingDialog2 = new LoadingDialog(this.mContext);
            this.loadingDialog2.show();
            return;
        }
        if (this.loadingDialog2.isShowing()) {
            return;
        }
        this.loadingDialog2.show();
    }

    public void displayToast(int paramInt) {
        // Resolves the string resource, then takes the same path as the String overload.
        displayToast(getString(paramInt));
    }
}
