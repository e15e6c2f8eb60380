/*
 * Turns plain or HTML text into spans for TextViews: keyword matches get a foreground color, and
 * links get clickable spans that open an in-app web page through ARouter. matchHighlightAndHtml
 * builds and returns a SpannableString. Both setContentLink overloads first parse HTML into the
 * TextView, then rebuild the text in a SpannableStringBuilder and set it back. Keys pass through
 * escapeRegexChars before compiling, so highlights match the key as literal text. The overload
 * that takes a MainMessageBean also makes the text around links open that message's notice detail.
 */
package zenmeto.cn.xiaohui.cof.util;

import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import zenmeto.cn.xiaohui.cof.ben.MainMessageBean;

import org.jetbrains.annotations.NotNull;

public class KeywordUtil {
    final static String URL_REGEX = "(http(s)?://)?www.[\\w-]([\\w-./?%&=]*)?"; // http://www.baidu.com

    /**
     * Prefixes each regex metacharacter with a backslash. Backslash is first in the list, so
     * backslashes added for later characters are not doubled again. Null or empty input is
     * returned unchanged.
     */
    private static String escapeRegexChars(String line) {
        if (!TextUtils.isEmpty(line)) {
            String[] metaChar = {"\\", "$", "(", ")", "*", "+", ".", "[", "]", "?", "^", "{", "}", "|"};
            for (String meta : metaChar) {
                if (line.contains(meta)) {
                    line = line.replace(meta, "\\" + meta);
                }
            }
        }
        return line;
    }

    private static void openWebUrl(View view, String url) {
        ARouter.getInstance().build("/h5/webview")
                .withString("url", url)
                .navigation();

    }

    private static void openWebUrlFromSpan(View view, String url) {
        ARouter.getInstance().build("/h5/webview")
                .withString("url", url)
                .navigation();

    }

