/*
 * Draws a message statistics screen with four top tabs that switch content panels. Inside the
 * message panel, a line chart compares today with yesterday for two real-time views, and a bar
 * chart shows totals per day, week, month or year with a sum and an average. onCreate binds the
 * views, configures both charts, then asks StatisticsService for three datasets. Each callback
 * stores its result in a field and may select a default sub tab, which redraws a chart from the
 * stored data. The selected sub-tab ids decide which data, formatter and denominator the refresh
 * methods use, and shiftPeriod moves selectedDate and fetches the totals again.
 */
package zenmeto.cn.xiaohui.user.statistics;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.widget.refreshlayout.util.DensityUtil;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.report.biz.UserStatisticsPageReporter;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.user.statistics.formater.ValueFormatterDate;
import zenmeto.cn.xiaohui.user.statistics.formater.ValueFormatterMonth;
import zenmeto.cn.xiaohui.user.statistics.formater.ValueFormatterWeek;
import zenmeto.cn.xiaohui.user.statistics.formater.ValueFormatterYear;
import zenmeto.cn.xiaohui.user.statistics.markerview.MarkerViewMessageReal;
import zenmeto.cn.xiaohui.user.statistics.markerview.MarkerViewMessageTotal;
import zenmeto.cn.xiaohui.user.statistics.model.DataMessageReal;
import zenmeto.cn.xiaohui.user.statistics.model.DataMessageTotal;
import zenmeto.cn.xiaohui.utils.ClipViewCornerUtil;
import zenmeto.cn.xiaohui.utils.DateUtil;

@Route(path = "/me/statistics")
public class StatisticsActivity extends BaseNeedLoginBizActivity {

    /**
     * Keys of the map built by buildSummary and read back by refreshTotalChart.
     */
    private static final String SUM_KEY = "sum";
    private static final String AVERAGE_KEY = "average";

    TextView messageTab;

    TextView behaviourTab;

    TextView taskTab;

    TextView durationTab;

    ScrollView messageContent;

    ScrollView behaviourContent;

    ScrollView taskContent;

    ScrollView contentDuration;

    LinearLayout realTotalTab;

    LinearLayout realHourTab;

    LinearLayout totalDateTab;

    LinearLayout totalWeekTab;

    LinearLayout totalMonthTab;

    LinearLayout totalYearTab;

    LineChart lineChart;

    BarChart barChart;

    GridLayout realTotalAccountRow;

    GridLayout realHourAccountRow;

    TextView totalTimeText;

    ImageView previousButton;

    ImageView nextButton;

    TextView sumText;

    TextView averageText;

    LinearLayout averageRow;

    View totalSplitter;

    /**
     * View ids of the chosen real-time and total sub tabs. They stay 0 until a tab is first
     * selected, and every refresh method branches on them.
     */
    private int selectedRealTabId;
    private int selectedTotalTabId;
    private int defaultHintColor;
    private int primaryColor;
    private int neutralColor;
    private int increaseColor;
    private int decreaseColor;
    /**
     * Anchor of the period shown in the bar chart: set to now in init, moved by shiftPeriod, and
     * sent with each total request.
     */
    private Date selectedDate;
    private LinearLayout[] realTabs;
    private LinearLayout[] totalTabs;
    private MarkerViewMessageReal realMarker;
    private MarkerViewMessageTotal totalMarker;
    /**
     * Both start true. refreshRealChart clears one of them on each call that fills an account row
     * from the newest today entry.
     */
    private boolean realTotalPending = true;
    private boolean realHourPending = true;
    /**
     * Shared by the averages and the period-over-period percentages. init applies the pattern
     * "#,##0.##", so 1234.567 is shown as 1,234.57.
     */
    private DecimalFormat percentFormat = (DecimalFormat) DecimalFormat.getInstance();

    /**
     * These start as empty models so that a refresh before a reply arrives draws empty charts
     * instead of failing; the load callbacks replace them.
     */
    private DataMessageReal realTotalData = new DataMessageReal();
    private DataMessageReal realHourData = new DataMessageReal();
    private DataMessageTotal totalData = new DataMessageTotal();
    private StatisticsService statisticsService = StatisticsService.getInstance();

