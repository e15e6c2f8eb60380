/*
 * Runs the app's home screen: a bottom TabLayout whose tabs, fragments, background and optional
 * side drawer are built from panel data taken from cache or network. It also starts app-wide work
 * such as push setup, IM login, privacy-consent checks, keep-alive tip dialogs, update badges and
 * cross-domain call intents. Panel data flows from ResourcePanelsRepository into
 * MainActivityChameleonTabs, which rebuildTabLayout turns into tab views and showFragmentAt turns
 * into shown or hidden fragments. mainActivityTabs is the state most tab methods read, so it must
 * be built before tabs are drawn or badges refreshed. Other screens steer it through local
 * broadcasts (TO_TAB, RELOAD_TABS_SKIN), EventBus events and intent extras.
 */
package zenmeto.cn.xiaohui.main;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.Cxt;
import com.lanvalor.xhcommonlib.utils.ListsExtKt;
import com.lanvalor.xhcommonlib.utils.StringExtKt;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import kotlin.Pair;

import me.jessyan.art.integration.AppManager;

import zenmeto.cn.xhpermission.base.GuildEvent;
import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.activity.BaseXiaoHuiMvpActivity;
import zenmeto.cn.xiaohui.activity.MyPersonalCardActivity;
import zenmeto.cn.xiaohui.audiovideocall.AudioVideoCallService;
import zenmeto.cn.xiaohui.bean.event.AccountAuthEvent;
import zenmeto.cn.xiaohui.bean.event.SmoothScrollToNextUnReadEvent;
import zenmeto.cn.xiaohui.bean.event.UpdateConversationTopListEvent;
import zenmeto.cn.xiaohui.bean.event.UpdateTabEvent;
import zenmeto.cn.xiaohui.bean.event.UpdateUserTopListEvent;
import zenmeto.cn.xiaohui.business.conversation.ConversationActivity;
import zenmeto.cn.xiaohui.business.conversation.ConversationFragment;
import zenmeto.cn.xiaohui.business.conversation.ConversationService;
import zenmeto.cn.xiaohui.callback.CommonCallBack;
import zenmeto.cn.xiaohui.calling.AudioVideoCallHandler;
import zenmeto.cn.xiaohui.cloudaccount.CommonWebPageFragment;
import zenmeto.cn.xiaohui.cloudaccount.event.NetWorkEvent;
import zenmeto.cn.xiaohui.cloudaccount.siteaccount.ShareConversationListActivity;
import zenmeto.cn.xiaohui.common.AutoRunPermissionUtil;
import zenmeto.cn.xiaohui.common.NetChangeEvent;
import zenmeto.cn.xiaohui.dialog.BackRunTipDialog;
import zenmeto.cn.xiaohui.dialog.BatteryAutoRunDialog;
import zenmeto.cn.xiaohui.dialog.BatteryPoliticDialog;
import zenmeto.cn.xiaohui.dialog.CancelTipAgainDialog;
import zenmeto.cn.xiaohui.dialog.LockScreenDialog;
import zenmeto.cn.xiaohui.fragment.ChameleonSlideMenuFragment;
import zenmeto.cn.xiaohui.fragment.CloudContainerFragment;
import zenmeto.cn.xiaohui.helper.AccountAuthHelper;
import zenmeto.cn.xiaohui.helper.ComponentApiHelper;
import zenmeto.cn.xiaohui.helper.DialogHelper;
import zenmeto.cn.xiaohui.helper.SwitchAccountLog;
import zenmeto.cn.xiaohui.helper.log.LogUploadHelper;
import zenmeto.cn.xiaohui.im.ChatGroupActivity;
import zenmeto.cn.xiaohui.im.CoupleChatActivity;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.MemberSetToBlackListRefreshEvent;
import zenmeto.cn.xiaohui.im.accountassociation.AssociateUnReadMsgChangedEvent;
import zenmeto.cn.xiaohui.im.accountassociation.IntegralToolRouteServiceImpl;
import zenmeto.cn.xiaohui.im.accountassociation.UserBlackListService;
import zenmeto.cn.xiaohui.im.accountassociation.UserTopListService;
import zenmeto.cn.xiaohui.im.censor.report.SensitiveMessageCache;
import zenmeto.cn.xiaohui.im.contacts.ImContactInfoActivity;
import zenmeto.cn.xiaohui.im.enterprisecontact.EnterpriseContactDetailActivity;
import zenmeto.cn.xiaohui.im.enterprisecontact.view.fragment.BaseContactWrapperFragment;
import zenmeto.cn.xiaohui.im.enterprisecontact.view.fragment.ContactWrapperFragment;
import zenmeto.cn.xiaohui.im.groupchat.GroupChatService;
import zenmeto.cn.xiaohui.im.helper.DestoryMsgHelper;
import zenmeto.cn.xiaohui.im.officefile.download.FileOfficeUtil;
import zenmeto.cn.xiaohui.im.smack.CommonMessageService;
import zenmeto.cn.xiaohui.im.smack.MessageEventProcessor;
import zenmeto.cn.xiaohui.im.utils.IMMsgQuoteHelper;
import zenmeto.cn.xiaohui.im.yespmpnotice.activity.YesPMPNoticeActivity;
import zenmeto.cn.xiaohui.janus.sdk.service.CallingService;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.main.sign.SignDialog;
import zenmeto.cn.xiaohui.main.widget.AbstractChameleonTabLayoutView;
import zenmeto.cn.xiaohui.main.widget.ChameleonPopup;
import zenmeto.cn.xiaohui.main.widget.ChameleonTabLayoutBothIconAndText;
import zenmeto.cn.xiaohui.main.widget.ChameleonTabLayoutOnlyIcon;
import zenmeto.cn.xiaohui.main.widget.ChameleonTabLayoutOnlyText;
import zenmeto.cn.xiaohui.mvvm.Utils.DeviceCleanUtils;
import zenmeto.cn.xiaohui.mvvm.Utils.DeviceUtil;
import zenmeto.cn.xiaohui.mvvm.Utils.JumpSettingsUtils;
import zenmeto.cn.xiaohui.mvvm.bean.AgreeInputBean;
import zenmeto.cn.xiaohui.mvvm.bean.PrivacyBean;
import zenmeto.cn.xiaohui.mvvm.bean.dataanalyst.AppBootEventBean;
import zenmeto.cn.xiaohui.mvvm.bean.dataanalyst.BaseDataAnalystBean;
import zenmeto.cn.xiaohui.mvvm.bean.devicemanager.LoginCleanCheckBean;
import zenmeto.cn.xiaohui.mvvm.bean.devicemanager.LoginCleanCheckInputBean;
import zenmeto.cn.xiaohui.mvvm.bean.devicemanager.LoginCleanFinishInputBean;
import zenmeto.cn.xiaohui.mvvm.service.DataAnalystService;
import zenmeto.cn.xiaohui.mvvm.viewmodel.AgreeViewModel;
import zenmeto.cn.xiaohui.mvvm.viewmodel.DevicesViewModel;
import zenmeto.cn.xiaohui.mvvm.viewmodel.DomainAccessService;
import zenmeto.cn.xiaohui.mvvm.viewmodel.PrivacyViewModel;
import zenmeto.cn.xiaohui.mvvm.viewmodel.ViewModelListener;
import zenmeto.cn.xiaohui.nfjg.NfjgFragment;
import zenmeto.cn.xiaohui.powerone.PoweroneFragment;
import zenmeto.cn.xiaohui.presenter.HomePagePresenter;
import zenmeto.cn.xiaohui.presenter.MainActivityProtocol;
import zenmeto.cn.xiaohui.push.PushManager;
import zenmeto.cn.xiaohui.push.jpush.JPushReceiver;
import zenmeto.cn.xiaohui.report.biz.CloudPagerEventReporter;
import zenmeto.cn.xiaohui.report.biz.ContactBookEventReporter;
import zenmeto.cn.xiaohui.report.biz.LoginPageReporter;
import zenmeto.cn.xiaohui.report.biz.MinePageReporter;
import zenmeto.cn.xiaohui.report.biz.XhChatReporter;
import zenmeto.cn.xiaohui.repository.HomePageRepository;
import zenmeto.cn.xiaohui.repository.ResourcePanelsRepository;
import zenmeto.cn.xiaohui.shop.ShopFragment;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.system.AbstractMainActivityFragment;
import zenmeto.cn.xiaohui.system.ChatServerInfo;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.system.CheckForUpdateResult;
import zenmeto.cn.xiaohui.system.KeyValueDao;
import zenmeto.cn.xiaohui.system.Nil;
import zenmeto.cn.xiaohui.system.UpdateService;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.upcoming.UpcomingPops;
import zenmeto.cn.xiaohui.user.BackgroundPushSettingActivity;
import zenmeto.cn.xiaohui.user.ChangelogActivity;
import zenmeto.cn.xiaohui.user.NewUserFragment;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserApiService;
import zenmeto.cn.xiaohui.user.UserFragment;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.user.skin.vm.SkinViewModel;
import zenmeto.cn.xiaohui.utils.AutoRunPermissionUtils;
import zenmeto.cn.xiaohui.utils.CalendarUtil;
import zenmeto.cn.xiaohui.utils.ChameleonSkinManager;
import zenmeto.cn.xiaohui.utils.GlideApp;
import zenmeto.cn.xiaohui.utils.HandlerThreadUtils;
import zenmeto.cn.xiaohui.utils.ListUtils;
import zenmeto.cn.xiaohui.utils.LoadingDialog;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.utils.SystemTimeService;
import zenmeto.cn.xiaohui.utils.ThreadPoolUtils;
import zenmeto.cn.xiaohui.utils.battery.BatteryHelper;
import zenmeto.cn.xiaohui.utils.track.XHEventTracker;
import zenmeto.cn.xiaohui.utils.track.XHEventTrackerUploadService;
import zenmeto.cn.xiaohui.videomeeting.base.service.MeetingService;
import zenmeto.cn.xiaohui.widget.MainLoadView;
import zenmeto.cn.xiaohui.widget.ProtocalUpdateDialog;
import zenmeto.cn.xiaohui.widget.RichTextConfirmDialog;
import zenmeto.com.pojo.CurrentStylePidsPojo;
import zenmeto.com.pojo.PanelPojo;
import zenmeto.com.slot.ChameleonPopupViewModel;
import zenmeto.com.utils.XHMailBizUtils;
import zenmeto.com.xhbizlib.model.BasePojo;
import zenmeto.com.xhbizlib.model.call.CallExtra;
import zenmeto.com.xhbizlib.route.ChameleonAppIdCacheRouteService;
import zenmeto.com.xhbizlib.route.IChameleonAppIdCache;
import zenmeto.org.jitsi.meet.mysdk.CallingRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * ARouter opens this screen through the path below and can inject the index field. The presenter
 * built in initPresenter calls back into the View methods here, such as the slide-menu, popup and
 * update-popup callbacks.
 */
@Route(path = "/index/home")
public class MainActivity extends BaseXiaoHuiMvpActivity<MainActivityProtocol.Presenter> implements MainActivityProtocol.View {
    public static final String PAGE_VEDIOMEETINGLIST = "vediomeeting_list";
    public static final String PAGE_SCREENLIST = "screen_list";
    /**
     * Intent extra read by selectTabFromIntent; its values are 1-based, so 1 selects the tab at
     * position 0.
     */
    public static final String INDEX = "index";
    private final String TAG = "MainActivity";
    private final UserService userService = UserService.getInstance();
    private final UserApiService userApiService = UserApiService.getInstance();
    /**
     * Store for the keep-alive tip flags LOCK_SCREEN_TIP and NEW_KEEP_LIVE_TIP, and for the time
     * read under NEW_KEEP_LIVE_NEVER_TIP_TIME.
     */
    private final KeyValueDao mainActivityDao = KeyValueDao.getDao("main_activity");
    /**
     * Holds the latest-version and skipped-version values that updateTabBadges compares and that
     * the update dialog's skip button writes.
     */
    private final KeyValueDao systemDao = KeyValueDao.getDao("system");
    /**
     * One dialog instance is reused for every update prompt; showUpdatePopupWindow dismisses it
     * before showing it again.
     */
    private final RichTextConfirmDialog updateDialog = new RichTextConfirmDialog();
    private final String netWorkErrorDateKey = "NetWorkErrorDate";
    private TabLayout tabLayout;
    private ImageView ivTabBackground;
    private MainActivityChameleonTabs mainActivityTabs;
    /**
     * Counts back presses inside the 1500 ms window of onBackPressed; a Timer thread also writes
     * it, so it goes through the synchronized accessors.
     */
    private int backPressCount = 0;
    /**
     * Position of the last tab whose fragment was really shown; it stays -1 until the first
     * selection, and redirect tabs do not change it.
     */
    private int currentTab = -1;
    /**
     * Filled by ARouter injection, then overwritten by selectTabFromIntent with the INDEX extra,
     * or -1 when the extra is absent.
     */
    @Autowired
    public int index;

