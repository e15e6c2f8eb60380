/*
 * Package-private helper that treats null and zero-length sequences alike as empty;
 * Builder.resolveTag uses it.
 */
package com.lanvalor.xhcommonlib.interceptor;

class TextUtils {
    TextUtils() {
    }

    static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
