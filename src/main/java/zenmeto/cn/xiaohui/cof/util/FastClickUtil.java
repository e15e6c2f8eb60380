/*
 * Returns true when at least 500 ms have passed since the previous call. Every call, allowed or
 * not, resets the timer.
 */
package zenmeto.cn.xiaohui.cof.util;

public class FastClickUtil {
    private static final int MIN_CLICK_DELAY_TIME = 500;
    private static long lastClickTime;

    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean allowed = now - lastClickTime >= MIN_CLICK_DELAY_TIME;
        lastClickTime = now;
        return allowed;
    }
}
