package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import standin.Api;
import standin.AppServer;
import standin.UserWalletScanPushPart;
import standin.WalletPart;
import zenmeto.cn.xiaohui.system.KeyValueDao;
import zenmeto.cn.xiaohui.wallet.ChangeOrderDetailActivity;
import zenmeto.cn.xiaohui.wallet.ChangeOrderListActivity;
import zenmeto.cn.xiaohui.wallet.NdbPayDialog;
import zenmeto.cn.xiaohui.wallet.NewNdbTiXianActivity;

/**
 * W3 (issue 17): in a company whose wallet runs in change mode, the wallet home (its route) offers "withdraw"; the
 * withdraw screen refuses an amount above the balance, and with the bank card picked the pay password dialog sends the
 * withdrawal: a wrong password is refused by the server, the right one takes the money from the balance, records the
 * cash-out to the real-name bank card and opens its order, which shows the withdrawal; the change-mode bill counts it in the
 * month's expense.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletWithdrawTest {
    /** A key of the screen's money keyboard, pressed as the keyboard view reports it. */
    static void key(Activity screen, int code) {
        KeyboardView.OnKeyboardActionListener keys = ReflectionHelpers.callInstanceMethod(screen.findViewById(R.id.keyboard_view), "getOnKeyboardActionListener");
        keys.onKey(code, null);
    }

    /** Types the pay password into the pay dialog the screen shows. */
    static void payPassword(FragmentActivity screen, String pin) {
        LoginTest.waitFor(() -> LoggedIn.fragment(screen, NdbPayDialog.class) != null, 5000);
        ViewGroup boxes = LoggedIn.fragment(screen, NdbPayDialog.class).getDialog().findViewById(R.id.pinView);
        for (int i = 0; i < pin.length(); i++) ((EditText) boxes.getChildAt(i)).setText(pin.substring(i, i + 1));
    }

    @Test
    public void withdrawalTakesTheMoneyToTheBankCard() {
        Api api = AppServer.start().api;
        UserWalletScanPushPart server = api.part(UserWalletScanPushPart.class);
        server.changeMode.add(Api.SERVER_ID);
        server.wallet(Api.USER1).balance = 12345;
        server.wallet(Api.USER1).payPassword = "135790";
        Map<String, Object> realName = new HashMap<>(Map.of("status", "succeeded", "cardId", "6222020200112233445", "userRealName", "张三"));
        api.part(WalletPart.class).realNames.put(Api.USER1, realName);
        Activity wallet = LoggedIn.route("/me/wallet", LoggedIn.main(api));
        TextView balance = wallet.findViewById(R.id.tv_account_money);
        LoginTest.waitFor(() -> balance.getText().toString().equals("123.45"), 10000);
        View withdraw = wallet.findViewById(R.id.wallet_tixian_btn_ll);
        assertEquals(View.VISIBLE, withdraw.getVisibility());
        LoginTest.waitFor(() -> KeyValueDao.getDao("ndb_pay").getBoolean(Api.USER1 + "_PayPassword", false), 5000); // the home checked it is set

        FragmentActivity screen = (FragmentActivity) LoggedIn.open(withdraw);
        assertEquals(NewNdbTiXianActivity.class, screen.getClass());
        assertEquals("123.45", ((TextView) screen.findViewById(R.id.tixian_balance)).getText().toString());
        screen.findViewById(R.id.checkbox_yhk).performClick();
        EditText amount = screen.findViewById(R.id.ndb_tixian_et);
        amount.setText("200");
        key(screen, Keyboard.KEYCODE_DONE);
        assertEquals(screen.getString(R.string.ndb_tixian_money_not_enough), LoggedIn.toast(screen.getString(R.string.ndb_tixian_money_not_enough)));
        assertEquals(12345, server.wallet(Api.USER1).balance);

        amount.setText("23.45");
        key(screen, Keyboard.KEYCODE_DONE);
        payPassword(screen, "111111");
        assertEquals("支付密码错误，还可尝试4次", LoggedIn.toast("支付密码错误，还可尝试4次"));
        assertEquals(0, server.payments.size());
        LoggedIn.drain();
        payPassword(screen, "135790");
        Intent order = LoggedIn.nextIntent();
        assertEquals(ChangeOrderDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(10000, server.wallet(Api.USER1).balance);
        Map<String, Object> cashOut = server.payments.get(0);
        assertEquals("cashout", cashOut.get("kind"));
        assertEquals(2345L, cashOut.get("money"));
        assertEquals("6222020200112233445", cashOut.get("to"));
        assertEquals(cashOut.get("order_id"), order.getStringExtra(ChangeOrderDetailActivity.ORDER_ID));
        Activity detail = LoggedIn.start(order);
        TextView target = detail.findViewById(R.id.payment_target_name);
        LoginTest.waitFor(() -> target.getText().toString().equals("零钱提现"), 8000);
        assertEquals("零钱提现", target.getText().toString());
        assertEquals("交易成功", ((TextView) detail.findViewById(R.id.tvStatus)).getText().toString());

        // the change-mode bill counts it in the month's expense
        Activity bill = LoggedIn.open(wallet.findViewById(R.id.ivSubAction2));
        assertEquals(ChangeOrderListActivity.class, bill.getClass());
        TextView expense = bill.findViewById(R.id.tv_all_pay);
        LoginTest.waitFor(() -> expense.getText().toString().equals("总支出:-23.45"), 8000);
        assertEquals("总支出:-23.45", expense.getText().toString());
    }
}
