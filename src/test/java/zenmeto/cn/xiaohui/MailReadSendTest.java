package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import jakarta.mail.internet.MimeMessage;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import standin.Api;
import standin.AppServer;
import standin.MailPart;
import zenmeto.cn.powerbabe.mail.ui.activity.LookMailActivity;
import zenmeto.cn.powerbabe.mail.ui.activity.MailListActivity;
import zenmeto.cn.powerbabe.mail.ui.activity.SendMailActivity;
import zenmeto.cn.powerbabe.mail.ui.activity.WriteMailActivity;

/**
 * M3 (issue 12): alice opens bob's mail from her list; it is shown, marked read at the gateway, and its attachment's
 * download is handed to the DownloadManager with the gateway's address (the host does not run downloads). M4: she
 * writes to bob; the gateway sends it over SMTP and bob's mailbox receives it.
 */
@RunWith(RobolectricTestRunner.class)
public class MailReadSendTest {
    @Test
    public void readMailWithAttachmentThenWriteToBob() throws Exception {
        Api api = AppServer.start().api;
        MailPart gateway = api.part(MailPart.class);
        GreenMail mail = MailAccountTest.mailServers(api);
        try {
            // the account alice added before (M1)
            assertEquals(100, gateway.answer("/mail/v2/add", Map.of("imUserName", Api.USER1, "mailAccount", MailAccountTest.ALICE,
                    "mailPassword", MailAccountTest.MAIL_PW, "defaultMailAccount", "true")).get("code"));
            String confId = (String) gateway.accounts.get(0).get("id");
            GreenMailUtil.sendAttachmentEmail(MailAccountTest.ALICE, MailAccountTest.BOB, "合同", "请查收合同",
                    "%PDF-1.4".getBytes(StandardCharsets.US_ASCII), "application/pdf", "contract.pdf", "contract", mail.getSmtp().getServerSetup());

            Intent open = new Intent(RuntimeEnvironment.getApplication(), MailListActivity.class)
                    .putExtra("mailId", confId).putExtra("mailAccount", MailAccountTest.ALICE);
            Activity list = Robolectric.buildActivity(MailListActivity.class, open).setup().get();
            View[] row = new View[1];
            LoginTest.waitFor(() -> (row[0] = view(list.getWindow().getDecorView(), "合同")) != null, 15000);
            assertNotNull("the mail shows in the list", row[0]);
            row(row[0]).performClick();
            Intent look = MailAccountTest.nextStarted();
            assertEquals(LookMailActivity.class.getName(), look.getComponent().getClassName());

            LookMailActivity reading = Robolectric.buildActivity(LookMailActivity.class, look).setup().get();
            Map<String, Object> stored = gateway.mails.get(0);
            LoginTest.waitFor(() -> Boolean.FALSE.equals(stored.get("typeNew")) && MailAccountTest.textShown(reading, "contract.pdf"), 20000);
            assertEquals("opening marks it read at the gateway", false, stored.get("typeNew"));
            assertTrue(MailAccountTest.textShown(reading, MailAccountTest.BOB));
            WebView body = findWebView(reading.getWindow().getDecorView());
            assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("请查收合同"));

            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions( // alice allowed storage before
                    android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            row(view(reading.getWindow().getDecorView(), "contract.pdf")).performClick();
            clickInDialog("保存文件");
            clickInDialog("确定下载");
            DownloadManager downloads = (DownloadManager) reading.getSystemService(Context.DOWNLOAD_SERVICE);
            LoginTest.waitFor(() -> shadowOf(downloads).getRequestCount() > 0, 5000);
            DownloadManager.Request request = shadowOf(downloads).getRequest(0); // the first id it gives
            assertNotNull("the attachment's download was enqueued", request);
            assertEquals("https://mail." + Api.DOMAIN + ".example/mail/attachment/" + stored.get("id") + "/contract.pdf",
                    shadowOf(request).getUri().toString());

            // M4: compose from the list's "write" entry and send
            Intent write = new Intent(list, WriteMailActivity.class).putExtra("mailId", confId).putExtra("mailAccount", MailAccountTest.ALICE);
            WriteMailActivity writing = Robolectric.buildActivity(WriteMailActivity.class, write).setup().get();
            ((EditText) writing.findViewById(R.id.searchView)).setText(MailAccountTest.BOB);
            ((EditText) writing.findViewById(R.id.wmail_et_obj)).setText("回复：合同");
            ((EditText) writing.findViewById(R.id.wmail_et_content)).setText("已签字");
            writing.findViewById(R.id.tvSendMail).performClick();
            Intent sending = MailAccountTest.nextStarted();
            assertEquals(SendMailActivity.class.getName(), sending.getComponent().getClassName());
            Robolectric.buildActivity(SendMailActivity.class, sending).setup();
            LoginTest.waitFor(() -> mail.getReceivedMessagesForDomain(MailAccountTest.BOB).length == 1, 15000);
            MimeMessage[] bobs = mail.getReceivedMessagesForDomain(MailAccountTest.BOB);
            assertEquals(1, bobs.length);
            assertEquals("回复：合同", bobs[0].getSubject());
            assertTrue(new String(bobs[0].getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("已签字"));
            assertEquals(MailAccountTest.ALICE, bobs[0].getFrom()[0].toString());
            LoginTest.waitFor(() -> Integer.valueOf(3).equals(gateway.mails.get(1).get("type")), 5000);
            assertEquals("kept in alice's sent box", 3, gateway.mails.get(1).get("type"));
        } finally {
            mail.stop();
        }
    }

    static View view(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text) && v.isShown()) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = view(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** The list row (RecyclerView item) holding this view. */
    static View row(View v) {
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) v = (View) v.getParent();
        return v;
    }

    private static WebView findWebView(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }

    /** Clicks the entry with this text in the dialog on top (XPopup's lists and confirmations). */
    static void clickInDialog(String text) {
        View[] item = new View[1];
        LoginTest.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && (item[0] = view(d.getWindow().getDecorView(), text)) != null;
        }, 5000);
        assertNotNull("dialog entry " + text, item[0]);
        item[0].performClick();
    }
}
