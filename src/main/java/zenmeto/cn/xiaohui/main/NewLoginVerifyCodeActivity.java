/*
 * Second step of the mobile login: it shows where the verification code was sent, runs the resend
 * countdown, waits for the code and logs in with it. The mobile number arrives under MOBILE_EXTRA
 * and must be read before initViews formats it, which is why onCreate calls
 * initAccountSharedPreferences first. The screen reuses the parent's layout, hiding the login form
 * and showing the code panel. A successful login stores the domain history as LoginActivity does
 * and then finishes this screen.
 */
package zenmeto.cn.xiaohui.main;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ImageTextToast;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.lanvalor.xhcommonlib.utils.CommonUtils;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.system.KeyValueDao;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.UserService;

public class NewLoginVerifyCodeActivity extends AbstractNewLoginActivity {
    public static final String RESULT = "LOGIN_RESULT";
    /**
     * Intent extra carrying the mobile number the code was sent to.
     */
    public static final String MOBILE_EXTRA="MOBILE_EXTRA";
    private KeyValueDao domainHistoryDao = KeyValueDao.getDao("domainHistory");
    TextView sendContentView;

    private void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .titleBarMarginTop(findViewById(R.id.toolbar))
                .init();
    }

    private void initViews() {
        sendContentView = (TextView) findViewById(R.id.sendContent);
        // Groups the number for display. Inserting at 7 before 3 keeps the second index valid:
        // "12345678901" becomes "1234567 8901" and then "123 4567 8901". The number needs at least
        // 7 characters, or the first insert throws.
        SpannableStringBuilder builder = new SpannableStringBuilder(savedMobile);
        builder.insert(7, " ");
        builder.insert(3, " ");
        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(CommonUtils.parseColor(SkinService.getSkinEntity().getTitleBarColor()));
        // The color span covers only the number; the prefix inserted at 0 afterwards falls outside
        // the exclusive span and keeps the default color.
        builder.setSpan(foregroundColorSpan, 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.insert(0, "验证码已发送至 ");
        sendContentView.setText(builder);
        backLayout.setOnClickListener(view -> onCancelClick(view));
        loginScrollView.setVisibility(View.GONE);
        verifyCodeLayout.setVisibility(View.VISIBLE);
        verifyCodeView.setOnInputFinishListener(code -> onCodeInputFinished(code));
        startCountdown(tvResendCode);
        // Opens the keyboard on the code field after a 1000 ms delay.
        verifyCodeView.postDelayed(() -> showKeyboard(),1000);
    }

    private void onCancelClick(View view) {
        cancel();
    }

    /**
     * Input made while offline is cleared with a toast and never submitted; otherwise the code is
     * sent together with the saved mobile number.
     */
    private void onCodeInputFinished(String code) {
        if(!XiaohuiApp.getApp().isConnected()){

            verifyCodeView.setText("");
            ImageTextToast.showFail(this,"网络有点异常，请稍后重试");
            return;
        }
        loginWithCode(submitBtn, savedMobile, code);
    }

    private void showKeyboard() {
        KeyboardUtils.showSoftInput(verifyCodeView);
    }

    /**
     * Same history storage as in LoginActivity, after which this screen finishes once the parent's
     * handling returns.
     */
    @Override
    public void actionSuccess(String domain, String account, String password) {
        LogUtils.v("onLoginSuccess",
                String.format("[onLoginSuccess in LoginActivity] domain: %s, account: %s",
                        domain, account));

        ContentValues values = domainHistoryDao.getContentValues();
        if (!TextUtils.isEmpty(domain)) {
            domainHistoryDao.saveWithoutCommit(values, lastDomainNameKey, domain);
        }

        if (!TextUtils.isEmpty(account)) {
            domainHistoryDao.saveWithoutCommit(values, lastAccountKey, account);
        }

        if (!TextUtils.isEmpty(password)) {
            domainHistoryDao.saveWithoutCommit(values, lastPwdKey, password);
        }
        domainHistoryDao.commit(values);
        // 清掉当前账号的表情包刷新时间
        String  KEY_EMOJI_PACKET_REFRESH_TIME = UserService.getInstance().getUserId(UserService.getInstance().getCurrentUser()) + "refresh_emoji_packet_time";
        SPUtils.getInstance().put(KEY_EMOJI_PACKET_REFRESH_TIME,0l);
        fetchExternalIpAndSubmit();

        super.actionSuccess(domain, account, password);
        finish();
    }

    @NonNull
    @Override
    public DomainAction getDomainAction() {
        return new DomainLoginImpl();
    }

    @Override
    public void initAccountSharedPreferences() {
        Intent intent = getIntent();
        // savedMobile is left unchanged when the extra is absent.
        if(intent.getExtras().containsKey(MOBILE_EXTRA)){
            savedMobile = intent.getStringExtra(MOBILE_EXTRA);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reloadPrimaryColor(getResources().getColor(R.color.transparent));
        initAccountSharedPreferences();
        initImmersionBar();

        initViews();
    }

    @Override
    protected void onDestroy() {
        // Hides the keyboard before the views are torn down.
        KeyboardUtils.hideSoftInput(verifyCodeView);
        super.onDestroy();
    }
}
