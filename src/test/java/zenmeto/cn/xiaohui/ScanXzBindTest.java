package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import standin.Api;
import standin.AppServer;
import zenmeto.cn.xiaohui.main.MainActivity;
import zenmeto.cn.xiaohui.scan.ScanActivity;
import zenmeto.cn.xiaohui.scan.ScanAuthXzActivity;

/**
 * A XiaoZhi device shows an authorisation code (T=40 with its id k and name n); Mine's scanner (text
 * handed in as the decoder hands it over: no camera here) opens the authorisation screen, and "authorise" registers
 * the device for the user on the server. A code without the device name is refused with a message.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanXzBindTest {
    private static ScanActivity scanner(MainActivity main) {
        Activity scanner = User.open(LoggedIn.mineTab(main).getView().findViewById(R.id.ivQrCode));
        LoggedIn.drain();
        return (ScanActivity) scanner;
    }

    @Test
    public void scannedXiaoZhiIsAuthorised() {
        Api api = AppServer.start().api;
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = LoggedIn.main(api);
        scanner(main).handleResult(new Result("https://login.scanportal.example/qr?T=40&k=PD9001", null, null, BarcodeFormat.QR_CODE));
        assertEquals("该二维码不支持小智授权，缺失必要参数", LoggedIn.toast("该二维码不支持小智授权，缺失必要参数"));

        ScanActivity scanner = scanner(main);
        scanner.handleResult(new Result("https://login.scanportal.example/qr?T=40&k=PD9001&n=XZ-1", null, null, BarcodeFormat.QR_CODE));
        Activity auth = LoggedIn.next(scanner);
        assertEquals(ScanAuthXzActivity.class, auth.getClass());
        User.tap(auth, R.id.tvSure);
        LoginTest.waitFor(auth::isFinishing, 10000);
        assertEquals("授权成功", LoginTest.toastText());
        boolean sent = false;
        for (Map<String, String> r : api.requests) {
            sent |= r.get("").endsWith("/business/user/powerdevice/add") && "PD9001".equals(r.get("pdid")) && "XZ-1".equals(r.get("pd_name"));
        }
        assertTrue(sent);
    }
}
