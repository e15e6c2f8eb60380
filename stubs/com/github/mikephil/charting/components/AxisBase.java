// Stand-in for MPAndroidChart (not served by Maven): what an axis draws and its value range.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {
    protected boolean drawAxisLine = true, drawGridLines = true;
    protected ValueFormatter formatter;
    protected Float axisMinimum, axisMaximum;
    protected int labelCount = 6;

    public void setDrawAxisLine(boolean draw) {
        drawAxisLine = draw;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawGridLines(boolean draw) {
        drawGridLines = draw;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setValueFormatter(ValueFormatter f) {
        formatter = f;
    }

    public String label(float value) {
        return formatter != null ? formatter.getAxisLabel(value, this)
                : value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    public float min(float dataMin) {
        return axisMinimum != null ? axisMinimum : dataMin;
    }

    public float max(float dataMax) {
        return axisMaximum != null ? axisMaximum : dataMax;
    }

    /**
     * Ignores force and keeps counts above 25; MPAndroidChart caps the count at 25 and stores
     * force to draw exactly that many labels.
     */
    public void setLabelCount(int count, boolean force) {
        labelCount = Math.max(2, count);
    }

    public int getLabelCount() {
        return labelCount;
    }
}
