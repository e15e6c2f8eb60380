package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import androidx.recyclerview.widget.RecyclerView;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.junit.Test;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.jid.parts.Resourcepart;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import standin.Api;
import standin.AppServer;
import standin.ImGroupsContactsPart;
import standin.XmppServer;
import zenmeto.cn.xiaohui.business.conversation.ConversationActivity;
import zenmeto.cn.xiaohui.im.CoupleChatActivity;
import zenmeto.cn.xiaohui.im.groupchat.discuss.MyAllForOneChatListActivity;
import zenmeto.cn.xiaohui.im.enterprisecontact.view.fragment.ContactWrapperFragment;
import zenmeto.cn.xiaohui.im.groupchat.multi.AllInOneChatInfoActivity;
import zenmeto.cn.xiaohui.main.MainActivity;

/**
 * Alice's list of all-for-one chats (the server's: carol's and her own), opened from the 通讯录 tab's
 * "more" popup (its entry shows as her company's server turns all-for-one chats on), shows only those rooms (not her plain groups), each row with the day
 * of the room's last message; its row opens the chat, which stays open, where what alice writes reaches the
 * owner's device and shows as her bubble and as the room's row of her chats; a long press and
 * confirm quits one, and the server no longer counts her in it. Her own chat's info page offers 单聊权限.
 */
