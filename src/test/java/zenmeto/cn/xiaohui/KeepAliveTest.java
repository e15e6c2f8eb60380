package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import standin.Api;
import standin.AppServer;
import zenmeto.cn.xiaohui.service.KeepliveService;
import zenmeto.cn.xiaohui.service.SelfStartingReceiver;
import zenmeto.cn.xiaohui.user.UserService;

/**
 * S6 (issue 7): after the device boots, the app's boot receiver starts its keep-alive service for a signed-in user
 * (not for a signed-out one), and the service runs in the foreground with its notification and asks to be restarted.
 */
@RunWith(RobolectricTestRunner.class)
public class KeepAliveTest {
    @Test
    public void bootStartsTheForegroundKeepAliveServiceForASignedInUser() {
        AppServer.start();
        AppStart.protocolAccepted();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
        new SelfStartingReceiver().onReceive(RuntimeEnvironment.getApplication(), boot);
        assertNull("no session, no service", app.getNextStartedService());

        assertNotNull(AppStart.submitLogin(AppStart.openLogin(), Api.USER1, Api.PASSWORD1, 20000));
        while (app.getNextStartedService() != null) { } // what the login itself started
        new SelfStartingReceiver().onReceive(RuntimeEnvironment.getApplication(), boot);
        Intent started = app.getNextStartedService();
        assertNotNull(started);
        assertEquals(KeepliveService.class.getName(), started.getComponent().getClassName());

        KeepliveService service = Robolectric.buildService(KeepliveService.class, started).create().get();
        assertEquals(Service.START_STICKY, service.onStartCommand(started, 0, 1));
        assertNotNull("foreground notification", shadowOf(service).getLastForegroundNotification());
        service.onDestroy();
    }
}
