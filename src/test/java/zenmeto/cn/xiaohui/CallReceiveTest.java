package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;
import standin.Api;
import standin.AppServer;
import standin.XmppServer;
import zenmeto.cn.xiaohui.calling.activity.AudioCallActivity;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.smack.CommonMessageService;
import zenmeto.cn.xiaohui.main.MainActivity;
import zenmeto.com.xhbizlib.model.call.CallExtra;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;

/**
 * Bob's device invites alice to a voice call over XMPP (the call signal the app's own caller sends);
 * alice's app opens the ringing call screen for her as the callee and keeps the invitation in their chat; bob hangs up
 * before she answers: the ring screen closes and her history records the missed call (WebRTC inert, as in CallFloatTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "org.webrtc")
public class CallReceiveTest {
    @Test
    public void bobsInvitationRingsAliceAndHisHangUpIsRecorded() throws Exception {
        Api api = AppServer.start().api;
        XmppServer.start(api);
        Intent main = AppStart.submitLogin(AppStart.openLogin(), Api.USER1, Api.PASSWORD1, 60000);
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
        device.setReplyTimeout(20000); // a loaded machine answers slowly
        device.connect().login();
        String room = UUID.randomUUID().toString();
        JSONObject data = new JSONObject().put("type", "audio_call").put("chat_id", bob.imUser).put("true_name", bob.nick)
                .put("room_id", room).put("create_room_timestamp", System.currentTimeMillis()).put("avatar_url", "");
        Message invite = callMessage(api, bob, bob.nick + "邀请你语音通话", data);
        device.sendStanza(invite);

        Intent ring = LoginTest.nextStarted(15000);
        assertEquals(AudioCallActivity.class.getName(), ring.getComponent().getClassName());
        CallExtra call = (CallExtra) ring.getSerializableExtra("call_extra");
        assertFalse(call.isHost());
        assertEquals(room, call.getKey());
        assertEquals(bob.imUser, call.getTargetUserName());
        assertEquals(bob.nick, call.getTargetNickName());
        assertEquals(Api.USER1, call.getCurrentImUserName());
        ChatHistory notice = IMChatDataDao.getInstance().getChatHistoryByMessageId(invite.getStanzaId());
        assertEquals("Bob邀请你语音通话", notice.getBody()); // kept in the chat with bob as a notice
        assertTrue(notice.getExtendData().contains("\"type\":\"tip\""));
        Activity ringing = Robolectric.buildActivity(AudioCallActivity.class, ring).setup().get();
        User.sees(ringing, R.id.btnAudiocallAccept);

        // Bob hangs up before she answers; alice's history records the call
        JSONObject cancel = new JSONObject().put("type", "cancel_call").put("chat_id", bob.imUser).put("true_name", bob.nick)
                .put("room_id", room).put("time_out", false).put("avatar_url", "").put("call_type", "audio_call");
        Message hangUp = callMessage(api, bob, "取消了语音通话", cancel);
        device.sendStanza(hangUp);
        ChatHistory[] missed = new ChatHistory[1];
        LoginTest.waitFor(() -> (missed[0] = IMChatDataDao.getInstance().getChatHistoryByMessageId(hangUp.getStanzaId())) != null, 10000);
        assertNotNull("alice's history has the missed call", missed[0]);
        assertEquals("对方已取消语音通话邀请", missed[0].getBody());
        assertEquals(bob.imUser + "@" + XmppServer.DOMAIN, missed[0].getFrom());
        LoginTest.waitFor(() -> { // the ring screen shows his cancel, then closes
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return ringing.isFinishing();
        }, 20000); // a loaded machine runs the close late
        assertTrue(ringing.isFinishing());
        device.disconnect();
    }

    /** A call signal as the app's caller sends it (CoupleMessageService): a chat message whose xh-data is a "new_calling" headline. */
    static Message callMessage(Api api, Api.User from, String body, JSONObject data) throws Exception {
        long now = System.currentTimeMillis();
        JSONObject extras = new JSONObject().put("create_time", now).put("mobile_create_time", now).put("client_create_time", now)
                .put("data-type", "new_calling").put("type", "new_calling").put("is_headline", 1).put("data", data);
        Message m = new Message(JidCreate.entityBareFrom(api.user(Api.USER1).imUser + "@" + XmppServer.DOMAIN), Message.Type.chat);
        m.setBody(body);
        m.addExtension(StandardExtensionElement.builder("xh-data", "jabber:client").addAttribute("value", extras.toString())
                .addAttribute("chat_id", from.imUser).addAttribute("xh_id", from.imUser).addAttribute("domain", XmppServer.DOMAIN)
                .addAttribute("nick_name", from.nick).addAttribute("avatar", "").build());
        return m;
    }
}
