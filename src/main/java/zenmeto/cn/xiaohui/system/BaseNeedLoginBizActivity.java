/*
 * Base activity for screens that need a logged-in user. It hands lifecycle events, swipe-back and
 * theme colour to a NeedLoginBizEntity, routes server error codes to logout, dialogs, token
 * refresh or toasts, and manages one shared loading dialog. The entity is created in onCreate and
 * later overrides call into it, so subclasses must call super.onCreate before touching it.
 * onResume also reports analytics once the user protocol is confirmed and runs a daily hook keyed
 * by a stored date. New intents flagged as background calls open the call request screen.
 */
package zenmeto.cn.xiaohui.system;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.lanvalor.xhcommonlib.BaseActivity;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.TopActivityUtils;
import com.umeng.analytics.MobclickAgent;

import zenmeto.cn.xhpermission.view.DialogAlertUtil;
import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.calling.AudioVideoCallHandler;
import zenmeto.cn.xiaohui.im.contacts.IMContactsService;
import zenmeto.cn.xiaohui.main.BaseDomainActivity;
import zenmeto.cn.xiaohui.main.DomainLoginImpl;
import zenmeto.cn.xiaohui.main.LoginActivity;
import zenmeto.cn.xiaohui.main.MainActivity;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.user.BackgroundPushSettingActivity;
import zenmeto.cn.xiaohui.user.ChangelogActivity;
import zenmeto.cn.xiaohui.user.UserApiService;
import zenmeto.cn.xiaohui.utils.CalendarUtil;
import zenmeto.cn.xiaohui.utils.HandlerThreadUtils;
import zenmeto.cn.xiaohui.utils.LoadingDialog;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.widget.CreateCompanyTipDialog;
import zenmeto.cn.xiaohui.widget.SwipeBackListener;
import zenmeto.cn.xiaohui.widget.UpdateCompanyTipDialog;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseNeedLoginBizActivity extends BaseActivity implements SwipeBackListener {
    public static final String RESULT = "RESULT";
    public static final String DO_LOGOUT = "logout";
    public static final String RESULT_LOGOUT = "LOGOUT";
    /**
     * Built in onCreate with the value of orientation at that moment. A subclass must set
     * orientation before super.onCreate, for example in a field initializer, for the value to
     * reach the entity.
     */
    protected NeedLoginBizEntity needLoginBizEntity;
    protected boolean swipeBackEnabled = true;
    protected int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    /**
     * Boolean intent extra key. When it is true on an intent delivered through onNewIntent, the
     * call request screen is opened.
     */
    public final static String BACK_GROUND_AV_CALLING = "back_ground_audio_video_calling";

    protected LoadingDialog mLoadingDialog;


    /**
     * Forces a font scale of 1 on every call, so the system font-size setting does not resize text
     * on these screens. The Resources object is updated in place each time.
     */
    @Override
    public Resources getResources() {

        Resources resources = super.getResources();
        Configuration config = new Configuration();
        config.fontScale = 1f;
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        return resources;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        needLoginBizEntity = new NeedLoginBizEntity(this, orientation);
        needLoginBizEntity.onActivityCreate();
        // Runs after the entity exists, so overrides may use it. savedInstanceState is null on a
        // fresh start.
        initTransferData(getIntent(), savedInstanceState);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        needLoginBizEntity.onActivityPostCreate();
    }


    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Re-applies the skin colour after each content change, so a bar returned by
        // getRedefinedActionBar from the new layout is recoloured.
        reloadPrimaryColor();
    }

    @Override
    public void onSwipeBack() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics resume and pause are reported only after the user protocol is confirmed.
        // onPause checks the same flag, so the calls stay paired.
        if (UpdateService.getInstance().hasConfirmUserProtocol()) {
            MobclickAgent.onResume(this);
        }
        needLoginBizEntity.onActivityResume();

        String today = CalendarUtil.getTodayInString();
        // A date that differs from the stored one runs the daily hook and then saves today. The
        // store is shared under one key, so only the first activity resumed on a new day triggers
        // it. With nothing saved, equals against null is false, so the hook runs.
        if (!isSameDay(today)) {
            detailNotTheSameDay();
            KeyValueDao.getDao("transfer_data").save(BackgroundPushSettingActivity.Companion.getTODAY_KEY(), today);
        }
    }


    protected boolean isSameDay(String today) {
        String lastTime = KeyValueDao.getDao("transfer_data").get(BackgroundPushSettingActivity.Companion.getTODAY_KEY());

        return today.equals(lastTime);
    }

    /**
     * This method only reads. Unlike the daily key in onResume, it never stores today's date.
     */
    protected boolean isSameTipsDialogDay(String today) {
        final String lastTime = KeyValueDao.getDao("transfer_data").get(BackgroundPushSettingActivity.Companion.getTODAY_Dialog_KEY());
        return today.equals(lastTime);
    }

    protected void detailNotTheSameDay() {
        // Default daily work refreshes the system property settings. An override that skips super
        // drops this refresh.
        IMContactsService.getInstance().getSysPropertySetting();
    }


    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        reloadPrimaryColor();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(UpdateService.getInstance().hasConfirmUserProtocol()){
            MobclickAgent.onPause(this);
        }
    }



    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only intents delivered to an already running instance are checked. The launch intent
        // seen in onCreate is not.
        handleCallFromBackGround(intent);
    }

    private void handleCallFromBackGround(Intent intent) {
        boolean isBackGroundCalling = intent.getBooleanExtra(BACK_GROUND_AV_CALLING, false);
        if (isBackGroundCalling) {
            handleCallWithoutPermissions();
        }
    }

    private void handleCallWithoutPermissions() {
        // Below Android M nothing happens, not even the call screen. On M and later, a missing
        // overlay permission only triggers a warning toast, and the call screen opens anyway.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(XiaohuiApp.getApp().getApplicationContext())) {
                displayToast("你还没打开悬浮窗权限，避免错过紧急来电，建议打开悬浮窗权限。");
            }

            AudioVideoCallHandler.getInstance().showCallRequestActivity(this);
        }
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        needLoginBizEntity.onActivityUserInteraction();
    }

    public void reloadPrimaryColor() {
        needLoginBizEntity.reloadPrimaryColor();
        int themeBarColor = CommonUtils.parseColor(SkinService.getSkinEntity().getTitleBarColor());
        // Subclasses that supply a bar view get it painted with the current title bar colour,
        // after the entity has refreshed its own colours.
        if (getRedefinedActionBar() != null) {
            getRedefinedActionBar().setBackground(new ColorDrawable(themeBarColor));
        }
    }

    @Override
    public void reloadPrimaryColor(int color) {
        needLoginBizEntity.reloadPrimaryColor(color);
    }


    protected View getRedefinedActionBar() {
        return null;
    }

    protected void initTransferData(Intent intent, Bundle savedInstanceState) {
    }


    @Override
    protected void onDestroy() {
        // The loading dialog is dismissed directly, before super.onDestroy. dismissLoadingDialog
        // cannot be relied on here because it returns early once the activity is finishing.
        CommonUtils.dimissDialog(mLoadingDialog);
        super.onDestroy();
        needLoginBizEntity.onActivityDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void handleBizError(int errorCode, String errorInfo) {
        handleBizError(errorCode, errorInfo, true);
    }

    public void handleBizErrorWithoutToastCommonErr(int errorCode, String errorInfo) {

        handleBizError(errorCode, errorInfo, false);
    }

    public void handleBizError(int errorCode, String errorInfo, boolean toastCommonError) {

        // Errors may arrive from worker threads. Dialogs, toasts and logout are run on the main
        // thread, either directly or by posting there.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            handleBizError0(errorCode, errorInfo, toastCommonError);
        } else {
            XiaohuiApp.getApp().postMain(() -> handleBizError0(errorCode, errorInfo, toastCommonError));
        }

    }

    /**
     * Codes are tested in order, so specific codes win over the range. 116 and 112 are caught
     * before the 111 to 119 branch, so 112 refreshes the token instead of logging out. 101 and 102
     * match either sign through Math.abs, so -101 shows the create dialog. For 116, the toast is
     * skipped when there is no top activity or when the message is the connection-problem text. A
     * code such as 500 shows a toast only when toastCommonError is true, and is otherwise ignored.
     */
    private void handleBizError0(int errorCode, String errorInfo, boolean toastCommonError) {
        if (errorCode == 116) {
            logout();
            if (TopActivityUtils.getTopActivity() != null && !"和服务器连接出现了问题".equals(errorInfo)) {
                ToastUtils.showShort(errorInfo);
            }
        } else if (Math.abs(errorCode) == 101) {
            CreateCompanyTipDialog.show(this, errorInfo);
        } else if (Math.abs(errorCode) == 102) {
            UpdateCompanyTipDialog.show(this, errorInfo, errorInfo);
        } else if (errorCode == 210) {
            // The update prompt is skipped for a finishing activity. Once the user confirms, an
            // update check runs: success opens the changelog screen and failure toasts the
            // returned message.
            if(!isFinishing()) {
                DialogAlertUtil.alert(this, R.string.update_notification
                        , R.string.needAutoUpdate
                        , (dialogInterface, i1) -> UpdateService.getInstance().checkForUpdate(v -> {
                                    startActivity(new Intent(this, ChangelogActivity.class));
                                }, (i, s) -> {
                                    displayToast(s);
                                }
                        ));
            }
        } else if (errorCode == 112) {
            UserApiService.getInstance().refreshToken();
        } else if (errorCode >= 111 && errorCode < 120) {
            displayToast(errorInfo);
            logout();
        } else if (toastCommonError) {
            handleOtherError(errorCode, errorInfo);
        }
    }

    public void logout() {
        UserApiService.getInstance().logout();

        // The activity stack is closed with RESULT_OK and an extra RESULT set to LOGOUT, which
        // result handlers can test for.
        AppManager.getInstance().finishAllActivity(Activity.RESULT_OK, new Intent().putExtra(RESULT, RESULT_LOGOUT), MainActivity.class);
    }

    private void gotoSpecificDomainLoginActivity(ChatServerInfo chatServerInfo) {
        // Uses request code 1, the same as the plain login screen, so result handling sees either
        // login route the same way.
        ARouter.getInstance().build("/main/SpecificDomainLoginActivity").withSerializable("chatServerInfo", chatServerInfo)
                .withSerializable(BaseDomainActivity.DOMAIN_ACTION, new DomainLoginImpl()).withBoolean("KEY_IS_CUSTOM_DOMAIN_NAME", true).navigation(this, 1);
    }

    protected void openLoginActivity() {
        if (!TextUtils.isEmpty("")) {
            ChatServerInfo chatServerInfo = new ChatServerInfo();
            chatServerInfo.setDomain("");
            gotoSpecificDomainLoginActivity(chatServerInfo);
        } else {
            startActivityForResult(new Intent(this, LoginActivity.class), 1);
        }
    }

    protected void handleOtherError(int errorCode, String errorInfo) {
        // A null or empty message falls back to a generic unknown-error text.
        if (!TextUtils.isEmpty(errorInfo)) {
            displayToast(errorInfo);
        } else {
            displayToast("未知错误");
        }
    }

    public void displayToast(final String message) {
        // Goes through runOnUiThread, so it is safe to call from any thread. On the UI thread the
        // toast is shown immediately.
        runOnUiThread(() -> ToastUtils.showShort(message));
    }


    public void displayToast(@StringRes int resId) {
        displayToast(getString(resId));
    }

    @Override
    public void finish() {
        dismissLoadingDialog();
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are also passed by hand to a fragment registered under this tag. When no such
        // fragment is attached, this step does nothing.
        Fragment callbackFragment = getSupportFragmentManager().findFragmentByTag("SelectContactFunctionExecutor-CallbackFragment");

        if (callbackFragment != null) {
            callbackFragment.onActivityResult(requestCode, resultCode, data);
        }

        // returning from the overlay permission settings
        if (requestCode == 117) {
            // The call screen reopens whether or not the permission was granted. If it is still
            // missing, the warning toast appears again.
            handleCallWithoutPermissions();
        }
    }

    public void showLoadingDialog() {

        // All three overloads share one dialog instance and do nothing once the activity is
        // finishing. Only the call that creates the dialog applies its settings, and a dialog
        // already showing is not shown again.
        HandlerThreadUtils.runOnUIThread(() -> {
            if(isFinishing()){
                return;
            }
            if (mLoadingDialog == null) {
                mLoadingDialog = new LoadingDialog(mContext);
                mLoadingDialog.show();
            } else {
                if (mLoadingDialog.isShowing()) return;
                mLoadingDialog.show();
            }
        });

    }

    public void showLoadingDialog(String msg) {

        HandlerThreadUtils.runOnUIThread(() -> {
            if(isFinishing()){
                return;
            }
            if (mLoadingDialog == null) {
                mLoadingDialog = new LoadingDialog(mContext);
                mLoadingDialog.setMessage(msg);
                mLoadingDialog.show();
            } else {
                // The message is updated even while the dialog is visible, so an open dialog
                // changes its text in place.
                mLoadingDialog.setMessage(msg);

                if (mLoadingDialog.isShowing()) return;
                mLoadingDialog.show();
            }
        });

    }

    public void showLoadingDialog(boolean cancelable) {

        HandlerThreadUtils.runOnUIThread(() -> {
            if(isFinishing()){
                return;
            }
            if (mLoadingDialog == null) {
                mLoadingDialog = new LoadingDialog(mContext);
                // The cancelable value applies only when this call creates the dialog. If an
                // earlier overload created it, that dialog keeps its earlier setting.
                mLoadingDialog.setCancelable(cancelable);
                mLoadingDialog.show();
            } else {
                if (mLoadingDialog.isShowing()) return;
                mLoadingDialog.show();
            }
        });

    }

    public void dismissLoadingDialog() {
        HandlerThreadUtils.runOnUIThread(() -> {
            if(isFinishing()){
                return;
            }

            CommonUtils.dimissDialog(mLoadingDialog);
        });
    }

    public void setSwipeBackEnable(boolean enabled) {
        // Guarded because this may be called before onCreate has created the entity.
        if (needLoginBizEntity != null) {
            needLoginBizEntity.setSwipeBackEnable(enabled);
        }
    }

    public void statusBarDarkFont(ImmersionBar mImmersionBar) {
        // A parsed colour of -1 is 0xFFFFFFFF, opaque white. Dark status-bar icons are therefore
        // used only when the title bar is exactly white.
        if (-1 == CommonUtils.parseColor(SkinService.getSkinEntity().getTitleBarColor())) {
            mImmersionBar.statusBarDarkFont(true);
        } else {
            mImmersionBar.statusBarDarkFont(false);
        }
    }
    public void statusBarDarkFont(ImmersionBar mImmersionBar,String titleBarColor) {
        if (StringUtils.isNotBlank(titleBarColor)) {
            // Matches by substring, so both ffffff and #ffffffff count as white. The test is
            // case-sensitive, so FFFFFF does not match. A blank colour leaves the status bar
            // unchanged.
            if (titleBarColor.contains("ffffff")) {
                mImmersionBar.statusBarDarkFont(true);
            } else {
                mImmersionBar.statusBarDarkFont(false);
            }
        }
    }


    public void reloadPrimaryColor(String titleBarColor) {
        needLoginBizEntity.reloadPrimaryColor(titleBarColor);
    }

    @NonNull
    protected ShapeDrawable getOvalDrawable() {
        ShapeDrawable oval;
        OvalShape ovalShape = new OvalShape();
        oval = new ShapeDrawable(ovalShape);
        // The colour is read when the drawable is built, so a later skin change needs a new
        // drawable.
        oval.getPaint().setColor(CommonUtils.parseColor(SkinService.getSkinEntity().getTitleBarColor()));
        oval.getPaint().setAntiAlias(true);
        oval.getPaint().setStyle(Paint.Style.FILL);
        return oval;
    }

    @NonNull
    protected ShapeDrawable getThemeDrawable() {
        return getThemeDrawable(CommonUtils.parseColor(SkinService.getSkinEntity().getTitleBarColor()));
    }

    @NonNull
    protected ShapeDrawable getThemeDrawable(int color) {

        // Radii are in pixels: eight values, an x and y pair for each of the four corners, all set
        // to 20.
        float[] outerR = {20, 20, 20, 20, 20, 20, 20, 20};
        RectF inset = new RectF(0, 0, 0, 0);
        float[] intnerR = new float[]{20, 20, 20, 20, 20, 20, 20, 20};
        RoundRectShape rr = new RoundRectShape(outerR, inset, intnerR);
        ShapeDrawable oval = new ShapeDrawable(rr);
        oval.getPaint().setColor(color);
        oval.getPaint().setStyle(Paint.Style.FILL);
        return oval;
    }
}
