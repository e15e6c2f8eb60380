/*
 * Shows a bottom-anchored dialog for choosing a task time between a minimum and a maximum
 * timestamp. It offers month, day, weekday, hour and minute wheels, plus quick buttons for today
 * 12:00, today 18:00, tomorrow 18:00 and an unknown time reported as 0. Construction validates the
 * range, builds the views and fills the wheels starting at the minimum. The wheels share one
 * selectedCalendar, and a rebuild cascades month → day and weekday → hour → minute, each step
 * posted on its view after a delay and clamping its field into the range the coarser fields allow.
 * Public methods do nothing unless construction succeeded and onDestroy has not run.
 */
package zenmeto.cn.xiaohui.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import zenmeto.cn.xiaohui.R;

/**
 * Clicks from the quick-pick, confirm and cancel views end in the callback and close the dialog,
 * while wheel changes only update selectedCalendar and the dependent wheels.
 */
public class CustomTaskDatePicker implements View.OnClickListener, PickerView.OnSelectListener {

    private Context context;
    /**
     * Set to null by onDestroy, which makes isReady false so later public calls return early.
     */
    private Dialog dialog;

    //结果回调
    private zenmeto.cn.xiaohui.widget.CustomTaskDatePicker.Callback callback;

    //最小时间和最大时间
    private Calendar minCalendar;
    /**
     * Both bounds are set only by the constructor; every clamp compares against them or against
     * the int fields below, which are derived from them.
     */
    private Calendar maxCalendar;

    /**
     * Months here are 1-based (Calendar.MONTH + 1) and hours run 0–23; initParams fills these
     * once.
     */
    private int minYear, minMonth, minDay, minHour, minMinute;
    private int maxYear, maxMonth, maxDay, maxHour, maxMinute;

    //显示时间Picker的flag
    private static final int hourFlag = 0b0001;
    /**
     * Bits of scrollUnits; the default 0b0011 has both set, and a cleared bit keeps that wheel at
     * a single value and unscrollable.
     */
    private static final int minuteFlag = 0b0010;

    /**
     * Passed as the precision flag to DateFormatUtils.str2Long when setSelectedTime parses a
     * string, so set it through setCanShowPreciseTime before passing strings.
     */
    private boolean showPreciseTime;

    //动画延迟时间
    private static final long animDelay = 100;

    //月、时、分的最大值
    private static final int maxMonthValue = 12;
    /**
     * Inclusive upper ends of a full range: months run 1..12, hours 0..23 and minutes 0..59.
     */
    private static final int maxHourValue = 23;
    private static final int maxMinuteValue = 59;

    //控件
    private TextView yearText;
    private PickerView monthPicker, dayPicker, hourPicker, minutePicker;
    private TextView hourUnitText, minuteUnitText;
    /**
     * Only mirrors the day wheel; it is never scrollable and onSelect has no branch for it.
     */
    private PickerView weekdayPicker;

    //当前选中的时间
    private Calendar selectedCalendar;

    //各滚轮的数据
    private List<String> yearList = new ArrayList<>();
    /**
     * Lists handed to the pickers; each update method clears and refills its own list before
     * calling setDataList.
     */
    private List<String> monthList = new ArrayList<>();
    private List<String> dayList = new ArrayList<>();
    private List<String> weekdayList = new ArrayList<>();


    private List<String> hourList = new ArrayList<>();
    private List<String> minuteList = new ArrayList<>();

    /**
     * Pads to two digits, so 5 becomes "05"; onSelect turns the text back into 5 with
     * Integer.parseInt.
     */
    private DecimalFormat df = new DecimalFormat("00");  //两位数格式化

    //滚轮可见性标志位
    private int scrollUnits = hourFlag + minuteFlag;

    /**
     * Stays false when the constructor rejects its arguments, in which case context, dialog and
     * the pickers are never created.
     */
    private boolean isValid;


    /**
     * Requires a non-null context and callback, a positive minimum and a minimum strictly before
     * the maximum; otherwise nothing is built. initViews must run before initParams, because
     * initParams writes the lists into the pickers that initViews looks up.
     */
    public CustomTaskDatePicker(Context context, zenmeto.cn.xiaohui.widget.CustomTaskDatePicker.Callback callback, long minTimestamp, long maxTimeStamp) {
        if (context == null || callback == null || minTimestamp <= 0 || minTimestamp >= maxTimeStamp)
            isValid = false;
        else {
            this.context = context;
            this.callback = callback;
            minCalendar = Calendar.getInstance();
            minCalendar.setTimeInMillis(minTimestamp);
            maxCalendar = Calendar.getInstance();
            maxCalendar.setTimeInMillis(maxTimeStamp);
            selectedCalendar = Calendar.getInstance();
            initViews();
            initParams();
            this.isValid = true;
        }
    }

