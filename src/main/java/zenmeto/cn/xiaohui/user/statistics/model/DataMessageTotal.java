/*
 * Holds the day, week, month and year bar-chart series for message totals. The day, month and year
 * getters pad a non-empty list to at least six entries before returning it; the week getter
 * returns its list as stored. Padding modifies the stored list itself, so later calls see the
 * added entries.
 */
package zenmeto.cn.xiaohui.user.statistics.model;

import com.github.mikephil.charting.data.BarEntry;
import com.lanvalor.xhcommonlib.utils.CommonUtils;

import java.util.List;

public class DataMessageTotal {
    private static final int MIN_ENTRY_COUNT=6;

    private List<BarEntry> dataMessageTotalDate;
    private List<BarEntry> dataMessageTotalWeek;
    private List<BarEntry> dataMessageTotalMonth;
    private List<BarEntry> dataMessageTotalYear;


   /**
    * Appends BarEntry objects with y of -1 until the size reaches MIN_ENTRY_COUNT; each new
    * entry's x is the list size at that moment. For example, a list of 4 gains (4,-1) and (5,-1).
    * Lists that CommonUtils.isListEmpty reports as empty, and lists of six or more entries, come
    * back unchanged.
    */
   private List<BarEntry> fillToMinimum(List<BarEntry> incomingData){
        if (CommonUtils.isListEmpty(incomingData))
            return incomingData;
        if (incomingData.size()<MIN_ENTRY_COUNT){
            // diff is computed before the loop because size() grows with each add.
            int diff=MIN_ENTRY_COUNT-incomingData.size();
            for (int i = 0; i < diff; i++) {
                incomingData.add(new BarEntry(incomingData.size(),-1));
            }
        }
        return incomingData;
    }

    public List<BarEntry> getDataMessageTotalDate() {
        return  fillToMinimum(dataMessageTotalDate);
    }

    public List<BarEntry> getDataMessageTotalMonthDefalut() {
        return  fillToMinimum(dataMessageTotalMonth);
    }

    public List<BarEntry> getDataMessageTotalWeek() {
        return dataMessageTotalWeek;
    }

    public List<BarEntry> getDataMessageTotalYear() {
        return  fillToMinimum(dataMessageTotalYear);
    }

    public void setDataMessageTotalDate(List<BarEntry> dataMessageTotalDate) {
        this.dataMessageTotalDate = dataMessageTotalDate;
    }

    public void setDataMessageTotalMonth(List<BarEntry> dataMessageTotalMonth) {
        this.dataMessageTotalMonth = dataMessageTotalMonth;
    }

    public void setDataMessageTotalWeek(List<BarEntry> dataMessageTotalWeek) {
        this.dataMessageTotalWeek = dataMessageTotalWeek;
    }

    public void setDataMessageTotalYear(List<BarEntry> dataMessageTotalYear) {
        this.dataMessageTotalYear = dataMessageTotalYear;
    }

    public DataMessageTotal() {
    }

    @Override
    public String toString() {
        return "DataMessageTotal{" +
                "dataMessageTotalDate=" + dataMessageTotalDate +
                ", dataMessageTotalWeek=" + dataMessageTotalWeek +
                ", dataMessageTotalMonth=" + dataMessageTotalMonth +
                ", dataMessageTotalYear=" + dataMessageTotalYear +
                '}';
    }
}
