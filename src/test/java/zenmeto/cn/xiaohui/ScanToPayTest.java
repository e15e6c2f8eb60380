package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.lanvalor.xhcommonlib.widget.dialog.CommonConfirmDialog;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import standin.Api;
import standin.AppServer;
import standin.UserWalletScanPushPart;
import standin.WalletPart;
import zenmeto.cn.xiaohui.main.MainActivity;
import zenmeto.cn.xiaohui.scan.ScanActivity;
import zenmeto.cn.xiaohui.system.ImageGridActivity;
import zenmeto.cn.xiaohui.system.KeyValueDao;
import zenmeto.cn.xiaohui.wallet.ChargeFeedbackDetailActivity;
import zenmeto.cn.xiaohui.wallet.NdbFeedBackAddDialog;
import zenmeto.cn.xiaohui.wallet.NdbPayDialog;
import zenmeto.cn.xiaohui.wallet.PayOrderDetailActivity;
import zenmeto.cn.xiaohui.wallet.PayOrderIndexActivity;
import zenmeto.cn.xiaohui.wallet.ScanWxPayActivity;
import zenmeto.cn.xiaohui.wallet.helper.NdbConfigHelper;

/**
 * With the company's wallet on, a WeChat or Alipay pay code scanned with Mine's scanner (its text handed
 * in as the decoder hands it over: no camera here) opens the wallet's pay screen; the amount and pay password ask the
 * wallet server to pay the code, which records the payment as waiting for WeChat/Alipay (their stand-in answers
 * unpaid, so the balance stays) and the payment's order opens with it; its question control takes a pay feedback with a
 * picture (see questionThePayment). An amount above the balance offers a top-up instead. The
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

    /** Pays the amount on the pay screen; the payment's order screen, once it shows the amount. */
    private static FragmentActivity pay(UserWalletScanPushPart server, FragmentActivity pay, String amount) {
        User.type(pay, R.id.xhpay_amount_et, amount);
        WalletWithdrawTest.key(pay, Keyboard.KEYCODE_DONE);
        LoggedIn.drain();
        WalletWithdrawTest.payPassword(pay, "135790");
        Intent order = LoggedIn.nextIntent();
        assertEquals(PayOrderDetailActivity.class.getName(), order.getComponent().getClassName());
        Map<String, Object> payment = server.payments.get(server.payments.size() - 1);
        assertEquals(payment.get("order_id"), order.getStringExtra("order_id"));
        FragmentActivity shown = (FragmentActivity) LoggedIn.start(order); // the order screen shows the payment the server holds
        TextView amountShown = shown.findViewById(R.id.payment_amount_tv);
        LoginTest.waitFor(() -> !amountShown.getText().toString().isEmpty(), 8000);
        assertEquals(String.format("%.2f", Long.parseLong(String.valueOf(payment.get("money"))) / 100.0), User.read(amountShown));
        return shown;
    }

    @Test
    public void weChatAndAlipayCodesArePaidFromTheWallet() throws Exception {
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
        FragmentActivity order = pay(server, screen, "8.8");
        Map<String, Object> payment = server.payments.get(0);
        assertEquals("wxpay", payment.get("kind"));
        assertEquals(weChat, payment.get("to"));
        assertEquals(880L, payment.get("money"));
        assertEquals(1, payment.get("status")); // waiting for WeChat Pay
        assertEquals(12345, server.wallet(Api.USER1).balance);
        questionThePayment(api, order, (String) payment.get("order_id"));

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
        pay(server, alipayScreen, "5");
        payment = server.payments.get(1);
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

        // a balance one cent short of 0.29 yuan (28.999... hundredths as a double) offers the top-up too
        server.wallet(Api.USER1).balance = 28;
        FragmentActivity shortScreen = scan(main, alipay);
        LoginTest.waitFor(() -> ((TextView) shortScreen.findViewById(R.id.balance_tv)).getText().toString().equals("0.28"), 8000);
        User.type(shortScreen, R.id.xhpay_amount_et, "0.29");
        WalletWithdrawTest.key(shortScreen, Keyboard.KEYCODE_DONE);
        LoginTest.waitFor(() -> LoggedIn.fragment(shortScreen, CommonConfirmDialog.class) != null, 3000);
        assertNotNull(LoggedIn.fragment(shortScreen, CommonConfirmDialog.class));
        assertEquals(2, server.payments.size());

        // the pay sheet, re-created by the system with its pay screen (as on rotation), still asks for the pay password
        ActivityController<ScanWxPayActivity> paying = Robolectric.buildActivity(ScanWxPayActivity.class, alipayScreen.getIntent()).setup();
        LoginTest.waitFor(() -> ((TextView) paying.get().findViewById(R.id.balance_tv)).getText().toString().equals("0.28"), 8000);
        User.type(paying.get(), R.id.xhpay_amount_et, "0.01");
        WalletWithdrawTest.key(paying.get(), Keyboard.KEYCODE_DONE);
        LoginTest.waitFor(() -> LoggedIn.fragment(paying.get(), NdbPayDialog.class) != null, 5000);
        Bundle state = new Bundle();
        paying.saveInstanceState(state).pause().stop().destroy();
        NdbPayDialog sheet = LoggedIn.fragment(Robolectric.buildActivity(ScanWxPayActivity.class, alipayScreen.getIntent()).setup(state).get(), NdbPayDialog.class);
        User.sees(sheet.getDialog().findViewById(R.id.pinView));
    }

    /** The order's question: the pay feedback sheet names the order and its amount; a description and an album picture go
     *  to the server, which keeps them as a pending pay feedback and serves the picture; the wallet's feedback records list
     *  it under 支付到微信 and its page shows it with the picture. */
    private static void questionThePayment(Api api, FragmentActivity order, String orderId) throws Exception {
        WalletPart wallet = api.part(WalletPart.class);
        FeedbackTest.mediaStore(); // the sheet's photo tiles need Fresco, its album the media store
        User.tap(order, R.id.charge_question);
        NdbFeedBackAddDialog[] dialog = new NdbFeedBackAddDialog[1];
        LoginTest.waitFor(() -> (dialog[0] = LoggedIn.fragment(order, NdbFeedBackAddDialog.class)) != null && dialog[0].getDialog() != null, 5000);
        android.app.Dialog sheet = dialog[0].getDialog();
        assertEquals(orderId, User.read(sheet.findViewById(R.id.etOrderInput)));
        assertEquals("-8.80", User.read(sheet.findViewById(R.id.etAmountInput)));
        assertFalse(sheet.findViewById(R.id.tvOrderHint).isShown() || sheet.findViewById(R.id.tvAmountHint).isShown()); // no "pick a bill" placeholders over them
        User.tap(sheet, R.id.tvCommit); // no description yet: the server refuses it, the sheet stays
        assertEquals("请选择账单并描述问题", LoggedIn.toast("请选择账单并描述问题"));
        assertTrue(wallet.feedbacks.isEmpty());
        assertTrue(sheet.isShowing());

        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "receipt.png"); // the device's picture
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picture);
        BurnPictureTest.Media.picture = picture;
        RecyclerView photos = sheet.findViewById(R.id.recyclerView);
        User.tap(User.sees(photos.getChildAt(0).findViewById(R.id.rl_add))); // the add tile
        Intent open = Shadows.shadowOf(order).getNextStartedActivityForResult().intent;
        Activity picker = LoggedIn.start(open);
        GridView grid = BurnPictureTest.gridOf((ImageGridActivity) picker);
        LoginTest.waitFor(() -> grid.getChildCount() > 0, 10000);
        User.tap(grid.getChildAt(0));
        User.tapTitled(picker.getWindow().getDecorView(), "完成(1/5)");
        Shadows.shadowOf(order).receiveResult(open, Shadows.shadowOf(picker).getResultCode(), Shadows.shadowOf(picker).getResultIntent());
        LoginTest.waitFor(() -> photos.getAdapter().getItemCount() == 2 && photos.getChildCount() == 2, 5000);
        User.sees(photos.getChildAt(0).findViewById(R.id.iv_cover)); // the picture's tile, then the add tile
        User.sees(photos.getChildAt(1).findViewById(R.id.rl_add));

        User.type(sheet.findViewById(R.id.etDescriptionInput), "微信显示未付款，余额却被冻结");
        User.tap(sheet, R.id.tvCommit);
        LoginTest.waitFor(() -> !wallet.feedbacks.isEmpty() && !sheet.isShowing(), 10000);
        assertEquals("提交成功", LoggedIn.toast("提交成功"));
        assertFalse(sheet.isShowing());
        Map<String, Object> f = wallet.feedbacks.get(0);
        assertEquals(Api.USER1, f.get("user"));
        assertEquals(1, f.get("type"));
        assertEquals(orderId, f.get("orderId"));
        assertEquals(880L, f.get("money"));
        assertEquals("微信显示未付款，余额却被冻结", f.get("description"));
        assertEquals(1, f.get("status"));
        List<?> attached = (List<?>) f.get("attachments");
        assertEquals(1, attached.size());
        String url = (String) attached.get(0), kept = url.substring("https://wallet.example".length());
        assertTrue(url, url.startsWith("https://wallet.example/") && url.endsWith("_receipt.png"));
        assertArrayEquals(java.nio.file.Files.readAllBytes(picture.toPath()), wallet.feedbackFiles.get(kept));

        // the wallet's feedback records: the pay tab lists it, its page shows it with the picture the server serves
        Activity feedbacks = LoggedIn.route("/me/wallet/tabfeedback", order);
        Activity records = User.open(feedbacks, R.id.ivSubAction);
        MeetingSwitchMaterialTest.tapTab(records.findViewById(R.id.tlTab), "支付到微信", records.findViewById(R.id.vpData));
        View row = null;
        for (Fragment tab : ((FragmentActivity) records).getSupportFragmentManager().getFragments())
            if (tab.getArguments() != null && tab.getArguments().getInt("type") == 1) row = User.row(tab.getView().findViewById(R.id.rvContent), orderId);
        assertEquals("8.80", User.read(row.findViewById(R.id.tvAmount)));
        Activity detail = User.open(row);
        assertEquals(ChargeFeedbackDetailActivity.class, detail.getClass());
        TextView description = detail.findViewById(R.id.tvDescriptionInput);
        LoginTest.waitFor(() -> description.length() > 0, 8000);
        assertEquals("微信显示未付款，余额却被冻结", User.read(description));
        assertEquals(orderId, User.read(detail, R.id.tvOrder));
        assertEquals("-8.80", User.read(detail, R.id.tvMoney));
        RecyclerView pictures = detail.findViewById(R.id.recycler_view);
        LoginTest.waitFor(() -> pictures.getChildCount() == 1, 5000);
        User.sees(pictures.getChildAt(0).findViewById(R.id.iv_cover));
        LoginTest.waitFor(() -> api.requests.stream().anyMatch(r -> r.get("").equals("GET wallet.example " + kept)), 8000);
        assertTrue(api.requests.stream().anyMatch(r -> r.get("").equals("GET wallet.example " + kept))); // the tile loads the kept picture

        // the sheet, re-created by the system with its order screen (as on rotation), still names the order
        ActivityController<PayOrderDetailActivity> shown = Robolectric.buildActivity(PayOrderDetailActivity.class, order.getIntent()).setup();
        LoginTest.waitFor(() -> ((TextView) shown.get().findViewById(R.id.payment_amount_tv)).length() > 0, 8000);
        User.tap(shown.get(), R.id.charge_question);
        LoginTest.waitFor(() -> LoggedIn.fragment(shown.get(), NdbFeedBackAddDialog.class) != null, 5000);
        Bundle saved = new Bundle();
        shown.saveInstanceState(saved).pause().stop().destroy();
        NdbFeedBackAddDialog again = LoggedIn.fragment(Robolectric.buildActivity(PayOrderDetailActivity.class, order.getIntent()).setup(saved).get(), NdbFeedBackAddDialog.class);
        assertEquals(orderId, User.read(again.getDialog().findViewById(R.id.etOrderInput)));
    }

}
