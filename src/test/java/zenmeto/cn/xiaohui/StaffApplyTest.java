package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import standin.Api;
import standin.AppServer;
import standin.OfficePart;
import zenmeto.cn.xiaohui.gongfu.activity.CompanyPersonApplyActivity;

/**
 * Bob asked to join alice's company; alice, who runs it, sees his request and accepts it, then turns
 * the approval of join requests off, which the server keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class StaffApplyTest {
    @Test
    public void adminAcceptsAJoinRequest() {
        Api api = AppServer.start().api;
        OfficePart office = api.part(OfficePart.class);
        Map<String, Object> request = office.applyToJoin(api.user(Api.USER2), api.companies.get(Api.SERVER_ID));
        assertNotNull(AppStart.submitLogin(AppStart.openLogin(), Api.USER1, Api.PASSWORD1, 60000));

        Activity approve = Robolectric.buildActivity(CompanyPersonApplyActivity.class).setup().get(); // route /me/approveNewStaff
        View row = User.row(approve.findViewById(R.id.recycler), Api.PHONE2); // bob's request is listed
        assertEquals("Bob", User.read(row.findViewById(R.id.name)));
        assertTrue("拒绝/同意 follow his name and phone", row.findViewById(R.id.apply_ll).getLeft() >= Math.max(row.findViewById(R.id.name).getRight(), row.findViewById(R.id.phone).getRight()));
        User.tap(row.findViewById(R.id.agree));
        LoginTest.waitFor(() -> Integer.valueOf(1).equals(request.get("status")), 10000);
        assertEquals("accepted", 1, request.get("status"));
        assertEquals("Alice", request.get("dealUserName"));
        View state = User.row(approve.findViewById(R.id.recycler), Api.PHONE2).findViewById(R.id.state_tv);
        LoginTest.waitFor(() -> User.inWindow(state), 5000);
        assertEquals("the row says so", approve.getString(R.string.user_be_friends), User.read(state));

        CompoundButton verify = User.sees(approve, R.id.switch_btn); // joining without approval from now on
        LoginTest.waitFor(verify::isChecked, 10000);
        User.tap(verify);
        LoginTest.waitFor(() -> !office.verifying.contains(Api.SERVER_ID), 10000);
        LoginTest.waitFor(() -> false, 500); // the answer arrives; a refusal would turn the switch back on
        assertFalse(office.verifying.contains(Api.SERVER_ID));
        assertFalse(verify.isChecked());
    }
}
