/*
 * Builds the device-specific guidance texts for auto-start and battery-setting dialogs. Each text
 * is a string resource with fixed character ranges set to bold. One shared singleton serves every
 * call, and the methods keep no state. Each text mixes hard-coded offsets near its start with one
 * range counted back from its end. The bold parts therefore line up with the text only while the
 * resource's wording and length stay as they are.
 */
package zenmeto.cn.xiaohui.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;

import zenmeto.cn.xiaohui.R;

public class SpannableStringUtils {
    /**
     * Created eagerly when the class loads. The class has no other fields, so sharing it across
     * threads carries no state.
     */
    private static SpannableStringUtils instance = new SpannableStringUtils();

    public static SpannableStringUtils getInstance() {
        return instance;
    }

    public SpannableString getHuaweiAutoRunSb(Context context) {
        String textStr = context.getResources().getString(R.string.dialog_auto_run_content_huawei);
        // Each range needs its own StyleSpan, because calling setSpan again with the same span
        // object moves it instead of adding a second bold range.
        StyleSpan boldStyleSpan0 = new StyleSpan(Typeface.BOLD);
        StyleSpan boldStyleSpan1 = new StyleSpan(Typeface.BOLD);
        StyleSpan boldStyleSpan2 = new StyleSpan(Typeface.BOLD);
        StyleSpan boldStyleSpan3 = new StyleSpan(Typeface.BOLD);
        SpannableString spannableString = new SpannableString(textStr);
        // Offsets count UTF-16 chars and the end is exclusive, so 3 to 6 bolds chars 3, 4 and 5.
        // setSpan throws IndexOutOfBoundsException if an end passes the text length, as a shorter
        // translation would cause.
        spannableString.setSpan(boldStyleSpan0, 3, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(boldStyleSpan1, 12, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(boldStyleSpan2, 28, 33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Bolds the final 16 chars; for a 60-char text that is 44 to 60.
        spannableString.setSpan(boldStyleSpan3, textStr.length() - 16, textStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public SpannableString getHuaweiBatteryPoliticSb(Context context) {
        String textStr = context.getResources().getString(R.string.dialog_battery_politic_content_huawei);
        StyleSpan boldStyleSpan0 = new StyleSpan(Typeface.BOLD);
        StyleSpan boldStyleSpan1 = new StyleSpan(Typeface.BOLD);
        StyleSpan boldStyleSpan2 = new StyleSpan(Typeface.BOLD);
        SpannableString spannableString = new SpannableString(textStr);
        // Same first range as the Huawei auto-run text; here 12 to 17 covers five chars.
        spannableString.setSpan(boldStyleSpan0, 3, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(boldStyleSpan1, 12, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Bolds the last 5 chars; for a 40-char text that is 35 to 40.
        spannableString.setSpan(boldStyleSpan2, textStr.length() - 5, textStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public SpannableString getOppoBatteryPoliticSb(Context context) {
        String textStr = context.getResources().getString(R.string.dialog_battery_politic_content_oppo);
        StyleSpan boldStyleSpan0 = new StyleSpan(Typeface.BOLD);
        StyleSpan boldStyleSpan1 = new StyleSpan(Typeface.BOLD);
        StyleSpan boldStyleSpan2 = new StyleSpan(Typeface.BOLD);
        SpannableString spannableString = new SpannableString(textStr);
        spannableString.setSpan(boldStyleSpan0, 3, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 16 to 28 bolds twelve chars, and the tail range is the last 8.
        spannableString.setSpan(boldStyleSpan1, 16, 28, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(boldStyleSpan2, textStr.length() - 8, textStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public SpannableString getVivoBatteryPoliticSb(Context context) {
        String textStr = context.getResources().getString(R.string.dialog_battery_politic_content_vivo);
        StyleSpan boldStyleSpan0 = new StyleSpan(Typeface.BOLD);
        StyleSpan boldStyleSpan1 = new StyleSpan(Typeface.BOLD);
        StyleSpan boldStyleSpan2 = new StyleSpan(Typeface.BOLD);
        SpannableString spannableString = new SpannableString(textStr);
        spannableString.setSpan(boldStyleSpan0, 3, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(boldStyleSpan1, 16, 23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The tail range is the last 9 chars, for example 41 to 50 in a 50-char text.
        spannableString.setSpan(boldStyleSpan2, textStr.length() - 9, textStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
