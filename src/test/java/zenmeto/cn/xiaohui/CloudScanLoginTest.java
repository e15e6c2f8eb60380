package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zenmeto.cn.xiaohui.CloudDesktopTest.next;
import static zenmeto.cn.xiaohui.CloudDesktopTest.open;
import static zenmeto.cn.xiaohui.CloudGroupTest.tapText;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.Api;
import standin.CloudDesktopPart;
import standin.UserWalletScanPushPart;
import zenmeto.cn.xiaohui.cloudaccount.desktop.DesktopLoginActivity;
import zenmeto.cn.xiaohui.cloudaccount.desktop.WithoutNetWorkCodeActivity;
import zenmeto.cn.xiaohui.scan.ScanActivity;

/**
 * Up to a host limit: alice scans the login code a desktop client shows (handed over at the decoded
 * text: the camera is a host limit), the client hears of the scan, and she picks her desktop in the list the app offers;
 * the login then asks the phone's position, which the app turns into an address through an outside map service (no
 * stand-in: the login request and the polling of the client's answer that follow are not reached).
 */
@RunWith(RobolectricTestRunner.class)
public class CloudScanLoginTest {
    @Test
    public void scanADesktopClientsCodeAndPickADesktop() {
        Api api = CloudDesktopTest.loginAsAlice();
        CloudDesktopPart cloud = api.part(CloudDesktopPart.class);
        cloud.desktops.add(cloud.desktop(api.user(Api.USER1).uid, "Office PC", "10.0.0.1", 1, 1));
        String code = api.part(UserWalletScanPushPart.class).desktopLoginCode();
        String key = code.substring(code.indexOf("k=") + 2);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        scan.handleResult(new Result(code, null, null, BarcodeFormat.QR_CODE));
        Intent pick = next(scan);
        assertEquals(DesktopLoginActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(key, pick.getStringExtra("k"));
        LoginTest.waitFor(() -> api.requests.stream().anyMatch(r -> r.get("").endsWith("/connection/send") && key.equals(r.get("key"))), 5000);
        assertTrue("the desktop client hears of the scan", api.requests.stream().anyMatch(r -> r.get("").endsWith("/connection/send") && key.equals(r.get("key"))));

        Activity list = open(DesktopLoginActivity.class, pick);
        LocationManager gps = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        tapText(list.getWindow().getDecorView(), "Office PC");
        LoginTest.waitFor(() -> !shadowOf(gps).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty(), 5000);
        assertTrue("the login asks the phone's position first", !shadowOf(gps).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());

        // a desktop's no-network code (T=39) asks for its quit code; a page closed before the answer starts no countdown that asks again
        ScanActivity again = Robolectric.buildActivity(ScanActivity.class).setup().get();
        again.handleResult(new Result("https://app.example/s?T=39&k=pc-7", null, null, BarcodeFormat.QR_CODE));
        Intent quit = next(again);
        assertEquals(WithoutNetWorkCodeActivity.class.getName(), quit.getComponent().getClassName());
        Activity closed = Robolectric.buildActivity(WithoutNetWorkCodeActivity.class, quit).setup().pause().stop().destroy().get();
        TextView passcode = closed.findViewById(R.id.tv_verify_code), period = closed.findViewById(R.id.tv_verify_code_period);
        LoginTest.waitFor(() -> passcode.length() > 0, 5000); // the answer reaches the closed page
        assertEquals("482913", passcode.getText().toString());
        String left = period.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("no countdown runs on the closed page", left, period.getText().toString());
    }
}
