/*
 * Returns true only when at least 2500 ms have passed since the previous call; every call, true or
 * false, resets the shared static timestamp.
 */
package zenmeto.cn.xiaohui.utils;

public class ClickTimeUtil {
    private static final int MIN_CLICK_INTERVAL=2500;
    private static long lastClickTime;

    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        boolean flag;
        if ((currentTime - lastClickTime) >= MIN_CLICK_INTERVAL){
            flag = true;
        } else {
            flag = false;
        }
        lastClickTime = currentTime;
        return flag;
    }
}
