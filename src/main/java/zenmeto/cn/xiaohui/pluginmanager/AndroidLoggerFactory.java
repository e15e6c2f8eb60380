/*
 * Supplies Shadow with loggers that write to Android's Log, one cached Logger per name, with that
 * name as the tag. getLogger checks a concurrent map first and otherwise races with putIfAbsent,
 * so every caller for a name ends up with the same instance. Each level method turns its call into
 * a level number (1 error through 5 trace) and a message, building the message with
 * MessageFormatter for the format variants. log() then picks the Log method, and every enabled
 * check returns true, so no level filtering happens here.
 */
package zenmeto.cn.xiaohui.pluginmanager;

import android.util.Log;

import com.tencent.shadow.core.common.ILoggerFactory;
import com.tencent.shadow.core.common.Logger;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Shadow,ILoggerFactory实现
 */
public class AndroidLoggerFactory implements ILoggerFactory {
    /**
     * Severity numbers, where lower is more severe. The literals passed to log() use the same
     * values.
     */
    private static final int TRACE_LEVEL = 5;
    private static final int DEBUG_LEVEL = 4;
    private static final int INFO_LEVEL = 3;
    private static final int WARN_LEVEL = 2;
    private static final int ERROR_LEVEL = 1;
    /**
     * Created when the class loads, and getInstance hands out this one object.
     */
    private static AndroidLoggerFactory instance = new AndroidLoggerFactory();
    /**
     * Maps a logger name to its logger and is shared by all threads calling getLogger.
     */
    private final ConcurrentMap<String, Logger> loggers = new ConcurrentHashMap<>();

    public static ILoggerFactory getInstance() {
        return instance;
    }

    public Logger getLogger(String name) {
        // Fast path that returns without writing to the map when the name was seen before.
        Logger logger = (Logger)this.loggers.get(name);
        if (logger != null) {
            return logger;
        } else {
            Logger newInstance = new AndroidLoggerFactory.IVLogger(name);
            // If another thread stored a logger for this name between the get and here, that one
            // wins and the new instance is dropped, so both callers return the same logger.
            Logger oldInstance = (Logger)this.loggers.putIfAbsent(name, newInstance);
            return oldInstance == null ? newInstance : oldInstance;
        }
    }

    /**
     * Inner class tied to the factory instance. Its name is fixed at creation and used as the tag
     * for every line it writes.
     */
    class IVLogger implements Logger {
        private String name;

        IVLogger(String name) {
            this.name = name;
        }

        /**
         * A level outside 1..5 matches no case and logs nothing. String.valueOf turns a null name
         * into the tag "null".
         */
        private void log(int level, String message, Throwable t) {
            switch(level) {
                case 1:
                    if (t == null) {
                        Log.e(String.valueOf(this.name), message);
                    } else {
                        Log.e(String.valueOf(this.name), message, t);
                    }
                    break;
                case 2:
                    if (t == null) {
                        Log.w(String.valueOf(this.name), message);
                    } else {
                        Log.w(String.valueOf(this.name), message, t);
                    }
                    break;
                case 3:
                    if (t == null) {
                        Log.i(String.valueOf(this.name), message);
                    } else {
                        Log.i(String.valueOf(this.name), message, t);
                    }
                    break;
                // Trace (5) shares Log.d with debug (4).
                case 4:
                case 5:
                    if (t == null) {
                        Log.d(String.valueOf(this.name), message);
                    } else {
                        Log.d(String.valueOf(this.name), message, t);
                    }
            }

        }

        /**
         * Plain-message variants skip formatting and pass the text through unchanged.
         */
        public void debug(String msg) {
            this.log(4, msg, null);
        }

        public void error(String msg) {
            this.log(1, msg, null);
        }

        public String getName() {
            return this.name;
        }

        public void info(String msg) {
            this.log(3, msg, null);
        }

        /**
         * All enabled checks return true, so callers that guard with them always build their
         * messages.
         */
        public boolean isDebugEnabled() {
            return true;
        }

