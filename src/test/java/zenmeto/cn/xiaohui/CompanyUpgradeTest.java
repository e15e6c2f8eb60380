package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.lanvalor.xhcommonlib.widget.dialog.CommonConfirmDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import standin.Api;
import standin.AppServer;
import zenmeto.cn.xiaohui.domain.DomainAccessSafeActivity;
import zenmeto.cn.xiaohui.main.MainActivity;
import zenmeto.cn.xiaohui.user.UserService;

/**
 * Code 102: the server tells the admin of a public-cloud company that the company must be renewed while
 * Main loads his profile; the app asks him to pay, and "pay" routes to the company renewal page with his token (its host
 * is not on the app's white list, so the safety notice with the address comes first).
 */
@RunWith(RobolectricTestRunner.class)
public class CompanyUpgradeTest {
    @Test
    public void code102OffersTheAdminTheRenewalPage() {
        Api api = AppServer.start().api;
        api.publicVersionAdmins.add(Api.USER1);
        Intent toMain = AppStart.submitLogin(AppStart.openLogin(), Api.USER1, Api.PASSWORD1, 60000);
        api.refusals.put(Api.USER1, 102);
        LoginTest.sleep(1100); // JsonRestRequest answers the same request within 1 s with its last answer
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        CommonConfirmDialog[] ask = new CommonConfirmDialog[1];
        LoginTest.waitFor(() -> (ask[0] = LoggedIn.fragment(main, CommonConfirmDialog.class)) != null && ask[0].getView() != null, 15000);
        assertNotNull(ask[0]);
        assertEquals("企业已到期，请续费后使用", User.read(ask[0].getView().findViewById(R.id.tvDialogContent)));

        LoggedIn.drain();
        User.tap(ask[0].getView().findViewById(R.id.tvDialogPositive));
        // the renewal host is not on the app's white list: the safety notice shows the page's address first
        String url = AppStart.started(DomainAccessSafeActivity.class).getStringExtra("url");
        assertTrue(url, url.startsWith("https://h5-release.example/renewDomain?"));
        assertTrue(url, url.contains("token=" + UserService.getInstance().getCurrentUserToken() + "&"));
        assertTrue(url, url.contains("&chatServerId=" + Api.SERVER_ID));
    }
}
