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
 * Alice, the host of her running meeting with bob in it, shows two space files one after the other
 * from the material dialog. Her switch dialog names the file shown and lists both shared files; its "back to the
 * last" button, which it keeps off while only one file was ever shown, then shows the first file again: the meeting
 * server makes it the active window and tells every member, and her screen loads its preview again. Given back its
 * saved state, as after a rotation, the switch dialog shows its pages again, and a file shown from one closes it. Host limits:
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
        AppStart.submitLogin(AppStart.openLogin(), Api.USER1, Api.PASSWORD1, 60000);
        XhMeetingActivity meeting = MeetingFloatTest.enter(id);
        Map<String, Object> r = api.part(MeetingPart.class).meetings.get(id);
        LoginTest.waitFor(() -> Boolean.TRUE.equals(MeetingContext.getInstanceOrNull().isHost()), 10000);
        MeetingSignalPart.Member bob = signal.join(id, Api.USER2);

        // two files shown at once, one after the other (showing one closes the material dialog)
        showAtOnce(meeting, 1);
        LoginTest.waitFor(() -> shown(preview(1)), 10000);
        SwitchDialog first = switchDialog(meeting);
        assertFalse("nothing earlier to go back to", User.sees(first.getView(), R.id.btn_ok).isEnabled());
        first.dismiss();
        showAtOnce(meeting, 2);
        LoginTest.waitFor(() -> shown(preview(2)), 10000);
        assertEquals("sf-2", r.get("window_active"));

        // the switch dialog: the file shown, the files shared; back to the first
        SwitchDialog switcher = switchDialog(meeting);
        View v = switcher.getView();
        assertEquals("当前展示：Alice-报表2.xlsx", User.read(v.findViewById(R.id.tvCurrentInfo)));
        LoginTest.waitFor(() -> v.findViewById(R.id.rvSpaceFileList) != null && ((RecyclerView) v.findViewById(R.id.rvSpaceFileList)).getAdapter() != null, 10000);
        tapTab(v.findViewById(R.id.magic_indicator), "智慧空间", v.findViewById(R.id.vpSwitchPager));
        RecyclerView files = v.findViewById(R.id.rvSpaceFileList);
        User.row(files, "Alice:报表1.xlsx");
        User.row(files, "Alice:报表2.xlsx");
        assertTrue(User.sees(v, R.id.btn_ok).isEnabled());
        User.tap(v.findViewById(R.id.btn_ok));
        LoginTest.waitFor(() -> "sf-1".equals(r.get("window_active")) && shown(preview(1)), 10000);
        assertEquals("sf-1", r.get("window_active"));
        assertTrue(shown(preview(1)));
        JSONObject told = null;
        for (JSONObject x : bob.heard) if ("windowActive".equals(x.optString("type"))) told = x;
        assertEquals("sf-1", told.getJSONObject("data").getString("id"));
        assertEquals(Api.USER1, told.getString("from"));

        // given back its saved state, as after a rotation, the switch dialog shows its pages again; a file shown from one closes it
        LoginTest.waitFor(() -> LoggedIn.fragment(meeting, SwitchDialog.class) == null, 10000); // the first one closes on its answer
        SwitchDialog before = switchDialog(meeting);
        androidx.fragment.app.Fragment.SavedState saved = meeting.getSupportFragmentManager().saveFragmentInstanceState(before);
        before.dismiss();
        SwitchDialog again = SwitchDialog.Companion.newInstance();
        again.setInitialSavedState(saved);
        again.show(meeting, "");
        LoginTest.waitFor(() -> again.getView() != null && ((RecyclerView) again.getView().findViewById(R.id.rvSpaceFileList)).getAdapter() != null, 10000);
        tapTab(again.getView().findViewById(R.id.magic_indicator), "智慧空间", again.getView().findViewById(R.id.vpSwitchPager));
        User.tap(User.row(again.getView().findViewById(R.id.rvSpaceFileList), "Alice:报表2.xlsx"));
        User.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog(), R.id.btn_ok);
        LoginTest.waitFor(() -> "sf-2".equals(r.get("window_active")) && again.getDialog() == null, 10000);
        assertTrue("the switch dialog closes", again.getDialog() == null);
    }

    private static String preview(int n) {
        return "https://space.backend.example/preview/sf-" + n;
    }

    private static boolean shown(String url) {
        return MeetingContext.Companion.getWv4Desktop() != null && url.equals(shadowOf(MeetingContext.Companion.getWv4Desktop()).getLastLoadedUrl());
    }

    /**
     * A tap on the tab with this title, and the frames its page takes to slide in (the pager scrolls as it is drawn;
     * the host draws no frame, so the test runs the pager's scroll step for each).
     */
    static void tapTab(View tabs, String title, androidx.viewpager.widget.ViewPager pager) {
        User.tap(shown(tabs, title));
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            pager.computeScroll();
        }
    }

    /** The view under root that shows this text (a tab's title), or null. */
    private static View shown(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = shown(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The material dialog's space files (the public folder first, then hers): the switch on the row of this file, with "show at once" on. */
    private static void showAtOnce(XhMeetingActivity meeting, int file) {
        ShareMaterialDialog share = ShareMaterialDialog.startDialog();
        share.show(meeting, "");
        RecyclerView[] list = new RecyclerView[1];
        LoginTest.waitFor(() -> (list[0] = share.getView().findViewById(R.id.rvShareSpaceFileMaterial)) != null
                && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() == 3, 10000);
        tapTab(share.getView().findViewById(R.id.magicIndicator), "空间文件", share.getView().findViewById(R.id.viewPager));
        User.tap(User.row(list[0], "报表" + file + ".xlsx").findViewById(R.id.swSpaceFileClickable));
        LoginTest.waitFor(() -> share.getDialog() == null, 10000);
    }

    /** The host's switch button opens the switch dialog. */
    private static SwitchDialog switchDialog(XhMeetingActivity meeting) {
        User.tap(meeting, R.id.ivSwitchMaterial);
        LoginTest.waitFor(() -> LoggedIn.fragment(meeting, SwitchDialog.class) != null && LoggedIn.fragment(meeting, SwitchDialog.class).getView() != null, 5000);
        return LoggedIn.fragment(meeting, SwitchDialog.class);
    }
}