    /**
     * Parses both strings with DateFormatUtils.str2Long and the precise flag set, then applies the
     * same checks as the timestamp constructor.
     */
    public CustomTaskDatePicker(Context context, zenmeto.cn.xiaohui.widget.CustomTaskDatePicker.Callback callback, String minTime, String maxTime) {
        this(context, callback,
                DateFormatUtils.str2Long(minTime, true),
                DateFormatUtils.str2Long(maxTime, true));
    }

    /**
     * Inflates the layout, registers this object as listener on every clickable view and wheel,
     * and keeps the pickers and unit labels for later updates.
     */
    private void initViews() {
        dialog = new Dialog(context, R.style.date_picker_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_taskdate_picker);

        Window window = dialog.getWindow();
        if (window != null) {
            // Pins the window to the bottom of the screen at full width and only as tall as its
            // content.
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }

        dialog.findViewById(R.id.tv_today_noon).setOnClickListener(this);
        dialog.findViewById(R.id.tv_today_afternoon).setOnClickListener(this);
        dialog.findViewById(R.id.tv_tomorrow_afternoon).setOnClickListener(this);
        dialog.findViewById(R.id.tv_unkowntime).setOnClickListener(this);
        dialog.findViewById(org.jitsi.meet.mysdk.R.id.tv_cancel).setOnClickListener(this);
        dialog.findViewById(R.id.tv_confirm).setOnClickListener(this);

        hourUnitText = dialog.findViewById(R.id.tv_hour_unit);
        minuteUnitText = dialog.findViewById(R.id.tv_minute_unit);

        yearText = dialog.findViewById(R.id.tv_year);
        monthPicker = dialog.findViewById(R.id.dpv_month);
        monthPicker.setOnSelectListener(this);
        dayPicker = dialog.findViewById(R.id.dpv_day);
        dayPicker.setOnSelectListener(this);
        hourPicker = dialog.findViewById(R.id.dpv_hour);
        hourPicker.setOnSelectListener(this);
        minutePicker = dialog.findViewById(R.id.dpv_minute);
        minutePicker.setOnSelectListener(this);
        weekdayPicker = dialog.findViewById(R.id.dpv_weekday);
        weekdayPicker.setOnSelectListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.tv_today_noon:
                Calendar todayNoonCalendar = Calendar.getInstance();
                todayNoonCalendar.set(Calendar.HOUR_OF_DAY, 12);
                todayNoonCalendar.set(Calendar.MINUTE, 0);
                if (callback != null) {
                    callback.onTimeSelected(todayNoonCalendar.getTimeInMillis());
                }
                break;
            case R.id.tv_today_afternoon:
                Calendar todayAfternoonCalendar = Calendar.getInstance();
                todayAfternoonCalendar.set(Calendar.HOUR_OF_DAY, 18);
                todayAfternoonCalendar.set(Calendar.MINUTE, 0);
                if (callback != null) {
                    callback.onTimeSelected(todayAfternoonCalendar.getTimeInMillis());
                }
                break;
            case R.id.tv_tomorrow_afternoon:
                Calendar tomorrowAfterNoonCalendar = Calendar.getInstance();
                // Calendar is lenient by default, so a day past the month end rolls over: on day
                // 31 of a 31-day month, day 32 becomes day 1 of the next month.
                tomorrowAfterNoonCalendar.set(Calendar.DAY_OF_MONTH, tomorrowAfterNoonCalendar.get(Calendar.DAY_OF_MONTH) + 1);
                tomorrowAfterNoonCalendar.set(Calendar.HOUR_OF_DAY, 18);
                tomorrowAfterNoonCalendar.set(Calendar.MINUTE, 0);
                if (callback != null) {
                    callback.onTimeSelected(tomorrowAfterNoonCalendar.getTimeInMillis());
                }
                break;
            case R.id.tv_unkowntime:
                if (callback != null) {
                    // A timestamp of 0 is how the callback learns that the time is unknown.
                    callback.onTimeSelected(0);
                }
                break;
            case R.id.tv_confirm:
                // Confirm reports the wheels' current value as held in selectedCalendar.
                if (callback != null)
                    callback.onTimeSelected(selectedCalendar.getTimeInMillis());
                break;
            default:
                //取消按钮只关闭弹窗
                break;
        }
        // Runs after every branch, so cancel and each quick pick also close the dialog.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    /**
     * Sets the selected state to true on the one quick-pick view whose id matches and to false on
     * the other three.
     */
    private void setTabSelected(int selectedViewId) {
        dialog.findViewById(R.id.tv_today_noon).setSelected(selectedViewId == R.id.tv_today_noon);
        dialog.findViewById(R.id.tv_today_afternoon).setSelected(selectedViewId == R.id.tv_today_afternoon);
        dialog.findViewById(R.id.tv_tomorrow_afternoon).setSelected(selectedViewId == R.id.tv_tomorrow_afternoon);
        dialog.findViewById(R.id.tv_unkowntime).setSelected(selectedViewId == R.id.tv_unkowntime);
    }

