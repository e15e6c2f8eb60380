// Stand-in for Android-PickerView (not served by Maven): a dialog of year/month/day/hour/minute/second wheels that returns the date picked, kept within the allowed range.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The stub always shows a Dialog. The library's BasePickerView uses a Dialog only when isDialog is
 * set, and otherwise attaches the picker to the activity's decor view.
 */
public class TimePickerView {
    private static final String[] IDS = {"year", "month", "day", "hour", "min", "second"};
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final PickerOptions o;
    private final WheelView[] wheels = new WheelView[6];
    private final LinearLayout container;
    private final int startYear, endYear;
    private Dialog dialog;
    private OnDismissListener dismissListener;
    private View clickView;

    public TimePickerView(PickerOptions options) {
        o = options;
        Context c = o.context;
        startYear = o.startDate != null ? o.startDate.get(Calendar.YEAR) : 1900;
        endYear = o.endDate != null ? o.endDate.get(Calendar.YEAR) : 2100;
        container = new LinearLayout(c);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(o.colorBg);
        if (o.layoutRes != 0) {
            View custom = LayoutInflater.from(c).inflate(o.layoutRes, container, true);
            for (int i = 0; i < 6; i++) wheels[i] = custom.findViewById(id(IDS[i]));
            o.customListener.customLayout(custom);
        } else {
            LinearLayout bar = new LinearLayout(c);
            bar.setBackgroundColor(o.colorTitleBg);
            barText(bar, o.textCancel, o.colorCancel, o.textSizeSubmitCancel, 0).setOnClickListener(v -> dismiss());
            barText(bar, o.textTitle, o.colorTitle, o.textSizeTitle, 1);
            barText(bar, o.textSubmit, o.colorSubmit, o.textSizeSubmitCancel, 0).setOnClickListener(v -> {
                clickView = v;
                returnData();
                dismiss();
            });
            container.addView(bar);
            LinearLayout picker = new LinearLayout(c);
            picker.setId(id("timepicker"));
            for (int i = 0; i < 6; i++) picker.addView(wheels[i] = new WheelView(c), new LinearLayout.LayoutParams(0, -2, 1));
            container.addView(picker, new LinearLayout.LayoutParams(-1, -2));
        }
        for (int i = 0; i < 6; i++) {
            WheelView w = wheels[i];
            if (w == null) continue;
            w.setVisibility(o.type[i] ? View.VISIBLE : View.GONE);
            w.setLabel(o.labels[i]);
            w.isCenterLabel(o.centerLabel);
            w.setCyclic(o.cyclic);
            w.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, o.textSizeContent, c.getResources().getDisplayMetrics()));
            w.setItemsVisibleCount(o.itemsVisibleCount);
            w.setLineSpacingMultiplier(o.lineSpacingMultiplier);
            w.setTextXOffset(o.xOffsets[i]);
            w.setOnItemSelectedListener(() -> setDate(clamp(read())));
        }
        setDate(o.date != null ? o.date : Calendar.getInstance());
    }

    private int id(String name) {
        return o.context.getResources().getIdentifier(name, "id", o.context.getPackageName());
    }

    private TextView barText(LinearLayout bar, String text, int color, int sp, float weight) {
        TextView tv = new TextView(o.context);
        int pad = (int) (12 * o.context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setGravity(Gravity.CENTER);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(sp);
        bar.addView(tv, new LinearLayout.LayoutParams(weight == 0 ? -2 : 0, -2, weight));
        return tv;
    }

    private static List<String> range(int from, int to) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) list.add(i < 10 && from < 100 ? "0" + i : String.valueOf(i));
        return list;
    }

    public void setDate(Calendar date) {
        int[] v = new int[6];
        for (int i = 0; i < 6; i++) v[i] = date.get(FIELDS[i]);
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(v[0], v[1], 1);
        // Only the year wheel is bounded by the range. Months always run 1 to 12 and days run over
        // the whole month, and a date outside the range is snapped back by clamp after a scroll.
        // The library instead trims the month and day items at the ends of the range.
        int[][] bounds = {{startYear, endYear}, {1, 12}, {1, month.getActualMaximum(Calendar.DAY_OF_MONTH)}, {0, 23}, {0, 59}, {0, 59}};
        v[1] += 1;
        for (int i = 0; i < 6; i++) {
            if (wheels[i] == null) continue;
            wheels[i].setItems(range(bounds[i][0], bounds[i][1]));
            wheels[i].setCurrentItem(v[i] - bounds[i][0]);
        }
    }

    private Calendar read() {
        Calendar c = Calendar.getInstance();
        c.clear();
        int[] base = {startYear, 1, 1, 0, 0, 0};
        int[] v = new int[6];
        // A wheel that is hidden by type, or absent from a custom layout, counts as its lowest
        // value (startYear, month 1, day 1, time 0). So a date-only picker always returns midnight
        // here. The library reads hidden wheels too, and they keep the date set on them.
        for (int i = 0; i < 6; i++) v[i] = base[i] + (wheels[i] == null || !o.type[i] ? 0 : wheels[i].getCurrentItem());
        c.set(v[0], v[1] - 1, 1, v[3], v[4], v[5]);
        c.set(Calendar.DAY_OF_MONTH, Math.min(v[2], c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return c;
    }

    private Calendar clamp(Calendar c) {
        if (o.startDate != null && c.before(o.startDate)) return (Calendar) o.startDate.clone();
        if (o.endDate != null && c.after(o.endDate)) return (Calendar) o.endDate.clone();
        return c;
    }

    public void returnData() {
        o.timeSelectListener.onTimeSelect(clamp(read()).getTime(), clickView != null ? clickView : container);
    }

    public ViewGroup getDialogContainerLayout() {
        return container;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        dismissListener = listener;
    }

    public void show() {
        if (dialog == null) {
            dialog = new Dialog(o.context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(container);
            dialog.setCanceledOnTouchOutside(o.cancelable);
            dialog.setOnDismissListener(d -> {
                if (dismissListener != null) dismissListener.onDismiss(this);
            });
            Window w = dialog.getWindow();
            w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            w.setLayout(o.isDialog ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            w.setGravity(o.isDialog ? Gravity.CENTER : Gravity.BOTTOM);
        }
        clickView = null;
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }
}
