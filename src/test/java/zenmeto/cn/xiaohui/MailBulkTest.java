/*
 * Runs alice's inbox search and bulk move to junk against the gateway and the GreenMail IMAP and
 * SMTP servers. MailAccountTest.mailServers starts those servers and logs her in. Her account is
 * then added through the gateway's answer, and two mails from bob are sent over SMTP before the
 * list opens. The test drives the search screen, then the multi-select screen and its move dialog,
 * and judges the result by the gateway's stored mails rather than by the UI. GreenMail is stopped
 * in finally, since mailServers binds fixed ports that the other mail tests bind again.
 */
package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.Api;
import standin.AppServer;
import standin.MailPart;
import zenmeto.cn.powerbabe.mail.ui.activity.MailListActivity;
import zenmeto.cn.powerbabe.mail.ui.activity.MailMultipleCtrActivity;

/** From her inbox alice searches for a word (only that mail is found), opens multi-select, selects all and moves them to junk; the gateway moves both. */
@RunWith(RobolectricTestRunner.class)
public class MailBulkTest {
    @Test
    public void selectAllAndMoveToJunk() throws Exception {
        Api api = AppServer.start().api;
        MailPart gateway = api.part(MailPart.class);
        GreenMail mail = MailAccountTest.mailServers(api);
        try {
            // The account is added through the gateway's own answer for the add path instead of
            // the add screen, and that answer must carry code 100. The stored account's id is
            // passed to the list below as mailId.
            assertEquals(100, gateway.answer("/mail/v2/add", Map.of("imUserName", Api.USER1, "mailAccount", MailAccountTest.ALICE,
                    "mailPassword", MailAccountTest.MAIL_PW, "defaultMailAccount", "true")).get("code"));
            // There are two mails so that the search can find one and leave the other out, and so
            // that select all has two to move.
            GreenMailUtil.sendTextEmail(MailAccountTest.ALICE, MailAccountTest.BOB, "特价促销", "限时", mail.getSmtp().getServerSetup());
            GreenMailUtil.sendTextEmail(MailAccountTest.ALICE, MailAccountTest.BOB, "中奖通知", "领奖", mail.getSmtp().getServerSetup());
            Intent open = new Intent(RuntimeEnvironment.getApplication(), MailListActivity.class)
                    .putExtra("mailId", (String) gateway.accounts.get(0).get("id")).putExtra("mailAccount", MailAccountTest.ALICE);
            // MailListActivity is opened directly with the account's id and address rather than
            // through "my mail".
            Activity list = Robolectric.buildActivity(MailListActivity.class, open).setup().get();
            RecyclerView inbox = MailAccountTest.inbox(list);
            User.row(inbox, "中奖通知");
            User.row(inbox, "特价促销");
            Activity search = User.open(list, R.id.ivSearch); // the inbox's search: the field on top, the mails holding the word below
            User.type(search, R.id.maillist_et_search, "中奖");
            User.row(search.findViewById(R.id.email_list_rv_name), "中奖通知");
            // textShown looks only at shown TextViews, so a row for the other mail that is kept
            // but hidden would not count as found.
            assertFalse("the other is not found", MailAccountTest.textShown(search, "特价促销"));
            User.tap(search, R.id.toolbar_back);
            assertTrue(search.isFinishing());
            // Multi-select is reached from a row of the inbox list itself, found by its 多选 text,
            // not from the toolbar.
            Activity select = User.open(User.row(inbox, "多选").findViewById(R.id.tv_mut_sel)); // the list header's multi-select
            assertEquals(MailMultipleCtrActivity.class, select.getClass());
            User.row(select.findViewById(R.id.email_list_rv_name), "中奖通知");
            assertEquals("全选", User.read(select, R.id.toolbar_setting));
            User.tap(select, R.id.toolbar_setting); // select all
            User.tap(select, R.id.iv_move);
            DialogFragment[] move = new DialogFragment[1];
            // The move dialog is found by its fragment tag, and its view is awaited too, because
            // the junk entry is looked up inside that view.
            LoginTest.waitFor(() -> (move[0] = (DialogFragment) ((FragmentActivity) select).getSupportFragmentManager().findFragmentByTag("MailMoveDialog")) != null
                    && move[0].getView() != null, 5000);
            assertNotNull("the move choices", move[0]);
            User.tap(MailReadSendTest.view(move[0].getView(), "移动至垃圾邮件"));
            // allMatch is also true on an empty list, so the size check after the wait is what
            // rules out a pass with no mails stored.
            LoginTest.waitFor(() -> gateway.mails.stream().allMatch(m -> Integer.valueOf(5).equals(m.get("type"))), 10000);
            assertEquals(2, gateway.mails.size());
            for (Map<String, Object> m : gateway.mails) assertEquals("in junk: " + m.get("subject"), 5, m.get("type"));
        } finally {
            // Stopping GreenMail frees ports 143 and 25 even when an assertion fails.
            mail.stop();
        }
    }
}
