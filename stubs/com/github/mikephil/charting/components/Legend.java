// Stand-in for MPAndroidChart (not served by Maven): the row of data-set colours and labels.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    public enum LegendHorizontalAlignment { LEFT, CENTER, RIGHT }

    public enum LegendVerticalAlignment { TOP, CENTER, BOTTOM }

    private LegendHorizontalAlignment horizontal = LegendHorizontalAlignment.LEFT;
    private LegendVerticalAlignment vertical = LegendVerticalAlignment.BOTTOM;
    private float xEntrySpace = 6f;

    public void setHorizontalAlignment(LegendHorizontalAlignment a) {
        horizontal = a;
    }

    public LegendHorizontalAlignment getHorizontalAlignment() {
        return horizontal;
    }

    public void setVerticalAlignment(LegendVerticalAlignment a) {
        vertical = a;
    }

    public LegendVerticalAlignment getVerticalAlignment() {
        return vertical;
    }

    /**
     * Kept as given here, while MPAndroidChart converts the space from dp to pixels.
     */
    public void setXEntrySpace(float space) {
        xEntrySpace = space;
    }

    public float getXEntrySpace() {
        return xEntrySpace;
    }
}
