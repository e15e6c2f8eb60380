/*
 * Looks up a string resource through the context returned by Cxt.get().
 */
package zenmeto.cn.xiaohui.utils;

import androidx.annotation.StringRes;

import com.lanvalor.xhcommonlib.utils.Cxt;

public class CommonUtils {
    public static String getString(@StringRes int resId) {
        return Cxt.get().getString(resId);
    }
}
