package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import standin.Api;
import standin.AppServer;
import standin.UserWalletScanPushPart;
import zenmeto.cn.xiaohui.scan.scan.NdbScanQrCodeActivity;
import zenmeto.cn.xiaohui.system.KeyValueDao;
import zenmeto.cn.xiaohui.wallet.PayOrderDetailActivity;
import zenmeto.cn.xiaohui.wallet.PaymentCodeActivity;
import zenmeto.cn.xiaohui.wallet.ScanWxPayActivity;

/**
 * With the company's wallet on, the wallet home's payment code shows the user's own code from the server;
 * the wallet's scanner, handed bob's payment code as its decoder hands a scan over (no camera here), opens the pay
 * screen that names bob; the amount and the pay password go to the server: a wrong password is refused, the right one
 * moves the money from alice's balance to bob's and the payment's order opens, showing the paid transfer to bob. The scanned frame the pay dialog uploads
 * first is empty on this host (no camera preview).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the payment code draws the avatar into its RGB_565 QR bitmap, which the legacy graphics shadow cannot draw
public class WalletScanPayTest {
    @Test
    public void scannedPaymentCodeIsPaidWithThePayPassword() {
        Api api = AppServer.start().api;
        api.companies.get(Api.SERVER_ID).walletEnabled = true;
        UserWalletScanPushPart server = api.part(UserWalletScanPushPart.class);
        server.wallet(Api.USER1).balance = 12345;
        server.wallet(Api.USER1).payPassword = "135790";
        String bobsCode = server.payCode(Api.USER2); // what bob's payment code screen shows
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity wallet = LoggedIn.route("/me/wallet", LoggedIn.main(api));
        LoginTest.waitFor(() -> KeyValueDao.getDao("ndb_pay").getBoolean(Api.USER1 + "_PayPassword", false), 10000);

        Activity code = User.open(wallet, R.id.payment_code_entrance);
        assertEquals(PaymentCodeActivity.class, code.getClass());
        TextView nickname = code.findViewById(R.id.tv_payment_code_nickname);
        LoginTest.waitFor(() -> nickname.getText().toString().equals("Alice"), 5000);
        assertEquals("Alice", User.read(nickname));
        assertEquals(1, api.requests.stream().filter(r -> r.get("").endsWith("/business/user/wallet/qrcode/get")).count());

        Activity scanner = User.open(wallet, R.id.tvScan);
        assertEquals(NdbScanQrCodeActivity.class, scanner.getClass());
        LoggedIn.drain();
        ((NdbScanQrCodeActivity) scanner).handleResult(new Result("ndb://" + bobsCode, null, null, BarcodeFormat.QR_CODE));
        FragmentActivity pay = (FragmentActivity) LoggedIn.next(null);
        assertEquals(ScanWxPayActivity.class, pay.getClass());
        TextView payee = pay.findViewById(R.id.tv_payto_target);
        LoginTest.waitFor(() -> payee.getText().toString().equals("付款到 Bob"), 5000);
        assertEquals("付款到 Bob", User.read(payee));
        LoginTest.waitFor(() -> ((TextView) pay.findViewById(R.id.balance_tv)).getText().toString().equals("123.45"), 5000);

        User.type(pay, R.id.xhpay_amount_et, "10");
        WalletWithdrawTest.key(pay, Keyboard.KEYCODE_DONE);
        WalletWithdrawTest.payPassword(pay, "111111");
        assertEquals(pay.getString(R.string.ndb_pay_pwd_error_retry_msg, 4), LoggedIn.toast(pay.getString(R.string.ndb_pay_pwd_error_retry_msg, 4)));
        assertEquals(0, server.payments.size());
        LoggedIn.drain();
        WalletWithdrawTest.payPassword(pay, "135790");
        Intent order = LoggedIn.nextIntent();
        assertEquals(PayOrderDetailActivity.class.getName(), order.getComponent().getClassName());
        Map<String, Object> payment = server.payments.get(0);
        assertEquals(payment.get("order_id"), order.getStringExtra("order_id"));
        assertEquals("transfer", payment.get("kind"));
        assertEquals(Api.USER2, payment.get("to"));
        assertEquals(1000L, payment.get("money"));
        assertEquals(11345, server.wallet(Api.USER1).balance);
        assertEquals(1000, server.wallet(Api.USER2).balance);
        Activity shown = LoggedIn.start(order); // the order screen shows the transfer to bob, paid
        TextView target = shown.findViewById(R.id.payment_target_name);
        LoginTest.waitFor(() -> target.getText().toString().equals("转账-Bob"), 8000);
        assertEquals("转账-Bob", User.read(target));
        assertEquals("10.00", User.read(shown, R.id.payment_amount_tv));
        assertEquals(shown.getString(R.string.xhpay_success_ext), User.read(shown, R.id.tv_pay_status));
    }
}