    /**
     * The containment check runs on the escaped forms of both strings, so both sides carry the
     * same escaping. An empty key or no occurrence returns the text without spans. Each URL found
     * gets a CustomClickUrlSpan routed to openWebUrl plus an underline, and clickableSpan is set
     * on the stretch between the previous URL and this one. Any exception is swallowed, and sp is
     * returned with whatever spans were already set.
     */
    public static SpannableString matchHighlightAndHtml(
            final int color, String text, String key, ClickableSpan clickableSpan) {
        SpannableString sp = new SpannableString(text);
        key = escapeRegexChars(key);
        String escapedText = escapeRegexChars(text);
        if (!escapedText.contains(key) || TextUtils.isEmpty(key)) {
            return sp;
        }
        try {
            Pattern patternUrl = Pattern.compile(URL_REGEX);
            Matcher matcherUrl = patternUrl.matcher(sp);
            int start = 0;
            int end = 0;
            int lastEnd = 0;
            while (matcherUrl.find()) {
                start = matcherUrl.start();
                end = matcherUrl.end();
                CustomClickUrlSpan clickUrlSpan = new CustomClickUrlSpan(
                        matcherUrl.group(),
                        (view, url) -> openWebUrl(view, url));

                sp.setSpan(clickableSpan, lastEnd, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sp.setSpan(clickUrlSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sp.setSpan(
                        new UnderlineSpan(),
                        start,
                        end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                lastEnd = end;
            }

            // key was escaped above, so these matches are literal occurrences.
            Pattern pattern = Pattern.compile(key);
            Matcher matcher = pattern.matcher(sp);
            while (matcher.find()) {
                start = matcher.start();
                end = matcher.end();
                sp.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
        }
        return sp;
    }

    /**
     * 资讯详情处理 文本 html标签 关键词高亮
     *
     * @param text
     * @param key
     */
    public static void setContentLink(final TextView text, final MainMessageBean messageBean, String key, final int color) {
        CharSequence temp;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Newlines become <br/> and spaces outside tags become &nbsp; so that the HTML parse
            // keeps line breaks and runs of spaces.
            temp = Html.fromHtml(messageBean.getContent().replace("\n", "<br/>").replaceAll(" (?![^<]*>)", "&nbsp;"), Html.FROM_HTML_MODE_LEGACY);
        } else {
            temp = Html.fromHtml(messageBean.getContent().replace("\n", "<br/>").replaceAll(" (?![^<]*>)", "&nbsp;"));
        }
        text.setText(temp);
        // Link rewriting happens only when the TextView holds a Spannable; otherwise the parsed
        // HTML stays as set.
        CharSequence spanText = text.getText();
        if (spanText instanceof Spannable) {
            int end = spanText.length();
            Spannable sp = (Spannable) text.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            int cur = 0;
            SpannableStringBuilder ssb = new SpannableStringBuilder(spanText);
            // Removes every span from the copy, including HTML styling and the original URLSpans,
            // so only the spans added below remain. Offsets are still read from sp.
            ssb.clearSpans();
            for (URLSpan url : urls) {
                CustomClickUrlSpan myURLSpan = new CustomClickUrlSpan(
                        url.getURL(),
                        (view, link) -> openWebUrlFromSpan(view, link));
                int start = sp.getSpanStart(url);
                int endTh = sp.getSpanEnd(url);
                // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
                ssb.setSpan(myURLSpan, start, endTh, 33);

                ClickableSpan clickableSpan = new ClickableSpan() {

                    @Override
                    public void updateDrawState(@NotNull TextPaint ds) {
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(@NonNull View widget) {
                        ARouter.getInstance().build("/noticeboard/NoticeDetailActivity")
                                .withInt("infoType", 3)
                                .withString("commentId", messageBean.getId())
                                .navigation();
                    }
                };
                // The text from the end of the previous link (or from 0 for the first link) up to
                // this link opens the notice detail for this message, with infoType 3.
                ssb.setSpan(clickableSpan, cur, start, 33);

                cur = endTh;
            }
            // After the loop, cur is the end of the last link. The remaining text gets the same
            // detail-opening span, which ends one character before the length.
            if (cur < ssb.length() - 1) {
                ClickableSpan clickableSpan = new ClickableSpan() {

                    @Override
                    public void updateDrawState(@NotNull TextPaint ds) {
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(@NonNull View view) {
                        ARouter.getInstance().build("/noticeboard/NoticeDetailActivity")
                                .withInt("infoType", 3)
                                .withString("commentId", messageBean.getId())
                                .navigation();
                    }

                };
                ssb.setSpan(clickableSpan, cur, ssb.length() - 1, 33);
            }

            // Here the key is escaped before compiling, so it matches literally.
            Pattern p = Pattern.compile(escapeRegexChars(key));
            // Matches run on sp, which holds the same characters as ssb, so the offsets carry over
            // to ssb.
            Matcher m = p.matcher(sp);
            int start = 0;
            int endTh = 0;
            while (!TextUtils.isEmpty(key) && m.find()) {
                start = m.start();
                endTh = m.end();
                ssb.setSpan(new ForegroundColorSpan(color), start, endTh, 33);
            }
            text.setText(ssb);
        }
    }

    /**
     * Reads the TextView's current text as a plain string, turns newlines and every space into
     * HTML, reparses it, and colors literal key matches. An empty key only reparses.
     */
    public static void setContentLink(final TextView text, String key, final int color) {
        CharSequence temp;
        temp = text.getText().toString();
        temp = temp.toString().replace("\n", "<br/>").replace(" ", "&nbsp;");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            text.setText(Html.fromHtml(temp.toString(), Html.FROM_HTML_MODE_LEGACY));
        } else {
            text.setText(Html.fromHtml(temp.toString()));
        }
        CharSequence spanText = text.getText();
        SpannableStringBuilder ssb = new SpannableStringBuilder(spanText);
        if (!TextUtils.isEmpty(key)) {
            Pattern p = Pattern.compile(escapeRegexChars(key));
            Matcher m = p.matcher(spanText);
            int start = 0;
            int endTh;
            while (m.find()) {
                start = m.start();
                endTh = m.end();
                ssb.setSpan(
                        new ForegroundColorSpan(color),
                        start,
                        endTh,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        text.setText(ssb);
    }
}
