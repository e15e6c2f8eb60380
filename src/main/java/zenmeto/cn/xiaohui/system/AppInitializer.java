/*
 * Static startup sequence for the application. preInit hands the analytics app key and channel
 * from manifest meta-data to UMConfigure.preInit. init then runs in this order: it migrates legacy
 * SharedPreferences files, sets up crash reporting, plugins, the RxJava error handler and routing,
 * and starts an IM login off the main thread when a session exists. It next wires the network
 * request helpers to ChatServerService and starts many SDKs. Heavier setup (user cache, Fresco,
 * logger, Bugly) runs on an IO thread, and a connectivity receiver is registered 8 seconds later.
 * unInit withdraws the JCollectionAuth consent granted in init.
 */
package zenmeto.cn.xiaohui.system;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.jiguang.api.utils.JCollectionAuth;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.Utils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.jakewharton.threetenabp.AndroidThreeTen;
import com.lzf.easyfloat.EasyFloat;
import com.lanvalor.xhcommonlib.utils.TopActivityUtils;
import com.orhanobut.logger.DiskLogAdapter;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.zzhoujay.richtext.RichText;

import io.flutter.view.FlutterMain;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;

import zenmeto.cn.xiaohui.cof.http.NetworkManager;
import zenmeto.cn.xiaohui.cof.util.AppUtil;
import zenmeto.cn.xiaohui.cof.util.ColorUtil;
import zenmeto.cn.xiaohui.cof.util.FileUtil;
import zenmeto.cn.xiaohui.cof.util.ImagePipelineConfigUtils;
import zenmeto.cn.xiaohui.cof.util.ToastUtil;
import zenmeto.cn.xiaohui.crashreport.BuglyManager;
import zenmeto.cn.xiaohui.crashreport.CrashReport;
import zenmeto.cn.xiaohui.im.ImNotificationHandler;
import zenmeto.cn.xiaohui.im.helper.RemoteDeleteHelper;
import zenmeto.cn.xiaohui.im.smack.CommonMessageService;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.mvvm.Utils.AndroidUtils;
import zenmeto.cn.xiaohui.mvvm.bean.devicemanager.LoginAddInputBean;
import zenmeto.cn.xiaohui.mvvm.service.DataAnalystService;
import zenmeto.cn.xiaohui.mvvm.viewmodel.DevicesViewModel;
import zenmeto.cn.xiaohui.pluginmanager.PluginHelper;
import zenmeto.cn.xiaohui.receiver.NetworkReceiver;
import zenmeto.cn.xiaohui.service.SecretRegisterCloudService;
import zenmeto.cn.xiaohui.system.log.LocalFormatStrategy;
import zenmeto.cn.xiaohui.ui.XiaoHuiCommonFooterHeader;
import zenmeto.cn.xiaohui.ui.XiaoHuiCommonRefreshHeader;
import zenmeto.cn.xiaohui.upcoming.UpcomingPops;
import zenmeto.cn.xiaohui.user.UserApiService;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.FolderMigrationHelper;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.utils.ThreadPoolUtils;
import zenmeto.cn.xiaohui.wallet.tool.OCRManager;
import zenmeto.cn.xiaohui.xhnetlib.route.IChatServerApi;
import zenmeto.cn.xiaohui.xhnetlib.route.NetReqInitHelp;
import zenmeto.com.xhbizlib.model.BasePojo;
import zenmeto.com.xhbizlib.router.RouterInterfaceHelp;
import zenmeto.com.xhbizlib.utils.log.XiaohuiPrinter;

/**
 * App初始化
 */
public class AppInitializer {
    private static final String TAG = "AppInitializer";
    private static void reportDeviceWithExternalIp(){
        LoginAddInputBean addInputBean = LoginAddInputBean.getNewBean(XiaohuiApp.getApp());
        // Looking up the external IP is asynchronous. The bean is built first and captured by the
        // callback, which then fills in the IP and posts the bean.
        AndroidUtils.getExternalIP(XiaohuiApp.getApp(), ip -> submitLoginAddWithIp(addInputBean, ip));

    }

