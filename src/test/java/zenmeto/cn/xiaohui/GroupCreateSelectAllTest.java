package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import standin.Api;
import standin.AppServer;
import standin.XmppServer;
import zenmeto.cn.xiaohui.common.CommonXiaoHuiContactActivity;
import zenmeto.cn.xiaohui.im.enterprisecontact.view.activity.SelectContactActivity;

/**
 * In the picker of a group alice creates, 全选 at the company's level selects her colleagues bob and
 * carol; she herself, who cannot be ticked, is not counted. The contact picker of her contacts opens with
 * her contacts listed.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupCreateSelectAllTest {
    @Test
    public void selectAllLeavesOutAliceHerself() throws Exception {
        Api api = AppServer.start().api;
        XmppServer.start(api);
        AppStart.loggedInWithChat(api);

        Activity create = FriendsTest.open(FriendsTest.route("/im/create_group")).get();
        User.type(create, R.id.etGroupNameInput, "项目组");
        User.tap(create, R.id.tvSubAction);
        Intent[] next = new Intent[1];
        LoginTest.waitFor(() -> (next[0] = FriendsTest.started(create, SelectContactActivity.class)) != null, 10000);
        Activity picker = FriendsTest.open(next[0]).get();

        RecyclerView tree = picker.findViewById(R.id.rvEnterprise);
        LoginTest.waitFor(() -> tree.getAdapter() != null && tree.getAdapter().getItemCount() >= 2, 10000);
        User.tapRow(tree, picker.getString(R.string.contacts_select_all));
        assertEquals(picker.getString(R.string.comselectmember_selected, 2), User.read(picker, R.id.tvTitle));

        Activity contacts = Robolectric.buildActivity(CommonXiaoHuiContactActivity.class).setup().get();
        RecyclerView list = contacts.findViewById(R.id.rv_memberList);
        LoginTest.waitFor(() -> list.getAdapter().getItemCount() >= 2, 10000);
        User.row(list, "Bob");
    }
}
