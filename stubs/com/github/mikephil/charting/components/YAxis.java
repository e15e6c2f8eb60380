// Stand-in for MPAndroidChart (not served by Maven): a vertical axis (left or right).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    private float spaceMin;

    // Extra room below the lowest value, as a share of the value range.
    public void setSpaceMin(float share) {
        spaceMin = share;
    }

    public float getSpaceMin() {
        return spaceMin;
    }
}
