package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import standin.Api;
import standin.AppServer;
import zenmeto.cn.xiaohui.im.smack.CommonMessageService;
import zenmeto.cn.xiaohui.im.smack.SmackClient;
import zenmeto.cn.xiaohui.main.LoadingActivity;
import zenmeto.cn.xiaohui.main.LoginActivity;
import zenmeto.cn.xiaohui.main.MainActivity;
import zenmeto.cn.xiaohui.system.UpdateService;
import zenmeto.cn.xiaohui.user.UserService;

/**
 * After a login the next launch resumes the stored session and opens Main. Once the server
 * drops the session, the next check of the token (or any request with it) gets 110 and the app logs the user out;
 * the launch after that opens Login.
 * One method: the app's one-per-process start (XiaohuiApp.onCreate) cannot run twice in a test JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    /** LoadingActivity as the next launch starts it (the intro was passed on the first one); the screen it opens. */
    private static String relaunch() {
        UpdateService.getInstance().cacheVerNum();
        Activity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        Intent[] next = new Intent[1];
        LoginTest.waitFor(() -> (next[0] = shadowOf(loading).getNextStartedActivity()) != null, 20000);
        assertNotNull(next[0]);
        return next[0].getComponent().getClassName();
    }

    @Test
    public void storedSessionResumesUntilTheServerDropsIt() throws Exception {
        Api api = AppServer.start().api;
        assertNotNull(AppStart.submitLogin(AppStart.openLogin(), Api.USER1, Api.PASSWORD1, 60000));
        assertEquals(MainActivity.class.getName(), relaunch());
        // started over another screen of the app (not the task's root, as a notification opens it), it
        // opens Main once
        ActivityController<LoadingActivity> over = Robolectric.buildActivity(LoadingActivity.class);
        shadowOf(over.get()).setIsTaskRoot(false);
        Activity loading = over.setup().get();
        int[] mains = new int[1];
        LoginTest.waitFor(() -> {
            for (Intent next; (next = shadowOf(loading).getNextStartedActivity()) != null; ) {
                if (MainActivity.class.getName().equals(next.getComponent().getClassName())) mains[0]++;
            }
            return mains[0] > 1;
        }, 10000);
        assertEquals(1, mains[0]);

        api.dropSessions(Api.USER1);
        LoginTest.sleep(1100); // JsonRestRequest answers the same request within 1 s with its last answer
        // what the IM connection does when the server says the account signed in elsewhere or was removed (unless
        // another request of the app got the 110 first and the app has logged out already)
        SmackClient client = CommonMessageService.getInstance().getSmackClientOrNull();
        if (client != null) client.tryCheckToken();
        LoginTest.waitFor(() -> TextUtils.isEmpty(UserService.getInstance().getCurrentUserToken()), 10000);
        assertTrue(TextUtils.isEmpty(UserService.getInstance().getCurrentUserToken()));
        // the IM connection tells why; a request that got the 110 first may log out silently
        String toast = LoginTest.toastText();
        assertTrue(toast, toast == null || toast.endsWith("登录信息已失效，请重新登录"));
        assertEquals(LoginActivity.class.getName(), relaunch());
    }
}
