package zenmeto.cn.xiaohui.common;

/**
 * The app's SharedPreferences helper ("share_data"); the same store and methods as the biz library's.
 */
public final class SPUtils extends zenmeto.com.xhbizlib.utils.SPUtils {
    private SPUtils() {
    }
}
