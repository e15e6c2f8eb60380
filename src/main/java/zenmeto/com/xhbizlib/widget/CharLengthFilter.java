/*
 * Input filter that caps text by a weighted length in which CJK ideographs count double, trimming
 * typed or pasted text to fit and showing a toast when nothing more fits.
 */
package zenmeto.com.xhbizlib.widget;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import zenmeto.cn.xiaohui.cof.util.ToastUtil;

public class CharLengthFilter implements InputFilter {
    private int maxLength;
    private String chineseCharRegex = "[\\u4e00-\\u9fa5]";

    public CharLengthFilter(int max){
        this.maxLength = max;
    }

    private int countChineseChars(String str){
        int count=0;
        Pattern pattern=Pattern.compile(chineseCharRegex);
        Matcher matcher=pattern.matcher(str);
        while (matcher.find()){
            count++;
        }
        return count;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Source is measured whole; dest is measured without the dstart..dend range it replaces. Each CJK
        // ideograph counts as 2, so "你好ab" is 6.
        String kept = dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length()).toString();
        int dlen =countChineseChars(kept)+ kept.length();// 已有的字符数量
        int slen =countChineseChars(source.toString())+ source.toString().length();// 新添加的字符数量

        if((dlen+slen)>maxLength){
            if (dlen >= maxLength){// 原内容已经超过了最大限制
                ToastUtil.getInstance().showToast("不能输入超过14个字");
                // Returning an empty string rejects the whole insertion.
                return "";
            }else {// 原内容没有超过最大限制
                int length =0;  //复制source内容字符长度
                int lastCount =0;  //复制复制到第几个字符
                // Grows a prefix of source one char at a time until it would overflow; the loop
                // ends because the full source already overflows. Example: max 6, kept "你好" (dlen
                // 4), source "abc": "ab" weighs 6 and "abc" weighs 7, so "ab" is returned.
                while (true){
                    lastCount ++;
                    String tempStr =source.subSequence(0,lastCount).toString();
                    length =tempStr.toString().length()+countChineseChars(tempStr);
                    if ((length +dlen)>maxLength){
                        lastCount -=1;
                        break;
                    }
                }
                if (lastCount ==0){
                    ToastUtil.getInstance().showToast("不能输入超过14个字");
                }
                // lastCount 0 means even the first char does not fit, so the input is dropped.
                return lastCount ==0?"":source.subSequence(0,lastCount).toString();
            }
        }else {
            return source;
        }
    }

}
