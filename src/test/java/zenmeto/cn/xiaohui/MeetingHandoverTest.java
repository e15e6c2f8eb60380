package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import java.time.Duration;
import java.util.Map;
import java.util.Set;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import standin.Api;
import standin.AppServer;
import standin.MeetingPart;
import standin.MeetingSignalPart;
import zenmeto.cn.xiaohui.videomeeting.activity.XhMeetingActivity;
import zenmeto.cn.xiaohui.videomeeting.bean.event.MeetingConnectionEvent;
import zenmeto.cn.xiaohui.videomeeting.common.MeetingContext;
import zenmeto.cn.xiaohui.videomeeting.dialog.MemberDialog;
import zenmeto.cn.xiaohui.videomeeting.dialog.MembersDialog;

/**
 * Alice hosts her running meeting; bob enters it (the meeting's socket, MeetingSignalPart, tells her) and
 * shows in her member list; from his row she makes him the host: the meeting server hands the role over and tells
 * both, bob's row then shows the host's tag and alice, a member now, no longer gets the host's actions on his row nor
 * the host's items in her "more" menu; she raises her hand there, which the server tells bob of; when bob leaves he
 * drops out of her list. Host limits: bob is played by the stand-in (one app a test); WebRTC is inert
 * (InertWebRtc), so no media flows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "org.webrtc", shadows = {InertWebRtc.class, InertWebRtc.Connection.class})
public class MeetingHandoverTest {
    @Test
    public void theHostHandsTheRoleToBob() {
        Api api = AppServer.start().api;
        long hour = 3600_000L, now = System.currentTimeMillis();
        String id = api.part(MeetingPart.class).schedule(Api.USER1, "周例会", now - hour, now + hour);
        AppStart.submitLogin(AppStart.openLogin(), Api.USER1, Api.PASSWORD1, 60000);
        XhMeetingActivity meeting = MeetingFloatTest.enter(id);
        MeetingContext context = MeetingContext.getInstanceOrNull();
        LoginTest.waitFor(() -> Boolean.TRUE.equals(context.isHost()), 10000);
        MeetingSignalPart signal = api.part(MeetingSignalPart.class);
        MeetingSignalPart.Member bob = signal.join(id, Api.USER2);

        // bob is in her member list
        MembersDialog members = open(meeting, 2);
        RecyclerView list = members.getView().findViewById(R.id.rvLiveList);
        assertEquals(2, User.rowsShown(list));
        // a member's connection losing 8 of 100 packets, between the meeting's two loss limits (5% and 10%), reads as normal
        zenmeto.cn.xiaohui.videomeeting.bean.MeetingConfig limits = new zenmeto.cn.xiaohui.videomeeting.bean.MeetingConfig();
        limits.setMinCheckPointOfAudio(0.05);
        limits.setMaxCheckPointOfAudio(0.1);
        context.setMeetingConfig(limits);
        MeetingConnectionEvent net = new MeetingConnectionEvent();
        net.setPacketsLostDiff(8);
        net.setPacketsReceivedDiff(92);
        assertEquals(MeetingConnectionEvent.NET_WORK_TYPE_NORMAL, net.getNetWorkStatus());

        // bob raises his hand, puts it down and raises it again 20 s later: 30 s after the first raise it still shows
        signal.command(id, Api.USER2, "person/handup", Map.of("stop", "false"));
        signal.command(id, Api.USER2, "person/handup", Map.of("stop", "true"));
        LoginTest.sleep(20000);
        signal.command(id, Api.USER2, "person/handup", Map.of("stop", "false"));
        LoginTest.sleep(11500);
        for (int i = 0; i < 4; i++) { // the list reloads after each hand change
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            LoginTest.waitFor(() -> false, 1000);
        }
        assertTrue("bob's hand is up", User.row(list, "Bob").findViewById(R.id.ivHand).isShown());
        signal.command(id, Api.USER2, "person/handup", Map.of("stop", "true"));
        settle(() -> !User.row(list, "Bob").findViewById(R.id.ivHand).isShown());

        // from his row she makes him the host, and confirms
        User.tapRow(list, "Bob");
        LoginTest.waitFor(() -> row(members) != null, 5000);
        View row = row(members).getView();
        User.tap(row.findViewById(R.id.liSet2Host));
        Dialog confirm = ShadowDialog.getLatestDialog();
        int told = bob.heard.size();
        User.tap(confirm, R.id.btn_ok);
        LoginTest.waitFor(() -> Api.USER2.equals(api.part(MeetingPart.class).meetings.get(id).get("host")), 5000);
        assertEquals(Api.USER2, api.part(MeetingPart.class).meetings.get(id).get("host"));

        // both are told: bob has the role, alice is a member now
        LoginTest.waitFor(() -> bob.heard.size() >= told + 2, 10000); // the server tells both after it records the host
        JSONObject last = bob.heard.get(bob.heard.size() - 1);
        assertEquals("sethost", last.optString("type"));
        assertEquals(Api.USER2, last.optString("from"));
        assertTrue(last.optJSONObject("data").optBoolean("host"));
        LoginTest.waitFor(() -> Boolean.FALSE.equals(context.isHost()), 10000);
        assertEquals(Boolean.FALSE, context.isHost());
        assertEquals(Api.USER2, context.getHostUserName());

        // the list, closed on the handover, shows him first, as the host; her dialog on his row has no host's actions now
        MembersDialog again = open(meeting, 2);
        RecyclerView rows = again.getView().findViewById(R.id.rvLiveList);
        settle(() -> {
            RecyclerView.ViewHolder first = rows.findViewHolderForAdapterPosition(0);
            return first != null && AppStart.shows(first.itemView, "Bob");
        });
        assertTrue(AppStart.shows(User.sees(rows.findViewHolderForAdapterPosition(0).itemView), "Bob"));
        User.sees(User.row(rows, "Bob").findViewById(R.id.tvShowingOrHostTag));
        assertEquals(View.GONE, User.row(rows, "我").findViewById(R.id.tvShowingOrHostTag).getVisibility());
        User.tapRow(rows, "Bob");
        LoginTest.waitFor(() -> row(again) != null && row(again).getView() != null, 5000);
        assertFalse(row(again).getView().findViewById(R.id.liSet2Host).isShown());
        row(again).dismiss();
        again.dismiss();

        // her "more" menu, a member's now: no code to share, but a hand to raise, which the server tells bob of
        User.tap(meeting, R.id.ivShowMoreMenu);
        RecyclerView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rvData);
        assertEquals(menu.getAdapter().getItemCount(), User.rowsShown(menu));
        assertFalse(AppStart.shows(menu, meeting.getString(R.string.meeting_share_qrcode)));
        int heard = bob.heard.size();
        User.tapRow(menu, meeting.getString(R.string.meeting_hand_up));
        LoginTest.waitFor(() -> bob.heard.size() > heard, 5000);
        assertEquals("handup", bob.heard.get(heard).optString("type"));
        assertEquals(Api.USER1, bob.heard.get(heard).optString("from"));
        assertFalse(bob.heard.get(heard).optJSONObject("data").optBoolean("stop"));

        // bob leaves: he drops out of her list
        signal.leave(id, Api.USER2);
        MembersDialog after = open(meeting, 1);
        assertEquals(1, User.rowsShown(after.getView().findViewById(R.id.rvLiveList)));
        after.dismiss();

        // leaving, a member is asked first; her 不再提醒 is kept by the meeting server
        User.tap(meeting, R.id.ivCloseMeeting);
        Dialog leave = ShadowDialog.getLatestDialog();
        assertEquals("退出后你将收不到最新的会议信息！", User.read(leave.findViewById(R.id.tvMessage)));
        User.tap(leave, R.id.cbSelect);
        User.tap(leave, R.id.btn_ok);
        LoginTest.waitFor(() -> Set.of(Api.USER1).equals(api.part(MeetingPart.class).meetings.get(id).get("quit_alert_off")), 5000);
        assertEquals(Set.of(Api.USER1), api.part(MeetingPart.class).meetings.get(id).get("quit_alert_off"));
    }

    /** The member list, opened from the meeting's members button, once it shows this many. */
    static MembersDialog open(XhMeetingActivity meeting, int count) {
        User.tap(meeting, R.id.ivMeetingMembers);
        LoginTest.waitFor(() -> LoggedIn.fragment(meeting, MembersDialog.class) != null, 5000);
        MembersDialog members = LoggedIn.fragment(meeting, MembersDialog.class);
        RecyclerView list = members.getView().findViewById(R.id.rvLiveList);
        settle(() -> list.getAdapter().getItemCount() == count);
        return members;
    }

    /** Waits till done, moving the main looper's clock on (the list reloads half a second after its last change). */
    static void settle(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 10 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            LoginTest.waitFor(done, 1000);
        }
    }

    /** The member's dialog the list shows over itself. */
    static MemberDialog row(MembersDialog members) {
        for (androidx.fragment.app.Fragment f : members.getChildFragmentManager().getFragments()) if (f instanceof MemberDialog && f.isAdded()) return (MemberDialog) f;
        return null;
    }
}
