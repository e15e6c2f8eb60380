/*
 * Tests alice reading and sending mail against the gateway and the GreenMail servers that
 * MailAccountTest.mailServers starts. The test seeds the gateway with her account and 31 contacts
 * and sends two mails from bob over SMTP. It then opens the list, reads the mail that has an
 * attachment, pages between the two mails, enqueues the attachment's download, replies, and writes
 * a new mail to a contact picked from the address book. Each outcome is checked where it lands:
 * the gateway's stored mail maps, Robolectric's shadow DownloadManager, and the messages GreenMail
 * receives for bob. The static helpers walk the view tree depth first to find views by text or by
 * type, and MailBulkTest reuses view.
 */
package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.widget.TextView;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import androidx.recyclerview.widget.RecyclerView;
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
import zenmeto.cn.powerbabe.mail.ui.activity.ReplyMailActivity;
import zenmeto.cn.powerbabe.mail.ui.activity.SendMailActivity;
import zenmeto.cn.powerbabe.mail.ui.activity.WriteMailActivity;

/**
 * Alice opens bob's mail from her list; it is shown, marked read at the gateway, and its attachment's
 * download is handed to the DownloadManager with the gateway's address (the host does not run downloads). Her reply
 * from the mail's reply menu and a mail she writes to bob from the list's menu go out over SMTP and
 * reach bob's mailbox.
 */