    /**
     * 构造带有求和以及求平均的Map
     *
     * @param daysInMeanwhile 求平均的分母，为0时取有效数据的个数
     */
    private Map<String, String> buildSummary(List<BarEntry> data, int daysInMeanwhile) {
        Map<String, String> map = new HashMap<>(10);

        // A null list returns an empty map. refreshTotalChart always passes a non-null list, so
        // both keys are present there.
        if (data != null) {
            double sum = 0d;
            int count = 0;

            // Entries with value -1 are placeholders and count toward neither the sum nor the
            // count. Example: values 3, -1, 5 give sum 8 and count 2; with a denominator of 0 the
            // average is 4, and with 10 it is 0.8.
            for (BarEntry barEntry : data) {
                float value = barEntry.getY();

                if (value != -1f) {
                    sum += value;
                    count++;
                }
            }

            if (daysInMeanwhile == 0) {
                daysInMeanwhile = count;
            }

            // The sum is truncated to an int, so a float total of 7.9 shows as 7.
            map.put(SUM_KEY, "" + Double.valueOf(sum).intValue());
            // When both the denominator and the count are 0, as for an empty list, the average is
            // "0" instead of a division by zero.
            map.put(AVERAGE_KEY, daysInMeanwhile == 0 ? "0" : percentFormat.format(sum / daysInMeanwhile));
        }

        return map;
    }

    /**
     * Moves selectedDate by quantity days, weeks, months or years according to the selected total
     * tab, and rewrites the period label. Forward moves are refused once the period reaches today,
     * so no future period is requested.
     */
    private void shiftPeriod(int quantity) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(selectedDate);

        // 日，周，月，年的快速切换
        if (selectedTotalTabId == R.id.message_total_date) {
            // Next is refused when the selected day is today or later, because isFutureDate treats
            // today as future.
            if (quantity == 1 && isFutureDate(calendar)) {
                return;
            }

            calendar.add(Calendar.DATE, quantity);
            selectedDate = calendar.getTime();
            totalTimeText.setText(new SimpleDateFormat("yyyy年M月d日").format(selectedDate));
        } else if (selectedTotalTabId == R.id.message_total_week) {
            // Saturday of the selected week, so "next" stays blocked while that week holds today.
            Calendar weekEnd = (Calendar) calendar.clone();
            weekEnd.add(Calendar.DATE, 7 - weekEnd.get(Calendar.DAY_OF_WEEK));
            if (quantity == 1 && isFutureDate(weekEnd)) {
                return;
            }

            int step = quantity;

            calendar.add(Calendar.WEEK_OF_YEAR, step);
            selectedDate = calendar.getTime();
            // 周日为一星期的开始
            int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
            // Sunday is DAY_OF_WEEK 1. Example: a Wednesday has 4, so the range starts 3 days
            // earlier on Sunday and ends 3 days later on Saturday.
            int subtraction = 1 - weekDay;

            calendar.add(Calendar.DATE, subtraction);

            Date start = calendar.getTime();

            // The calendar is reset to the shifted date because computing the start moved it.
            calendar.setTime(selectedDate);

            int addition = 7 - weekDay;

            calendar.add(Calendar.DATE, addition);

            Date end = calendar.getTime();

            totalTimeText.setText(new SimpleDateFormat("yyyy年M月d日").format(start) + " ~ " + new SimpleDateFormat("yyyy年M月d日").format(end));
        } else if (selectedTotalTabId == R.id.message_total_month) {
            Calendar now = Calendar.getInstance();
            // Next is refused while the selected month is the current month or later; any later
            // year is refused too.
            if (quantity == 1 && (calendar.get(Calendar.YEAR) > now.get(Calendar.YEAR)
                    || calendar.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                    && calendar.get(Calendar.MONTH) >= now.get(Calendar.MONTH))) {
                return;
            }

            int step = quantity;

            calendar.add(Calendar.MONTH, step);
            selectedDate = calendar.getTime();
            totalTimeText.setText(new SimpleDateFormat("yyyy年M月").format(selectedDate));
        } else if (selectedTotalTabId == R.id.message_total_year) {
            // Next is refused once the selected year is the current one or later.
            if (quantity == 1 && calendar.get(Calendar.YEAR) >= Calendar.getInstance().get(Calendar.YEAR)) {
                return;
            }

            int step = quantity;

            calendar.add(Calendar.YEAR, step);
            selectedDate = calendar.getTime();
            totalTimeText.setText(new SimpleDateFormat("yyyy年").format(selectedDate));
        }

