package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import java.util.Map;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import standin.Api;
import standin.AppServer;
import standin.MeetingPart;
import standin.MeetingSignalPart;
import zenmeto.cn.xiaohui.videomeeting.activity.XhMeetingActivity;
import zenmeto.cn.xiaohui.videomeeting.base.dialog.ShareMaterialDialog;
import zenmeto.cn.xiaohui.videomeeting.common.MeetingContext;
import zenmeto.cn.xiaohui.videomeeting.dialog.SwitchDialog;

/**
 * V4 (issue 13): alice, the host of her running meeting with bob in it, shows two space files one after the other
 * from the material dialog. Her switch dialog names the file shown and lists both shared files; its "back to the
 * last" button, which it keeps off while only one file was ever shown, then shows the first file again: the meeting
 * server makes it the active window and tells every member, and her screen loads its preview again. Host limits:
 * WebRTC is inert (InertWebRtc); Robolectric's WebView runs no page, so the test checks the address a preview is
 * loaded from.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "org.webrtc", shadows = {InertWebRtc.class, InertWebRtc.Connection.class})
public class MeetingSwitchMaterialTest {
    @Test
    public void theHostGoesBackToTheFirstFile() throws Exception {
        Api api = AppServer.start().api;
        long hour = 3600_000L, now = System.currentTimeMillis();
        String id = api.part(MeetingPart.class).schedule(Api.USER1, "季度总结", now - hour, now + hour);
        MeetingSignalPart signal = api.part(MeetingSignalPart.class);
        for (int n : new int[]{1, 2}) signal.spaceFiles.add(Map.of("id", n, "outerId", "sf-" + n, "title", "报表" + n + ".xlsx",
                "fileUrl", "https://space.backend.example/files/sf-" + n + ".xlsx", "previewPath", preview(n), "owner", Api.USER1));
        AppStart.submitLogin(AppStart.openLogin(), Api.USER1, Api.PASSWORD1, 20000);
        XhMeetingActivity meeting = MeetingFloatTest.enter(id);
        Map<String, Object> r = api.part(MeetingPart.class).meetings.get(id);
        LoginTest.waitFor(() -> Boolean.TRUE.equals(MeetingContext.getInstanceOrNull().isHost()), 10000);
        MeetingSignalPart.Member bob = signal.join(id, Api.USER2);

        // two files shown at once, one after the other (showing one closes the material dialog)
        showAtOnce(meeting, 1);
        LoginTest.waitFor(() -> shown(preview(1)), 10000);
        SwitchDialog first = switchDialog(meeting);
        assertFalse("nothing earlier to go back to", first.getView().findViewById(R.id.btn_ok).isEnabled());
        first.dismiss();
        showAtOnce(meeting, 2);
        LoginTest.waitFor(() -> shown(preview(2)), 10000);
        assertEquals("sf-2", r.get("window_active"));

        // the switch dialog: the file shown, the files shared; back to the first
        SwitchDialog switcher = switchDialog(meeting);
        View v = switcher.getView();
        assertEquals("当前展示：Alice-报表2.xlsx", ((TextView) v.findViewById(R.id.tvCurrentInfo)).getText().toString());
        LoginTest.waitFor(() -> v.findViewById(R.id.rvSpaceFileList) != null && ((RecyclerView) v.findViewById(R.id.rvSpaceFileList)).getAdapter() != null, 10000);
        assertEquals(2, ((RecyclerView) v.findViewById(R.id.rvSpaceFileList)).getAdapter().getItemCount());
        assertTrue(v.findViewById(R.id.btn_ok).isEnabled());
        v.findViewById(R.id.btn_ok).performClick();
        LoginTest.waitFor(() -> "sf-1".equals(r.get("window_active")) && shown(preview(1)), 10000);
        assertEquals("sf-1", r.get("window_active"));
        assertTrue(shown(preview(1)));
        JSONObject told = null;
        for (JSONObject x : bob.heard) if ("windowActive".equals(x.optString("type"))) told = x;
        assertEquals("sf-1", told.getJSONObject("data").getString("id"));
        assertEquals(Api.USER1, told.getString("from"));
    }

    private static String preview(int n) {
        return "https://space.backend.example/preview/sf-" + n;
    }

    private static boolean shown(String url) {
        return MeetingContext.Companion.getWv4Desktop() != null && url.equals(shadowOf(MeetingContext.Companion.getWv4Desktop()).getLastLoadedUrl());
    }

    /** The material dialog's space files (the public folder first, then hers): the row's switch, with "show at once" on. */
    private static void showAtOnce(XhMeetingActivity meeting, int row) {
        ShareMaterialDialog share = ShareMaterialDialog.startDialog();
        share.show(meeting, "");
        RecyclerView[] list = new RecyclerView[1];
        LoginTest.waitFor(() -> (list[0] = share.getView().findViewById(R.id.rvShareSpaceFileMaterial)) != null
                && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() == 3, 10000);
        AppStart.laidOut(list[0]).getChildAt(row).findViewById(R.id.swSpaceFileClickable).performClick();
        LoginTest.waitFor(() -> share.getDialog() == null, 10000);
    }

    /** The host's switch button opens the switch dialog. */
    private static SwitchDialog switchDialog(XhMeetingActivity meeting) {
        meeting.findViewById(R.id.ivSwitchMaterial).performClick();
        LoginTest.waitFor(() -> LoggedIn.fragment(meeting, SwitchDialog.class) != null && LoggedIn.fragment(meeting, SwitchDialog.class).getView() != null, 5000);
        return LoggedIn.fragment(meeting, SwitchDialog.class);
    }
}
