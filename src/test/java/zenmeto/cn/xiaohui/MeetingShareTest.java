package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import androidx.recyclerview.widget.RecyclerView;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import standin.Api;
import standin.AppServer;
import standin.CloudDesktopPart;
import standin.MeetingPart;
import zenmeto.cn.xiaohui.videomeeting.activity.XhMeetingActivity;
import zenmeto.cn.xiaohui.videomeeting.base.dialog.ShareMaterialDialog;
import zenmeto.cn.xiaohui.videomeeting.dialog.TempChatDialog;

/**
 * In her running meeting alice opens the discussion from the meeting screen's chat button: its page is
 * the meeting server's discussion page, and what she writes there reaches the meeting server; she then opens the
 * material to share (as the "more" menu's share item does), whose desktop tab lists her cloud desktop from the server,
 * and switching it on shares it into the meeting. Host limits: WebRTC's native engine is inert (no handles here, so
 * alice gets no role: MeetingWhiteboardTest takes the host's steps); Robolectric's WebView runs no page, so the test
 * calls the page's bridge as the page would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "org.webrtc")
public class MeetingShareTest {
    @Test
    public void discussAndShareADesktop() throws Exception {
        Api api = AppServer.start().api;
        long hour = 3600_000L, now = System.currentTimeMillis();
        String id = api.part(MeetingPart.class).schedule(Api.USER1, "方案讨论", now - hour, now + hour);
        CloudDesktopPart cloud = api.part(CloudDesktopPart.class);
        Map<String, Object> desk = cloud.desktop(api.user(Api.USER1).uid, "Office PC", "10.0.0.5", 1, 1);
        cloud.desktops.add(desk);
        AppStart.submitLogin(AppStart.openLogin(), Api.USER1, Api.PASSWORD1, 60000);
        XhMeetingActivity meeting = MeetingFloatTest.enter(id);
        Map<String, Object> onServer = api.part(MeetingPart.class).meetings.get(id);

        // the discussion: the meeting server's page, and a message sent from it
        User.tap(meeting, R.id.ivChat);
        LoginTest.waitFor(() -> LoggedIn.fragment(meeting, TempChatDialog.class) != null, 5000);
        TempChatDialog chat = LoggedIn.fragment(meeting, TempChatDialog.class);
        WebView page = chat.getView().findViewById(R.id.wvTempChat);
        assertEquals("https://meeting.example/meeting-discuss/", shadowOf(page).getLastLoadedUrl()); // a release build's page
        Object bridge = shadowOf(page).getJavascriptInterface("powerbabe");
        Method send = bridge.getClass().getMethod("sendMessage", String.class);
        send.invoke(bridge, "{\"content\":\"方案A更稳妥\"}");
        LoginTest.waitFor(() -> onServer.containsKey("discussion"), 10000);
        assertEquals("方案A更稳妥", ((Map<?, ?>) ((List<?>) onServer.get("discussion")).get(0)).get("content"));
        chat.dismiss();

        // the material: her desktop from the server, switched on to share it in the meeting
        ShareMaterialDialog share = ShareMaterialDialog.startDialog();
        share.show(meeting, "");
        RecyclerView[] list = new RecyclerView[1]; // on the first page once the pager has made it
        LoginTest.waitFor(() -> (list[0] = share.getView().findViewById(R.id.rvShareDesktopMaterial)) != null
                && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() == 1, 10000);
        RecyclerView desktops = list[0];
        User.tap(User.row(desktops, "Office PC").findViewById(R.id.ivDesktopClickable));
        LoginTest.waitFor(() -> onServer.containsKey("shared_desktops") && !((Set<?>) onServer.get("shared_desktops")).isEmpty(), 10000);
        assertEquals(Set.of(String.valueOf(desk.get("id"))), onServer.get("shared_desktops"));
        LoginTest.waitFor(() -> { // the row is drawn again with its switch on (while it is redrawn, it lies nowhere)
            try {
                return switchedOn(desktops);
            } catch (AssertionError notYet) {
                return false;
            }
        }, 5000);
        assertTrue("the row shows it shared", switchedOn(desktops));
    }

    private static boolean switchedOn(RecyclerView desktops) {
        return ((CompoundButton) User.row(desktops, "Office PC").findViewById(R.id.swDesktopClickable)).isChecked();
    }
}
