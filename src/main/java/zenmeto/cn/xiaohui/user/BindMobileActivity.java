/*
 * Lets a logged-in user bind a mobile number. The code button requests a verification code for the
 * typed number and shows a 60-second countdown on its own label, and the save action submits the
 * number and code through UserApiService. onCreate wires the views and sends the back, code-button
 * and save clicks to onClick. The countdown ticks on the computation scheduler and posts each
 * label change to the main thread. A successful update opens the result screen, and a failed one
 * reports the error; either way this activity finishes.
 */
package zenmeto.cn.xiaohui.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanvalor.xhcommonlib.utils.ThreadExecutorUtil;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.user.statistics.BindMobileResultActivity;

@Route(path = "/setting/bind_phone")
public class BindMobileActivity extends BaseNeedLoginBizActivity implements View.OnClickListener {

    private UserApiService userApiService = UserApiService.getInstance();
    private UserService userService = UserService.getInstance();
    private Button validCodeButton;
    private TextView mobileTextView;
    private TextView validCodeTextView;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.valid_code_btn:
                // An empty number only shows a toast: no countdown starts and no request is sent.
                if (TextUtils.isEmpty(mobileTextView.getText())) {
                    displayToast(R.string.user_bind_mobile_error_mobile);
                } else {
                    // Keeps repeated taps from starting a second countdown or request while one is
                    // running; the tick that reaches zero makes the button clickable again.
                    validCodeButton.setClickable(false);
                    // Runs at once and then every 1000 ms. The first tick takes second from 60 to
                    // 59, so the label shows 59; the 60th tick brings it to 0 and restores the
                    // button.
                    Disposable disposable = ThreadExecutorUtil.getInstance().getComputationScheduler().schedulePeriodicallyDirect(new Runnable() {
                        int second = 60;

                        @Override
                        public void run() {
                            // After the counter reaches zero, any further ticks before disposal do
                            // nothing.
                            if (second <= 0) {
                                return;
                            }
                            // Copied into a final local so the posted lambda shows this tick's
                            // value, not whatever second holds when the main thread runs it.
                            final int remaining = --second;
                            // The tick runs on a computation thread, so the view changes are
                            // posted to the main looper.
                            Handler mainHandler = new Handler(Looper.getMainLooper());
                            mainHandler.post(() -> {
                                if (remaining == 0) {
                                    // Clearing the inherited composite disposes the periodic task,
                                    // and anything else it holds, so the ticks stop.
                                    compositeDisposable.clear();
                                    validCodeButton.setClickable(true);
                                    validCodeButton.setText(R.string.login_code_btn);
                                } else {
                                    validCodeButton.setText(getString(R.string.login_code_btn_ing, remaining));
                                }
                            });

                        }
                    }, 0, 1000, TimeUnit.MILLISECONDS);
                    // Tracked in the inherited compositeDisposable so the clear call above can
                    // stop the timer.
                    compositeDisposable.add(disposable);
                    // The request goes out right after the countdown starts. The success callback
                    // does nothing, and failures go to handleBizError.
                    userApiService.sendValidCode("3", mobileTextView.getText().toString(), BindMobileActivity::onValidCodeSent, this::handleBizError);
                }
                break;
            case R.id.toolbar_save:
                // The number is checked first, then the code. The first empty field shows its own
                // toast, and nothing is sent.
                if (TextUtils.isEmpty(mobileTextView.getText())) {
                    displayToast(R.string.user_bind_mobile_error_mobile);
                } else if (TextUtils.isEmpty(validCodeTextView.getText())) {
                    displayToast(R.string.user_bind_mobile_error_code);
                } else {
                    userApiService.updateMobile(mobileTextView.getText().toString(), validCodeTextView.getText().toString(), this::openResultAndFinish, this::handleErrorAndFinish);
                }
                break;
            default:
                break;
        }
    }

    private void openResultAndFinish() {
        BindMobileResultActivity.goActivity(this, true);
        finish();
    }

    /**
     * A failed update still closes the screen, so the user has to reopen it to try again.
     */
    private void handleErrorAndFinish(int errorCode, String errorDetails) {
        handleBizError(errorCode, errorDetails);
        finish();
    }

    private static void onValidCodeSent() {
        // Nothing to do once the code has been sent; the countdown is already running.
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_mobile);
        validCodeButton = findViewById(R.id.valid_code_btn);
        validCodeButton.setOnClickListener(this);
        mobileTextView = findViewById(R.id.mobile);
        validCodeTextView = findViewById(R.id.valid_code);
        findViewById(R.id.toolbar_save).setOnClickListener(this);
        findViewById(R.id.toolbar_back).setOnClickListener(this);
    }


}
