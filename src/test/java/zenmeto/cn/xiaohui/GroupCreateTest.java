package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.jid.parts.Resourcepart;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.Api;
import standin.AppServer;
import standin.ImGroupsContactsPart;
import standin.XmppServer;
import zenmeto.cn.xiaohui.im.ChatGroupActivity;
import zenmeto.cn.xiaohui.im.enterprisecontact.view.activity.SelectContactActivity;

/**
 * Alice creates a group from "/im/create_group": a blank name is refused, then she names it, ticks the
 * 市场部 department in the picker and completes; the server holds the room with her as owner and bob and carol as
 * members, and the group chat opens; her message there reaches bob's and carol's devices. The member cap
 * stays the licence's: the licence server refuses, as it always does.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupCreateTest {
    @Test
    public void aliceCreatesAGroupWithADepartment() throws Exception {
        Api api = AppServer.start().api;
        XmppServer.start(api);
        AppStart.loggedInWithChat(api);

        Activity create = FriendsTest.open(FriendsTest.route("/im/create_group")).get();
        User.tap(create, R.id.tvSubAction);
        assertEquals(create.getString(R.string.createtopic_notnull), LoginTest.toastText());
        User.type(create, R.id.etGroupNameInput, "项目组");
        LoginTest.sleep(1100); // one click per second
        User.tap(create, R.id.tvSubAction);
        Intent[] next = new Intent[1];
        LoginTest.waitFor(() -> (next[0] = FriendsTest.started(create, SelectContactActivity.class)) != null, 10000);
        Activity picker = FriendsTest.open(next[0]).get();

        RecyclerView tree = picker.findViewById(R.id.rvEnterprise);
        LoginTest.waitFor(() -> tree.getAdapter() != null && tree.getAdapter().getItemCount() >= 2, 10000);
        User.tap(User.row(tree, "市场部").findViewById(R.id.cbCheck));
        assertEquals(picker.getString(R.string.comselectmember_selected, 2), User.read(picker, R.id.tvTitle));
        User.tap(picker, R.id.tvSubAction);

        LoginTest.waitFor(() -> (next[0] = FriendsTest.started(picker, ChatGroupActivity.class)) != null, 10000);
        assertNotNull("the group chat opens", next[0]);
        List<ImGroupsContactsPart.Room> rooms = api.part(ImGroupsContactsPart.class).rooms;
        ImGroupsContactsPart.Room room = rooms.get(rooms.size() - 1); // the group she made
        assertEquals("项目组", room.naturalName);
        assertEquals(Api.USER1, room.owners.get(0).name);
        List<String> members = new ArrayList<>();
        for (Api.User u : room.members) members.add(u.name);
        assertEquals(List.of(Api.USER1, Api.USER2, Api.USER3), members);
        assertEquals(room.name + "@" + XmppServer.MUC + "." + XmppServer.DOMAIN, next[0].getStringExtra("username"));
        assertEquals("项目组", next[0].getStringExtra("conTitle"));
        assertEquals(picker.getString(R.string.create_succseful), LoginTest.toastText());
        FriendsTest.last(api, "/business/enterprise/license/getbyuser"); // asked, and refused

        // the group chat opens on the new room, and what alice sends there reaches bob's and carol's devices
        List<BlockingQueue<Message>> inboxes = new ArrayList<>();
        for (String name : List.of(Api.USER2, Api.USER3)) {
            MultiUserChat muc = MultiUserChatManager.getInstanceFor(AppStart.device(api.user(name))).getMultiUserChat(JidCreate.entityBareFrom(next[0].getStringExtra("username")));
            BlockingQueue<Message> inbox = new LinkedBlockingQueue<>();
            muc.addMessageListener(inbox::add);
            muc.createOrJoin(Resourcepart.from(api.user(name).imUser));
            inboxes.add(inbox);
        }
        Activity chat = FriendsTest.open(next[0]).get();
        User.type(chat, R.id.msg_input, "大家好");
        User.tap(chat, R.id.send_btn);
        for (BlockingQueue<Message> inbox : inboxes) {
            Message got; // after the room's own tip of its creation
            do got = inbox.poll(10, TimeUnit.SECONDS); while (got != null && !"大家好".equals(got.getBody()));
            assertNotNull("the message reaches the members", got);
        }
    }
}
