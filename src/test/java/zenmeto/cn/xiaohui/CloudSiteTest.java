package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static zenmeto.cn.xiaohui.CloudDesktopTest.next;
import static zenmeto.cn.xiaohui.CloudDesktopTest.open;
import static zenmeto.cn.xiaohui.CloudDesktopTest.read;
import static zenmeto.cn.xiaohui.CloudDesktopTest.tap;
import static zenmeto.cn.xiaohui.CloudGroupTest.withText;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.Api;
import standin.CloudDesktopPart;
import zenmeto.cn.xiaohui.activity.CloudAccountStandAloneActivity;
import zenmeto.cn.xiaohui.cloudaccount.desktop.group.WebActivity;
import zenmeto.cn.xiaohui.cloudaccount.siteaccount.ShowSiteAccountActivity;
import zenmeto.cn.xiaohui.scan.BindThirdPartyActivity;
import zenmeto.cn.xiaohui.scan.ScanActivity;

/**
 * Alice scans a site's bind code and saves the site account (a code the server does not know is refused);
 * the all-clouds workbench lists it and a tap on its row opens its page, which shows it and opens the site. The scan is
 * handed over at the decoded text (the camera is a host limit); the site's page itself is a WebView (host limit: only the
 * address it opens is checked).
 */
@RunWith(RobolectricTestRunner.class)
public class CloudSiteTest {
    static Intent scanned(String code) {
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        scan.handleResult(new Result(code, null, null, BarcodeFormat.QR_CODE));
        return next(scan);
    }

    @Test
    public void bindASiteAccountByScanAndOpenIt() {
        Api api = CloudDesktopTest.loginAsAlice();
        CloudDesktopPart cloud = api.part(CloudDesktopPart.class);
        String code = cloud.siteBindCode("oa", "OA System", "https://oa.demo.example/", "alice.oa", "tok-1");

        Intent wrong = scanned(code.replaceAll("d=\\w+", "d=unknown"));
        assertEquals(BindThirdPartyActivity.class.getName(), wrong.getComponent().getClassName());
        Activity refused = open(BindThirdPartyActivity.class, wrong);
        LoginTest.waitFor(refused::isFinishing, 10000);
        assertEquals("二维码无效", LoginTest.toastText());

        Activity bind = open(BindThirdPartyActivity.class, scanned(code));
        TextView user = bind.findViewById(R.id.third_party_login_username);
        LoginTest.waitFor(() -> "alice.oa".equals(user.getText().toString()), 10000);
        assertEquals("alice.oa", read(user));
        assertEquals("OA System", read(bind.findViewById(R.id.third_party_name)));
        tap(bind.findViewById(R.id.toolbar_save));
        LoginTest.waitFor(bind::isFinishing, 10000);
        assertEquals(1, cloud.siteAccounts.size());
        Map<String, Object> account = cloud.siteAccounts.get(0);
        assertEquals(api.user(Api.USER1).uid, account.get("owner"));
        assertEquals("alice.oa", account.get("user_name"));

        // the all-clouds workbench lists it; a tap on its row opens the account's page
        Activity bench = open(CloudAccountStandAloneActivity.class, CloudDesktopTest.route("/cloud/account", "type", "all"));
        CloudGroupTest.tapBenchRow(bench, "OA System");
        Activity page = open(ShowSiteAccountActivity.class, next(bench));
        assertEquals("alice.oa", read(page.findViewById(R.id.site_account_username)));
        User.sees(withText(page.getWindow().getDecorView(), "OA System"));
        tap(page.findViewById(R.id.access_btn));
        Intent site = next(page);
        assertEquals(WebActivity.class.getName(), site.getComponent().getClassName());
        assertEquals("https://oa.demo.example/", site.getStringExtra("url"));
    }
}
