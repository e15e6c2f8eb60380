package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.Api;
import standin.AppServer;
import standin.ImGroupsContactsPart;
import zenmeto.cn.xiaohui.user.UserService;

/**
 * Alice opens the assistant's notice settings (/im/notify); each switch shows in its row with
 * the label of what it turns on, the switches show what the server holds (meeting notices already off), and turning
 * the remote-login notices off is stored on the server. For a public-cloud user the screen hides the rows of
 * announcements, trading records and remote logins, and their switches with them.
 */
@RunWith(RobolectricTestRunner.class)
public class AssistantNotifyTest {
    @Test
    public void aliceTurnsAssistantNoticesOff() {
        Api api = AppServer.start().api;
        ImGroupsContactsPart server = api.part(ImGroupsContactsPart.class);
        FriendsTest.login(api);
        assertEquals("the login names the user's assistant", "_" + Api.USER1, UserService.getInstance().getCurrentUser().getImRobotName());
        String robot = Api.USER1 + "/_" + Api.USER1;
        server.chatSettings.computeIfAbsent(robot, k -> new java.util.concurrent.ConcurrentHashMap<>()).put("6", "true"); // stored as "covered"

        Activity notify = FriendsTest.open(FriendsTest.route("/im/notify")).get();
        assertEquals(notify.getString(R.string.user_im_notify_announcement), label(notify, R.id.switch_im_notify_announcement_enable));
        assertEquals(notify.getString(R.string.user_im_notify_login_error), label(notify, R.id.switch_im_notify_login_error_enable));
        assertEquals(notify.getString(R.string.user_im_notify_meeting), label(notify, R.id.switch_im_notify_meeting_enable));
        assertEquals(notify.getString(R.string.user_im_notify_remote_login), label(notify, R.id.switch_im_notify_remote_login_enable));
        assertEquals(notify.getString(R.string.user_im_notify_trading_record), label(notify, R.id.switch_im_notify_trading_record_enable));
        CompoundButton meeting = User.sees(notify, R.id.switch_im_notify_meeting_enable);
        CompoundButton remote = User.sees(notify, R.id.switch_im_notify_remote_login_enable);
        LoginTest.waitFor(() -> !meeting.isChecked(), 10000);
        assertFalse("meeting notices off", meeting.isChecked());
        assertTrue("remote-login notices on", remote.isChecked());

        User.tap(remote);
        LoginTest.waitFor(() -> server.chatSettings.get(robot).containsKey("5"), 10000);
        Map<String, String> stored = server.chatSettings.get(robot);
        assertEquals("true", stored.get("5"));
        LoginTest.waitFor(() -> false, 500); // the answer arrives; a refusal would turn the switch back on
        assertFalse(remote.isChecked());

        // a public-cloud user: the hidden rows take their switches with them
        UserService.getInstance().getCurrentUserDao().save(UserService.publicVersion, true); // kept as the app keeps it when told
        Activity publicCloud = FriendsTest.open(FriendsTest.route("/im/notify")).get();
        User.sees(publicCloud, R.id.switch_im_notify_meeting_enable);
        User.sees(publicCloud, R.id.switch_im_notify_login_error_enable);
        for (int hidden : new int[] {R.id.switch_im_notify_announcement_enable, R.id.switch_im_notify_trading_record_enable,
                R.id.switch_im_notify_remote_login_enable}) {
            assertFalse("hidden with its row", publicCloud.findViewById(hidden).isShown());
        }
    }

    /** The label shown in the switch's row. */
    private static String label(Activity screen, int switchId) {
        ViewGroup row = (ViewGroup) User.sees(screen, switchId).getParent();
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i) instanceof TextView && !(row.getChildAt(i) instanceof CompoundButton)) return User.read(row.getChildAt(i));
        }
        throw new AssertionError("no label in the row");
    }
}
