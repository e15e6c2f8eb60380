/*
 * Shows a bottom popup for choosing a date and a time of day, then hands the chosen minute to a
 * DateSelectListener as a DateTimeBean. The date and time pages are two fragments looked up in the
 * given FragmentManager. Tapping the date or time label toggles which page is visible, and their
 * callbacks write into the shared year, month, day, hour and minute fields that the labels and the
 * confirm step read. When canPast is false, past hours and minutes on today's date are pushed
 * forward on the picker, and a past instant is refused on confirm. Callers construct it, set the
 * listener, then call showDateTimePopup; the listener must be set before confirm is tapped.
 */
package zenmeto.cn.xiaohui.utils;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import java.util.Calendar;
import java.util.Date;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.DateFragment;
import zenmeto.cn.xiaohui.cloudaccount.TimeFragment;
import zenmeto.cn.xiaohui.cof.util.ToastUtil;

public class DatePopWindowUtil {
    private PopupWindow popupWindow;
    private View contentView;
    private DateFragment dateFragment;
    private TimeFragment timeFragment;

    private FragmentManager fragmentManager;
    private DateUtil dateUtil = DateUtil.getInstance();
    /**
     * Starts true and is recomputed by updateIsToday whenever year, month and day change; only the
     * past-time checks read it.
     */
    private boolean isToday = true;

    private TextView dateText, confirmButton, timeText;
    /**
     * The working selection shared by both pages, with month 1-based; year, month and day stay 0
     * until set from a default, a date tap or a page change.
     */
    private int year, month, day, hour, minute;
    private View parentView;
    private Context context;
    private DateSelectListener dateSelectListener;
    /**
     * False makes the next month-page change be ignored; showDateTimePopup sets it from whether a
     * default was passed.
     */
    private boolean skipPageChange;

    public DatePopWindowUtil(Context context, FragmentManager fragmentManager, View parent) {
        initViews(context, fragmentManager, parent);
    }

    private void showDateFragment(View view) {
        fragmentManager.beginTransaction()
                .hide(timeFragment)
                .show(dateFragment)
                .commit();
    }

    /**
     * When past times are refused, rechecks the kept time against the new day without a toast,
     * since picking today can make it past; the picker may be moved forward.
     */
    private void onDateSelected(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
        updateIsToday();
        if (!canPast) {
            checkPastTime(hour, minute, false);
        }
        dateText.setText(context.getString(R.string.format_datestr, year + "", month + "", day + ""));
    }

    private void onConfirmClick(View view) {
        DateTimeBean bean = new DateTimeBean(year, month, day, hour, minute);
        // Now is truncated to the whole minute so the current minute still counts as not past: at
        // 10:30:45, a pick of 10:30 equals the cutoff and passes.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.set(Calendar.SECOND,0);
        calendar.set(Calendar.MILLISECOND,0);
        if (!canPast && bean.getTime() < calendar.getTimeInMillis()) {
            ToastUtil.getInstance().showToast(context.getResources().getString(R.string.cant_select_past_time));
            return;
        }
        // The popup is dismissed before notifying, and the shared selectDay in DateUtil is cleared
        // afterwards so later page changes fall back to today's day.
        popupWindow.dismiss();
        dateSelectListener.dateSelect(bean);
        dateUtil.reset();
    }

    public void setDateSelectListener(DateSelectListener dateSelectListener) {
        this.dateSelectListener = dateSelectListener;
    }

