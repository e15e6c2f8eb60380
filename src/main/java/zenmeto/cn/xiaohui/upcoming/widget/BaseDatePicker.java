/*
 * Dialog-based date and time picker that covers today through the day before the same date one
 * year later. A day wheel and hour and minute wheels all write into one shared selectedDate
 * Calendar. The constructor only computes the range; a subclass must then call setupDialog, which
 * creates the dialog, binds the three UpcomingPickerView wheels, runs the onPickerReady hook,
 * fills the wheels and sets ready. Wheel changes arrive through onSelect and update selectedDate
 * one field at a time. show and setSelectedTime clamp a timestamp into the range, and the public
 * setters do nothing until ready is set and a dialog exists.
 */
package zenmeto.cn.xiaohui.upcoming.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.utils.DateUtil;
import zenmeto.cn.xiaohui.widget.DateFormatUtils;

public class BaseDatePicker implements UpcomingPickerView.OnSelectListener {
    /**
     * Callback is responsible for the selection result.
     */
    public interface Callback {
        void onTimeSelected(long timestamp);
    }

    protected Context context;
    protected Callback callback;

    protected Dialog dialog;

    /**
     * Set by initDateRange: minDate is the moment of construction, and maxDate is the same date
     * and time of day one year later.
     */
    protected Calendar maxDate;
    protected Calendar minDate;

    private UpcomingPickerView dayPicker, hourPicker, minutePicker;
    /**
     * dayLabels and dayTexts hold the same strings. dayValues holds the matching year-month-day
     * key at the same index, without zero padding, for example "2024-3-5".
     */
    private List<String> dayLabels = new ArrayList<>();
    private List<String> dayTexts = new ArrayList<>();
    private List<String> dayValues = new ArrayList<>();
    private List<String> hourLabels = new ArrayList<>();
    private List<String> minuteLabels = new ArrayList<>();

    /**
     * Filled by initSelection. Months here are 1-based, unlike Calendar.MONTH.
     */
    private int startYear;
    private int startMonth;

    private int endYear;
    private int endMonth;
    private int endDay;

    protected Calendar selectedDate;

    /**
     * Stays false until setupDialog finishes initSelection. It also stays false when the
     * constructor receives a null context or callback.
     */
    protected boolean ready;
    /**
     * Last value given to setCanShowPreciseTime, passed to DateFormatUtils.str2Long when a date
     * string is parsed.
     */
    private boolean preciseTimeShown;

    public BaseDatePicker(Context context, Callback callback) {
        // With a null argument nothing is initialised, so minDate, maxDate and selectedDate stay
        // null.
        if (context == null || callback == null) {
            ready = false;
            return;
        }
        this.context = context;
        this.callback = callback;
        initDateRange();
    }

    /**
     * Adds one entry per day from startDay to endDay inclusive, with a 1-based month. When
     * startDay is greater than endDay, nothing is added.
     */
    private void addDays(int year, int month, int startDay, int endDay) {
        for (int day = startDay; day <= endDay; day++) {
            StringBuilder label = new StringBuilder();
            label.append(month).append("月").append(day).append("日")
                    .append("\t\t\t\t")
                    .append(DateUtil.getDayInWeek(DateUtil.getInstance().getWeekDay(year, month, day)));
            // Today's entry gets a different label. Year and month are compared with minDate, but
            // the day is compared with the current day; these agree while minDate is the
            // construction moment.
            if (year == minDate.get(Calendar.YEAR) && month == minDate.get(Calendar.MONTH) + 1
                    && day == (DateUtil.getInstance().getCurrentDay())) {
                label.delete(0, label.length());
                label.append(" 今天");
            }
            dayLabels.add(label.toString());
            dayTexts.add(label.toString());
            // This key format is split back into parts by applySelectedDate.
            dayValues.add(year + "-" + month + "-" + day);
        }
    }

    private boolean isReady() {
        // Both checks are needed: ready catches a picker that was never set up, and the dialog
        // check catches use after onDestroy.
        return ready && dialog != null;
    }

    private void initDateRange() {
        long now = System.currentTimeMillis();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(now);

        Calendar max = Calendar.getInstance();
        // Same month and day next year, at the current time of day. In the lenient Calendar a
        // start on 29 February rolls over to 1 March.
        max.set(Calendar.YEAR, cal.get(Calendar.YEAR) + 1);
        max.set(Calendar.MONTH, cal.get(Calendar.MONTH));
        max.set(Calendar.DATE, cal.get(Calendar.DATE));
        long maxTimeInMillis = max.getTimeInMillis();

        minDate = Calendar.getInstance();
        minDate.setTimeInMillis(now);
        maxDate = Calendar.getInstance();
        maxDate.setTimeInMillis(maxTimeInMillis);
        selectedDate = Calendar.getInstance();
    }

