/*
 * Shows a verification code that DesktopService fetches for the target passed in the "k" intent
 * extra, with a per-second countdown of how long the code stays valid. When the countdown passes
 * zero the page requests a fresh code, so it loops through fetch, countdown and fetch again until
 * the user cancels or the activity is destroyed. onCreate binds the views and starts the first
 * request, and onDestroy removes any pending tick. A failed request stops the loop and leaves the
 * page open with the period text cleared.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanvalor.xhcommonlib.utils.Log;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;

/**
 * 没有网络通道时验证码展示页面
 */
public class WithoutNetWorkCodeActivity extends BaseNeedLoginBizActivity {

    private final DesktopService desktopService = DesktopService.getInstance();

    TextView verifyCodeText, periodText;
    private String verifyTarget;

    private static final String INTENT_EXTRA_KEY = "k";

    private void requestVerifyCode() {
        showLoadingDialog();
        desktopService.getVerifyCode(verifyTarget, this::onVerifyCodeLoaded,
                this::onVerifyCodeFailed);
    }
    private void onVerifyCodeFailed(int errCode, String errMsg) {
        dismissLoadingDialog();
        Log.e(getLocalClassName(), errCode + " - " + errMsg);
        displayToast(errMsg);
        periodText.setText("");
    }
    /**
     * A null result is treated as a network error: a toast is shown and the page closes through
     * finishSelfDelay.
     */
    private void onVerifyCodeLoaded(VerifyCodeData data) {
        dismissLoadingDialog();
        if (data != null) {
            verifyCodeText.setText(data.getVerifyCode());
            periodText.setText(getString(R.string.verify_code_period_ing, data.getPeriodSec()));
            startCountdown(data.getPeriodSec());
        } else {
            displayToast(R.string.sys_error_network);
            finishSelfDelay();
        }
    }

    private int remainingSeconds;
    private Handler handler;
    private Runnable tickRunnable;
    /**
     * Each tick decrements and redraws the remaining time. With periodSec 3, the text shows 3,
     * then 2, 1 and 0 on successive ticks; on the fourth tick the value reaches -1 and a new code
     * is requested. The isDestroyed guard stops a late callback from starting ticks on a dead
     * activity. Each call replaces handler and tickRunnable; the previous runnable has already
     * stopped, because it does not repost itself once it requests a new code.
     */
    private void startCountdown(int periodSec) {
        if (isDestroyed()) {
            return;
        }
        this.remainingSeconds = periodSec;
        periodText.setText(getString(R.string.verify_code_period_ing, periodSec));
        this.handler = new Handler(Looper.myLooper());
        this.tickRunnable = new Runnable() {
            @Override
            public void run() {
                remainingSeconds--;
                if (remainingSeconds < 0) {
                    handler.removeCallbacks(tickRunnable);
                    requestVerifyCode();
                    return;
                }
                periodText.setText(getString(R.string.verify_code_period_ing, remainingSeconds));
                handler.postDelayed(this, 1000);
            }
        };
        handler.postDelayed(tickRunnable, 1000);
    }

    void onClick(View v) {
        if (v.getId() == R.id.cancel) {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_without_network_code);
        verifyCodeText = (TextView) this.findViewById(R.id.tv_verify_code);
        periodText = (TextView) this.findViewById(R.id.tv_verify_code_period);
        findViewById(R.id.cancel).setOnClickListener(this::onClick);
        // The target is passed to getVerifyCode as it is, including null when the extra is
        // missing.
        this.verifyTarget = getIntent().getStringExtra(INTENT_EXTRA_KEY);
        requestVerifyCode();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending tick so that it cannot fire after destruction, touch the views or
        // request another code.
        if (this.handler != null && this.tickRunnable != null) {
            this.handler.removeCallbacks(this.tickRunnable);
        }
    }
}
