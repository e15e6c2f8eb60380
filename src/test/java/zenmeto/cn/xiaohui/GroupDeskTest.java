/*
 * Tests the group-desktop flow from a group's info page. It seeds a room and one cloud desktop for
 * alice, logs her in, and waits until the room is stored locally before opening the info page.
 * With no binding on the server, the group-desk entry opens the share screen. There the desktop is
 * picked in a child activity whose result is forwarded by hand, two rights are ticked, and the
 * binding is saved. It is then checked on the server. With the binding present, the same entry
 * opens the detail screen, which must show exactly those rights before deleting the binding.
 */
package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import standin.Api;
import standin.AppServer;
import standin.CloudDesktopPart;
import standin.ImChatPart;
import zenmeto.cn.xiaohui.im.GropBindDeskDetailActivity;
import zenmeto.cn.xiaohui.im.GroupBindShareDeskActivity;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.groupchat.GroupChatService;
import zenmeto.cn.xiaohui.im.groupchat.discuss.GroupChatInfoActivity;

/**
 * From the group's info page the owner binds one of her cloud desktops (the picker lists those the
 * cloud server keeps for her) to the group with two rights (the share screen opens while the server has no binding);
 * the share screen's help on rights reads and closes;
 * the info page then opens the binding's detail screen with those rights, and the owner deletes it. Connecting runs the remote-desktop plug-in, which the host cannot load: not covered.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupDeskTest {
    @Test
    public void ownerBindsOpensAndDeletesAGroupDesktop() {
        Api api = AppServer.start().api;
        String roomAtDomain = api.part(ImChatPart.class).room("design", "设计组", Api.USER1, Api.USER2);
        CloudDesktopPart cloud = api.part(CloudDesktopPart.class);
        // The returned map's "id" becomes the expected desktop_id in the saved binding.
        Map<String, Object> desk = cloud.desktop(api.user(Api.USER1).uid, "设计工作站", "desk1.demo.example", 1, 1);
        cloud.desktops.add(desk);
        FriendsTest.login(api);
        GroupChatService.getInstance().cachedAllChatRooms(); // the room list the app keeps after login
        // The info page is opened only after the cached room list has stored this room, waiting up
        // to 10 seconds.
        LoginTest.waitFor(() -> IMChatDataDao.getInstance().getChatRoomEntity(roomAtDomain) != null, 10000);
        Activity info = FriendsTest.open(new Intent(RuntimeEnvironment.getApplication(), GroupChatInfoActivity.class) // as ChatGroupActivity.openGroupInfoPage
                .putExtra("imRoomName", "design").putExtra("chattingUserNameAtDomain", roomAtDomain)).get();
        // The topic name appearing shows the page has loaded the room.
        LoginTest.waitFor(() -> "设计组".contentEquals(((TextView) info.findViewById(R.id.tv_topic_name)).getText()), 10000);

        User.tapTitled(info.findViewById(R.id.ll_group_desk), info.getString(R.string.contacts_group_desk)); // no binding yet: the share screen opens
        Intent[] next = new Intent[1];
        LoginTest.waitFor(() -> (next[0] = FriendsTest.started(info, GroupBindShareDeskActivity.class)) != null, 5000);
        GroupBindShareDeskActivity screen = (GroupBindShareDeskActivity) FriendsTest.open(next[0]).get();
        User.tap(screen, R.id.iv_permissionhint); // the rights' help reads, and its 确定 closes it
        // The latest dialog is the help just opened by the tap.
        android.app.Dialog help = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.hint_permission_nubind), User.read(help.findViewById(R.id.tvHelpContent)));
        View title = User.sees(help, R.id.tvHelpTitle), text = help.findViewById(R.id.tvHelpContent), ok = help.findViewById(R.id.tvConfirm);
        // Layout order is checked by bounds: each view's bottom must not pass the next one's top.
        assertTrue("title, text, 确定 top to bottom", title.getBottom() <= text.getTop() && text.getBottom() <= ok.getTop());
        User.tap(help, R.id.tvConfirm);
        assertTrue("help closed", !help.isShowing());
        User.tap(screen, R.id.tv_desktopName);
        // The popped intent is kept because receiveResult must be given the same request.
        Intent select = shadowOf(screen).getNextStartedActivity();
        FragmentActivity picker = (FragmentActivity) FriendsTest.open(select).get(); // alice's desktops from the cloud server
        RecyclerView desktops = picker.findViewById(R.id.rv_filterdesklist);
        LoginTest.waitFor(() -> desktops.getAdapter() != null && desktops.getAdapter().getItemCount() == 1, 10000);
        User.tapRow(desktops, "设计工作站");
        // The always-false condition simply waits 300 ms, so the confirmation fragment is added,
        // and the last fragment in the list is taken as it.
        LoginTest.waitFor(() -> false, 300);
        List<Fragment> shown = picker.getSupportFragmentManager().getFragments();
        User.tap(shown.get(shown.size() - 1).getView().findViewById(R.id.tvConfirm));
        assertTrue(picker.isFinishing());
        // Under Robolectric the picker's result is not delivered on its own, so its code and
        // intent are handed to the share screen here.
        shadowOf(screen).receiveResult(select, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("设计工作站", User.read(screen, R.id.tv_desktopName));
        RecyclerView rights = screen.findViewById(R.id.rv_pemissionlist);
        User.tapRow(rights, screen.getString(R.string.usb_permisson));
        User.tapRow(rights, screen.getString(R.string.print_permisson));
        User.tap(screen, R.id.tv_toolbar_finish);
        LoginTest.waitFor(screen::isFinishing, 5000);
        // The expected map holds the desktop id as a string and the privilege list with a trailing
        // comma.
        assertEquals(Map.of("desktop_id", String.valueOf(desk.get("id")), "privilege", "USB,PRINTER,"), api.part(ImChatPart.class).bindings.get("design"));

        User.tapTitled(info.findViewById(R.id.ll_group_desk), info.getString(R.string.contacts_group_desk)); // now bound: the detail screen opens
        LoginTest.waitFor(() -> (next[0] = FriendsTest.started(info, GropBindDeskDetailActivity.class)) != null, 5000);
        Activity detail = FriendsTest.open(next[0]).get();
        assertEquals("设计工作站", User.read(detail, R.id.tv_desktopName));
        User.sees(detail, R.id.visit_btn);
        RecyclerView shownRights = detail.findViewById(R.id.rv_pemissionlist);
        // The detail screen lists six rights, starting with 全选.
        int[] rightNames = {R.string.allselect, R.string.usb_permisson, R.string.local_filepemisson, R.string.cut_permisson, R.string.music_permisson, R.string.print_permisson};
        for (int i = 0; i < rightNames.length; i++) {
            CheckBox box = User.row(shownRights, detail.getString(rightNames[i])).findViewById(R.id.cb_check);
            // Only index 1 (USB) and index 5 (print) may be ticked; for example, 全选 at index 0
            // must stay unticked because not every right was chosen.
            assertEquals("right " + i, i == 1 || i == 5, box.isChecked());
        }
        User.tap(detail, R.id.btn_delete);
        // Deleting must first show a confirmation, whose positive button performs it.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("delete asks first", confirm);
        User.tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        LoginTest.waitFor(detail::isFinishing, 5000);
        // After the screen finishes, the server must no longer hold a binding for the room.
        assertNull("binding deleted on the server", api.part(ImChatPart.class).bindings.get("design"));
    }
}
