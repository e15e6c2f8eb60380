package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.Api;
import standin.AppServer;
import standin.OfficePart;
import zenmeto.cn.xiaohui.main.MainActivity;

/**
 * On 考勤打卡 (`/me/attendance`, the 应用 page's entry) a GPS fix inside the company's clock-in place puts alice in range; her punch (the
 * fix's coordinates and address) is kept by the server and shows in today's records and on the history tab. A punch
 * whose fix has no valid position is refused by the screen and sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class AttendanceTest {
    @Test
    public void aPunchInRangeIsKeptAndShowsInTodayAndTheHistory() {
        Api api = AppServer.start().api;
        OfficePart office = api.part(OfficePart.class);
        MainActivity main = LoggedIn.main(api);
        // Both location permissions and an enabled GPS provider are set before the screen opens,
        // so its location request can reach the shadow manager.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager gps = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        FragmentActivity attendance = (FragmentActivity) LoggedIn.entry(LoggedIn.slideMenu(main, "应用"), "考勤打卡");
        View today = attendance.getSupportFragmentManager().findFragmentByTag("TAG_CLOCK_IN").getView();
        TextView range = today.findViewById(R.id.tvRangeTip);
        View punch = today.findViewById(R.id.ivRound);
        // A simulated fix only reaches listeners already registered, so nothing is handed in until
        // the screen has asked the GPS provider for updates.
        LoginTest.waitFor(() -> { idle(); return !shadowOf(gps).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty(); }, 10000);
        handIn(gps, 116.3970, 39.9090, () -> "在考勤范围".equals(range.getText().toString()));
        assertEquals("在考勤范围", User.read(range));
        assertTrue("in range: the punch button is on", User.sees(punch).isEnabled());

        User.tap(punch);
        // The tap alone does not reach the server. A second fix, a few metres off the first, is
        // handed in, and the wait ends once exactly one punch is kept.
        handIn(gps, 116.3971, 39.9089, () -> office.punches.size() == 1);
        // The success dialog can appear after the server has kept the punch, so it is polled for
        // separately.
        LoginTest.waitFor(() -> { idle(); return succeeded(); }, 10000);
        assertTrue("the screen says the punch succeeded", succeeded());
        Map<String, Object> kept = office.punches.get(0);
        assertEquals(Api.USER1, kept.get("user"));
        assertEquals(1, kept.get("status"));
        assertEquals("北京市东城区东长安街1号", kept.get("address"));
        // The map holds Objects, so the longitude is cast to Double. It is compared within a
        // millionth of a degree.
        assertEquals(116.3971, (Double) kept.get("longitude"), 1e-6);
        RecyclerView todayList = today.findViewById(R.id.rvList);
        User.row(todayList, "地址: 北京市东城区东长安街1号"); // today's records show the punch

        User.tap(attendance, R.id.clTabHistory);
        LoginTest.waitFor(() -> { idle(); return attendance.getSupportFragmentManager().findFragmentByTag("TAG_ATTENDANCE_HISTORY").getView() != null; }, 5000);
        RecyclerView history = attendance.getSupportFragmentManager().findFragmentByTag("TAG_ATTENDANCE_HISTORY").getView().findViewById(R.id.rvList);
        // A lambda cannot assign a local, so the one-element array carries the last check's result
        // out of the wait.
        boolean[] shown = {false}; // the tab loads its days more than once: read what it showed, not a reload under way
        LoginTest.waitFor(() -> { idle(); return shown[0] = history.getAdapter() != null && history.getAdapter().getItemCount() == 1; }, 10000);
        assertTrue("the history tab's days have loaded", shown[0]);
        User.row(history, "地址: 北京市东城区东长安街1号"); // the history tab shows the punch
        // The card request arrives apart from the day list that filled the rows, so it is waited
        // for on its own.
        LoginTest.waitFor(() -> api.requests.stream().anyMatch(r -> r.get("").endsWith("/business/user/attendance/card")), 10000); // the tab asks its days apart
        assertTrue(api.requests.stream().anyMatch(r -> r.get("").endsWith("/business/user/attendance/card")));

        User.tap(attendance, R.id.clTabClockIn);
        User.tap(punch); // a fix south of the equator has no valid latitude for the screen
        handIn(gps, 151.2093, -33.8688, () -> "定位失败,请稍候重试".equals(LoginTest.toastText()));
        assertEquals("定位失败,请稍候重试", LoginTest.toastText());
        // The refused fix sent nothing, so the server still holds only the first punch.
        assertEquals(1, office.punches.size());

        // A fix outside the place turns the range tip to 不在考勤范围 before the punch is tapped.
        handIn(gps, 116.3160, 39.9840, () -> "不在考勤范围".equals(range.getText().toString())); // out of range: the punch asks for a remark on its card
        User.tap(punch);
        // The punch is answered with the same out-of-range fix, and the wait ends when the latest
        // popup window carries the remark field.
        handIn(gps, 116.3160, 39.9840, () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.etRemark) != null);
        View remark = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue("the remark field and 取消 lie on a card", ((View) User.sees(remark, R.id.etRemark).getParent()).getBackground() != null
                && User.sees(remark, R.id.tvCancel).getParent() == remark.findViewById(R.id.etRemark).getParent());
        User.type(remark.findViewById(R.id.etRemark), "拜访客户");
        User.tap(remark.findViewById(R.id.tvConfirm));
        // The remark is sent only on confirm, which makes the second kept punch.
        LoginTest.waitFor(() -> office.punches.size() == 2, 10000);
        assertEquals("拜访客户", office.punches.get(1).get("remark"));
    }

    /**
     * Looks through every dialog Robolectric has recorded. Only a showing one counts, and its 打卡成功
     * text must lie in a window. With no such dialog it returns false.
     */
    private static boolean succeeded() {
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            View said = d.isShowing() ? MailReadSendTest.view(d.getWindow().getDecorView(), "打卡成功") : null;
            if (said != null && User.inWindow(said)) return true;
        }
        return false;
    }

    /**
     * Advances the main looper's clock by 100 ms, so posted and delayed tasks that fall due in
     * that span run.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Sets the fix's time to now and its accuracy to 10 m before handing it in. It then polls the
     * condition, idling between checks, for up to 10 s, and the caller asserts afterward.
     */
    private static void handIn(LocationManager gps, double lon, double lat, BooleanSupplier shown) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        shadowOf(gps).simulateLocation(fix);
        LoginTest.waitFor(() -> { idle(); return shown.getAsBoolean(); }, 10000);
    }
}
