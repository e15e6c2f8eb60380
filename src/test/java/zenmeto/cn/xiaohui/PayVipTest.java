package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import com.tencent.mm.opensdk.modelpay.PayResp;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import standin.Api;
import standin.AppServer;
import standin.WalletPart;
import zenmeto.cn.xiaohui.main.MainActivity;
import zenmeto.cn.xiaohui.wxapi.BuyVIPActivity;
import zenmeto.cn.xiaohui.wxapi.ShopcartActivity;
import zenmeto.cn.xiaohui.wxapi.WXPayEntryActivity;

/**
 * The VIP offer (opened as the desktop screen opens it) shows the server's price; the cart's WeChat Pay
 * creates an unpaid transaction on the server. WeChat is not on the host, so its answer is handed to the result
 * screen as the SDK's callback would: the server still says unpaid (processing); only after the test itself marks
 * the transaction paid does the result screen report success.
 */
@RunWith(RobolectricTestRunner.class)
public class PayVipTest {
    private static String result(long transId) {
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = 0;
        resp.extData = String.valueOf(transId);
        entry.onResp(resp);
        LoginTest.waitFor(entry::isFinishing, 10000);
        assertTrue(entry.isFinishing());
        return LoginTest.toastText();
    }

    @Test
    public void vipIsBoughtWithWeChatPayOnlyOncePaid() {
        Api api = AppServer.start().api;
        WalletPart wallet = api.part(WalletPart.class);
        MainActivity main = LoggedIn.main(api);
        LoggedIn.drain();
        main.startActivity(new Intent(main, BuyVIPActivity.class));
        Activity offer = LoggedIn.next(main);
        TextView price = offer.findViewById(R.id.current_price);
        LoginTest.waitFor(() -> "30.0".equals(price.getText().toString()), 5000);
        assertEquals("30.0", User.read(price));

        Activity cart = User.open(offer, R.id.buy_vip_btn);
        assertEquals(ShopcartActivity.class, cart.getClass());
        LoginTest.waitFor(() -> ((TextView) cart.findViewById(R.id.shop_good_description)).getText().toString().equals("VIP会员"), 5000);
        User.tap(cart, R.id.user_weixin_pay_btn);
        LoginTest.waitFor(() -> !wallet.transactions.isEmpty(), 5000);
        assertEquals(1, wallet.transactions.size());
        Map<String, Object> trans = wallet.transactions.values().iterator().next();
        assertEquals(1, trans.get("status"));
        assertEquals(Api.USER1, trans.get("user"));
        long id = (Long) trans.get("id");

        assertEquals(offer.getString(R.string.pay_result_callback_processing), result(id));
        wallet.setPaid(id);
        LoginTest.sleep(1500); // the app answers an identical request within 1 s from its last response
        assertEquals(offer.getString(R.string.pay_result_callback_successful), result(id));
    }
}
