// Stand-in for MPAndroidChart (not served by Maven): draws axes, labels, legend and data, and highlights the value tapped.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public abstract class BarLineChartBase<T extends ChartData<? extends DataSet<? extends Entry>>> extends View {
    protected T data;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(), axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private String noDataText = "No chart data available.";
    private MarkerView marker;
    private OnChartValueSelectedListener listener;
    protected Highlight highlight;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final RectF content = new RectF();
    protected float xMin, xMax, yMin, yMax;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        this.data = data;
        highlight = null;
        invalidate();
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    /**
     * The right axis only holds settings, since onDraw never reads it; MPAndroidChart draws a
     * right axis whenever it is enabled, which it is by default.
     */
    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    /**
     * Text set here is never drawn by this stub, whereas MPAndroidChart draws the description in a
     * corner of the chart when it is enabled.
     */
    public Description getDescription() {
        return description;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    // This chart has no pinch zoom, so there is nothing to switch off.
    public void setScaleEnabled(boolean enabled) {
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        listener = l;
    }

    public void highlightValue(Highlight h) {
        highlight = h;
        invalidate();
    }

    protected float px(float x) {
        return content.left + (x - xMin) / Math.max(1e-6f, xMax - xMin) * content.width();
    }

    protected float py(float y) {
        return content.bottom - (y - yMin) / Math.max(1e-6f, yMax - yMin) * content.height();
    }

    protected float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    // Half a unit of room on each side of x, e.g. for bars centred on their x.
    protected abstract float xPadding();

    protected abstract void drawData(Canvas canvas);

    private boolean empty() {
        if (data == null) return true;
        for (DataSet<? extends Entry> s : data.getDataSets()) if (!s.getEntries().isEmpty()) return false;
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setTextSize(dp(10));
        if (empty()) {
            paint.setColor(0xFF000000);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        float dMinX = Float.MAX_VALUE, dMaxX = -Float.MAX_VALUE, dMinY = Float.MAX_VALUE, dMaxY = -Float.MAX_VALUE;
        for (DataSet<? extends Entry> s : data.getDataSets())
            for (Entry e : s.getEntries()) {
                dMinX = Math.min(dMinX, e.getX());
                dMaxX = Math.max(dMaxX, e.getX());
                dMinY = Math.min(dMinY, e.getY());
                dMaxY = Math.max(dMaxY, e.getY());
            }
        xMin = dMinX - xPadding();
        xMax = dMaxX + xPadding();
        yMin = axisLeft.min(Math.min(0, dMinY));
        yMax = axisLeft.max(dMaxY);
        yMin -= (yMax - yMin) * axisLeft.getSpaceMin();
        if (yMax <= yMin) yMax = yMin + 1;
        float text = paint.getTextSize();
        float left = axisLeft.isEnabled() ? paint.measureText(axisLeft.label(yMax)) + dp(8) : dp(4);
        float top = dp(8) + (legend.isEnabled() && legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP ? text + dp(legend.getYOffset()) : 0);
        float bottom = getHeight() - (xAxis.isEnabled() ? text + dp(10) : dp(4))
                - (legend.isEnabled() && legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM ? text + dp(legend.getYOffset()) : 0);
        content.set(left, top, getWidth() - dp(8), bottom);
        drawAxes(canvas, text);
        drawData(canvas);
        drawValues(canvas);
        if (legend.isEnabled()) drawLegend(canvas, text);
        if (highlight != null && marker != null) {
            Entry e = find(highlight.getX(), highlight.getDataSetIndex());
            if (e != null) {
                marker.refreshContent(e, highlight);
                marker.draw(canvas, px(e.getX()), py(e.getY()));
            }
        }
    }

    private void drawAxes(Canvas canvas, float text) {
        paint.setStrokeWidth(dp(1));
        if (axisLeft.isEnabled()) {
            paint.setColor(axisLeft.getTextColor());
            paint.setTextAlign(Paint.Align.RIGHT);
            int n = axisLeft.getLabelCount();
            for (int i = 0; i < n; i++) {
                float v = yMin + (yMax - yMin) * i / (n - 1);
                canvas.drawText(axisLeft.label(v), content.left - dp(4), py(v) + text / 3, paint);
                if (axisLeft.isDrawGridLinesEnabled()) canvas.drawLine(content.left, py(v), content.right, py(v), paint);
            }
            if (axisLeft.isDrawAxisLineEnabled()) canvas.drawLine(content.left, content.top, content.left, content.bottom, paint);
        }
        if (!xAxis.isEnabled()) return;
        paint.setColor(xAxis.getTextColor());
        paint.setTextAlign(Paint.Align.CENTER);
        float axisY = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? content.bottom : content.top;
        float labelY = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? content.bottom + text + dp(4) : content.top - dp(4);
        int first = (int) Math.ceil(xMin), last = (int) Math.floor(xMax);
        int step = Math.max(1, (int) Math.ceil((last - first + 1) * paint.measureText("00-00") * 1.5f / Math.max(1f, content.width())));
        for (int x = first; x <= last; x += step) {
            canvas.drawText(xAxis.label(x), px(x), labelY, paint);
            if (xAxis.isDrawGridLinesEnabled()) canvas.drawLine(px(x), content.top, px(x), content.bottom, paint);
        }
        if (xAxis.isDrawAxisLineEnabled()) canvas.drawLine(content.left, axisY, content.right, axisY, paint);
    }

    private void drawValues(Canvas canvas) {
        paint.setTextAlign(Paint.Align.CENTER);
        for (DataSet<? extends Entry> s : data.getDataSets()) {
            if (s.getValueTextSize() <= 0) continue;
            paint.setTextSize(dp(s.getValueTextSize()));
            paint.setColor(s.getValueTextColor());
            for (Entry e : s.getEntries()) canvas.drawText(axisLeft.label(e.getY()), px(e.getX()), py(e.getY()) - dp(4), paint);
        }
        paint.setTextSize(dp(10));
    }

    private void drawLegend(Canvas canvas, float text) {
        boolean onTop = legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP;
        float y = onTop ? dp(4) + text : getHeight() - dp(4);
        float width = 0;
        for (DataSet<? extends Entry> s : data.getDataSets())
            width += text + dp(4) + paint.measureText(s.getLabel() == null ? "" : s.getLabel()) + dp(legend.getXEntrySpace());
        float x = legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.LEFT ? content.left
                : legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT ? content.right - width : (getWidth() - width) / 2;
        paint.setTextAlign(Paint.Align.LEFT);
        for (DataSet<? extends Entry> s : data.getDataSets()) {
            paint.setColor(s.getColor());
            canvas.drawRect(x, y - text * 0.8f, x + text * 0.8f, y, paint);
            x += text + dp(4);
            paint.setColor(legend.getTextColor());
            String label = s.getLabel() == null ? "" : s.getLabel();
            canvas.drawText(label, x, y, paint);
            x += paint.measureText(label) + dp(legend.getXEntrySpace());
        }
    }

    private Entry find(float x, int set) {
        if (data == null || set >= data.getDataSets().size()) return null;
        for (Entry e : data.getDataSets().get(set).getEntries()) if (e.getX() == x) return e;
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (empty()) return false;
        if (event.getAction() != MotionEvent.ACTION_UP) return true;
        Entry best = null;
        int bestSet = -1;
        for (int i = 0; i < data.getDataSets().size(); i++) {
            DataSet<? extends Entry> s = data.getDataSets().get(i);
            if (!s.isHighlightEnabled()) continue;
            for (Entry e : s.getEntries())
                if (best == null || Math.abs(px(e.getX()) - event.getX()) < Math.abs(px(best.getX()) - event.getX())) {
                    best = e;
                    bestSet = i;
                }
        }
        Highlight old = highlight;
        highlight = best == null || (old != null && old.getX() == best.getX() && old.getDataSetIndex() == bestSet)
                ? null : new Highlight(best.getX(), best.getY(), bestSet);
        if (listener != null) {
            if (highlight == null) listener.onNothingSelected();
            else listener.onValueSelected(best, highlight);
        }
        invalidate();
        performClick();
        return true;
    }
}