    private DrawerLayout drawerLayout;
    /**
     * True only after the slide-menu panel loaded with children; openSlideMenu does nothing while
     * it is false.
     */
    private boolean hasSlideMenu;
    private boolean isLoadFinished;
    private MainLoadView mainLoadView;
    private boolean isSameDay;

    /**
     * At most one popup is kept; a new popup result dismisses the one still showing.
     */
    @Nullable
    private ChameleonPopup chameleonPopup = null;

    public static final long DEFAULT_CALL_TIME_OUT = 60000L;
    private static final String CHECK_TIME_KEY = "check_time_KEY";

    /**
     * The presenter gets this activity as its View, so its results come back through the onLoad…
     * and showUpdatePopupWindow callbacks.
     */
    @NonNull
    @Override
    public MainActivityProtocol.Presenter initPresenter() {
        return new HomePagePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initData() {
        //检测唯一id并更新
        DeviceUtil.checkUniqueID(MainActivity.this);
    }

    private static final int TIMEOUT_SECONDS = 5;

    /**
     * Runs the daily tip chain only after privacy consent is settled (protocalUpdated) and when
     * the tips-dialog day check says today is not yet recorded. It is called from observePrivacy
     * and onPrivacyAgreed once consent is confirmed.
     */
    @Override
    protected void detailNotTheSameDay() {
        // Today's date is written to the transfer_data store before any dialog opens, so it is
        // stored even if the user leaves the dialogs open.
        String today = CalendarUtil.getTodayInString();
        if (PrivacyViewModel.protocalUpdated && !isSameTipsDialogDay(today)){
            KeyValueDao.getDao("transfer_data").save(BackgroundPushSettingActivity.Companion.getTODAY_Dialog_KEY(),today);
            // The lock-screen tip shows at most once, and only on the device brands BatteryHelper
            // checks for. On that day the keep-alive tips are chained from the lock-screen
            // dialog's buttons instead of from here.
            if (mainActivityDao.getBoolean(LOCK_SCREEN_TIP,true) && (BatteryHelper.INSTANCE.isXiaoMi()||BatteryHelper.INSTANCE.isVivo())){
                showLockScreenTip();
                mainActivityDao.save(LOCK_SCREEN_TIP,false);
            }else {
                // NEW_KEEP_LIVE_TIP defaults to true and is cleared below, so tip two can appear
                // only on the first eligible day. Later days fall back to tip one under the 30-day
                // rule, and neither shows while the app already ignores battery optimization.
                boolean newKeepLiveShouldShow = mainActivityDao.getBoolean(NEW_KEEP_LIVE_TIP,true);
                boolean isIgnoringBattery = BatteryHelper.INSTANCE.isIgnoringBatteryOptimization();
                if (newKeepLiveShouldShow && !isIgnoringBattery) {
                    showBackRunTipTwo();
                } else if (shouldShowKeepLiveTip() && !isIgnoringBattery) {
                    showBackRunTipOne();
                }
                mainActivityDao.save(NEW_KEEP_LIVE_TIP,false);
            }
            // The base-class handling runs only inside this branch, that is, only when the privacy
            // gate passed.
            super.detailNotTheSameDay();
        }
    }

    /**
     * Both buttons continue into the same keep-alive chain as detailNotTheSameDay, but without its
     * battery-optimization check. The confirm button first opens the system setting that lets the
     * app be brought up from the background.
     */
    private void showLockScreenTip() {
        DialogHelper.getHelper().showLockScreenTip(this, new LockScreenDialog.LockScreenWakeupListener() {
            @Override
            public void onCancel() {
                boolean newKeepLiveToastShouldShow = mainActivityDao.getBoolean(NEW_KEEP_LIVE_TIP,true);
                if (newKeepLiveToastShouldShow){
                    showBackRunTipTwo();
                }else {
                    boolean shouldShowKeepLiveTip = shouldShowKeepLiveTip();
                    if (shouldShowKeepLiveTip){
                        showBackRunTipOne();
                    }
                }
                mainActivityDao.save(NEW_KEEP_LIVE_TIP,false);
            }

            @Override
            public void onSure() {
                JumpSettingsUtils.jumpToSettingsPullFromBackGround(MainActivity.this,getPackageName(),MainActivity.this.getString(R.string.app_name));
                boolean newKeepLiveToastShouldShow = mainActivityDao.getBoolean(NEW_KEEP_LIVE_TIP,true);
                if (newKeepLiveToastShouldShow){
                    showBackRunTipTwo();
                }else {
                    boolean shouldShowKeepLiveTip = shouldShowKeepLiveTip();
                    if (shouldShowKeepLiveTip){
                        showBackRunTipOne();
                    }
                }
                mainActivityDao.save(NEW_KEEP_LIVE_TIP,false);
            }
        });
    }
    /**
     * Both buttons choose the next dialog by the current battery state. If the app is still
     * battery-optimized the battery-policy dialog comes next; otherwise the chain skips straight
     * to the auto-run dialog.
     */
    private void showBackRunTipOne() {
        DialogHelper.getHelper().showBackRunTipOne(MainActivity.this, new BackRunTipDialog.BackRunTipClickListener() {
            @Override
            public void onCancel() {
                if(!BatteryHelper.INSTANCE.isIgnoringBatteryOptimization()) {
                    showBatteryPoliticTip();
                }else{
                    showBatteryAutoRunTip();
                }
            }

            @Override
            public void onSure() {
                if(!BatteryHelper.INSTANCE.isIgnoringBatteryOptimization()) {
                    showBatteryPoliticTip();
                }else{
                    showBatteryAutoRunTip();
                }
            }
        });
    }
    /**
     * Same continuation as showBackRunTipOne; only the dialog content shown by DialogHelper
     * differs.
     */
    private void showBackRunTipTwo() {
        DialogHelper.getHelper().showBackRunTipTwo(MainActivity.this, new BackRunTipDialog.BackRunTipClickListener() {
            @Override
            public void onCancel() {
                if(!BatteryHelper.INSTANCE.isIgnoringBatteryOptimization()) {
                    showBatteryPoliticTip();
                }else{
                    showBatteryAutoRunTip();
                }
            }

            @Override
            public void onSure() {
                if(!BatteryHelper.INSTANCE.isIgnoringBatteryOptimization()) {
                    showBatteryPoliticTip();
                }else{
                    showBatteryAutoRunTip();
                }
            }
        });
    }
    /**
     * Whichever button is pressed, the chain goes on to the auto-run dialog. Confirming opens the
     * battery settings for this package first.
     */
    private void showBatteryPoliticTip() {
        DialogHelper.getHelper().showBatteryPoliticTip(MainActivity.this, new BatteryPoliticDialog.BatteryPoliticClickListener() {
            @Override
            public void onCancel() {
                showBatteryAutoRunTip();
            }

            @Override
            public void onSure() {
                BatteryHelper.INSTANCE.gotoSetting(MainActivity.this,
                        XiaohuiApp.getApp().getApplicationContext().getPackageName(),
                        getString(R.string.app_name));
                showBatteryAutoRunTip();
            }
        });
    }
    /**
     * Confirming records keep-alive as on, records that the keep-alive popup was shown, opens the
     * auto-start settings and ends the chain. Cancelling asks once more through
     * showCancelTipAgain.
     */
    private void showBatteryAutoRunTip() {
        DialogHelper.getHelper().showAutoRunTip(MainActivity.this, new BatteryAutoRunDialog.BatteryAutoRunClickListener() {
            @Override
            public void onCancel() {
                showCancelTipAgain();
            }

            @Override
            public void onSure() {
                AutoRunPermissionUtil.setKeepALiveOn(XiaohuiApp.getApp(),true);
                AutoRunPermissionUtil.setHasShowedPopupKeepALive(XiaohuiApp.getApp());
                AutoRunPermissionUtils.startToAutoStartSetting(MainActivity.this);
                postGuildEvent();
            }
        });
    }
    /**
     * Last step of the chain. Both buttons post GuildEvent; cancel also shows a toast, and confirm
     * opens the auto-start settings.
     */
    private void showCancelTipAgain() {
        DialogHelper.getHelper().showCancelTipAgainTip(this, new CancelTipAgainDialog.CancelTipClickListener() {
            @Override
            public void onCancel() {
                postGuildEvent();
                showCancelTipToast();
            }

            @Override
            public void onSure() {
                AutoRunPermissionUtils.startToAutoStartSetting(MainActivity.this);
                postGuildEvent();
            }
        });
    }

    private void showCancelTipToast() {
        DialogHelper.getHelper().showCancelTipToast(MainActivity.this);
    }
    public static final String NEW_KEEP_LIVE_NEVER_TIP_TIME = "new_keep_live_never_tip_time";
    public static final String RESULT_BACK = "BACK";
    /**
     * Reads the time stored under NEW_KEEP_LIVE_NEVER_TIP_TIME and allows the tip when none is
     * stored (0) or when more than 2,592,000,000 ms (30 × 24 × 3600 × 1000) have passed since
     * then. For example, a time stored 31 days ago gives a difference of 2,678,400,000 ms, so this
     * returns true.
     */
    private boolean shouldShowKeepLiveTip(){
        long lastShowTime = mainActivityDao.getLong(NEW_KEEP_LIVE_NEVER_TIP_TIME);
        if (lastShowTime == 0L){
           return true;
        }
        // 30天
        return System.currentTimeMillis() - lastShowTime > 2592000000L;
    }

    public static final String LOCK_SCREEN_TIP = "lock_screen_tip";
    public static final String NEW_KEEP_LIVE_TIP = "new_keep_live_tip";
    /**
     * Posted sticky, so EventBus keeps the last GuildEvent and hands it to subscribers that
     * register later. Every button that ends the tip chain calls this.
     */
    private void postGuildEvent(){
        EventBus.getDefault().postSticky(new GuildEvent());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only these four request codes are forwarded, and only to tab fragments that are
        // NfjgFragment instances; other results stop at the base class.
        if (requestCode == 2342
            || requestCode == 2343
            || requestCode == 2352
            || requestCode == 2353){
            for(MainActivityTabItem temp : mainActivityTabs.getItems()){
                Fragment fragment = temp.getFragment(this);
                if (fragment instanceof NfjgFragment){
                    ((NfjgFragment) fragment).onPluginActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    /**
     * The first press shows a hint and starts a 1500 ms timer that resets the count. A second
     * press before the reset sends the app to the home screen instead of finishing it. With
     * presses at 0 ms and 1200 ms the app goes home; with presses at 0 ms and 2000 ms the count
     * was reset at 1500 ms, so the hint shows again.
     */
    @Override
    public void onBackPressed() {
        setBackPressCount(getBackPressCount() + 1);
        if (backPressCount == 1) {
            ToastUtils.showShort(R.string.quick_hint);
            // The TimerTask runs on the Timer's own thread, which is why the count is read and
            // written through the synchronized accessors.
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    setBackPressCount(0);
                }
            }, 1500);
        } else {
            // Logs are flushed here because the activity stays alive while the home screen is in
            // front.
            goHome();
            LogUtils.flush();
        }
    }

    /**
     * Starts the launcher's home screen as a new task, leaving this activity and its task in place
     * rather than finishing them.
     */
    private void goHome() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
        AutoRunPermissionUtil.isKeepALiveOn(mContext);
    }

    @Override
    public void finish() {
        AutoRunPermissionUtil.isKeepALiveOn(mContext);
        super.finish();
    }

    public static final String TAB_INDEX = "TAB_INDEX";
    /**
     * Serves both as the local-broadcast action for tab changes and as the int extra holding a
     * 0-based tab position.
     */
    public static final String TO_TAB = "zenmeto.xiaohui.main.changetab";
    public static final String TO_CLOUD = "zenmeto.xiaohui.main.cloud";
    public static final String TO_CONVERSATION = "zenmeto.xiaohui.main.conversation";
    public static final String RELOAD_TABS_SKIN = "zenmeto.xiaohui.main.reloadtabskin";
    /**
     * Intent extra whose value refreshTabsFromIntent hands to changeTab after an account or skin
     * reload.
     */
    public static final String TARGET_SITUATION = "zenmeto.xiaohui.main.targetsituation";
    public static final String TO_PAGE = "page";

    /**
     * Extra carrying the id of the upcoming-item dialog that handleLaunchIntent shows.
     */
    public static final String UPCOMING_NOTIFYDIALOG_ID = "upcoming_notify_dialog_id";

    /**
     * Sets up the screen, starts the tab-loading pipeline and schedules deferred startup work.
     * Work that needs no UI is pushed to the IO pool with delays, so the first frame is not held
     * up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PackageManager pm = getPackageManager();
        LogUtils.i(TAG,"onCreate....."+ pm.getLaunchIntentForPackage(getPackageName())
                +"\n---launcherClass"+pm.getLaunchIntentForPackage(getPackageName()).getComponent().getClassName());
        isSameDay = isSameDay(CalendarUtil.getTodayInString());
        // Records the warm-boot start time in the data_analyst store before the base class builds
        // the layout.
        saveBootStartTime();
        super.onCreate(savedInstanceState);
        // Registers the @Subscribe methods below, such as the tab badge, black-list, top-list and
        // account-auth handlers.
        EventBus.getDefault().register(this);
        drawerLayout = findViewById(R.id.root_drawer_layout);
        // The drawer stays locked closed until showSlideMenu unlocks it after the slide-menu panel
        // loads with children.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mainLoadView = findViewById(R.id.load_view);
        // Asks the server whether this device's local data must be wiped; see checkLoginClean.
        checkLoginClean();
        DataAnalystService.init();
        // A static method reference keeps the background task from holding this activity.
        ThreadPoolUtils.executeOnIo(MainActivity::initComponentApi);
        tabLayout = ((TabLayout) findViewById(R.id.tab_layout));
        ivTabBackground = findViewById(R.id.ivTabBackground);
        resourcePanelsRepository = ResourcePanelsRepository.get(this);
        homePageRepository = HomePageRepository.get(this);
        // Starts tab loading; it needs the two repositories assigned just above.
        refreshSkinOrTabs();

        // Looks for an incoming call only when the call float window is not showing, so an ongoing
        // call view is not disturbed.
        if (!AudioVideoCallHandler.getInstance().isFloatWindowIsShow()) {
            AudioVideoCallHandler.getInstance().checkSomeoneCallingMe(this);
        }
        MessageEventProcessor.getInstance().registerEventReceiver(this);//被动接受消息

        // No callback is passed here; the style ids are only cached. ReloadAllFragmentReceiver
        // passes one when it needs to wait.
        loadCurrentStylePids(null);
        // Push setup, report requests and the company-name lookup run on the IO pool 1500 ms after
        // creation.
        ThreadPoolUtils.executeOnIo(this::onAppStartTasks, 1500);

        LogUtils.i("TimeAnalyze", "Handle calling params");
        // Cross-domain call intents are handled at once, unlike push-click and share extras, which
        // wait 200 ms on the IO pool.
        handleAcrossCallIntent(getIntent());

        ThreadPoolUtils.executeOnIo(this::handleIntentExtras, 200);
        presenter.loadAppccServerTime();
        initListener();

        // If the meeting or calling service is still active, it is sent an intent carrying
        // stopSelf=true now that the main screen is open.
        if (MeetingService.getNotificationStatus(this)) {
            Intent intent = new Intent(this, MeetingService.class);
            intent.putExtra("stopSelf", true);
            startService(intent);
        }
        if (CallingRequest.isCallingNow()) {
            Intent intent = new Intent(this, CallingService.class);
            intent.putExtra("stopSelf", true);
            startService(intent);
        }
        // Adds a warm-boot analytics record only when BaseDataAnalystBean says one is needed.
        if (BaseDataAnalystBean.isNeedAdd()){
            AppBootEventBean.addDataAnalystBeanWarm();
        }
        AudioVideoCallService.getInstance().initConfig();
        User user = UserService.getInstance().getCurrentUser();
        if (user.isPublic()){
            DestoryMsgHelper.getInstance().start();
        }
        // The sign dialog appears only when the contract has not passed and the IM user name
        // equals the sign name.
        if (user.isContractNotPass() && user.getImUser().equals(user.getSignName())){
            SignDialog.show(MainActivity.this);
        }
        // Starts the privacy-version check, which decides whether detailNotTheSameDay runs its
        // tips.
        observePrivacy();
        SensitiveMessageCache.init();
    }

    private void saveBootStartTime() {
        KeyValueDao.getDao("data_analyst").save("last_boot_start_time_warm", Long.valueOf(System.currentTimeMillis()));
    }

    /**
     * Wires the load view's buttons. Back logs out and opens the login screen; reload runs
     * loadTabsOnStart again. Repeated reloads do not stack receivers, because each register method
     * unregisters the previous receiver first.
     */
    private void initListener() {
        mainLoadView.setListener(new MainLoadView.MainItemOnClickListener() {
            @Override
            public void onBack() {
                logout();
                openLoginActivity();
            }

            @Override
            public void onReload() {
                SwitchAccountLog.i("mainLoadView, onReload");
                loadTabsOnStart();
            }
        });
        DomainAccessService.Companion.newInstance().checkDomainAccessList();
    }

    private static void initComponentApi() {
        ComponentApiHelper.init();
    }

    /**
     * With skin control on, the skin info is refreshed first and tabs load in its callback
     * whatever the refresh result; otherwise tabs load at once.
     */
    private void refreshSkinOrTabs() {
        if (SkinViewModel.getSkinControlFlag()) {
            ChameleonSkinManager.INSTANCE.refreshChameleonSkinInfo(false, this::onSkinRefreshed);
        } else {
            loadTabsOnStart();
        }
    }

    private void onSkinRefreshed(Boolean refreshed) {
        loadTabsOnStart();
    }

    /**
     * Picks one of three routes. With no cached tabs and skin control on, it loads from network
     * without comparing to the cache. With no cached tabs otherwise, it loads from network with
     * cache comparison. With cached tabs, it shows them at once and refreshes in the background.
     * Either of the first two routes shows the loading view, which the network result replaces.
     */
    private void loadTabsOnStart() {
        List<CustomPanelTabViewModel> cachedTabs = resourcePanelsRepository.loadAppTabsFromCacheEmpty();
        if (ListUtils.isEmpty(cachedTabs) && SkinViewModel.getSkinControlFlag()) {
            mainLoadView.setLoadingView();
            SwitchAccountLog.i("mainLoadView.setLoadingView");
            subscribeAppTabs(true,false);
            LogUtils.v("MainActivity", "changeSkinBefore---");
        } else if (ListUtils.isEmpty(cachedTabs)) {
            mainLoadView.setLoadingView();
            SwitchAccountLog.i("mainLoadView.setLoadingView");
            loadAppTabs(true);
        } else {
            setupTabs(cachedTabs);
        }

        // The receivers and the network callback are registered on every route, including reloads
        // from the load view.
        registerTabChangeReceiver();
        registerNetworkCallback();
        registerReloadReceiver();
    }

    /**
     * Network load that compares the result with the cache; the flag decides whether a timeout
     * replaces the screen with the network-error view.
     */
    private void loadAppTabs(boolean shouldShowNetworkErrorView) {
        subscribeAppTabs(shouldShowNetworkErrorView, true);
    }

    /**
     * Tabs are fetched on the IO scheduler and delivered on the main thread, with a 5-second
     * timeout. A slower fetch arrives in onAppTabsLoadError as a TimeoutException. The
     * subscription is kept in compositeDisposable with the others.
     */
    private void subscribeAppTabs(boolean shouldShowNetworkErrorView, boolean compareCache) {
        Disposable timeout = resourcePanelsRepository.loadAppTabsFromNetwork(compareCache)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tabs -> onAppTabsLoaded(shouldShowNetworkErrorView, tabs), throwable -> onAppTabsLoadError(shouldShowNetworkErrorView, throwable), MainActivity::onAppTabsComplete);
        compositeDisposable.add(timeout);
    }

