package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.lanvalor.xhcommonlib.widget.RefreshLoadMoreView;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import standin.Api;
import standin.AppServer;
import standin.UserWalletScanPushPart;
import zenmeto.cn.xiaohui.wallet.NdbPasswordActivity;
import zenmeto.cn.xiaohui.wallet.NdbValidateMobileActivity;
import zenmeto.cn.xiaohui.wallet.NewNdbMainActivity;

/**
 * The wallet home (its route, as Mine and the home panels open it) shows the account's balance and
 * points; with no pay password yet it offers to set one: the phone is validated by SMS code, the six digits are typed
 * twice (a code that is left empty is refused) and the password reaches the server. The company's welfare screen lists
 * a gift untaken; opened, it shows its amount and goes into the wallet.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    private static void type(ViewGroup pin, String digits) {
        for (int i = 0; i < digits.length(); i++) User.type(pin.getChildAt(i), digits.substring(i, i + 1));
    }

    @Test
    public void walletHomeShowsTheBalanceAndThePayPasswordIsSet() {
        Api api = AppServer.start().api;
        UserWalletScanPushPart server = api.part(UserWalletScanPushPart.class);
        server.wallet(Api.USER1).balance = 12345;
        server.wallet(Api.USER1).points = 80;
        server.giveBonus(Api.USER1, "中秋福利", 8800);
        Activity wallet = LoggedIn.route("/me/wallet", LoggedIn.main(api));
        assertEquals(NewNdbMainActivity.class, wallet.getClass());
        TextView balance = wallet.findViewById(R.id.tv_account_money), points = wallet.findViewById(R.id.jf_tv);
        LoginTest.waitFor(() -> balance.getText().toString().equals("123.45") && points.getText().toString().equals("80"), 10000);
        assertEquals("123.45", User.read(balance));
        assertEquals("80", User.read(points));

        android.app.Dialog[] ask = new android.app.Dialog[1]; // the wallet's own, not a loading dialog of the tabs behind it
        LoginTest.waitFor(() -> (ask[0] = ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(R.id.btn_ok) != null).findFirst().orElse(null)) != null, 5000);
        Activity validate = User.open(ask[0].findViewById(R.id.btn_ok)); // "set a pay password"
        assertEquals(NdbValidateMobileActivity.class, validate.getClass());
        User.tap(validate, R.id.btnNext);
        assertEquals("请输入验证码", LoggedIn.toast("请输入验证码"));
        User.tap(validate, R.id.btnValidCode);
        LoginTest.waitFor(() -> api.smsCode(Api.PHONE1) != null, 5000);
        User.type(validate, R.id.etValidCodeInput, api.smsCode(Api.PHONE1));
        Activity password = User.open(validate, R.id.btnNext);
        assertEquals(NdbPasswordActivity.class, password.getClass());
        ViewGroup pin = password.findViewById(R.id.pinView);
        type(pin, "135790");
        type(pin, "135790");
        User.tap(password, R.id.btnNext);
        LoginTest.waitFor(() -> server.wallet(Api.USER1).payPassword != null, 10000);
        assertEquals("135790", server.wallet(Api.USER1).payPassword);
        assertNull(api.smsCode(Api.PHONE1)); // the code was used up

        // The company's welfare, from the wallet home: alice's gift is listed untaken; opened, it shows its amount and is in her wallet
        AppStart.wifi(); // the welfare screen asks the network state before loading
        Activity welfare = User.open(User.row(wallet.findViewById(R.id.rvList), "企业福利"));
        RecyclerView gifts = ((RefreshLoadMoreView) welfare.findViewById(R.id.refreshMoreView)).getLoadMoreRecyclerView();
        LoginTest.waitFor(() -> gifts.getAdapter().getItemCount() > 2, 10000); // the sum, then the list
        View gift = User.row(gifts, "中秋福利");
        assertTrue(AppStart.shows(gift, "未领取"));
        User.tap(gift);
        Dialog bag = ShadowDialog.getLatestDialog();
        User.tap(bag, R.id.filter_btn_ok);
        LoginTest.waitFor(() -> { Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); return !bag.isShowing(); }, 10000); // the gift opens 200 ms after the answer
        assertEquals("88.00", User.read(LoggedIn.next(welfare), R.id.ndb_service_title));
        assertEquals(12345 + 8800, server.wallet(Api.USER1).balance);
    }
}
