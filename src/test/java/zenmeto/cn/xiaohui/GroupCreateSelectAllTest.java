package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.List;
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
 * carol; she herself, who cannot be ticked, is not counted. In the contact picker of her contacts, opened
 * with carol already chosen, carol's row is ticked and fixed; 全选 ticks bob's row and unticked clears it.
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

        Intent invited = new Intent(create, CommonXiaoHuiContactActivity.class).putStringArrayListExtra("selectedList", new ArrayList<>(List.of(Api.USER3 + "@" + XmppServer.DOMAIN)));
        Activity contacts = Robolectric.buildActivity(CommonXiaoHuiContactActivity.class, invited).setup().get();
        RecyclerView list = contacts.findViewById(R.id.rv_memberList);
        LoginTest.waitFor(() -> list.getAdapter().getItemCount() >= 2, 10000);
        CheckBox carol = User.row(list, "Carol").findViewById(R.id.cb_isSelected); // already chosen: ticked, not to be changed
        assertTrue(carol.isChecked() && !carol.isEnabled());
        User.tap(contacts, R.id.cb_allSelect);
        assertTrue(((CheckBox) User.row(list, "Bob").findViewById(R.id.cb_isSelected)).isChecked());
        User.tap(contacts, R.id.cb_allSelect);
        assertFalse(((CheckBox) User.row(list, "Bob").findViewById(R.id.cb_isSelected)).isChecked());
    }
}
