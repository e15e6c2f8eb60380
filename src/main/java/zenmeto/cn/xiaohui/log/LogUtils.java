/*
 * Provides static Android logging helpers that send tagged messages through SLF4J, with init
 * handing setup to LogbackConfig. Each public log call builds a message, caps its length and adds
 * a thread prefix. Empty results are dropped, and the call then fetches a logger named after the
 * tag. Debug, info, warn and verbose messages are capped at MAX_SHORT_LENGTH. Error messages, and
 * warnings that carry a Throwable, get the larger MAX_LONG_LENGTH cap because stack traces are
 * appended. No state is shared between calls beyond the constants.
 */
package zenmeto.cn.xiaohui.log;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LogUtils {

    // 短消息长度上限（字符）
    private static final int MAX_SHORT_LENGTH = 2048;
    // 长消息长度上限（字符）
    private static final int MAX_LONG_LENGTH = 4096;

    /**
     * 构建短消息前缀+内容
     */
    private static String buildShortMessage(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return "";
        }
        // The cap applies before the thread prefix is added, so the returned string can exceed
        // MAX_SHORT_LENGTH by the prefix length; a 3000-char message on the main thread becomes
        // 2048 chars plus "1-", 2050 in all.
        if (msg.length() > MAX_SHORT_LENGTH) {
            msg = msg.substring(0, MAX_SHORT_LENGTH);
        }
        return getThreadPrefix() + msg;
    }

    /**
     * 构建长消息前缀+内容
     */
    private static String buildLongMessage(String msg) {
        // Empty or null input returns "" so callers skip logging entirely rather than emit a bare
        // prefix.
        if (TextUtils.isEmpty(msg)) {
            return "";
        }
        if (msg.length() > MAX_LONG_LENGTH) {
            msg = msg.substring(0, MAX_LONG_LENGTH);
        }
        return getThreadPrefix() + msg;
    }

    /**
     * 获取线程前缀：主线程为"1-"，其他线程为"{threadId}-"
     */
    private static String getThreadPrefix() {
        // On threads without a Looper, myLooper() returns null and so never equals the main
        // looper, sending them to the id branch.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            return "1-";
        }

        long id = Thread.currentThread().getId();
        return id + "-";
    }

    /**
     * 处理空标签
     */
    public static String getSafeTag(String tag) {
        // The tag becomes the SLF4J logger name, which the file encoder prints as %logger{36}, so
        // a null tag appears there as the literal fallback.
        return tag == null ? "LogTagNull" : tag;
    }

    public static void crash(String tag, String msg) {
        e(tag, msg);
    }

    public static void d(String tag, String msg) {
        String message = buildShortMessage(msg);
        if (!TextUtils.isEmpty(message)) {
            Logger logger = LoggerFactory.getLogger(getSafeTag(tag));
            logger.debug(message);
        }
    }

    public static void e(String tag, String msg) {
        String message = buildLongMessage(msg);
        if (!TextUtils.isEmpty(message)) {
            Logger logger = LoggerFactory.getLogger(getSafeTag(tag));
            logger.error(message);
        }
    }

    /**
     * 拼接异常及其堆栈；内存不足时退回为异常的 toString()
     */
    private static String stackTraceToString(Throwable throwable) {
        try {
            if (throwable == null) {
                return "";
            }

            // Builds the same "\tat " layout as printStackTrace for this throwable's own frames.
            StringBuilder txt = new StringBuilder(throwable.toString());
            String lineSeparator = "\n";
            txt.append(lineSeparator);
            StackTraceElement[] stackTrace = throwable.getStackTrace();

            for (StackTraceElement item : stackTrace) {
                txt.append("\tat ").append(item).append(lineSeparator);
            }

            return txt.toString();
        } catch (OutOfMemoryError e) {
            return throwable.toString();
        }
    }

    public static void flush() {
    }

    public static void i(String tag, String msg) {
        String message = buildShortMessage(msg);
        if (!TextUtils.isEmpty(message)) {
            Logger logger = LoggerFactory.getLogger(getSafeTag(tag));
            logger.info(message);
        }
    }

    /**
     * Must run before messages reach the logcat and file appenders set up in
     * LogbackConfig.configure.
     */
    public static void init(Context context, String logDir, String errorLogDir) {
        LogbackConfig.configure(context, logDir, errorLogDir);
    }

    public static void v(String tag, String msg) {
        String message = buildShortMessage(msg);
        if (!TextUtils.isEmpty(message)) {
            Logger logger = LoggerFactory.getLogger(getSafeTag(tag));
            // Verbose has no separate SLF4J level here, so it is written at debug and is
            // indistinguishable from d() in the output.
            logger.debug(message);
        }
    }

    public static void w(String tag, String msg) {
        String message = buildShortMessage(msg);
        if (!TextUtils.isEmpty(message)) {
            Logger logger = LoggerFactory.getLogger(getSafeTag(tag));
            logger.warn(message);
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        // A null tr yields "", leaving msg plus "\n", which is not empty and is still logged; a
        // null msg is concatenated as the text "null".
        String message = msg + "\n" + stackTraceToString(tr);
        message = buildLongMessage(message);
        if (!TextUtils.isEmpty(message)) {
            Logger logger = LoggerFactory.getLogger(getSafeTag(tag));
            logger.error(message);
        }
    }

    public static void w(String tag, String msg, Throwable tr) {
        String message = msg + "\n" + stackTraceToString(tr);
        message = buildLongMessage(message);
        if (!TextUtils.isEmpty(message)) {
            Logger logger = LoggerFactory.getLogger(getSafeTag(tag));
            logger.warn(message);
        }
    }

    public static void e(String tag, Throwable tr) {
        // Unlike the two-argument form, a null tr here produces "" and the call logs nothing.
        String message = stackTraceToString(tr);
        message = buildLongMessage(message);
        if (!TextUtils.isEmpty(message)) {
            Logger logger = LoggerFactory.getLogger(getSafeTag(tag));
            logger.error(message);
        }
    }

    public static void w(String tag, Throwable tr) {
        String message = stackTraceToString(tr);
        message = buildLongMessage(message);
        if (!TextUtils.isEmpty(message)) {
            Logger logger = LoggerFactory.getLogger(getSafeTag(tag));
            logger.warn(message);
        }
    }
}
