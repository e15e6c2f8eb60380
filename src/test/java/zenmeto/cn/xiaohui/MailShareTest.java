package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import com.icegreen.greenmail.util.GreenMail;
import jakarta.mail.internet.MimeMessage;
import java.nio.charset.StandardCharsets;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import java.util.List;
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
import zenmeto.cn.powerbabe.mail.ui.activity.PrepareSendEmailActivity;
import zenmeto.cn.powerbabe.mail.ui.activity.SendMailActivity;
import zenmeto.cn.powerbabe.mail.ui.activity.WriteMailActivity;

/**
 * M6 (issue 12, 29): alice shares her card by mail from the card screen's share dialog. Without a mailbox the app
 * offers to set one up; with her default mailbox the compose screen opens holding the card as text with its link from
 * the server, and the mail reaches bob.
 */
@RunWith(RobolectricTestRunner.class)
public class MailShareTest {
    /** The card screen's share button, then "mail" in its share dialog. */
    private static void shareByMail(MyPersonalCardActivity cardScreen) {
        cardScreen.findViewById(R.id.ivShare).performClick();
        LoginTest.waitFor(() -> false, 300);
        List<Fragment> shown = cardScreen.getSupportFragmentManager().getFragments();
        DirectoryTest.rowWith(shown.get(shown.size() - 1).getView().findViewById(R.id.recycler_view), "邮件").performClick();
    }

    @Test
    public void shareCardByMail() throws Exception {
        Api api = AppServer.start().api;
        MailPart gateway = api.part(MailPart.class);
        GreenMail mail = MailAccountTest.mailServers(api);
        try {
            MyPersonalCardActivity cardScreen = Robolectric.buildActivity(MyPersonalCardActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MyPersonalCardActivity.class)).setup().get();
            TextView name = cardScreen.findViewById(R.id.tvName);
            LoginTest.waitFor(() -> "Alice".contentEquals(name.getText()), 10000); // the card from the server
            shareByMail(cardScreen);
            assertEquals("no mailbox yet", PrepareSendEmailActivity.class.getName(), MailAccountTest.nextStarted().getComponent().getClassName());

            assertEquals(100, gateway.answer("/mail/v2/add", Map.of("imUserName", Api.USER1, "mailAccount", MailAccountTest.ALICE,
                    "mailPassword", MailAccountTest.MAIL_PW, "defaultMailAccount", "true")).get("code"));
            LoginTest.sleep(1100);
            shareByMail(cardScreen);
            Intent write = MailAccountTest.nextStarted();
            assertEquals(WriteMailActivity.class.getName(), write.getComponent().getClassName());
            WriteMailActivity writing = Robolectric.buildActivity(WriteMailActivity.class, write).setup().get();
            assertEquals("您好，这是我的名片\n姓名：Alice\n公司：" + Api.COMPANY + "\n" + api.part(ShellPart.class).cards.get(Api.USER1).get("share_url"), ((EditText) writing.findViewById(R.id.wmail_et_content)).getText().toString());
            ((EditText) writing.findViewById(R.id.searchView)).setText(MailAccountTest.BOB);
            ((EditText) writing.findViewById(R.id.wmail_et_obj)).setText("我的名片");
            writing.findViewById(R.id.tvSendMail).performClick();
            Intent sending = MailAccountTest.nextStarted();
            assertEquals(SendMailActivity.class.getName(), sending.getComponent().getClassName());
            Robolectric.buildActivity(SendMailActivity.class, sending).setup();
            LoginTest.waitFor(() -> mail.getReceivedMessagesForDomain(MailAccountTest.BOB).length == 1, 15000);
            MimeMessage[] got = mail.getReceivedMessagesForDomain(MailAccountTest.BOB);
            assertEquals(1, got.length);
            assertEquals("我的名片", got[0].getSubject());
            assertTrue(new String(got[0].getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("姓名：Alice"));
        } finally {
            mail.stop();
        }
    }
}
