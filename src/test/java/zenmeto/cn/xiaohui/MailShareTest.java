/*
 * Tests alice sharing her card by mail from MyPersonalCardActivity, twice. The first share comes
 * before any mail account exists at the gateway, when it must lead to PrepareSendEmailActivity.
 * The second comes after an account is added, when it must lead to WriteMailActivity prefilled
 * with the card. shareByMail opens the share dialog and taps its mail item, and the test then
 * captures each started screen's intent, builds that screen itself and checks it. The sent mail is
 * confirmed in bob's GreenMail mailbox.
 */
package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import com.icegreen.greenmail.util.GreenMail;
import jakarta.mail.internet.MimeMessage;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.Api;
import standin.AppServer;
import standin.MailPart;
import standin.ShellPart;
import zenmeto.cn.xiaohui.activity.MyPersonalCardActivity;
import zenmeto.cn.xiaohui.user.ZenmeToCommonShareDialog;
import zenmeto.cn.powerbabe.mail.ui.activity.PrepareSendEmailActivity;
import zenmeto.cn.powerbabe.mail.ui.activity.SendMailActivity;
import zenmeto.cn.powerbabe.mail.ui.activity.WriteMailActivity;

/**
 * Alice shares her card by mail from the card screen's share dialog (its items and its cancel
 * label shown). Without a mailbox the app offers to set one up; with her default mailbox the compose screen opens
 * holding the card as text with its share link, and the mail reaches bob.
 */
@RunWith(RobolectricTestRunner.class)
public class MailShareTest {
    /** The card screen's share button, then the share dialog's mail item. */
    private static void shareByMail(FragmentActivity card) {
        // Tapping share adds a ZenmeToCommonShareDialog to the fragment manager, and the first
        // fragment of that type is taken as the dialog.
        User.tap(card, R.id.tvShare);
        DialogFragment dialog = (DialogFragment) card.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ZenmeToCommonShareDialog).findFirst().orElse(null);
        assertNotNull("the share dialog", dialog);
        // The cancel label must be the app's R.string.cancel text.
        assertEquals(card.getString(R.string.cancel), User.read(dialog.getView().findViewById(R.id.id_tv_cancel)));
        // The row holding 邮件 is found first, and find then narrows it to the TextView whose whole
        // text is 邮件.
        View mail = find(User.row(dialog.getView().findViewById(R.id.recycler_view), "邮件"), "邮件");
        while (!mail.hasOnClickListeners()) mail = (View) mail.getParent(); // the item
        // The click listener sits on an ancestor of the label, so the loop above climbs to the
        // first view that has one and taps that view.
        User.tap(mail);
    }

    /**
     * Returns the first TextView, depth first, whose whole text equals the string. Unlike view in
     * MailReadSendTest, it matches the full text and does not require the view to be shown.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    @Test
    public void shareCardByMail() throws Exception {
        Api api = AppServer.start().api;
        MailPart gateway = api.part(MailPart.class);
        GreenMail mail = MailAccountTest.mailServers(api);
        try {
            assertNotNull(AppStart.submitLogin(AppStart.openLogin(), Api.USER1, Api.PASSWORD1, 60000));
            AppStart.forgetStartedActivities();
            MyPersonalCardActivity card = Robolectric.buildActivity(MyPersonalCardActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MyPersonalCardActivity.class)).setup().get();
            LoginTest.waitFor(() -> MailAccountTest.textShown(card, "Alice"), 10000); // the server's card has loaded
            shareByMail(card);
            // The gateway has no account yet, so the first share must start the offer to set one
            // up.
            Intent prepare = MailAccountTest.nextStarted();
            assertEquals("no mailbox yet", PrepareSendEmailActivity.class.getName(), prepare.getComponent().getClassName());
            Activity offer = LoggedIn.start(prepare);
            assertEquals(offer.getString(R.string.mail_set_email), User.read(offer, R.id.tvSetEmail)); // it offers to set one up

            // Adding the account through the gateway's answer, which must return code 100, gives
            // the second share a default mailbox to compose from.
            assertEquals(100, gateway.answer("/mail/v2/add", Map.of("imUserName", Api.USER1, "mailAccount", MailAccountTest.ALICE,
                    "mailPassword", MailAccountTest.MAIL_PW, "defaultMailAccount", "true")).get("code"));
            shareByMail(card);
            Intent write = MailAccountTest.nextStarted();
            assertEquals(WriteMailActivity.class.getName(), write.getComponent().getClassName());
            // Once built from the captured intent, the compose screen must hold the greeting,
            // name, company and the card's share_url from ShellPart, joined by newlines.
            WriteMailActivity writing = Robolectric.buildActivity(WriteMailActivity.class, write).setup().get();
            assertEquals("您好，这是我的名片\n姓名：Alice\n公司：" + Api.COMPANY + "\n" + api.part(ShellPart.class).cards.get(Api.USER1).get("share_url"),
                    User.read(writing, R.id.wmail_et_content));
            // bob's address is typed straight into the recipient field, not picked from the
            // address book as in MailReadSendTest.
            User.type(writing, R.id.searchView, MailAccountTest.BOB);
            User.type(writing, R.id.wmail_et_obj, "我的名片");
            User.tap(writing, R.id.tvSendMail);
            Intent sending = MailAccountTest.nextStarted();
            assertEquals(SendMailActivity.class.getName(), sending.getComponent().getClassName());
            // SendMailActivity is built from the intent the compose screen started, and then up to
            // 15 s are allowed for one message to reach bob.
            Robolectric.buildActivity(SendMailActivity.class, sending).setup();
            LoginTest.waitFor(() -> mail.getReceivedMessagesForDomain(MailAccountTest.BOB).length == 1, 15000);
            MimeMessage[] got = mail.getReceivedMessagesForDomain(MailAccountTest.BOB);
            assertEquals(1, got.length);
            assertEquals("我的名片", got[0].getSubject());
            // The raw body is decoded as UTF-8 and only checked to contain the card's name line.
            assertTrue(new String(got[0].getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("姓名：Alice"));
        } finally {
            // Stopping GreenMail frees its fixed ports even when an assertion fails.
            mail.stop();
        }
    }
}
