package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.NotificationManager;
import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import zenmeto.cn.xiaohui.audiovideocall.AudioVideoCallContext;
import zenmeto.cn.xiaohui.common.notification.NotificationNewChannelManager;
import zenmeto.cn.xiaohui.service.PushNotificationListenerService;

/**
 * While a call is on, a notification arriving makes the app delete its IM message channels so that
 * they don't ring over the call; with no call (and after one) a notification makes it create them. The call itself
 * (a remote conference through Janus) is not on this host: the test sets the call state as the call screen
 * (AbstractAVCallActivity) does.
 */
@RunWith(RobolectricTestRunner.class)
public class CallSilenceTest {
    @Test
    public void imChannelIsSilencedDuringACallAndBackAfterIt() {
        AppStart.protocolAccepted();
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        PushNotificationListenerService listener = Robolectric.buildService(PushNotificationListenerService.class).create().get();
        listener.onNotificationPosted(null); // no call: the app (re)creates its channels
        assertNotNull(nm.getNotificationChannel("IM_MSG_CHANNEL"));

        AudioVideoCallContext.Companion.setCallingNow(true);
        listener.onNotificationPosted(null);
        assertNull(nm.getNotificationChannel("IM_MSG_CHANNEL"));
        assertNull(nm.getNotificationChannel("IM_AV_CALL_MSG_CHANNEL"));

        AudioVideoCallContext.Companion.setCallingNow(false);
        listener.onNotificationPosted(null);
        assertNotNull(nm.getNotificationChannel("IM_MSG_CHANNEL"));
    }
}