    private void initSelection() {
        // The selection starts at minDate, matching the wheels, which open on today, the current
        // hour and the current minute.
        selectedDate.setTimeInMillis(minDate.getTimeInMillis());
        startYear = minDate.get(Calendar.YEAR);
        startMonth = minDate.get(Calendar.MONTH) + 1;
        endYear = maxDate.get(Calendar.YEAR);
        endMonth = maxDate.get(Calendar.MONTH) + 1;
        endDay = maxDate.get(Calendar.DATE);
        refreshPickers();
        // ready is set last, so public setters called from onPickerReady still return early.
        ready = true;
    }

    private void refreshPickers() {
        fillDays();
        fillHours();
        fillMinutes();
        dayPicker.setDataList(dayLabels);
        // Index 0 is today. Hour labels are 0 to 23 and minute labels 0 to 59, so each value is
        // also its own index; 14:05 selects indices 14 and 5.
        dayPicker.setSelected(0);
        hourPicker.setDataList(hourLabels);
        hourPicker.setSelected(DateUtil.getInstance().getCurrentHours());
        minutePicker.setDataList(minuteLabels);
        minutePicker.setSelected(DateUtil.getInstance().getCurrentMinute());
        updateScrollable();
    }

    private void fillDays() {
        dayLabels.clear();
        dayTexts.clear();
        dayValues.clear();

        // Assumes endYear is startYear plus one, which initDateRange guarantees. Started on 15
        // March 2024, this loop adds 15 March to 31 December 2024 and the next adds 1 January to
        // 14 March 2025. The end day is left out, so no label repeats.
        for (int m = startMonth; m <= 12; m++) {
            int numDays = DateUtil.getInstance().getMonthOfDays(startYear,m);
            if (m == startMonth) {
                // The first month starts at the current day, so days before today are not offered.
                int day = DateUtil.getInstance().getCurrentDay();
                addDays(startYear, startMonth, day, numDays);
            } else {
                addDays(startYear, m, 1, numDays);
            }
        }
        for (int m = 1; m <= endMonth; m++) {
            int numDays = DateUtil.getInstance().getMonthOfDays(endYear, m);
            if (m == endMonth) {
                // If the range ends on the 1st, endDay - 1 is 0 and no days are added for that
                // month.
                addDays(endYear, endMonth, 1, endDay - 1);
            } else {
                addDays(endYear, m, 1, numDays);
            }
        }
    }

    private void fillHours() {
        hourLabels.clear();
        int hoursOfDay = 24;
        for (int i = 0; i <= hoursOfDay - 1; i++) {
            hourLabels.add(String.valueOf(i));
        }
    }

    private void fillMinutes() {
        minuteLabels.clear();
        int minuteOfDay = 60;
        for (int i = 0; i <= minuteOfDay - 1; i++) {
            minuteLabels.add(String.valueOf(i));
        }
    }

    private void createDialog(int layoutId) {
        dialog = new Dialog(context, R.style.date_picker_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutId);
    }

    private void bindPickers(int offsetX) {
        dayPicker = dialog.findViewById(R.id.dpv_day);
        // The day wheel text is right-aligned and shifted by offsetX, which the subclass supplies.
        dayPicker.setTextAlign(Paint.Align.RIGHT);
        dayPicker.setOffSetX(offsetX);
        dayPicker.setOnSelectListener(this);
        hourPicker = dialog.findViewById(R.id.dpv_hour);
        hourPicker.setOnSelectListener(this);
        minutePicker = dialog.findViewById(R.id.dpv_minute);
        minutePicker.setOnSelectListener(this);
    }

    /**
     * A subclass must call this once after construction. The order matters: the wheels are looked
     * up in the content view created here, onPickerReady lets the subclass bind its own views, and
     * initSelection then fills the wheels and sets ready.
     */
    protected void setupDialog(int layoutId, int gravity, int offsetX) {
        createDialog(layoutId);
        Window win = dialog.getWindow();
        if (win != null) {
            WindowManager.LayoutParams params = win.getAttributes();
            params.gravity = gravity;
            win.setWindowAnimations(R.style.AnimBottom);
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(params);
        }
        bindPickers(offsetX);
        onPickerReady();
        initSelection();
    }

    protected void onPickerReady() {

    }

