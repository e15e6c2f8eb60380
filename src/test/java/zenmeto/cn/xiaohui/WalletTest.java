package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.Api;
import standin.AppServer;
import standin.UserWalletScanPushPart;
import zenmeto.cn.xiaohui.wallet.NewNdbMainActivity;

/** W1 (issue 17): the wallet home (its route, as Mine and the home panels open it) shows the account's balance and points. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    @Test
    public void walletHomeShowsTheBalance() {
        Api api = AppServer.start().api;
        UserWalletScanPushPart server = api.part(UserWalletScanPushPart.class);
        server.wallet(Api.USER1).balance = 12345;
        server.wallet(Api.USER1).points = 80;
        Activity wallet = LoggedIn.route("/me/wallet", LoggedIn.main(api));
        assertEquals(NewNdbMainActivity.class, wallet.getClass());
        TextView balance = wallet.findViewById(R.id.tv_account_money), points = wallet.findViewById(R.id.jf_tv);
        LoginTest.waitFor(() -> balance.getText().toString().equals("123.45") && points.getText().toString().equals("80"), 10000);
        assertEquals("123.45", balance.getText().toString());
        assertEquals("80", points.getText().toString());
    }
}
