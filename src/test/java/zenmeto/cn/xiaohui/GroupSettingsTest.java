package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import android.app.AlertDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import standin.Api;
import standin.AppServer;
import standin.ImGroupsContactsPart;
import standin.XmppServer;
import zenmeto.cn.xiaohui.cloudaccount.siteaccount.ShareConversationListActivity;
import zenmeto.cn.xiaohui.im.SelectOriginContactPeopleActivity;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.groupchat.GroupChatService;
import zenmeto.cn.xiaohui.im.groupchat.discuss.GroupChatInfoActivity;
import zenmeto.cn.xiaohui.im.groupchat.discuss.GroupDeleteMemberActivity;
import zenmeto.cn.xiaohui.im.groupchat.discuss.SetNewRoomAdminActivity;
import zenmeto.cn.xiaohui.im.groupchat.discuss.UpdateGroupNameActivity;

/**
 * Alice, owner of a group, opens its info page as the group chat does, sees its QR code card
 * (its 分享 sheet forwards the card as a picture),
 * renames it (a blank name is refused first), mutes all members, removes carol (removing with nobody ticked is refused
 * first), makes bob an admin and removes him again, and hands the group to bob (finishing with nobody picked is
 * refused first); the server holds the new name, the setting, the members left, the admins and the new owner. Once bob,
 * the new owner, checks who joins, the people she adds from the members' "+" wait for his approval: the request dialog
 * sends her reason, and the server keeps her request for carol.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupSettingsTest {
    @Test
    public void theOwnerRenamesTheGroupAndMutesIt() {
        Api api = AppServer.start().api;
        ImGroupsContactsPart.Room room = api.part(ImGroupsContactsPart.class).createRoom("项目组", Api.USER1, Api.USER2, Api.USER3);
        String roomAtDomain = room.name + "@" + XmppServer.MUC + "." + XmppServer.DOMAIN;
        FriendsTest.login(api);
        GroupChatService.getInstance().cachedAllChatRooms(); // the room list the app keeps after login
        LoginTest.waitFor(() -> IMChatDataDao.getInstance().getChatRoomEntity(roomAtDomain) != null, 10000);

        Intent open = new Intent(RuntimeEnvironment.getApplication(), GroupChatInfoActivity.class) // as ChatGroupActivity.openGroupInfoPage
                .putExtra("imRoomName", room.name).putExtra("chattingUserNameAtDomain", roomAtDomain);
        Activity info = FriendsTest.open(open).get();
        LoginTest.waitFor(() -> "项目组".contentEquals(((TextView) info.findViewById(R.id.tv_topic_name)).getText()), 10000);
        assertEquals("项目组", User.read(info, R.id.tv_topic_name));
        Activity qr = User.open(scrolledTo(info.findViewById(R.id.ll_group_qrcode))); // the group's QR code card
        assertEquals("项目组", User.read(qr, R.id.tvGroupName));
        User.sees(qr, R.id.ivQrCode);
        User.tap(qr, R.id.tvGroupQrCodeShare); // 分享, then 转发: a chat is picked for the card's picture
        LoggedIn.drain();
        User.tap(ShadowDialog.getLatestDialog(), R.id.tvForward);
        Intent forward = LoggedIn.nextIntent();
        assertEquals(ShareConversationListActivity.class.getName(), forward.getComponent().getClassName());
        java.util.List<?> card = (java.util.List<?>) forward.getBundleExtra("bundle").getSerializable(ShareConversationListActivity.DATA_CHAT_NEW_IMAGE);
        assertTrue("the card's picture", new java.io.File(((com.lzy.imagepicker.bean.ImageItem) card.get(0)).path).length() > 0);

        Activity rename = User.open(info, R.id.cl_group_name);
        assertTrue(rename instanceof UpdateGroupNameActivity);
        User.type(rename, R.id.etGroupNameInput, "  ");
        User.tap(rename, R.id.btnComplete);
        assertEquals("新名称不能为空", message(ShadowDialog.getLatestDialog()));
        ShadowDialog.getLatestDialog().dismiss();
        User.type(rename, R.id.etGroupNameInput, "新项目组");
        LoginTest.sleep(1100); // one click per second
        User.tap(rename, R.id.btnComplete);
        assertEquals("确认修改群名称？", message(ShadowDialog.getLatestDialog()));
        User.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        LoginTest.waitFor(rename::isFinishing, 10000);
        assertEquals("新项目组", room.naturalName);

        User.tap(scrolledTo(info.findViewById(R.id.group_control_allspeak_litmit_sw))); // mute all
        LoginTest.waitFor(() -> room.settings.containsKey("9"), 10000);
        assertEquals("true", room.settings.get("9"));

        Activity remove = User.open(scrolledTo(info.findViewById(R.id.group_members_del))); // remove carol: nothing ticked is refused first
        assertTrue(remove instanceof GroupDeleteMemberActivity);
        User.tap(remove, R.id.tvSubAction);
        assertEquals(remove.getString(R.string.delete_membernull), LoginTest.toastText());
        RecyclerView members = remove.findViewById(R.id.rv_departmentList);
        LoginTest.waitFor(() -> members.getAdapter() != null && members.getAdapter().getItemCount() >= 3, 5000);
        int all = members.getAdapter().getItemCount();
        User.type(remove, R.id.et_search, "Carol"); // the search narrows the list; its clear empties the field and lists all again
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300)); // the search runs 300 ms after the last key
        assertTrue("narrowed", members.getAdapter().getItemCount() < all);
        User.tap(remove, R.id.iv_clear);
        assertEquals("", User.read(remove, R.id.et_search));
        assertEquals(all, members.getAdapter().getItemCount());
        View carol = User.row(members, "Carol");
        User.tap(carol);
        assertTrue("carol ticked", ((CompoundButton) carol.findViewById(R.id.cbCheck)).isChecked());
        LoginTest.sleep(1100);
        User.tap(remove, R.id.tvSubAction);
        LoginTest.waitFor(remove::isFinishing, 10000);
        assertEquals(2, room.members.size());
        assertTrue(room.members.contains(api.user(Api.USER2)));

        // bob made an admin from the admins' list, then removed there (a swipe shows his row's delete)
        Activity admins = User.open(scrolledTo(info.findViewById(R.id.ll_admin_manger)));
        LoginTest.waitFor(() -> admins.findViewById(R.id.empty_dsc).isShown(), 10000);
        assertEquals(admins.getString(R.string.group_control_admin_manger_empty), User.read(admins, R.id.empty_dsc));
        Activity pick = User.open(admins, R.id.tvSubAction);
        User.tapRow(pick.findViewById(R.id.rv_departmentList), "Bob");
        User.tap(pick, R.id.tvSubAction);
        LoginTest.waitFor(() -> room.admins.contains(api.user(Api.USER2)), 10000);
        LoginTest.sleep(1100); // JsonRestRequest answers the same request within 1 s with its last answer
        RecyclerView adminList = User.open(scrolledTo(info.findViewById(R.id.ll_admin_manger))).findViewById(R.id.rv_upcoming);
        View bobAdmin = User.row(adminList, "Bob");
        swipeOpen(adminList, bobAdmin);
        User.tap(bobAdmin.findViewById(R.id.del));
        LoginTest.waitFor(room.admins::isEmpty, 10000);
        assertTrue(room.admins.isEmpty());

        // hand the group to bob: nobody picked is refused first
        androidx.fragment.app.FragmentActivity owner = (androidx.fragment.app.FragmentActivity) User.openTitled(info.findViewById(android.R.id.content), info.getString(R.string.contacts_transfer_owner));
        assertTrue(owner instanceof SetNewRoomAdminActivity);
        User.tap(owner, R.id.tv_toolbar_finish);
        assertEquals("请选择新群主", LoginTest.toastText());
        User.tap(owner, R.id.ll_search); // the search finds him whatever the case typed
        User.type(owner, R.id.et_search, "bob");
        User.row(owner.findViewById(R.id.rv_search_group_admin), "Bob");
        User.tap(owner, R.id.tv_cancel);
        User.tapRow(owner.findViewById(R.id.consulter_list), "Bob");
        LoginTest.sleep(1100);
        User.tap(owner, R.id.tv_toolbar_finish);
        LoginTest.waitFor(() -> false, 300);
        java.util.List<androidx.fragment.app.Fragment> shown = owner.getSupportFragmentManager().getFragments();
        User.tap(shown.get(shown.size() - 1).getView().findViewById(R.id.tvConfirm));
        LoginTest.waitFor(owner::isFinishing, 10000);
        assertEquals(java.util.List.of(api.user(Api.USER2)), room.owners);
        assertEquals("转让成功", LoginTest.toastText());

        // now a plain member of a group whose joining bob checks: whom she adds waits for his approval, with her reason
        room.settings.put("4", "true"); // 进群审核, as bob's app turns it on
        Activity member = FriendsTest.open(open).get();
        LoginTest.waitFor(() -> member.getString(R.string.quitgroup_delete).contentEquals(((TextView) member.findViewById(R.id.btn_dismiss_group)).getText())
                && api.requests.stream().anyMatch(r -> r.get("").endsWith("chat/room/setting/get") && "4".equals(r.get("type"))), 10000);
        LoginTest.waitFor(() -> false, 300); // the setting's answer reaches the page
        User.tap(scrolledTo(member.findViewById(R.id.group_members_add)));
        org.robolectric.shadows.ShadowActivity.IntentForResult picking = shadowOf(member).getNextStartedActivityForResult();
        assertEquals(SelectOriginContactPeopleActivity.class.getName(), picking.intent.getComponent().getClassName());
        Activity invite = FriendsTest.open(picking.intent).get();
        RecyclerView[] contacts = new RecyclerView[1]; // her contacts, once the picker shows them
        LoginTest.waitFor(() -> (contacts[0] = invite.findViewById(R.id.rv_departmentList)) != null && contacts[0].getAdapter() != null
                && contacts[0].getAdapter().getItemCount() > 0, 10000);
        User.tapRow(contacts[0], "Carol");
        LoginTest.sleep(1100);
        User.tap(invite, R.id.tvSubAction);
        LoginTest.waitFor(invite::isFinishing, 5000);
        shadowOf(member).receiveResult(picking.intent, shadowOf(invite).getResultCode(), shadowOf(invite).getResultIntent()); // her picks come back to the page
        View[] request = new View[1]; // which shows the request's dialog
        LoginTest.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && (request[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.etReason)) != null, 10000);
        User.type(request[0], "Carol负责测试");
        User.tap(request[0].getRootView().findViewById(R.id.tvConfirm));
        LoginTest.waitFor(member::isFinishing, 10000);
        ImGroupsContactsPart.Apply asked = room.applies.get(0);
        assertEquals(api.user(Api.USER1), asked.user);
        assertEquals("Carol负责测试", asked.reason);
        assertEquals(java.util.List.of(api.user(Api.USER3)), asked.invitees);
        assertEquals(ImGroupsContactsPart.PENDING, asked.status);
        assertEquals(2, room.members.size()); // carol waits for bob
    }

    /** The view, its scroll view scrolled to show it (as a user scrolls the page to a row further down). */
    private static View scrolledTo(View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        return view;
    }

    /** A finger's swipe from the row's right edge to its left, which slides the row's menu into view. */
    static void swipeOpen(RecyclerView list, View row) {
        long down = android.os.SystemClock.uptimeMillis();
        float y = row.getTop() + row.getHeight() / 2f, x = row.getWidth() - 10;
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            x = row.getWidth() - 10 - i * row.getWidth() / 12f;
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, x, y, 0));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static String message(Dialog dialog) {
        assertNotNull("a dialog", dialog);
        TextView text = dialog.findViewById(android.R.id.message);
        return text == null ? null : text.getText().toString();
    }
}
