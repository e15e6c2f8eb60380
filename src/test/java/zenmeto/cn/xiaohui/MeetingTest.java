package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.alibaba.android.arouter.launcher.ARouter;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.Api;
import standin.AppServer;
import standin.MeetingPart;
import standin.XmppServer;
import zenmeto.cn.xiaohui.cloudaccount.ComEditRemarkActivity;
import zenmeto.cn.xiaohui.cloudaccount.CreateVideoMeetingActivity;
import zenmeto.cn.xiaohui.cloudaccount.MeetingSummaryActivity;
import zenmeto.cn.xiaohui.cloudaccount.MeetingSummaryListFragment;
import zenmeto.cn.xiaohui.cloudaccount.SeeVideoMeetingMemberActivity;
import zenmeto.cn.xiaohui.cloudaccount.VideoMeetingAddTemporaryMemberActivity;
import zenmeto.cn.xiaohui.cloudaccount.VideoMeetingDetailActivity;
import zenmeto.cn.xiaohui.cloudaccount.VideoMeetingInviteContactActivity;
import zenmeto.cn.xiaohui.cloudaccount.VideoMeetingSelectPeopleActivity;
import zenmeto.cn.xiaohui.cloudaccount.xzauth.MeetingSummaryFragment;
import zenmeto.cn.xiaohui.im.CoupleChatActivity;
import zenmeto.cn.xiaohui.user.UserInfoActivity;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.videomeeting.activity.XhMeetingActivity;
import zenmeto.cn.xiaohui.videomeeting.bean.LoginRequest;

