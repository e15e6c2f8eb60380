package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.widget.TextView;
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
import standin.UserWalletScanPushPart;
import zenmeto.cn.xiaohui.main.MainActivity;
import zenmeto.cn.xiaohui.scan.ScanActivity;
import zenmeto.cn.xiaohui.thirdpartyauth.PermissionBindActivity;

/**
 * A third-party app's page shows a permission-binding code (T=18, its app id in "a"); Mine's scanner
 * (the text handed in as the decoder hands it over: no camera here) tells the page it was scanned and opens the
 * binding screen, titled with the app's registered name; "confirm" binds the user (business type 10) and the page
 * hears of it.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanPermissionBindTest {
    @Test
    public void scannedPermissionCodeBindsTheUser() {
        Api api = AppServer.start().api;
        UserWalletScanPushPart server = api.part(UserWalletScanPushPart.class);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = LoggedIn.main(api);
        Activity scanner = User.open(LoggedIn.mineTab(main).getView().findViewById(R.id.ivQrCode));
        LoggedIn.drain();
        String key = server.loginCode();
        ((ScanActivity) scanner).handleResult(new Result("https://login.scanportal.example/qr?T=18&a=7&k=" + key, null, null, BarcodeFormat.QR_CODE));
        Activity bind = LoggedIn.next(scanner);
        assertEquals(PermissionBindActivity.class, bind.getClass());
        LoginTest.waitFor(() -> server.connection(key).state.equals("scanned"), 5000);
        assertEquals("scanned", server.connection(key).state);
        TextView title = bind.findViewById(R.id.tv_permission_auth_title);
        String expected = bind.getString(R.string.permission_bind_auth_title, "协同OA");
        LoginTest.waitFor(() -> expected.equals(title.getText().toString()), 5000);
        assertEquals(expected, User.read(title));

        User.tap(bind, R.id.confirm);
        LoginTest.waitFor(bind::isFinishing, 10000);
        assertEquals("logged in", server.connection(key).state);
        assertEquals(Api.USER1, server.connection(key).user);
        assertEquals("10", server.connection(key).businessType);
        boolean refSent = false;
        for (Map<String, String> r : api.requests) refSent |= r.get("").endsWith("/connection/business/login") && "7".equals(r.get("business_ref_id"));
        assertTrue(refSent);
        assertEquals(bind.getString(R.string.permission_bind_state, "成功"), LoginTest.toastText());
    }
}
