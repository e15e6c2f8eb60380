/*
 * Bottom-sheet picker for year, month, day, hour and minute between a start and an end time,
 * keeping the current choice in one Calendar. Each wheel selection writes its field into that
 * Calendar and then rebuilds every later wheel, so lower wheels offer only values that stay in
 * range given the wheels above. show clamps the starting time into the range and rebuilds all five
 * wheels. Confirm returns the chosen time in milliseconds with the seconds set to zero, and the
 * no-limit button returns 0.
 */
package zenmeto.cn.xiaohui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.databinding.DialogDatePickerBinding;

public class CustomDatePicker implements PickerView.OnSelectListener {
    /**
     * Calendar fields in wheel order; index i here matches pickers[i], and both onSelect and
     * refreshFrom depend on that.
     */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE};

    public interface Callback {
        void onTimeSelected(long timestamp);
    }

    private final Callback callback;
    private final Calendar min = Calendar.getInstance();
    private final Calendar max = Calendar.getInstance();
    private final Calendar selected = Calendar.getInstance();
    private final Dialog dialog;
    private final DialogDatePickerBinding binding;
    private final PickerView[] pickers;
    private boolean onlyYearMonth;

    public CustomDatePicker(Context context, Callback callback, long startTimestamp, long endTimestamp) {
        this.callback = callback;
        min.setTimeInMillis(startTimestamp);
        // An end before the start is raised to the start, so the range is never empty.
        max.setTimeInMillis(Math.max(startTimestamp, endTimestamp));
        dialog = new Dialog(context, R.style.date_picker_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = DialogDatePickerBinding.inflate(LayoutInflater.from(context));
        dialog.setContentView(binding.getRoot());
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        pickers = new PickerView[]{binding.yearPicker, binding.monthPicker, binding.dayPicker, binding.hourPicker, binding.minutePicker};
        for (PickerView picker : pickers) picker.setOnSelectListener(this);
        binding.cancelText.setOnClickListener(v -> dialog.dismiss());
        binding.confirmText.setOnClickListener(v -> {
            callback.onTimeSelected(selected.getTimeInMillis());
            dialog.dismiss();
        });
        binding.noLimitText.setOnClickListener(v -> {
            callback.onTimeSelected(0);
            dialog.dismiss();
        });
    }

    public void show(long timestamp) {
        // The starting time is clamped into [min, max], so a timestamp of 0 shows the earliest
        // allowed time.
        selected.setTimeInMillis(Math.min(Math.max(timestamp, min.getTimeInMillis()), max.getTimeInMillis()));
        selected.set(Calendar.SECOND, 0);
        refreshFrom(0);
        dialog.show();
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void setScrollLoop(boolean loop) {
        for (PickerView picker : pickers) picker.setCanScrollLoop(loop);
    }

    public void setCanShowAnim(boolean show) {
        for (PickerView picker : pickers) picker.setCanShowAnim(show);
    }

    public void setOnlyShowYearMonth(boolean onlyYearMonth) {
        this.onlyYearMonth = onlyYearMonth;
        int visibility = onlyYearMonth ? View.GONE : View.VISIBLE;
        // Indices 2 to 4 are the day, hour and minute wheels; hiding them leaves their fields in
        // the selected time.
        for (int i = 2; i < pickers.length; i++) pickers[i].setVisibility(visibility);
        binding.dayUnitText.setVisibility(visibility);
        binding.hourUnitText.setVisibility(visibility);
        binding.minuteUnitText.setVisibility(visibility);
    }

    public void hideNoLimitTv(boolean hide) {
        binding.noLimitText.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onSelect(View view, String value) {
        for (int i = 0; i < pickers.length; i++) {
            if (pickers[i] == view) {
                // Wheel labels are zero-padded numbers, so "07" parses to 7; months are shown
                // 1-based but stored 0-based, hence the minus one below.
                int number = Integer.parseInt(value);
                int day = selected.get(Calendar.DAY_OF_MONTH);
                // Day is set to 1 first so that changing the year or month cannot overflow; a 31
                // January moved to February would otherwise roll into March. The old day is then
                // restored, capped at the new month's length, so 31 becomes 28 or 29.
                selected.set(Calendar.DAY_OF_MONTH, 1);
                selected.set(FIELDS[i], FIELDS[i] == Calendar.MONTH ? number - 1 : number);
                if (FIELDS[i] != Calendar.DAY_OF_MONTH) {
                    selected.set(Calendar.DAY_OF_MONTH, Math.min(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
                }
                // Only the later wheels are rebuilt; the chosen wheel and those before it keep
                // their lists.
                refreshFrom(i + 1);
                return;
            }
        }
    }

    private void refreshFrom(int start) {
        for (int i = start; i < pickers.length; i++) {
            // A wheel is bounded by min or max only while every earlier wheel equals min's or
            // max's value; otherwise it spans the field's full range for the chosen month. With
            // min 2020-03-15 and 2020 selected, months run 03–12; March then gives days 15–31, and
            // April gives days 01–30.
            boolean atMin = true, atMax = true;
            for (int j = 0; j < i; j++) {
                atMin &= selected.get(FIELDS[j]) == min.get(FIELDS[j]);
                atMax &= selected.get(FIELDS[j]) == max.get(FIELDS[j]);
            }
            int offset = FIELDS[i] == Calendar.MONTH ? 1 : 0;
            int low = atMin ? min.get(FIELDS[i]) : selected.getActualMinimum(FIELDS[i]);
            int high = atMax ? max.get(FIELDS[i]) : selected.getActualMaximum(FIELDS[i]);
            // Pulls the current value into [low, high], which moves it whenever a change above
            // narrowed the range.
            int value = Math.min(Math.max(selected.get(FIELDS[i]), low), high);
            int day = selected.get(Calendar.DAY_OF_MONTH);
            // Same day-1 step as in onSelect, so a new month caps the day instead of overflowing.
            if (FIELDS[i] != Calendar.DAY_OF_MONTH) selected.set(Calendar.DAY_OF_MONTH, 1);
            selected.set(FIELDS[i], value);
            if (FIELDS[i] != Calendar.DAY_OF_MONTH) {
                selected.set(Calendar.DAY_OF_MONTH, Math.min(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
            }
            List<String> items = new ArrayList<>();
            // Month values 0 to 11 are shown as 01 to 12.
            for (int v = low; v <= high; v++) items.add(String.format(Locale.ROOT, "%02d", v + offset));
            pickers[i].setDataList(items);
            // The selection is an index into a list that starts at low.
            pickers[i].setSelected(value - low);
            // A wheel with a single item cannot scroll, and in year-month mode only the first two
            // wheels scroll.
            pickers[i].setCanScroll(items.size() > 1 && (i < 2 || !onlyYearMonth));
            pickers[i].startAnim();
        }
    }
}
