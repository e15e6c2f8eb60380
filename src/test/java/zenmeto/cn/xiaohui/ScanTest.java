package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.net.Uri;
import android.widget.TextView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import standin.Api;
import standin.AppServer;
import standin.CloudDesktopPart;
import standin.UserWalletScanPushPart;
import zenmeto.cn.xiaohui.cloudaccount.LoginH5XiaoHuiActivity;
import zenmeto.cn.xiaohui.im.filepicker.FilePickerActivity;
import zenmeto.cn.xiaohui.main.MainActivity;
import zenmeto.cn.xiaohui.scan.BindThirdPartyActivity;
import zenmeto.cn.xiaohui.scan.ScanActivity;
import zenmeto.cn.xiaohui.scan.ScanAuthXzActivity;
import zenmeto.cn.xiaohui.scan.ScanErrorActivity;

/**
 * Mine's scan icon opens the scanner; a scanned text (handed in as the camera's decoder hands it
 * over: no camera here) is dispatched by its type T. Text that is no code opens the error screen; a web page's login
 * code (T=16) tells the page it was scanned and opens the confirmation, whose "log in" logs the page in as the user; a
 * XiaoZhi device's code (T=40) without its name is refused, with it the user authorises the device on the server;
 * a third-party app's bind code (T=7) shows the app and account the server unseals, and saving binds them to the user;
 * on a XiaoZhi's send code (T=10) the send sheet's 发送文件 starts the file pick.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {
    private static ScanActivity scanner(MainActivity main) {
        Activity scanner = User.open(LoggedIn.mineTab(main).getView().findViewById(R.id.ivQrCode));
        assertEquals(ScanActivity.class, scanner.getClass());
        LoggedIn.drain();
        return (ScanActivity) scanner;
    }

    private static Activity scan(MainActivity main, String text) {
        scanner(main).handleResult(new Result(text, null, null, BarcodeFormat.QR_CODE));
        return LoggedIn.next(null);
    }

    @Test
    public void scannedCodesAreDispatchedByTypeAndAWebLoginIsConfirmed() {
        Api api = AppServer.start().api;
        UserWalletScanPushPart server = api.part(UserWalletScanPushPart.class);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = LoggedIn.main(api);

        assertEquals(ScanErrorActivity.class, scan(main, "no code here").getClass());

        String key = server.loginCode();
        Activity confirm = scan(main, "https://login.scanportal.example/qr?T=16&k=" + key);
        assertEquals(LoginH5XiaoHuiActivity.class, confirm.getClass());
        LoginTest.waitFor(() -> server.connection(key).state.equals("scanned"), 5000);
        assertEquals("scanned", server.connection(key).state);
        User.tap(confirm, R.id.login);
        LoginTest.waitFor(() -> server.connection(key).state.equals("logged in"), 5000);
        assertEquals("logged in", server.connection(key).state);
        assertEquals(Api.USER1, server.connection(key).user);
        assertTrue(confirm.isFinishing());

        scanner(main).handleResult(new Result("https://xz.vendor.example/auth?T=40&k=PD-7731", null, null, BarcodeFormat.QR_CODE));
        assertEquals("该二维码不支持小智授权，缺失必要参数", LoggedIn.toast("该二维码不支持小智授权，缺失必要参数"));
        Activity auth = scan(main, "https://xz.vendor.example/auth?T=40&k=PD-7731&n=" + Uri.encode("会议室小智"));
        assertEquals(ScanAuthXzActivity.class, auth.getClass());
        User.tap(auth, R.id.tvSure);
        LoginTest.waitFor(auth::isFinishing, 5000);
        assertEquals("会议室小智", server.devices.get(Api.USER1).get("PD-7731"));

        CloudDesktopPart cloud = api.part(CloudDesktopPart.class);
        String code = cloud.siteBindCode("oa", "协同办公", "https://oa.demo.example/", "alice.liu", "tok-oa");
        Activity bind = scan(main, "https://oa.vendor.example/bind?T=7&a=oa&d=" + code.substring(code.indexOf("&d=") + 3));
        assertEquals(BindThirdPartyActivity.class, bind.getClass());
        TextView account = bind.findViewById(R.id.third_party_login_username);
        LoginTest.waitFor(() -> account.getText().toString().equals("alice.liu"), 5000);
        assertEquals("alice.liu", User.read(account));
        assertEquals("协同办公", User.read(bind, R.id.third_party_name));
        User.tap(bind, R.id.toolbar_save);
        LoginTest.waitFor(bind::isFinishing, 5000);
        assertTrue(cloud.siteAccounts.stream().anyMatch(a -> a.get("owner").equals(api.user(Api.USER1).uid)
                && "oa".equals(a.get("thirdparty_id")) && "alice.liu".equals(a.get("user_name"))));

        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity xz = scan(main, "https://xz.vendor.example/send?T=10&k=" + server.loginCode());
        User.tap(xz, R.id.send_file);
        LoggedIn.drain();
        User.tap(User.titled(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "发送文件"));
        assertEquals(FilePickerActivity.class.getName(), LoggedIn.nextIntent().getComponent().getClassName());
    }
}
