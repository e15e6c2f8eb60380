package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.Api;
import standin.AppServer;
import zenmeto.cn.xiaohui.push.PushManager;
import zenmeto.cn.xiaohui.push.jpush.JPushReceiver;
import zenmeto.cn.xiaohui.user.message.MessageListActivity;

/**
 * The push service's registration (handed to the app's receiver as JPush delivers it; the vendor
 * services are stand-ins that make up no token) is uploaded to the server with the user's IM account and kept; a
 * notification the user opens goes to the screen its route names.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    @Test
    public void pushTokenIsUploadedAndAnOpenedNotificationIsRouted() {
        Api api = AppServer.start().api;
        LoggedIn.main(api);
        Intent registration = new Intent("cn.jpush.android.intent.REGISTRATION").putExtra("cn.jpush.android.REGISTRATION_ID", "1a0018970a8b7c");
        new JPushReceiver().onReceive(RuntimeEnvironment.getApplication(), registration);
        LoginTest.waitFor(() -> "1a0018970a8b7c".equals(PushManager.getInstance().getJPushRegistrationID()), 5000);
        assertEquals("1a0018970a8b7c", PushManager.getInstance().getJPushRegistrationID());
        Map<String, String> upload = null;
        for (Map<String, String> r : api.requests) if (r.get("").endsWith("/hottub/chatserver/user/login") && r.containsKey("platform_token")) upload = r;
        assertEquals("1a0018970a8b7c", upload.get("platform_token"));
        assertEquals(api.user(Api.USER1).imUser, upload.get("im_user_name"));
        assertEquals(String.valueOf(Api.SERVER_ID), upload.get("chatserver_id"));

        LoggedIn.drain();
        Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .putExtra("cn.jpush.android.EXTRA", "{\"T\":\"6\",\"c\":\"" + Api.SERVER_ID + "\",\"route\":\"/cloud/system_message\"}");
        new JPushReceiver().onReceive(RuntimeEnvironment.getApplication(), opened);
        Activity screen = LoggedIn.next(null);
        assertTrue(screen instanceof MessageListActivity);
        User.sees(screen, R.id.message_list);
    }
}
