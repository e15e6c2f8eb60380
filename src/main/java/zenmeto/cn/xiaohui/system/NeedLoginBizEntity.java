/*
 * Carries the shared behaviour of an activity that holds it and forwards its lifecycle callbacks
 * here: create, post-create, resume, user interaction and destroy. On create it registers the
 * activity with AppManager, settles a concrete screen orientation and turns swipe-back on or off.
 * On resume it re-applies that orientation, and on destroy it unregisters the activity. Swipe-back
 * calls go through a CustomSwipeBackActivityHelper built in the constructor, and the
 * reloadPrimaryColor overloads paint the status bar and an optional toolbar from a given colour or
 * the current skin.
 */
package zenmeto.cn.xiaohui.system;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.Log;

import java.util.List;

import me.imid.swipebacklayout.lib.Utils;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityBase;

import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.utils.ButterKnifeUtil;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.widget.CustomSwipeBackActivityHelper;
import zenmeto.cn.xiaohui.widget.CustomSwipeBackLayout;

/**
 * 需要登录的业务实体
 *
 */
public class NeedLoginBizEntity implements SwipeBackActivityBase{
    /**
     * An ActivityInfo SCREEN_ORIENTATION_* value. UNSPECIFIED is replaced in onActivityCreate, so
     * later calls to rotate receive landscape or portrait.
     */
    private int savedOrientation;
    private Activity activity;

    private final static String TAG = "NeedLoginBizEntity";

    public NeedLoginBizEntity(Activity activity,int savedOrientation){
        this.activity =activity;
        this.savedOrientation = savedOrientation;
        // Built here rather than on create, so findViewById and getSwipeBackLayout are usable as
        // soon as this object exists.
        swipeBackHelper = new CustomSwipeBackActivityHelper(activity);
    }

    private static void showToast(String msg) {
        ToastUtils.showShort(msg);
    }
    public void displayToast(String msg) {
        // Posts to the UI thread so callers on background threads can show a toast.
        activity.runOnUiThread(() -> showToast(msg));
    }

    private CustomSwipeBackActivityHelper swipeBackHelper;
    private CustomSwipeBackLayout swipeBackLayout;


    public View findViewById(int id) {
        if (swipeBackHelper != null) {
            return swipeBackHelper.findViewById(id);
        }
        else {
            return null;
        }
    }


    /**
     * Compares exact canonical class names, so subclasses of the two named activities do not
     * match. Matching activities get swipe-back disabled.
     */
    public boolean isMainActivity(Activity someActivity) {
        if (someActivity != null) {
            Class activityClazz = someActivity.getClass();
            return "zenmeto.cn.xiaohui.main.MainActivity".equals(activityClazz.getCanonicalName())
                || "zenmeto.cn.xiaohui.main.LoginActivity".equals(activityClazz.getCanonicalName());
        }
        return false;
    }

    public Boolean isSwipeBack(){
        if (activity == null) {
            return false;
        }
        // The launching intent opts in with the boolean extra "onSwipeBack". It is false when
        // absent.
        return activity.getIntent().getBooleanExtra("onSwipeBack", false);
    }

    /**
     * activity创建
     */
    public void onActivityCreate() {
        AppManager.getInstance().addActivity(activity);
        if (savedOrientation == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            // Copies the current configuration. Landscape maps to SCREEN_ORIENTATION_LANDSCAPE,
            // and any other value, including undefined, maps to PORTRAIT.
            savedOrientation = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            if (savedOrientation == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
                savedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            }
        }
        // The helper must finish its own create step before getSwipeBackLayout is used below.
        swipeBackHelper.onActivityCreate();
        if (isMainActivity(activity)) {
            setSwipeBackEnable(false);
        }
        else {
            setSwipeBackEnable(true);
            swipeBackLayout = getSwipeBackLayout();
            swipeBackLayout.setEdgeTrackingEnabled(1);
        }
    }

    /**
     * activity销毁
     */
    public void onActivityDestroy() {
        // A landscape activity asks for portrait before it is unregistered.
        if (savedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            rotate(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        AppManager.getInstance().finishActivity(activity);
    }

    /**
     * onActivityPostCreate
     */
    public void onActivityPostCreate() {
        swipeBackHelper.onPostCreate();
    }

    /**
     * onActivityResume
     */
    public void onActivityResume() {
        // Re-applied on every resume so the activity returns to its saved orientation after
        // another screen changed it.
        rotate(savedOrientation);
    }

    /**
     * onActivityUserInteraction
     */
    public void onActivityUserInteraction() {
        // Runs on any user interaction so views blocked by ButterKnifeUtil become clickable again.
        ButterKnifeUtil.resetViewClickable();
    }

    public void reloadPrimaryColor() {
        reloadPrimaryColor(CommonUtils.parseColor(SkinService.getSkinEntity().getTitleBarColor()));
    }

    /**
     * 设置窗口旋转
     *
     * @param ori 方向
     */
    public void rotate(int ori) {
        // Acts only when the orientation differs. On API 26 it sets the orientation on the first
        // main or login activity in ActivityUtils' list instead of this activity, and does nothing
        // if there is none.
        if (ori != activity.getRequestedOrientation()) {
            if (Build.VERSION.SDK_INT == 26) {
                List<Activity> actList = ActivityUtils.getActivityList();
                for (Activity act : actList) {
                    if (isMainActivity(act)) {
                        act.setRequestedOrientation(ori);
                        return;
                    }
                }
            }
            else {
                activity.setRequestedOrientation(ori);
            }
        }
    }

    @Override
    public void scrollToFinishActivity() {
        // The activity is made translucent first so the one beneath is visible while the layout
        // scrolls it away.
        Utils.convertActivityToTranslucent(activity);
        getSwipeBackLayout().scrollToFinishActivity();
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    @Override
    public CustomSwipeBackLayout getSwipeBackLayout() {
        return swipeBackHelper.getSwipeBackLayout();
    }

    /**
     * The status bar is coloured from Lollipop on. The toolbar is found by the resource name
     * "toolbar" at runtime, and a layout without one leaves only the status bar changed.
     */
    public void reloadPrimaryColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(color);
        }

        int toolbarId = activity.getResources().getIdentifier("toolbar", "id", activity.getPackageName());
        Toolbar toolbar = activity.findViewById(toolbarId);
        if (toolbar != null) {
            toolbar.setBackground(new ColorDrawable(color));
        }
    }

    public void reloadPrimaryColor(String hexColor) {
        // A blank string falls back to the skin's title-bar colour. A string that fails to parse
        // is logged and changes nothing.
        if (StringUtils.isNotBlank(hexColor)) {
            try {
                reloadPrimaryColor(CommonUtils.parseColor(hexColor));
            }
            catch (Exception e) {
                Log.e(TAG,e.getMessage(),e);
            }
        }
        else {
            reloadPrimaryColor(CommonUtils.parseColor(SkinService.getSkinEntity().getTitleBarColor()));
        }
    }
}
