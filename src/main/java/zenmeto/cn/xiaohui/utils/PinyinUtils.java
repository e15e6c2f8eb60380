/*
 * Gives lowercase, tone-free pinyin of the text through Pinyin4jUtil, with no separators between
 * syllables.
 */
package zenmeto.cn.xiaohui.utils;

public class PinyinUtils {
    public static String getPingYin(String text) {
        return Pinyin4jUtil.getSpellPinYin(text, false);
    }
}
