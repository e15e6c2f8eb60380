/*
 * Writes log lines to both logcat and files in a meeting_log directory. d, i, w and e prefix the
 * message with the caller's class, method and line, then pass a dated line with a level name to
 * writeLog. writeLog creates the shared Date, formatter and a DiskLogStrategy running on its own
 * HandlerThread the first time it runs. That first setup also starts a background sweep that
 * deletes log files whose timestamp in the name is past the cutoff.
 */
package zenmeto.cn.xiaohui.videomeeting.base.util;

import android.content.Context;
import android.os.Environment;
import android.os.HandlerThread;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import zenmeto.cn.xiaohui.videomeeting.base.VideoMeetingManager;

import org.json.JSONObject;

public class LogUtils {
    /**
     * These values equal android.util.Log's priorities (VERBOSE 2 through ASSERT 7), and
     * levelToString maps them to names.
     */
    public static final int LOG_VERBOSE = 2;
    public static final int LOG_DEBUG = 3;
    public static final int LOG_INFO = 4;
    public static final int LOG_WARN = LOG_INFO + 1;
    public static final int LOG_ERROR = LOG_WARN + 1;
    public static final int LOG_ASSERT = LOG_ERROR + 1;

    private static final String TAG="xhmeeting";

    private static final String SEPARATOR = ",";


    /**
     * Size limit given to the file writer: 2 * 1024 * 1024 = 2,097,152 bytes.
     */
    private static final int MAX_LOG_FILE_SIZE = 2 * 1024 * 1024;

    /**
     * initLogger creates these once. writeLog is synchronized, so only one thread at a time uses
     * the shared Date and the SimpleDateFormat, which is not thread-safe.
     */
    private static DiskLogStrategy diskLogStrategy;
    private static Date lastDate;
    private static SimpleDateFormat dateFormat;
    private static final String LINE_SEPARATOR = System.getProperty("line.separator");


    /**
     * log消息
     *
     * @param method
     * @param jsonObject
     */
    public static void printMessageToLog(String method, JSONObject jsonObject, boolean income) {
        // A null object logs nothing and "speak" messages are dropped. A longer payload keeps only
        // its first 512 characters, so a 2000-character JSON string is cut to characters 0..511.
        if (jsonObject != null) {
            if ("speak".equals(method)) return;
            String json = jsonObject.toString();
            int jsonlen = json.length();
            StringBuffer msgBuffer = new StringBuffer();
            if (income)
                msgBuffer.append("<-----:");
            else
                msgBuffer.append("----->:");
            msgBuffer.append("type=").append(method)
                    .append("  message=").append(jsonlen > 512 ? json.substring(0, 512) : json);
            i(TAG, msgBuffer.toString());
        }
    }

    public static void d(String tag,String msg)
    {
        // The "Class:method(N行):msg" text is built once and sent to logcat and to the file, so
        // both show the same line.
        String callerInfo=getCallerInfo()+":"+msg;
        Log.d(tag,callerInfo);
        writeLog(LOG_DEBUG,tag,callerInfo);
    }

    public static void i(String tag,String msg){
        String callerInfo=getCallerInfo()+":"+msg;
        Log.i(tag,callerInfo);
        writeLog(LOG_INFO,tag,callerInfo);
    }

    public static void w(String tag,String msg){
        String callerInfo=getCallerInfo()+":"+msg;
        Log.w(tag,callerInfo);
        writeLog(LOG_WARN,tag,callerInfo);
    }

    public static void e(String tag,String msg){
        String callerInfo=getCallerInfo()+":"+msg;
        Log.e(tag,callerInfo);
        writeLog(LOG_ERROR,tag,callerInfo);
    }

    /**
     * 获取caller信息
     * @return
     */
    private static String getCallerInfo(){
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        // The code reads element 4 because the frames before it belong to the stack-trace call and
        // to this class. A shallower stack gives an empty prefix instead of an index error.
        if(stackTrace.length<5) return "";
        StackTraceElement stackTraceElement = stackTrace[4];
        String clazzName= getSimpleName(stackTraceElement.getClassName());

        // Drops inner and anonymous class suffixes, so "Foo$1" becomes "Foo".
        if(clazzName.indexOf("$")>0) clazzName=clazzName.substring(0,clazzName.indexOf("$"));
        String callerInfo=clazzName+":"+stackTraceElement.getMethodName()+"("+stackTraceElement.getLineNumber()+"行)";

        return callerInfo;

    }

