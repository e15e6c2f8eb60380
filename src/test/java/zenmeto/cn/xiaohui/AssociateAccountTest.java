package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import cn.bingoogolapple.bgabanner.BGABanner;
import com.alibaba.android.arouter.launcher.ARouter;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import standin.Api;
import standin.AppServer;
import standin.ShellLoginPart;
import zenmeto.cn.xiaohui.home.CompanyHomeFragment;
import zenmeto.cn.xiaohui.im.accountassociation.AssociateAccountActivity;
import zenmeto.cn.xiaohui.im.accountassociation.AssociateAccountService;
import zenmeto.cn.xiaohui.im.accountassociation.DelAccountActivity;
import zenmeto.cn.xiaohui.main.AddAssociateActivity;
import zenmeto.cn.xiaohui.main.MainActivity;
import zenmeto.cn.xiaohui.main.widget.BottomAllDomainDialog;
import zenmeto.cn.xiaohui.user.UserService;

/**
 * Link an account of another company, picked from the A–Z list of all companies, to the logged-in one
 * (a wrong password is refused), see both in the linked-accounts list, read the linked company's announcement on the home
 * tab (the company's notices are on), switch to the other one with a tap, make the first the default and remove the
 * link. Reordering is a drag (ItemTouchHelper) that the test does not perform; the server side of it (group/sort) is in ShellLoginPart.
 */