        public boolean isErrorEnabled() {
            return true;
        }

        public boolean isInfoEnabled() {
            return true;
        }

        public boolean isTraceEnabled() {
            return true;
        }

        public boolean isWarnEnabled() {
            return true;
        }

        public void trace(String msg) {
            this.log(5, msg, null);
        }

        public void warn(String msg) {
            this.log(2, msg, null);
        }

        /**
         * Only the formatted message from the tuple is logged, with a null throwable.
         */
        public void debug(String format, Object obj) {
            FormattingTuple formattingTuple = MessageFormatter.format(format, obj);
            this.log(4, formattingTuple.getMessage(), null);
        }

        public void error(String format, Object obj) {
            FormattingTuple formattingTuple = MessageFormatter.format(format, obj);
            this.log(1, formattingTuple.getMessage(), null);
        }

        public void info(String format, Object obj) {
            FormattingTuple formattingTuple = MessageFormatter.format(format, obj);
            this.log(3, formattingTuple.getMessage(), null);
        }

        public void trace(String format, Object obj) {
            FormattingTuple formattingTuple = MessageFormatter.format(format, obj);
            this.log(5, formattingTuple.getMessage(), null);
        }

        public void warn(String format, Object obj) {
            FormattingTuple formattingTuple = MessageFormatter.format(format, obj);
            this.log(2, formattingTuple.getMessage(), null);
        }

        public void debug(String format, Object obj, Object obj2) {
            FormattingTuple formattingTuple = MessageFormatter.format(format, obj, obj2);
            this.log(4, formattingTuple.getMessage(), null);
        }

        public void error(String format, Object obj, Object obj2) {
            FormattingTuple formattingTuple = MessageFormatter.format(format, obj, obj2);
            this.log(1, formattingTuple.getMessage(), null);
        }

        public void info(String format, Object obj, Object obj2) {
            FormattingTuple formattingTuple = MessageFormatter.format(format, obj, obj2);
            this.log(3, formattingTuple.getMessage(), null);
        }

        public void trace(String format, Object obj, Object obj2) {
            FormattingTuple formattingTuple = MessageFormatter.format(format, obj, obj2);
            this.log(5, formattingTuple.getMessage(), null);
        }

        public void warn(String format, Object obj, Object obj2) {
            FormattingTuple formattingTuple = MessageFormatter.format(format, obj, obj2);
            this.log(2, formattingTuple.getMessage(), null);
        }

        /**
         * The array form covers any number of arguments. As above, only the message is passed on.
         */
        public void debug(String format, Object... args) {
            FormattingTuple formattingTuple = MessageFormatter.arrayFormat(format, args);
            this.log(4, formattingTuple.getMessage(), null);
        }

        public void error(String format, Object... args) {
            FormattingTuple formattingTuple = MessageFormatter.arrayFormat(format, args);
            this.log(1, formattingTuple.getMessage(), null);
        }

        public void info(String format, Object... args) {
            FormattingTuple formattingTuple = MessageFormatter.arrayFormat(format, args);
            this.log(3, formattingTuple.getMessage(), null);
        }

        public void trace(String format, Object... args) {
            FormattingTuple formattingTuple = MessageFormatter.arrayFormat(format, args);
            this.log(5, formattingTuple.getMessage(), null);
        }

        public void warn(String format, Object... args) {
            FormattingTuple formattingTuple = MessageFormatter.arrayFormat(format, args);
            this.log(2, formattingTuple.getMessage(), null);
        }

        /**
         * Throwable variants hand t to Log, so its stack trace is written along with the message.
         */
        public void debug(String msg, Throwable t) {
            this.log(4, msg, t);
        }

        public void error(String msg, Throwable t) {
            this.log(1, msg, t);
        }

        public void info(String msg, Throwable t) {
            this.log(3, msg, t);
        }

        public void trace(String msg, Throwable t) {
            this.log(5, msg, t);
        }

        public void warn(String msg, Throwable t) {
            this.log(2, msg, t);
        }
    }
}
