package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.Api;
import standin.AppServer;
import standin.ImGroupsContactsPart;
import standin.XmppServer;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.groupchat.GroupChatService;

/**
 * I12 (issue 11): alice, who runs a customer-service group, opens "agent on duty" (/im/SetServantOnDutyActivity, as the
 * group info page opens it); finishing with nobody picked is refused, then she picks bob and the server records him as
 * the agent on duty.
 */
@RunWith(RobolectricTestRunner.class)
public class ServantDutyTest {
    @Test
    public void aliceSetsBobOnDuty() {
        Api api = AppServer.start().api;
        ImGroupsContactsPart.Room room = api.part(ImGroupsContactsPart.class).createRoom("客服群", Api.USER1, Api.USER2, Api.USER3);
        String roomAtDomain = room.name + "@" + XmppServer.MUC + "." + XmppServer.DOMAIN;
        FriendsTest.login(api);
        GroupChatService.getInstance().cachedAllChatRooms(); // the room list the app keeps after login
        LoginTest.waitFor(() -> IMChatDataDao.getInstance().getChatRoomEntity(roomAtDomain) != null, 10000);

        Activity duty = FriendsTest.open(FriendsTest.route("/im/SetServantOnDutyActivity").putExtra("roomAtDomain", roomAtDomain)).get();
        User.tap(duty, R.id.tvSubAction);
        assertEquals(duty.getString(R.string.group_consult_setting_select_hint), LoginTest.toastText());
        RecyclerView members = duty.findViewById(R.id.rvConsultList);
        User.tapRow(members, "Bob");
        LoginTest.sleep(300);
        User.tap(duty, R.id.tvSubAction);
        LoginTest.waitFor(duty::isFinishing, 10000);
        assertEquals(Api.USER2, room.settings.get("5"));
        assertEquals(duty.getString(R.string.group_consult_setting_success), LoginTest.toastText());
    }
}
