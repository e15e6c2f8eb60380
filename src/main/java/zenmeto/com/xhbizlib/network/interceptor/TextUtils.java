/*
 * Null-safe emptiness check: null and zero-length sequences both count as empty.
 */
package zenmeto.com.xhbizlib.network.interceptor;

/**
 * <p>
 * null安全的字符操作类
 */

class TextUtils {
    static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
