/*
 * Sets up logging, environment values and app initialisation for each process, and serialises
 * starting and stopping of the keep-alive service through a handler. startOrStopKeepAliveService
 * posts delayed messages that InnerHandler turns into startKeepAliveService or
 * stopKeepAliveService calls, and the static keepAliveFlag is the state those calls share.
 * attachBaseContext must run before onCreate and getAppComponent, because it creates the delegate
 * both rely on. The class also offers main-thread posting, screen metrics, a lazily created
 * location client and plugin manager, and a local broadcast that asks tabs to reload their skin.
 */
package zenmeto.cn.xiaohui.system;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.Cxt;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.tencent.shadow.core.common.LoggerFactory;
import com.tencent.shadow.dynamic.host.DynamicRuntime;
import com.tencent.shadow.dynamic.host.PluginManager;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import me.jessyan.art.base.App;
import me.jessyan.art.base.delegate.AppDelegate;
import me.jessyan.art.base.delegate.AppLifecycles;
import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.utils.Preconditions;

import zenmeto.cn.xiaohui.common.AutoRunPermissionUtil;
import zenmeto.cn.xiaohui.common.notification.CheckNotificationOn;
import zenmeto.cn.xiaohui.im.helper.RemoteDeleteHelper;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.map.baidu.H5LocationClient;
import zenmeto.cn.xiaohui.pluginmanager.AndroidLoggerFactory;
import zenmeto.cn.xiaohui.pluginmanager.Shadow;
import zenmeto.cn.xiaohui.service.KeepliveService;
import zenmeto.cn.xiaohui.system.lifecycle.GlobalActivityLifeCycleCallback;
import zenmeto.cn.xiaohui.ui.XiaoHuiCommonRefreshHeader;
import zenmeto.cn.xiaohui.utils.FileUtil;
import zenmeto.cn.xiaohui.utils.NotificationUtil;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.utils.SystemTimeService;
import zenmeto.com.xhbizlib.utils.EnvConfig;

/**
 * Application for every process of the app. The main process runs full initialisation, and a
 * process whose name is the package name plus ":plugin" only restores the dynamic plugin
 * runtime. Every process records its start time.
 */