    private static void onAppTabsComplete() throws Exception {
        //nothing
    }

    /**
     * Handles a network tab result. A false first value marks a placeholder result and is ignored,
     * which leaves the current tabs and load view as they are. An empty list shows the
     * network-error view. Otherwise the old tab fragments are removed, the tab set is rebuilt, and
     * 300 ms later the first tab is shown.
     */
    private void onAppTabsLoaded(boolean shouldShowNetworkErrorView, Pair<Boolean, List<CustomPanelTabViewModel>> tabs) throws Exception {
        boolean isDummy = !tabs.getFirst();
        if (isDummy) {
            LogUtils.i("[loadBottomTabStyle]", "[loadBottomTabStyle] 其实这是onError出来的~ ,is dummy , return---action:" + shouldShowNetworkErrorView  + "---isDummy:" + isDummy);
            return;
        }

        List<CustomPanelTabViewModel> loadedTabs = tabs.getSecond();
        if (loadedTabs.isEmpty()) {
            mainLoadView.setNetErrorView();
        } else {
            mainLoadView.setVisibility(View.GONE);
            SwitchAccountLog.i("mainLoadView.setVisibility(View.GONE)");
            SwitchAccountLog.i("loadBottomTabStyle from network onNext");
            LogUtils.i("[loadBottomTabStyle]", "loadBottomTabStyle from network onNext , tabs view model : " + loadedTabs);
            // Marks the fragment state as not saved before touching fragments, since this result
            // can arrive at any point in the lifecycle.
            onStateNotSaved();
            FragmentManager fm = getSupportFragmentManager();
            List<Fragment> fragments = fm.getFragments();
            FragmentTransaction ft = fm.beginTransaction();
            // Only the old tabs' fragments go; others, such as a tip dialog, stay.
            for (Fragment fragment : fragments) {
                if (mainActivityTabs != null && fragment.getTag() != null && mainActivityTabs.getTabItemByTag(fragment.getTag()) != null) {
                    ft.remove(fragment);
                }
            }
            ft.commitAllowingStateLoss();

            // From here on every tab method reads the new set. The layout is rebuilt before the
            // listener is reset, and the delayed resetToFirstTab then shows fragment 0 and
            // refreshes the badges.
            mainActivityTabs = MainActivityChameleonTabs.INSTANCE.build(loadedTabs);
            rebuildTabLayout();
            setupTabSelectedListener();

            // Starts the chat-server, then user-info, then IM-services chain for the newly loaded
            // tabs.
            loadChatServerInfo();
            mUiHandler.postDelayed(this::resetToFirstTab, 300);
        }
    }

    private void refreshUnreadCount() {
        // The total unread count is requested only when the layout has a conversation tab.
        if (mainActivityTabs.getConversationPosition() >= 0) {
            ConversationService.getInstance().getTotalUnReadCount();
        }
    }

    /**
     * A timeout replaces the screen with the network-error view only when that flag is set, and
     * then skips the badges. Any other error, or a timeout while cached tabs are on screen, just
     * refreshes badges on the tabs already shown.
     */
    private void onAppTabsLoadError(boolean shouldShowNetworkErrorView, Throwable throwable) throws Exception {
        if (throwable instanceof TimeoutException) {
            LogUtils.i("[loadBottomTabStyle]", "loadBottomTabStyle from network onError , timeout");
            if (shouldShowNetworkErrorView) {
                mainLoadView.setNetErrorView();
                return;
            }
        } else {
            LogUtils.i("[loadBottomTabStyle]", "loadBottomTabStyle from network onError , throwable : " + throwable.getLocalizedMessage());
        }

        refreshBadges();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        LogUtils.i(TAG,"onNewIntent.....");
        super.onNewIntent(intent);
        SwitchAccountLog.i("onNewIntent: " + intent);
        selectTabFromIntent(intent);
        handleAcrossCallIntent(intent);
        handleShareIntent(intent);

    }

    /**
     * Runs on the IO pool 200 ms after onCreate, for the intent that launched the activity.
     */
    private void handleIntentExtras() {
        handlePushClickIntent(getIntent());
        handleShareIntent(getIntent());
    }

