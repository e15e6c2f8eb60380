package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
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
 * The upcoming settings list the apps that feed the to-dos; alice turns the to-do notification on and
 * adds a tab; the server keeps both.
 */
@RunWith(RobolectricTestRunner.class)
public class UpcomingSettingTest {
    @Test
    public void notifySwitchAndNewTab() {
        Api api = AppServer.start().api;
        OfficePart office = api.part(OfficePart.class);
        assertNotNull(AppStart.submitLogin(AppStart.openLogin(), Api.USER1, Api.PASSWORD1, 60000));

        Activity settings = Robolectric.buildActivity(UpcomingSettingActivity.class).setup().get();
        User.row(settings.findViewById(R.id.rv_chatlet), "审批"); // the apps that feed the list
        SwitchCompat notify = settings.findViewById(R.id.swc_notify);
        // The request log only shows the fetch went out; the 300 ms sleep gives its answer time to
        // reach the switch before it is read.
        LoginTest.waitFor(() -> api.requests.stream().anyMatch(r -> r.get("").endsWith("/setting/get")), 10000); // its state has loaded
        LoginTest.sleep(300);
        org.junit.Assert.assertFalse(User.sees(notify).isChecked());
        User.tap(notify);
        // The containsKey check comes first so get cannot return null for a user with no settings
        // stored yet; the value is the string "true".
        LoginTest.waitFor(() -> office.settings.containsKey(Api.USER1) && "true".equals(office.settings.get(Api.USER1).get("3")), 10000);
        assertEquals("true", office.settings.get(Api.USER1).get("3"));

        User.tap(settings, R.id.iv_add_tag);
        // A one-element array lets the lambda hand out what it finds; a fragment counts only once
        // its dialog exists, and the last such fragment wins.
        DialogFragment[] dialog = new DialogFragment[1];
        LoginTest.waitFor(() -> {
            for (Fragment f : ((FragmentActivity) settings).getSupportFragmentManager().getFragments())
                if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) dialog[0] = (DialogFragment) f;
            return dialog[0] != null;
        }, 5000);
        assertNotNull("the add-tab dialog", dialog[0]);
        EditText name = dialog[0].getDialog().findViewById(R.id.et_content);
        User.type(name, "客户客户客户客户客户客户客户"); // 14 characters fill the box
        name.setSelection(0, name.length()); // she selects them all and types over them
        // Committing through the input connection replaces the 14 selected characters with the 2
        // committed ones, leaving "客户".
        name.onCreateInputConnection(new EditorInfo()).commitText("客户", 1);
        assertEquals("客户", User.read(name));
        User.tap(dialog[0].getDialog(), R.id.tv_ok);
        standin.ShellPart shell = api.part(standin.ShellPart.class);
        // Exactly one type-1 tag must exist for alice; its only value's name is then checked.
        LoginTest.waitFor(() -> shell.tags(Api.USER1, 1).size() == 1, 10000);
        assertEquals("客户", shell.tags(Api.USER1, 1).values().iterator().next().name);
        LoginTest.waitFor(() -> "添加标签成功".equals(LoginTest.toastText()), 5000); // the screen says so once the answer is back
        assertEquals("添加标签成功", LoginTest.toastText());
    }
}
