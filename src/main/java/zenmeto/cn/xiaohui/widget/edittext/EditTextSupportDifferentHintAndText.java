/*
 * An AppCompatEditText that draws typed text in fake bold, leaves the hint shown on empty text at
 * normal weight, and lets callers give the hint its own size.
 */
package zenmeto.cn.xiaohui.widget.edittext;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.blankj.utilcode.util.SizeUtils;

/**
 * 支持不同hint与普通字号的editText
 */
public class EditTextSupportDifferentHintAndText extends AppCompatEditText {
    private static final String TAG = EditTextSupportDifferentHintAndText.class.getSimpleName();
    /**
     * Tracks whether fake bold is on, so the paint changes only when the text crosses between
     * empty and non-empty.
     */
    boolean boldApplied;

    public EditTextSupportDifferentHintAndText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (text.length() == 0) {
            if (boldApplied) {
                getPaint().setFakeBoldText(false);
                boldApplied = false;
            }
        } else {
            if (!boldApplied) {
                getPaint().setFakeBoldText(true);
                boldApplied = true;
            }
        }
    }

    /**
     * The size span covers the whole hint, so the hint takes this size while typed text keeps the
     * view's own text size. The call replaces any earlier hint.
     */
    public void setUserDefineHint(CharSequence hintContent, int hintSize) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(hintContent);
        //设置字体大小（hintSize单位为dp）
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(SizeUtils.dp2px(hintSize));
        ssb.setSpan(ass, 0, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setHint(ssb);
    }
}
