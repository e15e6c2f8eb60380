/*
 * Sets up logback programmatically: it clears the current logger context and attaches three
 * appenders to the root logger. One writes to logcat, one writes every event to daily files in
 * logDir, and one writes only ERROR events to daily files in errorLogDir. After wiring, configure
 * posts a cleanup job to a lazily started background HandlerThread. That job trims each directory
 * to its 30 newest .txt files. The thread and its Handler are static and shared, so repeated
 * configure calls reuse the same thread and queue another cleanup each time.
 */
package zenmeto.cn.xiaohui.log;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.android.LogcatAppender;
import ch.qos.logback.classic.encoder.PatternLayoutEncoder;
import ch.qos.logback.classic.filter.LevelFilter;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.rolling.RollingFileAppender;
import ch.qos.logback.core.rolling.TimeBasedRollingPolicy;
import ch.qos.logback.core.spi.FilterReply;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.slf4j.LoggerFactory;

public class LogbackConfig {

    /**
     * Created at most once under cleanerLock; cleanerHandler is bound to its looper and is
     * non-null once startCleanerThread returns.
     */
    private static HandlerThread cleanerThread;
    private static Handler cleanerHandler;
    private static final Object cleanerLock = new Object();

    private static void startCleanerThread() {
        // Double-checked: the outer test avoids locking on later calls, and the inner test stops
        // two racing callers from each starting a thread.
        if (cleanerThread == null) {
            synchronized (cleanerLock) {
                if (cleanerThread == null) {
                    cleanerThread = new HandlerThread("LogCleaner");
                    cleanerThread.start();
                    // getLooper() blocks until the started thread has prepared its looper, so the
                    // Handler is never built on a null looper.
                    cleanerHandler = new Handler(cleanerThread.getLooper());
                }
            }
        }
    }

    /**
     * Thirty matches the maxHistory given to both rolling policies, keeping the manual trim and
     * logback's own limit in agreement.
     */
    private static void cleanOldLogs(String logDir, String errorLogDir) {
        cleanOldFiles(logDir, 30);
        cleanOldFiles(errorLogDir, 30);
    }

    public static void cleanOldFiles(String dirPath, int keepCount) {
        File dir = new File(dirPath);
        if (!dir.exists() || !dir.isDirectory()) return;

        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }

        List<File> logFiles = new ArrayList<>();
        for (File f : files) {
            if (!f.isFile()) {
                continue;
            }
            // 仅处理 .txt 文件
            if (f.getName().endsWith(".txt")) {
                logFiles.add(f);
            }
        }

        if (logFiles.size() <= keepCount) {
            return; // 无需清理
        }

        // 按名称排序（文件名中的日期）
        Collections.sort(logFiles, new Comparator<File>() {
            @Override
            public int compare(File f1, File f2) {
                return f1.getName().compareTo(f2.getName());
            }
        });

        // 删除旧文件
        int removeCount = logFiles.size() - keepCount; // 需要删除的数量
        for (int i = 0; i < removeCount; i++) {
            File oldFile = logFiles.get(i);
            if (oldFile.exists()) {
                oldFile.delete(); // 静默删除，忽略结果
            }
        }
    }

    public static void configure(Context context, String logDir, String errorLogDir) {
        LoggerContext loggerContext = (LoggerContext) LoggerFactory.getILoggerFactory();
        // reset() drops previously attached appenders, so calling configure again does not
        // duplicate every line.
        loggerContext.reset();

        // 1. Logcat Appender
        LogcatAppender logcatAppender = new LogcatAppender();
        logcatAppender.setContext(loggerContext);

        PatternLayoutEncoder logcatEncoder = new PatternLayoutEncoder();
        logcatEncoder.setContext(loggerContext);
        // Logcat gets only the message; time, level and tag are omitted here.
        logcatEncoder.setPattern("%msg%n");
        logcatEncoder.start();
        logcatAppender.setEncoder(logcatEncoder);
        logcatAppender.start();

        // 2. InfoFile Appender (正常日志)
        RollingFileAppender<ILoggingEvent> infoFileAppender = new RollingFileAppender<>();
        infoFileAppender.setContext(loggerContext);

        TimeBasedRollingPolicy<ILoggingEvent> infoPolicy = new TimeBasedRollingPolicy<>();
        infoPolicy.setContext(loggerContext);
        // No explicit file is set, so the active file name comes from this pattern, one file per
        // day in logDir.
        infoPolicy.setFileNamePattern(logDir + File.separator + "%d{yyyyMMdd}.txt");
        infoPolicy.setMaxHistory(30);
        infoPolicy.setCleanHistoryOnStart(false); // 关闭自动清理，因为手动已处理
        // The policy needs its parent appender before start(), and must be started before the
        // appender itself starts.
        infoPolicy.setParent(infoFileAppender);
        infoPolicy.start();

        infoFileAppender.setRollingPolicy(infoPolicy);

        PatternLayoutEncoder infoEncoder = new PatternLayoutEncoder();
        infoEncoder.setContext(loggerContext);
        infoEncoder.setPattern("%d{yyyy-MM-dd HH:mm:ss.SSS} %-5level %logger{36} - %msg%n");
        infoEncoder.start();
        infoFileAppender.setEncoder(infoEncoder);
        // This appender has no filter, so ERROR events land in both the info file and the error
        // file.
        infoFileAppender.start();

        // 3. ErrorFile Appender (错误日志)
        RollingFileAppender<ILoggingEvent> errorFileAppender = new RollingFileAppender<>();
        errorFileAppender.setContext(loggerContext);

        TimeBasedRollingPolicy<ILoggingEvent> errorPolicy = new TimeBasedRollingPolicy<>();
        errorPolicy.setContext(loggerContext);
        errorPolicy.setFileNamePattern(errorLogDir + File.separator + "%d{yyyyMMdd}.txt");
        errorPolicy.setMaxHistory(30);
        errorPolicy.setCleanHistoryOnStart(false);
        errorPolicy.setParent(errorFileAppender);
        errorPolicy.start();

        errorFileAppender.setRollingPolicy(errorPolicy);

        PatternLayoutEncoder errorEncoder = new PatternLayoutEncoder();
        errorEncoder.setContext(loggerContext);
        errorEncoder.setPattern("%d{yyyy-MM-dd HH:mm:ss.SSS} %-5level %logger{36} - %msg%n");
        errorEncoder.start();
        errorFileAppender.setEncoder(errorEncoder);

        // ACCEPT on ERROR and DENY on anything else leaves the error directory holding only
        // error-level lines.
        LevelFilter levelFilter = new LevelFilter();
        levelFilter.setLevel(Level.ERROR);
        levelFilter.setOnMatch(FilterReply.ACCEPT);
        levelFilter.setOnMismatch(FilterReply.DENY);
        levelFilter.start();
        errorFileAppender.addFilter(levelFilter);

        errorFileAppender.start();

        Logger rootLogger = loggerContext.getLogger(Logger.ROOT_LOGGER_NAME);
        // DEBUG lets every level produced by LogUtils pass, including v() which logs at debug.
        rootLogger.setLevel(Level.DEBUG);

        rootLogger.addAppender(logcatAppender);
        rootLogger.addAppender(infoFileAppender);
        rootLogger.addAppender(errorFileAppender);

        startCleanerThread();
        // Runs on the cleaner thread so listing and deleting files does not block the caller of
        // configure.
        cleanerHandler.post(() -> cleanOldLogs(logDir, errorLogDir));
    }
}
