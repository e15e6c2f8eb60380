/*
 * Builds the native settings screen and sends each tapped row to its own page. initPage sets up
 * the bars, the account-auth row and the colors from the current skin. onResume shows a badge when
 * the app is not exempt from battery optimization; it reads badgeTextView, which initPage assigns.
 * Each public goTo handler first passes the ButtonUtils.isCanClick gate, then usually reports an
 * event and navigates through RouteProxy, ARouter or an Intent. Taps on the title share
 * lastClickTime and clickCount, and enough quick taps open the X5 debug page.
 */
package zenmeto.cn.xiaohui.mvvm.activity.me;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ImageTextToast;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.Cxt;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cof.util.ToastUtil;
import zenmeto.cn.xiaohui.databinding.ActivitySettingsOriginBinding;
import zenmeto.cn.xiaohui.helper.AccountAuthHelper;
import zenmeto.cn.xiaohui.im.contacts.IMContactsService;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.mvvm.Utils.ButtonUtils;
import zenmeto.cn.xiaohui.mvvm.activity.BaseMvvmActivity;
import zenmeto.cn.xiaohui.mvvm.activity.DeviceManageActivity;
import zenmeto.cn.xiaohui.mvvm.viewmodel.BaseViewModel;
import zenmeto.cn.xiaohui.report.biz.AppSettingPageReporter;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.user.X5CoreDebugActivity;
import zenmeto.cn.xiaohui.user.message.NotificationGuideActivity;
import zenmeto.cn.xiaohui.utils.battery.BatteryHelper;
import zenmeto.cn.xiaohui.videomeeting.common.MeetingContext;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizIgnoreResultListener;
import zenmeto.com.xhbizlib.route.RouteProxy;
import zenmeto.org.jitsi.meet.mysdk.CallingRequest;

/**
 * 原生设置页
 */
@Route(path = "/me/setting")
public class SettingsOriginActivity extends BaseMvvmActivity<ActivitySettingsOriginBinding, BaseViewModel> implements View.OnClickListener {
    /**
     * The two mirror URLs below are the ones passed to the web view by goToUserInfoList and
     * goToSdkInfoList.
     */
    private static final String gatherListUrl = "https://portal.service-a.example/h5/gather/gatherList.html";
    private static final String gatherListMirrorUrl = "https://portal.service-b.example/h5/gather/gatherList.html";
    private static final String publicListUrl = "https://portal.service-a.example/h5/gather/publicList.html";
    private static final String publicListMirrorUrl = "https://portal.service-b.example//h5/gather/publicList.html";
    /**
     * This is the number of quick follow-up taps needed after the first tap. The first tap only
     * starts the count, so six taps in total, each within 500 ms of the previous one, open the
     * debug page.
     */
    private static final int clickThreshold = 5;
    private TextView tv_title_content;
    private TextView badgeTextView;
    /**
     * This counts the title taps that followed the previous tap within 500 ms. A slower tap resets
     * it to 0, and so does opening the debug page.
     */
    private int clickCount;
    private FrameLayout flContainer;
    private TextView tvLoginOut;

    /**
     * A value of 0 means no title tap has been recorded yet, so the first tap cannot count as
     * quick.
     */
    private long lastClickTime = 0;

    @Override
    protected BaseViewModel createViewModel() {
        // No view model is created. The page works only through mViewDataBinding and static
        // helpers.
        return null;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_settings_origin;
    }

