/*
 * Runs alice's one-to-one chat end to end against the local app and XMPP servers, with a plain
 * Smack connection playing bob's device. Every step runs in order inside one test method and
 * shares the same state: bob's `inbox`, his `ChatManager`, alice's open `CoupleChatActivity` and
 * its message list. Incoming messages are checked in `IMChatDataDao` by stanza id, and the list is
 * read back through its adapter with the `texts` and `message` helpers. The picture picker's
 * answer is handed back through Robolectric's activity-result shadow. The contact page and the
 * conversation list are built from the intents the app starts.
 */
package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.net.InetAddress;
import java.net.URL;
import java.util.Date;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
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
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import com.lanvalor.xhcommonlib.widget.dialog.CommonConfirmDialog;
import standin.Api;
import standin.AppServer;
import standin.ImGroupsContactsPart;
import standin.XmppServer;
import zenmeto.cn.xiaohui.im.enterprisecontact.EnterpriseContactDetailActivity;
import zenmeto.cn.xiaohui.im.AbstractChatMsgAdapter;
import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.im.CoupleChatActivity;
import zenmeto.cn.xiaohui.im.IMTextContent;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.smack.CommonMessageService;
import zenmeto.cn.xiaohui.im.smack.DataExtension;
import zenmeto.cn.xiaohui.business.conversation.ConversationActivity;
import zenmeto.cn.xiaohui.main.MainActivity;
import zenmeto.cn.xiaohui.matisse.internal.entity.Item;
import zenmeto.cn.xiaohui.matisse.ui.MatisseActivity;
import zenmeto.cn.xiaohui.utils.TimeFormatUtil;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;
import zenmeto.com.xhdatabaselib.entity.im.IMMessageStatus;