        // A real move fetches the new period. Both arrows stay disabled until onTotalRangeLoaded,
        // so a second tap cannot shift selectedDate again while the reply is pending.
        if (quantity != 0) {
            previousButton.setEnabled(false);
            nextButton.setEnabled(false);
            statisticsService.getMessageTotal(selectedDate, it -> onTotalRangeLoaded(it));
        } else {
            // Quantity 0 comes from selectTotalTab: the cached totalData is redrawn for the new
            // tab and its label without a request.
            refreshTotalChart();
        }
    }

    private boolean isFutureDate(Calendar calDate) {
        Calendar calPick = Calendar.getInstance();
        // Both dates keep their own month, so they stay comparable. The picked date uses
        // hour 1 against hour 0 for now, so the current day itself counts as future.
        calPick.set(calDate.get(Calendar.YEAR), calDate.get(Calendar.MONTH),
                calDate.get(Calendar.DAY_OF_MONTH), 1, 0, 0);
        Calendar calCurrent = Calendar.getInstance();
        calCurrent.set(calCurrent.get(Calendar.YEAR), calCurrent.get(Calendar.MONTH),
                calCurrent.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        if (calPick.getTime().after(calCurrent.getTime())) {
            return true;
        }
        return false;
    }

    /**
     * Handles the real-time totals reply. Selecting the total tab here is what first draws the
     * line chart.
     */
    private void onRealTotalLoaded(DataMessageReal data) {
        realTotalData = data;
        selectRealTab(realTotalTab);
    }

    /**
     * Only stores the hourly reply; it is drawn when the hour tab is chosen.
     */
    private void onRealHourLoaded(DataMessageReal data) {
        realHourData = data;
    }

    /**
     * Handles the first total reply. Selecting the day tab redraws the label and bar chart through
     * shiftPeriod(0).
     */
    private void onTotalLoaded(DataMessageTotal data) {
        totalData = data;
        selectTotalTab(totalDateTab);
    }

    /**
     * Handles the reply to a period shift: it redraws the chart and re-enables the arrows that
     * shiftPeriod disabled.
     */
    private void onTotalRangeLoaded(DataMessageTotal data) {
        totalData = data;
        refreshTotalChart();
        previousButton.setEnabled(true);
        nextButton.setEnabled(true);
    }

    /**
     * Shows the account row of the selected real-time tab and rebuilds the line chart from that
     * tab's today and yesterday lists. Missing lists become empty, so the chart and the marker
     * never receive null.
     */
    private void refreshRealChart() {
        DataMessageReal tempData = null;

        if (selectedRealTabId == R.id.message_real_total) {
            realTotalAccountRow.setVisibility(View.VISIBLE);
            realHourAccountRow.setVisibility(View.GONE);
            tempData = realTotalData;
        } else if (selectedRealTabId == R.id.message_real_hour) {
            realTotalAccountRow.setVisibility(View.GONE);
            realHourAccountRow.setVisibility(View.VISIBLE);
            tempData = realHourData;
        }

        if (tempData != null) {
            List<Entry> dataToday = tempData.getDataToday();

            if (dataToday == null) {
                dataToday = Collections.emptyList();
            }

            List<Entry> dataYesterday = tempData.getDataYesterday();

            if (dataYesterday == null) {
                dataYesterday = Collections.emptyList();
            }

            // Today is drawn blue with a gradient fill and hidden value text. Yesterday is drawn
            // grey with transparent value text, so only the lines and the marker show numbers.
            LineData lineData = new LineData();

            LineDataSet lineDataSetToday = new LineDataSet(dataToday, getString(R.string.statistics_message_real_today));

            lineDataSetToday.setHighlightEnabled(true);
            lineDataSetToday.setDrawHighlightIndicators(true);
            lineDataSetToday.setColor(CommonUtils.parseColor("#5978FF"));
            lineDataSetToday.setValueTextSize(0f);
            lineDataSetToday.setDrawFilled(true);
            lineDataSetToday.setFillDrawable(ContextCompat.getDrawable(mContext, R.drawable.fill_gradient_color_below_line));

            lineData.addDataSet(lineDataSetToday);

            LineDataSet lineDataSetYesterday = new LineDataSet(dataYesterday, getString(R.string.statistics_message_real_yesterday));

            lineDataSetYesterday.setHighlightEnabled(true);
            lineDataSetYesterday.setColor(CommonUtils.parseColor("#CCCCCC"));
            lineDataSetYesterday.setValueTextColor(ContextCompat.getColor(mContext, zenmeto.cn.xiaohui.user.R.color.colorTransparent));

            lineData.addDataSet(lineDataSetYesterday);

            lineChart.setData(lineData);
            // Clearing the highlight hides a marker left over from the previous data.
            lineChart.highlightValue(null);

            // The axis top is the larger maximum among the non-empty sets. The sizes are checked
            // so that an empty set's maximum is never read. Example: maxima 12 and 8 give 12,
            // which computeAxisMax raises to 15.
            float topAxisSize = 0f;

            if (dataToday.size() == 0 && dataYesterday.size() == 0) {
                topAxisSize = 0f;
            } else {
                if (dataToday.size() != 0 && dataYesterday.size() == 0) {
                    topAxisSize = lineDataSetToday.getYMax();
                } else if (dataToday.size() == 0 && dataYesterday.size() != 0) {
                    topAxisSize = lineDataSetYesterday.getYMax();
                } else {
                    topAxisSize = lineDataSetToday.getYMax() > lineDataSetYesterday.getYMax() ? lineDataSetToday.getYMax() : lineDataSetYesterday.getYMax();
                }
            }

            lineChart.getAxisLeft().setAxisMaximum(computeAxisMax(topAxisSize));
            lineChart.invalidate();

            // The marker keeps both lists so it can show both values at the touched position.
            realMarker.setListToday(dataToday);
            realMarker.setListYesterday(dataYesterday);

            // Fills the account row from the newest today entry only while the selected tab's flag
            // is set. Each call clears one pending flag, so later redraws leave the row to chart
            // selections.
            if (selectedRealTabId == R.id.message_real_total && realTotalPending
                    || selectedRealTabId == R.id.message_real_hour && realHourPending) {
                if (realTotalPending) {
                    realTotalPending = false;
                } else if (realHourPending) {
                    realHourPending = false;
                }

                if (dataToday.size() > 0) {
                    updateRealPeriodical(dataToday.get(dataToday.size() - 1));
                } else {
                    updateRealPeriodical(null);
                }
            }
        }
    }

    /**
     * Picks the list, x-axis formatter and marker settings for the selected total tab, works out
     * the sum and average, then rebuilds the bar chart. The day tab hides the average row and
     * splitter; the other tabs show them.
     */
    private void refreshTotalChart() {
        List<BarEntry> data = null;
        XAxis xAxis = barChart.getXAxis();
        int daysInMeanwhile = 0;

        if (selectedTotalTabId == R.id.message_total_date) {
            totalMarker.setxAxisType(1);
            xAxis.setValueFormatter(new ValueFormatterDate());
            data = totalData.getDataMessageTotalDate();
            averageRow.setVisibility(View.GONE);
            totalSplitter.setVisibility(View.GONE);
        } else {
            if (selectedTotalTabId == R.id.message_total_week) {
                totalMarker.setxAxisType(2);
                xAxis.setValueFormatter(new ValueFormatterWeek());

                data = totalData.getDataMessageTotalWeek();

                // Pads the week to seven entries with -1 placeholders that buildSummary skips.
                // Example: 3 entries get x values 3 to 6. The padding is added to the model's own
                // list, so later redraws find seven entries and add nothing.
                if (data != null) {
                    int size = data.size();

                    for (int i = 0; i < 7 - size; i++) {
                        data.add(new BarEntry(size + i, -1f));
                    }
                }
            } else if (selectedTotalTabId == R.id.message_total_month) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(selectedDate);

                int month = calendar.get(Calendar.MONTH) + 1;
                totalMarker.setxAxisType(3);
                totalMarker.setMonth(month);
                xAxis.setValueFormatter(new ValueFormatterMonth(month));
                data = totalData.getDataMessageTotalMonthDefalut();

                // Both the month number and the year are compared. Example: on the 10th of the
                // current month the average is the sum divided by 10.
                if (DateUtil.getInstance().getCurrentMonth().intValue() == month
                        && DateUtil.getInstance().getCurrentYear().intValue() == calendar.get(Calendar.YEAR)) {
                    daysInMeanwhile = DateUtil.getInstance().getCurrentDay().intValue();
                }
            } else if (selectedTotalTabId == R.id.message_total_year) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(selectedDate);

                totalMarker.setxAxisType(4);
                xAxis.setValueFormatter(new ValueFormatterYear());
                data = totalData.getDataMessageTotalYear();

                // For the current year the denominator is DateUtil's current month. Other years
                // keep 0, so buildSummary divides by the number of non-placeholder entries.
                if (DateUtil.getInstance().getCurrentYear().intValue() == calendar.get(Calendar.YEAR)) {
                    daysInMeanwhile = DateUtil.getInstance().getCurrentMonth().intValue();
                }
            }

            averageRow.setVisibility(View.VISIBLE);
            totalSplitter.setVisibility(View.VISIBLE);
        }

        // A null list becomes empty, so buildSummary returns both keys and the bar data set always
        // has a list.
        if (data == null) {
            data = Collections.emptyList();
        }

        Map<String, String> summary = buildSummary(data, daysInMeanwhile);

        sumText.setText(summary.get(SUM_KEY) + "条");
        averageText.setText(summary.get(AVERAGE_KEY) + "条");

        BarDataSet barDataSet = new BarDataSet(data, "bar_chart");

        barDataSet.setColor(getResources().getColor(R.color.blue));
        barDataSet.setValueTextSize(0f);

        BarData barData = new BarData(barDataSet);

        barData.setBarWidth(0.5f);
        barChart.setData(barData);
        barChart.setFitBars(true);
        barChart.getLegend().setEnabled(false);
        barChart.highlightValue(null);
        // An empty set's maximum is not read; 0 gives an axis top of 5 through computeAxisMax.
        barChart.getAxisLeft().setAxisMaximum(computeAxisMax(data.size() == 0 ? 0 : barDataSet.getYMax()));
        // notifyDataSetChanged makes the chart recompute its ranges from the new data before
        // invalidate redraws it.
        barChart.notifyDataSetChanged();
        barChart.invalidate();
    }

    /**
     * Restyles the real-time sub tabs, records the choice and redraws the line chart. The id must
     * be stored before refreshRealChart, which branches on it.
     */
    private void selectRealTab(LinearLayout tab) {
        resetSubTabs(realTabs);
        highlightSubTab(tab);
        selectedRealTabId = tab.getId();
        refreshRealChart();
    }

    /**
     * Restyles the total sub tabs and records the choice. shiftPeriod(0) then rewrites the period
     * label for the new tab and redraws the cached data without a request.
     */
    private void selectTotalTab(LinearLayout tab) {
        resetSubTabs(totalTabs);
        highlightSubTab(tab);
        selectedTotalTabId = tab.getId();
        shiftPeriod(0);
    }

    /**
     * Each sub tab must contain a TextView tagged "title" and a view tagged "line";
     * findViewWithTag returns null otherwise and the call fails.
     */
    private void resetSubTabs(LinearLayout[] tabs) {
        if (tabs != null) {
            for (LinearLayout tab : tabs) {
                TextView title = tab.findViewWithTag("title");
                title.setTextColor(defaultHintColor);

                View line = tab.findViewWithTag("line");
                line.setBackground(null);
            }
        }
    }

    /**
     * Marks the chosen tab with the primary colour on its title and underline. A null tab is
     * ignored.
     */
    private void highlightSubTab(LinearLayout tab) {
        if (tab != null) {
            TextView title = tab.findViewWithTag("title");
            title.setTextColor(primaryColor);

            View line = tab.findViewWithTag("line");
            line.setBackgroundColor(primaryColor);
        }
    }

    /**
     * Greys all four top tabs and hides all four panels, then colours the clicked tab and shows
     * the panel that matches its id. An unknown id leaves every panel hidden.
     */
    private void selectTab(TextView view) {
        messageTab.setTextColor(defaultHintColor);
        behaviourTab.setTextColor(defaultHintColor);
        taskTab.setTextColor(defaultHintColor);
        durationTab.setTextColor(defaultHintColor);
        view.setTextColor(primaryColor);
        messageContent.setVisibility(View.GONE);
        behaviourContent.setVisibility(View.GONE);
        taskContent.setVisibility(View.GONE);
        contentDuration.setVisibility(View.GONE);

        int resId = view.getId();

        switch (resId) {
            case R.id.tab_message:
                messageContent.setVisibility(View.VISIBLE);
                break;
            case R.id.tab_behaviour:
                behaviourContent.setVisibility(View.VISIBLE);
                break;
            case R.id.tab_task:
                taskContent.setVisibility(View.VISIBLE);
                break;
            case R.id.tab_duration:
                contentDuration.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Writes a point's count into the selected tab's account row, together with its change against
     * yesterday and last week. The point's x value is used as an index into those lists, and
     * indexes past a list's end count as 0.
     */
    private void updateRealPeriodical(Entry e) {
        if (e != null) {
            GridLayout accountContainer = null;
            int index = (int) e.getX();
            float todayCount = e.getY();
            float yesterdayCount = 0f;
            float lastWeekCount = 0f;
            boolean isNoData = true;

            if (selectedRealTabId == R.id.message_real_total) {
                accountContainer = realTotalAccountRow;

                List<Entry> dataYesterday = realTotalData.getDataYesterday();
                List<Entry> dataLastWeek = realTotalData.getDataLastWeek();

                if (index < dataYesterday.size()) {
                    yesterdayCount = dataYesterday.get(index).getY();
                }

                if (index < dataLastWeek.size()) {
                    lastWeekCount = dataLastWeek.get(index).getY();
                }

                // A point past the end of today's list, such as a yesterday-only point, leaves the
                // row unchanged.
                isNoData = index >= realTotalData.getDataToday().size();
            } else if (selectedRealTabId == R.id.message_real_hour) {
                accountContainer = realHourAccountRow;

                List<Entry> dataYesterday = realHourData.getDataYesterday();
                List<Entry> dataLastWeek = realHourData.getDataLastWeek();

                if (index < dataYesterday.size()) {
                    yesterdayCount = dataYesterday.get(index).getY();
                }

                if (index < dataLastWeek.size()) {
                    lastWeekCount = dataLastWeek.get(index).getY();
                }

                isNoData = index >= realHourData.getDataToday().size();
            } else {
                // Reaching here without a selected real-time tab is treated as an error.
                throw new RuntimeException("illegal tab index");
            }

            if (isNoData || accountContainer == null) {
                return;
            }

            TextView countText = accountContainer.findViewWithTag("message_real_count");

            countText.setText(((int) e.getY()) + "");

            TextView yesterdayText = accountContainer.findViewWithTag("message_real_periodical_yesterday");

            // With no base value, a zero today shows 0% and any other value shows the infinity
            // string, both in the neutral colour.
            if (yesterdayCount == 0) {
                if (todayCount == 0) {
                    yesterdayText.setText("0%");
                } else {
                    yesterdayText.setText(R.string.statistics_message_real_infinity);
                }

                yesterdayText.setTextColor(neutralColor);
            } else {
                // Example: today 30 and yesterday 20 give (1.5 - 1) × 100 = 50, shown as 50% in
                // the increase colour; today 15 gives -25% in the decrease colour.
                float ratio = (todayCount / yesterdayCount - 1f) * 100f;

                yesterdayText.setText(percentFormat.format(ratio) + "%");
                yesterdayText.setTextColor(ratio > 0 ? increaseColor : ratio < 0 ? decreaseColor : neutralColor);
            }

            TextView lastWeekText = accountContainer.findViewWithTag("message_real_periodical_last_week");

            if (lastWeekCount == 0) {
                if (todayCount == 0) {
                    lastWeekText.setText("0%");
                } else {
                    lastWeekText.setText(R.string.statistics_message_real_infinity);
                }

                lastWeekText.setTextColor(neutralColor);
            } else {
                // The same rule applies against last week's value at this index.
                float ratio = (todayCount / lastWeekCount - 1f) * 100f;

                lastWeekText.setText(percentFormat.format(ratio) + "%");
                lastWeekText.setTextColor(ratio > 0 ? increaseColor : ratio < 0 ? decreaseColor : neutralColor);
            }
        }
    }

    /**
     * Must run after initView, because it puts the bound views into the tab arrays and configures
     * the charts. The markers are created before setupLineChart and setupBarChart attach them, and
     * selectedDate is set before loadData sends it.
     */
    private void init() {
        defaultHintColor = ContextCompat.getColor(mContext, zenmeto.cn.xiaohui.user.R.color.defaultHintColor);
        primaryColor = ContextCompat.getColor(mContext, zenmeto.cn.xiaohui.user.R.color.colorPrimary);
        // Rises are shown in red and falls in green.
        neutralColor = Color.BLACK;
        increaseColor = Color.RED;
        decreaseColor = Color.GREEN;
        selectedDate = new Date();

        percentFormat.applyPattern("#,##0.##");

        realTabs = new LinearLayout[]{realTotalTab, realHourTab};
        totalTabs = new LinearLayout[]{totalDateTab, totalWeekTab, totalMonthTab, totalYearTab};

        realMarker = new MarkerViewMessageReal(this, R.layout.marker_view_message_real);
        totalMarker = new MarkerViewMessageTotal(this, R.layout.marker_view_message_total);

        setupLineChart();
        setupBarChart();
        selectTab(messageTab);

        // Rounds the corners of the message panel by 12 dp.
        ClipViewCornerUtil.clipViewCornerByDp(messageContent, DensityUtil.dp2px(12f));
    }

    /**
     * Rounds a maximum up to an integer and then up to a multiple of 5. With the six forced labels
     * starting at 0, each step is then a whole number. Examples: 0 becomes 1 and then 5; 12.3
     * becomes 13 and then 15; 10 stays 10; 17 becomes 20.
     */
    private int computeAxisMax(double sourceValue) {
        int result = (int) Math.floor(sourceValue);

        // 为0或带有小数部分时向上取整
        if (sourceValue == 0 || sourceValue - Math.floor(sourceValue) > 0) {
            result++;
        }

        // 再向上取到5的倍数
        if (result % 5 != 0) {
            // For a positive value, at most four increments reach the next multiple of 5.
            for (int i = 0; i < 4; i++) {
                result++;

                if (result % 5 == 0) {
                    return result;
                }
            }
        }

        return result;
    }

    /**
     * Configures the line chart once. The left axis starts at 0 with six forced labels, the right
     * axis is off, and scaling is disabled so the axis top set in refreshRealChart stays in view.
     * The real-time marker is attached here.
     */
    private void setupLineChart() {
        Legend lineLegend = lineChart.getLegend();

        lineLegend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        lineLegend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        lineLegend.setYOffset(10f);
        lineLegend.setXEntrySpace(20f);

        XAxis lineXAxis = lineChart.getXAxis();

        lineXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        lineXAxis.setTextColor(ContextCompat.getColor(mContext, zenmeto.cn.xiaohui.user.R.color.defaultHintColor));
        lineXAxis.setDrawAxisLine(true);
        lineXAxis.setDrawGridLines(false);
        lineXAxis.setValueFormatter(new ValueFormatterDate());

        YAxis lineYAxis = lineChart.getAxisLeft();

        lineYAxis.setAxisMinimum(0f);
        lineYAxis.setSpaceMin(0f);
        lineYAxis.setLabelCount(6, true);
        lineYAxis.setTextColor(ContextCompat.getColor(mContext, zenmeto.cn.xiaohui.user.R.color.defaultHintColor));
        lineYAxis.setDrawAxisLine(true);
        lineYAxis.setDrawGridLines(false);

        YAxis lineYAxisRight = lineChart.getAxisRight();

        lineYAxisRight.setEnabled(false);

        lineChart.setNoDataText(getString(R.string.statistics_no_data));

        Description lineDescription = lineChart.getDescription();

        lineDescription.setEnabled(false);
        lineChart.setScaleEnabled(false);
        lineChart.setMarker(realMarker);
        // Touching a point refreshes the account row for it; clearing the selection changes
        // nothing.
        lineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                updateRealPeriodical(e);
            }

            @Override
            public void onNothingSelected() {
            }
        });
    }

    /**
     * Only fixed styling and the marker are set here; refreshTotalChart sets the x formatter per
     * tab.
     */
    private void setupBarChart() {
        XAxis barXAxis = barChart.getXAxis();

        barXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        barXAxis.setTextColor(ContextCompat.getColor(mContext, zenmeto.cn.xiaohui.user.R.color.defaultHintColor));
        barXAxis.setDrawAxisLine(true);
        barXAxis.setDrawGridLines(false);

        YAxis barYAxis = barChart.getAxisLeft();

        barYAxis.setAxisMinimum(0f);
        barYAxis.setSpaceMin(0f);
        barYAxis.setLabelCount(6, true);
        barYAxis.setTextColor(ContextCompat.getColor(mContext, zenmeto.cn.xiaohui.user.R.color.defaultHintColor));
        barYAxis.setDrawAxisLine(true);
        barYAxis.setDrawGridLines(false);

        barChart.setNoDataText(getString(R.string.statistics_no_data));
        barChart.getAxisRight().setEnabled(false);

        Description barDescription = barChart.getDescription();

        barDescription.setEnabled(false);
        barChart.setScaleEnabled(false);
        barChart.setMarker(totalMarker);
    }

    /**
     * View binding, setup and loading run in this order because each step uses fields that the
     * previous one sets.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics);
        UserStatisticsPageReporter.Companion.toActivity(this);

        initView();
        init();
        loadData();
    }

    private void initView() {
        messageTab = findViewById(R.id.tab_message);
        behaviourTab = findViewById(R.id.tab_behaviour);
        taskTab = findViewById(R.id.tab_task);
        durationTab = findViewById(R.id.tab_duration);

        messageContent = findViewById(R.id.content_message);
        behaviourContent = findViewById(R.id.content_behaviour);
        taskContent = findViewById(R.id.content_task);
        contentDuration = findViewById(R.id.content_duration);

        realTotalTab = findViewById(R.id.message_real_total);
        realHourTab = findViewById(R.id.message_real_hour);

        totalDateTab = findViewById(R.id.message_total_date);
        totalWeekTab = findViewById(R.id.message_total_week);
        totalMonthTab = findViewById(R.id.message_total_month);
        totalYearTab = findViewById(R.id.message_total_year);

        lineChart = findViewById(R.id.message_chart_line);
        barChart = findViewById(R.id.message_chart_bar);

        realTotalAccountRow = findViewById(R.id.message_real_total_account_row);
        realHourAccountRow = findViewById(R.id.message_real_hour_account_row);

        totalTimeText = findViewById(R.id.message_total_time);
        previousButton = findViewById(R.id.message_total_previous);
        nextButton = findViewById(R.id.message_total_next);

        sumText = findViewById(R.id.message_total_sum);
        averageText = findViewById(R.id.message_total_average);
        averageRow = findViewById(R.id.message_total_average_row);
        totalSplitter = findViewById(R.id.message_total_splitter);

        // Every clickable view routes to onClick, which dispatches on the view id.
        findViewById(R.id.toolbar_back).setOnClickListener(this::onClick);
        messageTab.setOnClickListener((this::onClick));
        behaviourTab.setOnClickListener((this::onClick));
        taskTab.setOnClickListener((this::onClick));
        durationTab.setOnClickListener((this::onClick));

        previousButton.setOnClickListener(this::onClick);
        nextButton.setOnClickListener(this::onClick);

        realTotalTab.setOnClickListener(this::onClick);
        realHourTab.setOnClickListener(this::onClick);

        totalDateTab.setOnClickListener(this::onClick);
        totalWeekTab.setOnClickListener(this::onClick);
        totalMonthTab.setOnClickListener(this::onClick);
        totalYearTab.setOnClickListener(this::onClick);
    }

    /**
     * Each reply goes to its own callback, and each callback replaces only its own data field.
     */
    private void loadData() {
        statisticsService.getMessageRealTotal(it -> onRealTotalLoaded(it));
        statisticsService.getMessageRealHour(it -> onRealHourLoaded(it));
        statisticsService.getMessageTotal(selectedDate, it -> onTotalLoaded(it));
    }

    /**
     * Sub tabs select and redraw, the arrows shift the period by one step, the top tabs switch
     * panels, and back finishes the activity.
     */
    void onClick(View v) {
        int id = v.getId();

        switch (id) {
            case R.id.message_real_total:
            case R.id.message_real_hour:
                selectedRealTabId = id;
                selectRealTab((LinearLayout) v);
                break;
            case R.id.message_total_date:
            case R.id.message_total_week:
            case R.id.message_total_month:
            case R.id.message_total_year:
                selectedTotalTabId = id;
                selectTotalTab((LinearLayout) v);
                break;
            case R.id.message_total_previous:
                shiftPeriod(-1);
                break;
            case R.id.message_total_next:
                shiftPeriod(1);
                break;
            case R.id.tab_message:
            case R.id.tab_behaviour:
            case R.id.tab_task:
            case R.id.tab_duration:
                selectTab((TextView) v);
                break;
            case R.id.toolbar_back:
                finish();
                break;
            default:
                break;
        }
    }
}
