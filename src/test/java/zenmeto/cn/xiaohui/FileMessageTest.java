package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import java.io.File;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import javax.net.ssl.HttpsURLConnection;
import org.jivesoftware.smack.chat2.ChatManager;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.Api;
import standin.AppServer;
import standin.ImChatPart;
import standin.XmppServer;
import zenmeto.cn.xiaohui.im.CoupleChatActivity;
import zenmeto.cn.xiaohui.im.CoupleMessageService;
import zenmeto.cn.xiaohui.im.CoupleOrGroupFileListActivity;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.enterprisecontact.EnterpriseContactDetailActivity;
import zenmeto.cn.xiaohui.im.smack.CommonMessageService;
import zenmeto.cn.xiaohui.main.MainActivity;

/**
 * Alice sends bob a file, an image and a personal card through the 1:1 chat's message service (what the
 * chat screen's pickers call). The files go up to the chat server's chat/file/deal, which keeps them; bob's plain XMPP
 * client receives each message with the stored file's data (url, name, size; the image's width and height) in its
 * xh-data, and alice's history keeps the same extras; alice's chat shows the card, which opens Carol's page;
 * bob's chat file list shows the file's row, and its search finds the file by a name typed in capitals, also
 * after the enter key. The pickers' own screens are not driven here.
 */
@RunWith(RobolectricTestRunner.class)
public class FileMessageTest {
    @Test
    public void aFileAnImageAndACardReachBob() throws Exception {
        Api api = AppServer.start().api;
        XmppServer.start(api);
        Intent main = AppStart.submitLogin(AppStart.openLogin(), Api.USER1, Api.PASSWORD1, 60000);
        Robolectric.buildActivity(MainActivity.class, main).setup(); // its start logs in to XMPP
        LoginTest.waitFor(() -> CommonMessageService.getInstance().getSmackClientOrNull() != null
                && CommonMessageService.getInstance().getSmackClientOrNull().isAuthed(), 20000);
        Api.User bob = api.user(Api.USER2);
        XMPPTCPConnection device = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain(XmppServer.DOMAIN).setHostAddress(InetAddress.getByName("xmpp." + Api.DOMAIN + ".example")).setPort(XmppServer.PORT)
                .setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier())
                .setUsernameAndPassword(bob.imUser, bob.imPwd).build());
        device.setReplyTimeout(20000);
        device.connect().login();
        BlockingQueue<Message> inbox = new LinkedBlockingQueue<>();
        ChatManager.getInstanceFor(device).addIncomingListener((from, message, chat) -> inbox.add(message));
        CoupleMessageService chat = new CoupleMessageService(bob.imUser + "@" + XmppServer.DOMAIN);
        ImChatPart server = api.part(ImChatPart.class);
        File dir = RuntimeEnvironment.getApplication().getCacheDir();

        File report = new File(dir, "report.txt");
        Files.write(report.toPath(), "Q3 sales: 42".getBytes(StandardCharsets.UTF_8));
        chat.sendFileMessage(report, (code, message) -> { });
        String xml = received(inbox);
        String url = server.chatFiles.keySet().iterator().next();
        assertArrayEquals("the chat server keeps the file", Files.readAllBytes(report.toPath()), server.chatFiles.get(url));
        assertTrue(xml, xml.contains("\"file_url\":\"" + url.replace("/", "\\/") + "\"") && xml.contains("\"file_name\":\"report.txt\"")
                && xml.contains("\"file_size\":12") && xml.contains("\"data-type\":\"file\\/txt\""));

        File pic = new File(dir, "pic.png"); // a PNG header of 40 x 30 pixels
        Files.write(pic.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0, 0, 13, 'I', 'H', 'D', 'R', 0, 0, 0, 40, 0, 0, 0, 30, 8, 2, 0, 0, 0, 1, 2, 3, 4});
        chat.sendImageMessage(pic, new HashMap<>(), false, null, (code, message) -> { });
        xml = received(inbox);
        assertEquals(2, server.chatFiles.size());
        assertTrue(xml, xml.contains("\"data-type\":\"image\\/png\"") && xml.contains("\"file_name\":\"pic.png\"")
                && xml.contains("\"width\":40") && xml.contains("\"height\":30") && xml.contains("\\/chat\\/file\\/2\\/pic.png"));

        chat.sendPersonalCardMsgInSuper(String.valueOf(Api.SERVER_ID), api.user(Api.USER3).imUser, "card-3", "Carol",
                Api.COMPANY, "", -1, (code, message) -> { });
        xml = received(inbox);
        assertTrue(xml, xml.contains("[个人名片]") && xml.contains("card-3") && xml.contains("Carol"));
        // alice's chat with bob shows the card, its name and company apart; a tap on its name opens Carol's page
        Intent toBob = new Intent(RuntimeEnvironment.getApplication(), CoupleChatActivity.class).putExtra("username", bob.imUser + "@" + XmppServer.DOMAIN);
        View card = User.row(Robolectric.buildActivity(CoupleChatActivity.class, toBob).setup().get().findViewById(R.id.chat_msg_list), "姓名:Carol");
        Rect name = new Rect(), company = new Rect();
        User.sees(card, R.id.tv_send_card_name).getGlobalVisibleRect(name);
        User.sees(card, R.id.tv_send_card_company_name).getGlobalVisibleRect(company);
        assertFalse(name + " " + company, Rect.intersects(name, company));
        User.tap(card.findViewById(R.id.tv_send_card_name));
        assertEquals(api.user(Api.USER3).imUser, AppStart.started(EnterpriseContactDetailActivity.class).getStringExtra(EnterpriseContactDetailActivity.ACCOUNT));

        // bob's chat file list, as his contact page's "chat files" row opens it, lists the file alice sent
        Intent files = new Intent(RuntimeEnvironment.getApplication(), CoupleOrGroupFileListActivity.class)
                .putExtra("isFromGroup", false).putExtra("target", bob.imUser + "@" + XmppServer.DOMAIN);
        CoupleOrGroupFileListActivity list = Robolectric.buildActivity(CoupleOrGroupFileListActivity.class, files).setup().get();
        User.row(list.findViewById(R.id.rl_filelist), "report.txt");
        // its search finds the file by a name typed in capitals, also after the keyboard's enter key
        Activity search = User.open(list, R.id.li_search);
        User.type(search, R.id.et_keyword, "REPORT");
        User.row(search.findViewById(R.id.rl_filelist), "report.txt");
        search.findViewById(R.id.et_keyword).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        LoginTest.waitFor(() -> false, 1000); // the enter key's search has answered
        User.row(search.findViewById(R.id.rl_filelist), "report.txt");
        device.disconnect();
    }

    /** The next message bob's device gets, as XML; alice's history holds it with its extras. */
    private static String received(BlockingQueue<Message> inbox) {
        LoginTest.waitFor(() -> !inbox.isEmpty(), 15000); // runs the main looper, where the upload's answer lands
        Message m = inbox.poll();
        assertNotNull("bob received alice's message", m);
        String extend = IMChatDataDao.getInstance().getChatHistoryByMessageId(m.getStanzaId()).getExtendData();
        assertNotNull("alice's history keeps it", extend);
        return m.toXML(null).toString();
    }
}
