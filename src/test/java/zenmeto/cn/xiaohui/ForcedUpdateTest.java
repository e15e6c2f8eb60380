package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.text.TextUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import standin.Api;
import standin.AppServer;
import standin.CorePart;
import zenmeto.cn.xiaohui.main.MainActivity;
import zenmeto.cn.xiaohui.user.ChangelogActivity;
import zenmeto.cn.xiaohui.user.UserService;

/**
 * Forced update: the server publishes a release and answers this build's requests with 210; when Main
 * comes back to the front, the Mine tab's request gets it and the app asks for the update ("update notification");
 * confirming checks for the update and opens the changelog of the server's release. The session stays. A screen
 * whose own request gets 210 (the SMS code of the password check) asks the same and stays open.
 * (Downloading it is UpdateTest's.)
 */
@RunWith(RobolectricTestRunner.class)
public class ForcedUpdateTest {
    @Test
    public void code210AsksForTheUpdateAndOpensTheChangelog() {
        Api api = AppServer.start().api;
        api.part(CorePart.class).publish(4127, "4.10.0", "旧版本已停用"); // before any check: the app keeps a check's answer for an hour
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                AppStart.submitLogin(AppStart.openLogin(), Api.USER1, Api.PASSWORD1, 60000)).setup();
        LoggedIn.mineTab(main.get());

        api.refusals.put(Api.USER1, 210);
        LoginTest.sleep(1100); // JsonRestRequest answers the same request within 1 s with its last answer
        main.pause().resume();
        String ask = main.get().getString(R.string.needAutoUpdate);
        LoginTest.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ask.contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()), 10000);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(ask, shadowOf(dialog).getMessage().toString());
        assertEquals(main.get().getString(R.string.update_notification), shadowOf(dialog).getTitle().toString());

        LoggedIn.drain();
        User.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        ChangelogActivity changelog = Robolectric.buildActivity(ChangelogActivity.class,
                AppStart.started(ChangelogActivity.class)).setup().get();
        assertEquals("4.10.0", User.read(changelog, R.id.tvVersionNameContent));
        assertEquals("旧版本已停用", User.read(changelog, R.id.tvUpdateInfoContent));
        assertFalse(TextUtils.isEmpty(UserService.getInstance().getCurrentUserToken()));

        // a screen's own request refused with 210 asks for the update too, and the screen stays open
        api.refusals.remove(Api.USER1);
        Activity validate = User.open(User.open(SettingsTest.settings(main.get()), R.id.llAccountSecurity), R.id.clPassword);
        api.refusals.put(Api.USER1, 210);
        User.tap(validate, R.id.btnValidCode);
        AlertDialog[] asked = {null}; // the dialog this screen shows
        LoginTest.waitFor(() -> (asked[0] = (AlertDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog
                && ((ContextWrapper) d.getContext()).getBaseContext() == validate).findFirst().orElse(null)) != null, 10000);
        assertEquals(ask, asked[0] == null ? null : shadowOf(asked[0]).getMessage().toString());
        assertFalse(validate.isFinishing());
    }
}