    /**
     * 处理跨域来电的intent
     */
    private void handleAcrossCallIntent(@Nullable Intent intent) {
        // Only intent types 23 and 24 count as cross-domain calls. Type 23 marks the call as audio
        // and type 24 as not audio. The call is dropped when its age on the server clock exceeds
        // the configured ring-wait timeout.
        if (intent == null) {
            return;
        }
        int type = intent.getIntExtra("type", -1);
        if (type != 23 && type != 24) {
            return;
        }
        String currentImUserName = intent.getStringExtra("KEY_IM_USERNAME");
        String targetImUserName = intent.getStringExtra("KEY_ACROSS_DOMAIN_SENDER_IM_USER_NAME");
        String chatRoomId = intent.getStringExtra("KEY_ACROSS_DOMAIN_CHAT_ROOM_ID");
        String msgCreateTime = intent.getStringExtra("KEY_ACROSS_DOMAIN_SENDER_CREATE_TIME");
        // Without the extra, the call uses the current user's chat server id.
        long currentChatServerId = intent.getLongExtra("KEY_CHAT_SERVERID", userService.getCurrentUser().getChatServerId());
        long createTime = -1;
        try {
            createTime = Long.parseLong(msgCreateTime);
        } catch (Exception e) {
            // 解析失败时保持-1
        }
        // If the create time is missing or not a number it stays -1, so the age becomes the full
        // server clock reading plus one, and the call is dropped whenever that exceeds the
        // timeout.
        long timeDiff = SystemTimeService.getInstance().getAppccSystemTime() - createTime;
        if (timeDiff > AudioVideoCallService.getInstance().getCallingConfig().getWaitRingTimeout()){
            return;
        }
        CallExtra extra = new CallExtra();
        extra.setKey(chatRoomId);
        extra.setChatServerId(currentChatServerId);
        extra.setAudio(type == 23);
        extra.setHost(false);
        extra.setCurrentImUserName(currentImUserName);
        extra.setTargetUserName(targetImUserName);
        extra.setMsgCreateTime(createTime);
        // Previous call state is cleared before the new incoming call is handed over, so it starts
        // from an empty handler.
        AudioVideoCallHandler.getInstance().clear();
        AudioVideoCallHandler.getInstance().receiveAcrossCalling(extra);
    }

    /**
     * Routes a notification tap to a chat screen, and acts only when isClickFromPush is set.
     * Couple chats open CoupleChatActivity unless the isYesPMPAssistant flag sends them to the
     * notice page. Group chats open ChatGroupActivity. Flags for neither kind do nothing.
     */
    private void handlePushClickIntent(@Nullable Intent intent) {
        if (intent == null) {
            return;
        }
        boolean isClickFromPush = intent.getBooleanExtra("isClickFromPush", false);
        boolean isToCoupleChat = intent.getBooleanExtra("isToCoupleChat", false);
        boolean isToGroupChat = intent.getBooleanExtra("isToGroupChat", false);
        if (!isClickFromPush) {
            return;
        }
        String conUserName = intent.getStringExtra("username");
        String conTitle = intent.getStringExtra("conTitle");
        String conIcon = intent.getStringExtra("conIcon");
        // A missing companyId becomes -1 and is passed on as is.
        Long companyId = intent.getLongExtra("companyId", -1);
        LogUtils.i(TAG, "isClickFromPush:" + isClickFromPush + "\nisToCoupleChat:" + isToCoupleChat + "\nisToGroupChat:" + isToGroupChat);
        if (isToCoupleChat) {
            if(intent.getBooleanExtra("isYesPMPAssistant",false)){
                startActivity(new Intent(this, YesPMPNoticeActivity.class));
                return;
            }
            Intent coupleChatIntent = new Intent(this, CoupleChatActivity.class);
            coupleChatIntent.putExtra("username", conUserName);
            coupleChatIntent.putExtra("conTitle", conTitle);
            coupleChatIntent.putExtra("conIcon", conIcon);
            coupleChatIntent.putExtra("companyId", companyId);
            coupleChatIntent.putExtra("isXiaohuiAssistant",intent.getBooleanExtra("isXiaohuiAssistant",false));
            startActivity(coupleChatIntent);
            LogUtils.i(TAG, "switch to couple chat activity");
        } else if (isToGroupChat) {
            ChatGroupActivity.goActivity(this, conUserName, conTitle, -1L, companyId, -1L,"");
            LogUtils.i(TAG, "switch to group chat activity");
        }
    }

