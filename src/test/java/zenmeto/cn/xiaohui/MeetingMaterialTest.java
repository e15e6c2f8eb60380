package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.Api;
import standin.AppServer;
import standin.MeetingPart;
import zenmeto.cn.xiaohui.cloudaccount.ShareInfo2VideoMeetingActivity;

/**
 * From a chat message's menu alice forwards a file into one of her coming meetings: the screen lists
 * the meetings not yet ended, she picks hers and the server adds the file to the meeting's material; with none picked
 * nothing is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingMaterialTest {
    @Test
    public void aFileIsForwardedIntoAMeeting() {
        Api api = AppServer.start().api;
        MeetingPart server = api.part(MeetingPart.class);
        long hour = 3600_000L, now = System.currentTimeMillis();
        AppStart.submitLogin(AppStart.openLogin(), Api.USER1, Api.PASSWORD1, 60000);

        // what the chat's "share to meeting" entry starts (AbstractChatMsgAdapter.startShareToVideoMeeting)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareInfo2VideoMeetingActivity.class)
                .putExtra("type", 4).putExtra("uuid", "f-20261215-01").putExtra("key_type", "pdf").putExtra("key_video", Api.USER1);
        Robolectric.buildActivity(ShareInfo2VideoMeetingActivity.class, intent).setup(); // no coming meeting yet: the screen says so
        LoginTest.waitFor(() -> "您还没有未开始或正在正行中的的视频会议".equals(LoginTest.toastText()), 10000);
        assertEquals("您还没有未开始或正在正行中的的视频会议", LoginTest.toastText());
        String id = server.schedule(Api.USER1, "产品评审", now + hour, now + 2 * hour);
        LoginTest.sleep(1100); // the app answers the same request within a second from its last answer
        Activity share = Robolectric.buildActivity(ShareInfo2VideoMeetingActivity.class, intent).setup().get();
        RecyclerView list = share.findViewById(R.id.recycler_view);
        LoginTest.waitFor(() -> list.getAdapter().getItemCount() == 1, 10000);
        User.tap(share, R.id.tv_finish); // no meeting picked yet
        LoginTest.waitFor(() -> LoginTest.toastText() != null, 2000);
        assertEquals("请选择视频会议", LoginTest.toastText());

        User.tapRow(list, "产品评审");
        LoginTest.sleep(600);
        User.tap(share, R.id.tv_finish);
        LoginTest.waitFor(() -> share.isFinishing() && "共享成功！".equals(LoginTest.toastText()), 10000);
        assertEquals("共享成功！", LoginTest.toastText());
        List<?> materials = (List<?>) server.meetings.get(id).get("materials");
        assertEquals(1, materials.size());
        Map<?, ?> material = (Map<?, ?>) materials.get(0);
        assertEquals("4", material.get("material_type"));
        assertEquals("f-20261215-01", material.get("material_rid"));
        assertEquals("pdf", material.get("material_rtype"));
        assertTrue(share.isFinishing());
    }
}
