/*
 * Runs one end-to-end scenario against servers started inside the test. Alice logs in and her XMPP
 * client connects, then the app is sent to the background. A second XMPP connection for bob sends
 * a chat message, and the test inspects the shadow NotificationManager and the badge extras
 * captured by the Launcher provider. The static badge slot is the state shared between that
 * provider callback and the test thread. Finally the notification's saved intent is replayed into
 * a new MainActivity to check which chat it starts.
 */
package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import java.util.List;
import org.jivesoftware.smack.chat2.ChatManager;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import standin.Api;
import standin.AppServer;
import standin.XmppServer;
import zenmeto.cn.xiaohui.common.notification.NotificationChannelManager;
import zenmeto.cn.xiaohui.im.CoupleChatActivity;
import zenmeto.cn.xiaohui.im.smack.CommonMessageService;
import zenmeto.cn.xiaohui.main.LoginActivity;
import zenmeto.cn.xiaohui.main.MainActivity;
import zenmeto.cn.xiaohui.system.AppStatusUtil;

/**
 * With alice's app in the background (its screens stopped, as the home key does), a chat message
 * from bob's device posts a notification in the app's IM message channel, titled and worded from the message, that
 * opens Main, which opens the chat with bob; the launcher badge (an HONOR launcher, as the app reaches it through its provider) shows the unread count.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    /**
     * A one-slot holder that lets the provider hand the last change_badge extras back to the test.
     * It stays null until that call arrives, which the later badge wait relies on.
     */
    static final Bundle[] badge = new Bundle[1];

    /**
     * The app's badge call reaches this provider because it is registered under the HONOR launcher
     * authority. Only call records anything; every other method is an inert stub that returns null
     * or 0.
     */
    public static class Launcher extends ContentProvider {
        /**
         * Any other method name is ignored, so badge[0] holds only badge changes, and each later
         * call overwrites the earlier one.
         */
        @Override public Bundle call(String method, String arg, Bundle extras) { if ("change_badge".equals(method)) badge[0] = extras; return null; }
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void backgroundMessageIsNotifiedAndBadged() throws Exception {
        Api api = AppServer.start().api;
        XmppServer.start(api);
        // The manufacturer is set before the provider is registered and before login, so the app
        // sees an HONOR device when it later updates the count.
        ShadowBuild.setManufacturer("HONOR");
        Robolectric.buildContentProvider(Launcher.class).create("com.hihonor.android.launcher.settings");
        AppStart.protocolAccepted();
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        User.tap(login.get(), R.id.tv_account_login);
        Intent intent = AppStart.submitLogin(login.get(), Api.USER1, Api.PASSWORD1, 60000);
        assertNotNull("requests: " + api.requests, intent);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // Bob's message is sent only after alice's client exists and is authenticated, so it has a
        // logged-in recipient. The wait allows up to 20 s.
        LoginTest.waitFor(() -> CommonMessageService.getInstance().getSmackClientOrNull() != null
                && CommonMessageService.getInstance().getSmackClientOrNull().isAuthed(), 20000);
        // Both activities are paused and stopped so that none is visible, which is the state
        // AppStatusUtil.isBackground is asserted to report.
        main.pause().stop();
        login.pause().stop();
        assertTrue("the app is in the background", AppStatusUtil.isBackground());

        XMPPTCPConnection bob = AppStart.device(api.user(Api.USER2));
        // Alice's bare JID is her IM user name joined to the XMPP domain with "@", the same form
        // the final assertion expects for bob.
        String alice = api.user(Api.USER1).imUser + "@" + XmppServer.DOMAIN;
        Message hello = new Message(JidCreate.entityBareFrom(alice), Message.Type.chat);
        hello.setBody("Hello Alice");
        ChatManager.getInstanceFor(bob).chatWith(JidCreate.entityBareFrom(alice)).send(hello);

        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Delivery is asynchronous, so the test polls for up to 10 s before asserting that exactly
        // one notification was posted.
        LoginTest.waitFor(() -> !shadowOf(nm).getAllNotifications().isEmpty(), 10000);
        List<Notification> posted = shadowOf(nm).getAllNotifications();
        assertEquals(1, posted.size());
        Notification n = posted.get(0);
        // The channel id comes from the app's own channel manager. The channel must also exist in
        // the NotificationManager, not just be named on the notification.
        String channel = NotificationChannelManager.INSTANCE.getImMsgNotificationChannelId();
        assertEquals(channel, n.getChannelId());
        assertNotNull(nm.getNotificationChannel(channel));
        assertTrue(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)), String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)).contains("Hello Alice"));
        // contentIntent is a PendingIntent, and its shadow exposes the wrapped Intent, whose
        // target must be MainActivity rather than the chat screen.
        assertEquals(MainActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        // The badge arrives through the provider on its own schedule, so the wait needs both a
        // recorded call and a badgenumber of 1.
        LoginTest.waitFor(() -> badge[0] != null && badge[0].getInt("badgenumber") == 1, 5000);
        assertEquals(1, badge[0].getInt("badgenumber"));

        AppStart.forgetStartedActivities(); // a tap opens Main with the notification's intent, and Main opens the chat
        Robolectric.buildActivity(MainActivity.class, shadowOf(n.contentIntent).getSavedIntent()).setup();
        // The chat screen started by Main must carry bob's full JID in its username extra.
        assertEquals(api.user(Api.USER2).imUser + "@" + XmppServer.DOMAIN, AppStart.started(CoupleChatActivity.class).getStringExtra("username"));
        // Bob's connection is closed so it does not outlive the test.
        bob.disconnect();
    }
}
