package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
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
import org.robolectric.android.controller.ActivityController;
import standin.Api;
import standin.AppServer;
import standin.ImChatPart;
import standin.XmppServer;
import zenmeto.cn.xiaohui.business.conversation.ConversationActivity;
import zenmeto.cn.xiaohui.business.conversation.ConversationService;
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation;
import zenmeto.cn.xiaohui.fragment.ChatSlideBarFragment;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.ChatGroupActivity;
import zenmeto.cn.xiaohui.im.groupchat.essence.GroupEssenceActivity;
import zenmeto.cn.xiaohui.im.groupchat.SelectMembers2NotifyActivity;
import zenmeto.cn.xiaohui.im.smack.DataExtension;
import zenmeto.cn.xiaohui.main.MainActivity;
import zenmeto.com.xhdatabaselib.entity.im.ChatType;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;

/**
 * In a group room the server lists for alice and bob, alice's message, typed and sent on the group chat
 * screen (ChatGroupActivity), reaches bob's device, and bob's answer lands in alice's history and in the group's
 * conversation under the room's name with one unread. Muted: alice has muted the group on the server, so its row in the conversation list carries the no-disturb mark and
 * a grey unread count. An @ typed in the input opens the member picker, whose back arrow closes it; picked
 * there, Bob's name lands in the input and the message bob gets names him in its at_list. What alice posts
 * while bob is offline shows, once he logs in, as the group's row in his conversation list and in its chat.
 * Bob muting all of one of his groups leaves the input of another, open in her chat, for her to write in.
 * Bob kicking carol out of his room leaves alice in it: what she writes there still reaches him.
 * A second join prompt, sent while the first is up, takes its place.
 * The chat's slide bar, recreated by the system, keeps the group's panel and hands a tap to the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupChatTest {
    @Test
    public void aliceAndBobTalkInAGroup() throws Exception {
        Api api = AppServer.start().api;
        XmppServer.start(api);
        String room = api.part(ImChatPart.class).room("project", "项目组", Api.USER1, Api.USER2);
        api.part(standin.ImGroupsContactsPart.class).room("project").muted.add(Api.USER1); // alice has muted the group
        String review = api.part(ImChatPart.class).room("review", "评审组", Api.USER2, Api.USER1); // two of bob's groups, alice a plain member
        String ops = api.part(ImChatPart.class).room("ops", "运维组", Api.USER2, Api.USER1);
        String handover = api.part(ImChatPart.class).room("handover", "交接组", Api.USER2, Api.USER1, Api.USER3);
        XMPPTCPConnection bob = AppStart.device(api.user(Api.USER2)); // his device opens 交接组's room, so he moderates it
        MultiUserChat handoverRoom = MultiUserChatManager.getInstanceFor(bob).getMultiUserChat(JidCreate.entityBareFrom(handover));
        handoverRoom.createOrJoin(Resourcepart.from(api.user(Api.USER2).imUser));
        MainActivity main = AppStart.loggedInWithChat(api);

        MultiUserChat muc = MultiUserChatManager.getInstanceFor(bob).getMultiUserChat(JidCreate.entityBareFrom(room));
        muc.createOrJoin(Resourcepart.from(api.user(Api.USER2).imUser));
        BlockingQueue<Message> inbox = new LinkedBlockingQueue<>();
        muc.addMessageListener(inbox::add);

        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChatGroupActivity.class).putExtra("username", room).putExtra("conTitle", "项目组");
        ChatGroupActivity chat = Robolectric.buildActivity(ChatGroupActivity.class, open).setup().get();
        MessageForwardTest.send(chat, "Kick-off at 10");
        LoginTest.waitFor(() -> !inbox.isEmpty(), 15000);
        Message got = inbox.poll();
        assertNotNull("bob got alice's group message", got);
        assertEquals("Kick-off at 10", got.getBody());
        assertEquals(room + "/" + api.user(Api.USER1).imUser, got.getFrom().toString());

        User.type(chat, R.id.msg_input, "@"); // an @ opens the member picker; its back arrow closes it
        Activity picker = LoggedIn.start(shadowOf(chat).getNextStartedActivityForResult().intent);
        User.tap(picker, R.id.llBack);
        assertTrue(picker.isFinishing());
        User.type(chat, R.id.msg_input, "@");
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        picker = LoggedIn.start(pick);
        assertTrue(picker instanceof SelectMembers2NotifyActivity);
        User.tap(User.row(picker.findViewById(R.id.rv_memberList), "Bob").findViewById(R.id.cb_isSelected)); // Bob's check box
        User.tap(picker, R.id.tvSubAction);
        shadowOf(chat).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        EditText input = chat.findViewById(R.id.msg_input);
        assertEquals("@Bob ", User.read(input));
        input.append("agenda?");
        User.tap(chat, R.id.send_btn);
        Message mention = inbox.poll(10, TimeUnit.SECONDS);
        assertNotNull("bob got the mention", mention);
        assertEquals("@Bob agenda?", mention.getBody());
        String data = mention.getExtension("xh-data", "jabber:client").toXML(null).toString();
        assertTrue(data, data.contains("\"at_list\":\"" + api.user(Api.USER2).imUser + "\""));
        User.tap(chat, R.id.toolbar_back); // she leaves the chat
        assertTrue(chat.isFinishing());

        // bob mutes all of 运维组; the group chat she has open, 评审组, stays hers to write in
        ChatGroupActivity opsChat = Robolectric.buildActivity(ChatGroupActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChatGroupActivity.class)
                .putExtra("username", ops).putExtra("conTitle", "运维组")).setup().get();
        LoginTest.waitFor(() -> opsChat.getString(R.string.msg_input_hint, "运维组").contentEquals(((EditText) opsChat.findViewById(R.id.msg_input)).getHint()), 10000);
        User.tap(opsChat, R.id.toolbar_back);
        ChatGroupActivity reviewChat = Robolectric.buildActivity(ChatGroupActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChatGroupActivity.class)
                .putExtra("username", review).putExtra("conTitle", "评审组")).setup().get();
        String writable = reviewChat.getString(R.string.msg_input_hint, "评审组");
        LoginTest.waitFor(() -> writable.contentEquals(((EditText) reviewChat.findViewById(R.id.msg_input)).getHint()), 10000);
        MultiUserChat opsRoom = MultiUserChatManager.getInstanceFor(bob).getMultiUserChat(JidCreate.entityBareFrom(ops));
        opsRoom.createOrJoin(Resourcepart.from(api.user(Api.USER2).imUser));
        Message mute = opsRoom.createMessage(); // the group's tip, as the chat server sends it
        mute.setBody("全员禁言");
        mute.addExtension(new DataExtension("{\"type\":\"tip\",\"data-type\":\"tip\",\"data\":{\"type\":\"all_silence\"},\"create_time\":"
                + System.currentTimeMillis() + "}", XmppServer.DOMAIN, api.user(Api.USER2).imUser, "", api.user(Api.USER2).imUser, 0L, "Bob", null, false));
        opsRoom.sendMessage(mute);
        LoginTest.waitFor(() -> IMChatDataDao.getInstance().getChatHistoryByMessageId(mute.getStanzaId()) != null, 10000);
        assertNotNull("alice got 运维组's tip", IMChatDataDao.getInstance().getChatHistoryByMessageId(mute.getStanzaId()));
        LoginTest.waitFor(() -> false, 500); // the open chat hears of it
        EditText reviewInput = User.sees(reviewChat, R.id.msg_input);
        assertEquals("评审组's input is not muted", writable, reviewInput.getHint().toString());
        User.tap(reviewChat, R.id.toolbar_back);
        Fragment[] prompt = new Fragment[2]; // a second join prompt, sent while the first is up, takes its place on her screen
        for (int i = 0; i < 2; i++) {
            Message ask = opsRoom.createMessage();
            ask.setBody("入群通知");
            ask.addExtension(new DataExtension("{\"type\":\"tip\",\"data-type\":\"tip\",\"data\":{\"type\":\"room_request\",\"route\":\"/index/home\"},\"create_time\":"
                    + System.currentTimeMillis() + "}", XmppServer.DOMAIN, api.user(Api.USER2).imUser, "", api.user(Api.USER2).imUser, 0L, "Bob", null, false));
            opsRoom.sendMessage(ask);
            int n = i;
            LoginTest.waitFor(() -> (prompt[n] = main.getSupportFragmentManager().findFragmentByTag("NewGroupMemberRequestDialog")) != null && (n == 0 || prompt[n] != prompt[0]), 10000);
        }
        assertTrue("the second prompt is up, the first gone", prompt[1] != null && prompt[1] != prompt[0] && !prompt[0].isAdded());
        User.tap(((DialogFragment) prompt[1]).getDialog().findViewById(R.id.tvDialogNegative));

        // bob kicks carol out of 交接组's room; alice, still in it, writes on and bob gets it
        ChatGroupActivity handoverChat = Robolectric.buildActivity(ChatGroupActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChatGroupActivity.class)
                .putExtra("username", handover).putExtra("conTitle", "交接组")).setup().get();
        LoginTest.waitFor(() -> handoverChat.getString(R.string.msg_input_hint, "交接组").contentEquals(((EditText) handoverChat.findViewById(R.id.msg_input)).getHint()), 10000);
        XMPPTCPConnection carol = AppStart.device(api.user(Api.USER3));
        MultiUserChatManager.getInstanceFor(carol).getMultiUserChat(JidCreate.entityBareFrom(handover)).join(Resourcepart.from(api.user(Api.USER3).imUser));
        handoverRoom.kickParticipant(Resourcepart.from(api.user(Api.USER3).imUser), "moved");
        BlockingQueue<Message> handoverInbox = new LinkedBlockingQueue<>();
        handoverRoom.addMessageListener(handoverInbox::add);
        LoginTest.waitFor(() -> false, 500); // her app hears of the kick
        MessageForwardTest.send(handoverChat, "Carol has moved");
        Message moved = handoverInbox.poll(10, TimeUnit.SECONDS);
        assertNotNull("bob got alice's message after carol's kick", moved);
        assertEquals("Carol has moved", moved.getBody());
        User.tap(handoverChat, R.id.toolbar_back);
        carol.disconnect();

        // bob answers from his device in the app's message form (its xh-data element)
        Message reply = muc.createMessage();
        reply.setBody("Room 3 is free");
        reply.addExtension(new DataExtension("{\"type\":\"text\",\"data-type\":\"text\",\"data\":{},\"create_time\":"
                + System.currentTimeMillis() + "}", XmppServer.DOMAIN, api.user(Api.USER2).imUser, "", api.user(Api.USER2).imUser, 0L, "Bob", null, false));
        muc.sendMessage(reply);
        ChatHistory[] saved = new ChatHistory[1];
        LoginTest.waitFor(() -> (saved[0] = IMChatDataDao.getInstance().getChatHistoryByMessageId(reply.getStanzaId())) != null, 10000);
        assertNotNull("alice's history has bob's group message", saved[0]);
        assertEquals("Room 3 is free", saved[0].getBody());
        assertEquals(ChatType.group, saved[0].getChatType());
        assertEquals(room, saved[0].getTarget());
        Conversation[] con = new Conversation[1];
        ConversationService.getInstance().getConversation("test", room, c -> con[0] = c, (code, message) -> { });
        LoginTest.waitFor(() -> con[0] != null, 5000);
        assertNotNull("the group's conversation", con[0]);
        assertEquals("项目组", con[0].getTitle());
        assertEquals(1, con[0].getUnReadNum());
        bob.disconnect();

        // the conversation list shows the group muted: the no-disturb mark and a grey unread count
        RecyclerView list = Robolectric.buildActivity(ConversationActivity.class).setup().get().findViewById(R.id.conversation_list);
        View[] row = new View[1];
        ConversationListTest.runFor(() -> {
            try {
                row[0] = User.row(list, "项目组");
            } catch (AssertionError notYet) {
                row[0] = null;
            }
            return row[0] != null;
        }, 10000);
        assertNotNull("the group's row", row[0]);
        User.sees(row[0].findViewById(R.id.iv_no_disturb));
        TextView unread = row[0].findViewById(R.id.message_unread);
        assertEquals("1", User.read(unread));
        assertEquals(list.getContext().getColor(R.color.color_999999), unread.getCurrentTextColor());

        // alice posts while bob is offline; when he logs in, the server's join_room tip gets him the room's history
        chat = Robolectric.buildActivity(ChatGroupActivity.class, open).setup().get();
        MessageForwardTest.send(chat, "Bring the slides");
        MessageForwardTest.send(chat, "Lunch after");
        ChatGroupActivity sent = chat; // her chat shows its room (fetched, and joined) before she leaves: an answer that came after the switch joined bob without the history
        LoginTest.waitFor(() -> sent.getString(R.string.msg_input_hint, "项目组").contentEquals(((EditText) sent.findViewById(R.id.msg_input)).getHint()), 10000);
        User.tap(chat, R.id.toolbar_back);
        AppStart.loggedInWithChat(api, Api.USER2, Api.PASSWORD2);
        Activity conversations = Robolectric.buildActivity(ConversationActivity.class).setup().get();
        User.tap(ConversationListTest.row(conversations.findViewById(R.id.conversation_list), "项目组", 45000)); // his tap on the row opens the group's chat
        Intent[] opened = new Intent[1];
        ConversationListTest.runFor(() -> (opened[0] = shadowOf(conversations).getNextStartedActivity()) != null, 10000);
        assertEquals(ChatGroupActivity.class.getName(), opened[0].getComponent().getClassName());
        RecyclerView talk = Robolectric.buildActivity(ChatGroupActivity.class, opened[0]).setup().get().findViewById(R.id.chat_msg_list);
        ConversationListTest.row(talk, "Bring the slides", 10000);
        ConversationListTest.row(talk, "Lunch after", 10000);

        // the chat's slide bar, recreated by the system from the saved state, still shows the group's panel and hands a tap to the chat
        ActivityController<ChatGroupActivity> slid = Robolectric.buildActivity(ChatGroupActivity.class, opened[0]).setup();
        slid.get().getSupportFragmentManager().beginTransaction().add(R.id.flSlideBarContainer, ChatSlideBarFragment.newInstance(true, null), "bar").commitNow();
        Bundle state = new Bundle();
        slid.saveInstanceState(state).pause().stop().destroy();
        slid = Robolectric.buildActivity(ChatGroupActivity.class, opened[0]).setup(state);
        ChatSlideBarFragment bar = (ChatSlideBarFragment) slid.get().getSupportFragmentManager().findFragmentByTag("bar");
        User.tapRow(bar.getView().findViewById(R.id.rvList), "精华看板");
        assertNotNull("the essence board opened", FriendsTest.started(slid.get(), GroupEssenceActivity.class));
    }
}