    /**
     * Linear search by label text. The last matching index wins, and text with no match leaves
     * selectedDate unchanged.
     */
    private void selectDay(String text) {
        if (dayTexts != null) {
            for (int i = 0; i < dayTexts.size(); i++) {
                String dayText = dayTexts.get(i);
                if (!TextUtils.isEmpty(dayText) && TextUtils.equals(text, dayText)) {
                    applySelectedDate(dayValues.get(i));
                }
            }
        }
    }

    private void updateScrollable() {
        // A wheel with one entry or none is made unscrollable.
        dayPicker.setCanScroll(dayLabels.size() > 1);
        hourPicker.setCanScroll(hourLabels.size() > 1);
        minutePicker.setCanScroll(minuteLabels.size() > 1);
    }

    private void applySelectedDate(String dateStr) {
        if (!TextUtils.isEmpty(dateStr)) {
            // Any string that does not split into exactly three parts is ignored.
            String[] date = dateStr.split("-");
            if (date != null && date.length == 3) {
                selectedDate.set(Calendar.YEAR, Integer.parseInt(date[0]));
                // The month is moved with add, not set. Starting from 31 January and picking
                // "2024-2-10", add first gives 29 February because it clamps the day to the
                // month's length, and DATE 10 then gives 10 February.
                int month = selectedDate.get(Calendar.MONTH) + 1;
                selectedDate.add(Calendar.MONTH, Integer.parseInt(date[1]) - month);
                selectedDate.set(Calendar.DATE, Integer.parseInt(date[2]));
            }
        }
    }

    /**
     * Afterwards dialog is null, so isReady fails and every public setter and show does nothing.
     * The wheels are released only when a dialog existed.
     */
    public void onDestroy() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;

            dayPicker.onDestroy();
            hourPicker.onDestroy();
            minutePicker.onDestroy();
        }
    }

    @Override
    public void onSelect(View view, String selected) {
        if (view == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.dpv_day:
                selectDay(selected);
                break;
            case R.id.dpv_hour:
                // Hour and minute labels are plain integers, so parseInt reads them directly, and
                // only that one field of selectedDate changes.
                selectedDate.set(Calendar.HOUR_OF_DAY, Integer.parseInt(selected));
                break;
            case R.id.dpv_minute:
                selectedDate.set(Calendar.MINUTE, Integer.parseInt(selected));
                break;
            default:
                break;
        }
    }

    public void setCanShowPreciseTime(boolean canShowPreciseTime) {
        if (!isReady()) {
            return;
        }
        if (canShowPreciseTime) {
            hourPicker.setVisibility(View.VISIBLE);
            minutePicker.setVisibility(View.VISIBLE);
        } else {
            // GONE removes the wheels from the layout. Their earlier values stay in selectedDate.
            hourPicker.setVisibility(View.GONE);
            minutePicker.setVisibility(View.GONE);
        }
        preciseTimeShown = canShowPreciseTime;
    }

    public void setCancelable(boolean canCancel) {
        if (!isReady()) {
            return;
        }
        dialog.setCancelable(canCancel);
    }

    public void setScrollLoop(boolean canLoop) {
        if (!isReady()) {
            return;
        }
        // The day wheel always loops; canLoop affects only the hour and minute wheels.
        dayPicker.setCanScrollLoop(true);
        hourPicker.setCanScrollLoop(canLoop);
        minutePicker.setCanScrollLoop(canLoop);
    }

    public boolean setSelectedTime(String dateTimeStr) {
        if (!isReady()) {
            return false;
        }
        if (TextUtils.isEmpty(dateTimeStr)) {
            return false;
        }
        // preciseTimeShown is passed to the parser, so its value at call time affects how the
        // string is read.
        return setSelectedTime(DateFormatUtils.str2Long(dateTimeStr, preciseTimeShown));
    }

    public void show(String dateTimeStr) {
        if (!isReady()) {
            return;
        }
        if (TextUtils.isEmpty(dateTimeStr)) {
            return;
        }
        if (setSelectedTime(dateTimeStr)) {
            dialog.show();
        }
    }

    public boolean setSelectedTime(long timestamp) {
        if (!isReady()) {
            return false;
        }
        long now = timestamp;
        // Out-of-range times are clamped; for example, a time before construction becomes minDate.
        // Only selectedDate changes, and the wheels keep the positions that refreshPickers set.
        if (now < minDate.getTimeInMillis()) {
            now = minDate.getTimeInMillis();
        } else if (now > maxDate.getTimeInMillis()) {
            now = maxDate.getTimeInMillis();
        }
        selectedDate.setTimeInMillis(now);
        return true;
    }

    public void show(long timestamp) {
        if (!isReady()) {
            return;
        }
        if (setSelectedTime(timestamp)) {
            dialog.show();
        }
    }
}