    /**
     * MAIN_ORDERED queues delivery on the main thread even when the poster is already there, so
     * this never runs inside the poster's own call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    public void updateUserBlackList(MemberSetToBlackListRefreshEvent refreshEvent) {
        LogUtils.i(TAG, "updateUserBlackList");
        UserBlackListService.getInstance().updateData(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    public void updateUserTopList(UpdateUserTopListEvent refreshEvent) {
        LogUtils.i(TAG, "updateUserTopList");
        handleTopListUpdate(refreshEvent);
    }

    /**
     * The order matters: the top status is set first, then the conversation cache is reset, so
     * listeners of UpdateConversationTopListEvent read fresh data.
     */
    private void handleTopListUpdate(UpdateUserTopListEvent refreshEvent) {
        UserTopListService.getInstance().setChatConversationTopStatus(refreshEvent);
        IMChatDataDao.getInstance().resetChatConversationCache();
        EventBus.getDefault().post(new UpdateConversationTopListEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    public void accountAuthMustAuth(AccountAuthEvent event) {
        final AccountAuthHelper accountAuthHelper = AccountAuthHelper.getHelper();
        if (accountAuthHelper.isAccountAuthFinish()) {
            return;
        }
        if (event.getState() == 2) {
            accountAuthHelper.showAccountAuthDialog(MainActivity.this, true);
        }
    }

    private static final String KEY_OF_UPDATE_CONFIRM_DIALOG = "KEY_OF_UPDATE_CONFIRM_DIALOG";

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    public void onEvent(UpdateTabEvent event) {
        LogUtils.i(TAG, "MainActivity receive UpdateConversationBadgeEvent, update tab icon unread count");
        updateConversationBadge(event);
    }

    /**
     * Writes the unread count onto the conversation tab's view. It does nothing before tabs exist
     * or when the layout has no conversation tab. Counts above 99 show as "99+", so 120 shows
     * "99+", 5 shows "5", and 0 hides the count.
     */
    private void updateConversationBadge(UpdateTabEvent event) {
        if (mainActivityTabs == null){
            return;
        }
        int conversationPosition = mainActivityTabs.getConversationPosition();
        if (conversationPosition < 0) {
            LogUtils.i(TAG, "updateConversationalMessageBadge, 没有聊一聊，return");
            return;
        }
        if (tabLayout.getTabAt(conversationPosition) != null) {
            long unReadCount = event.getUnReadCount();
            AbstractChameleonTabLayoutView tabView = (AbstractChameleonTabLayoutView) tabLayout.getTabAt(conversationPosition).getCustomView();
            if (tabView == null) {
                return;
            }
            if (unReadCount > 0) {
                String unReadCountString = unReadCount > 99 ? "99+" : String.valueOf(unReadCount);
                tabView.setMessageCount(true, unReadCountString);
            } else {
                tabView.setMessageCount(false, "");
            }
        }
    }

    /**
     * Undoes the registrations made in loadTabsOnStart, initPush and onCreate. Local receivers go
     * through LocalBroadcastManager, while the push receiver was registered on the activity
     * itself.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (tabChangeBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(tabChangeBroadcastReceiver);
        }
        unregisterNetworkCallback();
        if (reloadAllFragmentReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(reloadAllFragmentReceiver);
        }
        if (jPushReceiver != null) {
           unregisterReceiver(jPushReceiver);
        }
        XHEventTrackerUploadService.getInstance().cancelChecker();
        MessageEventProcessor.getInstance().unRegisterEventReceiver(this);
        //退出清除文档临时文件
        FileOfficeUtil.deleteFile();
    }

    /**
     * Back is offered to tab fragments in a fixed order: the shop tab, the custom H5 tab, then the
     * address-list tab. The first one that can go back consumes the key. Otherwise the default
     * handling applies, which leads to the double-press logic in onBackPressed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Fragment shopTabFragment = getSupportFragmentManager().findFragmentByTag("ORIGINAL_SHOP_TAB");
        if (keyCode == KeyEvent.KEYCODE_BACK && shopTabFragment != null && shopTabFragment.isVisible()) {
            if (shopTabFragment instanceof ShopFragment) {
                ShopFragment shopFragment = (ShopFragment) shopTabFragment;
                if (shopFragment.canGoBack()) {
                    shopFragment.goBack();
                    return true;
                }
            }
            // An NfjgFragment under the shop tag always consumes Back and handles it itself.
            if (shopTabFragment instanceof NfjgFragment) {
                ((NfjgFragment) shopTabFragment).sendBack(keyCode, event);
                return true;
            }
        }
        try {
            // The H5 check sits in a try block; on an exception the key falls through to the
            // address-list check.
            Fragment h5Fragment = getSupportFragmentManager().findFragmentByTag("CUSTOM_H5_TAB");
            if (h5Fragment != null && h5Fragment instanceof CommonWebPageFragment && keyCode == KeyEvent.KEYCODE_BACK && h5Fragment.isVisible()
                    && ((CommonWebPageFragment) h5Fragment).canGoBack()) {
                ((CommonWebPageFragment) h5Fragment).goBack();
                return true;
            }
        } catch (Exception e) {
            LogUtils.i("SHOP_H5", "返回按钮错误，e: " + e.getLocalizedMessage());
        }
        Fragment addressListFragment = getSupportFragmentManager().findFragmentByTag("ORIGINAL_ADDRESS_LIST");
        if (addressListFragment != null && keyCode == KeyEvent.KEYCODE_BACK && addressListFragment.isVisible() && addressListFragment instanceof ContactWrapperFragment) {
            BaseContactWrapperFragment contactWrapperFragment = (ContactWrapperFragment) addressListFragment;
            if (contactWrapperFragment.canGoBack()) {
                contactWrapperFragment.onBackPressed();
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handles RELOAD_TABS_SKIN broadcasts, for example after an account switch. It reapplies the
     * skin colors to the system bars and clears every fragment. It then reloads the style ids and
     * the tabs for the new state.
     */
    private class ReloadAllFragmentReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, final Intent intent) {
            LogUtils.i(TAG, "start ReloadAllFragmentReceiver....");
            SwitchAccountLog.i("ReloadAllFragmentReceiver");
            ImmersionBar.with(MainActivity.this)
                    .fitsSystemWindows(true)
                    .statusBarColor(SkinService.getSkinEntity().getTitleBarColor())
                    .navigationBarColor(SkinService.getSkinEntity().getTitleBarColor(), 0.5f).init();
            // The load view covers the screen while fragments are cleared and tabs reload.
            mainLoadView.setLoadingView(false);

            IMMsgQuoteHelper.resetWithDrawQuoteMsgList();

            // Marks the state as not saved so the commits below are not refused after the activity
            // state was saved.
            onStateNotSaved();
            FragmentManager fm = getSupportFragmentManager();
            List<Fragment> fragments = fm.getFragments();
            SwitchAccountLog.i("当前有Fragment：" + fragments.size());
            // Every fragment goes, including the slide menu and any dialogs. Each removal is
            // committed separately, and its back-stack entry is popped by tag.
            for (Fragment fragment : fragments) {
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.remove(fragment).commit();
                fm.popBackStackImmediate(fragment.getTag(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
            SwitchAccountLog.i("移除当前fragment后，loadCurrentStylePids");
            Log.i(TAG, "2-->" + System.currentTimeMillis());
            // Tabs are reloaded whether the style ids loaded or failed, so a failed style request
            // never leaves the screen empty.
            loadCurrentStylePids(new CommonCallBack<Boolean>() {
                @Override
                public void onComplete(Boolean result) {
                    SwitchAccountLog.i("loadCurrentStylePids完成，switchAccountLoadAppTabsFromNetwork");
                    reloadSkinAndTabs(intent);
                }

                @Override
                public void onError(String errMsg) {
                    reloadSkinAndTabs(intent);
                }

                @Override
                public void onStart() {
                }
            });
        }
    }

    private void resetToFirstTab() {//重置为第一个tab
        showFragmentAt(0);
        refreshBadges();
    }

    /**
     * Refreshes the skin, then loads the tabs for the switched account, with a 5-second timeout.
     * Any error, including the timeout, is replaced by the cached tabs marked as real data. The
     * loading dialog opens on subscribe unless the intent's RELOAD_TABS_SKIN_SHOW_LOADING extra is
     * false; absent, it defaults to true.
     */
    private void reloadSkinAndTabs(final Intent intent) {
        final LoadingDialog loadingDialog = new LoadingDialog(MainActivity.this);
        boolean shouldShow = intent.getBooleanExtra(RELOAD_TABS_SKIN_SHOW_LOADING, true);
        Disposable loadSubscription = ChameleonSkinManager.INSTANCE.refreshChameleonSkinInfoRx()
                .flatMap(this::switchAccountTabs)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(5, TimeUnit.SECONDS)
                .onErrorResumeNext(this::emitCachedTabs)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tabs -> onSwitchAccountTabs(intent, loadingDialog, tabs), throwable -> onSwitchAccountError(intent, loadingDialog, throwable),MainActivity::onSwitchAccountComplete,disposable -> showLoadingIfNeeded(shouldShow,loadingDialog,disposable));
        compositeDisposable.add(loadSubscription);

    }

    private ObservableSource<Pair<Boolean, List<CustomPanelTabViewModel>>> switchAccountTabs(Boolean aBoolean) throws Exception {
        return resourcePanelsRepository.switchAccountLoadAppTabsFromNetwork();
    }

    /**
     * Emits the cached tabs with a true flag, so onSwitchAccountTabs treats them as real. An empty
     * cache therefore leads to the network-error view there.
     */
    private void emitCachedTabs(Observer<? super Pair<Boolean, List<CustomPanelTabViewModel>>> observer) {
        observer.onNext(new Pair<>(true, resourcePanelsRepository.loadAppTabsFromCache()));
    }
    private static void showLoadingIfNeeded(boolean shouldShow, LoadingDialog loadingDialog, Disposable disposable) throws Exception {
        if (shouldShow) {
            loadingDialog.show();
        }
    }

    private static void onSwitchAccountComplete() throws Exception {
        //nothing
    }

    /**
     * Applies the account-switch tab result. It hides the load view first. A placeholder result
     * only closes the dialog; an empty list shows the network-error view. Otherwise it rebuilds
     * tabs and reloads the per-account data: user info, mail parameters, black list and top list.
     */
    private void onSwitchAccountTabs(Intent intent, LoadingDialog loadingDialog, Pair<Boolean, List<CustomPanelTabViewModel>> tabs) throws Exception {
        boolean isDummy = !tabs.getFirst();
        mainLoadView.setVisibility(View.GONE);
        SwitchAccountLog.i("mainLoadView.setVisibility(View.GONE)");
        if (isDummy) {
            LogUtils.i("[loadBottomTabStyle]", "[loadBottomTabStyle] 其实这是onError出来的~ , return");
            loadingDialog.close();
            return;
        }

        // The previous account's drawer is disabled. rebuildTabLayout loads a new menu if the
        // first tab asks for one.
        hasSlideMenu = false;

        if (drawerLayout != null) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }

        List<CustomPanelTabViewModel> bottomTabs = tabs.getSecond();
        LogUtils.i("[loadBottomTabStyle]", "loadBottomTabStyle in refreshTabAgain onNext bottomTab: " + bottomTabs);
        if (bottomTabs.isEmpty()) {
            mainLoadView.setNetErrorView();
            loadingDialog.close();
        } else {
            // The listener is installed before the layout is rebuilt. TabLayout selects the first
            // tab it adds to an empty layout, and that selection then runs onTabSelected and shows
            // fragment 0.
            mainActivityTabs = MainActivityChameleonTabs.INSTANCE.build(bottomTabs);
            setupTabSelectedListener();
            SwitchAccountLog.i("refreshTabItemToTabLayoutInternal");
            // When the intent carries TARGET_SITUATION, the rebuilt layout then moves to that tab
            // through changeTab.
            refreshTabsFromIntent(intent);
            userApiService.loadUserInfo(MainActivity.this::logUserInfoLoaded, this::handleBizErrorWithoutToastCommonErr);
            XHMailBizUtils.initParam(ChatServerService.getInstance().getCurrentChatServer().getMailApi(), UserService.getInstance().getCurrentUser().getChatServerId(), UserService.getInstance().getCurrentUser().getImUser());
            // The black-list cache is cleared for the new account and filled again only when the
            // new user has the black list enabled.
            UserBlackListService.getInstance().clearCatch();
            if (UserService.getInstance().getCurrentUser().isUserBlacklistEnable()) {
                UserBlackListService.getInstance().updateData(false);
            }
            refreshTopList();
            loadingDialog.close();
            SwitchAccountLog.i("完成切换，loadingDialog.close");
        }
    }

    private void logUserInfoLoaded() {
        LogUtils.d(TAG, "loadUserInfo after xxx");//账号切换完成之后，加载员工信息
    }

    /**
     * Keeps the previous tab set and rebuilds the layout from it, so the screen stays usable after
     * a failed switch, then closes the dialog.
     */
    private void onSwitchAccountError(Intent intent, LoadingDialog loadingDialog, Throwable throwable) throws Exception {
        LogUtils.i("[loadBottomTabStyle]", "loadBottomTabStyle in refreshTabAgain onError");
        setupTabSelectedListener();
        refreshTabsFromIntent(intent);
        loadingDialog.close();
        SwitchAccountLog.i("切换失败，loadingDialog.close");
    }

    /**
     * Keeps at most one network callback registered by unregistering the old one first, and uses a
     * default NetworkRequest. The callbacks arrive off the main thread, so their work is posted to
     * the UI thread with a delay.
     */
    @SuppressLint("MissingPermission")
    private void registerNetworkCallback() {
        unregisterNetworkCallback();
        NetworkRequest builder = new NetworkRequest.Builder().build();
        connectivityManager = ((ConnectivityManager) getApplication().getSystemService(Context.CONNECTIVITY_SERVICE));
        if (connectivityManager != null) {
            networkCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(@NonNull Network network) {
                    super.onAvailable(network);
                    HandlerThreadUtils.runOnUIThreadDelay(() -> {
                        onAvailableDelayed();
                    }, 1000);
                }

                @Override
                public void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities networkCapabilities) {
                    super.onCapabilitiesChanged(network, networkCapabilities);
                }

                @Override
                public void onLost(@NonNull Network network) {
                    // Loss is rechecked 10 s later against the app's connection state. If the
                    // network drops at 0 s and returns at 3 s, the refreshes at 4 s and 10 s both
                    // see a connection, so no error bar appears. NetChangeEvent(false) is still
                    // posted at once.
                    super.onLost(network);
                    HandlerThreadUtils.runOnUIThreadDelay(() -> {
                        onLostDelayed();
                    }, 10000);
                    EventBus.getDefault().post(new NetChangeEvent(false));
                }

                private void onAvailableDelayed() {
                    refreshConnectionStatus();
                }

                private void onLostDelayed() {
                    refreshConnectionStatus();
                }
            };
            // A failed registration is only printed, so the screen then gets no connection-status
            // refreshes.
            try {
                connectivityManager.registerNetworkCallback(builder, networkCallback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the share-target list only when is_for_share is set and the file path is not empty;
     * operation code 4 goes along with the path.
     */
    private void handleShareIntent(Intent intent) {
        if (intent == null)
            return;
        boolean isShareFile = intent.getBooleanExtra("is_for_share", false);
        if (isShareFile) {
            String filepath = intent.getStringExtra("extra_share_filepath");
            if (!TextUtils.isEmpty(filepath)) {
                Intent share = new Intent(this, ShareConversationListActivity.class);
                share.putExtra("extra_operation_code", 4);
                share.putExtra("share_filepath", filepath);
                startActivity(share);
            }
        }
    }

    public void closeSlideMenu() {
        drawerLayout.closeDrawers();
    }

    public MainActivityChameleonTabs getMainActivityTabs() {
        return mainActivityTabs;
    }

    /**
     * Both fields are nulled, so a second call, as from onDestroy after a reload, does nothing.
     */
    private void unregisterNetworkCallback() {
        if (connectivityManager != null && networkCallback != null) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
        }
        connectivityManager = null;
        networkCallback = null;
    }

    private ConnectivityManager connectivityManager;
    private ConnectivityManager.NetworkCallback networkCallback;

    private JPushReceiver jPushReceiver;

    /**
     * Runs on the IO pool from onAppStartTasks. For push type 0 it registers a JPush receiver for
     * the registration and notification-opened actions, unregistering any earlier one first. The
     * push token is refreshed for every push type.
     */
    private void initPush() {
        Log.i(TAG, "initPush: PushManager");
        PushManager.getInstance().initPushServer();
        if (PushManager.getInstance().getPushType() == 0) {
            if (jPushReceiver != null) {
                unregisterReceiver(jPushReceiver);
            }
            jPushReceiver = new JPushReceiver();
            //注册JPush push消息广播接收器
            final IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("cn.jpush.android.intent.REGISTRATION");
            intentFilter.addAction("cn.jpush.android.intent.NOTIFICATION_OPENED");
            registerReceiver(jPushReceiver, intentFilter);
        }
        // 刷新推送token
        PushManager.getInstance().refreshPushToken();
    }

    private void setupMainContent() {
        setupTabsAndFragments();
    }

    /**
     * Rebuilds the tab layout from the current tab set, then forwards the intent's
     * TARGET_SITUATION value, if it is not blank, to changeTab.
     */
    private void refreshTabsFromIntent(Intent intent) {
        rebuildTabLayout();
        final String targetSituation = intent.getStringExtra(TARGET_SITUATION);
        if (StringUtils.isNotBlank(targetSituation)) {
            changeTab(targetSituation);
        }
    }

    private List<CustomPanelTabViewModel> tabViewModels;

    /**
     * Cached-tab route. The tabs are shown at once with badges, then a network refresh runs with
     * cache comparison. That refresh gets false for the error view, because a failure must not
     * hide the cached tabs.
     */
    private void setupTabs(List<CustomPanelTabViewModel> tabs) {
        tabViewModels = tabs;
        mainActivityTabs = MainActivityChameleonTabs.INSTANCE.build(tabs);
        setupMainContent();
        refreshBadges();
        loadAppTabs(false);
        mainLoadView.setVisibility(View.GONE);
        SwitchAccountLog.i("mainLoadView.setVisibility(View.GONE)");
    }

    private HomePageRepository homePageRepository;
    private ResourcePanelsRepository resourcePanelsRepository;
    private TabChangeBroadcastReceiver tabChangeBroadcastReceiver;

    /**
     * Replaces any earlier tab-change receiver, so repeated calls from loadTabsOnStart keep just
     * one.
     */
    private void registerTabChangeReceiver() {
        if (tabChangeBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(tabChangeBroadcastReceiver);
        }
        tabChangeBroadcastReceiver = new TabChangeBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter(TO_TAB);
        LocalBroadcastManager.getInstance(this).registerReceiver(tabChangeBroadcastReceiver, intentFilter);
    }

    private ReloadAllFragmentReceiver reloadAllFragmentReceiver;

    /**
     * Same replace-then-register pattern for the RELOAD_TABS_SKIN receiver.
     */
    private void registerReloadReceiver() {
        if (reloadAllFragmentReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(reloadAllFragmentReceiver);
        }
        reloadAllFragmentReceiver = new ReloadAllFragmentReceiver();
        IntentFilter intentFilter = new IntentFilter(RELOAD_TABS_SKIN);
        LocalBroadcastManager.getInstance(this).registerReceiver(reloadAllFragmentReceiver, intentFilter);
    }

    /**
     * Handles TO_TAB broadcasts, which are sent by changeTab among others, with three cases
     * checked in order: open the conversation tab, open the cloud-account tab, or select a plain
     * position. Broadcasts that arrive while the activity is finishing or destroyed are ignored.
     */
    public class TabChangeBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
            SwitchAccountLog.i("TabChangeBroadcastReceiver");
            if (intent.getExtras().containsKey(TO_CONVERSATION)) {
                int conversationPosition = mainActivityTabs.getConversationPosition();
                SwitchAccountLog.i("打开聊天列表界面");
                if (conversationPosition != -1) {
                    if (conversationPosition != tabLayout.getSelectedTabPosition()) {
                        TabLayout.Tab tab = tabLayout.getTabAt(conversationPosition);
                        if (tab != null) {
                            tab.select();
                        }
                    }
                    // If a standalone ConversationActivity is on top, it is finished so the
                    // conversation tab in this screen is what the user sees.
                    if (ActivityUtils.getTopActivity().getClass() == ConversationActivity.class) {
                        ActivityUtils.getTopActivity().finish();
                    }

                } else {
                    // Without a conversation tab, the standalone conversation page is opened
                    // through ARouter instead.
                    ARouter.getInstance().build("/im/conversation").navigation();
                }
                SwitchAccountLog.i("打开聊天完成");
                return;
            }
            if (intent.getExtras().containsKey(TO_CLOUD)) {//打开云账户界面
                int cloudAccountTabPosition = mainActivityTabs.getCloudAccountTabPosition();
                // A position outside the tab range yields no tab from getTabAt, so nothing is
                // selected.
                if (cloudAccountTabPosition != tabLayout.getSelectedTabPosition()) {
                    TabLayout.Tab tab = tabLayout.getTabAt(cloudAccountTabPosition);
                    if (tab != null) {
                        tab.select();
                    }
                }
                return;
            }

            // A broadcast without the TO_TAB int goes to the home tab position; reselecting the
            // current tab is skipped.
            int position = intent.getIntExtra(TO_TAB, mainActivityTabs.getHomeTabPosition());
            if (position == tabLayout.getSelectedTabPosition()) {
                return;
            }
            TabLayout.Tab tab = tabLayout.getTabAt(position);
            if (tab != null) {
                tab.select();
            }

        }
    }

