/*
 * Holds the today, yesterday and last-week line series for the real-time statistics, filled by
 * StatisticsService from the "current_day", "pre_day" and "pre_week_day" arrays. The setters store
 * the given lists by reference, so the getters return those same list objects.
 */
package zenmeto.cn.xiaohui.user.statistics.model;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public class DataMessageReal {
    List<Entry> dataToday;
    List<Entry> dataYesterday;
    List<Entry> dataLastWeek;

    public DataMessageReal() {

    }

    public List<Entry> getDataLastWeek() {
        return dataLastWeek;
    }

    public List<Entry> getDataToday() {
        return dataToday;
    }

    public List<Entry> getDataYesterday() {
        return dataYesterday;
    }

    public void setDataLastWeek(List<Entry> dataLastWeek) {
        this.dataLastWeek = dataLastWeek;
    }

    public void setDataToday(List<Entry> dataToday) {
        this.dataToday = dataToday;
    }

    public void setDataYesterday(List<Entry> dataYesterday) {
        this.dataYesterday = dataYesterday;
    }

    @Override
    public String toString() {
        return "DataMessageReal{" +
                "dataToday=" + dataToday +
                ", dataYesterday=" + dataYesterday +
                ", dataLastWeek=" + dataLastWeek +
                '}';
    }
}
