/*
 * Routes Logger calls to every registered LogAdapter that accepts the priority and tag. Each level
 * method funnels into the private log, which takes the pending per-thread tag, formats the message
 * and hands it to the synchronized public log. That method appends any throwable's stack trace,
 * replaces an empty text and offers the result to each adapter in the order added. A tag set with
 * t applies only to the next call on the same thread; for example, t("Net").d("a=%d", 5) logs
 * "a=5" under "Net", and a following d("x") logs under a null tag.
 */
package zenmeto.com.xhbizlib.utils.log;

import android.util.Log;

import com.orhanobut.logger.LogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.Printer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class XiaohuiPrinter implements Printer {
    private final List<LogAdapter> adapters = new ArrayList<>();
    /**
     * Holds the one-shot tag per thread, so tags set on different threads do not mix.
     */
    private final ThreadLocal<String> localTag = new ThreadLocal<>();

    @Override
    public void addAdapter(LogAdapter adapter) {
        adapters.add(adapter);
    }

    @Override
    public Printer t(String tag) {
        // A null tag leaves any tag set earlier on this thread in place.
        if (tag != null) localTag.set(tag);
        return this;
    }

    @Override
    public void d(String message, Object... args) {
        log(Logger.DEBUG, null, message, args);
    }

    @Override
    public void d(Object object) {
        // The object's text goes through with no arguments, so a '%' in it is never treated as a
        // format specifier; a null object logs as "null".
        log(Logger.DEBUG, null, String.valueOf(object));
    }

    @Override
    public void e(String message, Object... args) {
        e(null, message, args);
    }

    @Override
    public void e(Throwable throwable, String message, Object... args) {
        log(Logger.ERROR, throwable, message, args);
    }

    @Override
    public void w(String message, Object... args) {
        log(Logger.WARN, null, message, args);
    }

    @Override
    public void i(String message, Object... args) {
        log(Logger.INFO, null, message, args);
    }

    @Override
    public void v(String message, Object... args) {
        log(Logger.VERBOSE, null, message, args);
    }

    @Override
    public void wtf(String message, Object... args) {
        log(Logger.ASSERT, null, message, args);
    }

    @Override
    public void json(String json) {
        try {
            String trimmed = json == null ? "" : json.trim();
            // A leading '[' picks an array, anything else an object, pretty-printed with two-space
            // indents; null or blank input fails to parse and logs "Invalid Json" instead.
            d(trimmed.startsWith("[") ? new JSONArray(trimmed).toString(2) : new JSONObject(trimmed).toString(2));
        } catch (JSONException e) {
            e("Invalid Json");
        }
    }

    @Override
    public void xml(String xml) {
        d(xml);
    }

    @Override
    public synchronized void log(int priority, String tag, String message, Throwable throwable) {
        if (throwable != null) {
            // With message "fail" this becomes "fail : " followed by the stack trace; a null
            // message leaves only the stack trace.
            message = (message == null ? "" : message + " : ") + Log.getStackTraceString(throwable);
        }
        if (message == null || message.isEmpty()) message = "Empty/NULL log message";
        // Each adapter decides for itself, so one message can reach several outputs or none.
        for (LogAdapter adapter : adapters) {
            if (adapter.isLoggable(priority, tag)) adapter.log(priority, tag, message);
        }
    }

    @Override
    public void clearLogAdapters() {
        adapters.clear();
    }

    private void log(int priority, Throwable throwable, String msg, Object... args) {
        String tag = localTag.get();
        // Removing the tag here is what makes it last for a single call.
        localTag.remove();
        // Formatting runs only when arguments are given.
        log(priority, tag, args == null || args.length == 0 ? msg : String.format(msg, args), throwable);
    }
}
