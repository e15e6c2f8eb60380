package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import androidx.recyclerview.widget.RecyclerView;
import java.util.Map;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import standin.Api;
import standin.AppServer;
import standin.MeetingPart;
import standin.MeetingSignalPart;
import zenmeto.cn.xiaohui.videomeeting.activity.XhMeetingActivity;
import zenmeto.cn.xiaohui.videomeeting.base.dialog.ShareMaterialDialog;
import zenmeto.cn.xiaohui.videomeeting.common.MeetingContext;

/**
 * Alice, the host of her running meeting with bob in it, opens the whiteboard from the "more" menu: the
 * meeting server takes her blank page and tells bob a whiteboard is shared; her screen shows the server's whiteboard
 * page, whose bridge (once the page is loaded) gets the whiteboard and sends her drawing, which reaches bob. She then
 * shares a space file from the material dialog with "show at once" on: the server tells every member to show it, and
 * her screen closes the whiteboard (bob is told) and shows the file's preview. Host limits: WebRTC is inert
 * (InertWebRtc); Robolectric's WebView runs no page, so the test calls the whiteboard page's bridge as the page would,
 * and checks the addresses the pages are loaded from.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "org.webrtc", shadows = {InertWebRtc.class, InertWebRtc.Connection.class})
public class MeetingWhiteboardTest {
    @Test
    public void theHostDrawsThenShowsASpaceFile() throws Exception {
        Api api = AppServer.start().api;
        long hour = 3600_000L, now = System.currentTimeMillis();
        String id = api.part(MeetingPart.class).schedule(Api.USER1, "方案评审", now - hour, now + hour);
        MeetingSignalPart signal = api.part(MeetingSignalPart.class);
        String preview = "https://space.backend.example/preview/sf-71";
        signal.spaceFiles.add(Map.of("id", 71, "outerId", "sf-71", "title", "方案.pdf", "fileUrl", "https://space.backend.example/files/sf-71.pdf",
                "previewPath", preview, "owner", Api.USER1));
        AppStart.submitLogin(AppStart.openLogin(), Api.USER1, Api.PASSWORD1, 60000);
        XhMeetingActivity meeting = MeetingFloatTest.enter(id);
        Map<String, Object> r = api.part(MeetingPart.class).meetings.get(id);
        LoginTest.waitFor(() -> Boolean.TRUE.equals(MeetingContext.getInstanceOrNull().isHost()), 10000);
        MeetingSignalPart.Member bob = signal.join(id, Api.USER2);

        // the whiteboard: opened from the "more" menu, shown to bob, the server's page on her screen
        LoginTest.sleep(500);
        User.tap(meeting, R.id.ivShowMoreMenu);
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        User.tapRow(more.getContentView().findViewById(R.id.rvData), meeting.getString(R.string.meeting_open_whiteboard));
        LoginTest.waitFor(() -> r.containsKey("whiteboard") && MeetingContext.Companion.getCommonWhiteboardWebView() != null, 10000);
        String board = (String) ((Map<?, ?>) r.get("whiteboard")).get("instanceId");
        assertTrue(String.valueOf(((Map<?, ?>) r.get("whiteboard")).get("background")).startsWith("file:whiteboard"));
        JSONObject shared = heard(bob, "whiteboardShare");
        assertEquals(Api.USER1, shared.getString("from"));
        assertEquals(board, shared.getJSONObject("data").getString("id"));
        WebView page = MeetingContext.Companion.getCommonWhiteboardWebView();
        User.sees(meeting, R.id.zlWhiteboard);
        assertEquals("https://meeting." + Api.DOMAIN + ".example/meeting-whiteboard", shadowOf(page).getLastLoadedUrl());

        // the page, loaded, asks for its whiteboard, then sends a stroke to the members
        Object bridge = shadowOf(page).getJavascriptInterface("powerbabe");
        bridge.getClass().getMethod("ready").invoke(bridge);
        assertEquals(board, MeetingContext.getInstanceOrNull().getWhiteboardInstanceId());
        LoginTest.waitFor(() -> api.requests.stream().anyMatch(q -> q.get("").endsWith("/meeting/subject/whiteboard/get") && board.equals(q.get("instanceId"))), 5000);
        bridge.getClass().getMethod("signalSender", String.class).invoke(bridge,
                "{\"type\":\"whiteboardDrawing\",\"to\":\"\",\"data\":{\"id\":\"" + board + "\",\"points\":[[10,10],[60,40]]}}");
        JSONObject stroke = heard(bob, "whiteboardDrawing");
        assertEquals(Api.USER1, stroke.getString("from"));
        assertEquals(60, stroke.getJSONObject("data").getJSONArray("points").getJSONArray(1).getInt(0));

        // a space file shared at once: every member is told to show it; her whiteboard closes and the preview shows
        ShareMaterialDialog share = ShareMaterialDialog.startDialog();
        share.show(meeting, "");
        RecyclerView[] list = new RecyclerView[1];
        LoginTest.waitFor(() -> (list[0] = share.getView().findViewById(R.id.rvShareSpaceFileMaterial)) != null
                && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() == 2, 10000); // the public folder, her file
        MeetingSwitchMaterialTest.tapTab(share.getView().findViewById(R.id.magicIndicator), "空间文件", share.getView().findViewById(R.id.viewPager));
        User.tap(User.row(list[0], "方案.pdf").findViewById(R.id.swSpaceFileClickable));
        JSONObject file = heard(bob, "fileShare");
        assertEquals("sf-71", file.getJSONObject("data").getString("id"));
        assertTrue(file.getJSONObject("data").getBoolean("active"));
        assertEquals("sf-71", r.get("window_active"));
        assertEquals(board, heard(bob, "whiteboardQuit").getJSONObject("data").getString("id"));
        assertNull(r.get("whiteboard"));
        LoginTest.waitFor(() -> MeetingContext.Companion.getWv4Desktop() != null && preview.equals(shadowOf(MeetingContext.Companion.getWv4Desktop()).getLastLoadedUrl()), 10000);
        assertEquals(preview, shadowOf(MeetingContext.Companion.getWv4Desktop()).getLastLoadedUrl());
        LoginTest.waitFor(() -> meeting.findViewById(R.id.zlWhiteboard).getVisibility() == View.GONE, 5000); // once the close is answered
        assertEquals(View.GONE, meeting.findViewById(R.id.zlWhiteboard).getVisibility());
        assertNull(MeetingContext.Companion.getCommonWhiteboardWebView());
    }

    /** The last message of this type that reached the test's member (waiting for it). */
    private static JSONObject heard(MeetingSignalPart.Member m, String type) {
        JSONObject[] last = new JSONObject[1];
        LoginTest.waitFor(() -> {
            for (JSONObject x : m.heard) if (type.equals(x.optString("type"))) last[0] = x;
            return last[0] != null;
        }, 10000);
        assertTrue(type + " in " + m.heard, last[0] != null);
        return last[0];
    }
}