    private void initImmersionBar() {
        // FLAG_SHOW_BAR keeps both the status bar and the navigation bar visible on this page.
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_SHOW_BAR)
                .init();
    }

    private void logout() {
        // Logout runs through the app's command scheme URI, with this activity passed as the
        // context.
        RouteProxy.navigate("xiaohui://schemas.zenmeto.cn/command/logout", this);
    }

    /**
     * The account-auth row has three states. If the feature is off, the row and its divider are
     * hidden. If it is on and finished, the row shows "finished" and stops taking clicks. If it is
     * on and not finished, the row shows "unauthenticated".
     */
    private void refreshAccountAuthView() {
        if (AccountAuthHelper.getHelper().isAccountAuthOpen()) {
            mViewDataBinding.accountAuthLayout.setVisibility(View.VISIBLE);
            if (AccountAuthHelper.getHelper().isAccountAuthFinish()) {
                mViewDataBinding.accountAuthText.setText(Cxt.getStr(R.string.setting_account_auth_finish));
                // Making the row unclickable keeps a finished account from re-entering the auth
                // flow.
                mViewDataBinding.accountAuthLayout.setClickable(false);
            } else {
                mViewDataBinding.accountAuthText.setText(Cxt.getStr(R.string.setting_account_unauth));
            }
        } else {
            // The divider is hidden with the row so that no empty separator is left behind.
            mViewDataBinding.passwordDivider.setVisibility(View.GONE);
            mViewDataBinding.accountAuthLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.setting_title);
    }

    public void goToAccountAuth(View view) {
        if (ButtonUtils.isCanClick()) {
            AccountAuthHelper.gotoAccountAuth(this);
        }
    }

    public void goToAccountSecurity(View view) {
        if (ButtonUtils.isCanClick()) {
            AppSettingPageReporter.Companion.passwdSettingPage();
            RouteProxy.navigate("/setting/security");
        }
    }

    public void goToBackgroundPush(View view) {
        if (ButtonUtils.isCanClick()) {
            RouteProxy.navigate("/setting/background_push");
        }
    }

    /**
     * Deletion goes to IMContactsService. On success a tip toast is shown. A failure with code 0
     * opens the reject page, and any other failure code is only logged.
     */
    public void goToDelAccount(View view) {
        if (ButtonUtils.isCanClick()) {
            AppSettingPageReporter.Companion.cancelAccount();
            IMContactsService.getInstance().delAccount(new BizIgnoreResultListener() {
                @Override
                public void callback() {
                    ToastUtil.getInstance().showToast(getResources().getString(R.string.setting_account_del_tip));
                }
            }, new BizFailListener() {
                @Override
                public void callback(int code, String msg) {
                    if (code == 0) {
                        RouteProxy.navigate("/setting/unresgist_reject");
                    } else {
                        LogUtils.e("SettingsOriginActivity", "del account error :" + msg);
                    }
                }
            });
        }
    }

    public void goToDeviceManage(View view) {
        if (ButtonUtils.isCanClick()) {
            AppSettingPageReporter.Companion.deviceSettingPage();
            DeviceManageActivity.goToPage(this);
        }
    }

    /**
     * Logout is refused during an active call or meeting, with a toast explaining why. The call
     * check runs first, so a call takes priority in the message.
     */
    public void goToLoginOut(View view) {
        if (ButtonUtils.isCanClick()) {
            AppSettingPageReporter.Companion.logout();
            if (CallingRequest.isCallingNow()) {
                ImageTextToast.showRoundToast(this, Cxt.getStr(R.string.setting_login_out_with_calling));
            } else if (MeetingContext.isInMeeting()) {
                ImageTextToast.showRoundToast(this, Cxt.getStr(R.string.setting_login_out_with_meeting));
            } else {
                logout();
            }
        }
    }

    public void goToMsgGuide(View view) {
        if (ButtonUtils.isCanClick()) {
            startActivity(new Intent(this,NotificationGuideActivity.class));
        }
    }

    public void goToMsgReject(View view) {
        if (ButtonUtils.isCanClick()) {
            AppSettingPageReporter.Companion.callRejectSettingPage();
            RouteProxy.navigate("/setting/notification_reject");
        }
    }

    public void goToMsgTip(View view) {
        if (ButtonUtils.isCanClick()) {
            AppSettingPageReporter.Companion.newMessageSettingPage();
            RouteProxy.navigate("/setting/notification");
        }
    }

    public void goToNotify(View view) {
        if (ButtonUtils.isCanClick()) {
            AppSettingPageReporter.Companion.xhAssistantSettingPage();
            RouteProxy.navigate("/im/notify");
        }
    }

    /**
     * This opens the third-party SDK info page in the web view, with its "more" menu turned off by
     * disableMore.
     */
    public void goToSdkInfoList(View view) {
        if(ButtonUtils.isCanClick()){
            AppSettingPageReporter.Companion.thirdPartyInfoSharePage();
            ARouter.getInstance()
                    .build("/h5/webview")
                    .withString("url", publicListMirrorUrl)
                    .withBoolean("disableMore", true).navigation();
        }
    }

    /**
     * This opens the personal-info collection page the same way, with the "more" menu turned off.
     */
    public void goToUserInfoList(View view) {
        if(ButtonUtils.isCanClick()){
            AppSettingPageReporter.Companion.personalInfoCollectionPage();
            ARouter.getInstance()
                    .build("/h5/webview")
                    .withString("url", gatherListMirrorUrl)
                    .withBoolean("disableMore", true).navigation();
        }
    }

    @Override
    protected void initPage(Bundle savedInstanceState) {
        // refreshAccountAuthView and reloadPrimaryColor both read mViewDataBinding, so the binding
        // must exist before this runs.
        initImmersionBar();
        refreshAccountAuthView();
        // A transparent status bar and note background let the skin-colored container behind them
        // show through.
        reloadPrimaryColor(getResources().getColor(R.color.transparent));
        flContainer = findViewById(R.id.flContainer);
        tvLoginOut = findViewById(R.id.tvLoginOut);
        tv_title_content = findViewById(R.id.tv_title_content);
        tv_title_content.setOnClickListener(this);
        badgeTextView = findViewById(R.id.setting_item_badge);

        // The container background and the logout text both take the skin's title-bar color, so
        // they follow skin changes each time the page is built.
        flContainer.setBackgroundColor(CommonUtils.parseColor(SkinService.getSkinEntity().getTitleBarColor()));
        tvLoginOut.setTextColor(CommonUtils.parseColor(SkinService.getSkinEntity().getTitleBarColor()));
    }

    // Tapping the title several times in quick succession opens the X5 core debug page.
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_content:
                // A tap counts as quick only when an earlier tap exists and came less than 500 ms
                // before. lastClickTime moves forward on each quick tap, so the window is measured
                // tap to tap, not from the first tap.
                if (lastClickTime != 0 && System.currentTimeMillis() - lastClickTime < 500) {
                    clickCount++;
                    lastClickTime = System.currentTimeMillis();
                    // The count resets after opening, so another full run of quick taps is needed
                    // to open the page again.
                    if (clickCount >= clickThreshold) {
                        startActivity(new Intent(this, X5CoreDebugActivity.class));
                        clickCount = 0;
                    }
                } else {
                    // A slow or first tap starts a new run: it records the time and zeroes the
                    // count.
                    lastClickTime = System.currentTimeMillis();
                    clickCount = 0;
                }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page visit is reported after super.onCreate, once the activity is set up.
        AppSettingPageReporter.Companion.toSettingActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This check runs in onResume, so the badge updates after the user returns from the system
        // battery settings. It is shown only on API 23 and above when the app is not exempt.
        if (!BatteryHelper.INSTANCE.isIgnoringBatteryOptimization() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            badgeTextView.setVisibility(View.VISIBLE);
        } else {
            badgeTextView.setVisibility(View.GONE);
        }
    }

    /**
     * The status bar color is set only on API 21 and above, where Window.setStatusBarColor exists.
     * The note container takes the same color on every version.
     */
    public void reloadPrimaryColor(int skinColor) {
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(skinColor);
        }
        mViewDataBinding.noteContainer.setBackground(new ColorDrawable(skinColor));
    }
}