    /**
     * Loads the chat server if it is not yet initialized. On success the chain continues in
     * loadUserInfoAfterServer and then initImServices; failures go to the common business-error
     * handler without a toast.
     */
    private void loadChatServerInfo() {
        final ChatServerService chatServerService = ChatServerService.getInstance();
        chatServerService.loadChatServerIfNotInit(
                3,
                () -> loadUserInfoAfterServer(chatServerService),
                this::handleBizErrorWithoutToastCommonErr);
    }

    /**
     * Fetches the top list off the main thread; onTopListUpdated acts only when the service
     * reports a change.
     */
    private void refreshTopList() {
        Single<Boolean> single = UserTopListService.getInstance().updateData();
        compositeDisposable.add(single.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(MainActivity::onTopListUpdated));
    }

    /**
     * On a change, resets the conversation cache before posting, so listeners read fresh order
     * data.
     */
    private static void onTopListUpdated(Boolean result) throws Exception {
        if (result) {
            IMChatDataDao.getInstance().resetChatConversationCache();
            EventBus.getDefault().post(new UpdateConversationTopListEvent());
        }
    }

    /**
     * Runs after user info is loaded. It refreshes the black list (if enabled) and the top list,
     * then, when IM is enabled for the user, logs in to XMPP and caches all chat rooms.
     */
    private void initImServices() {
        if (UserService.getInstance().getCurrentUser().isUserBlacklistEnable()) {
            UserBlackListService.getInstance().updateData(false);
        }

        refreshTopList();

        if (userService.getCurrentUser().getImEnable()) {
            LogUtils.i(TAG, "try to login xmpp");
            CommonMessageService.getInstance().tryLogin();
            LogUtils.i(TAG, "load all chat rooms if necessary");
            GroupChatService.getInstance().cachedAllChatRooms();
        } else {
            LogUtils.i(TAG, "im is not supported");
        }
    }

    /**
     * Opens a contact page for the newFriendImUser extra and does nothing when the name is blank.
     * Public users get the add-friend page, or their own card when the name is their own; other
     * users get the enterprise contact detail page.
     */
    private void openNewFriendPage(String newFriendUserName) {
        if (StringUtils.isNotBlank(newFriendUserName)) {
            final User currentUser = UserService.getInstance().getCurrentUser();
            if (currentUser.isPublic()) {
                if (currentUser.getImUser().equals(newFriendUserName)) {//不能添加自己为好友
                    MyPersonalCardActivity.goActivity(MainActivity.this);
                } else {
                    ImContactInfoActivity.goActivity(MainActivity.this,
                            getString(R.string.addfriend),
                            newFriendUserName,
                            false,
                            true,
                            false,
                            false);
                }
            } else {
                EnterpriseContactDetailActivity.goActivity(MainActivity.this,
                        true,
                        false,
                        "",
                        newFriendUserName,
                        newFriendUserName,
                        null);
            }
        }
    }

    private static void onRecommendDomainError(int code, String errMsg) {
        //nothing
    }

    private static void emptyAction() {
        //nothing
    }

    /**
     * Saves the company name of the first server whose id matches the user's chat server; an empty
     * or unmatched list saves nothing.
     */
    private static void saveCompanyName(long chatServerId, List<ChatServerInfo> result) {
        if (CommonUtils.isListEmpty(result)) {
            return;
        }
        for (ChatServerInfo chatServerInfo : result) {
            if (chatServerInfo.getChatServerId() == chatServerId) {
                UserService.getInstance().getCurrentUserDao()
                        .save("user.companyName",
                                chatServerInfo.getCompanyName());
                break;
            }
        }
    }
    /**
     * Asks for recommended domains only while the user has no company name, so the name is filled
     * once and later starts skip the request.
     */
    private void fetchRecommendDomain() {
        final User currentUser = UserService.getInstance().getCurrentUser();
        long chatServerId = currentUser.getChatServerId();
        if (TextUtils.isEmpty(currentUser.getCompanyName())) {
            ChatServerService.getInstance().getRecommandDomain(
                    -1,
                    1,
                    result -> saveCompanyName(chatServerId, result),
                    MainActivity::onRecommendDomainError);
        }
    }

    /**
     * Deferred startup work that runs on the IO pool 1500 ms after onCreate, so it does not hold
     * up the first frame.
     */
    private void onAppStartTasks() {
        LoginPageReporter.Companion.openApp();

        initPush();

        IntegralToolRouteServiceImpl.newInstance().doRequest("P1500", "T1501");
        IntegralToolRouteServiceImpl.newInstance().doRequest("P1500", "T1504");
        XHEventTracker.getINSTANCE().reportDeviceInfo();
        XHEventTrackerUploadService.getInstance().startChecker();
        fetchRecommendDomain();
    }

    /**
     * Sends the user's id, real name and mobile number to LogUploadHelper, which checks the
     * log-upload settings; it runs 8 s after tab setup.
     */
    private void uploadLogConfig() {
        Map<String, String> params = new ArrayMap<>();
        params.put("userId", UserService.getInstance().getCurrentUserId());
        params.put("userName", UserService.getInstance().getCurrentUser().getTrueName());
        params.put("mobile", UserService.getInstance().getCurrentUser().getMobile());
        LogUploadHelper.checkUploadLogConfig(getApplicationContext(), params);
    }

    /**
     * Second step of the chat-server chain. It sets the mail parameters from the loaded server,
     * then loads user info and continues in initImServices.
     */
    private void loadUserInfoAfterServer(ChatServerService chatServerService) {
        IMChatDataDao.getInstance().checkIsNeedImCobot();

        XHMailBizUtils.initParam(chatServerService.getCurrentChatServer().getMailApi(), UserService.getInstance().getCurrentUser().getChatServerId(), UserService.getInstance().getCurrentUser().getImUser());
        userApiService.loadUserInfo(MainActivity.this::initImServices, this::handleBizErrorWithoutToastCommonErr);
    }

    /**
     * Full first-time setup, reached only from the cached-tab route; the network-only route in
     * onAppTabsLoaded skips the launch-intent handling done here. Fragment 0 is shown before the
     * intent extras can move to another tab. The INDEX extra runs after TO_TAB, so it wins when
     * both are present.
     */
    private void setupTabsAndFragments() {
        rebuildTabLayout();
        setupTabSelectedListener();

        showFragmentAt(0);

        handleLaunchIntent();

        // The unread-count request runs on the IO pool 1 s later.
        ThreadPoolUtils.executeOnIo(MainActivity.this::checkUnreadMessages, 1000);

        selectTabFromIntent(getIntent());

        afterLoad();

        scheduleUserInfoUpload();
    }

    /**
     * Starts the chat-server chain, then reads the launch intent. TO_TAB holds a 0-based position
     * here, unlike the 1-based INDEX, and an upcoming-item id opens its notify popup.
     */
    private void handleLaunchIntent() {
        loadChatServerInfo();
        final Intent intent = getIntent();
        if (intent.hasExtra(MainActivity.TO_TAB)) {
            int changeTabIndex = intent.getIntExtra(MainActivity.TO_TAB, 0);
            TabLayout.Tab tab = tabLayout.getTabAt(changeTabIndex);
            if (tab != null) {
                tab.select();
            }

            LogUtils.i(TAG, "receive change tab intent:" + changeTabIndex);
        }
        if (intent.hasExtra(UPCOMING_NOTIFYDIALOG_ID)){
            String pushedDialogId = intent.getStringExtra(UPCOMING_NOTIFYDIALOG_ID);
            UpcomingPops.getInstance().showNotifyPop(this,pushedDialogId);
        }
    }

    /**
     * Replaces all tabs with one custom view per tab item and wires each tap to load that item's
     * popup. The first item alone decides the whole bar's background, whether the bar is visible,
     * and whether a slide menu is requested.
     */
    private void rebuildTabLayout() {
        tabLayout.removeAllTabs();
        for (int j = 0; j < mainActivityTabs.getItems().size(); j++) {
            MainActivityTabItem tabItem = mainActivityTabs.getItems().get(j);
            AbstractChameleonTabLayoutView tabView = createTabView(tabItem);
            tabView.setOnTabItemClickListener(MainActivity.this::onTabItemClick);
            tabLayout.addTab(tabLayout.newTab().setCustomView(tabView));
            if (j == 0) {
                setTabBackground(tabItem.getBgPictureOfWholeLayout(), tabItem.getBgColorOfWholeLayout());
                if (tabItem.isBottomLayoutVisible()) {
                    LogUtils.i("[dibu]", "tabLayout.setVisibility(View.VISIBLE)");
                    tabLayout.setVisibility(View.VISIBLE);
                } else {
                    LogUtils.i("[dibu]", "tabLayout.setVisibility(View.GONE)");
                    tabLayout.setVisibility(View.GONE);
                }

                if (tabItem.isHasSlideMenu()) {
                    presenter.loadChameleonSlideMenuData();
                }
            }
        }
    }

    /**
     * Picks the tab view by nav style; any unknown style gets the icon-and-text view.
     */
    private AbstractChameleonTabLayoutView createTabView(MainActivityTabItem tabItem) {//icon 或者 name
        switch (tabItem.getNavStyle()) {
            case "only_text":
                return new ChameleonTabLayoutOnlyText(MainActivity.this, tabItem);
            case "only_image":
                return new ChameleonTabLayoutOnlyIcon(MainActivity.this, tabItem);
            case "both_image_text":
            default:
                return new ChameleonTabLayoutBothIconAndText(MainActivity.this, tabItem);
        }
    }

    /**
     * A failed slide-menu load keeps the drawer locked closed.
     */
    @Override
    public void onLoadChameleonSlideMenuDataFailed(@NotNull String msg) {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        LogUtils.i(TAG, "onLoadChameleonSlideMenuDataFailed");
    }

    /**
     * The menu exists only when the panel has children. It is shown 200 ms later on the UI thread;
     * a panel without children keeps the drawer locked.
     */
    @Override
    public void onLoadChameleonSlideMenuDataSuccess(@NotNull PanelPojo rawPanel) {
        LogUtils.i(TAG, "onLoadChameleonSlideMenuDataSuccess");
        boolean hasMenuData = ListsExtKt.isNotNullOrEmpty(rawPanel.getChildren());
        hasSlideMenu = hasMenuData;
        if (hasMenuData) {
            HandlerThreadUtils.runOnUIThreadDelay(() -> showSlideMenu(rawPanel), 200);
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    /**
     * UNDEFINED hands the drawer back to its default lock behaviour, so it can be swiped open. The
     * menu fragment is added under the tag "slide_menu".
     */
    private void showSlideMenu(PanelPojo rawPanel) {
        drawerLayout.setStatusBarBackgroundColor(SkinService.getSkinEntity().getThemeColorInt());
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNDEFINED);
        ChameleonSlideMenuFragment helloWorldFragment = ChameleonSlideMenuFragment.newInstance("", rawPanel);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fl_slide_menu, helloWorldFragment, "slide_menu");
        fragmentTransaction.commitAllowingStateLoss(); // the menu's data may come after the app went to the background
    }

    public void openSlideMenu() {
        if (hasSlideMenu) {
            drawerLayout.openDrawer(Gravity.LEFT);
        }
    }

    @Override
    public void onLoadChameleonPopupFailed(@NotNull String msg) {
        LogUtils.i("MainActivity", "onLoadChameleonPopupFailed, msg: " + msg);
    }

    /**
     * Replaces any showing popup with a new one built from the result that loadChameleonPopup
     * requested when a tab was tapped.
     */
    @Override
    public void onLoadChameleonPopupSuccess(@NotNull ChameleonPopupViewModel popupViewModel) {
        if (chameleonPopup != null && chameleonPopup.isShowing()) {
            chameleonPopup.dismiss();
        }
        chameleonPopup = new ChameleonPopup(getIContext());
        chameleonPopup.updateView(popupViewModel);
        chameleonPopup.show();
    }