/**
 * Alice, the company's admin, has her profile (with its admin list)
 * loaded by her profile screen; from the meeting summary (/meeting/summary) she creates a meeting (a missing or too
 * long topic is refused first) with bob invited through the invite screen and the company's picker, finds it in the
 * list of valid meetings, opens its detail, edits the remark, adds a temporary member by mobile through the entry and
 * the tab the member screen shows an admin (the member screen, reloaded, draws the guest's row under 全部
 * and 临时用户 and only bob under 官方用户), enters the meeting muted and deletes it from the list (the row swiped open
 * shows its delete); the server stand-in holds each change. Host limit: the conference screen (XhMeetingActivity,
 * WebRTC) is not opened; the test stops at its start. Cancelling is not reached: the detail's menu (VideoMeetingDetailEditExtraPopupWindow) offers only the meeting link.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingTest {
    @Test
    public void createListEditAndDeleteAMeeting() throws Exception {
        Api api = AppServer.start().api;
        XmppServer.start(api);
        AppStart.loggedInWithChat(api); // with her chat session: the member list sends invitations in the chat
        // alice, the company's admin, opens her profile (Mine > /me/info), which loads her profile with its admin list
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ARouter.getInstance().build("/me/info").navigation(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(UserInfoActivity.class, LoginTest.nextStarted(10000)).setup();
        LoginTest.waitFor(() -> "2001".equals(UserService.getInstance().getCurrentUser().getAdminList()), 10000);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ARouter.getInstance().build("/meeting/summary").navigation(RuntimeEnvironment.getApplication()); // as chat links do
        Intent open = LoginTest.nextStarted(10000);
        assertEquals(MeetingSummaryActivity.class.getName(), open.getComponent().getClassName());
        FragmentActivity summary = Robolectric.buildActivity(MeetingSummaryActivity.class, open).setup().get();
        MeetingSummaryFragment valid = (MeetingSummaryFragment) ((MeetingSummaryListFragment) summary.getSupportFragmentManager()
                .findFragmentById(R.id.flContainer)).getMeetingPagerAdapter().getItem(0);
        LoginTest.waitFor(() -> valid.getView().findViewById(R.id.tvCreateMeeting).isShown(), 5000);

        // the default start is the next :00 or :30, and a meeting that has started takes no remark (below): within two
        // minutes of one the test waits for it to pass
        java.util.Calendar now = java.util.Calendar.getInstance();
        int left = (30 - now.get(java.util.Calendar.MINUTE) % 30) * 60 - now.get(java.util.Calendar.SECOND);
        if (left < 120) LoginTest.sleep((left + 1) * 1000L);

        // The empty list's create button opens the create screen; a topic and a remark, default times
        User.tap(valid.getView().findViewById(R.id.tvCreateMeeting));
        Intent createIntent = shadowOf(summary).getNextStartedActivityForResult().intent;
        assertEquals(CreateVideoMeetingActivity.class.getName(), createIntent.getComponent().getClassName());
        Activity create = Robolectric.buildActivity(CreateVideoMeetingActivity.class, createIntent).setup().get();
        Map<String, Map<String, Object>> meetings = api.part(MeetingPart.class).meetings;
        for (String wrong : new String[]{"", "一二三四五六七八九十一二三四五六"}) { // the topic is required, 15 characters at most
            User.type(create, R.id.et_createTopic, wrong);
            User.tap(create, R.id.tv_finish);
            assertEquals(create.getString(wrong.isEmpty() ? R.string.meetingpic_nullhint : R.string.subject_morelimit), LoginTest.toastText());
            LoginTest.sleep(600); // the screen takes one click per 500 ms
        }
        assertTrue(meetings.isEmpty());
        User.type(create, R.id.et_createTopic, "季度评审会");
        User.type(create, R.id.tv_remark, "带上报表");
        // 参会人员 opens the invite screen; its 选择联系人 opens the company's picker, where alice ticks bob
        User.tap(create, R.id.tv_mettingNum);
        Intent inviteIntent = shadowOf(create).getNextStartedActivityForResult().intent;
        Activity invite = Robolectric.buildActivity(VideoMeetingInviteContactActivity.class, inviteIntent).setup().get();
        User.sees(invite, R.id.cb_allSelect);
        User.tap(invite, R.id.tv_select_contacts);
        Intent pickIntent = shadowOf(invite).getNextStartedActivityForResult().intent;
        Activity pick = Robolectric.buildActivity(VideoMeetingSelectPeopleActivity.class, pickIntent).setup().get();
        LoginTest.waitFor(() -> pick.findViewById(R.id.rv_departmentList) != null, 10000); // her friends: none yet
        User.tap(pick, R.id.iv_switch_contact); // the company's departments
        LoginTest.waitFor(() -> pick.findViewById(R.id.rvDepartmentList) != null, 10000);
        RecyclerView departments = pick.findViewById(R.id.rvDepartmentList);
        LoginTest.waitFor(() -> departments.getAdapter() != null && departments.getAdapter().getItemCount() > 0, 10000);
        User.tapRow(departments, "市场部");
        LoginTest.waitFor(() -> pick.findViewById(R.id.rvMemberList) != null && ((RecyclerView) pick.findViewById(R.id.rvMemberList)).getChildCount() > 0, 10000);
        User.tapRow(pick.findViewById(R.id.rvMemberList), "Bob");
        User.tap(pick, R.id.tvSubAction);
        shadowOf(invite).receiveResult(pickIntent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        assertTrue(invite.isFinishing()); // the create flow's invite screen hands the pick straight back
        shadowOf(create).receiveResult(inviteIntent, shadowOf(invite).getResultCode(), shadowOf(invite).getResultIntent());
        assertEquals("已选", User.read(create, R.id.tv_mettingNum));
        LoginTest.sleep(600);
        User.tap(create, R.id.tv_finish);
        LoginTest.waitFor(create::isFinishing, 10000);
        assertTrue("requests: " + api.requests, create.isFinishing());
        Map<String, Object> meeting = meetings.values().iterator().next();
        assertEquals("季度评审会", meeting.get("subject"));
        assertEquals("带上报表", meeting.get("remark"));
        assertEquals("1", meeting.get("open_type")); // the first choice: everyone may enter
        assertEquals(Api.USER1, meeting.get("host"));
        assertEquals(java.util.Set.of(api.user(Api.USER2).imUser), meeting.get("invitees"));

        // The summary reloads on RESULT_OK and lists the meeting; its row opens the detail
        shadowOf(summary).receiveResult(createIntent, Activity.RESULT_OK, null);
        RecyclerView list = valid.getView().findViewById(R.id.rvList);
        LoginTest.waitFor(() -> list.getAdapter().getItemCount() == 1, 10000);
        User.tap(User.row(list, "季度评审会").findViewById(R.id.clContent));
        Intent detailIntent = LoginTest.nextStarted(5000);
        assertEquals(meeting.get("id"), detailIntent.getStringExtra("meetingId"));
        VideoMeetingDetailActivity detail = Robolectric.buildActivity(VideoMeetingDetailActivity.class, detailIntent).setup().get();
        TextView title = detail.findViewById(R.id.tvTitle);
        LoginTest.waitFor(() -> "季度评审会".contentEquals(title.getText()), 10000);
        assertEquals("带上报表", User.read(detail, R.id.tv_remark));

        // The host edits the remark
        User.tap(detail, R.id.tv_remark);
        Intent editIntent = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(ComEditRemarkActivity.class.getName(), editIntent.getComponent().getClassName());
        Activity edit = Robolectric.buildActivity(ComEditRemarkActivity.class, editIntent).setup().get();
        User.type(edit, R.id.et_meetingRemark, "带上报表和预算");
        User.tap(edit, R.id.tv_finish);
        LoginTest.waitFor(edit::isFinishing, 10000);
        assertEquals("带上报表和预算", meeting.get("remark"));

        // From the member list the host adds a temporary member by mobile
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        User.tap(detail, R.id.tv_mettingNum);
        org.robolectric.android.controller.ActivityController<SeeVideoMeetingMemberActivity> memberScreen =
                Robolectric.buildActivity(SeeVideoMeetingMemberActivity.class, LoginTest.nextStarted(5000)).setup();
        Activity members = memberScreen.get();
        TabLayout tabs = members.findViewById(R.id.tlTab);
        TabLayout.Tab temporaryTab = tabs.getTabAt(tabs.getTabCount() - 1);
        assertEquals("临时用户", String.valueOf(temporaryTab.getText())); // the admin's temporary tab
        User.sees(temporaryTab.view);
        assertFalse("no empty refresh layout", MailAccountTest.textShown(members, "SmartRefreshLayout"));
        User.tap(members, R.id.tvInviteTemporaryUser); // the admin's entry
        Intent tempIntent = shadowOf(members).getNextStartedActivityForResult().intent;
        Activity temp = Robolectric.buildActivity(VideoMeetingAddTemporaryMemberActivity.class, tempIntent).setup().get();
        User.type(temp, R.id.etTemporaryMobile, "13900000009");
        User.type(temp, R.id.etTemporaryUserName, "王工");
        User.tap(temp, R.id.tvConfirm);
        LoginTest.waitFor(temp::isFinishing, 10000);
        assertEquals(Map.of("13900000009", "王工"), meeting.get("temporaries"));

        // Back on the member screen (reloaded for the added guest) the guest is listed under 临时用户, not under 官方用户
        LoginTest.sleep(1100); // the app answers the same request within a second from its cache
        shadowOf(members).receiveResult(tempIntent, Activity.RESULT_OK, null);
        RecyclerView memberList = members.findViewById(R.id.rvMemberList);
        User.row(memberList, "王工"); // the list of all members
        User.tap(temporaryTab.view);
        User.row(memberList, "王工");
        User.tap(tabs.getTabAt(1).view);
        assertEquals("官方用户", String.valueOf(tabs.getTabAt(1).getText()));
        User.row(memberList, "Bob"); // the colleague she invited, alone there
        assertEquals(1, User.rowsShown(memberList));
        // his row's invite sends him the meeting's invitation in the chat; bob, logged in, finds its card
        // in alice's chat, names as typed, and a tap on its words opens the meeting's detail for him
        User.tap(User.row(memberList, "Bob").findViewById(R.id.ivInviteOfficial));
        assertEquals("已发送成功！", LoggedIn.toast("已发送成功！"));
        // the guest's invite shows its text; the screen, restored by the system with it open, shows it again
        User.tap(temporaryTab.view);
        User.tap(User.row(memberList, "王工").findViewById(R.id.ivInviteTemporaryStatus));
        android.os.Bundle saved = new android.os.Bundle();
        memberScreen.pause().saveInstanceState(saved).stop().destroy();
        android.os.Parcel parcel = android.os.Parcel.obtain(); // as a new process gets it
        saved.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        FragmentActivity restored = Robolectric.buildActivity(SeeVideoMeetingMemberActivity.class, members.getIntent())
                .setup(parcel.readBundle(members.getClassLoader())).get();
        DialogFragment again = LoggedIn.fragment(restored, zenmeto.cn.xiaohui.main.widget.MeetingMessageInviteTemporaryDialog.class);
        assertTrue(User.read(User.sees(again.getDialog(), R.id.tvInviteMessage)).contains("季度评审会"));
        AppStart.loggedInWithChat(api, Api.USER2, Api.PASSWORD2);
        Intent talk = new Intent(RuntimeEnvironment.getApplication(), CoupleChatActivity.class).putExtra("username", api.user(Api.USER1).imUser + "@" + XmppServer.DOMAIN).putExtra("conTitle", "Alice");
        View card = ConversationListTest.row(Robolectric.buildActivity(CoupleChatActivity.class, talk).setup().get().findViewById(R.id.chat_msg_list),
                "邀请你加入会议 Alice：季度评审会", 45000); // he waits for the card as long as a loaded machine takes to bring it
        assertEquals("会议主题：季度评审会", User.read(card.findViewById(R.id.receive_desktop_topic)));
        User.tap(card.findViewById(R.id.receive_desktop_invite));
        VideoMeetingDetailActivity his = Robolectric.buildActivity(VideoMeetingDetailActivity.class, AppStart.started(VideoMeetingDetailActivity.class)).setup().get();
        LoginTest.waitFor(() -> "季度评审会".contentEquals(((TextView) his.findViewById(R.id.tvTitle)).getText()), 10000);
        assertEquals(meeting.get("id"), his.getIntent().getStringExtra("meetingId"));
        assertEquals("季度评审会", User.read(his, R.id.tvTitle));
        AppStart.loggedInWithChat(api); // alice again
        // a logout closes every screen, so she opens her meeting again: the detail left open reloaded under bob's session
        // (each second in the ten minutes before the start, and once at it) and showed her as a guest
        VideoMeetingDetailActivity hers = Robolectric.buildActivity(VideoMeetingDetailActivity.class, detailIntent).setup().get();
        LoginTest.waitFor(() -> hers.getVideoMeetingBean() != null, 10000);

        // the meeting's link from the detail's menu, open when the system re-creates the screen (as on rotation), shows again
        org.robolectric.android.controller.ActivityController<VideoMeetingDetailActivity> linked = Robolectric.buildActivity(VideoMeetingDetailActivity.class, detailIntent).setup();
        LoginTest.waitFor(() -> linked.get().getVideoMeetingBean() != null, 10000);
        User.tap(linked.get(), R.id.llMore);
        User.tap(User.row(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rvFunctionList), linked.get().getString(R.string.meeting_link)));
        LoginTest.waitFor(() -> LoggedIn.fragment(linked.get(), zenmeto.cn.xiaohui.main.widget.MeetingLinkCodeDialog.class) != null, 5000);
        android.os.Bundle linkShown = new android.os.Bundle();
        linked.pause().saveInstanceState(linkShown).stop().destroy();
        DialogFragment link = LoggedIn.fragment(Robolectric.buildActivity(VideoMeetingDetailActivity.class, detailIntent).setup(linkShown).get(), zenmeto.cn.xiaohui.main.widget.MeetingLinkCodeDialog.class);
        assertEquals(meeting.get("id"), User.read(User.sees(link.getDialog(), R.id.tvCodeContent)));

        // The host turns her microphone off at its label and enters; the conference screen gets the server's key
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        User.tap(hers, R.id.tvJoinMeetingMicStatus);
        User.tap(hers, R.id.ivJoinMeeting);
        Intent enter = LoginTest.nextStarted(10000);
        assertEquals(XhMeetingActivity.class.getName(), enter.getComponent().getClassName());
        LoginRequest login = (LoginRequest) enter.getSerializableExtra("login_request");
        assertEquals(meeting.get("id"), login.getMeetingId());
        assertTrue(login.isOwner() && !login.getMicrophone() && !login.getAudience());
        assertTrue(login.getKey().startsWith((String) meeting.get("uuid")));
        assertTrue(((java.util.Set<?>) meeting.get("joined")).contains(Api.USER1));

        // Back on the summary, the row swiped open shows its delete, which asks first, then the server drops the meeting
        View row = User.row(list, "季度评审会");
        swipeOpen(list, row);
        User.tap(row.findViewById(R.id.flDel));
        LoginTest.waitFor(() -> valid.getChildFragmentManager().getFragments().size() > 0, 5000);
        DialogFragment confirm = (DialogFragment) valid.getChildFragmentManager().getFragments().get(0);
        User.tap(confirm.getDialog(), R.id.tvDialogPositive);
        LoginTest.waitFor(() -> meetings.isEmpty(), 10000);
        assertTrue(meetings.isEmpty());
    }

    /** A finger's swipe from the row's right edge to its left, which slides the row's menu into view. */
    private static void swipeOpen(RecyclerView list, View row) {
        long down = android.os.SystemClock.uptimeMillis();
        float y = row.getTop() + row.getHeight() / 2f, x = row.getWidth() - 10;
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            x = row.getWidth() - 10 - i * row.getWidth() / 12f;
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + i * 10, android.view.MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 120, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
