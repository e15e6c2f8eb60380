package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lzf.easyfloat.EasyFloat;
import java.time.Duration;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;
import standin.Api;
import standin.AppServer;
import standin.XmppServer;
import zenmeto.cn.xiaohui.audiovideocall.AudioVideoCallContext;
import zenmeto.cn.xiaohui.audiovideocall.activity.AVCallAudioCallActivity;
import zenmeto.cn.xiaohui.calling.activity.AudioCallActivity;
import zenmeto.cn.xiaohui.main.MainActivity;
import zenmeto.com.xhbizlib.model.call.CallExtra;
import zenmeto.com.xhbizlib.route.ActionJumpService;

/**
 * Alice's voice call to bob runs on the call screen; its speaker button routes the call's audio to the
 * speaker and back to the earpiece (AudioManager in communication mode); its minimise button leaves the screen for the
 * call's floating window, and a tap on the window brings the call screen back. Host limits: WebRTC's native engine is
 * inert here (its classes are instrumented, so their native methods do nothing): it makes no peer connection, so the
 * call is never connected here (CallInterruptTest connects one and takes the system phone interruption). Minimised
 * again, bob's device answers that he is busy, and the window closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "org.webrtc")
public class CallFloatTest {
    @Test
    public void theCallIsRoutedMinimisedAndBroughtBack() throws Exception {
        Api api = AppServer.start().api;
        XmppServer.start(api);
        MainActivity home = AppStart.loggedInWithChat(api, Api.USER1, Api.PASSWORD1);
        ShadowSettings.setCanDrawOverlays(true); // the user let the app draw over other apps
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        LoggedIn.drain();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ((ActionJumpService) ARouter.getInstance().build("/service/appjump").navigation()).doCall(home, true, Api.USER2, "", "Bob");
        Intent callIntent = LoginTest.nextStarted(5000);
        Activity call = Robolectric.buildActivity(AudioCallActivity.class, callIntent).setup().get();
        assertTrue(AudioVideoCallContext.Companion.isCallingNow());

        // audio routing: the call runs in communication mode; the speaker button switches speaker and earpiece
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());
        View speaker = call.findViewById(R.id.btnAudiocallSpeaker);
        User.tap(speaker);
        assertTrue(audio.isSpeakerphoneOn());
        LoginTest.sleep(1100); // one click a second
        User.tap(speaker);
        assertFalse(audio.isSpeakerphoneOn());

        // the floating window: minimised, the call goes on in a window over the app; a tap returns to the call
        LoginTest.sleep(1100);
        User.tap(call, R.id.ibtnAfterAudioPip);
        assertTrue(call.isFinishing());
        View window = EasyFloat.getAppFloatView("AUDIO_CALL_PIP_FLOAT_WINDOW");
        assertNotNull(window);
        LoginTest.waitFor(window::isShown, 2000);
        assertTrue(window.isAttachedToWindow() && window.isShown());
        assertTrue(AudioVideoCallContext.Companion.isFloatWindowShowing() && AudioVideoCallContext.Companion.isCallingNow());
        LoggedIn.drain();
        User.tap(window.findViewById(R.id.ll_float_audio_float_parent));
        Intent back = LoginTest.nextStarted(5000);
        assertEquals(AVCallAudioCallActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(back.getBooleanExtra("float_window_click", false));
        Activity again = Robolectric.buildActivity(AVCallAudioCallActivity.class, back).setup().get();
        assertEquals("Bob", User.read(again, R.id.tvAudioName));
        assertFalse(AudioVideoCallContext.Companion.isFloatWindowShowing());
        assertTrue(EasyFloat.getAppFloatView("AUDIO_CALL_PIP_FLOAT_WINDOW") == null);

        // minimised again, the call's window takes bob's busy answer and closes
        LoginTest.sleep(1100);
        User.tap(again, R.id.ibtnAfterAudioPip);
        LoginTest.waitFor(() -> EasyFloat.getAppFloatView("AUDIO_CALL_PIP_FLOAT_WINDOW") != null
                && EasyFloat.getAppFloatView("AUDIO_CALL_PIP_FLOAT_WINDOW").isShown(), 2000);
        assertTrue(EasyFloat.getAppFloatView("AUDIO_CALL_PIP_FLOAT_WINDOW").isShown());
        Api.User bob = api.user(Api.USER2);
        XMPPTCPConnection device = AppStart.device(bob);
        JSONObject busy = new JSONObject().put("type", "busy_call").put("chat_id", bob.imUser).put("true_name", bob.nick)
                .put("room_id", ((CallExtra) callIntent.getSerializableExtra("call_extra")).getKey()).put("avatar_url", "").put("call_type", "audio_call");
        device.sendStanza(CallReceiveTest.callMessage(api, bob, "对方忙线中", busy));
        LoginTest.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the busy notice is handed on 1.5 s later
            return EasyFloat.getAppFloatView("AUDIO_CALL_PIP_FLOAT_WINDOW") == null;
        }, 15000);
        assertNull(EasyFloat.getAppFloatView("AUDIO_CALL_PIP_FLOAT_WINDOW"));
        device.disconnect();
    }
}