    public static void init() {
        BaseApplication app = XiaohuiApp.getApp();
        // Runs before every later KeyValueDao use in init, such as checkDeviceAdd, so those reads
        // see the migrated stores.
        migrateSharedPreferences();
        CrashReport.init(app);
        SecretRegisterCloudService.Companion.registerSecretCloud(app);
        PluginHelper.getInstance().init(app);
        initRxErrorHandler();
        initRouter();
        // The IM login is attempted only when the network is connected and a token is stored. It
        // runs on the IO pool rather than the calling thread.
        if (NetworkUtils.isConnected() && !TextUtils.isEmpty(UserService.getInstance().getCurrentUserToken())) {
            ThreadPoolUtils.executeOnIo(AppInitializer::tryImLogin);
        }
        ImNotificationHandler.init(app);
        // Each callback asks ChatServerService again on every call, so requests follow whichever
        // server is current at that moment rather than the one at startup.
        NetReqInitHelp.getInstance().init(app, "4.9.7261008", "3.0.0", new IChatServerApi() {
            @Override
            public String getCurrentCacheServerApi() {
                return ChatServerService.getInstance().getCurrentCacheServerApi();
            }

            @Override
            public String getCurrentChatServerApi() {
                return ChatServerService.getInstance().getCurrentChatServerApi();
            }

            @Override
            public String getSpaceServerApi() {
                return ChatServerService.getInstance().getCurrentChatServer().getSpaceApi();
            }
        });
        UpdateService.getInstance().clearDataAfterFirstRunOfTheNewVersion();
        ImageService.getInstance().initImagePicker();
        Utils.init(app);
        TopActivityUtils.init(app);
        // Grants consent with true; unInit reverses this by passing false.
        JCollectionAuth.setAuth(BaseApplication.appContext, true);
        UMConfigure.setLogEnabled(true);
        UMConfigure.init(app, UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setScenarioType(app, MobclickAgent.EScenarioType.E_UM_NORMAL);
        OCRManager.initBaiduOCR();
        FlutterMain.startInitialization(app);
        NetworkManager.getInstance().init();
        EasyFloat.init(app, false);
        RichText.initCacheDir(app.getExternalCacheDir());
        FolderMigrationHelper.getInstance().migrateExternalOuterFolder2Inner(app);
        // initBackgroundComponents runs at the same time as the rest of init. Code that runs right
        // after this line cannot assume Fresco, the logger or the user cache are ready yet.
        ThreadPoolUtils.executeOnIo(() -> initBackgroundComponents(app));
        // Makes java.util.Arrays and Collections sorting use the legacy merge sort. That sort does
        // not throw IllegalArgumentException when a comparator breaks its contract.
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        // Any SmartRefreshLayout that does not set its own header or footer gets these custom
        // views; the layout argument is ignored.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> createRefreshHeader(context, layout));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> createRefreshFooter(context, layout));
        // Runs on the calling thread, but the actual report goes out through the asynchronous IP
        // lookup.
        checkDeviceAdd();
        DataAnalystService.init();
        // Registration is delayed by 8000 ms and done on the IO pool.
        ThreadPoolUtils.executeOnIo(AppInitializer::registerNetworkReceiver,8000L);

    }

    private static void initCommonLibs(){
        XiaohuiApp app = XiaohuiApp.getApp();
        ToastUtil.getInstance().init(app);
        ColorUtil.getInstance().init(app);
        FileUtil.init(app);
        // FileUtil.init receives the app first, and only after that is cretFile called.
        FileUtil.cretFile();
        Fresco.initialize(app,
                ImagePipelineConfigUtils.getDefaultImagePipelineConfig(app));
    }

    private static void initLoggerAndBugly(){
        XiaohuiApp app = XiaohuiApp.getApp();
        LocalFormatStrategy formatStrategy = LocalFormatStrategy.newBuilder()
                .build(app);
        Logger.printer(new XiaohuiPrinter());
        // isLoggable returns true for every priority and tag, so the disk adapter writes every log
        // line.
        Logger.addLogAdapter(new DiskLogAdapter(formatStrategy) {
            @Override
            public boolean isLoggable(int priority, @Nullable String tag) {
                return true;
            }
        });
        BuglyManager.getInstance().init();
        String trueName = UserService.getInstance().getCurrentUser().getTrueName();
        // The Bugly user id is set only when the current user has a non-empty true name.
        if(!TextUtils.isEmpty(trueName)){
            BuglyManager.getInstance().setBuglyUserId(trueName);
        }
    }

    private static void checkDeviceAdd(){
        // Without a stored token there is no account to report, so the check stops here.
        if (StringUtils.isBlank(UserService.getInstance().getCurrentUserToken())) {
            return;
        }
        KeyValueDao transferKeyValue = KeyValueDao.getDao("transfer_data");
        // The flag lives in the "transfer_data" store, one key per IM user. It becomes true only
        // in saveDeviceAddResult after a successful post, so a failed attempt is retried on the
        // next init.
        boolean isDeviceAddSend = transferKeyValue.getBoolean("key_device_add" + UserService.getInstance().getCurrentUser().getImUser(), false);
        if (!isDeviceAddSend) {
            reportDeviceWithExternalIp();
        }
    }

    private static void initRouter(){
        ARouter.init(XiaohuiApp.getApp());
        RouterInterfaceHelp.getInstance().setiUpcomingPops(UpcomingPops.getInstance());
    }

    private static void saveDeviceAddResult(LoginAddInputBean bean,BasePojo basePojo){
        // A null or unsuccessful response leaves the flag unset.
        if (basePojo != null) {
            if (basePojo.success()) {
                KeyValueDao keyValueDao = KeyValueDao.getDao("transfer_data");
                keyValueDao.save("key_device_add" + bean.getIm_user_name(), true);
            }
        }
    }

    private static void submitLoginAddWithIp(LoginAddInputBean bean,String ip){
        bean.setIp(ip);
        DevicesViewModel devicesViewModel = new DevicesViewModel();
        devicesViewModel.postLoginAdd(bean, basePojo -> saveDeviceAddResult(bean, basePojo));
    }

    private static void tryImLogin() {
        CommonMessageService.getInstance().tryLogin();
    }

    public static void preInit(){
        try {
            // A missing package lookup throws NameNotFoundException. The exception is printed and
            // preInit is skipped.
            String appkey = AppUtil.getMetaData(BaseApplication.appContext, "UMENG_APPKEY");
            String channel = AppUtil.getMetaData(BaseApplication.appContext, "UMENG_CHANNEL");
            UMConfigure.preInit(BaseApplication.appContext, appkey, channel);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private static void initBackgroundComponents(BaseApplication application){
        // Runs on an IO thread. The user cache and the delete schedule start before the common
        // libraries, the logger and Bugly are set up.
        UserApiService.getInstance().initCache();
        RemoteDeleteHelper.getInstance().startDeleteSchedule();
        initCommonLibs();
        initLoggerAndBugly();
        AndroidThreeTen.init(application);
    }

    private static RefreshHeader createRefreshHeader(Context context,RefreshLayout layout){
        return new XiaoHuiCommonRefreshHeader(context);
    }

    private static RefreshFooter createRefreshFooter(Context context,RefreshLayout layout){
        return new XiaoHuiCommonFooterHeader(context);
    }

    private static void registerNetworkReceiver(){
        NetworkReceiver networkReceiver = new NetworkReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        XiaohuiApp.getApp().registerReceiver(networkReceiver, intentFilter);
    }

    private static void handleRxError(Throwable throwable) throws Exception{
        String errMsg = throwable.getMessage();
        // Errors with a null or empty message are dropped without logging. Once a handler is
        // installed, RxJava sends undeliverable errors here instead of to the thread's
        // uncaught-exception handler.
        if (!TextUtils.isEmpty(errMsg)) {
            LogUtils.e("RxJava", errMsg, throwable);
        }
    }

    public static void unInit(){
        JCollectionAuth.setAuth(BaseApplication.appContext, false);
    }

    private static void initRxErrorHandler(){
        RxJavaPlugins.setErrorHandler(throwable -> handleRxError(throwable));
    }

    /**
     * One-time migration guarded by the "transfered" flag. Each "zenmeto.xiaohui.<name>.xml" file
     * is opened through KeyValueDao, e.g. "zenmeto.xiaohui.user.xml" gives substring(16, 24 - 4)
     * = "user".
     */
    private static void migrateSharedPreferences() {
        Application appContext = XiaohuiApp.getApp();
        SharedPreferences initiator = appContext.getSharedPreferences("transferSharedPreferences", Context.MODE_PRIVATE);
        // The flag makes this a one-time step; once it is set, every later launch returns here.
        if (initiator.getBoolean("transfered", false)) {
            return;
        }
        String[] sharedPreferencesFileNames;
        File sharedPrefsDir = new File(XiaohuiApp.getApp().getApplicationInfo().dataDir, "shared_prefs");
        if (sharedPrefsDir.isDirectory()) {
            // File.list returns null on an I/O error; that case, like a missing directory, skips
            // the loop.
            sharedPreferencesFileNames = sharedPrefsDir.list();
        } else {
            sharedPreferencesFileNames = null;
        }
        if (sharedPreferencesFileNames != null) {
            for (String sharedPreferencesFileName : sharedPreferencesFileNames) {
                try {

                    if (sharedPreferencesFileName.startsWith("zenmeto.xiaohui.") && sharedPreferencesFileName.endsWith(".xml")) {
                        // 去掉前缀 zenmeto.xiaohui. 和后缀 .xml
                        String dao = sharedPreferencesFileName.substring(16, sharedPreferencesFileName.length() - 4);
                        KeyValueDao.getDao(dao, true);  // 触发迁移
                    }
                } catch (Exception e) {
                    LogUtils.e(TAG, e);
                }
            }
        }
        // The flag is written even if some files failed, so those files are not retried. commit
        // writes synchronously and returns false on failure, in which case apply queues an
        // asynchronous write.
        SharedPreferences.Editor editor = initiator.edit();
        editor.putBoolean("transfered", true);
        if (!editor.commit()) {
            editor.apply();
        }
    }

}
