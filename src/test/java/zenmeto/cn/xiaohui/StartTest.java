/*
 * Checks the first start: the loading screen shows the user-protocol dialog, whose agree button
 * stays disabled through a countdown timed on RxJava's computation scheduler, and tapping it
 * afterwards records the acceptance and starts the first-run intro screen.
 */
package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import zenmeto.cn.xiaohui.main.FirstRunAdsActivity;
import zenmeto.cn.xiaohui.main.LoadingActivity;
import zenmeto.cn.xiaohui.system.BaseApplication;
import zenmeto.cn.xiaohui.system.UpdateService;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.widget.UserNoticeAlertsDialog;

/** The program starts, shows the user protocol, and goes on once the protocol is accepted. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * A virtual clock, so the five-second countdown passes at once through advanceTimeBy instead
     * of real waiting.
     */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void controlTimers() {
        // Installed before each test, ahead of building the activity, so any computation-scheduler
        // timer the dialog creates runs on the virtual clock.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
    }

    @After
    public void reset() {
        // Restores the default schedulers so later tests in the same JVM do not inherit the
        // virtual clock.
        RxJavaPlugins.reset();
    }

    @Test
    public void protocolDialogShowsAndAcceptingItOpensTheIntro() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof XiaohuiApp);
        assertNotNull(BaseApplication.instance);
        AppStart.host();
        LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UserNoticeAlertsDialog);
        assertTrue(dialog.isShowing());
        // Nothing is recorded yet, so the acceptance checked after the tap comes from the tap
        // itself.
        assertFalse(UpdateService.getInstance().hasConfirmUserProtocol());

        // the agree button counts down five seconds before a finger can use it
        assertFalse(User.sees(dialog, R.id.btn_ok).isEnabled());
        clock.advanceTimeBy(5, TimeUnit.SECONDS);
        // Runs whatever the countdown's ticks posted to the main looper, so the button's state is
        // current before it is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        User.tap(dialog, R.id.btn_ok);

        assertFalse(dialog.isShowing());
        assertTrue(UpdateService.getInstance().hasConfirmUserProtocol());
        // Robolectric records the started intent without launching it.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FirstRunAdsActivity.class.getName(), next.getComponent().getClassName());
    }
}
