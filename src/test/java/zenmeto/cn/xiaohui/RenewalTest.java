package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.android.arouter.launcher.ARouter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import standin.Api;
import standin.AppServer;
import standin.ShellLoginPart;
import zenmeto.cn.xiaohui.cloudaccount.CommonWebPageActivity;
import zenmeto.cn.xiaohui.dialog.XuFeiTipDialog;
import zenmeto.cn.xiaohui.im.accountassociation.AssociateAccountActivity;
import zenmeto.cn.xiaohui.im.accountassociation.AssociatedAccountAdapter;
import zenmeto.cn.xiaohui.user.UserService;

/**
 * Code 612: alice switches to her linked account in a company whose licence has run out;
 * the server refuses with 612 and a token, the app stays with alice and offers the renewal, whose button opens the
 * renewal page for that company and token in the app's web page (the page itself is not rendered: no real WebView).
 */
@RunWith(RobolectricTestRunner.class)
public class RenewalTest {
    @Test
    public void expiredCompanyOffersItsRenewalPage() {
        Api api = AppServer.start().api;
        assertNotNull(AppStart.submitLogin(AppStart.openLogin(), Api.USER1, Api.PASSWORD1, 60000));
        api.part(ShellLoginPart.class).link(Api.USER1, "alice.ops");
        api.refusals.put("alice.ops", 612);
        LoginTest.sleep(1100); // the login asked for the links already: JsonRestRequest would answer the same within 1 s
        ARouter.getInstance().build("/cloud/associate_account").navigation();
        AssociateAccountActivity accounts = Robolectric.buildActivity(AssociateAccountActivity.class,
                AppStart.started(AssociateAccountActivity.class)).setup().get();
        RecyclerView list = accounts.findViewById(R.id.associated_user_list);
        LoginTest.waitFor(() -> list.getAdapter() != null && ((AssociatedAccountAdapter) list.getAdapter()).getList().size() == 2, 30000);

        User.tapRow(list, "运维二部");
        XuFeiTipDialog[] tip = new XuFeiTipDialog[1];
        LoginTest.waitFor(() -> (tip[0] = LoggedIn.fragment(accounts, XuFeiTipDialog.class)) != null && tip[0].getView() != null, 30000); // the switch's requests and the dialog: long on a busy machine
        assertNotNull(tip[0]);
        assertEquals(Api.SERVER_ID, UserService.getInstance().getCurrentUser().getChatServerId()); // still alice
        assertTrue(api.hasSession("alice.ops")); // the renewal page's token

        assertEquals(android.graphics.PixelFormat.OPAQUE, tip[0].getView().getBackground().getOpacity()); // the tip's own ground, not the screen beneath
        LoggedIn.drain();
        User.tap(tip[0].getView().findViewById(R.id.xfBtn));
        Intent page = AppStart.started(CommonWebPageActivity.class);
        String url = page.getStringExtra("url");
        assertTrue(url, url.matches("https://h5\\.portal\\.example/renewDomain\\?settitleonce=true&disable_more=false&need_toolbar=true"
                + "&token=\\w+&companyName=运维二部&chatServerId=" + Api.SERVER_ID)); // the id of the company switched from, as the app sends it
    }
}
