package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import java.net.InetAddress;
import java.util.Map;
import java.util.UUID;
import javax.net.ssl.HttpsURLConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;
import standin.Api;
import standin.AppServer;
import standin.ShellLoginPart;
import standin.XmppServer;
import zenmeto.cn.xiaohui.audiovideocall.activity.AfterAVCallActivity;
import zenmeto.cn.xiaohui.calling.activity.AudioCallActivity;
import zenmeto.cn.xiaohui.im.smack.CommonMessageService;
import zenmeto.cn.xiaohui.main.MainActivity;
import zenmeto.com.xhbizlib.model.call.CallExtra;

/**
 * Alice calls dave, a user of another company (domain). The app places a call to another domain from the
 * after-call screen of a cross-domain call (its recall, when the call's chat server is not alice's): dave's call signal
 * reaches her over XMPP with its "cross" caller, the app looks him up on his company's server through hers and rings
 * her; when that call ends, "call again" publishes the new room's call servers, sends the call request with her
 * invitation to dave's company (chatserver_id, from, to, room, voice) through her chat server, and starts the call screen
 * as the host. Host limit: the call screens themselves can't open (WebRTC's native library), so the test stops at
 * their start.
 */
@RunWith(RobolectricTestRunner.class)
public class CrossDomainCallTest {
    @Test
    public void aliceCallsDaveOfAnotherCompanyBack() throws Exception {
        Api api = AppServer.start().api;
        XmppServer.start(api);
        Intent main = AppStart.submitLogin(AppStart.openLogin(), Api.USER1, Api.PASSWORD1, 60000);
        Robolectric.buildActivity(MainActivity.class, main).setup(); // its start logs in to XMPP
        LoginTest.waitFor(() -> CommonMessageService.getInstance().getSmackClientOrNull() != null
                && CommonMessageService.getInstance().getSmackClientOrNull().isAuthed(), 20000);
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        Api.User dave = api.user("dave");
        XMPPTCPConnection signal = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain(XmppServer.DOMAIN).setHostAddress(InetAddress.getByName("xmpp." + Api.DOMAIN + ".example")).setPort(XmppServer.PORT)
                .setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier())
                .setUsernameAndPassword(dave.imUser, dave.imPwd).build());
        signal.setReplyTimeout(20000);
        signal.connect().login();
        JSONObject data = new JSONObject().put("type", "cross_audio_call").put("chat_id", dave.imUser).put("true_name", dave.nick)
                .put("room_id", UUID.randomUUID().toString()).put("create_room_timestamp", System.currentTimeMillis()).put("avatar_url", "")
                .put("cross", new JSONObject().put("chatserver_id", dave.company.id).put("from", dave.imUser).put("to", Api.USER1));
        signal.sendStanza(CallReceiveTest.callMessage(api, dave, dave.nick + "邀请你语音通话", data));
        Intent ring = LoginTest.nextStarted(15000);
        assertEquals(AudioCallActivity.class.getName(), ring.getComponent().getClassName());
        CallExtra call = (CallExtra) ring.getSerializableExtra("call_extra");
        assertFalse(call.isHost());
        assertEquals("Dave", call.getTargetNickName()); // from his company's server
        assertEquals(dave.company.name, call.getDomainName());
        signal.disconnect();

        AfterAVCallActivity.Companion.start(RuntimeEnvironment.getApplication(), call, 42L, call.getDomainName()); // the call ended
        Activity after = Robolectric.buildActivity(AfterAVCallActivity.class, LoginTest.nextStarted(5000)).setup().get();
        assertEquals("Dave", User.read(after, R.id.tvUserName));
        User.tap(after, R.id.btnRecall);
        Intent placed = LoginTest.nextStarted(10000);
        assertEquals(AudioCallActivity.class.getName(), placed.getComponent().getClassName());
        CallExtra again = (CallExtra) placed.getSerializableExtra("call_extra");
        assertTrue(again.isHost() && again.isAudio());
        assertEquals(dave.imUser, again.getTargetUserName());
        ShellLoginPart server = api.part(ShellLoginPart.class);
        assertTrue(server.callRooms.containsKey(again.getKey()));
        Map<String, String> request = server.calls.get(0);
        assertEquals(String.valueOf(dave.company.id), request.get("chatserver_id"));
        assertEquals(Api.USER1, request.get("from"));
        assertEquals(dave.imUser, request.get("to"));
        assertEquals(again.getKey(), request.get("call_room_id"));
        assertEquals("1", request.get("call_type")); // voice
        assertEquals("0", request.get("call_sub_type")); // a new call, not a cancel or reject
        assertEquals("Alice邀请你语音通话", request.get("content"));
    }
}
