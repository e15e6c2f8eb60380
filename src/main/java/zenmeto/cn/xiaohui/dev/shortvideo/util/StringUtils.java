/*
 * Adds isNotEmpty, the negation of the inherited isEmpty.
 */
package zenmeto.cn.xiaohui.dev.shortvideo.util;

public class StringUtils extends zenmeto.cn.xiaohui.utils.StringUtils {
    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }
}
