/*
 * Converts text to Hanyu Pinyin with Pinyin4j, one character at a time, in the chosen case and
 * without tone marks. Characters that have no reading are copied through with only their case
 * changed. Syllables are joined with no separator.
 */
package zenmeto.cn.xiaohui.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class Pinyin4jUtil {
    public static String getSpellPinYin(String text, boolean upperCase) {
        // Null gives an empty string rather than throwing. Leading and trailing whitespace is
        // trimmed before conversion.
        if (text == null) return "";
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(upperCase ? HanyuPinyinCaseType.UPPERCASE : HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder sb = new StringBuilder();
        for (char c : text.trim().toCharArray()) {
            String[] readings = null;
            try {
                readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination ignored) {
            }
            // For a character with several readings only the first is used, so each character
            // always maps to one spelling. A null array, returned for non-Chinese characters, or a
            // format error falls to the else branch. For example, "a中" in lowercase gives
            // "azhong".
            if (readings != null && readings.length > 0) {
                sb.append(readings[0]);
            } else {
                sb.append(upperCase ? Character.toUpperCase(c) : Character.toLowerCase(c));
            }
        }
        return sb.toString();
    }
}