public class XiaohuiApp extends BaseApplication implements App{
    private static final java.lang.String TAG = "XiaohuiApp";
    private static final int START_KEEPALIVE_MSG = 1;
    private static final int STOP_KEEPALIVE_MSG = 2;
    private static int pendingCode = -1;
    private AppLifecycles appLifecycles;
    private H5LocationClient locClient;
    private PluginManager pluginManager;
    /**
     * Built in a field initialiser with the no-argument Handler constructor, so it uses the looper
     * of the thread constructing the Application; postMain, postMainDelay and both keep-alive
     * messages run on that thread.
     */
    private final android.os.Handler handler = new InnerHandler();
    private final boolean isMainProcessFlag=false;
    /**
     * A start request sets this to true before scheduling, so at most one start is pending at a
     * time. It returns to false when the service has started or could not be started. A stop
     * proceeds only while it is false; otherwise the stop retries every 200 ms.
     */
    public static AtomicBoolean keepAliveFlag = new AtomicBoolean(false);
    private android.app.Application.ActivityLifecycleCallbacks activityCallback;
    {
        // Created for every process, but onCreate registers it only in the main process and only
        // when appLifecycles exists.
        activityCallback = new GlobalActivityLifeCycleCallback();
    }
    /**
     * Casts the shared instance field, which onCreate points at this object before any other
     * setup.
     */
    public static XiaohuiApp getApp(){
        return (XiaohuiApp)instance;
    }
    private void saveColdStartTime(){
        // Stores the wall-clock time in milliseconds; onCreate calls this only in the main
        // process.
        KeyValueDao.getDao("data_analyst").save("last_boot_start_time_cold",System.currentTimeMillis());
    }
    private boolean isMainProcess(String processName) {
        // The main process carries the package name as its process name; the empty string returned
        // on lookup failure never matches.
        return getApplicationContext().getPackageName().equals(processName);
    }
    /**
     * WebView data directory suffixes exist from API 28 on, and each process gets its own suffix
     * so processes do not share a WebView data directory; it must run before any WebView is
     * created, which is why onCreate calls it first.
     */
    private static void setWebViewDataSuffix() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        android.webkit.WebView.setDataDirectorySuffix(android.app.Application.getProcessName());
    }

    private void startKeepAliveService() {
        try {
            if (Build.VERSION.SDK_INT >= 26) {
                // On API 26 and above the service starts in the foreground only when notifications
                // are enabled, with a separate check on Huawei devices.
                boolean notificationOpen = true;
                if(AutoRunPermissionUtil.isHuawei()){
                    notificationOpen = CheckNotificationOn.checkKeepLiveNotificationState(BaseApplication.instance);
                }else{
                    notificationOpen = NotificationUtil.isNotifyEnabled(BaseApplication.instance);
                }
                if(notificationOpen) {
                    LogUtils.d("KeepliveService", "startForegroundService is call.");
                    startForegroundService(new Intent(this, KeepliveService.class));
                }else{
                    // Without notifications nothing starts, so the pending-start flag is cleared
                    // here to let a waiting stop proceed and a later start be scheduled.
                    keepAliveFlag.set(false);
                }
            } else {            // Android 8.0 以下
                LogUtils.d("KeepliveService", "startService is call.");
                startService(new Intent(this, KeepliveService.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failed start also clears the flag; otherwise every later stop would keep
            // rescheduling itself.
            keepAliveFlag.set(false);
        }
    }
    private void stopKeepAliveService(){
        // A stop waits while a start is pending: it re-posts itself every 200 ms until
        // keepAliveFlag drops to false.
        if(!keepAliveFlag.get()){
            LogUtils.d("KeepliveService","stopService is call.");
            stopService(new Intent(instance, KeepliveService.class));
        }else{
            handler.sendEmptyMessageDelayed(STOP_KEEPALIVE_MSG,200);
        }
    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Creates the delegate once; because this runs before onCreate, appLifecycles is normally
        // set by the time onCreate checks it.
        if (appLifecycles == null) {
            this.appLifecycles = new AppDelegate(base);
        }
        this.appLifecycles.attachBaseContext(base);
    }

    public int dp2pixel(int dp){
        Resources resources = this.getBaseContext().getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Multiplies by density and truncates, so 10 dp at density 2.75 gives 27 px.
        return (int)(dp*metrics.density);
    }

    @NonNull
    @Override
    public AppComponent getAppComponent() {
        // Throws if attachBaseContext never created the delegate, or if the delegate does not
        // implement App.
        Preconditions.checkNotNull(appLifecycles, "%s cannot be null", AppDelegate.class.getName());
        Preconditions.checkState(appLifecycles instanceof App, "%s must be implements %s", appLifecycles.getClass().getName(), App.class.getName());
        return ((App) appLifecycles).getAppComponent();
    }

    public String getCurrentProcessName(Context context) {
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        // Returns the empty string when the service is unavailable or when no running process has
        // this pid.
        if (am == null) {
            return "";
        }
        String processName = "";
        int pid = android.os.Process.myPid();
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcessInfoList) {
            if (processInfo.pid == pid) {
                processName = processInfo.processName;
                break;
            }
        }
        return processName;
    }

    public H5LocationClient getLocClient() {
        // Created on the first call with the application context; later calls return the same
        // client.
        if (locClient == null) {
            locClient = new H5LocationClient(getApplicationContext());
        }
        return locClient;
    }
    public PluginManager getPluginManager() {
        // Returns null until loadPluginManager has run.
        return pluginManager;
    }

    public RefreshHeader getRefreshHeader() {
        return new XiaoHuiCommonRefreshHeader(Cxt.get());
    }

    public DisplayMetrics getScreenResolution() {
        WindowManager wManager = (WindowManager)getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics d = new DisplayMetrics();
        wManager.getDefaultDisplay().getMetrics(d);
        return d;
    }

    public void loadPluginManager(File pluginManagerApk) {
        // Only the first call loads anything; later calls keep the first manager, whichever APK
        // they pass.
        if (pluginManager == null) {
            pluginManager = Shadow.getPluginManager(pluginManagerApk);
        }
    }

    @Override
    public void onCreate() {
        Log.i("TimeAnalyze","application init");
        super.onCreate();
        // Assigned first, because the setup steps below read instance.
        instance = this;
        setWebViewDataSuffix();
        LoggerFactory.setILoggerFactory(new AndroidLoggerFactory());
        String processName = getCurrentProcessName(this);
        if (isMainProcess(processName)) {
            saveColdStartTime();
            LogUtils.init(this,FileUtil.getInfoLogPath(instance),FileUtil.getErrorLogPath(instance));
            // Cxt is set before the delegate and AppInitializer run, so code that reads it through
            // Cxt.get finds the application.
            Cxt.set(instance);
            EnvConfig.enabled = false;
            EnvConfig.name = "4.9.7261008";
            EnvConfig.count = 4126;
            EnvConfig.path = "3.0.0";
            if (appLifecycles != null) {
                appLifecycles.onCreate(instance);
                appLifecycles.bindGlobalActivityLifeCycle(activityCallback);
            }
            // Full initialisation runs only once the user protocol is confirmed; otherwise earlier
            // initialisation is undone and only the pre-initialisation step runs.
            if(UpdateService.getInstance().hasConfirmUserProtocol()){
                AppInitializer.init();
            }else{
                AppInitializer.unInit();
                AppInitializer.preInit();
            }
            LogUtils.i("TimeAnalyze","application init finish");
        } else {
            // The package name plus ":plugin" marks the plugin process, which only restores the
            // dynamic runtime; other secondary processes get just the logger factory and the start
            // time.
            if(TextUtils.equals(processName,getPackageName() + ":plugin")){
                DynamicRuntime.recoveryRuntime(this);
            }
        }
        // Runs in every process and uses elapsed realtime, which counts deep sleep and does not
        // follow wall-clock changes.
        SystemTimeService.getInstance().setAppStartRealTime(SystemClock.elapsedRealtime());
    }
    @Override
    public void onTerminate() {
        super.onTerminate();
        RemoteDeleteHelper.getInstance().release();
    }

    public void postMain(Runnable runnable) {
        handler.post(runnable);
    }

    public void postMainDelay(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    public void reloadAllTabsSkin(String situation) {
        // Shows the company home loading by default.
        reloadAllTabsSkin(situation, true);
    }

    public  void  startOrStopKeepAliveService(boolean isStart){
        if(isStart){
            // compareAndSet lets only the first of several start calls schedule a start, one
            // second later, until the flag is cleared again.
            if(keepAliveFlag.compareAndSet(false,true)){
                handler.sendEmptyMessageDelayed(START_KEEPALIVE_MSG,1000);
            }
        }else{
            // A stop is scheduled only when the service is already running; a stop requested while
            // the service is still starting is dropped here.
            if(CommonUtils.isServiceRunning(instance,KeepliveService.class.getName())){
                handler.sendEmptyMessageDelayed(STOP_KEEPALIVE_MSG,200);
            }
        }
    }
    public void reloadAllTabsSkin(String situation, boolean isShowCompanyHomeLoading) {
        Context context = getApplicationContext();
        Intent intent = new Intent("zenmeto.xiaohui.main.reloadtabskin");
        // Both extras are attached only for a non-blank situation, so the loading flag is not sent
        // without a target situation.
        if (StringUtils.isNotBlank(situation)) {
            intent.putExtra("zenmeto.xiaohui.main.targetsituation", situation);
            intent.putExtra("zenmeto.xiaohui.main.reloadtabskin.show_loading", isShowCompanyHomeLoading);
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    private class InnerHandler extends android.os.Handler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Message codes other than the two keep-alive codes are ignored.
            switch (msg.what){
                case START_KEEPALIVE_MSG:{
                    startKeepAliveService();
                    break;
                }
                case STOP_KEEPALIVE_MSG:{
                    stopKeepAliveService();
                    break;
                }
            }
        }
    }
}
