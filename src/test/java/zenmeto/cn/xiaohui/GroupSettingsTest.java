package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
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

        info.findViewById(R.id.cl_group_name).performClick();
        Intent[] next = new Intent[1];
        LoginTest.waitFor(() -> (next[0] = FriendsTest.started(info, UpdateGroupNameActivity.class)) != null, 5000);
        Activity rename = FriendsTest.open(next[0]).get();
        EditText name = rename.findViewById(R.id.etGroupNameInput);
        name.setText("  ");
        rename.findViewById(R.id.btnComplete).performClick();
        assertEquals("新名称不能为空", message(ShadowDialog.getLatestDialog()));
        ShadowDialog.getLatestDialog().dismiss();
        name.setText("新项目组");
        LoginTest.sleep(1100); // one click per second
        rename.findViewById(R.id.btnComplete).performClick();
        assertEquals("确认修改群名称？", message(ShadowDialog.getLatestDialog()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LoginTest.waitFor(rename::isFinishing, 10000);
        assertEquals("新项目组", room.naturalName);

        info.findViewById(R.id.group_control_allspeak_litmit_sw).performClick();
        LoginTest.waitFor(() -> room.settings.containsKey("9"), 10000);
        assertEquals("true", room.settings.get("9"));

        info.findViewById(R.id.group_members_del).performClick(); // remove carol: nothing ticked is refused first
        LoginTest.waitFor(() -> (next[0] = FriendsTest.started(info, GroupDeleteMemberActivity.class)) != null, 5000);
        Activity remove = FriendsTest.open(next[0]).get();
        remove.findViewById(R.id.tvSubAction).performClick();
        assertEquals(remove.getString(R.string.delete_membernull), LoginTest.toastText());
        RecyclerView members = remove.findViewById(R.id.rv_departmentList);
        LoginTest.waitFor(() -> members.getAdapter() != null && members.getAdapter().getItemCount() >= 3, 5000);
        View carol = DirectoryTest.rowWith(members, "Carol");
        carol.performClick();
        assertTrue("carol ticked", ((CompoundButton) carol.findViewById(R.id.cbCheck)).isChecked());
        LoginTest.sleep(1100);
        remove.findViewById(R.id.tvSubAction).performClick();
        LoginTest.waitFor(remove::isFinishing, 10000);
        assertEquals(2, room.members.size());
        assertTrue(room.members.contains(api.user(Api.USER2)));

        View handOver = info.findViewById(R.id.ll_group_super_admin); // hand the group to bob: nobody picked is refused first
        assertEquals(View.VISIBLE, handOver.getVisibility());
        handOver.performClick();
        LoginTest.waitFor(() -> (next[0] = FriendsTest.started(info, SetNewRoomAdminActivity.class)) != null, 5000);
        androidx.fragment.app.FragmentActivity owner = (androidx.fragment.app.FragmentActivity) FriendsTest.open(next[0]).get();
        owner.findViewById(R.id.tv_toolbar_finish).performClick();
        assertEquals("请选择新群主", LoginTest.toastText());
        DirectoryTest.rowWith(owner.findViewById(R.id.consulter_list), "Bob").performClick();
        LoginTest.sleep(1100);
        owner.findViewById(R.id.tv_toolbar_finish).performClick();
        LoginTest.waitFor(() -> false, 300);
        java.util.List<androidx.fragment.app.Fragment> shown = owner.getSupportFragmentManager().getFragments();
        shown.get(shown.size() - 1).getView().findViewById(R.id.tvConfirm).performClick();
        LoginTest.waitFor(owner::isFinishing, 10000);
        assertEquals(java.util.List.of(api.user(Api.USER2)), room.owners);
        assertEquals("转让成功", LoginTest.toastText());
    }

    static String message(Dialog dialog) {
        assertNotNull("a dialog", dialog);
        TextView text = dialog.findViewById(android.R.id.message);
        return text == null ? null : text.getText().toString();
    }
}
