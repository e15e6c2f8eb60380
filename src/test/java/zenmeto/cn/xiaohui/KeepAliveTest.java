package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import java.util.List;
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
 * After the device boots, the boot broadcast (resolved from the manifest) reaches the app's receiver,
 * which starts the keep-alive service for a signed-in user (not for a signed-out one), and the service runs in the
 * foreground with its notification and asks to be restarted.
 */
@RunWith(RobolectricTestRunner.class)
public class KeepAliveTest {
    @Test
    public void bootStartsTheForegroundKeepAliveServiceForASignedInUser() {
        AppServer.start();
        AppStart.protocolAccepted();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
        List<ResolveInfo> receivers = RuntimeEnvironment.getApplication().getPackageManager().queryBroadcastReceivers(boot, 0);
        assertEquals(1, receivers.size());
        assertEquals(SelfStartingReceiver.class.getName(), receivers.get(0).activityInfo.name);
        RuntimeEnvironment.getApplication().sendBroadcast(boot);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("no session, no service", app.getNextStartedService());

        assertNotNull(AppStart.submitLogin(AppStart.openLogin(), Api.USER1, Api.PASSWORD1, 60000));
        while (app.getNextStartedService() != null) { } // what the login itself started
        RuntimeEnvironment.getApplication().sendBroadcast(boot);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = app.getNextStartedService();
        assertNotNull(started);
        assertEquals(KeepliveService.class.getName(), started.getComponent().getClassName());

        KeepliveService service = Robolectric.buildService(KeepliveService.class, started).create().get();
        assertEquals(Service.START_STICKY, service.onStartCommand(started, 0, 1));
        assertNotNull("foreground notification", shadowOf(service).getLastForegroundNotification());
        service.onDestroy();
    }
}