@RunWith(RobolectricTestRunner.class)
public class AssociateAccountTest {
    @Test
    public void linkAnotherCompanysAccountAndSwitchToIt() {
        Api api = AppServer.start().api;
        standin.XmppServer.start(api); // the chat server: without it the app's retried chat logins hold its IO threads (30 s each on a 2-core machine), and the lists' requests wait behind them
        Intent toMain = AppStart.submitLogin(AppStart.openLogin(), Api.USER1, Api.PASSWORD1, 60000);
        assertNotNull(toMain);
        ARouter.getInstance().build("/cloud/associate_account").navigation();
        AssociateAccountActivity accounts = Robolectric.buildActivity(AssociateAccountActivity.class,
                AppStart.started(AssociateAccountActivity.class)).setup().get();
        LoginTest.waitFor(() -> accounts.findViewById(R.id.none).getVisibility() == View.VISIBLE, 10000);

        User.tap(accounts, R.id.associate);
        Intent toAdd = AppStart.next(accounts, 5000);
        assertEquals(AddAssociateActivity.class.getName(), toAdd.getComponent().getClassName());
        AddAssociateActivity add = Robolectric.buildActivity(AddAssociateActivity.class, toAdd).setup().get();
        User.tap(add, R.id.tv_show_all_domain); // the A–Z list of all companies
        BottomAllDomainDialog[] all = new BottomAllDomainDialog[1];
        LoginTest.waitFor(() -> (all[0] = LoggedIn.fragment(add, BottomAllDomainDialog.class)) != null && all[0].getView() != null, 10000);
        RecyclerView letters = all[0].getView().findViewById(R.id.recyclerDomains);
        User.tapRow(User.row(letters, "运维二部").findViewById(R.id.recyclerDomains), "运维二部");
        assertEquals("ops", User.read(add, R.id.company_domain));
        User.tap(add, R.id.tv_account_login);
        User.type(add, R.id.mobile, Api.PHONE1); // this screen takes a phone number as the account
        User.type(add, R.id.etPwd, "wrong");
        User.tap(add, R.id.login_submit_btn);
        LoginTest.waitFor(() -> "账号或密码错误".equals(LoginTest.toastText()), 10000);
        assertEquals("账号或密码错误", LoginTest.toastText());

        User.type(add, R.id.etPwd, "Ops#2026");
        User.tap(add, R.id.login_submit_btn);
        LoginTest.waitFor(add::isFinishing, 10000);
        assertTrue(add.isFinishing());
        assertTrue("the passwords go in a POST body", api.requests.stream().filter(r -> r.get("").endsWith("/hottub/user/group/add")).allMatch(r -> r.get("").startsWith("POST ")));
        LoginTest.sleep(1100); // the app answers the same request within 1 s from its last response (JsonRestRequest)
        shadowOf(accounts).receiveResult(toAdd, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        RecyclerView list = accounts.findViewById(R.id.associated_user_list);
        LoginTest.waitFor(() -> list.getAdapter().getItemCount() == 2, 10000);
        User.row(list, Api.COMPANY); // alice herself and the linked account
        // her home tab's company notices: her company's announcement, then the linked company's (a swipe on the banner)
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        LoggedIn.tapTab(main, 2); // 首页
        CompanyHomeFragment[] home = new CompanyHomeFragment[1];
        LoginTest.waitFor(() -> { // the tab shows its page in a frame
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return (home[0] = LoggedIn.fragment(main, CompanyHomeFragment.class)) != null && home[0].getView() != null;
        }, 20000);
        View entry = User.row(home[0].getView().findViewById(R.id.info_list), "周五下午全员大会"); // the notice entry
        User.lastPage(((BGABanner) entry.findViewById(R.id.container)).getViewPager());
        User.titled(entry, "周五下午全员大会"); // the linked company's card in the entry's banner
        User.titled(entry, main.getString(R.string.company_alound)); // the entry's label, under its icon

        User.tapRow(list, "运维二部");
        LoginTest.waitFor(accounts::isFinishing, 20000);
        assertEquals(Api.SERVER_ID + 1, UserService.getInstance().getCurrentUser().getChatServerId());
        assertTrue(api.hasSession("alice.ops"));
        assertEquals(AssociateAccountActivity.RES_CODE_RETURN_HOME, shadowOf(accounts).getResultIntent().getIntExtra("action_code", 0));

        // the app's unread checker lists the same accounts every 10 s: an answer it got just before the default is set would
        // stand for the manage screen's reload within JsonRestRequest's 1 s window, as it does when the app goes to the background
        AssociateAccountService.getInstance().cancelChecker();
        // now as alice.ops: manage the links (the title bar's menu), make the demo account the default, then remove the link
        AssociateAccountActivity again = Robolectric.buildActivity(AssociateAccountActivity.class).setup().get();
        RecyclerView linked = again.findViewById(R.id.associated_user_list);
        LoginTest.waitFor(() -> linked.getAdapter().getItemCount() > 0, 10000); // the menu offers managing once the list shows
        User.tap(again, R.id.ivSubAction);
        User.tap(again, R.id.func_disassociate);
        Intent toManage = AppStart.started(DelAccountActivity.class);
        DelAccountActivity manage = Robolectric.buildActivity(DelAccountActivity.class, toManage).setup().get();
        RecyclerView rows = manage.findViewById(R.id.associated_user_list);
        LoginTest.waitFor(() -> rows.getAdapter().getItemCount() == 2, 10000);
        User.tapRow(rows, Api.COMPANY);
        User.tap(manage, R.id.tvDefault);
        LoginTest.sleep(1100);
        confirm(manage);
        ShellLoginPart part = api.part(ShellLoginPart.class);
        LoginTest.waitFor(() -> part.groups.get(0).tacit != null, 10000);
        assertEquals(Api.USER1, part.groups.get(0).tacit.name);
        LoginTest.waitFor(() -> User.row(rows, Api.COMPANY).findViewById(R.id.tv_account_default).isShown(), 10000);
        assertEquals("默认", User.read(User.row(rows, Api.COMPANY).findViewById(R.id.tv_account_default))); // shown as the default

        User.tapRow(rows, Api.COMPANY);
        User.tap(manage, R.id.tvDelete);
        LoginTest.sleep(1100);
        confirm(manage);
        LoginTest.waitFor(() -> part.groups.isEmpty(), 10000);
        assertTrue(part.groups.isEmpty());
    }

    /** Taps "confirm" in the dialog the screen has just shown. */
    private static void confirm(androidx.fragment.app.FragmentActivity activity) {
        LoginTest.waitFor(() -> false, 300);
        java.util.List<androidx.fragment.app.Fragment> shown = activity.getSupportFragmentManager().getFragments();
        User.tap(shown.get(shown.size() - 1).getView().findViewById(R.id.tvConfirm));
    }

}
