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
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;
import standin.Api;
import standin.AppServer;
import standin.OfficePart;
import zenmeto.cn.xiaohui.activity.LocationDetailActivity;

/**
 * O5 (issue 16), up to a host limit: attendance > clock-in > "view the clock-in place" opens the H5 map screen, which
 * loads the map page with its "Android" bridge, takes the company's clock-in place from the server (the clock-in button
 * shows) and asks the phone for a GPS fix. The fix handed in through the location manager goes to the app's reverse
 * geocoding at the map service (a fixed outside host, reaching the stand-in through the JVM's proxy, which has no map
 * service: the address, the map's setMapCenter call and the fence check that follow it are not reached).
 */
@RunWith(RobolectricTestRunner.class)
public class ClockInPlaceTest {
    @Test
    public void theMapScreenAsksTheAddressOfAHandedInFix() {
        Api api = AppServer.start().api;
        api.part(OfficePart.class).clockInPlaces.put(Api.SERVER_ID, Map.of("longitude", 116.3975, "latitude", 39.9087, "radius", 300, "address", "东长安街1号"));
        Activity main = LoggedIn.main(api);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager gps = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Activity attendance = LoggedIn.route("/me/attendance", main);
        View place = attendance.findViewById(R.id.tvGotoLocationDetail);
        assertNotNull(place);
        place.performClick();
        Intent intent = shadowOf(attendance).getNextStartedActivityForResult().intent;
        assertEquals(LocationDetailActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<LocationDetailActivity> controller = Robolectric.buildActivity(LocationDetailActivity.class, intent).setup();
        LocationDetailActivity screen = controller.get();
        ShadowWebView map = shadowOf((WebView) screen.findViewById(R.id.webView));
        assertEquals("file:///android_asset/tianditu_map.html", map.getLastLoadedUrl());
        assertNotNull(map.getJavascriptInterface("Android"));
        View clockIn = screen.findViewById(R.id.tvClockIn);
        LoginTest.waitFor(() -> { shadowOf(Looper.getMainLooper()).idle(); return clockIn.getVisibility() == View.VISIBLE; }, 10000);
        assertEquals(View.VISIBLE, clockIn.getVisibility());
        assertTrue(api.requests.stream().anyMatch(r -> r.get("").endsWith("/business/user/attendance/radius")));
        assertTrue(!shadowOf(gps).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9090);
        fix.setLongitude(116.3970);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        shadowOf(gps).simulateLocation(fix);
        LoginTest.waitFor(() -> { shadowOf(Looper.getMainLooper()).idle(); return geocoded(api) != null; }, 10000);
        String asked = geocoded(api);
        assertTrue(asked, asked.contains("\"lon\":116.397") && asked.contains("\"lat\":39.909"));
        controller.pause(); // the screen stops locating when hidden
        assertTrue(shadowOf(gps).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
    }

    private static String geocoded(Api api) {
        return api.requests.stream().filter(r -> r.get("").endsWith("api.tianditu.gov.cn /geocoder")).map(r -> r.get("postStr")).findFirst().orElse(null);
    }
}
