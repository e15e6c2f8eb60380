/*
 * Adapts the Logger library's format step to the app's LogUtils. Each message is flattened onto
 * one line by replacing platform line separators with a <br> marker. It is then sent to the
 * LogUtils call that matches its priority, with the original tag. Priorities outside VERBOSE to
 * ERROR, such as ASSERT, are dropped. Instances come only from newBuilder().build(), which carries
 * no settings.
 */
package zenmeto.cn.xiaohui.system.log;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.Logger;

import zenmeto.cn.xiaohui.log.LogUtils;

public class LocalFormatStrategy implements FormatStrategy {

    private static final String lineSeparator = System.getProperty("line.separator");
    private static final String lineBreakMarker = " <br> ";
    private static final String separator = ",";

    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    private LocalFormatStrategy(@NonNull Builder builder) {

    }

    @Override
    public void log(int priority, @Nullable String onceOnlyTag, @NonNull String message) {
        String tag = onceOnlyTag;
        String msg = message;
        if (msg.contains(lineSeparator)) {
            // replaceAll reads the separator as a regex; "\n" or "\r\n" match literally, so "a\nb"
            // becomes "a <br> b".
            msg = msg.replaceAll(lineSeparator, lineBreakMarker);
        }
        switch (priority) {
            case Logger.VERBOSE:
                LogUtils.v(tag,msg);
                break;
            case Logger.DEBUG:
                LogUtils.d(tag,msg);
                break;
            case Logger.INFO:
                LogUtils.i(tag,msg);
                break;
            case Logger.WARN:
                LogUtils.w(tag,msg);
                break;
            case Logger.ERROR:
                LogUtils.e(tag,msg);
                break;
        }
    }

    /**
     * Builder used to build {@link LocalFormatStrategy} instances. This class should always be
     * used to instantiate objects of type {@link LocalFormatStrategy}.
     */
    public static final class Builder {

        private Builder() {
        }

        @NonNull
        public LocalFormatStrategy build(Context c) {
            return new LocalFormatStrategy(this);
        }
    }
}
