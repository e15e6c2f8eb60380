/*
 * Chooses the label formatter by xAxisType on every highlight, appends the bar's count, and places
 * the marker centred above the touched point. setxAxisType and setMonth should be called before
 * the highlight appears, because refreshContent reads them each time.
 */
package zenmeto.cn.xiaohui.user.statistics.markerview;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.user.statistics.formater.ValueFormatterDate;
import zenmeto.cn.xiaohui.user.statistics.formater.ValueFormatterMonth;
import zenmeto.cn.xiaohui.user.statistics.formater.ValueFormatterWeek;
import zenmeto.cn.xiaohui.user.statistics.formater.ValueFormatterYear;

/**
 * Bar chart marker: the period of the highlighted bar (hour, weekday, day or month, by the x axis
 * type 1 to 4) and its message count.
 */
public class MarkerViewMessageTotal extends MarkerView {
    private final TextView markerText;
    /**
     * The default of 1, like any value outside 2 to 4, gives hour-of-day labels.
     */
    private int xAxisType = 1;
    /**
     * Used only for type 3 labels.
     */
    private int month = 1;
    private MPPointF offset;

    public MarkerViewMessageTotal(Context context, int layoutResource) {
        super(context, layoutResource);
        markerText = findViewById(R.id.text);
    }

    public void setxAxisType(int xAxisType) {
        this.xAxisType = xAxisType;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    @Override
    public MPPointF getOffset() {
        return offset;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        String label;
        switch (xAxisType) {
            case 2:
                label = new ValueFormatterWeek().getFormattedValue(e.getX());
                break;
            case 3:
                // Example: x 5 with month 3 gives the label "3/6".
                label = new ValueFormatterMonth(month).getFormattedValue(e.getX());
                break;
            case 4:
                label = new ValueFormatterYear().getFormattedValue(e.getX());
                break;
            default:
                label = new ValueFormatterDate().getFormattedValue(e.getX());
                break;
        }
        // The y value is cut to an int. A negative count shows only the label; otherwise the count
        // follows on a second line.
        int count = (int) e.getY();
        markerText.setText(count < 0 ? label : label + "\n消息数：" + count);
        // Moves the marker left by half its width, so it is centred, and up by its height plus 10
        // px, so it sits just above the point.
        offset = new MPPointF(-(getWidth() / 2f), -(getHeight() + 10));
        super.refreshContent(e, highlight);
    }
}
