package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.android.arouter.launcher.ARouter;
import java.net.InetAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import javax.net.ssl.HttpsURLConnection;
import org.jivesoftware.smack.chat2.ChatManager;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.Api;
import standin.AppServer;
import standin.XmppServer;
import zenmeto.cn.xiaohui.business.conversation.ConversationService;
import zenmeto.cn.xiaohui.cloudaccount.siteaccount.ShareConversationListForMultiMsgsActivity;
import zenmeto.cn.xiaohui.cloudaccount.siteaccount.ShareConversationListNewVersionActivity;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.smack.CommonMessageService;
import zenmeto.cn.xiaohui.main.MainActivity;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;

/**
 * A page shares a link through /im/send_msg; alice ticks her conversation with bob in the recent list
 * and confirms; bob's device receives the shared message (the page's data in its xh-data) over XMPP and alice's
 * history keeps it. Then two messages at once through /im/send_multi_msgs (a link without a body goes as "[链接]").
 * Not reached: /im/send_msg's RESULT_OK, which waits for the chat server's delivery echo that the XMPP stand-in does
 * not send.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    @Test
    public void aLinkSharedIntoAConversationReachesBob() throws Exception {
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
        device.setReplyTimeout(20000); // a loaded machine answers slowly
        device.connect().login();
        BlockingQueue<Message> inbox = new LinkedBlockingQueue<>();
        ChatManager chats = ChatManager.getInstanceFor(device);
        chats.addIncomingListener((from, message, chat) -> inbox.add(message));
        String aliceJid = api.user(Api.USER1).imUser + "@" + XmppServer.DOMAIN;
        chats.chatWith(JidCreate.entityBareFrom(aliceJid)).send("Hello Alice"); // gives alice a recent conversation with bob
        String bobJid = bob.imUser + "@" + XmppServer.DOMAIN; // his conversation in her cache, not just any (mail, assistant)
        LoginTest.waitFor(() -> ConversationService.getInstance().getCacheConList(true).stream().anyMatch(c -> bobJid.equals(c.getTargetAtDomain())), 20000);

        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ARouter.getInstance().build("/im/send_msg").withString("body", "季度周报").withString("data-type", "link")
                .withString("data", "{\"url\":\"https://docs.demo.example/w/1\",\"title\":\"季度周报\"}").navigation();
        Intent open = LoginTest.nextStarted(10000);
        Activity share = Robolectric.buildActivity(ShareConversationListNewVersionActivity.class, open).setup().get();
        tickFirst(share);

        Message shared = inbox.poll(10, TimeUnit.SECONDS);
        assertNotNull("bob received the shared message", shared);
        assertEquals("季度周报", shared.getBody());
        String xml = shared.toXML(null).toString(); // the page's data rides in the message's xh-data
        assertTrue(xml, xml.contains("\"data-type\":\"link\"") && xml.contains("docs.demo.example"));
        ChatHistory kept = IMChatDataDao.getInstance().getChatHistoryByMessageId(shared.getStanzaId());
        assertEquals("季度周报", kept.getBody()); // alice's own copy in the conversation
        assertEquals(shared.getTo().asBareJid().toString(), kept.getTo());

        // several messages at once (/im/send_multi_msgs): a link without a body goes out as "[链接]"
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ARouter.getInstance().build("/im/send_multi_msgs").withString("msgs", "[{\"data-type\":\"link\",\"data\":{\"url\":"
                + "\"https://docs.demo.example/w/2\"}},{\"_body\":\"请查收\",\"data-type\":\"text\"}]").navigation();
        Activity multi = Robolectric.buildActivity(ShareConversationListForMultiMsgsActivity.class, LoginTest.nextStarted(10000)).setup().get();
        tickFirst(multi);
        assertEquals(Activity.RESULT_OK, shadowOf(multi).getResultCode());
        Message first = inbox.poll(10, TimeUnit.SECONDS), second = inbox.poll(10, TimeUnit.SECONDS);
        assertEquals("[链接]", first.getBody());
        assertEquals("请查收", second.getBody());
        device.disconnect();
    }

    /** Ticks the first conversation the list drew (bob's, the only recent one) and confirms. */
    private static void tickFirst(Activity share) {
        RecyclerView list = share.findViewById(R.id.rv_memberList);
        LoginTest.waitFor(() -> list.getChildCount() > 0, 10000);
        User.tap(list.getChildAt(0));
        User.tap(share, R.id.tvSubAction);
    }
}