    private void bindListeners() {
        timeText.setOnClickListener(DatePopWindowUtil.this::showTimeFragment);
        dateText.setOnClickListener(DatePopWindowUtil.this::showDateFragment);
        dateFragment.setDateClickListener(DatePopWindowUtil.this::onDateSelected);
        timeFragment.getTimePicker().setOnTimeChangedListener(timeChangedListener);

        //传入默认日期时忽略第一次页面切换
        dateFragment.getViewpager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (skipPageChange) {
                    // Page 50 is treated as the current month, so position minus 50 is a month
                    // offset from now: in November, position 52 gives January of next year.
                    int posDifference = position - 50;
                    year = dateUtil.getYearNum(posDifference);
                    month = dateUtil.getMonthNum(posDifference);
                    // The day is the one last stored with DateUtil.setSelectDay, or today's day of
                    // month if none is stored.
                    day = dateUtil.getSelectDay();
                    updateIsToday();
                    dateText.setText(context.getString(R.string.format_datestr, year + "", month + "", day + ""));
                } else {
                    // Only the first change after a default date is swallowed; every later one
                    // updates the selection.
                    skipPageChange = true;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        confirmButton.setOnClickListener(DatePopWindowUtil.this::onConfirmClick);
    }

    /**
     * False unless the four-argument constructor passes true; when false, times earlier than now
     * are refused.
     */
    private boolean canPast;

    public DatePopWindowUtil(Context context, FragmentManager fragmentManager, View parent, boolean canPast) {
        this.canPast = canPast;
        initViews(context, fragmentManager, parent);
    }

    private void initViews(Context context, FragmentManager fragmentManager, View parent) {
        this.context = context;
        this.parentView = parent;
        this.fragmentManager = fragmentManager;

        popupWindow = new PopupWindow();
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_datatime, null, false);
        dateFragment = (DateFragment) this.fragmentManager.findFragmentById(R.id.dateFragment);
        timeFragment = (TimeFragment) this.fragmentManager.findFragmentById(R.id.timeFragment);

        // The date page is visible first; the time page stays hidden until the time label is
        // tapped.
        this.fragmentManager.beginTransaction()
                .hide(timeFragment)
                .commit();

        dateText = contentView.findViewById(R.id.tv_date);
        timeText = contentView.findViewById(R.id.tv_time);
        // Hour and minute start at the current time, before any default is applied.
        hour = dateUtil.getCurrentHours();
        minute = dateUtil.getCurrentMinute();
        timeText.setText(StringUtils.formatHours(hour, minute));
        confirmButton = contentView.findViewById(R.id.tv_confirm);


        popupWindow.setContentView(contentView);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Height is 300 dp converted to pixels, for example 600 px at a density of 2.
        popupWindow.setHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                300,
                context.getResources().getDisplayMetrics()));
        bindListeners();
    }

    private TimePicker.OnTimeChangedListener timeChangedListener = new TimePicker.OnTimeChangedListener() {
        @Override
        public void onTimeChanged(TimePicker view, int hourS, int minuteS) {
            if (canPast) {
                hour = hourS;
                minute = minuteS;
                timeText.setText(StringUtils.formatHours(hour, minute));
            } else {
                // When the time is rejected, the hour and minute fields and the label keep their
                // previous values, while checkPastTime moves the picker to the current hour or
                // minute.
                if (!checkPastTime(hourS, minuteS, true)) {
                    hour = hourS;
                    minute = minuteS;
                    timeText.setText(StringUtils.formatHours(hour, minute));
                }
            }
        }
    };

    /**
     * Time of the last past-time rejection, used to limit the toast to one per second.
     */
    private long lastToastTime = 0;

    /**
     * Returns true when the given time is earlier than now on today's date, after moving the
     * picker to the current hour (for a past hour) or the current minute (current hour, past
     * minute). Example at 14:20 today: 13:50 moves the hour to 14, 14:05 moves the minute to 20,
     * and 14:25 returns false. The toast appears only when asked and no rejection happened in the
     * last second.
     */
    private boolean checkPastTime(int hour, int minute, boolean isShowErrorToast) {
        if (isToday && hour < DateUtil.getInstance().getCurrentHours()) {
            timeFragment.getTimePicker().setCurrentHour(DateUtil.getInstance().getCurrentHours());
            // Within a second of the previous rejection, both the toast and the timestamp update
            // are skipped.
            if (System.currentTimeMillis() - lastToastTime < 1000) {
                return true;
            }
            lastToastTime = System.currentTimeMillis();
            if (isShowErrorToast) {
                ToastUtil.getInstance().showToast(context.getResources().getString(R.string.cant_select_past_time));
            }

            return true;
        }

        if (isToday && hour == DateUtil.getInstance().getCurrentHours() && minute < DateUtil.getInstance().getCurrentMinute()) {
            timeFragment.getTimePicker().setCurrentMinute(DateUtil.getInstance().getCurrentMinute());
            if (System.currentTimeMillis() - lastToastTime < 1000) {
                return true;
            }
            lastToastTime = System.currentTimeMillis();
            if (isShowErrorToast) {
                ToastUtil.getInstance().showToast(context.getResources().getString(R.string.cant_select_past_time));
            }

            return true;
        }
        return false;
    }

    private void updateIsToday() {
        isToday = (year == DateUtil.getInstance().getCurrentYear()) && (month == DateUtil.getInstance().getCurrentMonth()) && (day == DateUtil.getInstance().getCurrentDay());
    }

    /**
     * When past times are refused, on today a past hour or minute is moved up before the time page
     * is shown.
     */
    private void showTimeFragment(View view) {
        if (isToday && !canPast) {
            if (hour < DateUtil.getInstance().getCurrentHours()) {
                timeFragment.setCurrentHours();
            } else if ((hour == DateUtil.getInstance().getCurrentHours()) && minute < DateUtil.getInstance().getCurrentMinute()) {
                timeFragment.setCurrentMis();
            }
        }
        fragmentManager.beginTransaction()
                .hide(dateFragment)
                .show(timeFragment)
                .commit();
    }

    /**
     * Hides the soft keyboard for the parent's window, then shows the popup along the bottom of
     * that window; a call while it is already showing does nothing.
     */
    public void showDateTimePopub() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(parentView.getWindowToken(), 0);
        }
        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Opens the popup, then copies a given default into the selection; without a default, the
     * previous selection is kept and every page change is handled.
     */
    public void showDateTimePopup(DateTimeBean defaultTime) {
        showDateTimePopub();

        if (defaultTime != null) {
            year = defaultTime.year;
            month = defaultTime.month;
            day = defaultTime.day;
            hour = defaultTime.hour;
            minute = defaultTime.minute;
            updateIsToday();
            dateText.setText(context.getString(R.string.format_datestr, year + "", month + "", day + ""));
        }
        skipPageChange = defaultTime == null;
        dateFragment.setDefaultTimeAndInit(year, month, day);
        dateFragment.getDatePageAdapter().setCanPast(canPast);
        // The listener is detached while the hour is set, so any time-change callback that setting
        // raises is not checked; it is reattached before the minute is set.
        timeFragment.getTimePicker().setOnTimeChangedListener(null);
        timeFragment.setHour(hour);
        timeFragment.getTimePicker().setOnTimeChangedListener(timeChangedListener);
        timeFragment.setMis(minute);

    }

    public interface DateSelectListener {
        void dateSelect(DateTimeBean dateTimeBean);
    }

    /**
     * Holds a minute-precision moment both as public fields, with month 1-based, and as epoch
     * milliseconds in the default time zone.
     */
    public static class DateTimeBean {
        public DateTimeBean(int year, int month, int day, int hour, int minute) {
            this.year = year;
            this.month = month;
            this.day = day;
            this.hour = hour;
            this.minute = minute;
            Calendar calendar = Calendar.getInstance();
            // Calendar months are 0-based, hence month - 1; seconds and milliseconds are zeroed so
            // two beans for the same minute give equal getTime values.
            calendar.set(year, month - 1, day, hour, minute, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            timeMillis = calendar.getTime().getTime();
        }

        /**
         * Builds the fields from an epoch time, dropping seconds and milliseconds; MONTH + 1
         * restores the 1-based month.
         */
        public DateTimeBean(long time) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(time);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            timeMillis = calendar.getTimeInMillis();
            this.year = calendar.get(Calendar.YEAR);
            this.month = calendar.get(Calendar.MONTH) + 1;
            this.day = calendar.get(Calendar.DAY_OF_MONTH);
            this.hour  = calendar.get(Calendar.HOUR_OF_DAY);
            this.minute = calendar.get(Calendar.MINUTE);
        }

        public int year;
        public int month;
        public int day;
        public int hour;
        public int minute;
        private long timeMillis;

        public long getTime() {
            return timeMillis;
        }
    }
}
