/*
 * Radio group of ColorRadio swatches that maps between the checked swatch and its color.
 */
package zenmeto.cn.xiaohui.editor.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RadioGroup;

public class ColorGroup extends RadioGroup {

    public ColorGroup(Context context) {
        super(context);
    }

    public ColorGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns white when nothing is checked, because the lookup of the unset checked id finds no
     * view.
     */
    public int getCheckColor() {
        ColorRadio radio = findViewById(getCheckedRadioButtonId());
        if (radio != null) {
            return radio.getColor();
        }
        return Color.WHITE;
    }

    public void setCheckColor(int color) {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            // Every child is cast to ColorRadio, so the group must hold only those views; if no
            // color matches, the current check is left as it is.
            ColorRadio v = (ColorRadio) getChildAt(i);
            if (v.getColor() == color) {
                v.setChecked(true);
                break;
            }
        }
    }
}