    public  static String getSimpleName(String fullName){
        // "a.b.Foo" returns "Foo". Null, a name with no dot, or a name whose only dot is at index
        // 0 comes back unchanged.
        if(fullName!=null&&fullName.indexOf(".")>0){
            return fullName.substring(fullName.lastIndexOf(".")+1);
        }else return fullName;
    }


    private static synchronized void writeLog(int level, String tag, String msg) {
        if (msg == null) {
            return;
        }

        initLogger();

        lastDate.setTime(System.currentTimeMillis());
        String date = dateFormat.format(lastDate);
        String levelString = levelToString(level);
        // The line takes the form "MM.dd HH:mm:ss.SSS,LEVEL,caller:msg" plus the platform line
        // separator.
        String log = date + SEPARATOR + levelString + SEPARATOR + msg + LINE_SEPARATOR;
        diskLogStrategy.log(level, tag, log);
    }

    /**
     * 如果未初始化日志相关的变量，进行初始化
     */
    private static void initLogger() {
        if (lastDate == null) {
            lastDate = new Date();
        }
        if (dateFormat == null) {
            dateFormat =
                    new SimpleDateFormat(
                            "MM.dd HH:mm:ss.SSS", Locale.UK);
        }
        if (diskLogStrategy == null) {
            String folder = getLogDir();
            File folderFile = new File(folder);
            if (!folderFile.exists()) {
                folderFile.mkdirs();
            }
            HandlerThread diskLogHandlerThread =
                    new HandlerThread("AndroidFileLogger." + folder);
            diskLogHandlerThread.start();
            DiskLogStrategy.WriteHandler writeHandler =
                    new DiskLogStrategy.WriteHandler(
                            diskLogHandlerThread.getLooper(), folder, MAX_LOG_FILE_SIZE);
            diskLogStrategy = new DiskLogStrategy(writeHandler);
            // This only runs when the strategy is first built, so expired files are swept once per
            // process.
            cleanOldLogsAsync(folder);
        }
    }

    private static void cleanOldLogsAsync(String folder) {
        ThreadUtils.runOnExecutor(() -> deleteExpiredLogs(folder));
    }

    private static void deleteExpiredLogs(String folder) {
        long currentTimeMs = System.currentTimeMillis();
        File[] files = new File(folder).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String fileName = file.getName();
            // The millisecond timestamp sits between the first "-" and the last "_", so "x-5000_1"
            // gives 5000. That part must be digits, or Long.valueOf throws and the remaining files
            // are not checked.
            int start = fileName.indexOf("-");
            int end = fileName.lastIndexOf("_");
            if (start > 0 && end > 0) {
                long fileTimeMs = Long.valueOf(fileName.substring(start + 1, end));
                long logPeriodMs = currentTimeMs - fileTimeMs;

                // about 10.3 days
                if (logPeriodMs > 889032704L) {
                    file.delete();
                }
            }
        }
    }

    public static String getLogDir() {
        // Base directory choice: with no context, the external storage root. If storage is
        // mounted, the app's external cache, or the storage root when that cache is null.
        // Otherwise, the internal cache.
        Context context = VideoMeetingManager.getInstance().getContext();
        String applicationCachePath;
        if (context == null) {
            applicationCachePath = Environment.getExternalStorageDirectory().getPath();
        } else {
            // SD卡可用时，返回 /sdcard/Android/data/<application package>/cache/
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File cacheDir = context.getExternalCacheDir();
                if (cacheDir == null) {
                    applicationCachePath = Environment.getExternalStorageDirectory().getPath();
                } else {
                    applicationCachePath = cacheDir.getPath();
                }
            } else {
                // SD卡不可用时，返回 /data/data/<application package>/cache
                applicationCachePath = context.getCacheDir().getPath();
            }
        }

        return applicationCachePath + File.separator + "meeting_log" + File.separator;
    }


    /**
     * Any value other than the six constants maps to "UNKNOWN".
     */
    private static String levelToString(int level) {
        switch (level) {
            case LOG_DEBUG:
                return "DEBUG";
            case LOG_VERBOSE:
                return "VERBOSE";
            case LOG_INFO:
                return "INFO";
            case LOG_WARN:
                return "WARN";
            case LOG_ERROR:
                return "ERROR";
            case LOG_ASSERT:
                return "ASSERT";
            default:
                return "UNKNOWN";
        }
    }
}
