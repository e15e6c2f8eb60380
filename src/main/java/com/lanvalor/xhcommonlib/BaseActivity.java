/*
 * Base activity that gives subclasses a main-thread Handler, an RxJava CompositeDisposable, a
 * reusable loading dialog, toast helpers and a camera-permission gate. onCreate sets mContext,
 * mUiHandler and compositeDisposable, so showToast and finishSelfDelay need onCreate to have run
 * first. onDestroy disposes everything added to compositeDisposable and cancels the current
 * ToastUtils toast. Messages sent to mUiHandler reach the overridable handleMessage hook through
 * UIHandler.
 */
package com.lanvalor.xhcommonlib;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ImageTextToast;
import com.blankj.utilcode.util.ToastUtils;
import com.lanvalor.xhcommonlib.route.UserRouteService;
import com.lanvalor.xhcommonlib.utils.Cxt;

import io.reactivex.disposables.CompositeDisposable;

import java.lang.ref.WeakReference;

import zenmeto.cn.xhpermission.base.BasePermissionActivity;
import zenmeto.cn.xhpermission.base.OnRequestListener;
import zenmeto.cn.xiaohui.cof.util.ToastUtil;
import zenmeto.cn.xiaohui.utils.HandlerThreadUtils;
import zenmeto.cn.xiaohui.utils.LoadingDialog;

import org.jetbrains.annotations.NotNull;

/**
 * activity基类,可以执行一些公共方法
 */
public class BaseActivity extends BasePermissionActivity {
    public BaseActivity mContext;
    /**
     * Any Disposable added here is disposed in onDestroy, and anything added after that is
     * disposed at once, since RxJava's CompositeDisposable does so once it is disposed.
     */
    public CompositeDisposable compositeDisposable;
    /**
     * Built in onCreate, which runs on the main thread, so the no-argument Handler binds to the
     * main looper and posted work runs there.
     */
    protected Handler mUiHandler;
    /**
     * Null until the first showLoading run creates it; that one instance is reused afterwards.
     */
    private LoadingDialog dialog;

    /**
     * Looks up the service registered at route /service/user through ARouter. Permission is
     * requested when that service is missing, is not a UserRouteService, or its check returns
     * false. When the check returns true, a round toast with camera_in_using_hint is shown instead
     * and listener is not passed on.
     */
    public void checkMeetingAndVideoCallCameraStatusBridge(OnRequestListener listener) {
        Object service = ARouter.getInstance().build("/service/user").navigation();
        if (service instanceof UserRouteService) {
            if (!((UserRouteService) service).checkMeetingAndVideoCallCameraStatus()) {
                requestCameraPermission(listener);
            } else {
                ImageTextToast.showRoundToast(this, Cxt.getStr(R.string.camera_in_using_hint));
            }
        } else {
            requestCameraPermission(listener);
        }
    }

    /**
     * Dismisses only when a dialog exists and is showing, so calling it before any showLoading
     * does nothing.
     */
    public void dismissLoading() {
        HandlerThreadUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    protected void displayErrorMsg(String msg) {
        ToastUtil.getInstance().showToast(msg);
    }

    protected void displayToastMsg(int duration, String msg) {
        ToastUtil.getInstance().showToast(duration, msg);
    }

    /**
     * 关闭当前页面.
     */
    @Override
    public void finish() {
        super.finish();
    }

    public void finishSelfDelay() {
        // Posts finish to mUiHandler to run 550 ms later.
        mUiHandler.postDelayed(this::finish, 550);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mUiHandler = new UIHandler(this);
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        compositeDisposable.dispose();
        com.blankj.utilcode.util.ToastUtils.cancel();
    }

    /**
     * Sets the status bar colour on API 21 and up. The toolbar is found by the id name toolbar at
     * run time, so a layout with no view of that name keeps only the status bar change.
     */
    public void reloadPrimaryColor(int primaryColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(primaryColor);
        }
        Toolbar toolbar = findViewById(getResources().getIdentifier("toolbar", "id", getPackageName()));
        if (toolbar != null) {
            toolbar.setBackground(new ColorDrawable(primaryColor));
        }
    }

    /**
     * NoDoubleClickListener drops clicks within 1000 ms of the last accepted one, so a fast double
     * tap calls finish once.
     */
    protected void setDefaultBack(View view) {
        view.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                BaseActivity.this.finish();
            }
        });
    }

    public void showLoading() {
        // The dialog is created once on the UI thread and then reused. Showing and dismissing
        // always run on the UI thread.
        HandlerThreadUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (dialog == null) {
                    dialog = new LoadingDialog(BaseActivity.this);
                }
                if (dialog != null && !dialog.isShowing()) {
                    dialog.show();
                }
            }
        });
    }

    public void showToast(@StringRes int strRes) {
        showToast(getString(strRes));
    }

    public void showToast(String msg) {
        // Going through mUiHandler lets this be called from any thread; the toast shows on the
        // main thread.
        mUiHandler.post(() -> {
            if (mContext == null) {
                return;
            }
            ToastUtils.showShort(msg);
        });
    }

    /**
     * Empty hook; overriding it receives each Message that UIHandler handles while the activity is
     * still reachable.
     */
    protected void handleMessage(Message msg) {
    }

    /**
     * Static, so it holds no implicit reference to the activity; through the WeakReference, queued
     * messages do not keep the activity alive, and once it is collected they are ignored.
     */
    private static class UIHandler extends Handler {
        WeakReference<BaseActivity> activityRef;

        UIHandler(BaseActivity baseActivity) {
            activityRef = new WeakReference<>(baseActivity);
        }

        @Override
        public void handleMessage(@NotNull Message msg) {
            super.handleMessage(msg);
            if (activityRef == null) {
                return;
            }
            BaseActivity baseActivity = activityRef.get();
            if (baseActivity == null) {
                return;
            }
            baseActivity.handleMessage(msg);
        }
    }
}
