package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.Api;
import standin.AppServer;
import standin.ImGroupsContactsPart;
import standin.XmppServer;
import zenmeto.cn.xiaohui.im.ChatGroupActivity;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.customerservice.SetServantOnDutyActivity;
import zenmeto.cn.xiaohui.im.groupchat.discuss.GroupChatInfoActivity;
import zenmeto.cn.xiaohui.main.MainActivity;

/**
 * Alice, who runs the company's customer-service group (客服群, with bob), opens it from 通讯录's
 * 客服列表, its chat's info page and there 值班客服; finishing with nobody picked is refused, then she picks bob and the
 * server records him as the agent on duty; reopened, the info and the picker show him on duty, and alice is listed once.
 */
@RunWith(RobolectricTestRunner.class)
public class ServantDutyTest {
    @Test
    public void aliceSetsBobOnDuty() {
        Api api = AppServer.start().api;
        XmppServer.start(api); // the chat server the group chat needs: without it the app's retried chat logins hold its IO threads, and setRoomCfg's request waits behind them
        ImGroupsContactsPart.Room room = api.part(ImGroupsContactsPart.class).rooms.stream().filter(r -> r.type == 1).findFirst().get();
        String roomAtDomain = room.name + "@" + XmppServer.MUC + "." + XmppServer.DOMAIN;
        MainActivity main = LoggedIn.main(api);
        LoginTest.waitFor(() -> IMChatDataDao.getInstance().getChatRoomEntity(roomAtDomain) != null, 10000); // the rooms the app keeps after login

        Activity groups = LoggedIn.start(AllForOneTest.directoryEntry(main, main.getString(R.string.user_im_customer_service_list)));
        LoggedIn.drain();
        User.tapRow(groups.findViewById(R.id.rvMyServant), "客服群");
        ChatGroupActivity chat = (ChatGroupActivity) LoggedIn.start(LoggedIn.nextIntent());
        LoginTest.waitFor(() -> chat.chatRoom != null, 10000); // the chat loads its room
        User.tap(chat, R.id.li_toGroupInfo);
        GroupChatInfoActivity info = AppStart.startedBy(chat, GroupChatInfoActivity.class, 10000);
        View onDuty = info.findViewById(R.id.ll_duty_servant);
        LoginTest.waitFor(onDuty::isShown, 10000);
        onDuty.requestRectangleOnScreen(new Rect(0, 0, onDuty.getWidth(), onDuty.getHeight()), true);
        Activity duty = User.open(onDuty);
        assertTrue(duty instanceof SetServantOnDutyActivity);
        User.tap(duty, R.id.tvSubAction);
        assertEquals(duty.getString(R.string.group_consult_setting_select_hint), LoginTest.toastText());
        RecyclerView members = duty.findViewById(R.id.rvConsultList);
        User.tapRow(members, "Bob");
        LoginTest.sleep(300);
        User.tap(duty, R.id.tvSubAction);
        LoginTest.waitFor(duty::isFinishing, 10000);
        assertEquals(Api.USER2, room.settings.get("5"));
        assertEquals(duty.getString(R.string.group_consult_setting_success), LoginTest.toastText());

        User.tap(chat, R.id.li_toGroupInfo); // reopened, the info names bob on duty and counts alice and bob once each
        GroupChatInfoActivity again = AppStart.startedBy(chat, GroupChatInfoActivity.class, 10000);
        View onDutyAgain = again.findViewById(R.id.ll_duty_servant);
        LoginTest.waitFor(() -> "Bob".contentEquals(((TextView) again.findViewById(R.id.tv_duty_servant)).getText()), 10000);
        assertEquals(again.getString(R.string.user_im_group_total_members, "2"), User.read(again, R.id.group_members_total));
        onDutyAgain.requestRectangleOnScreen(new Rect(0, 0, onDutyAgain.getWidth(), onDutyAgain.getHeight()), true);
        assertEquals("Bob", User.read(again, R.id.tv_duty_servant));
        RecyclerView picker = User.open(onDutyAgain).findViewById(R.id.rvConsultList); // the picker ticks bob, and lists alice once
        assertTrue(((CheckBox) User.row(picker, "Bob").findViewById(R.id.cb_isSelected)).isChecked());
        assertEquals(2, picker.getAdapter().getItemCount());
    }
}