    /**
     * Wraps UpdateService's callback check in an Observable that emits one Boolean: true when an
     * update is available. Any error turns into false, so subscribers never see an error from the
     * check itself.
     */
    private Observable<Boolean> checkAppUpdate() {
        return Observable.<Boolean>unsafeCreate(MainActivity.this::checkForUpdate)
                .onErrorResumeNext(MainActivity::emitFalse)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static void emitFalse(Observer<? super Boolean> observer) {
        observer.onNext(false);
    }

    private static void ignoreUpdateError(Object first, Object second) {
        Nil.doNothing(first, second);
    }

    /**
     * Both callbacks emit exactly one value and then complete; a failed check counts as "no
     * update".
     */
    private void checkForUpdate(final Observer<? super Boolean> observer) {
        UpdateService.getInstance().checkForUpdate(result -> notifyUpdateResult(observer, result), (first, second) -> {
            ignoreUpdateError(first, second);
            observer.onNext(false);
            observer.onComplete();
        });
    }

    private void notifyUpdateResult(Observer<? super Boolean> observer, CheckForUpdateResult result) {
        LogUtils.i(TAG, "[红点zip] 更新 result: " + result.isUpdateAvailable());
        observer.onNext(result.isUpdateAvailable());
        observer.onComplete();
    }

    /**
     * Does nothing before a tab set exists. Otherwise it checks for an update and sets the badge
     * on each user tab; onTerminateDetach drops the references once the stream ends. It is called
     * on resume, after tabs load, after the first-tab reset and after load errors.
     */
    private void refreshBadges() {
        if (mainActivityTabs == null){
            return;
        }
        Disposable subscribe = checkAppUpdate()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onTerminateDetach()
                .subscribe(MainActivity.this::updateTabBadges, MainActivity.this::onUpdateCheckError);
        compositeDisposable.add(subscribe);
    }

    /**
     * Runs for each user-tab position. The update popup is requested when an update exists and the
     * user has not skipped the latest version. Without an update, the badge still shows on API 23+
     * while the app is battery-optimized, and is cleared when optimization is ignored.
     */
    private void updateTabBadges(Boolean shouldMakeBadgeVisible) throws Exception {
        final List<Integer> userTabsPosArray = mainActivityTabs.getUserTabsPosArray();
        if (userTabsPosArray != null && userTabsPosArray.size() > 0) {
            for (Integer index : userTabsPosArray) {
                AbstractChameleonTabLayoutView chameleonTabLayout = (AbstractChameleonTabLayoutView) tabLayout.getTabAt(index).getCustomView();
                if (chameleonTabLayout == null) {
                    continue;
                }
                String updatedVersion = systemDao.get(UpdateService.getInstance().getVersionKeyForUpdateUsage());
                String latestVersion = systemDao.get(UpdateService.getInstance().getVersionKeyForLatestVersion());
                // True when a skipped version is stored and equals the latest version. For
                // example, skipped "5.2" and latest "5.2" give true, so the badge shows but no
                // popup is requested; when latest becomes "5.3" the popup can come back.
                boolean hasUpdate = !TextUtils.isEmpty(updatedVersion) && latestVersion.equals(updatedVersion);
                if (shouldMakeBadgeVisible && !hasUpdate) {
                    presenter.handleShowingUpdatePopupWindow();
                }

                chameleonTabLayout.setBadgeVisible(shouldMakeBadgeVisible);

                if (!shouldMakeBadgeVisible && !BatteryHelper.INSTANCE.isIgnoringBatteryOptimization() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    chameleonTabLayout.setBadgeVisible(true);
                } else if (!shouldMakeBadgeVisible && BatteryHelper.INSTANCE.isIgnoringBatteryOptimization()) {
                    chameleonTabLayout.setBadgeVisible(false);
                }
            }
        }
    }

    private void onUpdateCheckError(Throwable throwable) throws Exception {
        LogUtils.i(TAG, "[红点zip] onError");
    }

    /**
     * The confirm button opens the changelog page. Skip stores the current latest version under
     * the update-usage key, which is what updateTabBadges compares to stop asking for the popup.
     * The callback returns null to satisfy its Kotlin function type.
     */
    @Override
    public void showUpdatePopupWindow(@NotNull String releaseNotes) {//判断是否有新版本,显示版本更新
        updateDialog.setTitle("更新提示");
        updateDialog.setContent(releaseNotes);
        updateDialog.setNegativeStr("  跳过  ");
        updateDialog.setPositiveStr("立即升级");
        updateDialog.setClickCallBack(isPositive -> {
            if (isPositive) {
                final Intent intent = new Intent(MainActivity.this, ChangelogActivity.class);
                startActivity(intent);
            } else {
                String versionKeyForUpdateUsage = UpdateService.getInstance().getVersionKeyForUpdateUsage();
                String latestVersion = systemDao.get(UpdateService.getInstance().getVersionKeyForLatestVersion());
                systemDao.save(versionKeyForUpdateUsage, latestVersion);
            }
            return null;
        });
        // Dismissing first lets the same dialog instance be shown again under its tag.
        if (updateDialog != null) {
            updateDialog.dismiss();
            updateDialog.show(getSupportFragmentManager(), KEY_OF_UPDATE_CONFIRM_DIALOG);
        }
    }

    private void afterLoad() {
        //nothing
    }

    private void onTabItemClick(final MainActivityTabItem tabItem) {
        presenter.loadChameleonPopup(tabItem.getPopupCode());
    }

    /**
     * Shows the fragment for the tab's position, then sends an analytics event chosen by the
     * fragment's type. A null tab, or a tab without a custom view, does nothing. With currentTab
     * still -1, getTabAt returns null, so a redirect tab then shows nothing.
     */
    private void reportTabSwitched(TabLayout.Tab tab) {
        if (tab == null) {
            return;
        }
        if (tab.getCustomView() == null) {
            return;
        }
        Fragment fragment = mainActivityTabs.getTabItemAt(tab.getPosition()).getFragment(this);
        showFragmentAt(tab.getPosition());
        Context applicationContext = XiaohuiApp.getApp().getApplicationContext();
        if (fragment instanceof CloudContainerFragment) {
            MobclickAgent.onEvent(applicationContext, "L1BottomCloudAccount");
            CloudPagerEventReporter.workBenchClickReport();
        } else if (fragment instanceof PoweroneFragment) {
            MobclickAgent.onEvent(applicationContext, "L1BottomPowerONE");
        } else if (fragment instanceof UserFragment) {
            MobclickAgent.onEvent(applicationContext, "L1BottomMy");
        } else if (fragment instanceof NewUserFragment) {
            MinePageReporter.Companion.me();
        } else if (fragment instanceof ContactWrapperFragment) {
            ContactBookEventReporter.enterSearchReportByTab();
        } else if (fragment instanceof ConversationFragment) {
            XhChatReporter.Companion.clickChat();
        }
    }

    /**
     * Builds one transaction that adds the target fragment if needed and shows it, and hides every
     * other item. An index outside the list hides all of them. The cloud tab's fragment is added
     * early even while hidden, so it is created before the user opens it.
     */
    private void showFragmentAt(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        List<MainActivityTabItem> items = mainActivityTabs.getItems();
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                MainActivityTabItem item = items.get(i);
                if (item != null) {
                    Fragment fragment = item.getFragment(this);
                    LogUtils.v("[replace fragment]", "index: " + i + " Fragment: " + fragment);
                    if (i == index) {
                        LogUtils.i("[replace fragment]", " show fragmentIndex: " + index + " tag: " + fragment.getTag());
                        if (!fragment.isAdded()) {
                            transaction.add(R.id.content_layout, fragment, item.getFragmentTag());
                        }
                        transaction.show(fragment);
                    } else {
                        if (item.getFragmentTag().equals("ORIGINAL_CLOUD_TAB") && !fragment.isAdded()) {
                            LogUtils.i(TAG, "提前加载云块fragment");
                            transaction.add(R.id.content_layout, fragment, item.getFragmentTag());
                            LogUtils.i("[replace fragment]", " hide fragmentIndex: " + index + "cloudAccountIndex: " + i + " tag: " + fragment.getTag());
                        }
                        LogUtils.i("[replace fragment]", "hide fragment: " + fragment);
                        transaction.hide(fragment);
                    }
                }


            }
        }
        LogUtils.v(TAG, "输出fragment列表:" + Arrays.toString(new List[]{getSupportFragmentManager().getFragments()}));
        // State loss is allowed because this runs from delayed posts and broadcast handlers that
        // can fire after state is saved.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Badges are checked again each time the screen returns, for example after the user changes
     * battery settings.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshBadges();
    }

    /**
     * INDEX values 1 to 5 select tabs 0 to 4; -1 (absent) or any other value leaves the selection
     * alone. A friend name in the same intent then opens its contact page.
     */
    private void selectTabFromIntent(Intent intent) {
        index = intent.getIntExtra(INDEX, -1);
        switch (index){
            case 1:
                selectTabAt(0);
                break;
            case 2:
                selectTabAt(1);
                break;
            case 3:
                selectTabAt(2);
                break;
            case 4:
                selectTabAt(3);
                break;
            case 5:
                selectTabAt(4);
                break;
            default:
                break;
        }
        openNewFriendPage(intent.getStringExtra("newFriendImUser"));
    }

    private void selectTabAt(int position) {
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        if (tab != null) {
            tab.select();
        }
    }

    /**
     * Synchronized because the back-press Timer resets the count from another thread.
     */
    private synchronized int getBackPressCount() {
        return backPressCount;
    }

    private synchronized void setBackPressCount(int backPressCount) {
        this.backPressCount = backPressCount;
    }

    /**
     * Shows or hides the offline bar on every tab fragment that extends
     * AbstractMainActivityFragment and, on reconnect, makes them reload. It then posts
     * NetWorkEvent with 1 for connected or 0 for not. The null checks cover network callbacks that
     * fire before tabs exist.
     */
    private void refreshConnectionStatus() {
        if (tabLayout == null || mainActivityTabs == null) {
            return;
        }
        boolean isConnected = XiaohuiApp.getApp().isConnected();

        for (MainActivityTabItem tabItem : mainActivityTabs.getItems()) {
            Fragment fragment = tabItem.getFragment(this);
            if (fragment instanceof AbstractMainActivityFragment) {
                AbstractMainActivityFragment afragment = (AbstractMainActivityFragment) fragment;
                if (isConnected) {
                    afragment.hideErrorMsgBar();
                    //网络恢复 加载数据
                    afragment.reloadData();
                } else {
                    afragment.showErrorMsgBar(getString(R.string.sys_network_not_connected2));
                }
            }
        }
        if (isConnected) {
            EventBus.getDefault().post(new NetWorkEvent(1));
        } else {
            EventBus.getDefault().post(new NetWorkEvent(0));
        }

    }

    private static final long DELAY_MILLIS = 1000L;

    private void checkUnreadMessages() {
        refreshUnreadCount();
    }

    /**
     * Asks the server, by device id, whether local data must be wiped. A null or failed result is
     * ignored. A non-empty list deletes the matching messages and files, reports the cleaned ids,
     * and refreshes the associated unread count.
     */
    private void checkLoginClean(){
        LoginCleanCheckInputBean bean = new LoginCleanCheckInputBean();
        bean.setDevice_id(DeviceUtil.getDeviceId(this));
        DevicesViewModel devicesViewModel = new DevicesViewModel();
        devicesViewModel.getLoginCleanCheck(bean, new ViewModelListener<LoginCleanCheckBean>() {
            @Override
            public void onResult(LoginCleanCheckBean result) {
                if (result == null || !result.success()){
                    return;
                }
                ArrayList<LoginCleanCheckBean.LoginCleanCheckBeanItem> cleanCheckBeanArrayList = result.data;
                if (cleanCheckBeanArrayList!=null && cleanCheckBeanArrayList.size() > 0) {
                    //删除消息和文件数据
                    DeviceCleanUtils.delectMessageAndFile(Cxt.get(),result);
                    reportLoginCleanIds(result.app_login_clean_ids);
                    // 刷新协同消息小红点
                    AssociateUnReadMsgChangedEvent.updateAssociateUnReadMsgCntConversation();
                }
            }
        });
    }

    /**
     *
     * @param app_login_clean_ids 删除成功的消息id
     * 上报删除消息或者文件id
     */
    private void reportLoginCleanIds(String app_login_clean_ids) {
        if (StringUtils.isBlank(app_login_clean_ids)){
            return;
        }
        postLoginCleanFinish(app_login_clean_ids);

    }

    /**
     * Sends the cleaned ids back to the server; the result is only logged.
     */
    private void postLoginCleanFinish(String app_login_clean_ids) {
        LoginCleanFinishInputBean bean = new LoginCleanFinishInputBean();
        bean.setApp_login_clean_ids(app_login_clean_ids);
        DevicesViewModel devicesViewModel = new DevicesViewModel();
        devicesViewModel.postCleanFinish(bean, new ViewModelListener<BasePojo>() {
            @Override
            public void onResult(BasePojo result) {
                LogUtils.i("cleanlog","deviceCleanFinish" + result.toString());
            }
        });

    }

    /**
     * Turns a tab name into a TO_TAB local broadcast that TabChangeBroadcastReceiver handles.
     * TO_CONVERSATION and TO_CLOUD go as flags, and "1" to "5" become positions 0 to 4, so "3"
     * selects tab 2. Other names do nothing.
     */
    public void changeTab(String tabName) {
        switch (tabName) {
            case TO_CONVERSATION://打开聊天
                SwitchAccountLog.i("sendBroadcast: TO_CONVERSATION");
                Intent intent = new Intent();
                intent.setAction(TO_TAB);
                intent.putExtra(TO_CONVERSATION, true);
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                break;
            case TO_CLOUD:
                Intent intent1 = new Intent();
                intent1.setAction(TO_TAB);
                intent1.putExtra(TO_CLOUD, true);
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent1);
                break;
            case "1":
                Intent intent2 = new Intent();
                intent2.setAction(TO_TAB);
                intent2.putExtra(TO_TAB, 0);
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent2);
                break;
            case "2":
                Intent intent3 = new Intent();
                intent3.setAction(TO_TAB);
                intent3.putExtra(TO_TAB, 1);
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent3);

                break;
            case "3":
                Intent intent4 = new Intent();
                intent4.setAction(TO_TAB);
                intent4.putExtra(TO_TAB, 2);
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent4);
                break;
            case "4":
                Intent intent5 = new Intent();
                intent5.setAction(TO_TAB);
                intent5.putExtra(TO_TAB, 3);
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent5);
                break;
            case "5":
                Intent intent6 = new Intent();
                intent6.setAction(TO_TAB);
                intent6.putExtra(TO_TAB, 4);
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent6);
                break;
            default:
                break;
        }
    }

    /**
     * With no picture URL, it applies the color only when one is given. With a URL, Glide loads
     * the picture, and a failed load falls back to the color when there is one.
     */
    private void setTabBackground(final String tabBckPictureUrl,
                                  final Integer tabBckColor) {
        if (TextUtils.isEmpty(tabBckPictureUrl)) {
            if (tabBckColor != null) {
                ivTabBackground.setImageDrawable(null);
                ivTabBackground.setBackgroundColor(tabBckColor);
            }
            return;
        }
        GlideApp.with(this)
                .load(tabBckPictureUrl)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        if (tabBckColor != null) {
                            ivTabBackground.setImageDrawable(null);
                            ivTabBackground.setBackgroundColor(tabBckColor);
                        }
                    }

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        ivTabBackground.setImageDrawable(resource);
                    }
                });
    }

    /**
     * Clears earlier listeners so exactly one stays attached. Its reselect timer therefore starts
     * from zero whenever tabs are rebuilt.
     */
    private void setupTabSelectedListener() {
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            // Time of the last chat-tab reselect, used to spot a double tap.
            long lastReselectTime = 0L;
            SmoothScrollToNextUnReadEvent nextUnReadEvent;

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                final MainActivityTabItem tabItem = mainActivityTabs.getTabItemAt(tab.getPosition());
                if (tabItem.getFragmentTag().equals("ORIGINAL_CHAT_TAB"))//点击聊天
                {
                    final long currentTimeMillis = System.currentTimeMillis();
                    // Two reselects of the chat tab within 500 ms post one event that scrolls to
                    // the next unread item. The timer then resets to 0, so a third tap starts a
                    // new pair. Taps at 1000 ms and 1300 ms differ by 300 ms and trigger it; taps
                    // 700 ms apart do not.
                    if (currentTimeMillis - lastReselectTime < 500) {
                        lastReselectTime = 0L;
                        if (nextUnReadEvent == null) {
                            nextUnReadEvent = new SmoothScrollToNextUnReadEvent();
                        }
                        EventBus.getDefault().post(nextUnReadEvent);
                        return;
                    }
                    lastReselectTime = currentTimeMillis;
                }
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                LogUtils.i("[CTAGS]", "onTabSelected: tab position: " + tab.getPosition() + " ,current tab: " + currentTab);
                final MainActivityTabItem item = mainActivityTabs.getTabItemAt(tab.getPosition());
                // A redirect tab does not become current. The previous tab's fragment is shown
                // again and currentTab keeps its value.
                if (item.isRedirectToSubPage()) {
                    reportTabSwitched(tabLayout.getTabAt(currentTab));
                    return;
                }
                reportTabSwitched(tab);
                currentTab = tab.getPosition();
                LogUtils.i("[CTAGS]", "set currentTab: " + currentTab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                LogUtils.i("[CTAGS]", "onTabUnselected: tab position :" + tab.getPosition() + " ,current tab: " + currentTab);
            }
        });
    }

    /**
     * Skips the check once consent is confirmed in this process, since the flag is static.
     * Otherwise it fetches the protocol versions and observes them with this activity's lifecycle.
     * A changed user or privacy protocol opens the update dialog. Unchanged versions mark consent
     * as settled, resubmit any stored agreement and run the daily tips.
     */
    private void observePrivacy(){
        if (PrivacyViewModel.protocalUpdated){
            return;
        }
        PrivacyViewModel privacyViewModel = new PrivacyViewModel();
        privacyViewModel.getPrivacyLiveData().observe(this, new androidx.lifecycle.Observer<PrivacyBean>() {
            @Override
            public void onChanged(PrivacyBean privacyBean) {
                boolean isUserUpdate = PrivacyViewModel.isUserProtocalUpdate(privacyBean);
                boolean isPrivacyUpdate = PrivacyViewModel.isPrivatyProtocalUpdate(privacyBean);

                if (isUserUpdate || isPrivacyUpdate){//更新了
                    showProtocolUpdateDialog(privacyBean,isUserUpdate,isPrivacyUpdate);
                }else {
                    PrivacyViewModel.protocalUpdated = true;
                    resubmitSavedAgree();
                    detailNotTheSameDay();
                }
            }
        });
        privacyViewModel.getVersion();
    }

    /**
     * The right button accepts and the left one declines; the flags tell the dialog which
     * protocols changed.
     */
    private void showProtocolUpdateDialog(PrivacyBean privacyVersion,boolean isUserUpdate,boolean isPrivacyUpdate){
        ProtocalUpdateDialog.newInstance(this,"",isUserUpdate,isPrivacyUpdate)
                .setRightListener(dialog -> onPrivacyAgreed(privacyVersion,dialog))
                .setLeftListener(MainActivity::onPrivacyDisagreed).show();
    }
    /**
     * Declining records the refusal and exits the whole app.
     */
    private static void onPrivacyDisagreed(ProtocalUpdateDialog dialog) {
        UpdateService.getInstance().disagreeUserProtocol();
        AppManager.getAppManager().appExit();
    }

    /**
     * Sends an agreement that an earlier failed submitAgree stored, if there is one.
     */
    private void resubmitSavedAgree(){
        //获取是否有需要提交的协议
        KeyValueDao keyValueDao = KeyValueDao.getDao("key_agree");
        AgreeInputBean agreeInputBean = (AgreeInputBean)keyValueDao.getObject("key_agree");
        if (agreeInputBean != null){
            submitAgree(agreeInputBean);
        }

    }
    /**
     * Records the confirmation, submits the agreement, marks consent as settled so the daily tips
     * can run, and saves the accepted versions.
     */
    private void onPrivacyAgreed(PrivacyBean versions,ProtocalUpdateDialog dialog){
        UpdateService.getInstance().hasConfirmUserProtocol();
        //在这里上传已阅读
        dialog.dismiss();
        agreePrivacy(versions);
        PrivacyViewModel.protocalUpdated = true;
        detailNotTheSameDay();
        PrivacyViewModel.savePrivacyBean(versions);
    }
    /**
     * The agreement carries the user's chat server id and IM name plus the two accepted version
     * numbers, all as strings.
     */
    private void agreePrivacy(PrivacyBean versions){

        AgreeInputBean agreeInputBean = new AgreeInputBean();
        agreeInputBean.chatserverId = ""+UserService.getInstance().getCurrentUser().getChatServerId();
        agreeInputBean.imUserName = UserService.getInstance().getCurrentUser().getImUser();
        agreeInputBean.privacyVersion = ""+versions.pricacy;
        agreeInputBean.userVersion = ""+versions.user;
        submitAgree(agreeInputBean);

    }
    /**
     * Success clears the stored agreement; failure stores it under key_agree, so
     * resubmitSavedAgree sends it again on a later start.
     */
    private void submitAgree(AgreeInputBean agreeInputBean){
        AgreeViewModel agreeViewModel = new AgreeViewModel();
        agreeViewModel.agree(agreeInputBean, new ViewModelListener() {
            @Override
            public void onResult(BasePojo result) {
                if (result.success()){
                    KeyValueDao keyValueDao = KeyValueDao.getDao("key_agree");
                    keyValueDao.putObject("key_agree",null);
                }else {//失败，则存储
                    KeyValueDao keyValueDao = KeyValueDao.getDao("key_agree");
                    keyValueDao.putObject("key_agree",agreeInputBean);
                }
            }
        });
    }
    /**
     * Boolean extra for RELOAD_TABS_SKIN broadcasts. When absent, reloadSkinAndTabs shows the
     * loading dialog.
     */
    public static final String RELOAD_TABS_SKIN_SHOW_LOADING = "zenmeto.xiaohui.main.reloadtabskin.show_loading";

    /**
     * Log-upload settings are checked 8 s after the tab setup, on the IO pool.
     */
    private void scheduleUserInfoUpload() {
        ThreadPoolUtils.executeOnIo(this::uploadLogConfig, 8000);
    }

    /**
     * Refreshes the skin info when the loading step did not succeed, then fetches the current
     * style's panel ids. The results go to saveStyleIds or onStylePidsError, and each calls the
     * optional callback.
     */
    private void loadCurrentStylePids(CommonCallBack<Boolean> commonCallBack) {
        if (!ChameleonSkinManager.INSTANCE.isFromLoadingSuccess()) {
            ChameleonSkinManager.INSTANCE.refreshChameleonSkinInfo();
        }

        Disposable disposable = resourcePanelsRepository.loadCurrentStylePids()
                .onTerminateDetach()
                .subscribe(currentStylePidsPojo -> saveStyleIds(commonCallBack, currentStylePidsPojo), throwable -> onStylePidsError(commonCallBack, throwable));
        compositeDisposable.add(disposable);
    }

    /**
     * Failures only log and tell the callback, with an empty message.
     */
    private static void onStylePidsError(CommonCallBack<Boolean> commonCallBack, Throwable throwable) throws Exception {
        LogUtils.i("[CPIDS]", "throwable: " + throwable.getLocalizedMessage());
        if (commonCallBack != null) {
            commonCallBack.onError("");
        }
    }

    /**
     * Replaces the cached panel ids only when the server's style code is non-empty and differs
     * from the cached code. For example, cached "A" and received "B" clear the ids, store "B" and
     * write the new id set; received "" or "A" keeps the cache. The callback completes with true
     * in both cases.
     */
    private static void saveStyleIds(final CommonCallBack<Boolean> commonCallBack, CurrentStylePidsPojo currentStylePidsPojo) throws Exception {
        LogUtils.i("[CPIDS]", "currentStylePidsPojo: " + currentStylePidsPojo);
        final IChameleonAppIdCache instance = (ChameleonAppIdCacheRouteService) ARouter.getInstance().build("/service/id_cache").navigation();
        String currentStyleCodeFromCache = instance.readCurrentStyleCode();
        String currentStyleCodeFromPojo = StringExtKt.orEmptyByJava(currentStylePidsPojo.getCode());
        if (!currentStyleCodeFromPojo.isEmpty() && !currentStyleCodeFromPojo.equals(currentStyleCodeFromCache)) {
            LogUtils.i("[CPIDS]", "保存新风格ids, style ids: " + ListsExtKt.orEmptyInJava(currentStylePidsPojo.getItemIds()));
            instance.removeAllIdsFromCache();
            instance.writeCurrentStyleCode(currentStyleCodeFromPojo);
            instance.writeIdsToCache(new CopyOnWriteArraySet<>(ListsExtKt.orEmptyInJava(currentStylePidsPojo.getItemIds())));
        } else {
            LogUtils.i("[CPIDS]", String.format("当前风格 与 缓存风格一致，或者接口的风格是空, return! , currentStyleCodeFromPojo: %s , currentStyleCodeFromCache: %s", currentStyleCodeFromPojo, currentStyleCodeFromCache));
            LogUtils.i("[CPIDS]", "read cache ids: " + instance.readIdsFromCache());
        }
        if (commonCallBack != null) {
            commonCallBack.onComplete(true);
        }
    }

}
