package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CompoundButton;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.Api;
import standin.AppServer;
import standin.ImGroupsContactsPart;
import zenmeto.cn.xiaohui.user.UserService;

/**
 * I13 (issue 11): alice opens the assistant's notice settings (/im/notify); the switches show what the server holds
 * (meeting notices already off), and turning the remote-login notices off is stored on the server.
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
        CompoundButton meeting = notify.findViewById(R.id.switch_im_notify_meeting_enable);
        CompoundButton remote = notify.findViewById(R.id.switch_im_notify_remote_login_enable);
        LoginTest.waitFor(() -> !meeting.isChecked(), 10000);
        assertFalse("meeting notices off", meeting.isChecked());
        assertTrue("remote-login notices on", remote.isChecked());

        remote.performClick();
        LoginTest.waitFor(() -> server.chatSettings.get(robot).containsKey("5"), 10000);
        Map<String, String> stored = server.chatSettings.get(robot);
        assertEquals("true", stored.get("5"));
        LoginTest.waitFor(() -> false, 500); // the answer arrives; a refusal would turn the switch back on
        assertFalse(remote.isChecked());
    }
}
