/*
 * Base for this module's activities. onCreate points context and activity at the instance itself,
 * makes a Handler that forwards messages through a weak reference, and opens a CompositeDisposable
 * that onDestroy disposes. Pause and resume are reported to the analytics agent. showToast posts
 * its work to that handler, so it may be called from other threads.
 */
package zenmeto.cn.xiaohui.audiovideocall.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.blankj.utilcode.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.CompositeDisposable;

import java.lang.ref.WeakReference;

import zenmeto.cn.xhpermission.base.BasePermissionActivity;
import zenmeto.cn.xiaohui.janus.JanusListener;

import org.jetbrains.annotations.NotNull;

public abstract class BaseActivity extends BasePermissionActivity implements JanusListener {
    protected BaseActivity activity;
    protected Context context;
    protected Handler handler;
    /**
     * Created in onCreate and disposed in onDestroy, so subscriptions added here end with the
     * activity; RxJava disposes anything added after that at once.
     */
    public CompositeDisposable compositeDisposable;

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        this.activity = this;
        // Built on the thread running onCreate, so posted work and messages run on that thread's
        // looper; handler is null before this, so showToast needs onCreate to have run.
        this.handler  = new UIHandler(this);
        this.compositeDisposable = new CompositeDisposable();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        compositeDisposable.dispose();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Holds the activity only weakly, so queued messages do not keep a destroyed activity alive;
     * messages arriving after it is collected are dropped.
     */
    private static class UIHandler extends Handler{

        WeakReference<BaseActivity> activityRef;

        UIHandler(BaseActivity activity)
        {
            this.activityRef = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(@NotNull Message msg) {
            super.handleMessage(msg);
            if(activityRef != null){
                BaseActivity activity = activityRef.get();
                if(activity != null){
                    activity.handleMessage(msg);
                }
            }
        }
    }

    /**
     * Receives every message sent to handler; does nothing unless a subclass overrides it.
     */
    protected void handleMessage(Message msg){
        return;
    }

    public void showToast(@StringRes int resId){
        showToast(getString(resId));
    }

    protected void showToast(String message){
        // Posting defers the toast to the handler's thread, and the toast is skipped if context is
        // null by the time it runs.
        this.handler.post(()->{
            if(this.context != null){
                ToastUtils.showShort(message);
            }
        });
    }

}
