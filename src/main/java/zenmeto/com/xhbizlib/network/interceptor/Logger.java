/*
 * Single-method callback for writing one message with a priority and tag.
 */
package zenmeto.com.xhbizlib.network.interceptor;

/**
 * <p>
 * 打印接口，同{@link android.util.Log}
 */

public interface Logger {
    void log(int priority, String tag, String msg);
}
