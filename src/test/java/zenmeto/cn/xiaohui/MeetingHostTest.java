package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import standin.Api;
import standin.AppServer;
import standin.MeetingPart;
import zenmeto.cn.xiaohui.videomeeting.activity.XhMeetingActivity;
import zenmeto.cn.xiaohui.videomeeting.base.dialog.OpenMeetingChangeDialog;
import zenmeto.cn.xiaohui.videomeeting.base.dialog.SettingDialog;
import zenmeto.cn.xiaohui.videomeeting.base.websocket.WSocketClient;
import zenmeto.cn.xiaohui.videomeeting.base.websocket.WSocketClientDelegate;
import zenmeto.cn.xiaohui.videomeeting.common.MeetingContext;

/**
 * Alice enters her running meeting and the meeting's socket (MeetingSignalPart) lists her as its
 * host, so the screen gives her the host's role; the "more" menu's settings then show the host's rows: she makes the
 * meeting invitation-only, turns on quick share and the watermark. The meeting server keeps each and tells the members
 * of the watermark, which the screen takes into the meeting's settings. With no text set, the whiteboard she opens
 * shows the watermark in the app's own text, and the screen draws. Host limits: as MeetingFloatTest (WebRTC inert).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "org.webrtc", shadows = {InertWebRtc.class, InertWebRtc.Connection.class})
public class MeetingHostTest {
    @Test
    public void theHostChangesTheMeetingsSettings() {
        Api api = AppServer.start().api;
        long hour = 3600_000L, now = System.currentTimeMillis();
        String id = api.part(MeetingPart.class).schedule(Api.USER1, "周例会", now - hour, now + hour);
        AppStart.submitLogin(AppStart.openLogin(), Api.USER1, Api.PASSWORD1, 60000);
        XhMeetingActivity meeting = MeetingFloatTest.enter(id);
        Map<String, Object> r = api.part(MeetingPart.class).meetings.get(id);

        // The member list from the socket makes her the host
        MeetingContext context = MeetingContext.getInstanceOrNull();
        LoginTest.waitFor(() -> Boolean.TRUE.equals(context.isHost()), 10000);
        assertEquals(Boolean.TRUE, context.isHost());

        // The "more" menu's settings item opens the settings with the host's rows
        LoginTest.waitFor(() -> false, 500);
        User.tap(meeting, R.id.ivShowMoreMenu);
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        User.tapRow(more.getContentView().findViewById(R.id.rvData), meeting.getString(R.string.meeting_setting));
        SettingDialog settings = LoggedIn.fragment(meeting, SettingDialog.class);
        View v = settings.getView();
        User.sees(v, R.id.rl_open_meeting);
        assertEquals(View.GONE, v.findViewById(R.id.rl_exit_confirm).getVisibility());

        // the open type: everyone -> by invitation
        User.tap(v.findViewById(R.id.tvOpenMeetingPermission));
        LoginTest.waitFor(() -> LoggedIn.fragment(meeting, OpenMeetingChangeDialog.class) != null, 5000);
        OpenMeetingChangeDialog open = LoggedIn.fragment(meeting, OpenMeetingChangeDialog.class);
        User.tapRow(open.getView().findViewById(R.id.rcv_change_permission), meeting.getString(R.string.meeting_permission_invite));
        LoginTest.waitFor(() -> "2".equals(r.get("open_type")), 10000);
        assertEquals("2", r.get("open_type"));
        LoginTest.waitFor(() -> meeting.getString(R.string.meeting_permission_invite).contentEquals(((TextView) v.findViewById(R.id.tvOpenMeetingPermission)).getText()), 5000);
        assertEquals(meeting.getString(R.string.meeting_permission_invite), User.read(v.findViewById(R.id.tvOpenMeetingPermission)));

        // quick share by scanning the meeting's code
        User.tap(v.findViewById(R.id.sc_scan));
        assertEquals("打开扫码快速共享成功", LoggedIn.toast("打开扫码快速共享成功"));
        assertEquals(Boolean.TRUE, r.get("quick_share"));

        // the watermark: kept by the server, told to the members, taken into the screen's meeting settings
        User.tap(v.findViewById(R.id.sc_water_mark));
        assertEquals("打开会议水印开启成功", LoggedIn.toast("打开会议水印开启成功"));
        assertEquals(Boolean.TRUE, ((Map<?, ?>) r.get("watermark")).get("enable"));
        LoginTest.waitFor(() -> context.getMeetingInfo().getWatermarkSetting().getEnable(), 5000);
        assertTrue(context.getMeetingInfo().getWatermarkSetting().getEnable());

        // with no text set, the whiteboard opened shows the watermark in the app's own text, and the screen draws
        User.tap(v.findViewById(R.id.ivClose));
        User.tap(meeting, R.id.ivShowMoreMenu);
        more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        User.tapRow(more.getContentView().findViewById(R.id.rvData), meeting.getString(R.string.meeting_open_whiteboard));
        LoginTest.waitFor(() -> meeting.findViewById(com.lanvalor.xhcommonlib.R.id.layout_water_mark) != null, 10000);
        User.sees(meeting, com.lanvalor.xhcommonlib.R.id.layout_water_mark);
        View screen = meeting.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        screen.draw(canvas);
        String mark = "小智会议系统(" + id + ")" + zenmeto.cn.xiaohui.user.UserService.getInstance().getCurrentUser().getTrueName();
        java.util.Set<String> drawn = new java.util.LinkedHashSet<>();
        for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) drawn.add(shadowOf(canvas).getDrawnTextEvent(i).text);
        assertTrue(drawn.toString(), drawn.contains(mark));

        // the meeting's socket client, closed, ends its connection with the normal close, which its delegate hears as such
        java.util.List<Object> heard = new java.util.concurrent.CopyOnWriteArrayList<>();
        WSocketClient client = new WSocketClient(new WSocketClientDelegate() {
            public void onClose(int code, String reason) { heard.add(code); }
            public void onError(Throwable error, okhttp3.Response response) { heard.add(error); }
            public void onMessage(String text) { }
            public void onOpen() { heard.add("open"); }
        });
        Api.User alice = api.user(Api.USER1);
        client.connect("wss://meeting." + Api.DOMAIN + ".example/ws?key=" + r.get("uuid") + "-" + alice.uid + "&userName=" + alice.imUser);
        LoginTest.waitFor(() -> heard.contains("open"), 10000);
        client.close();
        LoginTest.waitFor(() -> heard.size() > 1, 10000);
        assertEquals(java.util.List.of("open", 1000), heard);
    }
}
