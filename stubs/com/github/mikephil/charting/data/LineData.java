// Stand-in for MPAndroidChart (not served by Maven): line data sets.
package com.github.mikephil.charting.data;

public class LineData extends ChartData<LineDataSet> {
    public void addDataSet(LineDataSet set) {
        dataSets.add(set);
    }
}
