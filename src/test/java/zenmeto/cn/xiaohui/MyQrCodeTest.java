package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import com.google.zxing.Result;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import standin.Api;
import standin.AppServer;
import standin.ImChatPart;
import zenmeto.cn.xiaohui.im.MyQrCodeActivity;
import zenmeto.cn.xiaohui.utils.QRCode;

/**
 * My QR code asks the server for its time and shows a QR code naming the user and that time; the
 * code is read back from the image shown. Nothing in the app opens this screen, so the test starts it directly.
 */
@RunWith(RobolectricTestRunner.class)
public class MyQrCodeTest {
    @Test
    public void showsTheUsersCodeWithServerTime() {
        Api api = AppServer.start().api;
        api.part(ImChatPart.class).timeDelay = 300; // a slow network: the app asks the time each time
        assertNotNull(AppStart.submitLogin(AppStart.openLogin(), Api.USER1, Api.PASSWORD1, 60000));
        ActivityController<MyQrCodeActivity> closed = Robolectric.buildActivity(MyQrCodeActivity.class).setup();
        closed.pause().windowFocusChanged(false); // closed at once: its focus loss asks the time, answered after it is gone
        closed.stop().destroy();
        long before = System.currentTimeMillis();
        ActivityController<MyQrCodeActivity> screen = Robolectric.buildActivity(MyQrCodeActivity.class).setup();
        screen.windowFocusChanged(true);
        ImageView image = screen.get().findViewById(R.id.my_qr_code);
        Result[] code = new Result[1];
        LoginTest.waitFor(() -> image.getDrawable() instanceof BitmapDrawable
                && (code[0] = QRCode.parseQrCode(((BitmapDrawable) image.getDrawable()).getBitmap())) != null, 30000); // as long as the other tests wait for a screen's result (a busy machine)
        assertNotNull("a readable QR code; requests: " + api.requests, code[0]);
        User.sees(image);
        Uri uri = Uri.parse(code[0].getText());
        assertTrue(code[0].getText(), code[0].getText().startsWith("https://qrcode.example/s?T=9&"));
        long t = Long.parseLong(uri.getQueryParameter("t"));
        assertTrue("the server's time", t >= before && t <= System.currentTimeMillis());
        assertTrue(api.requests.stream().anyMatch(r -> r.get("").endsWith("/business/sys/gettime")));
        assertEquals(Api.USER1, uri.getQueryParameter("n"));
    }
}
