package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import androidx.appcompat.app.AlertDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import standin.Api;
import standin.AppServer;
import zenmeto.cn.xiaohui.main.MainActivity;
import zenmeto.cn.xiaohui.mvvm.activity.me.SettingsOriginActivity;
import zenmeto.cn.xiaohui.user.UserService;

/** E4 (issue 18): Mine > settings > log out, confirmed, ends the session on the server and clears the stored token. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    static Activity settings(MainActivity main) {
        Activity settings = User.openTitled(LoggedIn.mineTab(main).getView(), "设置");
        assertEquals(SettingsOriginActivity.class, settings.getClass());
        return settings;
    }

    @Test
    public void logoutEndsTheSession() {
        Api api = AppServer.start().api;
        Activity settings = settings(LoggedIn.main(api));
        assertTrue(api.hasSession(Api.USER1));
        LoginTest.sleep(600); // the settings rows take one tap per 500 ms
        User.tap(settings, R.id.tvLoginOut);
        LoginTest.waitFor(() -> ShadowDialog.getLatestDialog() != null, 5000);
        User.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE)); // "log out?"
        LoginTest.waitFor(() -> !api.hasSession(Api.USER1) && TextUtils.isEmpty(UserService.getInstance().getCurrentUserToken()), 10000);
        assertFalse(api.hasSession(Api.USER1));
        assertTrue(TextUtils.isEmpty(UserService.getInstance().getCurrentUserToken()));
    }
}
