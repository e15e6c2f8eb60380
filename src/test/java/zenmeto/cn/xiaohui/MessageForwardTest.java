package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.chat2.ChatManager;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.Api;
import standin.AppServer;
import standin.ImChatPart;
import standin.ImGroupsContactsPart;
import standin.XmppServer;
import zenmeto.cn.xiaohui.business.conversation.ConversationService;
import zenmeto.cn.xiaohui.cloudaccount.siteaccount.ShareConversationListActivity;
import zenmeto.cn.xiaohui.im.AbstractChatMsgAdapter;
import zenmeto.cn.xiaohui.im.ChatGroupActivity;
import zenmeto.cn.xiaohui.im.contacts.IMContactsService;

/**
 * In the group chat screen alice long-presses her message and picks "forward": the conversation picker
 * opens with it (finishing with nobody ticked is refused), she ticks her chat with bob and bob's device receives it;
 * then "multi-select" with a second message ticked and the bottom bar's forward sends both to bob (the merge-forward).
 */
@RunWith(RobolectricTestRunner.class)
public class MessageForwardTest {
    @Test
    public void aliceForwardsGroupMessagesToBob() throws Exception {
        Api api = AppServer.start().api;
        XmppServer.start(api);
        String room = api.part(ImChatPart.class).room("project", "项目组", Api.USER1, Api.USER2);
        api.part(ImGroupsContactsPart.class).befriend(Api.USER1, Api.USER2);
        AppStart.loggedInWithChat(api);
        boolean[] friends = {false}; // the friend list, as the contacts tab loads it
        IMContactsService.getInstance().loadContactsListFromNet(l -> friends[0] = true, (c, m) -> { });
        LoginTest.waitFor(() -> friends[0], 10000);
        SmackConfiguration.setDefaultReplyTimeout(20000); // a loaded machine answers slowly
        XMPPTCPConnection bob = AppStart.device(api.user(Api.USER2));
        BlockingQueue<Message> inbox = new LinkedBlockingQueue<>();
        ChatManager chats = ChatManager.getInstanceFor(bob);
        chats.addIncomingListener((from, message, chat) -> inbox.add(message));
        chats.chatWith(JidCreate.entityBareFrom(api.user(Api.USER1).imUser + "@" + XmppServer.DOMAIN)).send("Hello Alice"); // a recent chat
        LoginTest.waitFor(() -> !ConversationService.getInstance().getCacheConList(true).isEmpty(), 20000);

        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChatGroupActivity.class).putExtra("username", room).putExtra("conTitle", "项目组");
        ChatGroupActivity chat = Robolectric.buildActivity(ChatGroupActivity.class, open).setup().get();
        RecyclerView list = chat.findViewById(R.id.chat_msg_list);
        send(chat, "议程一");
        send(chat, "议程二");

        menu(list, "议程一", "转发");
        Activity share = Robolectric.buildActivity(ShareConversationListActivity.class, AppStart.next(chat, 5000)).setup().get();
        User.tap(share, R.id.tvSubAction); // nobody ticked yet
        assertEquals(share.getString(R.string.cloud_account_desktop_live_no_contact_selected), LoginTest.toastText());
        pick(share, "Bob");
        Message got = inbox.poll(10, TimeUnit.SECONDS);
        assertNotNull("bob got the forwarded message", got);
        assertEquals("议程一", got.getBody());

        menu(list, "议程一", "多选");
        User.tapRow(list, "议程二");
        User.tap(chat, R.id.multi_forward);
        share = Robolectric.buildActivity(ShareConversationListActivity.class, AppStart.next(chat, 5000)).setup().get();
        pick(share, "Bob");
        Message first = inbox.poll(10, TimeUnit.SECONDS), second = inbox.poll(10, TimeUnit.SECONDS);
        assertEquals(java.util.Set.of("议程一", "议程二"), java.util.Set.of(first.getBody(), second.getBody())); // sent one by one, they may arrive in either order
        assertTrue("the picker closes", share.isFinishing());
        assertFalse("the chat leaves multi-select", ((AbstractChatMsgAdapter) list.getAdapter()).isMultiSelectMode());
        bob.disconnect();
    }

    /** Types a text into the chat's input and taps send, as a user does; waits until the list shows it. */
    static void send(Activity chat, String text) {
        User.type(chat, R.id.msg_input, text);
        User.tap(chat, R.id.send_btn);
        User.row(chat.findViewById(R.id.chat_msg_list), text);
    }

    /** The text view showing this text in the laid-out message list (or another view). */
    static View bubble(View list, String text) {
        if (list instanceof RecyclerView) AppStart.laidOut((RecyclerView) list);
        return find(list, text);
    }

    /** The text view under root (a list row, a panel) that shows this text, once the screen shows it to the user. */
    static TextView shown(View root, String text) {
        View[] found = {null};
        LoginTest.waitFor(() -> (found[0] = find(root, text)) != null && User.inWindow(found[0]), 5000);
        assertNotNull("nothing shows " + text, found[0]);
        return User.sees((TextView) found[0]);
    }

    /** The bubble of a message in the chat list: its text view in the row the list drew, scrolled to as a user does. */
    static TextView message(RecyclerView list, String text) {
        return shown(User.row(list, text), text);
    }

    private static View find(View view, String text) {
        if (view instanceof android.widget.TextView && view.isShown() && text.contentEquals(((android.widget.TextView) view).getText())) return view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View v = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Long-presses the message's bubble and taps the menu item. */
    static void menu(RecyclerView list, String text, String item) {
        User.longTap(message(list, text));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(150)); // the menu opens 100 ms later
        AbstractChatMsgAdapter adapter = (AbstractChatMsgAdapter) list.getAdapter();
        LoginTest.waitFor(() -> adapter.longClickPopHelper != null && adapter.longClickPopHelper.getPopupWindow().isShowing(), 3000);
        User.tapRow(adapter.longClickPopHelper.getPopupWindow().getContentView().findViewById(R.id.rvClickFunction), item);
    }

    /** Ticks a recent conversation by its title and confirms. */
    static void pick(Activity share, String title) {
        RecyclerView list = share.findViewById(R.id.rv_memberList);
        User.tapRow(list, title);
        User.tap(share, R.id.tvSubAction);
    }
}
