/*
 * Immutable value for a text sticker: its text, its color and whether a background is drawn behind
 * it.
 */
package zenmeto.cn.xiaohui.editor.bean;

import android.text.TextUtils;

public class StickerText {
    private final String text;
    private final int color;
    private final boolean drawBackground;

    /**
     * Text stickers made this way draw no background.
     */
    public StickerText(String text, int color) {
        this(text, color, false);
    }

    public StickerText(String text, int color, boolean drawBackground) {
        this.text = text;
        this.color = color;
        this.drawBackground = drawBackground;
    }

    public String getText() {
        return text;
    }

    public int getColor() {
        return color;
    }

    public boolean isDrawBackground() {
        return drawBackground;
    }

    /**
     * True for null or zero-length text.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(text);
    }
}