    @Override
    public void onSelect(View view, String selected) {
        if (view == null || TextUtils.isEmpty(selected)) {
            return;
        }
        int selectedValue;
        try {
            selectedValue = Integer.parseInt(selected);
        } catch (Throwable e) {
            return;
        }
        switch (view.getId()) {
            case R.id.dpv_year:
                selectedCalendar.set(Calendar.YEAR, selectedValue);
                updateMonthPicker(true, animDelay);
                break;
            // The month wheel carries no year, so the year is inferred: a month number below the
            // range's first month is taken as next year relative to now, and any other as this
            // year. For a range starting in month 11, picking "02" sets the year to now + 1.
            case R.id.dpv_month:
                Calendar nowCalendar = Calendar.getInstance();
                if (selectedValue < minMonth) {
                    selectedCalendar.set(Calendar.YEAR, nowCalendar.get(Calendar.YEAR) + 1);
                } else {
                    selectedCalendar.set(Calendar.YEAR, nowCalendar.get(Calendar.YEAR));
                }
                int actualMonth = 1 + selectedCalendar.get(Calendar.MONTH);
                // Moves by the month difference with add, which pins a day that does not exist in
                // the target month to its last day: day 31 moved into a 30-day month becomes day
                // 30.
                selectedCalendar.add(Calendar.MONTH, selectedValue - actualMonth);
                // Past the maximum, the whole selection snaps to the maximum and the month wheel
                // points at its month; the list starts at "01", so the 0-based Calendar month is
                // the index.
                if (selectedCalendar.after(maxCalendar)) {
                    selectedCalendar.setTimeInMillis(maxCalendar.getTimeInMillis());
                    monthPicker.setSelected(selectedCalendar.get(Calendar.MONTH));
                }
                // Both updates later post updateHourPicker, so the hour and minute wheels are
                // rebuilt once for each of them.
                updateDayPicker(true, animDelay);
                updateWeekdayPicker(true, animDelay);
                break;
            case R.id.dpv_day:
                // The year is inferred from the day alone. In the range's last year and month, a
                // day on or after today's day of month stays in this year; in the current month, a
                // day before today moves to next year. If today is the 20th and the selected month
                // is this month, picking 5 sets next year.
                int currentYear = selectedCalendar.get(Calendar.YEAR);
                int currentMonth = 1 + selectedCalendar.get(Calendar.MONTH);
                nowCalendar = Calendar.getInstance();
                int nowDay = nowCalendar.get(Calendar.DAY_OF_MONTH);
                int nowMonth = 1 + nowCalendar.get(Calendar.MONTH);
                if (currentYear == maxYear && currentMonth == maxMonth && selectedValue >= nowDay) {
                    selectedCalendar.set(Calendar.YEAR, nowCalendar.get(Calendar.YEAR));
                } else if (currentMonth == nowMonth && selectedValue < nowDay) {
                    selectedCalendar.set(Calendar.YEAR, nowCalendar.get(Calendar.YEAR) + 1);
                }
                selectedCalendar.set(Calendar.DAY_OF_MONTH, selectedValue);
                updateHourPicker(true, animDelay);
                updateWeekdayPicker(true, animDelay);
                break;
            case R.id.dpv_hour:
                // Only the minute wheel depends on the hour, and it is refreshed at once without a
                // delay.
                selectedCalendar.set(Calendar.HOUR_OF_DAY, selectedValue);
                updateMinutePicker(true);
                break;
            case R.id.dpv_minute:
                selectedCalendar.set(Calendar.MINUTE, selectedValue);
                break;
        }
        // Refreshed after every accepted value because month and day choices can move the year.
        yearText.setText(selectedCalendar.get(Calendar.YEAR) + "年");
    }

