package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.EditText;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import standin.Api;
import standin.AppServer;
import standin.OfficePart;
import zenmeto.cn.xiaohui.upcoming.UpcomingSettingActivity;

/**
 * U3 (issue 16): the upcoming settings list the apps that feed the to-dos; alice turns the to-do notification on and
 * adds a tab; the server keeps both.
 */
@RunWith(RobolectricTestRunner.class)
public class UpcomingSettingTest {
    @Test
    public void notifySwitchAndNewTab() {
        Api api = AppServer.start().api;
        OfficePart office = api.part(OfficePart.class);
        assertNotNull(AppStart.submitLogin(AppStart.openLogin(), Api.USER1, Api.PASSWORD1, 20000));

        Activity settings = Robolectric.buildActivity(UpcomingSettingActivity.class).setup().get();
        MailAccountTest.waitForFrames(() -> MailAccountTest.textShown(settings, "审批"), 10000);
        org.junit.Assert.assertTrue("the apps that feed the list", MailAccountTest.textShown(settings, "审批"));
        ((SwitchCompat) settings.findViewById(R.id.swc_notify)).setChecked(true);
        LoginTest.waitFor(() -> office.settings.containsKey(Api.USER1) && "true".equals(office.settings.get(Api.USER1).get("3")), 10000);
        assertEquals("true", office.settings.get(Api.USER1).get("3"));

        settings.findViewById(R.id.iv_add_tag).performClick();
        DialogFragment[] dialog = new DialogFragment[1];
        LoginTest.waitFor(() -> {
            for (Fragment f : ((FragmentActivity) settings).getSupportFragmentManager().getFragments())
                if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) dialog[0] = (DialogFragment) f;
            return dialog[0] != null;
        }, 5000);
        assertNotNull("the add-tab dialog", dialog[0]);
        ((EditText) dialog[0].getDialog().findViewById(R.id.et_content)).setText("客户");
        dialog[0].getDialog().findViewById(R.id.tv_ok).performClick();
        standin.ShellPart shell = api.part(standin.ShellPart.class);
        LoginTest.waitFor(() -> shell.tags(Api.USER1, 1).size() == 1, 10000);
        assertEquals("客户", shell.tags(Api.USER1, 1).values().iterator().next().name);
        LoginTest.waitFor(() -> "添加标签成功".equals(LoginTest.toastText()), 5000); // the screen says so once the answer is back
        assertEquals("添加标签成功", LoginTest.toastText());
    }
}
