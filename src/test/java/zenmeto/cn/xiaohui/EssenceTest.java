package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.Api;
import standin.AppServer;
import standin.ImGroupsContactsPart;
import standin.XmppServer;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.groupchat.EssenceBoardService;
import zenmeto.cn.xiaohui.im.groupchat.GroupChatService;
import zenmeto.cn.xiaohui.im.groupchat.essence.GroupEssenceActivity;

/**
 * Alice marks a group message as essence (the chat's "add to essence" call; a blank one is refused by the
 * server), then opens the group's essence board as the group info page does; it lists the entry with her name. An entry
 * she deletes while searching the board leaves the search's other rows.
 */
@RunWith(RobolectricTestRunner.class)
public class EssenceTest {
    @Test
    public void aMarkedMessageShowsOnTheEssenceBoard() {
        Api api = AppServer.start().api;
        ImGroupsContactsPart.Room room = api.part(ImGroupsContactsPart.class).createRoom("项目组", Api.USER1, Api.USER2);
        FriendsTest.login(api);

        int[] refused = {0};
        String[] added = {null};
        EssenceBoardService board = EssenceBoardService.getInstance();
        board.addAnswerToBoard(room.id, "m1", " ", id -> { }, (code, message) -> refused[0] = code);
        board.addAnswerToBoard(room.id, "m2", "周五发版", id -> added[0] = id, (code, message) -> { });
        LoginTest.waitFor(() -> refused[0] != 0 && added[0] != null, 10000);
        assertEquals(400, refused[0]);
        assertEquals("m2", added[0]);
        assertEquals(1, room.essence.size());
        board.addAnswerToBoard(room.id, "m3", "周五复盘", id -> { }, (code, message) -> { });
        board.addAnswerToBoard(room.id, "m4", "周一例会", id -> { }, (code, message) -> { });
        String roomAtDomain = room.name + "@" + XmppServer.MUC + "." + XmppServer.DOMAIN;
        GroupChatService.getInstance().cachedAllChatRooms(); // a normal group: her own entries offer 删除
        LoginTest.waitFor(() -> room.essence.size() == 3 && IMChatDataDao.getInstance().getChatRoomEntity(roomAtDomain) != null, 10000);

        Intent open = new Intent(RuntimeEnvironment.getApplication(), GroupEssenceActivity.class) // as GroupChatInfoActivity.openEssenceList
                .putExtra("subjectId", room.id).putExtra("subjectName", room.naturalName)
                .putExtra("roomAtDomain", roomAtDomain)
                .putExtra("groupNickName", "").putExtra("managerImName", Api.USER1);
        FragmentActivity essence = (FragmentActivity) FriendsTest.open(open).get();
        RecyclerView list = essence.findViewById(R.id.rvAnswerList);
        LoginTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, 10000);
        View row = User.row(list, "周五发版");
        assertEquals("周五发版", User.read(row.findViewById(R.id.tvContent)));

        // an entry deleted while the board is searched leaves the search's other rows
        User.type(essence, R.id.etSearchInput, "周五");
        assertEquals(2, list.getAdapter().getItemCount());
        User.longTap(User.row(list, "周五发版"));
        User.tapRow(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rvClickFunction), "删除");
        LoginTest.waitFor(() -> essence.getSupportFragmentManager().findFragmentByTag("ClearConfirmDialog") != null, 3000);
        User.tap(essence.getSupportFragmentManager().findFragmentByTag("ClearConfirmDialog").getView().findViewById(R.id.tvDialogPositive));
        LoginTest.waitFor(() -> room.essence.size() == 2 && list.getAdapter().getItemCount() < 2, 10000);
        assertEquals(1, list.getAdapter().getItemCount());
        User.row(list, "周五复盘");
    }
}
