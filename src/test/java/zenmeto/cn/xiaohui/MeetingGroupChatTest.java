package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import standin.Api;
import standin.AppServer;
import standin.ImChatPart;
import standin.ImGroupsContactsPart;
import standin.MeetingPart;
import standin.XmppServer;
import zenmeto.cn.xiaohui.cloudaccount.CreateVideoMeetingActivity;
import zenmeto.cn.xiaohui.cloudaccount.VideoMeetingDetailActivity;
import zenmeto.cn.xiaohui.cloudaccount.VideoMeetingSelectSingleGroupActivity;
import zenmeto.cn.xiaohui.im.ChatGroupActivity;
import zenmeto.cn.xiaohui.videomeeting.activity.XhMeetingActivity;
import zenmeto.cn.xiaohui.videomeeting.dialog.ChatDialog;

/**
 * Alice creates a meeting from her group chat's "+" panel (视频会议), linked to the group (关联群组), and enters
 * it (its detail names the group); as a member of the group her room's chat button opens the group's discussion (ChatDialog), whose web view fills
 * the dialog below its close button and loads the group room's chat page; the close button closes it. Host limits:
 * Robolectric's WebView runs no page, and its provider keeps no frame (setFrame): the test reads its measured height.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "org.webrtc")
public class MeetingGroupChatTest {
    @Test
    public void discussInTheGroupsRoom() throws Exception {
        Api api = AppServer.start().api;
        XmppServer.start(api);
        String room = api.part(ImChatPart.class).room("project", "项目组", Api.USER1, Api.USER2);
        AppStart.loggedInWithChat(api);
        AppStart.forgetStartedActivities();

        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChatGroupActivity.class).putExtra("username", room).putExtra("conTitle", "项目组");
        ChatGroupActivity chat = AppStart.started(ChatGroupActivity.class, open);
        User.tap(chat, R.id.ivUserDefine);
        View[] item = new View[1];
        LoginTest.waitFor(() -> (item[0] = CloudGroupTest.withText(chat.findViewById(R.id.vp_customview), chat.getString(R.string.chat_video_meeting))) != null, 5000);
        assertNotNull("the panel offers 视频会议", item[0]);
        User.tap(((View) item[0].getParent()).findViewById(R.id.desktop_live));
        Activity create = AppStart.started(CreateVideoMeetingActivity.class, AppStart.started(CreateVideoMeetingActivity.class));
        User.type(create, R.id.et_createTopic, "项目例会");
        User.tap(create, R.id.tv_take_in); // 关联群组: the meeting belongs to the group
        Activity groups = AppStart.startedBy(create, VideoMeetingSelectSingleGroupActivity.class, 5000);
        AppStart.forgetStartedActivities(); // the picker's start is shown: its result may reach the create screen
        User.tapRow(groups.findViewById(R.id.rv_chatgroupList), "项目组");
        User.tap(groups, R.id.tvSubAction);
        LoginTest.waitFor(groups::isDestroyed, 5000); // its choice reaches the create screen
        assertEquals("项目组", User.read(create, R.id.tv_take_in));
        LoginTest.sleep(600); // the screen takes one click per 500 ms
        User.tap(create, R.id.tv_finish);
        Map<String, Map<String, Object>> meetings = api.part(MeetingPart.class).meetings;
        LoginTest.waitFor(() -> !meetings.isEmpty(), 10000);
        String id = (String) meetings.values().iterator().next().get("id");
        VideoMeetingDetailActivity detail = Robolectric.buildActivity(VideoMeetingDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoMeetingDetailActivity.class).putExtra("meetingId", id)).setup().get();
        LoginTest.waitFor(() -> ((TextView) detail.findViewById(R.id.tv_meeting_group)).length() > 0, 10000);
        assertEquals("its detail's 关联群组 names the group", "项目组", User.read(detail, R.id.tv_meeting_group));
        XhMeetingActivity meeting = MeetingFloatTest.enter(id);

        User.tap(meeting, R.id.ivChat);
        LoginTest.waitFor(() -> LoggedIn.fragment(meeting, ChatDialog.class) != null, 5000);
        ChatDialog discussion = LoggedIn.fragment(meeting, ChatDialog.class);
        WebView page = discussion.getView().findViewById(R.id.wvTempChat); // keeps no frame here: its height is the measured one
        assertTrue("the page takes the dialog's height: " + page.getMeasuredHeight(), page.isShown() && page.getMeasuredHeight() > page.getRootView().getHeight() / 2);
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://chat-m.vendor.example/#/chatmeeting?") && url.contains("&roomId=project&") && url.endsWith("&audience=false"));
        User.tap(discussion.getView().findViewById(R.id.ivClose));
        LoginTest.waitFor(() -> LoggedIn.fragment(meeting, ChatDialog.class) == null, 5000);
        assertNull("the discussion is closed", LoggedIn.fragment(meeting, ChatDialog.class));
    }
}
