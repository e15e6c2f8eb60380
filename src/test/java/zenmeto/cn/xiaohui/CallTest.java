package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import com.alibaba.android.arouter.launcher.ARouter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.Api;
import standin.AppServer;
import standin.ImGroupsContactsPart;
import zenmeto.cn.xiaohui.audiovideocall.activity.AfterAVCallActivity;
import zenmeto.cn.xiaohui.calling.activity.AudioCallActivity;
import zenmeto.cn.xiaohui.im.contacts.ImContactInfoActivity;
import zenmeto.cn.xiaohui.main.LoginActivity;
import zenmeto.com.xhbizlib.model.call.CallExtra;
import zenmeto.com.xhbizlib.route.ActionJumpService;

/**
 * Alice calls bob by voice the way the chat screen does (/service/appjump doCall): the call screen is
 * started for a new call she hosts; after a call of 65 s the after-call screen (started as CallActionHelper does when
 * the call ends) shows bob and the talk time, and its recall button places the call again. Host limit: the call screen
 * itself cannot open here (its first step builds WebRTC's PeerConnectionFactory, a native library), so the test stops
 * at its start, and the call's end is the after-call screen's start with the call's own CallExtra.
 */
@RunWith(RobolectricTestRunner.class)
public class CallTest {
    @Test
    public void aliceCallsBobAndCallsAgainAfterTheCall() {
        AppServer.start().api.part(ImGroupsContactsPart.class).befriend(Api.USER1, Api.USER2);
        LoginActivity login = AppStart.openLogin();
        AppStart.submitLogin(login, Api.USER1, Api.PASSWORD1, 60000);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        // The chat screen's voice call button
        ActionJumpService jump = (ActionJumpService) ARouter.getInstance().build("/service/appjump").navigation();
        jump.doCall(login, true, Api.USER2, "", "Bob");
        CallExtra call = callStarted();
        assertTrue(call.isAudio() && call.isHost());
        assertEquals(Api.USER1, call.getCurrentImUserName());
        assertEquals(Api.SERVER_ID, call.getChatServerId());
        assertEquals(Api.USER2, call.getTargetUserName());
        assertEquals("Bob", call.getTargetNickName());
        assertFalse(call.getKey().isEmpty());

        // The call ends after 65 s
        AfterAVCallActivity.Companion.start(RuntimeEnvironment.getApplication(), call, 65L, Api.COMPANY);
        Intent afterIntent = LoginTest.nextStarted(5000);
        Activity after = Robolectric.buildActivity(AfterAVCallActivity.class, afterIntent).setup().get();
        assertEquals("Bob", User.read(after, R.id.tvUserName));
        assertEquals(Api.COMPANY, User.read(after, R.id.tvDomainInfo));
        assertEquals("通话已结束：01:05", User.read(after, R.id.tvLastTime));
        User.tap(after, R.id.btnRecall);
        CallExtra again = callStarted();
        assertTrue(after.isFinishing());
        assertEquals(Api.USER2, again.getTargetUserName());
        assertTrue(again.isAudio() && again.isHost());

        // on bob's page (通讯录 → Bob) the 语音通话 label under its icon places the call too
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Activity contacts = FriendsTest.open(FriendsTest.route("/im/contact")).get();
        AppStart.forgetStartedActivities();
        User.tap(User.row(contacts.findViewById(R.id.rv_memberList), "Bob"));
        Activity page = FriendsTest.open(AppStart.started(ImContactInfoActivity.class)).get();
        LoginTest.waitFor(() -> page.findViewById(R.id.tvBtnAudioCall).isShown(), 10000);
        User.tap(page, R.id.tvBtnAudioCall);
        assertEquals(Api.USER2, callStarted().getTargetUserName());
    }

    private static CallExtra callStarted() {
        Intent intent = LoginTest.nextStarted(5000);
        assertEquals(AudioCallActivity.class.getName(), intent.getComponent().getClassName());
        return (CallExtra) intent.getSerializableExtra("call_extra");
    }
}
