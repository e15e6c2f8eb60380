/*
 * Builds a StateListDrawable from drawable resource ids for the pressed, focused, disabled and
 * default states; passing -1 for an id leaves that state out.
 */
package zenmeto.cn.xiaohui.utils;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;

import androidx.core.content.ContextCompat;

public class SelectorUtils {
    public static StateListDrawable newSelector(Context context, int normal, int pressed, int focused, int unable) {
        StateListDrawable selector = new StateListDrawable();
        // StateListDrawable picks the first entry whose states match, so order matters. Pressed
        // and focused both require enabled, and disabled comes next. The empty-state default is
        // added last because it matches everything and would otherwise hide the other entries.
        if (pressed != -1) selector.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, ContextCompat.getDrawable(context, pressed));
        if (focused != -1) selector.addState(new int[]{android.R.attr.state_focused, android.R.attr.state_enabled}, ContextCompat.getDrawable(context, focused));
        if (unable != -1) selector.addState(new int[]{-android.R.attr.state_enabled}, ContextCompat.getDrawable(context, unable));
        if (normal != -1) selector.addState(new int[]{}, ContextCompat.getDrawable(context, normal));
        return selector;
    }
}
