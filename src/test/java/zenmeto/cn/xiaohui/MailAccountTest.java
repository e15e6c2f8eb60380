package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.Api;
import standin.AppServer;
import standin.MailPart;
import zenmeto.cn.powerbabe.mail.ui.activity.AddMailActivity;
import zenmeto.cn.powerbabe.mail.ui.activity.MailInfoActivity;
import zenmeto.cn.powerbabe.mail.ui.activity.MailListActivity;
import zenmeto.cn.powerbabe.mail.ui.activity.MailSerSettingActivity;
import zenmeto.cn.powerbabe.mail.ui.activity.MailSettingActivity;
import zenmeto.cn.powerbabe.mail.ui.activity.MyMailActivity;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.com.utils.XHMailBizUtils;

/**
 * Alice adds her mail account with address and password on "my mail"; the gateway checks it on the
 * IMAP server (a wrong password is refused) and lists it. Her inbox, read by the gateway, shows in the mail list
 * (its header and list hold no empty refresh layout). The account's server settings show the servers the
 * gateway keeps for it.
 */
@RunWith(RobolectricTestRunner.class)
public class MailAccountTest {
    static final String ALICE = "alice@" + Api.DOMAIN + ".example", BOB = "bob@" + Api.DOMAIN + ".example", MAIL_PW = "Mail#2026";

    /** The mail servers behind the gateway, alice logged in, and the mail module set up as MainActivity does it. */
    static GreenMail mailServers(Api api) {
        GreenMail mail = new GreenMail(new ServerSetup[]{new ServerSetup(143, AppServer.local().getHostAddress(), "imap"),
                new ServerSetup(25, AppServer.local().getHostAddress(), "smtp")});
        mail.start();
        mail.setUser(ALICE, ALICE, MAIL_PW);
        mail.setUser(BOB, BOB, MAIL_PW);
        assertNotNull(AppStart.submitLogin(AppStart.openLogin(), Api.USER1, Api.PASSWORD1, 60000));
        XHMailBizUtils.initParam(ChatServerService.getInstance().getCurrentChatServer().getMailApi(),
                UserService.getInstance().getCurrentUser().getChatServerId(), UserService.getInstance().getCurrentUser().getImUser());
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { } // the screens login started
        return mail;
    }

    static Intent nextStarted() {
        Intent[] next = new Intent[1];
        LoginTest.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 10000);
        assertNotNull("a screen started", next[0]);
        return next[0];
    }

    @Test
    public void addAccountThenBrowseInbox() throws Exception {
        Api api = AppServer.start().api;
        MailPart gateway = api.part(MailPart.class);
        GreenMail mail = mailServers(api);
        try {
            MyMailActivity mine = Robolectric.buildActivity(MyMailActivity.class).setup().get();
            User.sees(mine, R.id.clHint); // no account yet: the hint to add one
            Activity adding = User.open(mine, R.id.tvSetEmail);
            assertEquals(AddMailActivity.class, adding.getClass());
            User.type(adding, R.id.etAccount, ALICE);
            User.type(adding, R.id.etPassword, "wrong");
            User.tap(adding, R.id.tvSubmit);
            assertEquals("邮箱账号或密码错误", LoggedIn.toast("邮箱账号或密码错误"));
            assertTrue(gateway.accounts.isEmpty());

            User.type(adding, R.id.etPassword, MAIL_PW);
            LoginTest.sleep(600);
            User.tap(adding, R.id.tvSubmit);
            LoginTest.waitFor(adding::isFinishing, 10000);
            assertEquals(1, gateway.accounts.size());
            Map<String, Object> account = gateway.accounts.get(0);
            assertEquals(ALICE, account.get("mailAccount"));
            assertEquals(Api.USER1, account.get("imUserName"));
            assertEquals(true, account.get("defaultMailAccount"));

            // bob writes to alice; her account on "my mail" opens the list that the gateway fills from her inbox
            com.icegreen.greenmail.util.GreenMailUtil.sendTextEmail(ALICE, BOB, "季度报告", "报告见附件说明", mail.getSmtp().getServerSetup());
            MyMailActivity again = Robolectric.buildActivity(MyMailActivity.class).setup().get();
            View row = User.row(again.findViewById(R.id.rvMailList), ALICE);
            Activity mails = User.open(row.findViewById(R.id.mymail_cl_sel));
            assertEquals(MailListActivity.class, mails.getClass());
            LoginTest.waitFor(() -> gateway.mails.size() == 1, 15000);
            User.row(inbox(mails), "季度报告"); // the inbox row shows the subject
            assertFalse("no refresh-library warning over the list", textShown(mails, "SmartRefreshLayout"));
            assertEquals(BOB, gateway.mails.get(0).get("sendFrom"));

            // the mailbox's server settings: "more" > mail settings > her account > server settings
            User.tap(again, R.id.ivSubAction);
            RecyclerView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rvFunctionList);
            LoggedIn.drain();
            User.tapRow(menu, again.getString(R.string.mail_mail_extra_pop_setting));
            Activity settings = LoggedIn.next(again);
            assertEquals(MailSettingActivity.class, settings.getClass());
            Activity info = User.open(User.row(settings.findViewById(R.id.rvMailAccount), ALICE).findViewById(R.id.tvMail));
            assertEquals(MailInfoActivity.class, info.getClass());
            Activity server = User.open(info, R.id.llMailServer);
            assertEquals(MailSerSettingActivity.class, server.getClass());
            LoginTest.waitFor(() -> ALICE.equals(((TextView) server.findViewById(R.id.imap_et_user)).getText().toString()), 10000);
            assertEquals("服务器设置", User.read(server, R.id.toolbar_title));
            assertEquals(ALICE, User.read(server, R.id.imap_et_user));
            assertEquals("mail." + Api.DOMAIN + ".example", User.read(server, R.id.imap_et_recser));
            assertEquals("mail." + Api.DOMAIN + ".example", User.read(server, R.id.imap_et_sendser));
            User.sees(server, R.id.toolbar_setting); // its "confirm"
        } finally {
            mail.stop();
        }
    }

    /** The inbox page's list (the pager's shown page) of the mail list screen. */
    static RecyclerView inbox(Activity mails) {
        RecyclerView[] list = new RecyclerView[1];
        LoginTest.waitFor(() -> (list[0] = shownList(mails.getWindow().getDecorView(), R.id.email_list_rv_name)) != null, 10000);
        assertNotNull("the inbox list", list[0]);
        return list[0];
    }

    private static RecyclerView shownList(View v, int id) {
        if (v.getId() == id && v instanceof RecyclerView && User.inWindow(v)) return (RecyclerView) v;
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            RecyclerView found = shownList(((android.view.ViewGroup) v).getChildAt(i), id);
            if (found != null) return found;
        }
        return null;
    }

    /** Waits as LoginTest.waitFor does, letting the UI clock run too, so that posted frames (layout passes) happen. */
    static void waitForFrames(java.util.function.BooleanSupplier done, long millis) {
        LoginTest.waitFor(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            return done.getAsBoolean();
        }, millis);
    }

    /** Whether a view under the activity's window shows this text. */
    static boolean textShown(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    private static boolean find(android.view.View v, String text) {
        if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().toString().contains(text) && v.isShown()) return true;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) if (find(((android.view.ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }
}