@RunWith(RobolectricTestRunner.class)
public class MailReadSendTest {
    @Test
    public void readMailWithAttachmentThenWriteToBob() throws Exception {
        Api api = AppServer.start().api;
        MailPart gateway = api.part(MailPart.class);
        GreenMail mail = MailAccountTest.mailServers(api);
        try {
            // the account alice added before
            assertEquals(100, gateway.answer("/mail/v2/add", Map.of("imUserName", Api.USER1, "mailAccount", MailAccountTest.ALICE,
                    "mailPassword", MailAccountTest.MAIL_PW, "defaultMailAccount", "true")).get("code"));
            // This is the gateway's id for the account. Each contact carries it as confId, and the
            // list screen receives it as mailId.
            String confId = (String) gateway.accounts.get(0).get("id");
            // Indices 1 to 30 give 30 colleagues, and bob is added after them, so the book holds
            // 31 entries, the count awaited when it opens.
            for (int i = 1; i <= 30; i++) // her address book: bob among 30 colleagues, more than the window shows
                gateway.contacts.add(Map.of("id", "c" + i, "confId", confId, "name", "同事" + i, "account", "staff" + i + "@" + Api.DOMAIN + ".example"));
            gateway.contacts.add(Map.of("id", "c0", "confId", confId, "name", "Bob", "account", MailAccountTest.BOB));
            // The attachment's name, contract.pdf, is what the test later uses as the row to tap
            // and as the last part of the download URL.
            GreenMailUtil.sendAttachmentEmail(MailAccountTest.ALICE, MailAccountTest.BOB, "合同", "请查收合同",
                    "%PDF-1.4".getBytes(StandardCharsets.US_ASCII), "application/pdf", "contract.pdf", "contract", mail.getSmtp().getServerSetup());
            // 会议 is sent second, so it is the newer mail that previous moves to from 合同.
            GreenMailUtil.sendTextEmail(MailAccountTest.ALICE, MailAccountTest.BOB, "会议", "明天开会", mail.getSmtp().getServerSetup());

            Intent open = new Intent(RuntimeEnvironment.getApplication(), MailListActivity.class)
                    .putExtra("mailId", confId).putExtra("mailAccount", MailAccountTest.ALICE);
            Activity list = Robolectric.buildActivity(MailListActivity.class, open).setup().get();
            Activity reading = User.open(User.row(MailAccountTest.inbox(list), "合同"));
            assertEquals(LookMailActivity.class, reading.getClass());
            // The gateway's first stored mail is treated as 合同, the first one sent. Its id is used
            // in the download URL, and its typeNew turns false once it is read.
            Map<String, Object> stored = gateway.mails.get(0);
            LoginTest.waitFor(() -> Boolean.FALSE.equals(stored.get("typeNew")), 20000);
            assertEquals("opening marks it read at the gateway", false, stored.get("typeNew"));
            assertEquals("合同", User.read(reading, R.id.look_tv_title));
            assertTrue(User.read(reading, R.id.look_tv_user).contains(MailAccountTest.BOB));
            WebView body = findWebView(reading.getWindow().getDecorView());
            // The body is loaded into a WebView, so its text is checked through the shadow's last
            // loadDataWithBaseURL data rather than through a TextView.
            assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("请查收合同"));
            // previous shows the newer mail, which has no attachment; next brings 合同 back with its attachment mark
            TextView title = reading.findViewById(R.id.look_tv_title);
            User.tap(reading, R.id.toolbar_top);
            // The wait reads the title view captured before the tap, so it passes only when the
            // screen rewrites that same view.
            LoginTest.waitFor(() -> "会议".contentEquals(title.getText()), 15000);
            // The attachment mark clFjIcon must be hidden for 会议 and shown again for 合同.
            assertFalse(reading.findViewById(R.id.clFjIcon).isShown());
            User.tap(reading, R.id.toolbar_bon);
            LoginTest.waitFor(() -> "合同".contentEquals(title.getText()), 15000);
            User.sees(reading, R.id.clFjIcon);

            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions( // alice allowed storage before
                    android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Tapping the attachment row leads to a choice dialog and then a confirmation.
            // clickInDialog waits for each one to be on top before tapping.
            User.tapRow(reading.findViewById(R.id.lookmail_rv_mailbuttom), "contract.pdf");
            clickInDialog("保存文件");
            clickInDialog("确定下载");
            DownloadManager downloads = (DownloadManager) reading.getSystemService(Context.DOWNLOAD_SERVICE);
            LoginTest.waitFor(() -> shadowOf(downloads).getRequestCount() > 0, 5000);
            // Index 0 is the first request enqueued. Its URI must be the gateway's attachment
            // address, built from the stored mail's id and the file name.
            DownloadManager.Request request = shadowOf(downloads).getRequest(0); // the first id it gives
            assertNotNull("the attachment's download was enqueued", request);
            assertEquals("https://mail." + Api.DOMAIN + ".example/mail/attachment/" + stored.get("id") + "/contract.pdf",
                    shadowOf(request).getUri().toString());

            // the reply: the bottom bar's reply > "reply" opens it addressed to bob, with the subject
            User.tap(reading, R.id.look_iv_reply);
            // The reply menu is a popup window, so its items are read from the application's
            // latest popup rather than from the activity's views.
            View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            LoggedIn.drain();
            User.tap(menu.findViewById(R.id.item_reply_tv_reply));
            Activity replying = LoggedIn.next(reading);
            assertEquals(ReplyMailActivity.class, replying.getClass());
            // The reply screen prefills the subject with the prefix 回复： and the sender field with
            // alice's address.
            assertEquals("回复：合同", User.read(replying, R.id.rmail_et_obj));
            assertEquals(MailAccountTest.ALICE, User.read(replying, R.id.rmail_et_sendname));
            User.type(replying, R.id.rmail_et_content, "合同已收到");
            LoggedIn.drain();
            User.tap(replying, R.id.toolbar_settingimg); // send
            LoggedIn.next(replying); // the sending screen
            // The wait allows up to 15 s and ends when bob's mailbox holds exactly one message,
            // the reply.
            LoginTest.waitFor(() -> mail.getReceivedMessagesForDomain(MailAccountTest.BOB).length == 1, 15000);
            MimeMessage[] bobs = mail.getReceivedMessagesForDomain(MailAccountTest.BOB);
            assertEquals(1, bobs.length);
            assertEquals("回复：合同", bobs[0].getSubject());
            // The raw body is decoded as UTF-8 and only checked to contain the reply text, not
            // compared for equality.
            assertTrue(new String(bobs[0].getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("合同已收到"));
            assertEquals(MailAccountTest.ALICE, bobs[0].getFrom()[0].toString());

            // Compose from the list's "write" entry and send
            User.tap(list, R.id.toolbar_settingimg);
            RecyclerView functions = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rvFunctionList);
            LoggedIn.drain();
            User.tapRow(functions, list.getString(R.string.email_create));
            Activity writing = LoggedIn.next(list);
            assertEquals(WriteMailActivity.class, writing.getClass());
            // 收件人 from her address book: the empty search spans its row with 搜索; "bob" narrows the list to him
            Activity book = User.open(writing, R.id.wmail_iv_addc);
            RecyclerView people = book.findViewById(R.id.recyclerView);
            // 31 items means the 30 colleagues plus bob.
            LoginTest.waitFor(() -> people.getAdapter() != null && people.getAdapter().getItemCount() == 31, 10000);
            assertEquals("联系人", User.read(book, R.id.tvTitle)); // the title bar on top, the letter bar as high as the list beside it
            assertEquals(people.getHeight(), User.sees(book, R.id.sideBar).getHeight());
            TextView search = User.sees(book, R.id.search);
            assertTrue(search.getText().length() == 0 && "搜索".contentEquals(search.getHint()) && search.getWidth() == ((View) search.getParent()).getWidth());
            User.type(search, "bob");
            // Typing bob must narrow the 31 rows to a single shown row.
            assertEquals(1, User.rowsShown(people));
            User.tapRow(people, MailAccountTest.BOB);
            // The book was started for a result, and Robolectric does not deliver results between
            // activities on its own. So the book's result code and intent are handed back to the
            // writing screen by hand, matched to the recorded start.
            shadowOf(writing).receiveResult(shadowOf(writing).getNextStartedActivityForResult().intent, shadowOf(book).getResultCode(), shadowOf(book).getResultIntent());
            assertTrue(User.read(writing, R.id.searchView).contains(MailAccountTest.BOB));
            User.type(writing, R.id.wmail_et_obj, "合同补充");
            User.type(writing, R.id.wmail_et_content, "已签字");
            LoggedIn.drain();
            User.tap(writing, R.id.tvSendMail);
            // Starting SendMailActivity only records its intent, so the screen is built here from
            // the captured intent for the send to go ahead.
            Intent sending = MailAccountTest.nextStarted();
            assertEquals(SendMailActivity.class.getName(), sending.getComponent().getClassName());
            Robolectric.buildActivity(SendMailActivity.class, sending).setup();
            LoginTest.waitFor(() -> mail.getReceivedMessagesForDomain(MailAccountTest.BOB).length == 2, 15000);
            bobs = mail.getReceivedMessagesForDomain(MailAccountTest.BOB);
            assertEquals(2, bobs.length);
            // bobs[1] is the new mail, since the reply was received first.
            assertEquals("合同补充", bobs[1].getSubject());
            assertTrue(new String(bobs[1].getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("已签字"));
            // Sent mails are stored with type 3, named alice's sent box in the assertion's
            // message. Both the reply and the new mail must be there.
            LoginTest.waitFor(() -> gateway.mails.stream().filter(m -> Integer.valueOf(3).equals(m.get("type"))).count() == 2, 5000);
            assertEquals("both kept in alice's sent box", 2, gateway.mails.stream().filter(m -> Integer.valueOf(3).equals(m.get("type"))).count());
        } finally {
            // Stopping GreenMail frees its fixed ports even when an assertion fails.
            mail.stop();
        }
    }

    /**
     * Returns the first shown TextView, in depth-first order, whose text contains the given
     * string, or null. clickInDialog uses it on dialogs, and MailBulkTest uses it on its move
     * dialog.
     */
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

    /**
     * Returns the first WebView found depth first under v, or null if there is none.
     */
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
        // Polls for up to 5 s until the latest dialog is showing and holds a shown entry with the
        // text. The entry is kept in a one-slot array because the lambda cannot assign a local
        // variable.
        LoginTest.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && (item[0] = view(d.getWindow().getDecorView(), text)) != null;
        }, 5000);
        // If no entry is found, the test fails here with the entry's text in the message, instead
        // of failing later on a null tap.
        assertNotNull("dialog entry " + text, item[0]);
        User.tap(item[0]);
    }
}
