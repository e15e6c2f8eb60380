/*
 * Fetches chat message statistics from the server and turns the JSON replies into MPAndroidChart
 * entries. A public getter builds a request carrying the current user's token. On success a
 * private handler reads the "data" object, converts each named JSON array into entries indexed by
 * position, and passes a filled model to the caller's Consumer. If "data" is missing, the consumer
 * is not called. Only getMessageTotal registers a failure handler, and that handler does nothing.
 */
package zenmeto.cn.xiaohui.user.statistics;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.EntryXComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.user.statistics.model.DataMessageReal;
import zenmeto.cn.xiaohui.user.statistics.model.DataMessageTotal;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class StatisticsService {
    private static StatisticsService instance;
    private StatisticsService() {
    }

    /**
     * Builds one Entry per JSON object, using the array index as x and its "count" as y. Items
     * that are not objects are skipped but still use up their index, so x values can have gaps. A
     * null array gives an empty list.
     */
    private List<Entry> parseEntries( JSONArray arrayData) {
        List<Entry> values = new ArrayList<>();
        if (arrayData !=null) {
            for (int i = 0; i < arrayData.length(); i++) {
                JSONObject countData = arrayData.optJSONObject(i);
                if (countData ==null) continue;
                // For example, [{"count":3},{"count":5}] yields (0,3) and (1,5). A missing "count"
                // makes optDouble return NaN, so y becomes NaN.
                values.add(new Entry(i, Double.valueOf(countData.optDouble("count")).floatValue()));
            }
            // Sorts by x, the order the chart library needs for its data sets.
            Collections.sort(values, new EntryXComparator());
        }
        return values;
    }

    /**
     * Same as parseEntries, but produces BarEntry objects for bar charts.
     */
    private List<BarEntry> parseBarEntries( JSONArray arrayData) {
        List<BarEntry> values = new ArrayList<>();
        if (arrayData !=null) {
            for (int i = 0; i < arrayData.length(); i++) {
                JSONObject countData = arrayData.optJSONObject(i);
                if (countData ==null) continue;
                values.add(new BarEntry(i, Double.valueOf(countData.optDouble("count")).floatValue()));
            }
            Collections.sort(values, new EntryXComparator());
        }
        return values;
    }

    /**
     * Single-method callback that delivers parsed results. The handlers call it only when the
     * reply has a non-null "data" object.
     */
    interface Consumer<T>{
        void consume(T t);
    }

    /**
     * Creates the shared instance lazily; the null check runs inside a lock on the class, so two
     * threads cannot each create one.
     */
    public static StatisticsService getInstance() {
        synchronized (StatisticsService.class){
            if (instance==null)
                instance = new StatisticsService();
        }
        return instance;
    }

    /**
     * Fills the three series from the "current_day", "pre_day" and "pre_week_day" arrays. Any
     * missing array becomes an empty list, not null.
     */
    private void handleRealHourResponse(StatisticsService.Consumer<DataMessageReal> success, JsonRestResponse response) {
        DataMessageReal dataMessageReal =new DataMessageReal();
        JSONObject dataObject= response.optJSONObject("data");
        if (dataObject!=null){
            dataMessageReal.setDataToday(parseEntries(dataObject.optJSONArray("current_day")));
            dataMessageReal.setDataYesterday(parseEntries(dataObject.optJSONArray("pre_day")));
            dataMessageReal.setDataLastWeek(parseEntries(dataObject.optJSONArray("pre_week_day")));
            success.consume(dataMessageReal);
        }
    }

    /**
     * Parses exactly as handleRealHourResponse does; only the request it serves differs.
     */
    private void handleRealTotalResponse(StatisticsService.Consumer<DataMessageReal> success, JsonRestResponse response) {
        DataMessageReal dataMessageReal =new DataMessageReal();
        JSONObject dataObject= response.optJSONObject("data");
        if (dataObject!=null){
            dataMessageReal.setDataToday(parseEntries(dataObject.optJSONArray("current_day")));
            dataMessageReal.setDataYesterday(parseEntries(dataObject.optJSONArray("pre_day")));
            dataMessageReal.setDataLastWeek(parseEntries(dataObject.optJSONArray("pre_week_day")));
            success.consume(dataMessageReal);
        }
    }

    /**
     * Reads the "day", "week", "month" and "year" arrays into bar series. Padding to a minimum
     * count happens later, in DataMessageTotal's getters.
     */
    private void handleTotalResponse(StatisticsService.Consumer<DataMessageTotal> success, JsonRestResponse response) {
        DataMessageTotal dataMessageTotal=new DataMessageTotal();
        JSONObject dataObject= response.optJSONObject("data");
        if (dataObject!=null){
            dataMessageTotal.setDataMessageTotalDate(parseBarEntries(dataObject.optJSONArray("day")));
            dataMessageTotal.setDataMessageTotalWeek(parseBarEntries(dataObject.optJSONArray("week")));
            dataMessageTotal.setDataMessageTotalMonth(parseBarEntries(dataObject.optJSONArray("month")));
            dataMessageTotal.setDataMessageTotalYear(parseBarEntries(dataObject.optJSONArray("year")));
            success.consume(dataMessageTotal);
        }
    }

    /**
     * Sends a GET with the token read from UserService's current user when the request is built.
     * No failure callback is set, so on failure the consumer is never called.
     */
    public void getMessageRealHour( StatisticsService.Consumer<DataMessageReal> success) {
        ChatServerRequest.build().url("/business/user/chat/stat/actual")
                .param("token", UserService.getInstance().getCurrentUser().getToken())
                .success(response -> handleRealHourResponse(success, response))
                .get();
    }

    public void getMessageRealTotal( StatisticsService.Consumer<DataMessageReal> success) {
        ChatServerRequest.build().url("/business/user/chat/stat/actualTotal")
                .param("token", UserService.getInstance().getCurrentUser().getToken())
                .success(response -> handleRealTotalResponse(success, response))
                .get();
    }

    /**
     * Sends a POST whose search_time is endTime in epoch milliseconds, as returned by
     * Date.getTime(). Failures go to handleFailure.
     */
    public void getMessageTotal(Date endTime, StatisticsService.Consumer<DataMessageTotal> success) {
        ChatServerRequest.build().url("/business/user/chat/stat/getAllByTime")
                .param("token", UserService.getInstance().getCurrentUser().getToken())
                .param("search_time", endTime.getTime())
                .success(response -> handleTotalResponse(success, response))
                .fail(StatisticsService::handleFailure)
                .post();
    }

    // failures are ignored
    private static void handleFailure(JsonRestResponse response) {

    }
}
