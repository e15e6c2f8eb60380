/*
 * URL-encodes and decodes strings as UTF-8 and returns the input unchanged if the charset lookup
 * fails. For example, "a b&c" encodes to "a+b%26c". Decoding returns null or empty input as it is.
 */
package zenmeto.cn.xiaohui.xhnetlib.deprecated;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class StringUtils {

    public static String encodeURLToUTF8(String url) {
        try {
            return URLEncoder.encode(url, "utf8");
        } catch (UnsupportedEncodingException e) {
        }
        return url;
    }

    public static String decodeURLToUTF8(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        try {
            return URLDecoder.decode(url, "utf8");
        } catch (UnsupportedEncodingException e) {
        }
        return url;
    }
}
