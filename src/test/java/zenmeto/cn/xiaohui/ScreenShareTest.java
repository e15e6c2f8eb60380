package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zenmeto.cn.xiaohui.CloudDesktopTest.next;
import static zenmeto.cn.xiaohui.CloudDesktopTest.open;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import standin.Api;
import standin.CloudDesktopPart;
import zenmeto.cn.xiaohui.cloudaccount.AddCloudActivity;
import zenmeto.cn.xiaohui.cloudaccount.AddShareLookPlayActivity;
import zenmeto.cn.xiaohui.cloudaccount.CreateScreenActivity;
import zenmeto.cn.xiaohui.cloudaccount.LooplaySelectcontactActivity;
import zenmeto.cn.xiaohui.cloudaccount.OnLookDetailActivity;
import zenmeto.cn.xiaohui.cloudaccount.OnLookSelectDeskActivity;
import zenmeto.cn.xiaohui.cloudaccount.OnPlayDetailActivity;
import zenmeto.cn.xiaohui.cloudaccount.ScreenLookWebActivity;
import zenmeto.cn.xiaohui.cloudaccount.TimeFragment;

/**
 * From "add cloud account" (/cloud/add) alice creates a screen-share session: she picks a desktop from
 * the server's list of those a session may show (an encrypted one, type 4, is left out), a start and an end time in the
 * date popup, and the server holds the session; its page shows it, and she shares it to a mobile (a malformed one is
 * refused first). Then she watches bob's live session: she scans its invitation code, accepts it, and its page opens
 * the live screen's address. Host limits: the camera (scans are handed over at the decoded text; the host starts
 * playing by a scan, so the stand-in marks bob's session as playing) and the web page of the live screen. The times
 * are picked later today, so the phone's clock is set to a time zone where it is morning.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenShareTest {
    @Test
    public void createAScreenShareAndShareItToAMobile() {
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(10 - ZonedDateTime.now(ZoneOffset.UTC).getHour())));
        Api api = CloudDesktopTest.loginAsAlice();
        CloudDesktopPart cloud = api.part(CloudDesktopPart.class);
        long alice = api.user(Api.USER1).uid;
        cloud.desktops.add(cloud.desktop(alice, "Office PC", "10.0.0.5", 1, 1));
        cloud.desktops.add(cloud.desktop(alice, "Sealed PC", "10.0.0.6", 4, 1));
        Activity add = open(AddCloudActivity.class, CloudDesktopTest.route("/cloud/add", "from", "test"));
        RecyclerView kinds = add.findViewById(R.id.gv_cloudaccount);
        LoginTest.waitFor(() -> kinds.getChildCount() > 1, 5000);
        tap(CloudGroupTest.kind(kinds, add.getString(R.string.create_onlookroom)).findViewById(R.id.li_cloudaccount));
        FragmentActivity create = open(CreateScreenActivity.class, next(add));
        User.type(create, R.id.et_createTopic, "周会演示");

        // the desktop: the selector lists what the server offers, less the encrypted one
        tap(create.findViewById(R.id.tv_deskName));
        Intent pick = shadowOf(create).getNextStartedActivityForResult().intent;
        Activity select = open(OnLookSelectDeskActivity.class, pick);
        RecyclerView desks = select.findViewById(R.id.rv_filterdesklist);
        LoginTest.waitFor(() -> desks.getAdapter().getItemCount() > 0, 10000);
        assertEquals(1, desks.getAdapter().getItemCount());
        tap(User.row(desks, "Office PC"));
        assertTrue(select.isFinishing());
        shadowOf(create).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        assertEquals("Office PC", User.read(create, R.id.tv_deskName));

        // the times: an hour and two hours from now, today
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        for (int i = 1; i <= 2; i++) {
            tap(create.findViewById(i == 1 ? R.id.tv_startTime : R.id.tv_endTime));
            ((TimeFragment) create.getSupportFragmentManager().findFragmentById(R.id.timeFragment)).getTimePicker().setCurrentHour(hour + i);
            tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_confirm));
        }
        tap(create.findViewById(R.id.tv_finish));
        LoginTest.waitFor(create::isFinishing, 10000);
        assertEquals(1, cloud.plays.size());
        Map<String, Object> play = cloud.plays.get(0);
        assertEquals("周会演示", play.get("subject"));
        assertEquals(cloud.desktops.get(0).get("id"), play.get("desktop_id"));
        assertEquals(3600_000L, (Long) play.get("pre_end_at") - (Long) play.get("pre_start_at"));

        // the detail shows the session from the server; it is shared to a mobile
        Intent detailIntent = new Intent(RuntimeEnvironment.getApplication(), OnPlayDetailActivity.class).putExtra(OnPlayDetailActivity.PLAY_ID, String.valueOf(play.get("id")));
        FragmentActivity detail = open(OnPlayDetailActivity.class, detailIntent);
        LoginTest.waitFor(() -> "周会演示".contentEquals(((TextView) detail.findViewById(R.id.tv_topic)).getText()), 10000);
        assertEquals("Office PC", User.read(detail, R.id.tv_deskName));
        assertEquals(detail.getString(R.string.playstate_preplay), User.read(detail, R.id.tv_state));
        tap(detail.findViewById(R.id.btn_invitelook));
        tap(((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("OnPlayInviteDialog")).getView().findViewById(R.id.tv_contact));
        Intent shareIntent = next(detail);
        assertEquals(LooplaySelectcontactActivity.class.getName(), shareIntent.getComponent().getClassName());
        Activity share = open(LooplaySelectcontactActivity.class, shareIntent);
        User.type(share, R.id.mobile, "1390000");
        tap(share.findViewById(R.id.send_sharing));
        assertEquals(share.getString(R.string.login_error_mobile), LoginTest.toastText());
        User.type(share, R.id.mobile, "13900000009");
        tap(share.findViewById(R.id.send_sharing));
        confirm();
        LoginTest.waitFor(() -> !((List<?>) play.get("mobiles")).isEmpty(), 10000);
        assertEquals(List.of("13900000009"), play.get("mobiles"));
        String notice = share.getString(R.string.lookplay_share_mobile_success_txt, "13900000009");
        LoginTest.waitFor(() -> notice.equals(shownMessage()), 10000);
        assertEquals(notice, shownMessage());

        // watch: bob's session is on; alice scans its invitation, accepts it, and its page opens the live screen
        Api.User bob = api.user(Api.USER2);
        long now = System.currentTimeMillis();
        Map<String, Object> bobs = cloud.play(bob.uid, cloud.desktop(bob.uid, "Bob PC", "10.0.0.2", 1, 1), 1, "产品演示", now - 60_000, now + 3600_000);
        bobs.put("playing", true);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Intent acceptIntent = CloudSiteTest.scanned((String) cloud.playCode(bobs).get("data"));
        assertEquals(AddShareLookPlayActivity.class.getName(), acceptIntent.getComponent().getClassName());
        Activity accept = open(AddShareLookPlayActivity.class, acceptIntent);
        LoginTest.waitFor(() -> "产品演示".contentEquals(((TextView) accept.findViewById(R.id.share_lookplay_subject)).getText()), 10000);
        assertEquals(bob.nick, User.read(accept, R.id.share_desktop_source));
        tap(accept.findViewById(R.id.toolbar_save));
        LoginTest.waitFor(accept::isFinishing, 10000);
        assertEquals(java.util.Set.of(alice), bobs.get("audience"));
        Activity look = open(OnLookDetailActivity.class, new Intent(accept, OnLookDetailActivity.class).putExtra(OnLookDetailActivity.PLAY_ID, String.valueOf(bobs.get("id"))));
        TextView player = look.findViewById(R.id.tv_playerName);
        LoginTest.waitFor(() -> bob.nick.contentEquals(player.getText()), 10000);
        assertEquals(look.getString(R.string.playstate_playing), User.read(look, R.id.tv_state));
        tap(look.findViewById(R.id.btn_quicklook));
        Intent watch = next(look);
        assertEquals(ScreenLookWebActivity.class.getName(), watch.getComponent().getClassName());
        assertEquals("https://play." + Api.DOMAIN + ".example/desktop/" + bobs.get("id"), watch.getStringExtra("url"));
    }

    private static final java.util.Map<View, Long> lastTap = new java.util.WeakHashMap<>();

    /** A user's tap; the same view a second after the last one at the soonest (the app's NoDoubleClickListener). */
    private static void tap(View v) {
        Long last = lastTap.get(v);
        if (last != null) LoginTest.sleep(Math.max(0, last + 1100 - System.currentTimeMillis()));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        lastTap.put(v, System.currentTimeMillis());
        User.tap(v);
        LoginTest.waitFor(() -> false, 300);
    }

    /** The positive button of the alert dialog shown last. */
    private static void confirm() {
        android.app.Dialog d = null;
        for (android.app.Dialog each : ShadowDialog.getShownDialogs()) if (each instanceof android.app.AlertDialog || each instanceof androidx.appcompat.app.AlertDialog) d = each;
        tap(d instanceof androidx.appcompat.app.AlertDialog ? ((androidx.appcompat.app.AlertDialog) d).getButton(android.content.DialogInterface.BUTTON_POSITIVE)
                : ((android.app.AlertDialog) d).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
    }

    private static String shownMessage() {
        View message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return message instanceof TextView ? ((TextView) message).getText().toString() : null;
    }
}
