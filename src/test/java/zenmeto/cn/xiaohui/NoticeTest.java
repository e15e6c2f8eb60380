package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import standin.Api;
import standin.AppServer;
import standin.OfficePart;
import zenmeto.cn.xiaohui.noticeboard.NoticeBoardPublishActivity;
import zenmeto.cn.xiaohui.noticeboard.NoticeDetailActivity;

/**
 * N2 (issue 16): alice publishes a text notice; the board keeps it under her name. N3: opened from its chat card, the
 * notice shows; she likes it and comments on it, and the board counts both. Bob's comment then shows in her comment
 * messages (/noticeboard/CommentActivity), and "all read" is kept by the board.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {
    @Test
    public void publishThenLikeAndComment() {
        Api api = AppServer.start().api;
        OfficePart board = api.part(OfficePart.class);
        assertNotNull(AppStart.submitLogin(AppStart.openLogin(), Api.USER1, Api.PASSWORD1, 20000));

        Activity publish = Robolectric.buildActivity(NoticeBoardPublishActivity.class).setup().get();
        ((EditText) publish.findViewById(R.id.tietFeedbackContent)).setText("本周五下午三点全员大会");
        publish.findViewById(R.id.tv_commit).performClick();
        LoginTest.waitFor(publish::isFinishing, 10000);
        assertEquals(1, board.notices.size());
        OfficePart.Notice notice = board.notices.get(0);
        assertEquals("本周五下午三点全员大会", notice.posted.optString("content"));
        assertEquals(Api.USER1, notice.author.name);
        assertEquals("发布成功", LoginTest.toastText());

        Intent card = new Intent(RuntimeEnvironment.getApplication(), NoticeDetailActivity.class)
                .putExtra("infoType", 3).putExtra("commentId", notice.id); // as the notice's chat card opens it
        Activity detail = Robolectric.buildActivity(NoticeDetailActivity.class, card).setup().get();
        LoginTest.waitFor(() -> MailAccountTest.textShown(detail, "本周五下午三点全员大会"), 10000);
        assertTrue("the notice shows", MailAccountTest.textShown(detail, "本周五下午三点全员大会"));

        LoginTest.sleep(600);
        detail.findViewById(R.id.ll_like).performClick();
        LoginTest.waitFor(() -> notice.likes.contains(Api.USER1), 10000);
        assertTrue("liked", notice.likes.contains(Api.USER1));

        LoginTest.sleep(600);
        detail.findViewById(R.id.ll_comment).performClick();
        android.app.Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_comment)).setText("收到，准时参加");
        input.findViewById(R.id.tv_commit).performClick();
        LoginTest.waitFor(() -> notice.comments.size() == 1, 10000);
        assertEquals("收到，准时参加", notice.comments.get(0).get("content"));
        assertEquals(Api.USER1, notice.comments.get(0).get("userId"));
        LoginTest.waitFor(() -> MailAccountTest.textShown(detail, "收到，准时参加"), 5000);
        assertTrue("the comment shows under the notice", MailAccountTest.textShown(detail, "收到，准时参加"));

        board.answer("/enterprisecircle/api/comment/add", Map.of("xiaohui", Api.USER2, "id", notice.id, "content", "我也参加")); // from bob's phone
        Activity messages = FriendsTest.open(FriendsTest.route("/noticeboard/CommentActivity")).get(); // my comment messages
        LoginTest.waitFor(() -> MailAccountTest.textShown(messages, "我也参加"), 10000);
        assertTrue("bob's comment is listed", MailAccountTest.textShown(messages, "我也参加"));
        assertFalse("her own is not", MailAccountTest.textShown(messages, "收到，准时参加"));
        messages.findViewById(R.id.tvSubAction).performClick(); // all read
        LoginTest.waitFor(() -> Boolean.TRUE.equals(notice.comments.get(1).get("readFlag")), 10000);
        assertEquals(true, notice.comments.get(1).get("readFlag"));
        LoginTest.waitFor(() -> messages.findViewById(R.id.ll_empty).getVisibility() == android.view.View.VISIBLE, 5000);
        assertEquals(android.view.View.VISIBLE, messages.findViewById(R.id.ll_empty).getVisibility());
    }
}
