/*
 * Clips itself and all its children to a rounded rectangle using the view outline. The default
 * radius is 8 dp; setRadius changes it at runtime.
 */
package zenmeto.cn.xiaohui.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

public class FilletFrameLayout extends FrameLayout {
    private float radius;

    public FilletFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 8 * getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The anonymous provider reads the radius field on every call. That is why
                // changing the field and invalidating the outline is enough to reshape the view.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }

    public void setRadius(float radius) {
        this.radius = radius;
        // Without this the old outline stays cached until the size changes.
        invalidateOutline();
    }
}
