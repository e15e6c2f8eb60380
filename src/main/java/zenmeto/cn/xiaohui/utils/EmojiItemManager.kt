/*
 * Turns bracketed Chinese emoji tokens such as "[笑脸]" into inline images, using one fixed list of
 * EmojiItemBean entries as the source. The lazily compiled regex is an alternation of each entry's
 * chineseText. replace looks every match up in the same list to find its drawable.
 * containEmojiExpress and matchEmojiExpress only test text against that regex.
 */
package zenmeto.cn.xiaohui.utils

import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.widget.TextView
import com.lanvalor.xhcommonlib.utils.Cxt
import zenmeto.cn.xiaohui.R
import java.util.regex.Pattern

object EmojiItemManager {
    /**
     * Compiled on first use, which also builds the emoji list; later calls reuse the same Pattern.
     */
    private val emojiPattern by lazy { buildPattern() }
    /**
     * Held as a Lazy object rather than a delegate, so readers go through getEmojiList, which
     * unwraps value.
     */
    private val emojiList = lazy {
        listOf(
                EmojiItemBean(R.drawable.emoji_1, "[笑脸]", "U+1F601"),
                EmojiItemBean(R.drawable.emoji_2, "[破涕大笑]", "U+1F602"),
                EmojiItemBean(R.drawable.emoji_3, "[擦汗]", "U+1F605"),
                EmojiItemBean(R.drawable.emoji_4, "[笑不露眼]", "U+1F606"),
                EmojiItemBean(R.drawable.emoji_5, "[眨眼]", "U+1F609"),
                EmojiItemBean(R.drawable.emoji_6, "[微笑]", "U+1F60A"),
                EmojiItemBean(R.drawable.emoji_7, "[吐舌]", "U+1F60B"),
                EmojiItemBean(R.drawable.emoji_8, "[释然]", "U+1F60C"),
                EmojiItemBean(R.drawable.emoji_9, "[爱了]", "U+1F60D"),
                EmojiItemBean(R.drawable.emoji_10, "[就这]", "U+1F60F"),
                EmojiItemBean(R.drawable.emoji_11, "[没懂]", "U+1F612"),
                EmojiItemBean(R.drawable.emoji_12, "[汗]", "U+1F613"),
                EmojiItemBean(R.drawable.emoji_13, "[沉思]", "U+1F614"),
                EmojiItemBean(R.drawable.emoji_14, "[困惑]", "U+1F616"),
                EmojiItemBean(R.drawable.emoji_15, "[飞吻]", "U+1F618"),
                EmojiItemBean(R.drawable.emoji_16, "[亲亲]", "U+1F61A"),
                EmojiItemBean(R.drawable.emoji_17, "[开玩笑]", "U+1F61C"),
                EmojiItemBean(R.drawable.emoji_18, "[调皮]", "U+1F61D"),
                EmojiItemBean(R.drawable.emoji_19, "[沮丧]", "U+1F61E"),
                EmojiItemBean(R.drawable.emoji_20, "[生气]", "U+1F620"),
                EmojiItemBean(R.drawable.emoji_21, "[发怒]", "U+1F621"),
                EmojiItemBean(R.drawable.emoji_22, "[落泪]", "U+1F622"),
                EmojiItemBean(R.drawable.emoji_23, "[惊恐]", "U+1F628"),
                EmojiItemBean(R.drawable.emoji_24, "[疲惫]", "U+1F629"),
                EmojiItemBean(R.drawable.emoji_25, "[睡了]", "U+1F62A"),
                EmojiItemBean(R.drawable.emoji_26, "[哭了]", "U+1F62D"),
                EmojiItemBean(R.drawable.emoji_27, "[尴尬]", "U+1F630"),
                EmojiItemBean(R.drawable.emoji_28, "[惊吓]", "U+1F631"),
                EmojiItemBean(R.drawable.emoji_29, "[害羞]", "U+1F633"),
                EmojiItemBean(R.drawable.emoji_30, "[OK]", "U+1F44C"),
                EmojiItemBean(R.drawable.emoji_31, "[点赞]", "U+1F44D"),
                EmojiItemBean(R.drawable.emoji_32, "[比耶]", "U+90001"),
                EmojiItemBean(R.drawable.emoji_33, "[握手]", "U+90002"),
                EmojiItemBean(R.drawable.emoji_34, "[鼓掌]", "U+90003"),
                EmojiItemBean(R.drawable.emoji_35, "[抱拳]", "U+90004"),
                EmojiItemBean(R.drawable.emoji_36, "[红包]", "U+90005"),
                EmojiItemBean(R.drawable.emoji_37, "[祝贺]", "U+1F389"),
                EmojiItemBean(R.drawable.emoji_38, "[蛋糕]", "U+1F382"),
                EmojiItemBean(R.drawable.emoji_39, "[doge]", "U+90006")
        )
    }

    fun getEmojiList() = emojiList.value

    private fun buildPattern(): Pattern {
        // Quoting makes the square brackets match literally instead of forming a character class;
        // two entries would give (\Q[笑脸]\E|\Q[破涕大笑]\E), a single group of alternatives.
        return Pattern.compile(getEmojiList().map { Pattern.quote(it.chineseText) }.joinToString("|", "(", ")") { it })
    }

    @JvmName("emojiPatternOrBuild") private fun getEmojiPattern() = emojiPattern

    /**
     * 是否包含表情
     */
    fun containEmojiExpress(text: CharSequence): Boolean {
        // find succeeds on a token anywhere, so "hi[微笑]" gives true, while empty text or a bracket
        // word not in the list gives false.
        return getEmojiPattern().matcher(text).find()
    }

    /**
     * 是否全部是表情
     */
    fun matchEmojiExpress(text: CharSequence): Boolean {
        // The single alternation is repeated, so the whole text must be one or more tokens. "[笑脸]"
        // and "[笑脸][笑脸]" both match.
        return Pattern.compile("(?:" + getEmojiPattern().pattern() + ")+").matcher(text).matches()
    }

    fun replace(text: CharSequence, view: TextView?): CharSequence {
        // The view's text size is in pixels, so the image matches the surrounding glyphs; without
        // a view the size falls back to the dp15 dimension, and both calls draw at offset 0,0.
        return if (view != null) replace(text, 0, 0, view.textSize.toInt())
        else replace(text, 0, 0, Cxt.getRes().getDimension(R.dimen.dp15).toInt())
    }

    fun replace(text: CharSequence, left: Int, top: Int, size: Int): CharSequence {
        try {
            // Spans go onto a copy holding the same characters, so matcher offsets taken from the
            // original text line up with it.
            val op = SpannableStringBuilder(text)
            val matcher = getEmojiPattern().matcher(text)
            while (matcher.find()) {
                val emojiText = matcher.group()
                // A match is looked up by exact equality; a match with no entry or no drawable is
                // skipped and stays plain text.
                val resId = getEmojiList().firstOrNull { it.chineseText == emojiText }?.resourceId
                        ?: continue
                val drawable: Drawable = Cxt.getRes().getDrawable(resId) ?: continue
                // The bounds are a square of side size at left, top; left 0, top 0 and size 45
                // give 0,0 to 45,45.
                drawable.setBounds(left, top, size + left, size + top)
                val span = VerticalImageSpan(drawable)
                // Exclusive ends keep characters typed right before or after the token out of the
                // image span.
                op.setSpan(span, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            return op
        } catch (e: Exception) {
            // Any failure drops all spans and returns the input unchanged.
            return text
        }
    }
}
