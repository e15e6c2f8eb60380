/*
 * Lets the logged-in user apply to join an enterprise with its name and an SMS code sent to the
 * mobile number bound to the account. Sending a code disables the send button until the request
 * fails or a 60-second countdown ends. Submitting checks both fields, shows a loading dialog and
 * calls applyJoinCompany with the user's token and mobile. Success closes the page with a notice
 * that the application awaits review, and failure goes to handleBizError. The countdown timer is
 * the one piece of state shared between sending and onDestroy, which cancels it.
 */
package zenmeto.cn.xiaohui.gongfu.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.gongfu.api.GongFuApiService;
import zenmeto.cn.xiaohui.report.biz.CompanyManagerReporter;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.user.UserService;

public class CompanyManagerJoinActivity extends BaseNeedLoginBizActivity {
    TextView tvTitle;
    TextView sureJoinBtn;
    TextView sendPhoneCodeBtn;
    EditText companyNameEt;
    EditText phoneCodeEt;
    /**
     * Null until a code has been sent successfully; each later send replaces it.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_manager_join);
        tvTitle = findViewById(R.id.tvTitle);
        sureJoinBtn = findViewById(R.id.sure_join_btn);
        sendPhoneCodeBtn = findViewById(R.id.send_phone_code_btn);
        companyNameEt = findViewById(R.id.company_name_et);
        phoneCodeEt = findViewById(R.id.phone_code_et);
        tvTitle.setText("加入企业");
        sureJoinBtn.setOnClickListener(this::sureJoinBtn);
        sendPhoneCodeBtn.setOnClickListener(this::sendPhoneCodeBtn);
        findViewById(R.id.llBack).setOnClickListener(this::back);
        // The toolbar back area and the separate back button share one handler, so both report the
        // same return event.
        findViewById(R.id.back_btn).setOnClickListener(this::back);
        CompanyManagerReporter.joinEnterprisePage(this);
    }

    void sendPhoneCodeBtn(View view) {
        // The code goes to the account's stored mobile, not to a number typed here;
        // TextUtils.isEmpty treats null as empty, so a missing number stops with a prompt to bind
        // a phone.
        String mobile = UserService.getInstance().getCurrentUser().getMobile();
        if (TextUtils.isEmpty(mobile)) {
            displayToast("请先绑定手机号");
            return;
        }
        // Disabled before the request so repeated taps cannot send several codes; the failure
        // callback or the countdown's onFinish turns it back on.
        sendPhoneCodeBtn.setEnabled(false);
        // Both callbacks go through runOnUiThread, so their view updates happen on the main thread
        // whatever thread the API calls back on.
        GongFuApiService.getInstance().sendCode(mobile, () -> runOnUiThread(this::startCountDown),
                (code, msg) -> runOnUiThread(() -> {
                    sendPhoneCodeBtn.setEnabled(true);
                    handleBizError(code, msg);
                }));
    }

    private void startCountDown() {
        displayToast("验证码已发送");
        // Runs 60 s with 1 s ticks; the label shows whole seconds by integer division, e.g. 59,500
        // ms left shows "59s".
        countDownTimer = new CountDownTimer(60_000, 1_000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendPhoneCodeBtn.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                sendPhoneCodeBtn.setText("重新获取");
                sendPhoneCodeBtn.setEnabled(true);
            }
        }.start();
    }

    void sureJoinBtn(View view) {
        // Both inputs are trimmed, so whitespace-only input counts as empty; the name is checked
        // first, so one tap shows at most one prompt.
        String companyName = companyNameEt.getText().toString().trim();
        String code = phoneCodeEt.getText().toString().trim();
        if (TextUtils.isEmpty(companyName)) {
            displayToast("请输入企业名称");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            displayToast("请输入验证码");
            return;
        }
        // The confirm event is reported only after both fields pass the checks.
        CompanyManagerReporter.joinConfirmButton();
        showLoadingDialog();
        UserService userService = UserService.getInstance();
        GongFuApiService.getInstance().applyJoinCompany(userService.getCurrentUserToken(),
                userService.getCurrentUser().getMobile(), companyName, code, response -> {
                    // Each outcome dismisses the loading dialog first, so it does not stay up
                    // after a response.
                    dismissLoadingDialog();
                    CompanyManagerReporter.joinSuccessful();
                    displayToast("申请已提交，请等待企业管理员审核");
                    finish();
                }, response -> {
                    dismissLoadingDialog();
                    CompanyManagerReporter.joinFailure();
                    handleBizError(response.code(), response.message());
                });
    }

    void back(View view) {
        CompanyManagerReporter.returnButtonJoinEnterprise();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where no code was ever sent; cancelling stops onTick from
        // writing to the destroyed page's button.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
