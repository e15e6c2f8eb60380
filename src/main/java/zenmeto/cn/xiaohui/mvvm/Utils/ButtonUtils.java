/*
 * Debounces clicks with one shared static timestamp: any call within 500 ms of the previous call
 * returns false, and refused calls still reset the timestamp.
 */
package zenmeto.cn.xiaohui.mvvm.Utils;

/**
 * 按钮点击工具类
 */
public class ButtonUtils {

    /**
     * 最后一次点击的时间
     */
    public static long lastClickTime;
    private static final long CLICK_PARDON = 500;

    /**
     * 是否可以点击
     */
    public static boolean isCanClick() {
        long currentTime = System.currentTimeMillis();
        long pardon = currentTime - lastClickTime;
        lastClickTime = currentTime;
        if (pardon < CLICK_PARDON) {
            return false;
        }
        return true;
    }
}
