// Stand-in for MPAndroidChart (not served by Maven): a bar chart.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class BarChart extends BarLineChartBase<BarData> {
    private boolean fitBars;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // With fitBars the outer bars are shown whole instead of cut at the edges.
    public void setFitBars(boolean fit) {
        fitBars = fit;
        invalidate();
    }

    @Override
    protected float xPadding() {
        return fitBars ? data.getBarWidth() / 2 : 0;
    }

    @Override
    protected void drawData(Canvas canvas) {
        float half = data.getBarWidth() / 2;
        canvas.save();
        canvas.clipRect(content);
        // The highlighted bar is drawn like every other one here; MPAndroidChart shades it with a
        // highlight colour.
        for (BarDataSet set : data.getDataSets()) {
            paint.setColor(set.getColor());
            for (BarEntry e : set.getEntries()) {
                float base = py(Math.max(yMin, Math.min(0, yMax)));
                canvas.drawRect(px(e.getX() - half), Math.min(base, py(e.getY())), px(e.getX() + half), Math.max(base, py(e.getY())), paint);
            }
        }
        canvas.restore();
    }
}
