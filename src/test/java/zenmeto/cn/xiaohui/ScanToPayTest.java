package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.lanvalor.xhcommonlib.widget.dialog.CommonConfirmDialog;
import java.util.ArrayList;
import java.util.List;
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
import zenmeto.cn.xiaohui.system.KeyValueDao;
import zenmeto.cn.xiaohui.wallet.PayOrderDetailActivity;
import zenmeto.cn.xiaohui.wallet.PayOrderIndexActivity;
import zenmeto.cn.xiaohui.wallet.ScanWxPayActivity;
import zenmeto.cn.xiaohui.wallet.helper.NdbConfigHelper;

/**
 * Q5 (issue 17): with the company's wallet on, a WeChat or Alipay pay code scanned with Mine's scanner (its text handed
 * in as the decoder hands it over: no camera here) opens the wallet's pay screen; the amount and pay password ask the
 * wallet server to pay the code, which records the payment as waiting for WeChat/Alipay (their stand-in answers
 * unpaid, so the balance stays) and the payment's order opens with it. An amount above the balance offers a top-up instead. The
 * bill shows both payments as waiting (待支付) and leaves them out of the month's expense.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanToPayTest {
    private static FragmentActivity scan(MainActivity main, String text) {
        Activity scanner = User.open(LoggedIn.mineTab(main).getView().findViewById(R.id.ivQrCode));
        assertEquals(ScanActivity.class, scanner.getClass());
        LoginTest.waitFor(() -> NdbConfigHelper.getInstance().getPayModeBean() != null, 5000); // the scanner loads the pay mode
        LoggedIn.drain();
        ((ScanActivity) scanner).handleResult(new Result(text, null, null, BarcodeFormat.QR_CODE));
        return (FragmentActivity) LoggedIn.next(null);
    }

    private static Map<String, Object> pay(UserWalletScanPushPart server, FragmentActivity pay, String amount) {
        User.type(pay, R.id.xhpay_amount_et, amount);
        WalletWithdrawTest.key(pay, Keyboard.KEYCODE_DONE);
        LoggedIn.drain();
        WalletWithdrawTest.payPassword(pay, "135790");
        Intent order = LoggedIn.nextIntent();
        assertEquals(PayOrderDetailActivity.class.getName(), order.getComponent().getClassName());
        Map<String, Object> payment = server.payments.get(server.payments.size() - 1);
        assertEquals(payment.get("order_id"), order.getStringExtra("order_id"));
        Activity shown = LoggedIn.start(order); // the order screen shows the payment the server holds
        TextView amountShown = shown.findViewById(R.id.payment_amount_tv);
        LoginTest.waitFor(() -> !amountShown.getText().toString().isEmpty(), 8000);
        assertEquals(String.format("%.2f", Long.parseLong(String.valueOf(payment.get("money"))) / 100.0), User.read(amountShown));
        return payment;
    }

    @Test
    public void weChatAndAlipayCodesArePaidFromTheWallet() {
        Api api = AppServer.start().api;
        api.companies.get(Api.SERVER_ID).walletEnabled = true;
        UserWalletScanPushPart server = api.part(UserWalletScanPushPart.class);
        server.wallet(Api.USER1).balance = 12345;
        server.wallet(Api.USER1).payPassword = "135790";
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = LoggedIn.main(api);

        String weChat = "wxp://f2f0Xq3bXuR7cPz1kD9";
        FragmentActivity screen = scan(main, weChat);
        assertEquals(ScanWxPayActivity.class, screen.getClass());
        LoginTest.waitFor(() -> KeyValueDao.getDao("ndb_pay").getBoolean(Api.USER1 + "_PayPassword", false) && ((TextView) screen.findViewById(R.id.balance_tv)).getText().toString().equals("123.45"), 8000);
        assertFalse(User.sees(screen, R.id.balance_tv).getRootView().findViewById(R.id.balance_not_enough).isShown()); // no 余额不足 over a balance of 123.45
        Map<String, Object> payment = pay(server, screen, "8.8");
        assertEquals("wxpay", payment.get("kind"));
        assertEquals(weChat, payment.get("to"));
        assertEquals(880L, payment.get("money"));
        assertEquals(1, payment.get("status")); // waiting for WeChat Pay
        assertEquals(12345, server.wallet(Api.USER1).balance);

        String alipay = "https://qr.alipay.com/fkx17432abcdef";
        FragmentActivity alipayScreen = scan(main, alipay);
        assertEquals(ScanWxPayActivity.class, alipayScreen.getClass());
        assertEquals(alipayScreen.getString(R.string.xhpay_paytozfb), User.read(alipayScreen, R.id.tv_payto_target));
        LoginTest.waitFor(() -> ((TextView) alipayScreen.findViewById(R.id.balance_tv)).getText().toString().equals("123.45"), 8000);
        User.type(alipayScreen, R.id.xhpay_amount_et, "200");
        WalletWithdrawTest.key(alipayScreen, Keyboard.KEYCODE_DONE);
        LoginTest.waitFor(() -> LoggedIn.fragment(alipayScreen, CommonConfirmDialog.class) != null, 3000);
        assertNotNull(LoggedIn.fragment(alipayScreen, CommonConfirmDialog.class)); // "balance too low", with "top up"
        assertEquals(1, server.payments.size());
        LoggedIn.fragment(alipayScreen, CommonConfirmDialog.class).dismiss();
        payment = pay(server, alipayScreen, "5");
        assertEquals("alipay", payment.get("kind"));
        assertEquals(alipay, payment.get("to"));
        assertEquals(500L, payment.get("money"));
        assertEquals(1, payment.get("status"));

        // the bill shows both payments as waiting, under their names, and counts neither in the month's expense
        AppStart.wifi(); // the bill asks the network state before loading
        PayOrderIndexActivity.goActivity(main);
        Activity bill = LoggedIn.next(main);
        List<String> rows = new ArrayList<>();
        LoginTest.waitFor(() -> { rows.clear(); WalletOrdersTest.texts(bill.findViewById(R.id.refreshMoreView), rows); return rows.contains("支付宝支付"); }, 8000);
        assertTrue(rows.toString(), rows.contains("微信支付") && rows.contains("支付宝支付"));
        assertEquals(rows.toString(), 2, rows.stream().filter("待支付"::equals).count());
        assertTrue(rows.toString(), rows.contains("支出 -0.00    收入 +0.00"));
    }

}
