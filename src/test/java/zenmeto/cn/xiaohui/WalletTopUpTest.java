package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import standin.Api;
import standin.AppServer;
import standin.WalletPart;
import zenmeto.cn.xiaohui.main.MainActivity;
import zenmeto.cn.xiaohui.wallet.WalletChargeActivity;

/**
 * Top-up (opened as the wallet home opens it): picking 100 yuan and "charge" asks the server for a pay
 * code, which records a top-up of 10000 fen awaiting payment, and the screen closes. The code's picture, loaded from the
 * server, is handed to WeChat, which needs WeChat on the device (host limit): the app says it is not installed.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTopUpTest {
    @Test
    public void topUpAsksForAPayCode() {
        Api api = AppServer.start().api;
        WalletPart wallet = api.part(WalletPart.class);
        MainActivity main = LoggedIn.main(api);
        LoggedIn.drain();
        WalletChargeActivity.start(main);
        ActivityController<WalletChargeActivity> screen = Robolectric.buildActivity(WalletChargeActivity.class, LoggedIn.nextIntent()).setup();
        Activity charge = screen.get();
        User.tap(charge, R.id.charge_amount_100);
        User.tap(charge, R.id.charge_btn);
        LoginTest.waitFor(() -> !wallet.topUps.isEmpty() && charge.isFinishing(), 8000);
        assertEquals(1, wallet.topUps.size());
        Map<String, Object> topUp = wallet.topUps.get(0);
        assertEquals(Api.USER1, topUp.get("user"));
        assertEquals(10000, topUp.get("amount"));
        assertEquals(1, topUp.get("status"));
        assertTrue(charge.isFinishing());
        screen.pause().stop().destroy(); // closed as the system closes a finished screen, before the picture arrives
        // the pay code's picture comes from the server and goes to WeChat, which this device lacks: the app says so
        String noWeChat = charge.getString(R.string.wechat_notinstall);
        LoginTest.waitFor(() -> noWeChat.equals(LoginTest.toastText()), 10000);
        assertTrue(api.requests.toString().contains("GET wallet.example /topup/qrcode/" + topUp.get("id") + ".png"));
        assertEquals(noWeChat, LoginTest.toastText());
    }
}
