/*
 * Sets up Bugly crash reporting through a lazily created singleton. init builds a UserStrategy
 * with the channel meta-data, a fixed version string and an upload flag that is true only in the
 * main process. It then registers a callback that adds the current user's name, chat server id and
 * IM user, the build type and the X5 WebView crash text to each crash. The main-process check
 * compares the package name with the current process name, which comes from ActivityManager or,
 * when that list is empty, from /proc.
 */
package zenmeto.cn.xiaohui.crashreport;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import com.lanvalor.xhcommonlib.utils.ListsExtKt;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.WebView;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import zenmeto.cn.xiaohui.cof.util.AppUtil;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.StringUtils;

public class BuglyManager {
    private static final String TAG = "BuglyManager";
    private String appVersion;
    private UserService userService;

    /**
     * Reads /proc/<pid>/cmdline, whose arguments are NUL-separated, so the result is only the
     * process name; any error yields an empty string.
     */
    private static String readCmdline() {
        FileInputStream inputStream = null;
        BufferedReader reader = null;
        String ret = "";
        try {
            inputStream = new FileInputStream("/proc/" + android.os.Process.myPid() + "/cmdline");
            reader = new BufferedReader(new InputStreamReader(inputStream));
            int c;
            StringBuilder builder = new StringBuilder();
            // read() returns 0 for a NUL and -1 at end of stream, so the > 0 test stops at either.
            while ((c = reader.read()) > 0) {
                builder.append((char) c);
            }
            ret = builder.toString();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    // Closing the reader also closes the wrapped FileInputStream.
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }

    /**
     * Returns an empty string when the service is missing or when the process list has entries but
     * none matches this pid; only an empty or absent list falls back to cmdline.
     */
    public static String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        String processName = "";
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            LogUtils.v(TAG, "Android System Bug: system service NULL");
        } else {
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = manager.getRunningAppProcesses();
            if (ListsExtKt.isListNotNullOrEmpty(runningAppProcesses)) {
                for (ActivityManager.RunningAppProcessInfo process : runningAppProcesses) {
                    if (process.pid == pid) {
                        return process.processName;
                    }
                }
                LogUtils.v(TAG, "getRunningAppProcesses not empty bug process Pid not match");
            } else {
                processName = readCmdline();
            }
        }

        return processName;
    }

    /**
     * The holder class is initialised on the first call, and JVM class initialisation makes that
     * thread-safe without locking.
     */
    public static BuglyManager getInstance() {
        return BuglyManager.Singleton.INSTANCE;
    }

    public String getAppVersion() {
        return this.appVersion;
    }

    /**
     * userService must be assigned before the crash callback runs, because the callback reads it.
     */
    public void init() {
        final Application application = XiaohuiApp.getApp();
        userService = UserService.getInstance();
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(application);
        try {
            // If the meta-data lookup throws, the channel stays unset and setup continues.
            strategy.setAppChannel(AppUtil.getMetaData(application, "UMENG_CHANNEL"));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Together with the next line this yields "4.9.7261008_official"; getAppVersion returns
        // null until init runs.
        appVersion = "4.9.7261008";
        appVersion = appVersion + "_" + "official";
        strategy.setAppVersion(appVersion);

        strategy.setUploadProcess(isMainProcess(application));

        strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
            @Override
            public synchronized Map<String, String> onCrashHandleStart(int i, String s, String s1, String s2) {
                LogUtils.e(TAG, String.format("onCrashHandleStart i=%d,s=%s,s1=%s,s2=%s", i, s, s1, s2));
                User currentUser = userService.getCurrentUser();
                Map<String, String> map = new LinkedHashMap<>();
                map.put("true_name", currentUser.getTrueName());
                // Appending "" turns the id into a String for the map.
                map.put("chat_server_id", currentUser.getChatServerId() + "");
                map.put("im_user", currentUser.getImUser());
                map.put("build_type", "release");
                map.put("x5crashInfo", WebView.getCrashExtraMessage(application));
                return map;

            }

            @Override
            public synchronized byte[] onCrashHandleStart2GetExtraDatas(int i, String s, String s1, String s2) {
                LogUtils.e(TAG, String.format("onCrashHandleStart2GetExtraDatas i=%d,s=%s,s1=%s,s2=%s", i, s, s1, s2));
                return super.onCrashHandleStart2GetExtraDatas(i, s, s1, s2);
            }
        });
        CrashReport.initCrashReport(application, "YOUR_BUGLY_APP_ID", false, strategy);
    }

    public void setBuglyUserId(String zenmetoId) {
        CrashReport.setUserId(zenmetoId);
    }

    public void postCatchedException(Throwable e) {
    }

    private static class Singleton {
        private static final BuglyManager INSTANCE = new BuglyManager();
    }

    public static boolean isMainProcess(Context context) {
        return isProcess(context, "");
    }

    /**
     * With suffix "push" the expected name becomes "<package>:push"; a blank suffix checks the
     * bare package name, and an empty current process name never matches.
     */
    public static boolean isProcess(Context context, String suffix) {
        String packageName = context.getPackageName();
        if (StringUtils.isNotBlank(suffix)) {
            packageName += (":" + suffix);
        }
        String currentProcessName = getCurrentProcessName(context);
        return packageName.equals(currentProcessName);
    }
}