    /**
     * Copies the range into the int fields, starts the selection at the minimum, and picks a fill
     * by the coarsest unit in which the bounds differ.
     */
    private void initParams() {
        selectedCalendar.setTimeInMillis(minCalendar.getTimeInMillis());

        minYear = minCalendar.get(Calendar.YEAR);
        minMonth = minCalendar.get(Calendar.MONTH) + 1;
        minDay = minCalendar.get(Calendar.DAY_OF_MONTH);
        minHour = minCalendar.get(Calendar.HOUR_OF_DAY);
        minMinute = minCalendar.get(Calendar.MINUTE);

        maxYear = maxCalendar.get(Calendar.YEAR);
        maxMonth = maxCalendar.get(Calendar.MONTH) + 1;
        maxDay = maxCalendar.get(Calendar.DAY_OF_MONTH);
        maxHour = maxCalendar.get(Calendar.HOUR_OF_DAY);
        maxMinute = maxCalendar.get(Calendar.MINUTE);

        boolean yearDiff = minYear != maxYear;
        boolean monthDiff = false;
        boolean dayDiff = false;
        boolean hourDiff = false;
        boolean minuteDiff = false;

        // Each finer unit is compared only when the coarser one did not differ.
        if (!yearDiff) {
            monthDiff = minMonth != maxMonth;
        }
        if (!monthDiff) {
            dayDiff = minDay != maxDay;
        }
        if (!dayDiff) {
            hourDiff = minHour != maxHour;
        }
        if (!hourDiff) {
            minuteDiff = minMinute != maxMinute;
        }

        // Bounds on day 10 and day 25 of the same month and year give dayDiff: days 10..25, hours
        // from the minimum's hour to 23 and minutes from its minute to 59. When the bounds differ
        // only below the minute, no branch runs and the lists stay empty until the next update
        // chain.
        if (yearDiff) {//年份不同
            fillPickerData(maxMonthValue, minCalendar.getActualMaximum(Calendar.DAY_OF_MONTH), maxHourValue, maxMinuteValue);
        } else if (monthDiff) {//月份不同
            fillPickerData(maxMonth, minCalendar.getActualMaximum(Calendar.DAY_OF_MONTH), maxHourValue, maxMinuteValue);
        } else if (dayDiff) {//日期不同
            fillPickerData(maxMonth, maxDay, maxHourValue, maxMinuteValue);
        } else if (hourDiff) {//小时不同
            fillPickerData(maxMonth, maxDay, maxHour, maxMinuteValue);
        } else if (minuteDiff) {//分钟不同
            fillPickerData(maxMonth, maxDay, maxHour, maxMinute);
        }
    }

