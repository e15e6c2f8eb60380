package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zenmeto.cn.xiaohui.CloudDesktopTest.next;
import static zenmeto.cn.xiaohui.CloudDesktopTest.open;
import static zenmeto.cn.xiaohui.CloudDesktopTest.read;
import static zenmeto.cn.xiaohui.CloudDesktopTest.tap;
import static zenmeto.cn.xiaohui.CloudDesktopTest.type;
import static zenmeto.cn.xiaohui.CloudGroupTest.tapText;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import standin.Api;
import standin.CloudDesktopPart;
import zenmeto.cn.xiaohui.activity.CloudAccountStandAloneActivity;
import zenmeto.cn.xiaohui.cloudaccount.desktop.dynamicpassword.AddDynamicPasswordDesktopActivity;
import zenmeto.cn.xiaohui.cloudaccount.desktop.dynamicpassword.ShowDynamicPasswordDesktopActivity;
import zenmeto.cn.xiaohui.scan.ScanActivity;

/**
 * A dynamic-password desktop: alice scans the device's code (serial number and secret; the camera is a
 * host limit), a nameless add is refused by the server, the named one is added; its page, opened from the desktop
 * workbench, shows the current 8-digit one-time password (HMAC-SHA256, one-minute steps, as RFC 6238 computes it).
 */
@RunWith(RobolectricTestRunner.class)
public class CloudOtpTest {
    private static final String SECRET = "GEZDGNBVGY3TQOJQ"; // Base32 of "1234567890"

    /**
     * Computes the code for one time step. The step is written as an 8-byte big-endian counter and
     * MACed, and the low four bits of the last byte pick an offset o from 0 to 15, so the four
     * bytes read from o always fall inside the 32-byte digest. The sign bit is then masked off,
     * the value is reduced modulo 10^8 and zero-padded, so 1234 becomes "00001234".
     */
    private static String otp(long step) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec("1234567890".getBytes(StandardCharsets.US_ASCII), "RAW"));
        byte[] h = mac.doFinal(ByteBuffer.allocate(8).putLong(step).array());
        int o = h[h.length - 1] & 0xf;
        return String.format("%08d", (ByteBuffer.wrap(h, o, 4).getInt() & 0x7fffffff) % 100_000_000);
    }

    @Test
    public void addADynamicPasswordDesktopAndReadItsCode() throws Exception {
        Api api = CloudDesktopTest.loginAsAlice();
        CloudDesktopPart cloud = api.part(CloudDesktopPart.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        scan.handleResult(new Result("https://app.example/s?T=27&n=SN-0042&k=" + SECRET, null, null, BarcodeFormat.QR_CODE));
        Intent addIntent = next(scan);
        assertEquals(AddDynamicPasswordDesktopActivity.class.getName(), addIntent.getComponent().getClassName());
        Activity add = open(AddDynamicPasswordDesktopActivity.class, addIntent);
        assertEquals("SN-0042", read(add.findViewById(R.id.desktop_serial_number)));
        tap(add.findViewById(R.id.confirm));
        // The nameless add is refused by the server, not on the phone, so the toast only comes
        // after a round trip and has to be waited for.
        LoginTest.waitFor(() -> "请输入桌面名称".equals(LoginTest.toastText()), 10000);
        assertEquals("请输入桌面名称", LoginTest.toastText());
        type(add.findViewById(R.id.desktop_name), "Token PC");
        tap(add.findViewById(R.id.confirm));
        LoginTest.waitFor(add::isFinishing, 10000);
        Map<String, Object> saved = cloud.desktops.get(0);
        assertEquals(4, saved.get("type"));
        // The secret is kept as the scanned Base32 text, not as decoded bytes.
        assertEquals(SECRET, saved.get("password"));

        Activity bench = open(CloudAccountStandAloneActivity.class, CloudDesktopTest.route("/cloud/account", "type", "desktop"));
        tapText(bench.getWindow().getDecorView(), "Token PC");
        Intent showIntent = next(bench);
        assertEquals(ShowDynamicPasswordDesktopActivity.class.getName(), showIntent.getComponent().getClassName());
        // The step is taken before the page opens. If a minute boundary passes while the page
        // loads, it shows the next step's code, which is why step + 1 is also accepted. For
        // example, at 119,999 ms the step is 1, but a page rendered at 120,000 ms uses step 2.
        long step = System.currentTimeMillis() / 60_000;
        Activity page = open(ShowDynamicPasswordDesktopActivity.class, showIntent);
        String shown = read(page.findViewById(R.id.desktop_secret_key));
        assertTrue(shown + " is the one-time password", shown.equals(otp(step)) || shown.equals(otp(step + 1)));

        // turned with the phone, the page is made anew: the old one's countdown stops
        ActivityController<ShowDynamicPasswordDesktopActivity> turned = Robolectric.buildActivity(ShowDynamicPasswordDesktopActivity.class, showIntent).setup();
        // The old page's timer view is held before recreate, so after the activity is replaced it
        // still shows what the destroyed page last wrote.
        TextView oldTimer = turned.get().findViewById(R.id.timer);
        turned.recreate();
        String left = oldTimer.getText().toString(), newLeft = read(turned.get().findViewById(R.id.timer));
        // Three seconds of main-looper time let any pending countdown ticks run. Only the new
        // page's timer may change.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("the destroyed page's countdown stops", left, oldTimer.getText().toString());
        assertTrue("the new page counts down", !newLeft.equals(read(turned.get().findViewById(R.id.timer))));
    }
}
