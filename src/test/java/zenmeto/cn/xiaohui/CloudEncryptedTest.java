package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zenmeto.cn.xiaohui.CloudDesktopTest.next;
import static zenmeto.cn.xiaohui.CloudDesktopTest.open;
import static zenmeto.cn.xiaohui.CloudDesktopTest.read;
import static zenmeto.cn.xiaohui.CloudDesktopTest.tap;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.Api;
import standin.CloudDesktopPart;
import zenmeto.cn.xiaohui.cloudaccount.desktop.AddEncryptDesktopActivity;
import zenmeto.cn.xiaohui.scan.ScanActivity;
import zenmeto.cn.xiaohui.wxapi.BuyVIPActivity;

/**
 * An encrypted desktop: alice scans an encrypted desktop code, the server opens it, the screen shows the
 * desktop and saving adds it. The quota rule: a normal (unpaid) user with five desktops is sent to buy VIP instead and
 * nothing is added. The scan is handed over at the decoded text (the camera is a host limit).
 */
@RunWith(RobolectricTestRunner.class)
public class CloudEncryptedTest {
    private static Activity scanned(String code) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        scan.handleResult(new Result(code, null, null, BarcodeFormat.QR_CODE));
        Intent add = next(scan);
        assertEquals(AddEncryptDesktopActivity.class.getName(), add.getComponent().getClassName());
        return open(AddEncryptDesktopActivity.class, add);
    }

    @Test
    public void addAnEncryptedDesktopWithinTheQuota() {
        Api api = CloudDesktopTest.loginAsAlice();
        CloudDesktopPart cloud = api.part(CloudDesktopPart.class);
        long alice = api.user(Api.USER1).uid;
        for (int i = 1; i <= 3; i++) cloud.desktops.add(cloud.desktop(alice, "PC " + i, "10.0.0." + i, 1, 1));

        Activity add = scanned(cloud.encryptedDesktopCode("Lab PC", "lab.demo.example", 3390, "lab", "pw"));
        TextView server = add.findViewById(R.id.encrypt_desktop_server);
        LoginTest.waitFor(() -> "lab.demo.example".equals(server.getText().toString()), 10000);
        assertEquals("lab.demo.example", read(server));
        assertEquals("Lab PC", read(add.findViewById(R.id.encrypt_desktop_name)));
        tap(add.findViewById(R.id.toolbar_save));
        LoginTest.waitFor(add::isFinishing, 10000);
        Map<String, Object> saved = cloud.desktops.get(cloud.desktops.size() - 1);
        assertEquals("Lab PC", saved.get("name"));
        assertEquals(3390, saved.get("port"));

        cloud.desktops.add(cloud.desktop(alice, "PC 5", "10.0.0.5", 1, 1)); // five now
        LoginTest.sleep(1100); // past the app's 1 s answer cache for the count
        Activity full = scanned(cloud.encryptedDesktopCode("Spare PC", "spare.demo.example", 3389, "x", "pw"));
        LoginTest.waitFor(full::isFinishing, 10000);
        assertTrue(full.isFinishing());
        assertEquals(BuyVIPActivity.class.getName(), next(full).getComponent().getClassName());
        assertEquals(full.getString(R.string.desktop_out_of_quota), LoginTest.toastText());
        assertEquals(5, cloud.desktops.size());
    }
}