/**
 * Alice keeps an XMPP session after login and exchanges a 1:1 message with bob through the
 * server: her chat with him (CoupleChatActivity) shows his message with its time, her answer typed and sent there
 * reaches his device and the chat server's receipt marks it sent; "+" opens the function panel under the input bar, where
 * the company's 图片 kit sends bob the picture picked (the host has no media store: the test hands back the picker's
 * answer); the title's menu opens bob's page from its last entry. A chatlet's tip with no text is dropped. A code
 * digger notice is kept under its own message type.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    @Test
    public void aliceAndBobExchangeAMessage() throws Exception {
        // The server's `api` records every request it receives. Failed assertions print those
        // records, and the XMPP server is started on the same `api` so both servers know the same
        // users.
        Api api = AppServer.start().api;
        XmppServer.start(api);
        // The friendship is set up before login, so the server already holds it when alice's app
        // first asks.
        api.part(ImGroupsContactsPart.class).befriend(Api.USER1, Api.USER2);
        // `submitLogin` waits up to 60000 ms and gives back the intent for the main screen, or
        // null if the login never got there.
        Intent main = AppStart.submitLogin(AppStart.openLogin(), Api.USER1, Api.PASSWORD1, 60000);
        assertNotNull("requests: " + api.requests, main);
        // `setup()` runs create, start and resume, and the main screen's start is what opens
        // alice's XMPP session.
        Robolectric.buildActivity(MainActivity.class, main).setup(); // its start logs in to XMPP
        // The client is null until `CommonMessageService` creates it, so the condition checks for
        // null before asking `isAuthed()`. `waitFor` polls for at most 20000 ms.
        LoginTest.waitFor(() -> CommonMessageService.getInstance().getSmackClientOrNull() != null
                && CommonMessageService.getInstance().getSmackClientOrNull().isAuthed(), 20000);
        assertTrue("alice's XMPP session", CommonMessageService.getInstance().getSmackClientOrNull().isAuthed());

        // bob on another device: a plain XMPP client
        Api.User bob = api.user(Api.USER2);
        // Bob's connection goes to the same domain and port as the app's. Its host name is checked
        // with the platform's default HTTPS verifier.
        XMPPTCPConnection device = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain(XmppServer.DOMAIN).setHostAddress(InetAddress.getByName("xmpp." + Api.DOMAIN + ".example")).setPort(XmppServer.PORT)
                .setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier())
                .setUsernameAndPassword(bob.imUser, bob.imPwd).build());
        device.connect().login();
        // Smack calls the listener on its own thread, so a thread-safe queue hands bob's incoming
        // messages to the test. Each later `waitFor(!isEmpty)` followed by `poll()` takes exactly
        // one message.
        BlockingQueue<Message> inbox = new LinkedBlockingQueue<>();
        ChatManager chats = ChatManager.getInstanceFor(device);
        chats.addIncomingListener((from, message, chat) -> inbox.add(message));
        String aliceJid = api.user(Api.USER1).imUser + "@" + XmppServer.DOMAIN, bobJid = bob.imUser + "@" + XmppServer.DOMAIN;
        // The message is addressed to alice's bare JID as a chat message. Its stanza id is the key
        // used to find it in alice's stored history.
        Message hello = new Message(JidCreate.entityBareFrom(aliceJid), Message.Type.chat);
        hello.setBody("Hello Alice");
        chats.chatWith(JidCreate.entityBareFrom(aliceJid)).send(hello);

        // A one-element array lets the lambda hand back the row it found, because a lambda can
        // only capture effectively final locals.
        ChatHistory[] got = new ChatHistory[1];
        LoginTest.waitFor(() -> (got[0] = IMChatDataDao.getInstance().getChatHistoryByMessageId(hello.getStanzaId())) != null, 10000);
        assertNotNull("alice's chat history has bob's message", got[0]);
        assertEquals("Hello Alice", got[0].getBody());
        assertEquals(bobJid, got[0].getFrom());

        // alice opens her chat with bob: his message shows in the list; she types her answer and taps send
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CoupleChatActivity.class).putExtra("username", bobJid).putExtra("conTitle", "Bob");
        // The extras name the peer (`username` = bob's JID) and the title shown, so the chat opens
        // on bob's conversation.
        CoupleChatActivity chat = Robolectric.buildActivity(CoupleChatActivity.class, open).setup().get();
        RecyclerView list = chat.findViewById(R.id.chat_msg_list);
        View his = User.row(list, "Hello Alice");
        // The expected time text goes through the same formatter, using the message's own create
        // time. The check therefore holds whatever the clock says.
        assertEquals("his row shows its time", TimeFormatUtil.formatTimeHumanly(new Date(message(list, "Hello Alice").getCreateTime()), false),
                User.read(his.findViewById(R.id.chat_msg_time)));
        User.type(chat, R.id.msg_input, "Hi Bob");
        User.tap(chat, R.id.send_btn);
        LoginTest.waitFor(() -> !inbox.isEmpty(), 10000);
        // `poll()` gives null on an empty queue, which the next assertion reports as "bob received
        // alice's message".
        Message reply = inbox.poll();
        assertNotNull("bob received alice's message", reply);
        assertEquals("Hi Bob", reply.getBody());
        // `asBareJid()` drops the resource of alice's sending device, so only the bare JID is
        // compared.
        assertEquals(aliceJid, reply.getFrom().asBareJid().toString());
        User.row(list, "Hi Bob");
        // The row's status changes to `send_success` only after the server's receipt arrives, so
        // this waits up to 10 s for it.
        LoginTest.waitFor(() -> IMMessageStatus.send_success.equals(message(list, "Hi Bob").getStatus()), 10000);
        assertEquals("the chat server's receipt marks the message sent", IMMessageStatus.send_success, message(list, "Hi Bob").getStatus());
        // a second text a second later, then his answer: each shows once, in order
        LoginTest.sleep(1000);
        User.type(chat, R.id.msg_input, "Still there?");
        User.tap(chat, R.id.send_btn);
        LoginTest.waitFor(() -> !inbox.isEmpty(), 10000);
        assertEquals("Still there?", inbox.poll().getBody());
        chats.chatWith(JidCreate.entityBareFrom(aliceJid)).send("Yes");
        LoginTest.waitFor(() -> texts(list).contains("Yes"), 10000);
        // `texts` keeps only text rows, so this exact list shows each of the four messages exactly
        // once and in order.
        assertEquals(List.of("Hello Alice", "Hi Bob", "Still there?", "Yes"), texts(list));

        // scrolled up, bob's next message raises the new-message bar, whose tap brings it into view
        for (int i = 1; i <= 20; i++) {
            String line = "Line " + i;
            chats.chatWith(JidCreate.entityBareFrom(aliceJid)).send(line);
            LoginTest.waitFor(() -> texts(list).contains(line), 10000);
        }
        list.scrollToPosition(0);
        // Draining the main looper lays out the scroll before bob's next message arrives.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        chats.chatWith(JidCreate.entityBareFrom(aliceJid)).send("One more thing");
        LoginTest.waitFor(() -> texts(list).contains("One more thing"), 10000);
        View bar = chat.findViewById(R.id.li_newmsg_notify);
        LoginTest.waitFor(bar::isShown, 5000);
        assertTrue("the new-message bar shows", bar.isShown());
        // The bar's text is `newmsg_title3` formatted with a count of 1, for the single message
        // that arrived while scrolled up.
        assertEquals(chat.getString(R.string.newmsg_title3, 1), User.read(chat, R.id.tv_newmsg));
        User.tap(bar);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse("the bar closes", bar.isShown());
        // With N rows, the last visible position must be N-1. For example, 26 rows mean position
        // 25.
        assertEquals("bob's message is in view", list.getAdapter().getItemCount() - 1,
                ((LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition());

        // "+" opens the function panel under the input bar
        User.tap(chat, R.id.ivUserDefine);
        // The panel must be visible with its last page showing the `user_im_user_defined` entry,
        // while the input box stays visible too.
        View panel = User.sees(chat, R.id.vp_customview);
        User.sees(MessageForwardTest.shown(User.lastPage(panel), chat.getString(R.string.user_im_user_defined)));
        User.sees(chat, R.id.msg_input);

        // the panel holds the company's kits for 1:1 chats: 图片 opens the picker, and the picture picked reaches bob
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO");
        // The label found on the panel's first page belongs to a cell, and the tap goes to that
        // cell's `desktop_live` view.
        User.tap(((View) MessageForwardTest.shown(User.page(panel, 0), chat.getString(R.string.tab_name_picture)).getParent()).findViewById(R.id.desktop_live));
        // The started intent is kept because the picker's result must be delivered against that
        // same intent.
        ShadowActivity.IntentForResult picker = Shadows.shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(MatisseActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The picture is written to the app's cache dir, and its `Uri` and length go into the
        // picked `Item`.
        File pic = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic.png"); // the device's picture (the host has no media store)
        Files.write(pic.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0, 0, 13, 'I', 'H', 'D', 'R', 0, 0, 0, 40, 0, 0, 0, 30, 8, 2, 0, 0, 0, 1, 2, 3, 4});
        ArrayList<Item> picked = new ArrayList<>(List.of(new Item(1, "image/png", Uri.fromFile(pic), pic.length(), 0, "pic.png")));
        // The result carries the selection under `state_selection` and asks for the original image
        // with `extra_result_original_enable`.
        Shadows.shadowOf(chat).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("state_selection", picked)
                .putExtra("extra_result_original_enable", true));
        LoginTest.waitFor(() -> !inbox.isEmpty(), 15000);
        Message picture = inbox.poll();
        assertNotNull("bob received the picture", picture);
        // `toXML` serialises the message with its JSON extension. That JSON escapes slashes as
        // `\/`, which is why the expected MIME type is written `image\/png`.
        String xml = picture.toXML(null).toString();
        assertTrue(xml, xml.contains("\"data-type\":\"image\\/png\"") && xml.contains("\"width\":40"));
        // Group 1 takes the URL up to the next quote; its escaped slashes are turned back into `/`
        // before it is opened.
        Matcher original = Pattern.compile("\"original_url\":\"([^\"]+)\"").matcher(xml);
        assertTrue(xml, original.find());
        assertArrayEquals("the chat server serves the picture as picked", Files.readAllBytes(pic.toPath()),
                new URL(original.group(1).replace("\\/", "/")).openStream().readAllBytes());

        // the title's menu: its last entry lies in the window and opens bob's page
        User.tap(chat, R.id.conTitle);
        // Advancing the main looper's clock by 300 ms runs the menu's delayed opening.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the menu opens 200 ms later
        LoginTest.waitFor(() -> chat.getSupportFragmentManager().findFragmentByTag("CoupleChatBottomDialog") != null, 5000);
        // The dialog is looked up by the tag it was shown with, once `waitFor` has seen it added.
        DialogFragment menu = (DialogFragment) chat.getSupportFragmentManager().findFragmentByTag("CoupleChatBottomDialog");
        User.tapRow(menu.getDialog().findViewById(R.id.recyclerView), chat.getString(R.string.enterprise_contact_detail_title));
        // The entry starts bob's contact page for a result; the captured intent is used again to
        // build that page below.
        ShadowActivity.IntentForResult page = Shadows.shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(EnterpriseContactDetailActivity.class.getName(), page.intent.getComponent().getClassName());

        // there (聊天信息) 清空聊天记录, confirmed, clears the chat: the loading closes, the open chat shows no rows and
        // 消息's row for bob no longer previews the last message
        TextView preview = ConversationListTest.row(conversations(), "Bob", 15000).findViewById(R.id.conversation_content);
        // Before clearing, bob's row previews `[图片]`, because the picture was the last message in
        // the chat.
        assertEquals("[图片]", User.read(preview));
        EnterpriseContactDetailActivity info = AppStart.started(EnterpriseContactDetailActivity.class, page.intent);
        User.tap(info, R.id.rl_clearhistory);
        // The confirm dialog is waited for until its view exists, because the tap needs its
        // positive button.
        CommonConfirmDialog[] ask = new CommonConfirmDialog[1];
        LoginTest.waitFor(() -> (ask[0] = LoggedIn.fragment(info, CommonConfirmDialog.class)) != null && ask[0].getView() != null, 5000);
        User.tap(ask[0].getView().findViewById(R.id.tvDialogPositive));
        // After the confirm is tapped, the latest dialog is the loading, and this waits up to 10 s
        // for it to hide.
        LoginTest.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing(), 10000);
        // A latest dialog other than the confirm's proves that a second dialog, the loading, was
        // shown.
        assertTrue("the loading was shown", ShadowDialog.getLatestDialog() != ask[0].getDialog());
        assertFalse("the loading closes", ShadowDialog.getLatestDialog().isShowing());
        // The list belongs to the chat still open from above, and clearing empties it to zero
        // rows.
        assertEquals("the open chat shows no rows", 0, list.getAdapter().getItemCount());
        // `conversations()` builds a fresh conversation screen, so this row reflects the cleared
        // history.
        preview = ConversationListTest.row(conversations(), "Bob", 15000).findViewById(R.id.conversation_content);
        assertEquals("", preview.getText().toString());
        // a chatlet's tip with no text is dropped, one with its text is kept
        Message blank = tip(aliceJid, bob, ""), approved = tip(aliceJid, bob, "报销已审批");
        chats.chatWith(JidCreate.entityBareFrom(aliceJid)).send(blank);
        chats.chatWith(JidCreate.entityBareFrom(aliceJid)).send(approved);
        // Only the tip with text can be waited for. The blank one goes out before it on the same
        // chat, so its absence is checked once the later one is stored.
        LoginTest.waitFor(() -> IMChatDataDao.getInstance().getChatHistoryByMessageId(approved.getStanzaId()) != null, 10000);
        assertNotNull(IMChatDataDao.getInstance().getChatHistoryByMessageId(approved.getStanzaId()));
        assertNull("the tip with no text is not kept", IMChatDataDao.getInstance().getChatHistoryByMessageId(blank.getStanzaId()));
        // a code digger notice is kept under its own message type
        Message dig = new Message(JidCreate.entityBareFrom(aliceJid), Message.Type.chat);
        dig.setBody("代码已合并");
        // The extension's `type` and `data-type` are both `code_digger`, with `create_time` set to
        // now. The assertion below expects that type as the stored message type.
        dig.addExtension(new DataExtension("{\"type\":\"code_digger\",\"data-type\":\"code_digger\",\"create_time\":" + System.currentTimeMillis()
                + ",\"data\":{\"description\":\"代码已合并\"}}", XmppServer.DOMAIN, bob.imUser, "", bob.imUser, 0L, bob.nick, null, false));
        chats.chatWith(JidCreate.entityBareFrom(aliceJid)).send(dig);
        LoginTest.waitFor(() -> IMChatDataDao.getInstance().getChatHistoryByMessageId(dig.getStanzaId()) != null, 10000);
        assertEquals("code_digger", IMChatDataDao.getInstance().getChatHistoryByMessageId(dig.getStanzaId()).getChatMsgType());
        // Bob's device is closed at the end; the app's own session is left as it is.
        device.disconnect();
    }

    /**
     * Each call builds and sets up a new conversation screen and returns its list, so every read
     * sees the current state.
     */
    private static RecyclerView conversations() {
        return Robolectric.buildActivity(ConversationActivity.class).setup().get().findViewById(R.id.conversation_list);
    }

    /** A chatlet's tip from bob, as a chatlet/third-party message (data type chatlet-tip). */
    private static Message tip(String aliceJid, Api.User bob, String text) throws Exception {
        // The tip's body and its inner `tip` field both carry `text`. The outer data type is
        // `chatlet/third-party` and the inner type is `chatlet-tip`.
        Message tip = new Message(JidCreate.entityBareFrom(aliceJid), Message.Type.chat);
        tip.setBody(text);
        tip.addExtension(new DataExtension("{\"type\":\"chatlet/third-party\",\"data-type\":\"chatlet/third-party\",\"create_time\":" + System.currentTimeMillis()
                + ",\"chatlet-data\":{\"chatlet-id\":\"leave\",\"chatlet-name\":\"请假\"},\"data\":{\"type\":\"chatlet-tip\",\"tip\":\"" + text + "\"}}",
                XmppServer.DOMAIN, bob.imUser, "", bob.imUser, 0L, bob.nick, null, false));
        return tip;
    }

    /**
     * Walks the adapter top to bottom, skipping null items and rows whose content is not
     * `IMTextContent`. The picture row, for example, is left out.
     */
    private static List<String> texts(RecyclerView list) {
        AbstractChatMsgAdapter adapter = (AbstractChatMsgAdapter) list.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            AbstractIMMessage m = adapter.getItem(i);
            if (m != null && m.getContent() instanceof IMTextContent) texts.add(((IMTextContent) m.getContent()).getText());
        }
        return texts;
    }

    /**
     * Searches from the newest row back, so the latest row with that text wins. It throws
     * `AssertionError` when none matches, which fails the test.
     */
    private static AbstractIMMessage message(RecyclerView list, String text) {
        AbstractChatMsgAdapter adapter = (AbstractChatMsgAdapter) list.getAdapter();
        for (int i = adapter.getItemCount() - 1; i >= 0; i--) {
            AbstractIMMessage m = adapter.getItem(i);
            if (m != null && m.getContent() instanceof IMTextContent && text.equals(((IMTextContent) m.getContent()).getText())) return m;
        }
        throw new AssertionError("no message " + text);
    }
}
