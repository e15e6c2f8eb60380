/*
 * A Robolectric test drives the group chat screen while the test's app and XMPP servers run, with
 * bob as a second Smack connection joined to the same room. Bob's listener collects every room
 * message in a queue, so each step polls that queue to see what reached him. The mention and quote
 * are checked in the xh-data payload of the message he receives. The deletion is checked in three
 * places: the screen's adapter, her local history and the server's record of deleted ids.
 */
package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.jid.parts.Resourcepart;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import standin.Api;
import standin.AppServer;
import standin.ImChatPart;
import standin.ImGroupsContactsPart;
import standin.XmppServer;
import zenmeto.cn.xiaohui.im.AbstractChatMsgAdapter;
import zenmeto.cn.xiaohui.im.ChatGroupActivity;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.smack.DataExtension;

/**
 * In the group chat screen alice long-presses bob's avatar to @-mention him, quotes her own message from
 * its long-press menu and sends; bob's device gets the mention and the quote. Then she deletes a message from the menu:
 * it leaves her list and the chat server is told to delete it.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageMenuTest {
    @Test
    public void aliceMentionsQuotesAndDeletes() throws Exception {
        Api api = AppServer.start().api;
        XmppServer.start(api);
        ImGroupsContactsPart server = api.part(ImGroupsContactsPart.class);
        String room = api.part(ImChatPart.class).room("project", "项目组", Api.USER1, Api.USER2);
        AppStart.loggedInWithChat(api);
        SmackConfiguration.setDefaultReplyTimeout(20000); // a loaded machine answers slowly
        XMPPTCPConnection bob = AppStart.device(api.user(Api.USER2));
        MultiUserChat muc = MultiUserChatManager.getInstanceFor(bob).getMultiUserChat(JidCreate.entityBareFrom(room));
        // Bob must be an occupant, with his IM user as nickname, before the listener below can
        // receive anything the room relays.
        muc.createOrJoin(Resourcepart.from(api.user(Api.USER2).imUser));
        BlockingQueue<Message> inbox = new LinkedBlockingQueue<>();
        muc.addMessageListener(inbox::add);

        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChatGroupActivity.class).putExtra("username", room).putExtra("conTitle", "项目组");
        ChatGroupActivity chat = Robolectric.buildActivity(ChatGroupActivity.class, open).setup().get();
        RecyclerView list = chat.findViewById(R.id.chat_msg_list);
        Message hi = muc.createMessage(); // bob writes in the app's message form (its xh-data)
        hi.setBody("资料发群里了");
        // The extension gives bob's message the display name "Bob", which is what the avatar
        // long-press later puts into her input as "@Bob ".
        hi.addExtension(new DataExtension("{\"type\":\"text\",\"data-type\":\"text\",\"data\":{},\"create_time\":"
                + System.currentTimeMillis() + "}", XmppServer.DOMAIN, api.user(Api.USER2).imUser, "", api.user(Api.USER2).imUser, 0L, "Bob", null, false));
        muc.sendMessage(hi);
        // Waits until her list shows bob's message, so its row and avatar exist for the long-press
        // below.
        MessageForwardTest.message(list, "资料发群里了");
        MessageForwardTest.send(chat, "周五交初稿");
        // Her own message also reaches bob's listener; taking it and clearing the queue means the
        // next poll gets only the mention-and-quote message.
        inbox.poll(10, TimeUnit.SECONDS);
        inbox.clear();

        User.longTap(User.row(list, "资料发群里了").findViewById(R.id.target_avatar));
        EditText input = chat.findViewById(R.id.msg_input);
        // The mention is written into the input after the long-press is handled, so the test waits
        // for the leading "@" before reading it.
        LoginTest.waitFor(() -> input.getText().toString().startsWith("@"), 5000);
        assertEquals("@Bob ", User.read(input));
        MessageForwardTest.menu(list, "周五交初稿", "引用");
        User.sees(chat, R.id.rvQuote);
        User.sees(input).append("收到"); // typed after the mention, which the input keeps
        User.tap(chat, R.id.send_btn);
        Message got = inbox.poll(10, TimeUnit.SECONDS);
        assertNotNull("bob got the message", got);
        assertEquals("@Bob 收到", got.getBody());
        // The app's fields travel as JSON text inside the xh-data extension, so its XML form is
        // searched for the at_list and quote_text entries.
        String data = got.getExtension("xh-data", "jabber:client").toXML(null).toString();
        assertTrue(data, data.contains("\"at_list\":\"" + api.user(Api.USER2).imUser + "\""));
        assertTrue(data, data.contains("\"quote_text\":\"周五交初稿\""));

        // Her quoted message's stanza id is read before deleting it; the same id is then checked
        // in the adapter, the history and the server's record.
        String quoted = IMChatDataDao.getInstance().getChatHistoriesByKeyWord(api.user(Api.USER1).imUser, room, "周五交初稿", "text", null).get(0).getStanzaId();
        MessageForwardTest.menu(list, "周五交初稿", "删除");
        LoginTest.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 3000);
        assertEquals("确定删除这条消息吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        User.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        AbstractChatMsgAdapter adapter = (AbstractChatMsgAdapter) list.getAdapter();
        // Three rows were shown (bob's message, her draft note, her reply), so two remain once the
        // deletion reaches the list.
        LoginTest.waitFor(() -> adapter.getItemCount() == 2, 5000);
        for (int i = 0; i < adapter.getItemCount(); i++) assertNotEquals("gone from her list", quoted, adapter.getItem(i).getMessageId());
        assertNull("and from her history", IMChatDataDao.getInstance().getChatHistoryByMessageId(quoted));
        LoginTest.waitFor(() -> !server.deletedMessages.isEmpty(), 10000);
        // The server keeps deleted ids under her IM user followed by "/", and this expects exactly
        // the one quoted id there.
        assertEquals(List.of(quoted), server.deletedMessages.get(api.user(Api.USER1).imUser + "/"));
        bob.disconnect();
    }
}
