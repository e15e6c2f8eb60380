package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import standin.Api;
import standin.AppServer;
import zenmeto.cn.xiaohui.main.MainActivity;
import zenmeto.cn.xiaohui.noticeboard.NoticeDomainFrozenActivity;
import zenmeto.cn.xiaohui.user.UserService;

/**
 * The codes besides 110: while Main shows the Mine tab, the server freezes the company's domain, and
 * the requests the tab makes when Main comes back to the front get 117; the app opens the frozen-domain notice (the
 * company and the freeze time from the server) and keeps the session. Then the server stops the account: the next
 * such request gets 702 and the app logs out with the server's message. (612 is in RenewalTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class SessionCodesTest {
    @Test
    public void frozenDomainKeepsTheSessionAndAStoppedAccountLogsOut() {
        Api api = AppServer.start().api;
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                AppStart.submitLogin(AppStart.openLogin(), Api.USER1, Api.PASSWORD1, 60000)).setup();
        LoggedIn.mineTab(main.get());

        long frozenAt = System.currentTimeMillis();
        api.companies.get(Api.SERVER_ID).settings.put("freeze_time", frozenAt);
        api.refusals.put(Api.USER1, 117);
        LoginTest.sleep(1100); // JsonRestRequest answers the same request within 1 s with its last answer
        LoggedIn.drain();
        main.pause().resume(); // the Mine tab asks the server again
        NoticeDomainFrozenActivity notice = Robolectric.buildActivity(NoticeDomainFrozenActivity.class,
                AppStart.started(NoticeDomainFrozenActivity.class)).setup().get();
        TextView time = notice.findViewById(R.id.freeze_time);
        LoginTest.waitFor(() -> time.getText().length() > 0, 10000);
        assertTrue(User.read(notice, R.id.content_body).contains(Api.COMPANY));
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(frozenAt)), User.read(time));
        assertFalse(TextUtils.isEmpty(UserService.getInstance().getCurrentUserToken()));

        api.refusals.put(Api.USER1, 702);
        LoginTest.sleep(1100);
        notice.finish();
        main.pause().resume();
        // one task at a time: once the logout finishes Main, the system destroys it (a live Main reloads its tabs for ever)
        for (long end = System.currentTimeMillis() + 10000; !main.get().isFinishing() && System.currentTimeMillis() < end; ) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) LoginTest.sleep(20);
            else shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(main.get().isFinishing());
        main.pause().stop().destroy();
        assertTrue(TextUtils.isEmpty(UserService.getInstance().getCurrentUserToken()));
        LoginTest.waitFor(() -> ShadowToast.showedToast("账号已被停用"), 20000); // after the logout; other screens may toast too
        assertTrue(ShadowToast.showedToast("账号已被停用"));
    }
}
