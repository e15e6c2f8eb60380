package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import java.net.InetAddress;
import java.util.UUID;
import javax.net.ssl.HttpsURLConnection;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.StandardExtensionElement;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;
import standin.Api;
import standin.AppServer;
import standin.XmppServer;
import zenmeto.cn.xiaohui.calling.activity.AudioCallActivity;
import zenmeto.cn.xiaohui.im.smack.CommonMessageService;
import zenmeto.cn.xiaohui.main.MainActivity;
import zenmeto.com.xhbizlib.model.call.CallExtra;

/**
 * K2 (issue 13): bob's device invites alice to a voice call over XMPP (the call notice the app's own caller sends);
 * alice's app opens the ringing call screen for her as the callee. Host limit: the screen itself is not opened (its
 * first step loads WebRTC's native library); the test stops at its start.
 */
@RunWith(RobolectricTestRunner.class)
public class CallReceiveTest {
    @Test
    public void bobsInvitationRingsAlice() throws Exception {
        Api api = AppServer.start().api;
        XmppServer.start(api);
        Intent main = AppStart.submitLogin(AppStart.openLogin(), Api.USER1, Api.PASSWORD1, 20000);
        Robolectric.buildActivity(MainActivity.class, main).setup(); // its start logs in to XMPP
        LoginTest.waitFor(() -> CommonMessageService.getInstance().getSmackClientOrNull() != null
                && CommonMessageService.getInstance().getSmackClientOrNull().isAuthed(), 20000);
        ShadowSettings.setCanDrawOverlays(true); // what the user granted: the ring screen may show over other apps
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        Api.User bob = api.user(Api.USER2);
        XMPPTCPConnection device = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain(XmppServer.DOMAIN).setHostAddress(InetAddress.getByName("xmpp." + Api.DOMAIN + ".example")).setPort(XmppServer.PORT)
                .setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier())
                .setUsernameAndPassword(bob.imUser, bob.imPwd).build());
        device.connect().login();
        long now = System.currentTimeMillis();
        String room = UUID.randomUUID().toString();
        JSONObject data = new JSONObject().put("type", "audio_call").put("chat_id", bob.imUser).put("true_name", bob.nick)
                .put("room_id", room).put("create_room_timestamp", now).put("avatar_url", "");
        JSONObject extras = new JSONObject().put("create_time", now).put("mobile_create_time", now).put("client_create_time", now)
                .put("data-type", "new_calling").put("type", "new_calling").put("is_headline", 1).put("data", data);
        Message invite = new Message(JidCreate.entityBareFrom(api.user(Api.USER1).imUser + "@" + XmppServer.DOMAIN), Message.Type.chat);
        invite.setBody(bob.nick + "邀请你语音通话");
        invite.addExtension(StandardExtensionElement.builder("xh-data", "jabber:client").addAttribute("value", extras.toString())
                .addAttribute("chat_id", bob.imUser).addAttribute("xh_id", bob.imUser).addAttribute("domain", XmppServer.DOMAIN)
                .addAttribute("nick_name", bob.nick).addAttribute("avatar", "").build());
        device.sendStanza(invite);

        Intent ring = LoginTest.nextStarted(15000);
        assertEquals(AudioCallActivity.class.getName(), ring.getComponent().getClassName());
        CallExtra call = (CallExtra) ring.getSerializableExtra("call_extra");
        assertFalse(call.isHost());
        assertEquals(room, call.getKey());
        assertEquals(bob.imUser, call.getTargetUserName());
        assertEquals(bob.nick, call.getTargetNickName());
        assertEquals(Api.USER1, call.getCurrentImUserName());
        device.disconnect();
    }
}
