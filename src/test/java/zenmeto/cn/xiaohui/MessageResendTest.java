package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.chat2.ChatManager;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.Api;
import standin.AppServer;
import standin.ImGroupsContactsPart;
import standin.XmppServer;
import zenmeto.cn.xiaohui.im.AbstractChatMsgAdapter;
import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.im.CoupleChatActivity;
import zenmeto.cn.xiaohui.im.IMTextContent;
import zenmeto.cn.xiaohui.im.contacts.IMContactsService;
import zenmeto.cn.xiaohui.im.smack.CommonMessageService;
import zenmeto.cn.xiaohui.im.smack.SmackClient;
import zenmeto.com.xhdatabaselib.entity.im.IMMessageStatus;

/**
 * Resend of a failed message. In alice's chat with bob the stand-in drops her stream with her message (it
 * is lost) and refuses her logins; the app's ack timeout holds the young message to resend once she is back, then the
 * app's clock passes the 30 s resend window (the window is measured on the app's server-synced clock, which follows the
 * main looper's clock); once she is back, the app finds the message still sending beyond its window and marks it failed,
 * and doesn't resend it; the menu's "resend" sends it again and bob's device gets it. (Cross-server
 * forward is not tested: its entry, AcrossFileShareConversationListActivity.startFromAcrossFile, has no caller.)
 */
@RunWith(RobolectricTestRunner.class)
public class MessageResendTest {
    @Test
    public void aFailedMessageIsResentFromTheMenu() throws Exception {
        Api api = AppServer.start().api;
        XmppServer.start(api);
        api.part(ImGroupsContactsPart.class).befriend(Api.USER1, Api.USER2);
        AppStart.loggedInWithChat(api);
        boolean[] friends = {false}; // the friend list, as the contacts tab loads it: the chat's input opens for a friend
        IMContactsService.getInstance().loadContactsListFromNet(l -> friends[0] = true, (c, m) -> { });
        LoginTest.waitFor(() -> friends[0], 10000);
        SmackConfiguration.setDefaultReplyTimeout(20000); // a loaded machine answers slowly
        XMPPTCPConnection bob = AppStart.device(api.user(Api.USER2));
        BlockingQueue<Message> inbox = new LinkedBlockingQueue<>();
        ChatManager.getInstanceFor(bob).addIncomingListener((from, message, chat) -> inbox.add(message));

        Intent open = new Intent(RuntimeEnvironment.getApplication(), CoupleChatActivity.class)
                .putExtra("username", api.user(Api.USER2).imUser + "@" + XmppServer.DOMAIN).putExtra("conTitle", "Bob");
        CoupleChatActivity chat = Robolectric.buildActivity(CoupleChatActivity.class, open).setup().get();
        RecyclerView list = chat.findViewById(R.id.chat_msg_list);
        String alice = api.user(Api.USER1).imUser;
        XmppServer.cut.add(alice);
        User.type(chat, R.id.msg_input, "在吗");
        User.tap(chat, R.id.send_btn);
        SmackClient client = CommonMessageService.getInstance().getSmackClientOrNull();
        // her stream drops at the message; 3 s on, the app's ack timeout takes it up, still young, to resend once she is
        // back. The main looper, whose clock is the app's, is not run meanwhile: the sending bubble's frames move that clock
        Map<String, ?> unacked = client.getStanzaIdAcknowledgedListeners();
        for (long end = System.currentTimeMillis() + 10000; (client.isAuthed() || !unacked.isEmpty()) && System.currentTimeMillis() < end; ) {
            LoginTest.sleep(50);
        }
        User.row(list, "在吗");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31)); // the resend window passes
        XmppServer.cut.remove(alice);
        LoginTest.waitFor(() -> IMMessageStatus.send_fail.equals(message(list, "在吗").getStatus()), 20000);
        assertEquals("marked failed", IMMessageStatus.send_fail, message(list, "在吗").getStatus());
        assertNull("bob got nothing", inbox.poll());

        MessageForwardTest.menu(list, "在吗", "重新发送");
        Message got = inbox.poll(10, TimeUnit.SECONDS);
        assertNotNull("bob got the resent message", got);
        assertEquals("在吗", got.getBody());
        LoginTest.waitFor(() -> IMMessageStatus.send_success.equals(message(list, "在吗").getStatus()), 10000);
        assertEquals(IMMessageStatus.send_success, message(list, "在吗").getStatus());
        bob.disconnect();
    }

    private static AbstractIMMessage message(RecyclerView list, String text) {
        AbstractChatMsgAdapter adapter = (AbstractChatMsgAdapter) list.getAdapter();
        for (int i = adapter.getItemCount() - 1; i >= 0; i--) {
            AbstractIMMessage m = adapter.getItem(i);
            if (m != null && m.getContent() instanceof IMTextContent && text.equals(((IMTextContent) m.getContent()).getText())) return m;
        }
        throw new AssertionError("no message " + text);
    }
}
