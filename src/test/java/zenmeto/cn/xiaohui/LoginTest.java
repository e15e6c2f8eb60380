package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import java.util.function.BooleanSupplier;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import standin.Api;
import standin.AppServer;
import zenmeto.cn.xiaohui.main.LoginActivity;
import zenmeto.cn.xiaohui.main.MainActivity;

/** Log in with account and password against the server stand-in (Main opens once); a wrong password is refused. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private static AppServer server;

    @BeforeClass
    public static void startServer() {
        server = AppServer.start();
    }

    @Test
    public void wrongPasswordIsRefusedAndTheRightOneOpensMain() {
        AppStart.protocolAccepted();
        LoginActivity activity = org.robolectric.Robolectric.buildActivity(LoginActivity.class).setup().get();
        User.tap(activity, R.id.tv_account_login); // the account-and-password mode
        assertEquals("手机验证码登录", User.read(activity, R.id.tv_account_login)); // the tab offers the other mode now
        assertEquals("请输入密码|null", User.<TextView>sees(activity, R.id.etPwd).getHint() + "|" + User.<com.google.android.material.textfield.TextInputLayout>sees(activity, R.id.tlPassword).getHint()); // one hint, no label over it

        assertNull(logIn(activity, Api.USER1, "not-" + Api.PASSWORD1, 5000));
        assertEquals("账号或密码错误", toastText());
        assertFalse(activity.isFinishing());
        assertFalse(server.api.hasSession(Api.USER1));

        Intent next = logIn(activity, Api.USER1, Api.PASSWORD1, 20000);
        assertNotNull("requests: " + server.api.requests, next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(server.api.hasSession(Api.USER1));
        waitFor(() -> false, 8000); // the login's later steps have run: Main is started once
        int more = 0;
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) if (MainActivity.class.getName().equals(i.getComponent().getClassName())) more++;
        assertEquals("Main is started once", 0, more);
    }

    /** Types the account and password, ticks the agreement and taps the submit button; the activity the login starts, or null. */
    private static Intent logIn(LoginActivity login, String account, String password, long millis) {
        User.type(login, R.id.etMobile, account);
        User.type(login, R.id.etPwd, password);
        android.widget.CheckBox agree = User.sees(login, R.id.cb_isSelected);
        if (!agree.isChecked()) User.tap(agree);
        sleep(2600); // the submit button takes one click per 2.5 s (ClickTimeUtil)
        User.tap(login, R.id.login_submit_btn);
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null, millis);
        return next[0];
    }

    /** The text of the last toast the app showed (utilcode's ToastUtils puts it in a view of its own). */
    static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView();
        if (view == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        TextView text = view instanceof TextView ? (TextView) view : view.findViewById(android.R.id.message);
        return text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    static void waitFor(BooleanSupplier done, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // the tasks due now, a bounded number at a time: between them the system ends the finished screens, as
            // Android does (a finished MainActivity that kept its receivers would reload after each logout on its own)
            for (int i = 0; i < 100 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) shadowOf(Looper.getMainLooper()).runOneTask();
            boolean ranDry = shadowOf(Looper.getMainLooper()).isIdle(); // as idle() leaves it: done is asked then only
            AppStart.system();
            if (ranDry && done.getAsBoolean()) {
                return;
            }
            sleep(50);
        }
    }

    /** The next activity the app starts (from any context), waited for. */
    static Intent nextStarted(long millis) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, millis);
        assertNotNull("no activity started", next[0]);
        return next[0];
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
