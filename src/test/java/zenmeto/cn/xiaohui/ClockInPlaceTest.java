package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;
import standin.Api;
import standin.AppServer;
import zenmeto.cn.xiaohui.activity.LocationDetailActivity;
import zenmeto.cn.xiaohui.main.MainActivity;

/**
 * 应用's 考勤打卡 > clock-in > "view the clock-in place" opens the H5 map screen, which loads the map page with
 * its "Android" bridge, takes the company's clock-in place from the server (the clock-in button shows) and asks the phone
 * for a GPS fix. A fix handed in through the location manager goes to the map service's reverse geocoding (an outside
 * host, reached through the JVM's proxy; the stand-in answers the nearest of its places): the screen shows its address,
 * centres the map on it (setMapCenter; the page itself is not run on this host) and the fence check puts it in range;
 * locating again ten kilometres away shows that address and out of range. Pausing stops locating.
 */
@RunWith(RobolectricTestRunner.class)
public class ClockInPlaceTest {
    @Test
    public void aFixShowsItsAddressAndWhetherItIsInTheClockInRange() {
        Api api = AppServer.start().api;
        MainActivity main = LoggedIn.main(api);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager gps = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Activity attendance = LoggedIn.entry(LoggedIn.slideMenu(main, "应用"), "考勤打卡");
        User.tap(attendance, R.id.tvGotoLocationDetail);
        Intent intent = shadowOf(attendance).getNextStartedActivityForResult().intent;
        assertEquals(LocationDetailActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<LocationDetailActivity> controller = Robolectric.buildActivity(LocationDetailActivity.class, intent).setup();
        LocationDetailActivity screen = controller.get();
        ShadowWebView map = shadowOf((WebView) screen.findViewById(R.id.webView));
        assertEquals("file:///android_asset/tianditu_map.html", map.getLastLoadedUrl());
        assertNotNull(map.getJavascriptInterface("Android"));
        View clockIn = screen.findViewById(R.id.tvClockIn);
        LoginTest.waitFor(() -> { shadowOf(Looper.getMainLooper()).idle(); return clockIn.getVisibility() == View.VISIBLE; }, 10000);
        User.sees(clockIn);
        assertTrue(api.requests.stream().anyMatch(r -> r.get("").endsWith("/business/user/attendance/radius")));
        assertTrue(!shadowOf(gps).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());

        TextView address = screen.findViewById(R.id.tvAddress), status = screen.findViewById(R.id.tvStatus);
        handIn(gps, 116.3970, 39.9090, () -> "在范围内".equals(status.getText().toString()) && address.length() > 0);
        assertEquals("北京市东城区东长安街1号", User.read(address));
        assertEquals("在范围内", User.read(status));
        assertEquals("javascript:setMapCenter(116.397000, 39.909000, 14)", map.getLastEvaluatedJavascript());
        String asked = geocoded(api);
        assertTrue(asked, asked.contains("\"lon\":116.397") && asked.contains("\"lat\":39.909"));
        User.tap(screen, R.id.btnLocation); // locate again, ten kilometres away
        handIn(gps, 116.3160, 39.9840, () -> "在范围之外".equals(status.getText().toString()) && address.getText().toString().contains("中关村"));
        assertEquals("北京市海淀区中关村大街27号", User.read(address));
        assertEquals("在范围之外", User.read(status));
        controller.pause(); // the screen stops locating when hidden
        assertTrue(shadowOf(gps).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
    }

    private static void handIn(LocationManager gps, double lon, double lat, BooleanSupplier shown) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        shadowOf(gps).simulateLocation(fix);
        LoginTest.waitFor(() -> { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); return shown.getAsBoolean(); }, 10000);
    }

    private static String geocoded(Api api) {
        return api.requests.stream().filter(r -> r.get("").endsWith("api.tianditu.gov.cn /geocoder")).map(r -> r.get("postStr")).findFirst().orElse(null);
    }
}
