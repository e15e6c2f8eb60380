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
import java.util.Locale;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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
 * In a company whose wallet runs in change mode, the wallet home (its route) offers "withdraw"; the
 * withdraw screen refuses an amount above the balance, and with the bank card picked the pay password dialog sends the
 * withdrawal: a wrong password is refused by the server, the right one takes the money from the balance, records the
 * cash-out to the real-name bank card and opens its order, which shows the withdrawal; the change-mode bill counts it in the
 * month's expense.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletWithdrawTest {
    /** A key of the screen's money keyboard, tapped where the keyboard view draws it. */
    static void key(Activity screen, int code) {
        KeyboardView keys = User.sees(screen, R.id.keyboard_view);
        for (Keyboard.Key k : keys.getKeyboard().getKeys()) {
            if (k.codes[0] == code) {
                User.tap(keys, keys.getPaddingLeft() + k.x + k.width / 2f, keys.getPaddingTop() + k.y + k.height / 2f);
                return;
            }
        }
        throw new AssertionError("no key " + code);
    }

    /** Types the pay password into the pay dialog the screen shows. */
    static void payPassword(FragmentActivity screen, String pin) {
        LoginTest.waitFor(() -> LoggedIn.fragment(screen, NdbPayDialog.class) != null, 5000);
        ViewGroup boxes = LoggedIn.fragment(screen, NdbPayDialog.class).getDialog().findViewById(R.id.pinView);
        for (int i = 0; i < pin.length(); i++) User.type(boxes.getChildAt(i), pin.substring(i, i + 1));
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
        View withdraw = User.sees(wallet, R.id.wallet_tixian_btn_ll);
        LoginTest.waitFor(() -> KeyValueDao.getDao("ndb_pay").getBoolean(Api.USER1 + "_PayPassword", false), 5000); // the home checked it is set

        FragmentActivity screen = (FragmentActivity) User.open(withdraw);
        assertEquals(NewNdbTiXianActivity.class, screen.getClass());
        assertEquals("123.45", User.read(screen, R.id.tixian_balance));
        User.tap(screen, R.id.checkbox_yhk);
        EditText amount = screen.findViewById(R.id.ndb_tixian_et);
        User.type(amount, "200");
        key(screen, Keyboard.KEYCODE_DONE);
        assertEquals(screen.getString(R.string.ndb_tixian_money_not_enough), LoggedIn.toast(screen.getString(R.string.ndb_tixian_money_not_enough)));
        assertEquals(12345, server.wallet(Api.USER1).balance);

        User.type(amount, "23.45");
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
        assertEquals("零钱提现", User.read(target));
        assertEquals("交易成功", User.read(detail, R.id.tvStatus));

        // the change-mode bill counts it in the month's expense (its header row, the first row of its list)
        Activity bill = User.open(wallet, R.id.ivSubAction2);
        assertEquals(ChangeOrderListActivity.class, bill.getClass());
        View header = User.row(bill.findViewById(R.id.rvData), "-23.45");
        assertEquals("-23.45", User.read(header.findViewById(R.id.tv_all_pay)));

        // under a locale whose decimal separator is a comma, the wallet home opened again and its withdraw screen show the
        // balance with a dot, and "withdraw all" puts it in the amount (the withdraw screen reads it back as a number)
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            Activity home = LoggedIn.route("/me/wallet", wallet);
            TextView shown = home.findViewById(R.id.tv_account_money);
            LoginTest.waitFor(() -> shown.getText().toString().equals("100.00"), 10000);
            assertEquals("100.00", User.read(shown));
            FragmentActivity all = (FragmentActivity) User.open(User.sees(home, R.id.wallet_tixian_btn_ll));
            assertEquals("100.00", User.read(all, R.id.tixian_balance));
            User.tap(all, R.id.checkbox_yhk);
            User.tap(all, R.id.all_tv);
            assertEquals("100.00", User.read(all, R.id.ndb_tixian_et));
        } finally {
            Locale.setDefault(locale);
        }
    }
}
