package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;
import androidx.appcompat.app.AlertDialog;
import com.alibaba.android.arouter.launcher.ARouter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import standin.Api;
import standin.AppServer;
import zenmeto.cn.xiaohui.main.LoadingActivity;
import zenmeto.cn.xiaohui.main.LoginActivity;
import zenmeto.cn.xiaohui.main.MainActivity;
import zenmeto.cn.xiaohui.mvvm.activity.me.SettingsOriginActivity;
import zenmeto.cn.xiaohui.system.UpdateService;
import zenmeto.cn.xiaohui.user.UserService;

/**
 * From the launcher's LoadingActivity, Mine > settings > log out, confirmed, ends the session
 * on the server and clears the stored token; LoadingActivity, handed Main's result, opens the login screen, where bob logs in.
 * The logout route navigated without a context asks on his screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    static Activity settings(MainActivity main) {
        Activity settings = User.openTitled(LoggedIn.mineTab(main).getView(), "设置");
        assertEquals(SettingsOriginActivity.class, settings.getClass());
        return settings;
    }

    @Test
    public void logoutEndsTheSessionAndBobLogsIn() {
        Api api = AppServer.start().api;
        AppStart.protocolAccepted();
        UpdateService.getInstance().cacheVerNum(); // the intro was passed on an earlier launch
        LoadingActivity loading = AppStart.launch(LoadingActivity.class);
        MainActivity main = logIn(loading, Api.USER1, Api.PASSWORD1);
        Activity settings = settings(main);
        assertTrue(api.hasSession(Api.USER1));
        LoginTest.sleep(600); // the settings rows take one tap per 500 ms
        User.tap(settings, R.id.tvLoginOut);
        LoginTest.waitFor(() -> ShadowDialog.getLatestDialog() != null, 5000);
        User.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE)); // "log out?"
        LoginTest.waitFor(() -> !api.hasSession(Api.USER1) && TextUtils.isEmpty(UserService.getInstance().getCurrentUserToken()), 10000);
        assertFalse(api.hasSession(Api.USER1));
        assertTrue(TextUtils.isEmpty(UserService.getInstance().getCurrentUserToken()));
        MainActivity bobs = logIn(loading, Api.USER2, Api.PASSWORD2);
        assertEquals("Bob", User.read(LoggedIn.mineTab(bobs).getView().findViewById(R.id.tvName)));
        // the logout route navigated without a context asks on his screen's window; "no" keeps his session
        ARouter.getInstance().build(Uri.parse("xiaohui://schemas.zenmeto.cn/command/logout")).navigation();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("the dialog has a window token", ask.getWindow().getAttributes().token);
        User.tap(ask.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(api.hasSession(Api.USER2));
    }

    /** The login screen that LoadingActivity opens; the user logs in there, and the Main that it opens (once). */
    static MainActivity logIn(LoadingActivity loading, String account, String password) {
        LoginActivity login = AppStart.startedBy(loading, LoginActivity.class, 20000);
        User.tap(login, R.id.tv_account_login);
        AppStart.forgetStartedActivities(); // the login screen's own start
        android.content.Intent opened = AppStart.submitLogin(login, account, password, 60000);
        assertNotNull(opened);
        MainActivity main = AppStart.started(MainActivity.class, opened);
        LoginTest.waitFor(() -> false, 3000); // the login's later steps have run
        for (org.robolectric.shadows.ShadowActivity.IntentForResult i; (i = shadowOf(loading).getNextStartedActivityForResult()) != null; ) {
            assertFalse("Main opens once", MainActivity.class.getName().equals(i.intent.getComponent().getClassName()) && i.requestCode >= 0);
        }
        return main;
    }
}
