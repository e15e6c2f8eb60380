/*
 * Limits an edit field by a weighted length, where each character in the range U+4E00 to U+9FA5
 * counts as two and every other char counts as one. As an InputFilter, it weighs the text that
 * stays after the edit plus the text being inserted. If the sum fits, the insertion is accepted.
 * Otherwise the longest prefix that fits is kept, and if none fits a toast is shown and the
 * insertion is rejected.
 */
package zenmeto.cn.xiaohui.audiovideocall;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import zenmeto.cn.xiaohui.cof.util.ToastUtil;

public class CharLengthFilter implements InputFilter {
    //最大长度，汉字按两个计算
    private int maxLength;
    //汉字正则表达式
    private String chineseCharRegex = "[\\u4e00-\\u9fa5]";

    public CharLengthFilter(int maxLength) {
        this.maxLength = maxLength;
    }

    /**
     * Counts matches of the one-character range pattern, compiling it again on every call; callers
     * add this count to length() so each such character weighs two.
     */
    private int countChineseChars(String str) {
        Pattern pattern = Pattern.compile(chineseCharRegex);
        Matcher matcher = pattern.matcher(str);
        int count = 0;
        while (matcher.find()) {
            count++;
        }
        return count;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        //返回结果 ""表示不输入 source表示原输入
        String keptDest = dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length()).toString();
        // keptDest is dest with the replaced span [dstart, dend) cut out, so text being replaced
        // by the insertion is not counted against the limit.
        int destLength = keptDest.length() + countChineseChars(keptDest);//原本已输入的字符长度
        int sourceLength = source.toString().length() + countChineseChars(source.toString());//现在要输入的字符长度
        int totalLength = destLength + sourceLength;
        if (totalLength > maxLength) {
            if (destLength < maxLength) {
                //i是可以输入的字符数   当前已有destLength maxLength是可填的字符总数  maxLength - destLength = 可以输入的字符数
                int i = 0;
                int showLength = 0;
                String tempStr;
                // Grows the prefix one char at a time until it reaches the limit; if a char
                // overshoots, i steps back and the loop ends because the sum is now above
                // maxLength. Example with maxLength 10: with 9 plain chars kept, inserting one
                // two-weight char gives 11, so i falls back to 0 and nothing is inserted; with 8
                // kept, the same char gives exactly 10 and is kept.
                while (showLength + destLength < maxLength) {
                    i++;
                    tempStr = source.subSequence(0, i).toString();
                    showLength = tempStr.toString().length() + countChineseChars(tempStr);
                    if (destLength + showLength > maxLength) {
                        i--;
                    }
                }
                if (i == 0) {
                    ToastUtil.getInstance().showToast("不能输入超过" + 14 + "个字");
                }
                //i是0 也就是不能输入 直接可以用""返回
                //i不是0 select i的长度
                return i != 0 ? source.subSequence(0, i).toString() : "";
            }
            // Reached when the kept text alone already fills the limit, so any insertion is
            // refused.
            ToastUtil.getInstance().showToast("不能输入超过" + 14 + "个字");
            return "";

        } else {
            // Returning source unchanged accepts the insertion exactly as typed.
            return source;
        }


    }
}
