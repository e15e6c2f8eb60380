package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import androidx.fragment.app.FragmentActivity;
import com.alibaba.android.arouter.launcher.ARouter;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import standin.Api;
import standin.AppServer;
import zenmeto.cn.xiaohui.cloudaccount.CommonWebPageActivity;
import zenmeto.cn.xiaohui.domain.ApplyJoinDomainActivity;
import zenmeto.cn.xiaohui.domain.DomainAccessSafeActivity;
import zenmeto.cn.xiaohui.domain.DomainQrCodeActivity;
import zenmeto.cn.xiaohui.scan.AbstractScanResultHandler;
import zenmeto.cn.xiaohui.user.UserService;

/**
 * Bob's company keeps registration closed, so its share-QR screen shows the notice instead of a code; bob
 * scans the other company's promotion code (the camera is a host limit: the decoded text goes to the handler the scanner
 * picks), an unknown code is refused, the valid one opens the join screen, joining registers his phone there, links the
 * new account to his and switches to it, and that open company's share-QR screen shows its code. A link outside the white list opens the safety notice with the address; one on
 * it (the built-in list, as before the server's list arrives) opens the web page, its query as the caller wrote it
 * (an encoded plus stays one).
 */
@RunWith(RobolectricTestRunner.class)
public class JoinDomainTest {
    @Test
    public void joinAnotherCompanyByItsCodeAndSeeTheWhiteListNotice() {
        Api api = AppServer.start().api;
        assertNotNull(AppStart.submitLogin(AppStart.openLogin(), Api.USER2, Api.PASSWORD2, 60000));
        UserService.getInstance().getCurrentUserDao().save("user.mobile", Api.PHONE2); // what the Me tab's profile load stores
        DomainQrCodeActivity share = Robolectric.buildActivity(DomainQrCodeActivity.class).setup().get();
        assertEquals("企业已关闭对外开放注册登录,请联系管理员!", User.read(share, R.id.share_qrcode_hint));
        assertEquals(View.GONE, share.findViewById(R.id.fl_qr_code).getVisibility());

        String code = "https://chatserver.example/h5?T=33&d=ops&c=" + (Api.SERVER_ID + 1) + "&s=1&u=";
        FragmentActivity scanner = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        scan(scanner, code + "expired");
        LoginTest.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000);
        assertEquals("二维码已失效。。", shadowMessage(ShadowAlertDialog.getLatestAlertDialog()));

        scan(scanner, code + api.part(standin.ShellLoginPart.class).promotionCodes.get(Api.SERVER_ID + 1));
        Intent toJoin = AppStart.started(ApplyJoinDomainActivity.class);
        ApplyJoinDomainActivity join = Robolectric.buildActivity(ApplyJoinDomainActivity.class, toJoin).setup().get();
        assertEquals("ops", User.read(join, R.id.tv_domain));
        User.tap(join, R.id.btn_ok);
        LoginTest.waitFor(join::isFinishing, 20000);
        Api.User joined = api.user(Api.PHONE2);
        assertNotNull(joined);
        assertEquals(Api.SERVER_ID + 1, joined.company.id);
        assertEquals(Api.SERVER_ID + 1, UserService.getInstance().getCurrentUser().getChatServerId());
        assertTrue(api.hasSession(Api.PHONE2));
        DomainQrCodeActivity openShare = Robolectric.buildActivity(DomainQrCodeActivity.class).setup().get(); // this company is open: its code shows
        User.sees(openShare, R.id.domain_qr_code);
        assertEquals(openShare.getString(R.string.user_domain_add_friend_tip, "ops"), User.read(openShare, R.id.share_qrcode_hint));

        String link = "https://www.vendor.example/news";
        ARouter.getInstance().build(Uri.parse("xiaohui://schemas.zenmeto.cn/h5/webview?url=" + Uri.encode(link))).navigation();
        Intent toNotice = AppStart.started(DomainAccessSafeActivity.class);
        DomainAccessSafeActivity notice = Robolectric.buildActivity(DomainAccessSafeActivity.class, toNotice).setup().get();
        assertTrue(User.read(notice, R.id.tvUrl).contains(link));
        String listed = "https://docs.alpha.example/guide"; // a host on the white list opens straight away
        ARouter.getInstance().build(Uri.parse("xiaohui://schemas.zenmeto.cn/h5/webview?url=" + Uri.encode(listed))).navigation();
        assertEquals(listed, AppStart.started(CommonWebPageActivity.class).getStringExtra("url"));
        String withPlus = "https://docs.alpha.example/guide?q=a%2Bb"; // the page's own query reaches it as the caller wrote it
        ARouter.getInstance().build(Uri.parse("xiaohui://schemas.zenmeto.cn/h5/webview?url=" + Uri.encode(withPlus))).navigation();
        assertEquals(withPlus, AppStart.started(CommonWebPageActivity.class).getStringExtra("url"));
    }

    /** What the scanner does with a decoded code: its query fields and the text itself go to the handler for its type. */
    private static void scan(FragmentActivity scanner, String text) {
        Map<String, String> fields = new HashMap<>();
        Uri uri = Uri.parse(text);
        for (String name : uri.getQueryParameterNames()) fields.put(name, uri.getQueryParameter(name));
        fields.put("url", text);
        AbstractScanResultHandler.getTargetHandler(fields, scanner).handleResult(fields, () -> { }, () -> { });
    }

    private static String shadowMessage(AlertDialog dialog) {
        return org.robolectric.Shadows.shadowOf(dialog).getMessage().toString();
    }
}
