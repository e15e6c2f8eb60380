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
import android.hardware.Camera;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lzf.easyfloat.EasyFloat;
import java.time.Duration;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.VideoTrack;
import standin.Api;
import standin.AppServer;
import standin.CallSignalPart;
import zenmeto.cn.xiaohui.audiovideocall.AudioVideoCallContext;
import zenmeto.cn.xiaohui.calling.activity.VideoCallActivity;
import zenmeto.cn.xiaohui.janus.sdk.ActionHandler;
import zenmeto.cn.xiaohui.xhwebrtclib.common.view.VideoRenderView;
import zenmeto.cn.xiaohui.main.LoginActivity;
import zenmeto.com.xhbizlib.model.call.CallExtra;
import zenmeto.com.xhbizlib.route.ActionJumpService;

/**
 * Alice's video call to bob connects through the call server (bob, played by the stand-in, joins
 * and answers by video), and his video shows on her screen; she minimises it to its floating window, which shows the running time. A system phone call comes in and she
 * takes it: the call is kept (nothing leaves it at the server) with her microphone off; when the phone call ends the
 * microphone is back and the call's socket reconnects in place (replace) and subscribes to bob again. bob's hang-up then
 * closes the floating window and the call. Host limit: WebRTC's native library can't load here; its engine is inert
 * (instrumented) with handles for the objects a call makes (InertWebRtc), so no media flows and ICE never connects.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "org.webrtc", shadows = {InertWebRtc.class, InertWebRtc.Connection.class, InertWebRtc.Stream.class, InertWebRtc.Track.class})
public class CallInterruptTest {
    @Test
    public void aPhoneCallHoldsTheMinimisedVideoCallAndItResumes() {
        CallSignalPart server = AppServer.start().api.part(CallSignalPart.class);
        LoginActivity login = AppStart.openLogin();
        AppStart.submitLogin(login, Api.USER1, Api.PASSWORD1, 60000);
        ShadowSettings.setCanDrawOverlays(true); // what the user granted; the device has a front camera
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        LoggedIn.drain();
        ((ActionJumpService) ARouter.getInstance().build("/service/appjump").navigation()).doCall(login, false, Api.USER2, "", "Bob");
        Intent intent = LoginTest.nextStarted(5000);
        String key = ((CallExtra) intent.getSerializableExtra("call_extra")).getKey();
        Activity call = Robolectric.buildActivity(VideoCallActivity.class, intent).setup().get();

        // the call server registers her socket in the call's room; bob's phone rings (he joins) and he answers by video
        LoginTest.waitFor(() -> server.rooms.getOrDefault(key, Map.of()).get(Api.USER1) != null, 10000);
        server.join(key, Api.USER2);
        server.accept(key, Api.USER2, true);
        LoginTest.waitFor(() -> AudioVideoCallContext.Companion.getHasAccept() && sent(server, "connect", Api.USER2) > 0, 10000);
        assertTrue(AudioVideoCallContext.Companion.getHasAccept() && !AudioVideoCallContext.Companion.isAudioAccept());
        assertEquals(1, sent(server, "ack", Api.USER2)); // her answer to his play
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100)); // the call's clock ticks
        assertTrue(AudioVideoCallContext.Companion.getJanusRequest().isRealConnected());

        // bob's video arrives (what WebRTC's native engine reports once his media flows): his picture shows on her screen
        VideoRenderView his = AudioVideoCallContext.Companion.getVideoRenderViewFriend();
        bobsVideoArrives();
        LoginTest.waitFor(() -> his.videoRender.getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT, 5000); // set up by RenderUtils
        assertTrue(his.videoRender.getLayoutParams() instanceof FrameLayout.LayoutParams);
        User.sees(his.videoRender);
        assertTrue(his.videoRender.getHeight() > 0);

        // minimised: the call goes on in its floating window, which shows its time
        LoginTest.sleep(1100); // one click a second
        User.tap(call, R.id.ibtnAudioPip);
        assertTrue(call.isFinishing());
        android.view.View window = EasyFloat.getAppFloatView("AUDIO_CALL_PIP_FLOAT_WINDOW");
        assertNotNull(window);
        assertTrue(AudioVideoCallContext.Companion.isFloatWindowShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        String time = User.read(window.findViewById(R.id.tvAudioPip));
        assertTrue(time, time.matches("00:0[1-9]")); // seconds since bob answered

        // a phone call rings and she takes it: the video call is held with her microphone off, not left
        TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "10086");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(InertWebRtc.audioTracks.values().stream().allMatch(on -> on));
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK, null);
        LoginTest.waitFor(() -> InertWebRtc.audioTracks.values().stream().noneMatch(on -> on), 5000);
        assertTrue(InertWebRtc.audioTracks.values().stream().noneMatch(on -> on));
        assertEquals(0, sent(server, "leave", ""));
        assertTrue(AudioVideoCallContext.Companion.isFloatWindowShowing() && AudioVideoCallContext.Companion.isCallingNow());

        // the phone call ends: the microphone is back, the socket reconnects in place and subscribes to bob again
        int connects = sent(server, "connect", Api.USER2);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        LoginTest.waitFor(() -> server.opened.contains(key + " " + Api.USER1 + " replace") && sent(server, "connect", Api.USER2) > connects, 10000);
        assertTrue(server.opened.contains(key + " " + Api.USER1 + " replace"));
        assertEquals(connects + 1, sent(server, "connect", Api.USER2));
        assertTrue(InertWebRtc.audioTracks.values().stream().anyMatch(on -> on));
        assertTrue(AudioVideoCallContext.Companion.isFloatWindowShowing());

        // bob hangs up: the call is over and its floating window closes
        server.hangUp(key, Api.USER2);
        LoginTest.waitFor(() -> !AudioVideoCallContext.Companion.isCallingNow(), 5000);
        assertFalse(AudioVideoCallContext.Companion.isCallingNow() || AudioVideoCallContext.Companion.isFloatWindowShowing());
        assertNull(EasyFloat.getAppFloatView("AUDIO_CALL_PIP_FLOAT_WINDOW"));
        assertFalse(server.rooms.containsKey(key));
    }

    /** bob's stream with a video track, and the connection up, as WebRTC's engine reports them to the call's peer connection with him. */
    private static void bobsVideoArrives() {
        ActionHandler handler = ReflectionHelpers.getField(AudioVideoCallContext.Companion.getJanusRequest(), "actionHandler");
        PeerConnection.Observer engine = ReflectionHelpers.getField(handler.getRemotePeerConnection(), "peerConnectionObserver");
        MediaStream stream = new MediaStream(InertWebRtc.handles.incrementAndGet());
        stream.addTrack(new VideoTrack(InertWebRtc.handles.incrementAndGet()));
        engine.onAddStream(stream);
        engine.onIceConnectionChange(PeerConnection.IceConnectionState.CONNECTED);
    }

    /** How many signals of the type alice sent to the member ("" to all). */
    private static int sent(CallSignalPart server, String type, String to) {
        return (int) server.received.stream().filter(s -> type.equals(s.get("type")) && to.equals(s.get("to"))).count();
    }
}
