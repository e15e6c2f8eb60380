package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.android.arouter.launcher.ARouter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import standin.Api;
import standin.AppServer;
import standin.ShellLoginPart;
import zenmeto.cn.xiaohui.im.accountassociation.AssociateAccountActivity;
import zenmeto.cn.xiaohui.im.accountassociation.AssociatedAccountAdapter;
import zenmeto.cn.xiaohui.im.accountassociation.DelAccountActivity;
import zenmeto.cn.xiaohui.main.AddAssociateActivity;
import zenmeto.cn.xiaohui.user.UserService;

/**
 * L8 (issue 8): link an account of another company to the logged-in one (a wrong password is refused), see both in the
 * linked-accounts list, switch to the other one with a tap, make the first the default and remove the link. Reordering is
 * a drag (ItemTouchHelper) that the test does not perform; the server side of it (group/sort) is in ShellLoginPart.
 */
@RunWith(RobolectricTestRunner.class)
public class AssociateAccountTest {
    @Test
    public void linkAnotherCompanysAccountAndSwitchToIt() {
        Api api = AppServer.start().api;
        assertNotNull(AppStart.submitLogin(AppStart.openLogin(), Api.USER1, Api.PASSWORD1, 20000));
        ARouter.getInstance().build("/cloud/associate_account").navigation();
        AssociateAccountActivity accounts = Robolectric.buildActivity(AssociateAccountActivity.class,
                AppStart.started(AssociateAccountActivity.class)).setup().get();
        LoginTest.waitFor(() -> accounts.findViewById(R.id.none).getVisibility() == View.VISIBLE, 10000);

        accounts.findViewById(R.id.associate).performClick();
        Intent toAdd = AppStart.next(accounts, 5000);
        assertEquals(AddAssociateActivity.class.getName(), toAdd.getComponent().getClassName());
        AddAssociateActivity add = Robolectric.buildActivity(AddAssociateActivity.class, toAdd).setup().get();
        type(add, R.id.company_domain, "ops");
        add.findViewById(R.id.tv_account_login).performClick();
        type(add, R.id.mobile, Api.PHONE1); // this screen takes a phone number as the account
        type(add, R.id.etPwd, "wrong");
        ((android.widget.CheckBox) add.findViewById(R.id.cb_isSelected)).setChecked(true);
        add.findViewById(R.id.login_submit_btn).performClick();
        LoginTest.waitFor(() -> "账号或密码错误".equals(LoginTest.toastText()), 10000);
        assertEquals("账号或密码错误", LoginTest.toastText());

        type(add, R.id.etPwd, "Ops#2026");
        add.findViewById(R.id.login_submit_btn).performClick();
        LoginTest.waitFor(add::isFinishing, 10000);
        assertTrue(add.isFinishing());
        LoginTest.sleep(1100); // the app answers the same request within 1 s from its last response (JsonRestRequest)
        shadowOf(accounts).receiveResult(toAdd, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        RecyclerView list = accounts.findViewById(R.id.associated_user_list);
        LoginTest.waitFor(() -> list.getAdapter().getItemCount() == 2, 10000);
        assertEquals(2, list.getAdapter().getItemCount()); // alice herself and the linked account

        AppStart.clickRow(list, "运维二部");
        LoginTest.waitFor(accounts::isFinishing, 20000);
        assertEquals(Api.SERVER_ID + 1, UserService.getInstance().getCurrentUser().getChatServerId());
        assertTrue(api.hasSession("alice.ops"));
        assertEquals(AssociateAccountActivity.RES_CODE_RETURN_HOME, shadowOf(accounts).getResultIntent().getIntExtra("action_code", 0));

        // now as alice.ops: manage the links, make the demo account the default, then remove the link
        AssociateAccountActivity again = Robolectric.buildActivity(AssociateAccountActivity.class).setup().get();
        again.findViewById(R.id.func_disassociate).performClick();
        Intent toManage = AppStart.started(DelAccountActivity.class);
        DelAccountActivity manage = Robolectric.buildActivity(DelAccountActivity.class, toManage).setup().get();
        RecyclerView rows = manage.findViewById(R.id.associated_user_list);
        LoginTest.waitFor(() -> rows.getAdapter().getItemCount() == 2, 10000);
        AppStart.clickRow(rows, Api.COMPANY);
        manage.findViewById(R.id.tvDefault).performClick();
        LoginTest.sleep(1100);
        confirm(manage);
        ShellLoginPart part = api.part(ShellLoginPart.class);
        LoginTest.waitFor(() -> part.groups.get(0).tacit != null, 10000);
        assertEquals(Api.USER1, part.groups.get(0).tacit.name);
        LoginTest.waitFor(() -> ((AssociatedAccountAdapter) rows.getAdapter()).getList().get(0).isTacit(), 10000);
        assertTrue(((AssociatedAccountAdapter) rows.getAdapter()).getList().get(0).isTacit()); // shown as the default

        AppStart.clickRow(rows, Api.COMPANY);
        manage.findViewById(R.id.tvDelete).performClick();
        LoginTest.sleep(1100);
        confirm(manage);
        LoginTest.waitFor(() -> part.groups.isEmpty(), 10000);
        assertTrue(part.groups.isEmpty());
    }

    /** Taps "confirm" in the dialog the screen has just shown. */
    private static void confirm(androidx.fragment.app.FragmentActivity activity) {
        LoginTest.waitFor(() -> false, 300);
        java.util.List<androidx.fragment.app.Fragment> shown = activity.getSupportFragmentManager().getFragments();
        shown.get(shown.size() - 1).getView().findViewById(R.id.tvConfirm).performClick();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