    /**
     * Fills all twelve months and the days from the minimum's day up to toMonthDay, with one
     * weekday label per listed day. Hours and minutes run from the minimum's values up to the
     * given ends, or hold only the minimum's value when that wheel's flag is cleared. With minHour
     * 9 and toHour 23 the hour list holds the 15 entries "09".."23", and index 0 is hour 9.
     */
    private void fillPickerData(int toMonth, int toMonthDay, int toHour, int toMinute) {
        for (int i = minYear; i <= maxYear; i++) {
            yearList.add(String.valueOf(i));
        }
        for (int i = 1; i <= maxMonthValue; i++) {
            monthList.add(df.format(i));
        }
        for (int i = minDay; i <= toMonthDay; i++) {
            dayList.add(df.format(i));
        }

        // Calendar numbers weekdays 1 (Sunday) to 7 (Saturday), so the counter wraps from 7 back
        // to 1 as it walks forward with the days.
        int minWeekDay = minCalendar.get(Calendar.DAY_OF_WEEK);
        for (int i = minDay; i <= toMonthDay; i++) {
            if (minWeekDay > 7)
                minWeekDay = 1;
            String weekDay = DateFormatUtils.getWeekDayStr(minWeekDay);
            weekdayList.add(weekDay);
            minWeekDay++;
        }

        if ((scrollUnits & hourFlag) != hourFlag) {  //不显示小时
            hourList.add(df.format(minHour));
        } else {
            for (int i = minHour; i <= toHour; i++) {
                hourList.add(df.format(i));
            }
        }

        if ((scrollUnits & minuteFlag) != minuteFlag) { //不显示分钟
            minuteList.add(df.format(minMinute));
        } else {
            for (int i = minMinute; i <= toMinute; i++) {
                minuteList.add(df.format(i));
            }
        }

        monthPicker.setDataList(monthList);
        monthPicker.setSelected(minMonth);
        dayPicker.setDataList(dayList);
        dayPicker.setSelected(0);
        weekdayPicker.setDataList(weekdayList);
        weekdayPicker.setSelected(0);
        hourPicker.setDataList(hourList);
        // Index 0 of the day, weekday, hour and minute lists is the minimum's own value, matching
        // the selection set in initParams.
        hourPicker.setSelected(0);
        minutePicker.setDataList(minuteList);
        minutePicker.setSelected(0);

        yearText.setText(minYear + "年");

        updateScrollable();
    }

    /**
     * A wheel scrolls only when its list has more than one entry. Hour and minute also need their
     * flag, and the weekday wheel never scrolls because it follows the day wheel.
     */
    private void updateScrollable() {
        monthPicker.setCanScroll(monthList.size() > 1);
        dayPicker.setCanScroll(dayList.size() > 1);
        weekdayPicker.setCanScroll(false);
        hourPicker.setCanScroll(hourList.size() > 1 && (scrollUnits & hourFlag) == hourFlag);
        minutePicker.setCanScroll(minuteList.size() > 1 && (scrollUnits & minuteFlag) == minuteFlag);
    }

