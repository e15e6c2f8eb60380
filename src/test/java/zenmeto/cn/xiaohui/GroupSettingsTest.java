package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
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
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.groupchat.GroupChatService;
import zenmeto.cn.xiaohui.im.groupchat.discuss.GroupChatInfoActivity;
import zenmeto.cn.xiaohui.im.groupchat.discuss.GroupDeleteMemberActivity;
import zenmeto.cn.xiaohui.im.groupchat.discuss.SetNewRoomAdminActivity;
import zenmeto.cn.xiaohui.im.groupchat.discuss.UpdateGroupNameActivity;

/**
 * I6 (issue 11): alice, owner of a group, opens its info page as the group chat does, renames it (a blank name is
 * refused first), mutes all members, removes carol (removing with nobody ticked is refused first) and hands the
 * group to bob (finishing with nobody picked is refused first); the server holds the new name, the setting, the
 * members left and the new owner.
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
        View carol = User.row(members, "Carol");
        User.tap(carol);
        assertTrue("carol ticked", ((CompoundButton) carol.findViewById(R.id.cbCheck)).isChecked());
        LoginTest.sleep(1100);
        User.tap(remove, R.id.tvSubAction);
        LoginTest.waitFor(remove::isFinishing, 10000);
        assertEquals(2, room.members.size());
        assertTrue(room.members.contains(api.user(Api.USER2)));

        // hand the group to bob: nobody picked is refused first
        androidx.fragment.app.FragmentActivity owner = (androidx.fragment.app.FragmentActivity) User.openTitled(info.findViewById(android.R.id.content), info.getString(R.string.contacts_transfer_owner));
        assertTrue(owner instanceof SetNewRoomAdminActivity);
        User.tap(owner, R.id.tv_toolbar_finish);
        assertEquals("请选择新群主", LoginTest.toastText());
        User.tapRow(owner.findViewById(R.id.consulter_list), "Bob");
        LoginTest.sleep(1100);
        User.tap(owner, R.id.tv_toolbar_finish);
        LoginTest.waitFor(() -> false, 300);
        java.util.List<androidx.fragment.app.Fragment> shown = owner.getSupportFragmentManager().getFragments();
        User.tap(shown.get(shown.size() - 1).getView().findViewById(R.id.tvConfirm));
        LoginTest.waitFor(owner::isFinishing, 10000);
        assertEquals(java.util.List.of(api.user(Api.USER2)), room.owners);
        assertEquals("转让成功", LoginTest.toastText());
    }

    /** The view, its scroll view scrolled to show it (as a user scrolls the page to a row further down). */
    private static View scrolledTo(View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        return view;
    }

    static String message(Dialog dialog) {
        assertNotNull("a dialog", dialog);
        TextView text = dialog.findViewById(android.R.id.message);
        return text == null ? null : text.getText().toString();
    }
}
