package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import com.lzf.easyfloat.EasyFloat;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;
import standin.Api;
import standin.AppServer;
import standin.MeetingPart;
import zenmeto.cn.xiaohui.cloudaccount.VideoMeetingDetailActivity;
import zenmeto.cn.xiaohui.videomeeting.activity.XhMeetingActivity;
import zenmeto.cn.xiaohui.videomeeting.base.dialog.SettingDialog;
import zenmeto.cn.xiaohui.videomeeting.base.service.MeetingService;
import zenmeto.cn.xiaohui.videomeeting.bean.LoginRequest;
import zenmeto.cn.xiaohui.videomeeting.common.MeetingContext;

/**
 * In her running meeting alice opens the meeting's settings (as the "more" menu's settings item opens
 * them) and turns on "no confirmation when leaving", which the meeting server keeps for her; she then shrinks the
 * meeting to its floating window, which shows the meeting's name over the app, and a tap on it opens the meeting screen
 * again with the same meeting key. Host limits: WebRTC's native engine is inert (its classes are instrumented, with no
 * handles, so the socket's member list stops before it gives her a role: MeetingHostTest reaches the host's settings).
 * Robolectric starts and binds no service, so the test does for the meeting service what the system does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "org.webrtc")
public class MeetingFloatTest {
    @Test
    public void settingsAreKeptAndTheFloatingWindowLeadsBack() {
        Api api = AppServer.start().api;
        long hour = 3600_000L, now = System.currentTimeMillis();
        String id = api.part(MeetingPart.class).schedule(Api.USER1, "周例会", now - hour, now + hour);
        AppStart.submitLogin(AppStart.openLogin(), Api.USER1, Api.PASSWORD1, 60000);
        XhMeetingActivity meeting = enter(id);

        // Settings: the switch starts from the server's setting; turning it on is kept by the meeting server
        SettingDialog settings = SettingDialog.startDialog();
        settings.show(meeting, "");
        LoginTest.waitFor(() -> settings.getView() != null, 5000);
        User.sees(settings.getView(), R.id.rl_exit_confirm);
        CompoundButton noConfirm = settings.getView().findViewById(R.id.sc_exit);
        assertFalse(noConfirm.isChecked());
        User.tap(noConfirm);
        LoginTest.waitFor(() -> MeetingContext.getInstanceOrNull().getMeetingInfo().getSetting().getDisableQuitAlert(), 10000);
        assertTrue(MeetingContext.getInstanceOrNull().getMeetingInfo().getSetting().getDisableQuitAlert());
        assertEquals(Set.of(Api.USER1), api.part(MeetingPart.class).meetings.get(id).get("quit_alert_off"));
        settings.dismiss();

        // Floating window: the meeting goes on in a window that names it; a tap opens the meeting screen again
        LoggedIn.drain();
        User.tap(meeting, R.id.ivToFloatWindow);
        assertTrue(meeting.isFinishing());
        View window = EasyFloat.getAppFloatView("meetingFloatWindow");
        assertNotNull(window);
        LoginTest.waitFor(window::isShown, 2000);
        assertTrue(window.isAttachedToWindow() && window.isShown());
        assertEquals("周例会", User.read(window.findViewById(R.id.tvMeetingInfoTitle)));
        assertTrue(((Set<?>) api.part(MeetingPart.class).meetings.get(id).get("joined")).contains(Api.USER1));
        LoginTest.sleep(1100); // one tap a second
        User.tap(window.findViewById(R.id.flFloatWindow));
        Intent back = LoginTest.nextStarted(5000);
        assertEquals(XhMeetingActivity.class.getName(), back.getComponent().getClassName());
        LoginRequest key = (LoginRequest) back.getSerializableExtra("login_request");
        assertEquals(id, key.getMeetingId());
    }

    /**
     * Alice enters her running meeting from its detail (as MeetingTest does); the meeting screen starts and binds the
     * meeting service, which the test starts and binds as the system would (Robolectric does neither), and the screen
     * then loads the meeting from the meeting server.
     */
    static XhMeetingActivity enter(String meetingId) {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true); // the user let the app draw over other apps
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        VideoMeetingDetailActivity detail = Robolectric.buildActivity(VideoMeetingDetailActivity.class,
                new Intent(app, VideoMeetingDetailActivity.class).putExtra("meetingId", meetingId)).setup().get();
        LoginTest.waitFor(() -> ((TextView) detail.findViewById(R.id.tvTitle)).getText().length() > 0, 10000);
        LoggedIn.drain();
        User.tap(detail, R.id.ivJoinMeeting);
        Intent enter = LoginTest.nextStarted(10000);
        MeetingService service = Robolectric.buildService(MeetingService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MeetingService.class), service.onBind(null));
        ActivityController<XhMeetingActivity> screen = Robolectric.buildActivity(XhMeetingActivity.class, enter).create();
        Intent start;
        while ((start = shadowOf(app).getNextStartedService()) != null && !MeetingService.class.getName().equals(start.getComponent().getClassName())) { }
        service.onStartCommand(start, 0, 1);
        XhMeetingActivity meeting = screen.start().postCreate(null).resume().visible().get();
        LoginTest.waitFor(() -> MeetingContext.getInstanceOrNull() != null && MeetingContext.getInstanceOrNull().getMeetingInfo() != null, 10000);
        assertNotNull("meeting info", MeetingContext.getInstanceOrNull().getMeetingInfo());
        return meeting;
    }
}
