package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import androidx.recyclerview.widget.RecyclerView;
import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.jivesoftware.smack.chat2.ChatManager;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import standin.Api;
import standin.AppServer;
import standin.ImChatPart;
import standin.XmppServer;
import zenmeto.cn.xiaohui.im.CoupleChatActivity;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.SIMFileContent;
import zenmeto.cn.xiaohui.im.officefile.OfficeFileActivity;
import zenmeto.cn.xiaohui.im.smack.DataExtension;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;

/**
 * An office document bob sends from the office cloud opens with a tap on its row in the chat in the
 * secure preview: the window blocks screenshots and the office agent's preview page for that chat
 * file is loaded; a file the chat server no longer holds is marked expired on its row by the office agent's check;
 * 下载 on the preview saves the file bob sent, which the office agent serves encrypted with the cipher it
 * issued for it and the app decrypts. A file whose name has no dot opens the same way. Host limit:
 * the page itself is not rendered (no real WebView).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = OfficePreviewTest.LaidOutWebView.class)
public class OfficePreviewTest {
    @Test
    public void officeFileOpensInTheSecurePreview() throws Exception {
        Api api = AppServer.start().api;
        XmppServer.start(api);
        AppStart.loggedInWithChat(api);
        XMPPTCPConnection bob = AppStart.device(api.user(Api.USER2));
        String aliceJid = api.user(Api.USER1).imUser + "@" + XmppServer.DOMAIN;
        String url = "https://chat." + Api.DOMAIN + ".example/chat/file/down/";
        api.part(ImChatPart.class).chatFiles.put(url + "plan.docx", "计划".getBytes(StandardCharsets.UTF_8)); // bob's upload, which the chat server holds (old.docx no longer)
        api.part(ImChatPart.class).chatFiles.put(url + "README", "说明".getBytes(StandardCharsets.UTF_8));
        ChatHistory[] got = new ChatHistory[1];
        for (String name : new String[] {"old.docx", "plan.docx", "README"}) {
            Message file = new Message(JidCreate.entityBareFrom(aliceJid), Message.Type.chat);
            file.setBody("[文件]");
            file.addExtension(new DataExtension("{\"type\":\"file\",\"data-type\":\"file\",\"offical\":true,\"create_time\":" + System.currentTimeMillis()
                    + ",\"data\":{\"file_name\":\"" + name + "\",\"file_size\":2048,\"file_url\":\"" + url + name + "\"}}",
                    XmppServer.DOMAIN, api.user(Api.USER2).imUser, "", api.user(Api.USER2).imUser, 0L, "Bob", null, false));
            ChatManager.getInstanceFor(bob).chatWith(JidCreate.entityBareFrom(aliceJid)).send(file);
            LoginTest.waitFor(() -> (got[0] = IMChatDataDao.getInstance().getChatHistoryByMessageId(file.getStanzaId())) != null, 10000);
            assertNotNull("bob's file message in alice's history", got[0]);
        }
        bob.disconnect();

        Intent chat = new Intent(RuntimeEnvironment.getApplication(), CoupleChatActivity.class).putExtra("username", api.user(Api.USER2).imUser + "@" + XmppServer.DOMAIN)
                .putExtra("conTitle", "Bob");
        RecyclerView rows = Robolectric.buildActivity(CoupleChatActivity.class, chat).setup().get().findViewById(R.id.chat_msg_list);
        LoggedIn.drain();
        User.tap(User.row(rows, "plan.docx").findViewById(R.id.receive_file_container)); // the file's row in the chat
        Intent open = AppStart.started(OfficeFileActivity.class);
        OfficeFileActivity screen = Robolectric.buildActivity(OfficeFileActivity.class, open).setup().get();
        assertTrue("screenshots blocked", (screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        WebView page = screen.getVideoWebView();
        LoginTest.waitFor(() -> Shadows.shadowOf(page).getLastLoadedUrl() != null, 10000);
        String shown = Shadows.shadowOf(page).getLastLoadedUrl();
        assertNotNull("preview page loaded; requests: " + api.requests, shown);
        assertTrue(shown, shown.startsWith("https://office." + Api.DOMAIN + ".example/office/agent/view?file="));
        assertEquals("chat/file/down/plan.docx", URLDecoder.decode(shown.substring(shown.indexOf("file=") + 5), StandardCharsets.UTF_8));
        // the page's view fills the screen under the file's name
        assertEquals("plan.docx", User.read(screen, R.id.fileName));
        int[] at = new int[2];
        User.sees(page).getLocationInWindow(at);
        assertTrue(at[1] >= screen.findViewById(R.id.fileName).getBottom() && page.getHeight() > page.getRootView().getHeight() / 2);
        // the chat server no longer holds old.docx: the office agent's check marks its row in the chat expired
        MessageForwardTest.shown(User.row(rows, "old.docx"), screen.getString(R.string.user_expired));
        // 下载 on the preview saves the file bob sent: the office agent's encrypted copy, decrypted with the cipher it issued
        User.tapTitled(screen.getWindow().getDecorView(), screen.getString(R.string.chat_download));
        assertEquals(screen.getString(R.string.office_file_download_finish), LoggedIn.toast(screen.getString(R.string.office_file_download_finish)));
        File[] saved = new File(screen.getExternalFilesDir(null), "files").listFiles((dir, name) -> name.matches("plan_\\d+\\.docx"));
        assertEquals(1, saved.length);
        assertArrayEquals("计划".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(saved[0].toPath()));
        // a file whose name has no dot opens the same way
        LoggedIn.drain();
        User.tap(User.row(rows, "README").findViewById(R.id.receive_file_container));
        assertEquals("README", ((SIMFileContent) AppStart.started(OfficeFileActivity.class).getSerializableExtra("fileContent")).getFileName());
    }

    /** Robolectric's WebView hands its bounds to a provider that keeps none (0x0): here it takes them as a device's does. */
    @Implements(WebView.class)
    public static class LaidOutWebView extends ShadowWebView {
        @RealObject WebView real;

        @Implementation
        protected boolean setFrame(int left, int top, int right, int bottom) {
            return reflector(Frame.class, real).setFrame(left, top, right, bottom);
        }

        @ForType(View.class)
        interface Frame {
            @Direct
            boolean setFrame(int left, int top, int right, int bottom);
        }
    }
}
