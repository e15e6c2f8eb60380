package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import com.icegreen.greenmail.util.GreenMail;
import jakarta.mail.internet.MimeMessage;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import standin.Api;
import standin.AppServer;
import standin.MailPart;
import zenmeto.cn.powerbabe.mail.ui.activity.PrepareSendEmailActivity;
import zenmeto.cn.powerbabe.mail.ui.activity.SendMailActivity;
import zenmeto.cn.powerbabe.mail.ui.activity.WriteMailActivity;
import zenmeto.com.utils.XHMailBizUtils;

/**
 * M6 (issue 12): alice shares her card by mail from the card screen. Without a mailbox the app offers to set one up;
 * with her default mailbox the compose screen opens holding the card as text, and the mail reaches bob.
 */
@RunWith(RobolectricTestRunner.class)
public class MailShareTest {
    @Test
    public void shareCardByMail() throws Exception {
        Api api = AppServer.start().api;
        MailPart gateway = api.part(MailPart.class);
        GreenMail mail = MailAccountTest.mailServers(api);
        try {
            android.app.Activity cardScreen = Robolectric.buildActivity(android.app.Activity.class).setup().get(); // the sharing screen
            String card = "名片<br/>姓名：Alice<br/>公司：" + Api.COMPANY; // as MyPersonalCardActivity builds it
            XHMailBizUtils.shareEmail(cardScreen, Api.SERVER_ID, Api.USER1, card);
            assertEquals("no mailbox yet", PrepareSendEmailActivity.class.getName(), MailAccountTest.nextStarted().getComponent().getClassName());

            assertEquals(100, gateway.answer("/mail/v2/add", Map.of("imUserName", Api.USER1, "mailAccount", MailAccountTest.ALICE,
                    "mailPassword", MailAccountTest.MAIL_PW, "defaultMailAccount", "true")).get("code"));
            XHMailBizUtils.shareEmail(cardScreen, Api.SERVER_ID, Api.USER1, card);
            Intent write = MailAccountTest.nextStarted();
            assertEquals(WriteMailActivity.class.getName(), write.getComponent().getClassName());
            WriteMailActivity writing = Robolectric.buildActivity(WriteMailActivity.class, write).setup().get();
            assertEquals("名片\n姓名：Alice\n公司：" + Api.COMPANY, ((EditText) writing.findViewById(R.id.wmail_et_content)).getText().toString());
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
