package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.Api;
import standin.AppServer;
import standin.ImGroupsContactsPart;

/**
 * Alice scanned the QR code of bob's group, which she is not in; the join screen
 * (/im/groupchat/ApplyJoinGroupActivity, opened as the scan handler opens it) sends her request with its reason, and a
 * second request is refused while the first waits. Then, as owner of her own group, she opens its approval queue
 * (/im/groupchat/InGroupApplyListActivity) and agrees to carol's request; carol is a member on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupJoinTest {
    @Test
    public void aliceAsksToJoinAndApprovesCarol() {
        Api api = AppServer.start().api;
        ImGroupsContactsPart server = api.part(ImGroupsContactsPart.class);
        ImGroupsContactsPart.Room bobs = server.createRoom("产品群", Api.USER2, Api.USER3);
        ImGroupsContactsPart.Room mine = server.createRoom("项目组", Api.USER1, Api.USER2);
        server.apply(mine, Api.USER3, "我是Carol");
        FriendsTest.login(api);

        Intent scanned = FriendsTest.route("/im/groupchat/ApplyJoinGroupActivity").putExtra("imRoomName", bobs.name)
                .putExtra("groupName", bobs.naturalName).putExtra("chatSeverId", String.valueOf(Api.SERVER_ID)).putExtra("checkState", true);
        Activity join = FriendsTest.open(scanned).get();
        assertEquals("产品群", User.read(join, R.id.tv_group_name));
        User.type(join, R.id.et_reason, "想加入产品群");
        User.tap(join, R.id.tv_confirm);
        LoginTest.waitFor(join::isFinishing, 10000);
        assertEquals(join.getString(R.string.send_applygroup_suc), LoginTest.toastText());
        assertEquals("想加入产品群", bobs.applies.get(0).reason);
        assertEquals(Api.USER1, bobs.applies.get(0).user.name);
        Activity again = FriendsTest.open(scanned).get();
        User.tap(again, R.id.tv_confirm);
        LoginTest.waitFor(() -> "已提交过申请，请等待群主审核".equals(LoginTest.toastText()), 10000);
        assertEquals("已提交过申请，请等待群主审核", LoginTest.toastText());
        assertFalse(again.isFinishing());

        Activity queue = FriendsTest.open(FriendsTest.route("/im/groupchat/InGroupApplyListActivity").putExtra("imRoomName", mine.name)).get();
        RecyclerView list = queue.findViewById(R.id.rv_applylist);
        LoginTest.waitFor(() -> list.getAdapter().getItemCount() == 1, 10000);
        View carol = User.row(list, "Carol");
        assertEquals("我是Carol", User.read(carol.findViewById(R.id.tv_remark)));
        User.tap(carol.findViewById(R.id.tv_agree));
        LoginTest.waitFor(() -> mine.members.contains(api.user(Api.USER3)), 10000);
        assertTrue("carol joined", mine.members.contains(api.user(Api.USER3)));
        assertEquals(ImGroupsContactsPart.ACCEPTED, mine.applies.get(0).status);
    }
}
