// Stand-in for MPAndroidChart (not served by Maven): a line chart, optionally filled below the line.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

public class LineChart extends BarLineChartBase<LineData> {
    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected float xPadding() {
        return 0;
    }

    @Override
    protected void drawData(Canvas canvas) {
        // Only strokes, an optional drawable fill and a vertical highlight line are drawn.
        // MPAndroidChart by default also draws point circles and value labels, which this stub
        // omits, and it fills without a drawable, which this stub skips.
        for (LineDataSet set : data.getDataSets()) {
            List<Entry> entries = set.getEntries();
            if (entries.isEmpty()) continue;
            Path line = new Path();
            for (int i = 0; i < entries.size(); i++) {
                float x = px(entries.get(i).getX()), y = py(entries.get(i).getY());
                if (i == 0) line.moveTo(x, y);
                else line.lineTo(x, y);
            }
            if (set.isDrawFilled() && set.getFillDrawable() != null) {
                Path fill = new Path(line);
                fill.lineTo(px(entries.get(entries.size() - 1).getX()), content.bottom);
                fill.lineTo(px(entries.get(0).getX()), content.bottom);
                fill.close();
                canvas.save();
                canvas.clipPath(fill);
                set.getFillDrawable().setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
                set.getFillDrawable().draw(canvas);
                canvas.restore();
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(1.5f));
            paint.setColor(set.getColor());
            canvas.drawPath(line, paint);
            paint.setStyle(Paint.Style.FILL);
        }
        if (highlight == null || highlight.getDataSetIndex() >= data.getDataSets().size()) return;
        if (!data.getDataSets().get(highlight.getDataSetIndex()).isDrawHighlightIndicators()) return;
        paint.setColor(0xFFBBBBBB);
        canvas.drawLine(px(highlight.getX()), content.top, px(highlight.getX()), content.bottom, paint);
    }
}
