package zenmeto.cn.xiaohui.utils;

/**
 * Comparator for first letters in pinyin indexes: it sorts case-insensitively and always puts '#'
 * last.
 */
public class OcPinYinUtil extends zenmeto.com.utils.OcPinYinUtil {
    public static int ocPinYinFirstLetterCompare(char c1, char c2) {
        if (c1 == c2) return 0;
        // For example, '#' against 'Z' gives 1, while 'a' against 'B' compares 'A' with 'B' and
        // gives a negative value.
        if (c1 == '#') return 1;
        if (c2 == '#') return -1;
        return Character.compare(Character.toUpperCase(c1), Character.toUpperCase(c2));
    }
}
