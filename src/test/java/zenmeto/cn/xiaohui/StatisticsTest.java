package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.Api;
import standin.AppServer;
import standin.UserWalletScanPushPart;
import zenmeto.cn.xiaohui.user.statistics.StatisticsActivity;

/**
 * Mine > usage statistics asks the server for the user's message counts and shows today's latest
 * count against yesterday's and last week's, the sum for the day and, on the week tab, the sum and the average over
 * the days counted (padding bars left out). The charts themselves are drawn but not looked at.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {
    @Test
    public void statisticsShowTheServersCounts() {
        Api api = AppServer.start().api;
        api.part(UserWalletScanPushPart.class).messageCounts.put(Api.USER1, Map.of("day", List.of(2, 0, 5), "week", List.of(3, 6),
                "current_day", List.of(4, 15), "pre_day", List.of(3, 10), "pre_week_day", List.of(5)));
        Activity stats = User.openTitled(LoggedIn.mineTab(LoggedIn.main(api)).getView(), "我的统计");
        assertEquals(StatisticsActivity.class, stats.getClass());
        TextView sum = stats.findViewById(R.id.message_total_sum), average = stats.findViewById(R.id.message_total_average);
        MailAccountTest.waitForFrames(() -> sum.getText().toString().equals("7条"), 10000);
        assertEquals("7条", User.read(sum));
        assertTrue(api.requests.stream().anyMatch(r -> r.get("").endsWith("/business/user/chat/stat/getAllByTime") && r.get("search_time") != null));
        View realRow = stats.findViewById(R.id.message_real_total_account_row);
        MailAccountTest.waitForFrames(() -> "15".equals(((TextView) realRow.findViewWithTag("message_real_count")).getText().toString()), 5000);
        assertEquals("15", User.read(realRow.findViewWithTag("message_real_count")));
        assertEquals("50%", User.read(realRow.findViewWithTag("message_real_periodical_yesterday")));
        assertEquals(stats.getString(R.string.statistics_message_real_infinity), User.read(realRow.findViewWithTag("message_real_periodical_last_week")));
        User.tap(stats, R.id.message_total_week);
        assertEquals("9条", User.read(sum));
        assertEquals("4.5条", User.read(average));

        // a day back, the month tab's "next" stays in the current month
        User.tap(stats, R.id.message_total_date);
        User.tap(stats, R.id.message_total_previous);
        MailAccountTest.waitForFrames(() -> stats.findViewById(R.id.message_total_next).isEnabled(), 10000);
        User.tap(stats, R.id.message_total_month);
        User.tap(stats, R.id.message_total_next);
        assertEquals(new SimpleDateFormat("yyyy年M月").format(new Date()), User.read(stats, R.id.message_total_time));
    }
}
