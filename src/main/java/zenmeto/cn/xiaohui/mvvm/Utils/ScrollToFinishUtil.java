/*
 * Holds per-activity setup that an activity forwards its lifecycle calls to. On create it
 * registers the activity with the system AppManager, resolves the orientation and builds the
 * swipe-back layout through SwipeBackActivityUtil, turning on the left-edge swipe for every screen
 * except the main and login activities. On resume it reapplies the orientation; on destroy it
 * restores portrait if landscape was forced, then unregisters the activity. It also paints the
 * status bar and a toolbar with a title bar color. onActivityCreate must run before
 * onActivityPostCreate and any swipe-layout call, because the layout only exists after it.
 */
package zenmeto.cn.xiaohui.mvvm.Utils;

import android.app.Activity;
import android.content.Intent;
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

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.Utils;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityBase;

import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.utils.ButterKnifeUtil;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.widget.CustomSwipeBackLayout;

/**
 * <p>
 * 滑动退出以及状态栏、标题栏主题颜色等activity通用操作的工具类
 * </p>
 */

public class ScrollToFinishUtil implements SwipeBackActivityBase {
    private static final String TAG = "ScrollToFinishUtil";
    private final SwipeBackActivityUtil swipeBackActivityUtil;
    private final Activity activity;
    /**
     * An ActivityInfo SCREEN_ORIENTATION_* value; -1 means unset and is resolved in
     * onActivityCreate.
     */
    private int orientation;

    public ScrollToFinishUtil(Activity activity, int orientation) {
        this.activity = activity;
        this.orientation = orientation;
        swipeBackActivityUtil = new SwipeBackActivityUtil(activity);
    }


    public void displayToast(String msg) {
        // Posts to the UI thread, so callers on background threads can still show the toast.
        activity.runOnUiThread(()->ToastUtils.showShort(msg));
    }

    public View findViewById(int id) {
        // Searches inside the swipe-back layout, so it returns null until onActivityCreate has
        // built that layout.
        return swipeBackActivityUtil.findViewById(id);
    }

    public void onActivityCreate() {
        zenmeto.cn.xiaohui.system.AppManager.getInstance().addActivity(activity);

        // When unset, falls back to the orientation of the current configuration, and to portrait
        // if that is not landscape.
        if(orientation==-1){//如果没有设置过
            orientation = activity.getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE
                    ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
        swipeBackActivityUtil.onActivityCreate();
        // Main and login screens get no swipe gesture; all other activities can be dismissed by
        // dragging from the left edge.
        if(isMainActivity(this.activity)){
            setSwipeBackEnable(false);
        }else{
            setSwipeBackEnable(true);
            getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
        }

    }

    public void onActivityDestroy(){
        // Restores portrait before unregistering only when this activity had forced landscape.
        if(orientation==ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
            rotate(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        zenmeto.cn.xiaohui.system.AppManager.getInstance().finishActivity(activity);
    }

    public void onActivityPostCreate() {
        swipeBackActivityUtil.onPostCreate();
    }


    public void onActivityResume() {
        // Reapplies the resolved orientation each time the activity comes back; rotate does
        // nothing if it already matches.
        rotate(orientation);
    }

    public void onActivityUserInteraction() {
        ButterKnifeUtil.resetViewClickable();
    }
    public void reloadPrimaryColor(){
        reloadPrimaryColor(CommonUtils.parseColor(SkinService.getSkinEntity().getTitleBarColor()));
    }
    public void rotate(int orientation) {
        // Compares against this activity's current request. On API 26 the request instead goes to
        // the first main or login activity in the activity list, and nothing is set if neither is
        // present.
        if(orientation!=activity.getRequestedOrientation()) {
            /*
            Android 8.0 上只对找到的第一个主界面设置方向
             */
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O)
            {
                List<Activity> activities = ActivityUtils.getActivityList();
                for(Activity ele:activities){
                    if(isMainActivity(ele)) {
                        ele.setRequestedOrientation(orientation);
                        break;
                    }
                }
            }else{
                //其他版本直接设置当前activity
                this.activity.setRequestedOrientation(orientation);
            }
        }
    }

    /**
     * Matches the canonical class name against the main and login activities; a null activity
     * yields false.
     */
    public boolean isMainActivity(Activity activity){
        boolean result = false;
        if(activity!=null){
            Class self = activity.getClass();
            result =  "zenmeto.cn.xiaohui.main.MainActivity".equals(self.getCanonicalName()) ||
                    "zenmeto.cn.xiaohui.main.LoginActivity".equals(self.getCanonicalName());
        }
        return result;
    }
    /**
     * 是否通过滑动返回
     */
    public Boolean isSwipeBack() {
        if(activity == null ) return false;
        Intent intent = activity.getIntent();
       // Becomes true once SwipeBackActivityUtil marks the intent after a swipe past the
       // threshold.
       return intent.getBooleanExtra("onSwipeBack",false);
    }

    @Override
    public void scrollToFinishActivity() {
        // The window is made translucent first, so the activity below is visible while this one
        // scrolls away.
        Utils.convertActivityToTranslucent(activity);
        getSwipeBackLayout().scrollToFinishActivity();
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    @Override
    public CustomSwipeBackLayout getSwipeBackLayout() {
        return swipeBackActivityUtil.getSwipeBackLayout();
    }

    public void reloadPrimaryColor(String hexColor){
        // A blank string falls back to the skin's title bar color; a string that fails to parse is
        // logged and leaves colors unchanged.
        if(StringUtils.isNotBlank(hexColor)) {
            try {
                reloadPrimaryColor(CommonUtils.parseColor(hexColor));
            } catch (Exception e) {
                Log.e(TAG, e.getMessage(), e);
            }
        }else{
            reloadPrimaryColor(CommonUtils.parseColor(SkinService.getSkinEntity().getTitleBarColor()));
        }
    }
    public void reloadPrimaryColor(int titleColor){
        // Status bar color is set only from API 21. The toolbar is found by the resource name
        // "toolbar" in the app package, so layouts without that id only get the status bar color.
        if (Build.VERSION.SDK_INT >= 21) {
            activity.getWindow().setStatusBarColor(titleColor);
        }
        int toolbarId = activity.getResources().getIdentifier("toolbar","id",activity.getPackageName());
        Toolbar toolbar = activity.findViewById(toolbarId);
        if(toolbar!=null){
            toolbar.setBackground(new ColorDrawable(titleColor));
        }
    }

}
