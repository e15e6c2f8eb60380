/*
 * Marks the user-agreement and privacy-policy titles inside a text as styled, clickable spans.
 * Each public method compiles the given pattern, scans sourceText for matches and places spans at
 * the matching offsets in the caller's SpannableStringBuilder. A click opens the matching URL in
 * CommonWebPageActivity. That activity is launched from the current top activity if there is one,
 * or else from the application context in a new task.
 */
package zenmeto.cn.xiaohui.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.lanvalor.xhcommonlib.utils.Cxt;
import com.lanvalor.xhcommonlib.utils.TopActivityUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.CommonWebPageActivity;
import zenmeto.cn.xiaohui.system.XiaohuiApp;

import static com.lanvalor.xhcommonlib.utils.CommonUtils.parseColor;

public class AgreementAndPrivacyUtils {

    public static final String USER_AGREEMENT_TITLE = "《用户协议》";
    public static final String PRIVACY_POLICY_TITLE = "《隐私声明》";
    public static final String USER_AGREEMENT_URL = "https://agreement.example/h5/agreement/userAgreement.html";
    public static final String PRIVACY_POLICY_URL = "https://agreement.example/h5/agreement/privacyPolicy.html";

    /**
     * Package-visible entry point that only delegates to startWebPage, so other classes in the
     * package can open a URL the same way the spans do.
     */
    static void openWebPage(String url){
        startWebPage(url);
    }
    /**
     * Each call returns a fresh span; on click it opens the privacy policy, and when drawn it
     * paints the text in the colorPrimary resource.
     */
    private static ClickableSpan createPrivacyPolicySpan() {
        return new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                openWebPage(PRIVACY_POLICY_URL);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Cxt.getColor(R.color.colorPrimary));
            }
        };
    }

    /**
     * Same as the privacy span but opens the user agreement URL.
     */
    private static ClickableSpan createUserAgreementSpan() {
        return new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                openWebPage(USER_AGREEMENT_URL);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Cxt.getColor(R.color.colorPrimary));
            }
        };
    }

    /**
     * Both branches pass the URL under the "url" extra and set "disableMore" to true for
     * CommonWebPageActivity.
     */
    private static void startWebPage( String url) {
        Activity topActivity = TopActivityUtils.getTopActivity();
        if (topActivity != null) {
            Intent intent = new Intent(topActivity, CommonWebPageActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("disableMore", true);
            topActivity.startActivity(intent);
        }else {
            // Starting an activity from the application context, outside any activity, requires
            // FLAG_ACTIVITY_NEW_TASK.
            Intent intent = new Intent(XiaohuiApp.getApp(), CommonWebPageActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("url", url);
            intent.putExtra("disableMore", true);
            XiaohuiApp.getApp().startActivity(intent);
        }
    }

    /**
     * 设置指定文本的前景色和点击事件
     *
     * @param sourceText       源文本内容。
     * @param compilePattern   要匹配的模式字符串。
     * @param spannableBuilder 用于设置文本样式的 SpannableStringBuilder。
     */
    public static void setClickSpan(CharSequence sourceText, String compilePattern, SpannableStringBuilder spannableBuilder) {
        // Empty text, an empty pattern or a null builder returns at once and leaves the builder
        // untouched.
        if (TextUtils.isEmpty(sourceText) || TextUtils.isEmpty(compilePattern) || spannableBuilder == null)
            return;
        // The title is compiled as a regular expression, so every occurrence in sourceText
        // matches, not only the first.
        Pattern pattern = Pattern.compile(compilePattern);
        Matcher matcher = pattern.matcher(sourceText);
        while (matcher.find()) {
            final int start = matcher.start();
            final int end = matcher.end();
            ClickableSpan spannable = null;
            // A span is chosen only when the pattern string exactly equals one of the two title
            // constants; any other pattern still matches text but adds no spans.
            switch (compilePattern) {
                case PRIVACY_POLICY_TITLE:
                    spannable = createPrivacyPolicySpan();
                    break;
                case USER_AGREEMENT_TITLE:
                    spannable = createUserAgreementSpan();
                    break;
            }
            // 设置匹配文字为超链接
            if (spannable != null) {
                // The start and end come from sourceText but are applied to spannableBuilder, so
                // the builder must hold that same text at the same offsets. EXCLUSIVE_EXCLUSIVE
                // keeps text inserted at either edge outside the span.
                spannableBuilder.setSpan(spannable, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // 设置匹配文字颜色为蓝色
                spannableBuilder.setSpan(new ForegroundColorSpan(parseColor("#4178ff")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

    }


    /**
     * 设置指定文本的前景色和点击事件
     *
     * @param sourceText       源文本内容。
     * @param compilePattern   要匹配的模式字符串。
     * @param spannableBuilder 用于设置文本样式的 SpannableStringBuilder。
     * @param foregroundColor  设置超链接指定文本颜色。
     */
    public static void setForegroundAndClickSpan(CharSequence sourceText, String
            compilePattern, SpannableStringBuilder spannableBuilder, String foregroundColor) {
        // foregroundColor must also be non-empty; it is parsed once per match by parseColor.
        if (TextUtils.isEmpty(sourceText) || TextUtils.isEmpty(compilePattern) || spannableBuilder == null || TextUtils.isEmpty(foregroundColor))
            return;
        Pattern pattern = Pattern.compile(compilePattern);
        Matcher matcher = pattern.matcher(sourceText);
        while (matcher.find()) {
            final int start = matcher.start();
            final int end = matcher.end();
            ClickableSpan spannable = null;
            switch (compilePattern) {
                case PRIVACY_POLICY_TITLE:
                    spannable = createPrivacyPolicySpan();
                    break;
                case USER_AGREEMENT_TITLE:
                    spannable = createUserAgreementSpan();
                    break;
            }
            // 设置匹配文字为超链接
            if (spannable != null) {
                spannableBuilder.setSpan(spannable, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // 设置匹配文字颜色为指定颜色
                spannableBuilder.setSpan(new ForegroundColorSpan(parseColor(foregroundColor)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

    }

    /**
     * 设置指定文本的前景色
     *
     * @param sourceText       源文本内容。
     * @param compilePattern   要匹配的模式字符串。
     * @param spannableBuilder 用于设置文本样式的 SpannableStringBuilder。
     * @param foregroundColor  指定文本颜色。
     */
    public static void setForegroundSpan(CharSequence sourceText, String
            compilePattern, SpannableStringBuilder spannableBuilder, String foregroundColor) {
        if (TextUtils.isEmpty(sourceText) || TextUtils.isEmpty(compilePattern) || spannableBuilder == null || TextUtils.isEmpty(foregroundColor))
            return;
        // Only color is applied here. Any pattern works, because no title check or click span is
        // involved.
        Pattern pattern = Pattern.compile(compilePattern);
        Matcher matcher = pattern.matcher(sourceText);
        while (matcher.find()) {
            final int start = matcher.start();
            final int end = matcher.end();
            spannableBuilder.setSpan(new ForegroundColorSpan(parseColor(foregroundColor)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

    }
}
