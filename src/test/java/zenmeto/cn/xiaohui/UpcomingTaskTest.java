package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import java.util.HashMap;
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
import standin.ShellPart;
import standin.XmppServer;
import zenmeto.cn.xiaohui.upcoming.AddUpcomingTaskActivity;
import zenmeto.cn.xiaohui.upcoming.UpcomingActivity;
import zenmeto.cn.xiaohui.upcoming.UpcomingTaskDetailActivity;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.widget.DateFormatUtils;

/**
 * Alice's upcoming list shows her to-do, which opens with its reminder and label rows and, reopened, with its label ticked, and on its tasks tab (with its count) the task she gave bob. From the task's detail she
 * edits it; the server keeps the new text and the edit is logged. She shares the to-do and the task into her chat
 * with bob (each row swiped open shows 转发); on bob's phone each card shows its title, and a tap on it opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class UpcomingTaskTest {
    @Test
    public void taskListedThenEdited() throws Exception {
        Api api = AppServer.start().api;
        XmppServer.start(api);
        OfficePart office = api.part(OfficePart.class);
        AppStart.loggedInWithChat(api);
        NoticeFeedTest.recentChatWithBob(api);
        // the task alice gave bob before (the add screen's request)
        Map<String, String> add = new HashMap<>(Map.of("token", UserService.getInstance().getCurrentUser().getToken(),
                "content", "整理季度报告", "assignees", Api.USER2, "carbons", "", "watchers", ""));
        assertEquals(200, office.answer("/business/user/assignment/add", add).get("code"));
        add.put("content", "回复客户邮件"); // and a text to-do of her own
        add.put("type", "1");
        api.part(ShellPart.class).addTag(Api.USER1, "工作", 1); // her label
        assertEquals(200, office.answer("/business/user/backlog/add", add).get("code"));

        Activity upcoming = Robolectric.buildActivity(UpcomingActivity.class).setup().get();
        User.tap(User.row(upcoming.findViewById(R.id.rv_upcoming), "回复客户邮件").findViewById(R.id.rl_main)); // her to-do is listed and opens
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        User.tap(User.titled(pop, "创建标签")); // the label row asks for the new label's name
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.et_addcontent));
        ShadowDialog.getLatestDialog().dismiss();
        TextView text = pop.findViewById(R.id.et_addUpcoming); // a long text pasted at once keeps its counter below its last line
        User.type(text, "回复客户邮件的内容\n".repeat(20)); // and whole inside the field
        float[] count = new float[2];
        text.draw(new Canvas() { @Override public void drawText(String t, float x, float y, Paint p) { if (t.equals("200/200")) { count[0] = y; count[1] = x + p.measureText(t) - text.getScrollX(); } } });
        assertTrue(count[0] > text.getTotalPaddingTop() + text.getLayout().getLineBottom(text.getLineCount() - 1));
        assertTrue("the count reads whole, its 10 px margin kept", count[1] > 0 && count[1] <= text.getWidth() - 10);
        User.tap(pop.findViewById(R.id.li_null)); // the blank rest closes the pop-up
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        // 添加提醒时间 opens the picker; the hour wheel dragged up a row, 确定 and 保存: the server keeps the reminder
        User.tap(User.row(upcoming.findViewById(R.id.rv_upcoming), "回复客户邮件").findViewById(R.id.rl_main));
        View editor = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        User.tap(User.titled(editor, "添加提醒时间"));
        Dialog picker = ShadowDialog.getLatestDialog();
        View hour = User.sees(picker, R.id.dpv_hour), root = hour.getRootView();
        int[] at = new int[2];
        hour.getLocationInWindow(at);
        float x = at[0] + hour.getWidth() / 2f, y = at[1] + hour.getHeight() / 2f, step = hour.getHeight() / 25f;
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) root.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20, MotionEvent.ACTION_MOVE, x, y - i * step, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, x, y - 5 * step, 0));
        LoginTest.sleep(500); // the wheel settles on its row
        LoginTest.waitFor(() -> false, 300);
        long picked = System.currentTimeMillis();
        User.tap(picker, R.id.tv_confirm);
        String shown = User.read(editor.findViewById(R.id.tv_date));
        View tag = CloudGroupTest.withText(editor.findViewById(R.id.fl_tabs), "工作");
        Object unticked = tag.getBackground() == null ? null : tag.getBackground().getCurrent();
        CloudGroupTest.tapText(editor.findViewById(R.id.fl_tabs), "工作"); // her label ticked
        assertTrue("a ticked label looks unlike an unticked one", tag.getBackground() != null && tag.getBackground().getCurrent() != unticked);
        User.tap(editor.findViewById(R.id.tv_save));
        OfficePart.Backlog todo = office.backlogs.get(0);
        LoginTest.waitFor(() -> todo.alarm > 0, 10000);
        assertEquals(shown, DateFormatUtils.long2Str(todo.alarm, true));
        assertTrue("an hour on: " + shown, Math.abs(todo.alarm - picked - 3600_000) < 120_000 || Math.abs(todo.alarm - picked + 23 * 3600_000) < 120_000);
        LoginTest.waitFor(() -> SearchTest.row(upcoming.findViewById(R.id.rv_upcoming), "回复客户邮件").findViewById(R.id.tv_time).isShown(), 20000); // the list shows the reminder once it has reloaded
        User.tap(User.row(upcoming.findViewById(R.id.rv_upcoming), "回复客户邮件").findViewById(R.id.rl_main)); // reopened, her label is still ticked
        android.widget.PopupWindow reopened = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View[] label = {null};
        LoginTest.waitFor(() -> (label[0] = CloudGroupTest.withText(reopened.getContentView().findViewById(R.id.fl_tabs), "工作")) != null
                && ((android.widget.Checkable) label[0].getParent()).isChecked(), 10000);
        assertTrue("her label is ticked", ((android.widget.Checkable) User.sees(label[0]).getParent()).isChecked());
        User.tap(reopened.getContentView().findViewById(R.id.tv_save)); // and it saves as it is
        LoginTest.waitFor(() -> !reopened.isShowing(), 10000);
        assertFalse("the editor closes on 保存", reopened.isShowing());
        share(upcoming.findViewById(R.id.rv_upcoming), "回复客户邮件"); // she shares her to-do with bob
        TabLayout tabs = upcoming.findViewById(R.id.tab_view);
        User.tap(tabs.getTabAt(1).view);
        View row = User.row(upcoming.findViewById(R.id.rv_upcoming_task), "整理季度报告"); // the task is listed
        assertEquals("任务(1)", tabs.getTabAt(1).getText().toString());
        User.sees(tabs.getTabAt(1).view);
        share(upcoming.findViewById(R.id.rv_upcoming_task), "整理季度报告");
        Activity detailScreen = User.open(row.findViewById(R.id.rl_main)); // the row's main area
        assertEquals(UpcomingTaskDetailActivity.class, detailScreen.getClass());
        LoginTest.waitFor(() -> MailAccountTest.textShown(detailScreen, "整理季度报告"), 10000);
        assertEquals("整理季度报告", User.read(detailScreen, R.id.tv_content));
        Activity editing = User.open(detailScreen, R.id.tvRight);
        assertEquals(AddUpcomingTaskActivity.class, editing.getClass());
        assertEquals("整理季度报告", User.read(editing, R.id.et_task_content));
        User.type(editing, R.id.et_task_content, "整理并提交季度报告");
        User.tap(editing, R.id.tvRight);
        OfficePart.Task task = office.tasks.get(0);
        LoginTest.waitFor(() -> task.content.equals("整理并提交季度报告"), 10000);
        assertEquals("整理并提交季度报告", task.content);
        assertEquals("bob stays the assignee", Map.of(Api.USER2, 1), task.assignees);
        assertEquals("修改了任务", task.logs.get(task.logs.size() - 1).get("content"));
        LoginTest.waitFor(editing::isFinishing, 5000);
        assertTrue(editing.isFinishing());

        // on bob's phone the cards show their titles: the task's opens the task as it is now, the to-do's shows the to-do
        RecyclerView chat = NoticeFeedTest.bobsChat(api);
        Activity shared = User.open(MessageForwardTest.message(chat, "整理季度报告"));
        assertEquals(UpcomingTaskDetailActivity.class, shared.getClass());
        LoginTest.waitFor(() -> MailAccountTest.textShown(shared, "整理并提交季度报告"), 10000);
        assertEquals("整理并提交季度报告", User.read(shared, R.id.tv_content));
        User.tap(MessageForwardTest.message(chat, "回复客户邮件"));
        LoginTest.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing(), 10000); // its detail pops up
        assertEquals("回复客户邮件", User.read(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_title)));
    }

    /** Her row of the list swiped open, its 转发, and bob's chat ticked in the picker. */
    private static void share(RecyclerView list, String title) {
        View row = User.row(list, title);
        GroupSettingsTest.swipeOpen(list, row);
        MessageForwardTest.pick(LoggedIn.open(row.findViewById(R.id.ll_forward)), "Bob");
    }
}