@RunWith(RobolectricTestRunner.class)
public class AllForOneTest {
    @Test
    public void aliceListsAndQuitsHerAllForOneChats() throws Exception {
        Api api = AppServer.start().api;
        ImGroupsContactsPart server = api.part(ImGroupsContactsPart.class);
        server.createRoom("项目组", Api.USER1, Api.USER2);
        ImGroupsContactsPart.Room chat = room(server, "Carol的咨询"), own = room(server, "Alice的咨询"); // the server's all-for-one chats
        XmppServer.start(api);
        MainActivity main = AppStart.loggedInWithChat(api);
        MultiUserChat muc = MultiUserChatManager.getInstanceFor(AppStart.device(api.user(Api.USER3)))
                .getMultiUserChat(JidCreate.entityBareFrom(chat.name + "@" + XmppServer.MUC + "." + XmppServer.DOMAIN));
        muc.createOrJoin(Resourcepart.from(api.user(Api.USER3).imUser)); // Carol, its owner, on her device
        BlockingQueue<Message> inbox = new LinkedBlockingQueue<>();
        muc.addMessageListener(inbox::add);

        Intent opened = directoryEntry(main, main.getString(R.string.user_im_moretoone_info_title)); // the entry the company's setting shows
        assertEquals(MyAllForOneChatListActivity.class.getName(), opened.getComponent().getClassName());
        Activity list = FriendsTest.open(opened).get();
        RecyclerView rooms = list.findViewById(R.id.rvList);
        LoginTest.waitFor(() -> rooms.getAdapter() != null && rooms.getAdapter().getItemCount() > 0, 10000);
        assertEquals(2, rooms.getAdapter().getItemCount()); // carol's and her own, not her groups
        assertEquals("最后活跃：2025年03月05日", User.read(User.row(rooms, "Carol的咨询").findViewById(R.id.tvTime)));
        // its row opens the chat, where alice writes; Carol receives it
        User.tapRow(rooms, "Carol的咨询");
        CoupleChatActivity talk = (CoupleChatActivity) FriendsTest.open(FriendsTest.started(list, CoupleChatActivity.class)).get();
        LoginTest.waitFor(() -> talk.m2oChatRoom != null && talk.findViewById(R.id.send_btn).isEnabled(), 10000); // the room loaded
        User.type(talk, R.id.msg_input, "我想咨询报价");
        User.tap(talk, R.id.send_btn);
        LoginTest.waitFor(() -> !inbox.isEmpty(), 15000);
        assertEquals("我想咨询报价", inbox.isEmpty() ? null : inbox.poll().getBody());
        User.row(talk.findViewById(R.id.chat_msg_list), "我想咨询报价"); // her bubble, in the chat that stayed open
        RecyclerView chats = Robolectric.buildActivity(ConversationActivity.class).setup().get().findViewById(R.id.conversation_list);
        assertEquals("Carol的咨询", User.read(ConversationListTest.row(chats, "我想咨询报价", 15000).findViewById(R.id.conversation_name))); // a row of her chats
        list = FriendsTest.open(opened).get(); // back in her list
        RecyclerView left = list.findViewById(R.id.rvList);
        LoginTest.waitFor(() -> left.getAdapter() != null && left.getAdapter().getItemCount() > 0, 10000);
        User.longTap(User.row(left, "Carol的咨询"));
        User.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        LoginTest.waitFor(() -> left.getAdapter().getItemCount() == 1, 10000);
        assertEquals(1, left.getAdapter().getItemCount());
        assertFalse(chat.members.contains(api.user(Api.USER1)));

        // in the all-for-one chat of her own, its info page's 单聊权限 lets alice pick who may talk one to one (单聊权限选择, 完成); her pick is kept
        User.tapRow(left, "Alice的咨询");
        CoupleChatActivity mine = (CoupleChatActivity) FriendsTest.open(FriendsTest.started(list, CoupleChatActivity.class)).get();
        LoginTest.waitFor(() -> mine.m2oChatRoom != null, 10000);
        User.tap(mine, R.id.li_toTargetInfo);
        Intent[] next = new Intent[1];
        LoginTest.waitFor(() -> (next[0] = FriendsTest.started(mine, AllInOneChatInfoActivity.class)) != null, 10000);
        Intent info = next[0];
        for (int round = 0; round < 2; round++) { // she picks Bob; opened again, the picker has him ticked
            long asked = api.requests.stream().filter(r -> r.get("").endsWith("/setting/getinline")).count();
            Activity page = FriendsTest.open(info).get(); // opened again as the chat's info button opens it
            LoginTest.waitFor(() -> api.requests.stream().filter(r -> r.get("").endsWith("/setting/getinline")).count() > asked, 10000);
            LoginTest.waitFor(() -> false, 500);
            User.tap(page, R.id.ll_single_chat_power);
            Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
            Activity picker = FriendsTest.open(pick).get();
            View bobsRow = User.row(picker.findViewById(R.id.rv_selectedlist), api.user(Api.USER2).nick);
            if (round == 1) {
                assertTrue(((CheckBox) User.sees(bobsRow.findViewById(R.id.cb_isSelected))).isChecked());
                break;
            }
            User.tap(bobsRow);
            User.tap(picker, R.id.tvSubAction); // 完成
            shadowOf(page).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
            LoginTest.waitFor(() -> !own.inline.isEmpty(), 10000);
            assertEquals(java.util.Set.of(api.user(Api.USER2).imUser), own.inline);
        }
    }

    private static ImGroupsContactsPart.Room room(ImGroupsContactsPart server, String naturalName) {
        return server.rooms.stream().filter(r -> r.naturalName.equals(naturalName)).findFirst().get();
    }

    /** The intent of the screen that an entry of the 通讯录 tab's "more" pop-up (its top right) starts. */
    static Intent directoryEntry(MainActivity main, String entry) {
        LoggedIn.tapTab(main, 1); // 通讯录
        ContactWrapperFragment[] tab = new ContactWrapperFragment[1];
        LoginTest.waitFor(() -> (tab[0] = LoggedIn.fragment(main, ContactWrapperFragment.class)) != null && tab[0].isResumed(), 10000);
        User.tap(tab[0].getView().findViewById(R.id.ivSubAction));
        View card = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView entries = card.findViewById(R.id.rvFunctionList);
        int left = ((android.view.WindowManager.LayoutParams) card.getRootView().getLayoutParams()).x;
        assertTrue("the pop-up lies on its card inside the window", card.getBackground() != null && left >= 0 && left + card.getWidth() <= main.getWindow().getDecorView().getWidth());
        LoggedIn.drain();
        User.tapRow(entries, entry);
        return LoggedIn.nextIntent();
    }
}
