/*
 * ViewPager that leaves horizontal drags to a zoomable ImageViewTouch page. When that image can
 * still scroll by dx, canScroll returns true and the pager does not change page.
 */
package zenmeto.cn.xiaohui.matisse.internal.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

public class PreviewViewPager extends ViewPager {

    public PreviewViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        if (v instanceof ImageViewTouch) {
            ImageViewTouch imageViewTouch = (ImageViewTouch) v;

            return imageViewTouch.canScroll(dx) || super.canScroll(v, checkV, dx, x, y);
        }

        return super.canScroll(v, checkV, dx, x, y);
    }
}
