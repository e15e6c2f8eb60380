package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.Api;
import standin.AppServer;
import zenmeto.cn.xiaohui.main.LoadingActivity;
import zenmeto.cn.xiaohui.report.db.XhReportDb;
import zenmeto.cn.xiaohui.report.db.XhReportEntity;
import zenmeto.cn.xiaohui.system.UpdateService;
import zenmeto.cn.xiaohui.upcoming.UpcomingActivity;

/**
 * Opening the upcoming screen stores a page event with alice's name; the next launch queues the report
 * job. Host limit: the job runs when the device's JobScheduler starts it, which Robolectric's does not, so the test
 * stops at the queued job (the server's side, /event/powerbabe/report, is in OfficePart).
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    /** The app's stored events, read off the main thread as Room asks. */
    private static List<XhReportEntity> stored() {
        try {
            return java.util.concurrent.Executors.newSingleThreadExecutor().submit(() -> XhReportDb.Companion.getInstance().reportDao().getAll()).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void pageEventStoredAndReportQueued() throws Exception {
        AppServer.start();
        assertNotNull(AppStart.submitLogin(AppStart.openLogin(), Api.USER1, Api.PASSWORD1, 60000));
        Robolectric.buildActivity(UpcomingActivity.class).setup();
        JSONObject[] page = new JSONObject[1];
        LoginTest.waitFor(() -> {
            for (XhReportEntity e : stored()) {
                try {
                    JSONObject event = new JSONObject(e.getEvent());
                    if ("todoPage".equals(event.optString("eventName"))) page[0] = event;
                } catch (org.json.JSONException ignored) { }
            }
            return page[0] != null;
        }, 10000);
        assertNotNull("the page event is stored", page[0]);
        assertEquals(Api.USER1, page[0].optString("userName"));
        assertEquals("page", page[0].optString("eventType"));

        UpdateService.getInstance().cacheVerNum();
        Robolectric.buildActivity(LoadingActivity.class).setup(); // the next launch
        List<WorkInfo> report = WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfosForUniqueWork("xh_report").get();
        assertEquals(1, report.size());
        assertEquals(WorkInfo.State.ENQUEUED, report.get(0).getState());
    }
}
