package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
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
import zenmeto.cn.powerbabe.mail.ui.activity.MailListActivity;
import zenmeto.cn.powerbabe.mail.ui.activity.MyMailActivity;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.com.utils.XHMailBizUtils;

/**
 * M1 (issues 12, 31): alice adds her mail account with address and password on "my mail"; the gateway checks it on the
 * IMAP server (a wrong password is refused) and lists it. M2: her inbox, read by the gateway, shows in the mail list
 * (its header and list hold no empty refresh layout).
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
        assertNotNull(AppStart.submitLogin(AppStart.openLogin(), Api.USER1, Api.PASSWORD1, 20000));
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
            LoginTest.waitFor(() -> mine.findViewById(R.id.clHint).isShown(), 10000);
            assertTrue("no account yet: the hint to add one", mine.findViewById(R.id.clHint).isShown());
            mine.findViewById(R.id.tvSetEmail).performClick();
            Intent add = nextStarted();
            assertEquals(AddMailActivity.class.getName(), add.getComponent().getClassName());

            AddMailActivity adding = Robolectric.buildActivity(AddMailActivity.class, add).setup().get();
            ((EditText) adding.findViewById(R.id.etAccount)).setText(ALICE);
            ((EditText) adding.findViewById(R.id.etPassword)).setText("wrong");
            adding.findViewById(R.id.tvSubmit).performClick();
            LoginTest.waitFor(() -> "邮箱账号或密码错误".equals(LoginTest.toastText()), 10000);
            assertEquals("邮箱账号或密码错误", LoginTest.toastText());
            assertTrue(gateway.accounts.isEmpty());

            ((EditText) adding.findViewById(R.id.etPassword)).setText(MAIL_PW);
            LoginTest.sleep(600);
            adding.findViewById(R.id.tvSubmit).performClick();
            LoginTest.waitFor(adding::isFinishing, 10000);
            assertEquals(1, gateway.accounts.size());
            Map<String, Object> account = gateway.accounts.get(0);
            assertEquals(ALICE, account.get("mailAccount"));
            assertEquals(Api.USER1, account.get("imUserName"));
            assertEquals(true, account.get("defaultMailAccount"));

            // bob writes to alice; her account on "my mail" opens the list that the gateway fills from her inbox
            com.icegreen.greenmail.util.GreenMailUtil.sendTextEmail(ALICE, BOB, "季度报告", "报告见附件说明", mail.getSmtp().getServerSetup());
            MyMailActivity again = Robolectric.buildActivity(MyMailActivity.class).setup().get();
            RecyclerView accounts = again.findViewById(R.id.rvMailList);
            LoginTest.waitFor(() -> accounts.getAdapter().getItemCount() == 1 && accounts.getChildCount() == 1, 10000);
            assertEquals(1, accounts.getAdapter().getItemCount());
            accounts.getChildAt(0).findViewById(R.id.mymail_cl_sel).performClick();
            Intent list = nextStarted();
            assertEquals(MailListActivity.class.getName(), list.getComponent().getClassName());
            Activity mails = Robolectric.buildActivity(MailListActivity.class, list).setup().get();
            LoginTest.waitFor(() -> gateway.mails.size() == 1 && textShown(mails, "季度报告"), 15000);
            assertTrue("the inbox row shows the subject", textShown(mails, "季度报告"));
            assertFalse("no refresh-library warning over the list", textShown(mails, "SmartRefreshLayout"));
            assertEquals(BOB, gateway.mails.get(0).get("sendFrom"));
        } finally {
            mail.stop();
        }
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