    //年份变化后更新月份，再依次更新天、小时、分钟
    private void updateMonthPicker(final boolean anim, final long delay) {
        // Picks the allowed month span from where the selected year sits: a single-year range
        // gives minMonth..maxMonth, the first year minMonth..12, the last year 1..maxMonth, and a
        // year in between 1..12. The list always shows all twelve months, and only the selected
        // month is clamped: with a span of 3..7, month 9 becomes 7 at index 6.
        int todoYear = selectedCalendar.get(Calendar.YEAR);
        final int todoMinMonth;
        final int todoMaxMonth;
        if (minYear == maxYear) {
            todoMinMonth = minMonth;
            todoMaxMonth = maxMonth;
        } else if (todoYear == minYear) {
            todoMinMonth = minMonth;
            todoMaxMonth = maxMonthValue;
        } else if (todoYear == maxYear) {
            todoMinMonth = 1;
            todoMaxMonth = maxMonth;
        } else {
            todoMinMonth = 1;
            todoMaxMonth = maxMonthValue;
        }
        monthList.clear();
        for (int i = 1; i <= maxMonthValue; i++) {
            monthList.add(df.format(i));
        }
        monthPicker.setDataList(monthList);

        int toDoMonth = 1 + selectedCalendar.get(Calendar.MONTH);
        toDoMonth = setValue(toDoMonth, todoMinMonth, todoMaxMonth);
        selectedCalendar.set(Calendar.MONTH, toDoMonth - 1);
        monthPicker.setSelected(toDoMonth - 1);

        if (anim)
            monthPicker.startAnim();

        // The delay lets this wheel's animation run before the dependent wheels change. With a
        // delay of 0 the post still runs on a later pass of the main looper, not before this
        // method returns.
        monthPicker.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateDayPicker(anim, delay);
                updateWeekdayPicker(anim, delay);
            }
        }, delay);
    }

    /**
     * The day list holds the allowed days of the selected month, so the selected index is the
     * offset from the first allowed day.
     */
    private void updateDayPicker(final boolean anim, final long delay) {
        // Applies the month rule one level down, keyed on year and month. The first month starts
        // at minDay, the last ends at maxDay, and other months run from 1 to their actual length,
        // so February ends at 28 or 29. The current day is clamped into that span before the index
        // is computed.
        final int currentYear = selectedCalendar.get(Calendar.YEAR);
        final int currentMonth = 1 + selectedCalendar.get(Calendar.MONTH);
        final int todoMinMonthDay;
        final int todoMaxMonthDay;
        if (minYear == maxYear && minMonth == maxMonth) {
            todoMinMonthDay = minDay;
            todoMaxMonthDay = maxDay;
        } else if (currentYear == minYear && currentMonth == minMonth) {
            todoMinMonthDay = minDay;
            todoMaxMonthDay = selectedCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        } else if (currentYear == maxYear && currentMonth == maxMonth) {
            todoMinMonthDay = 1;
            todoMaxMonthDay = maxDay;
        } else {
            todoMinMonthDay = 1;
            todoMaxMonthDay = selectedCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        }

        dayList.clear();
        for (int i = todoMinMonthDay; i <= todoMaxMonthDay; i++) {
            dayList.add(df.format(i));
        }
        dayPicker.setDataList(dayList);

        int toDoDay = selectedCalendar.get(Calendar.DAY_OF_MONTH);
        toDoDay = setValue(toDoDay, todoMinMonthDay, todoMaxMonthDay);
        selectedCalendar.set(Calendar.DAY_OF_MONTH, toDoDay);
        dayPicker.setSelected(toDoDay - todoMinMonthDay);

        if (anim)
            dayPicker.startAnim();

        dayPicker.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateHourPicker(anim, delay);
            }
        }, delay);
    }

    private void updateWeekdayPicker(final boolean anim, final long delay) {
        // Recomputes the same day span as updateDayPicker and clamps the day the same way, then
        // labels each listed day with its weekday so both wheels line up index for index. It also
        // posts updateHourPicker.
        final int currentYear = selectedCalendar.get(Calendar.YEAR);
        final int currentMonth = 1 + selectedCalendar.get(Calendar.MONTH);
        final int todoMinMonthDay;
        final int todoMaxMonthDay;
        if (minYear == maxYear && minMonth == maxMonth) {
            todoMinMonthDay = minDay;
            todoMaxMonthDay = maxDay;
        } else if (currentYear == minYear && currentMonth == minMonth) {
            todoMinMonthDay = minDay;
            todoMaxMonthDay = selectedCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        } else if (currentYear == maxYear && currentMonth == maxMonth) {
            todoMinMonthDay = 1;
            todoMaxMonthDay = maxDay;
        } else {
            todoMinMonthDay = 1;
            todoMaxMonthDay = selectedCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        }

        int toDoDay = selectedCalendar.get(Calendar.DAY_OF_MONTH);
        toDoDay = setValue(toDoDay, todoMinMonthDay, todoMaxMonthDay);
        selectedCalendar.set(Calendar.DAY_OF_MONTH, toDoDay);
        weekdayList.clear();
        Calendar calendar = Calendar.getInstance();
        // Field numbers 1 and 2 are Calendar.YEAR and Calendar.MONTH; the weekday of the first
        // listed day seeds the labelling loop.
        calendar.set(1, selectedCalendar.get(Calendar.YEAR));
        calendar.set(2, selectedCalendar.get(Calendar.MONTH));
        calendar.set(Calendar.DAY_OF_MONTH, todoMinMonthDay);
        int minWeekDay = calendar.get(Calendar.DAY_OF_WEEK);
        for (int i = todoMinMonthDay; i <= todoMaxMonthDay; i++) {
            if (minWeekDay > 7)
                minWeekDay = 1;
            String weekDay = DateFormatUtils.getWeekDayStr(minWeekDay);
            weekdayList.add(weekDay);
            minWeekDay++;
        }
        weekdayPicker.setDataList(weekdayList);

        weekdayPicker.setSelected(toDoDay - todoMinMonthDay);
        if (anim)
            weekdayPicker.startAnim();
        weekdayPicker.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateHourPicker(anim, delay);
            }
        }, delay);
    }

    private void updateHourPicker(final boolean anim, final long delay) {
        // The span is keyed on year, month and day: the minimum's day starts at minHour, the
        // maximum's day ends at maxHour, and other days cover 0..23. With the hour flag cleared
        // the list is left as it is, but the minute update is still posted.
        if ((scrollUnits & hourFlag) == hourFlag) {
            final int currentYear = selectedCalendar.get(Calendar.YEAR);
            final int currentMonth = 1 + selectedCalendar.get(Calendar.MONTH);
            final int currentDay = selectedCalendar.get(Calendar.DAY_OF_MONTH);
            final int todoMinHour;
            final int todoMaxHour;
            if (minYear == maxYear && minMonth == maxMonth && minDay == maxDay) {
                todoMinHour = minHour;
                todoMaxHour = maxHour;
            } else if (currentYear == minYear && currentMonth == minMonth && currentDay == minDay) {
                todoMinHour = minHour;
                todoMaxHour = maxHourValue;
            } else if (currentYear == maxYear && currentMonth == maxMonth && currentDay == maxDay) {
                todoMinHour = 0;
                todoMaxHour = maxHour;
            } else {
                todoMinHour = 0;
                todoMaxHour = maxHourValue;
            }

            hourList.clear();
            for (int i = todoMinHour; i <= todoMaxHour; i++) {
                hourList.add(df.format(i));
            }
            hourPicker.setDataList(hourList);

            int toDoHour = selectedCalendar.get(Calendar.HOUR_OF_DAY);
            toDoHour = setValue(toDoHour, todoMinHour, todoMaxHour);
            selectedCalendar.set(Calendar.HOUR_OF_DAY, toDoHour);
            hourPicker.setSelected(toDoHour - todoMinHour);
            if (anim)
                hourPicker.startAnim();
        }
        hourPicker.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateMinutePicker(anim);
            }
        }, delay);
    }

    private void updateMinutePicker(boolean anim) {
        // The last link in the chain, keyed on year, month, day and hour in the same way. It ends
        // by recomputing which wheels may scroll, since any list may have changed size.
        if ((scrollUnits & minuteFlag) == minuteFlag) {
            final int currentYear = selectedCalendar.get(Calendar.YEAR);
            final int currentMonth = 1 + selectedCalendar.get(Calendar.MONTH);
            final int currentDay = selectedCalendar.get(Calendar.DAY_OF_MONTH);
            final int currentHour = selectedCalendar.get(Calendar.HOUR_OF_DAY);
            final int todoMinMinute;
            final int todoMaxMinute;
            if (minYear == maxYear && minMonth == maxMonth && minDay == maxDay && minHour == maxHour) {
                todoMinMinute = minMinute;
                todoMaxMinute = maxMinute;
            } else if (currentYear == minYear && currentMonth == minMonth && currentDay == minDay && currentHour == minHour) {
                todoMinMinute = minMinute;
                todoMaxMinute = maxMinuteValue;
            } else if (currentYear == maxYear && currentMonth == maxMonth && currentDay == maxDay && currentHour == maxHour) {
                todoMinMinute = 0;
                todoMaxMinute = maxMinute;
            } else {
                todoMinMinute = 0;
                todoMaxMinute = maxMinuteValue;
            }

            minuteList.clear();
            for (int i = todoMinMinute; i <= todoMaxMinute; i++) {
                minuteList.add(df.format(i));
            }
            minutePicker.setDataList(minuteList);

            int toDoMinute = selectedCalendar.get(Calendar.MINUTE);
            toDoMinute = setValue(toDoMinute, todoMinMinute, todoMaxMinute);
            selectedCalendar.set(Calendar.MINUTE, toDoMinute);
            minutePicker.setSelected(toDoMinute - todoMinMinute);
            if (anim)
                minutePicker.startAnim();
        }
        updateScrollable();
    }

    public void show(String initDate) {

        // Does nothing for an empty string; the dialog opens only when the time was accepted.
        if (!isReady() || TextUtils.isEmpty(initDate)) return;
        if (setSelectedTime(initDate, false))
            dialog.show();
    }

    private boolean isReady() {
        // True only after successful construction and before onDestroy.
        return isValid && dialog != null;
    }

    /**
     * 仅仅设置滚轮的日期
     *
     * @param currentTime 时间字符串
     * @param anim        是否显示动画
     */
    public boolean setSelectedTime(String currentTime, boolean anim) {
        // The string is parsed with the precision that setCanShowPreciseTime set at call time.
        if (isReady() && !TextUtils.isEmpty(currentTime))
            return setSelectedTime(DateFormatUtils.str2Long(currentTime, showPreciseTime), anim);
        return false;
    }

    /**
     * 对外开放show方法
     *
     * @param initTimestamp 初始时间戳
     */
    public void show(long initTimestamp) {
        // The timestamp is clamped into the range before the wheels are set, so an out-of-range
        // value still opens the dialog.
        if (!isReady()) return;
        if (setSelectedTime(initTimestamp, false))
            dialog.show();
    }

    /**
     * 仅仅设置滚轮日期
     *
     * @param timestamp 时间戳
     * @param anim      是否显示动画
     */
    public boolean setSelectedTime(long timestamp, boolean anim) {
        // Clamps into [min, max], so anything earlier than the minimum selects the minimum, then
        // rebuilds the wheels through the update chain. It returns true before that chain
        // completes, because every later step is posted.
        if (!isReady()) return false;
        if (timestamp < minCalendar.getTimeInMillis())
            timestamp = minCalendar.getTimeInMillis();
        else if (timestamp > maxCalendar.getTimeInMillis())
            timestamp = maxCalendar.getTimeInMillis();
        selectedCalendar.setTimeInMillis(timestamp);
        yearList.clear();
        for (int i = minYear; i <= maxYear; i++) {
            yearList.add(String.valueOf(i));
        }
        // Without animation the delay is 0, so the posted steps follow as soon as the looper runs
        // them.
        updateMonthPicker(anim, anim ? animDelay : 0);
        return true;
    }

    /**
     * 设置dialog可点击取消
     *
     * @param cancelable 是否可取消
     */
    public void setCancelable(boolean cancelable) {
        if (!isReady())
            return;
        dialog.setCancelable(cancelable);
    }

    /**
     * 显示或者隐藏小时分钟
     *
     * @param hasTime 是否显示小时分钟
     */
    public void setCanShowPreciseTime(boolean hasTime) {
        // True restores both flag bits and shows the wheels with their unit labels. False flips
        // both bits with XOR, which clears them from the default 0b0011, and hides the views. The
        // lists change only on the next update chain, so call this before show.
        if (!isReady()) return;
        if (hasTime) {
            toggleFlags();
            hourPicker.setVisibility(View.VISIBLE);
            hourUnitText.setVisibility(View.VISIBLE);
            minutePicker.setVisibility(View.VISIBLE);
            minuteUnitText.setVisibility(View.VISIBLE);
        } else {
            toggleFlags(hourFlag, minuteFlag);
            hourPicker.setVisibility(View.GONE);
            hourUnitText.setVisibility(View.GONE);
            minutePicker.setVisibility(View.GONE);
            minuteUnitText.setVisibility(View.GONE);
        }
        showPreciseTime = hasTime;
    }

    /**
     * With no arguments both bits are set. Otherwise each given flag is XOR-ed in and so flipped,
     * which means the same flag passed twice has no effect.
     */
    private void toggleFlags(Integer... flags) {
        if (flags == null || flags.length == 0) {
            scrollUnits = hourFlag + minuteFlag;
            return;
        }
        for (Integer toggle : flags) {
            scrollUnits ^= toggle;
        }
    }

    /**
     * 设置是否可滚动循环
     *
     * @param loop 是否循环
     */
    public void setScrollLoop(boolean loop) {
        // The weekday wheel is left out because it never scrolls.
        if (!isReady()) return;
        monthPicker.setCanScrollLoop(loop);
        dayPicker.setCanScrollLoop(loop);
        hourPicker.setCanScrollLoop(loop);
        minutePicker.setCanScrollLoop(loop);
    }

    /**
     * 设置滚动时是否显示动画
     *
     * @param isShow 是否显示动画
     */
    public void setCanShowAnim(boolean isShow) {
        if (!isReady()) return;
        monthPicker.setCanShowAnim(isShow);
        dayPicker.setCanShowAnim(isShow);
        hourPicker.setCanShowAnim(isShow);
        minutePicker.setCanShowAnim(isShow);
    }

    /**
     * Only the first call acts, since it nulls dialog; after that isReady is false and every
     * public method returns early.
     */
    public void onDestroy() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
            monthPicker.onDestroy();
            dayPicker.onDestroy();
            hourPicker.onDestroy();
            minutePicker.onDestroy();
        }
    }

    /**
     * Clamps source into [min, max]: (9, 3, 7) gives 7 and (1, 3, 7) gives 3.
     */
    private int setValue(int source, int min, int max) {
        if (source < min)
            return min;
        else if (source > max)
            return max;
        return source;
    }

    /**
     * Receives milliseconds since the epoch, or 0 from the unknown-time button.
     */
    public interface Callback {
        void onTimeSelected(long timestamp);
    }

}
