package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import java.util.Map;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import standin.Api;
import standin.AppServer;
import standin.MeetingPart;
import standin.MeetingSignalPart;
import zenmeto.cn.xiaohui.videomeeting.activity.XhMeetingActivity;
import zenmeto.cn.xiaohui.videomeeting.common.MeetingContext;
import zenmeto.cn.xiaohui.videomeeting.dialog.MemberDialog;
import zenmeto.cn.xiaohui.videomeeting.dialog.MembersDialog;

/**
 * Alice, the host, mutes all from her member list: the meeting server keeps it and tells bob and carol
 * (played by the stand-in), her screen tells her and its button turns to "open speaking"; she kicks bob from his row:
 * the server drops him, he is told, her list loses him. She then hands the role to carol; now a member, she turns her
 * own camera on from her row and its icon shows it open. Carol (through the stand-in) mutes all: alice's microphone turns disabled, and her tap on it is refused with the app's message; carol kicks her:
 * the server drops her and her meeting screen closes with the server's reason. Host limits: bob and carol are played by
 * the stand-in (one app a test); WebRTC is inert (InertWebRtc), so no media flows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "org.webrtc", shadows = {InertWebRtc.class, InertWebRtc.Connection.class})
public class MeetingModerationTest {
    @Test
    public void theHostMutesAllAndKicks() {
        Api api = AppServer.start().api;
        long hour = 3600_000L, now = System.currentTimeMillis();
        String id = api.part(MeetingPart.class).schedule(Api.USER1, "周例会", now - hour, now + hour);
        Map<String, Object> r = api.part(MeetingPart.class).meetings.get(id);
        AppStart.submitLogin(AppStart.openLogin(), Api.USER1, Api.PASSWORD1, 60000);
        XhMeetingActivity meeting = MeetingFloatTest.enter(id);
        MeetingContext context = MeetingContext.getInstanceOrNull();
        LoginTest.waitFor(() -> Boolean.TRUE.equals(context.isHost()), 10000);
        MeetingSignalPart signal = api.part(MeetingSignalPart.class);
        MeetingSignalPart.Member bob = signal.join(id, Api.USER2);
        signal.join(id, Api.USER3);

        // mute all from the member list: kept by the server, told to bob, shown to her
        MembersDialog members = MeetingHandoverTest.open(meeting, 3);
        TextView mute = members.getView().findViewById(R.id.tvDisableMicroPhone);
        User.tap(mute);
        LoginTest.waitFor(() -> Boolean.TRUE.equals(r.get("muted")), 5000);
        assertEquals(Boolean.TRUE, r.get("muted"));
        assertEquals(meeting.getString(R.string.meeting_all_mic_muted), LoggedIn.toast(meeting.getString(R.string.meeting_all_mic_muted)));
        JSONObject told = null;
        for (JSONObject j : bob.heard) if (j.optString("type").equals("setmuted")) told = j;
        assertTrue(told.optJSONObject("data").optBoolean("muted"));
        assertEquals(meeting.getString(R.string.meeting_open_speak), User.read(mute));

        // kick bob from his row: the server drops him and tells him; her list loses him
        RecyclerView list = members.getView().findViewById(R.id.rvLiveList);
        User.tapRow(list, "Bob");
        LoginTest.waitFor(() -> MeetingHandoverTest.row(members) != null, 5000);
        User.tap(MeetingHandoverTest.row(members).getView().findViewById(R.id.lrKickOut));
        User.tap(ShadowDialog.getLatestDialog(), R.id.btn_ok);
        LoginTest.waitFor(() -> signal.online(id).size() == 2, 5000);
        assertFalse(signal.online(id).contains(bob));
        assertEquals("kick", bob.heard.get(bob.heard.size() - 1).optString("type"));
        assertEquals(Api.USER2, bob.heard.get(bob.heard.size() - 1).optString("from"));
        MembersDialog after = MeetingHandoverTest.open(meeting, 2);
        assertEquals(2, User.rowsShown(after.getView().findViewById(R.id.rvLiveList)));

        // the other side: she makes carol the host (as MeetingHandoverTest), carol mutes all
        User.tapRow(after.getView().findViewById(R.id.rvLiveList), "Carol");
        LoginTest.waitFor(() -> MeetingHandoverTest.row(after) != null, 5000);
        User.tap(MeetingHandoverTest.row(after).getView().findViewById(R.id.liSet2Host));
        User.tap(ShadowDialog.getLatestDialog(), R.id.btn_ok);
        LoginTest.waitFor(() -> Boolean.FALSE.equals(context.isHost()), 10000);

        // now a member, she turns her own camera on from her row, and its icon shows it open
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        LoginTest.waitFor(() -> LoggedIn.fragment(meeting, MembersDialog.class) == null, 5000);
        MembersDialog mine = MeetingHandoverTest.open(meeting, 2);
        User.tapRow(mine.getView().findViewById(R.id.rvLiveList), "我");
        LoginTest.waitFor(() -> MeetingHandoverTest.row(mine) != null, 5000);
        MemberDialog self = MeetingHandoverTest.row(mine);
        ImageView camera = User.sees(self.getView().findViewById(R.id.ivCameraActive));
        assertEquals(R.drawable.icon_video_sxt_close, shadowOf(camera.getDrawable()).getCreatedFromResId());
        User.tap(self.getView().findViewById(R.id.lrToggleCamera));
        assertEquals("开启成功", LoggedIn.toast("开启成功"));
        assertEquals(R.drawable.icon_video_sxt_open, shadowOf(camera.getDrawable()).getCreatedFromResId());
        mine.dismiss();
        ShadowToast.reset();
        assertEquals(0, signal.command(id, Api.USER3, "setmuted", Map.of("muted", "true")).get("code"));
        assertEquals(meeting.getString(R.string.meeting_all_mic_muted), LoggedIn.toast(meeting.getString(R.string.meeting_all_mic_muted)));
        ImageView mic = meeting.findViewById(R.id.ivSwitchMic);
        LoginTest.waitFor(() -> shadowOf(mic.getDrawable()).getCreatedFromResId() == R.drawable.app_fot_icon_mkf_disabled, 5000);
        assertEquals(R.drawable.app_fot_icon_mkf_disabled, shadowOf(mic.getDrawable()).getCreatedFromResId());

        // her tap on the microphone is refused while all are muted
        User.tap(mic);
        assertEquals(meeting.getString(R.string.meeting_prohibit_audio), LoggedIn.toast(meeting.getString(R.string.meeting_prohibit_audio)));

        // carol kicks her: the server drops her, her meeting screen closes with the server's reason
        assertEquals(0, signal.command(id, Api.USER3, "person/kick", Map.of("kickUserName", Api.USER1)).get("code"));
        LoginTest.waitFor(meeting::isFinishing, 10000);
        assertTrue(meeting.isFinishing());
        LoginTest.waitFor(() -> overTheApp("您已被主持人移出会议"), 5000);
        assertTrue(overTheApp("您已被主持人移出会议"));
        assertEquals(1, signal.online(id).size());
    }

    /** Whether a window over the app shows this (ToastUtils shows its toast in a window of its own when the app may draw over others). */
    private static boolean overTheApp(String text) {
        org.robolectric.shadows.ShadowWindowManagerImpl windows = org.robolectric.shadow.api.Shadow.extract(org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.content.Context.WINDOW_SERVICE));
        for (android.view.View v : windows.getViews()) if (AppStart.shows(v, text)) return true;
        return false;
    }
}
