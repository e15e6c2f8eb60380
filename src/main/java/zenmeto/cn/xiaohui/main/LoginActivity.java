/*
 * Login screen reached through the "/main/login" route and started by LoadingActivity for a
 * result. On start it reports the page visit, fills the account field from the last successful
 * login, and makes the user agreement and privacy links in the hint text clickable. After a
 * successful login it stores the domain, account and password in the "domainHistory" store and
 * clears the current user's emoji packet refresh time. It then hands over to the parent class.
 */
package zenmeto.cn.xiaohui.main;

import android.content.ContentValues;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.SPUtils;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.lanvalor.xhcommonlib.utils.Cxt;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.report.biz.LoginPageReporter;
import zenmeto.cn.xiaohui.system.KeyValueDao;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.AgreementAndPrivacyUtils;
import zenmeto.cn.xiaohui.utils.StringUtils;

@Route(path = "/main/login")
public class LoginActivity extends AbstractNewLoginActivity {
    /**
     * Intent extra key for the boolean login result that LoadingActivity reads.
     */
    public static final String RESULT = "LOGIN_RESULT";
    private KeyValueDao domainHistoryDao = KeyValueDao.getDao("domainHistory");


    private void initImmersionBar(){
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .hideBar(BarHide.FLAG_SHOW_BAR)
                .init();
    }

    @Override
    public void actionSuccess(String domain, String account, String password) {
        LogUtils.v("onLoginSuccess",
                String.format("[onLoginSuccess in LoginActivity] domain: %s, account: %s",
                        domain, account));

        // Empty values are skipped rather than staged, and all staged values are written by the
        // single commit below.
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

        // The parent's handling runs only after the history has been stored.
        super.actionSuccess(domain,account,password);

    }

    @NonNull
    @Override
    public DomainAction getDomainAction() {
        return new DomainLoginImpl();
    }


    @Override
    public void initAccountSharedPreferences() {
        // Only a non-blank stored account fills the mobile field.
        String lastAccount = domainHistoryDao.get(lastAccountKey);
        if(StringUtils.isNotBlank(lastAccount)){
            etMobile.setText(lastAccount);
        }

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(Cxt.getStr(R.string.user_protocol_hint));
        AgreementAndPrivacyUtils.setForegroundAndClickSpan(Cxt.getStr(R.string.user_protocol_hint),"《用户协议》",stringBuilder,"#006EFE");
        AgreementAndPrivacyUtils.setForegroundAndClickSpan(Cxt.getStr(R.string.user_protocol_hint),"《隐私声明》",stringBuilder,"#006EFE");
        // LinkMovementMethod is needed for the clickable spans to react to taps.
        protocolContentText.setMovementMethod(LinkMovementMethod.getInstance());
        protocolContentText.setText(stringBuilder);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginPageReporter.Companion.toLoginActivity(this);
        initAccountSharedPreferences();
        initImmersionBar();
    }


}
