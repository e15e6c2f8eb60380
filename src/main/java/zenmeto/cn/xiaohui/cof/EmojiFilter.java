/*
 * Blocks text typed or pasted into an Android text field when it is an emoji. A static block fills
 * emojiSet once, when the class loads, with single-code-point strings taken from the listed ranges
 * and points. filter first checks the whole incoming text against that set, then falls back to
 * filterNickName, which runs a regex over surrogate-pair ranges. If either test returns the empty
 * string, the edit is dropped; otherwise the source text is returned as the replacement.
 */
package zenmeto.cn.xiaohui.cof;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

public class EmojiFilter implements InputFilter {
    /**
     * Holds each listed code point as its own String, so a lookup compares whole strings; only the
     * static block below fills it.
     */
    private static Set<String> emojiSet = new HashSet<>();

    static {
        // Ranges include both ends, and overlapping ranges do no harm because the set drops
        // duplicates.
        addCodePointRange(emojiSet, 0x1F601, 0x1F64F);
        addCodePointRange(emojiSet, 0x2702, 0x27B0);
        addCodePointRange(emojiSet, 0x1F680, 0x1F6C0);
        addCodePoint(emojiSet, 0x24C2);
        addCodePointRange(emojiSet, 0x1F170, 0x1F251);
        addCodePointRange(emojiSet, 0x1F600, 0x1F636);
        addCodePointRange(emojiSet, 0x1F681, 0x1F6C5);
        addCodePointRange(emojiSet, 0x1F30D, 0x1F567);
        addCodePoint(emojiSet, 0x1F004);
        addCodePoint(emojiSet, 0x1F0CF);
        addCodePointRange(emojiSet, 0x1F300, 0x1F30D);
        addCodePointRange(emojiSet, 0x1F5FB, 0x1F5FF);

        addCodePoint(emojiSet, 0xA9);   // ©
        addCodePoint(emojiSet, 0xAE);   // ®
        addCodePoint(emojiSet, 0x23);   // #

        addCodePoint(emojiSet, 0x203C);
        addCodePoint(emojiSet, 0x2049);

        addCodePoint(emojiSet, 0x20E3);
        addCodePoint(emojiSet, 0x2122);
        addCodePoint(emojiSet, 0x2139);
        addCodePointRange(emojiSet, 0x2194, 0x2199);
        addCodePointRange(emojiSet, 0x21A9, 0x21AA);
        addCodePointRange(emojiSet, 0x231A, 0x231B);
        addCodePointRange(emojiSet, 0x23E9, 0x23EC);
        addCodePoint(emojiSet, 0x23F0);
        addCodePoint(emojiSet, 0x23F3);
        addCodePointRange(emojiSet, 0x25AA, 0x25AB);
        addCodePointRange(emojiSet, 0x25FB, 0x25FE);
        addCodePointRange(emojiSet, 0x2600, 0x26FE);
        addCodePointRange(emojiSet, 0x2934, 0x2935);
        addCodePointRange(emojiSet, 0x2B05, 0x2B07);
        addCodePointRange(emojiSet, 0x2B1B, 0x2B1C);
        addCodePoint(emojiSet, 0x2B50);
        addCodePoint(emojiSet, 0x2B55);

        addCodePoint(emojiSet, 0x3030);
        addCodePoint(emojiSet, 0x303D);

        addCodePoint(emojiSet, 0x3297);
        addCodePoint(emojiSet, 0x3299);
    }

    private static void addCodePoint(Set<String> set, int codePoint) {
        if (set == null) {
            return;
        }
        // new String(int[], 0, 1) builds a string from one code point, giving two chars for points
        // above 0xFFFF, so entries match how those characters arrive in the source text.
        emojiSet.add(new String(new int[]{codePoint}, 0, 1));
    }

    private static void addCodePointRange(Set<String> set, int start, int end) {
        if (set == null) {
            return;
        }
        // An inverted range adds nothing and does not fail.
        if (start > end) {
            return;
        }
        for (int codePoint = start; codePoint <= end; codePoint++) {
            emojiSet.add(new String(new int[]{codePoint}, 0, 1));
        }
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Compares the whole source and ignores start and end, so this check only catches an edit
        // made of exactly one listed character; for example, typing "©" alone is rejected, while
        // "a©" goes on to the regex.
        if (emojiSet.contains(source.toString())) {
            return "";
        }
        return filterNickName(source);
    }

    public CharSequence filterNickName(CharSequence charSequence){
        // The three surrogate-pair classes cover U+1F000–U+1F3FF, U+1F400–U+1F7FF and
        // U+1F910–U+1F920, and one match anywhere in the text empties the whole edit; the pattern
        // is compiled again on every call.
        return Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\ud83e\udd10-\ud83e\udd20]",
                Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE).matcher(charSequence.toString()).find()?"":charSequence;//emoji
    }


    private class Scope {
        int start;
        int end;

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof Scope) {
                Scope scope = (Scope) obj;
                if (scope.start == start && scope.end == end) {
                    return true;
                }
            }
            return super.equals(obj);
        }
    }
}
