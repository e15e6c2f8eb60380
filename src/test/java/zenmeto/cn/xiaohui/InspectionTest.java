/*
 * Drives alice's 巡检 screen through two patrols against the server AppServer.start returns,
 * checking both the patrol maps the server part records and what the screen shows. The camera
 * screen never runs: each camera intent is answered with receiveResult, either empty or with
 * photo()'s extras. Each step waits on the status label flipping between the start and end
 * strings. The map kept from the first start is read again after the ending, so the later
 * assertions rely on the server updating that same map.
 */
package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.lanvalor.xhcommonlib.widget.dialog.CommonConfirmDialog;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.Api;
import standin.AppServer;
import standin.OfficePart;
import zenmeto.cn.xiaohui.main.MainActivity;

/**
 * On 巡检 (`/me/inspection`, the 应用 page's entry) alice starts today's patrol with a photo from the camera screen (the camera is a
 * host limit: the test hands back the taken photo as that screen would); a camera result without a photo is dropped by
 * the screen. The server keeps the patrol, the list shows it under way, and ending it with a second photo closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class InspectionTest {
    @Test
    public void aPatrolStartsAndEndsWithItsPhotos() throws Exception {
        Api api = AppServer.start().api;
        OfficePart office = api.part(OfficePart.class);
        MainActivity main = LoggedIn.main(api);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        FragmentActivity screen = (FragmentActivity) LoggedIn.entry(LoggedIn.slideMenu(main, "应用"), "巡检");
        TextView status = screen.findViewById(R.id.tvStatusClick);
        String start = screen.getString(R.string.string_inspection_start), end = screen.getString(R.string.string_inspection_end);
        // Waits up to 10 s until the label reads the start string, meaning no patrol is under way
        // yet.
        LoginTest.waitFor(() -> start.contentEquals(status.getText()), 10000);
        assertEquals(start, User.read(status));

        User.tap(screen, R.id.llStartInspection);
        // The tap must have started an activity for result; its intent is kept so results can be
        // delivered to that one request twice below.
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertTrue(camera.getBooleanExtra("only_take_picture", false));
        // An empty Intent carries no photo_filepath extra, so after 500 ms the server part must
        // still hold no patrol.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent()); // no photo taken
        LoginTest.sleep(500);
        assertTrue("nothing is sent without a photo", office.patrols.isEmpty());

        // The same request is answered again, this time with a written photo and a place.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, photo("start.png", "东长安街1号"));
        LoginTest.waitFor(() -> end.contentEquals(status.getText()), 10000);
        assertEquals(1, office.patrols.size());
        Map<String, Object> patrol = office.patrols.get(0);
        assertEquals(Api.USER1, patrol.get("userName"));
        // 0 while the patrol is under way; the same map reads 1 once it is ended.
        assertEquals(0, patrol.get("status"));
        assertEquals("东长安街1号", patrol.get("startLocal"));
        // 39.9087 is the latitude photo() always returns, kept as the string it was sent as.
        assertEquals("39.9087", patrol.get("startLatitude"));
        assertTrue("the photo is kept", !String.valueOf(patrol.get("startImage")).isEmpty());
        RecyclerView rows = screen.findViewById(R.id.rvUserInspectionData);
        User.row(rows, "地点： 东长安街1号");
        assertEquals(end, User.read(status));

        User.tap(screen, R.id.llStartInspection); // under way: the end dialog, "take photo"
        CommonConfirmDialog[] ask = new CommonConfirmDialog[1];
        // A one-slot array lets the lambda hand the found dialog out. The wait needs both the
        // fragment and its view, because the tap below looks up the positive button in that view.
        LoginTest.waitFor(() -> (ask[0] = LoggedIn.fragment(screen, CommonConfirmDialog.class)) != null && ask[0].getView() != null, 5000);
        User.tap(ask[0].getView().findViewById(R.id.tvDialogPositive));
        Intent again = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(again, Activity.RESULT_OK, photo("end.png", "中关村大街27号"));
        LoginTest.waitFor(() -> start.contentEquals(status.getText()), 10000);
        // Read through the map kept from the start, so the ending must have changed that same
        // entry from 0 to 1.
        assertEquals(1, patrol.get("status"));
        assertEquals("中关村大街27号", patrol.get("endLocal"));
        // photo() sends the same coordinates for every place, so the end longitude is 116.3975
        // even though the address differs.
        assertEquals("116.3975", patrol.get("endLongitude"));
        User.row(rows, "地点： 中关村大街27号");
        assertEquals("both patrols are shown", 2, User.rowsShown(rows));

        // a second patrol ended at once (the end dialog's 立即结束, no photo) keeps where the phone is, each coordinate
        // under its own key
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager gps = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Turns the GPS provider on in the shadow; the wait below looks for requests on that
        // provider.
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        User.tap(screen, R.id.llStartInspection);
        Intent second = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(second, Activity.RESULT_OK, photo("start2.png", "东长安街1号"));
        // Waits for both the second record and the end label, because the record at index 1 is
        // read straight after.
        LoginTest.waitFor(() -> office.patrols.size() == 2 && end.contentEquals(status.getText()), 10000);
        Map<String, Object> atOnce = office.patrols.get(1);
        User.tap(screen, R.id.llStartInspection);
        // Adds isShown, so the negative button is only tapped once the new dialog is on screen.
        LoginTest.waitFor(() -> (ask[0] = LoggedIn.fragment(screen, CommonConfirmDialog.class)) != null && ask[0].getView() != null && ask[0].getView().isShown(), 5000);
        User.tap(ask[0].getView().findViewById(R.id.tvDialogNegative));
        // Each poll runs 100 ms of main-looper work, then checks that the app has asked the GPS
        // provider for updates. Simulating the fix before that would leave no listener for it to
        // reach.
        LoginTest.waitFor(() -> { idle(); return !shadowOf(gps).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty(); }, 10000);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.984);
        fix.setLongitude(116.316);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        shadowOf(gps).simulateLocation(fix);
        // Integer.valueOf(1).equals also copes with a status that is still missing (null) while
        // polling.
        LoginTest.waitFor(() -> { idle(); return Integer.valueOf(1).equals(atOnce.get("status")); }, 10000);
        assertEquals("the second patrol is ended", 1, atOnce.get("status"));
        // The fix's doubles arrive as the strings 116.316 and 39.984, each under its own key, so
        // swapping latitude and longitude would fail here.
        assertEquals("116.316", atOnce.get("endLongitude"));
        assertEquals("39.984", atOnce.get("endLatitude"));
    }

    /**
     * Advances the main looper's clock by 100 ms and runs whatever falls due; used inside polls
     * whose condition depends on main-thread work.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The camera screen's result: the photo it wrote and where it was taken. */
    private static Intent photo(String name, String place) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // A 200x150 bitmap filled green and written as a PNG at quality 100 gives the screen a
        // real image file to read.
        Bitmap bitmap = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The extras use the camera screen's result keys. Latitude 39.9087 and longitude 116.3975
        // are the same for every call; only the file and the place vary.
        return new Intent().putExtra("photo_filepath", file.getPath()).putExtra("photo_location", place)
                .putExtra("photo_latitude", "39.9087").putExtra("photo_longitude", "116.3975");
    }
}
