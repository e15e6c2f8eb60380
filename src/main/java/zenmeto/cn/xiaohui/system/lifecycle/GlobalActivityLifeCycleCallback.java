/*
 * Keeps app-wide activity bookkeeping across every activity's lifecycle. Creation pushes the
 * activity onto ActivityHelper and destruction pops it. Start and stop let AppStatusUtil check for
 * moves to the front or back, and open and close a page in ReportHelper. Resume, pause and
 * save-state callbacks do nothing.
 */
package zenmeto.cn.xiaohui.system.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvalor.xhbase.helper.ActivityHelper;

import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.main.selectenterprises.SelectEnterprisesActivity;
import zenmeto.cn.xiaohui.report.ReportHelper;
import zenmeto.cn.xiaohui.system.AppStatusUtil;

public class GlobalActivityLifeCycleCallback implements Application.ActivityLifecycleCallbacks {
    private static final String logTag = "GlobalActivityCallback";
    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
        LogUtils.i(logTag,"onActivityCreated: "+activity);
        // Pairs with popActivity in onActivityDestroyed, so each created activity is pushed once
        // and popped when it is destroyed.
        ActivityHelper.pushActivity(activity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // SelectEnterprisesActivity is skipped for the front/back checks here and in
        // onActivityStopped, but its page is still reported.
        if (!(activity instanceof SelectEnterprisesActivity)){
            AppStatusUtil.checkGoFront(activity);
        }
        ReportHelper.getInstance().startPage(activity);
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        if (!(activity instanceof SelectEnterprisesActivity)) {
            AppStatusUtil.checkGoBack(activity);
        }
        // Closes the page opened by startPage in onActivityStarted for the same activity.
        ReportHelper.getInstance().finishPage(activity);

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        ActivityHelper.popActivity(activity);
    }
}
