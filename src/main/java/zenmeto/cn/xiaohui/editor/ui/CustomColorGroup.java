/*
 * Fills a colour picker from layout attributes. When the hasExtraType flag is set, a fully
 * transparent swatch goes first, followed by one clickable square swatch for each doodle colour
 * from the shared editor instance, using the configured size and margin. The first doodle colour
 * is then checked.
 */
package zenmeto.cn.xiaohui.editor.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import zenmeto.cn.xiaohui.editor.PictureEditor;
import zenmeto.cn.xiaohui.editor.R;
import zenmeto.cn.xiaohui.editor.ui.widget.ColorGroup;
import zenmeto.cn.xiaohui.editor.ui.widget.ColorRadio;

public class CustomColorGroup extends ColorGroup {

    public CustomColorGroup(Context context) {
        this(context, null);
    }

    public CustomColorGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initColorRadios(context, attrs);
    }

    private void initColorRadios(Context context, AttributeSet attrs) {
        // When the view is created in code without attributes, no swatches are added at all.
        if (attrs == null) {
            return;
        }
        final TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.CustomColorGroup);
        boolean hasExtraType = a.getBoolean(R.styleable.CustomColorGroup_hasExtraType, false);
        // The typed array is recycled straight after the flag is read, since nothing else is
        // needed from it.
        a.recycle();

        int colorSize = getContext().getResources().getDimensionPixelSize(R.dimen.image_color);
        int colorMargin = getContext().getResources().getDimensionPixelSize(R.dimen.image_color_margin);

        if (hasExtraType) {
            addColorRadio(colorSize, colorMargin, 0x00000000);
        }
        int[] colors = PictureEditor.getInstance().getDoodleColors(getContext());
        for (int color : colors) {
            addColorRadio(colorSize, colorMargin, color);
        }
        // Checks the first doodle colour even when the transparent swatch comes before it; this
        // requires a non-empty colour array.
        setCheckColor(colors[0]);
    }

    private void addColorRadio(int colorSize, int colorMargin, int color) {
        ColorRadio colorRadio = new ColorRadio(getContext());
        colorRadio.setColor(color);
        colorRadio.setClickable(true);
        LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(colorSize, colorSize);
        lps.leftMargin = colorMargin;
        lps.rightMargin = colorMargin;
        lps.topMargin = colorMargin;
        lps.bottomMargin = colorMargin;
        addView(colorRadio, lps);
    }
}
