/*
 * ViewPager transformer that scales pages down as they move off centre: the centred page is full
 * size, and a page one position away is at 0.85. The horizontal pivot shifts so a shrinking page
 * stays toward the centre page.
 */
package zenmeto.com.view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ScaleInTransformer implements ViewPager.PageTransformer {

    private static final float defaultScale = 0.85f;
    public static final float pivotFactor = 0.5f;
    private float minScale = defaultScale;
    private int width;
    private int height;

    public void handleInvisiblePage(View page, float position) {
        page.setScaleX(minScale);
        page.setScaleY(minScale);
        page.setPivotX(width);
    }

    public void handleLeftPage(View page, float position) {
        // Linear from minScale at -1 to 1 at 0. For position -0.5: 0.85 + 0.15 × 0.5 = 0.925, with
        // the pivot at 0.75 of the width.
        float scaleFactor = minScale + (1 - minScale) * (position + 1);
        page.setScaleX(scaleFactor);
        page.setScaleY(scaleFactor);
        page.setPivotX(width * (pivotFactor * -position + pivotFactor));

    }

    public void handleRightPage(View page, float position) {
        // Mirror of the left case: position 0.5 gives 0.925 with the pivot at 0.25 of the width,
        // and position 1 gives 0.85 with the pivot at the left edge.
        float scaleFactor = minScale + (1 - minScale) * (1 - position);
        page.setScaleX(scaleFactor);
        page.setScaleY(scaleFactor);
        page.setPivotX(width * (pivotFactor * (1 - position)));
    }


    @Override
    public void transformPage(View page, float position) {

        width = page.getWidth();
        height = page.getHeight();
        // Every branch below overwrites pivot X, so only the vertical centre set here lasts.
        page.setPivotY(height / 2);
        page.setPivotX(width / 2);
        if (position < -1) {
            handleInvisiblePage(page, position);
        } else if (position <= 0) { // [-1,0]

            handleLeftPage(page, position);
        } else if (position <= 1) { // (0,1]
            handleRightPage(page, position);
        } else {
            page.setPivotX(0);
            page.setScaleX(minScale);
            page.setScaleY(minScale);
        }

    }
}
