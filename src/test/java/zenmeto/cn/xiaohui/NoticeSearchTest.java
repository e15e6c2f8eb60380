package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.Api;
import standin.AppServer;
import standin.OfficePart;
import zenmeto.cn.xiaohui.im.SelectOriginContactPeopleSingleActivity;
import zenmeto.cn.xiaohui.noticeboard.NoticeDetailActivity;
import zenmeto.cn.xiaohui.noticeboard.NoticeSearchActivity;

/**
 * From the board's search icon alice searches the notice board for a word; only the notices that hold it
 * are listed. The 发布人 tab's picker offers 不限: picked, 完成 searches again without a publisher. A search for
 * words holding a bracket lists the notice, whose row opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeSearchTest {
    @Test
    public void searchFindsOnlyMatchingNotices() {
        Api api = AppServer.start().api;
        OfficePart board = api.part(OfficePart.class);
        assertNotNull(AppStart.submitLogin(AppStart.openLogin(), Api.USER1, Api.PASSWORD1, 60000));
        for (String text : new String[]{"周五全员大会改到三楼", "食堂本周菜单", "周六大会(三楼)"}) { // what bob published before
            assertEquals(0, board.answer("/enterprisecircle/api/announcement/add", Map.of("xiaohui", Api.USER2,
                    "body", "{\"content\":\"" + text + "\",\"accessMode\":0,\"commentEnable\":true}")).get("result"));
        }

        Activity feed = FriendsTest.open(FriendsTest.route("/index/notice_board")).get();
        Activity search = User.open(feed, R.id.ivNoticeSearch); // the board's search icon
        assertEquals(NoticeSearchActivity.class, search.getClass());
        EditText field = search.findViewById(R.id.etSearch);
        User.type(field, "大会");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH); // the keyboard's search key
        User.row(search.findViewById(R.id.rvList), "周五全员大会改到三楼"); // the matching notice is listed
        assertFalse("the other is not", MailAccountTest.textShown(search, "食堂本周菜单"));

        User.tap(CloudGroupTest.withText(search.findViewById(R.id.tlTab), "发布人"));
        Intent pick = shadowOf(search).getNextStartedActivityForResult().intent;
        Activity picker = CloudDesktopTest.open(SelectOriginContactPeopleSingleActivity.class, pick);
        String noLimit = picker.getString(R.string.picker_no_limit);
        LoginTest.waitFor(() -> MailAccountTest.textShown(picker, noLimit), 10000);
        User.tap(CloudGroupTest.withText(picker.getWindow().getDecorView(), noLimit));
        User.tap(picker, R.id.tvSubAction);
        assertTrue(picker.isFinishing());
        int asked = api.requests.size();
        shadowOf(search).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        User.sees(CloudGroupTest.withText(search.findViewById(R.id.tlTab), noLimit)); // the tab's title
        LoginTest.waitFor(() -> api.requests.subList(asked, api.requests.size()).toString().contains("announcement/search"), 10000);
        assertFalse("no publisher", FriendsTest.last(api, "announcement/search").containsKey("creatorId"));
        User.row(search.findViewById(R.id.rvList), "周五全员大会改到三楼");

        // back on the board she searches for words holding a bracket; the notice's row opens it
        User.tap(search, R.id.llBack); // the title bar's back
        Activity again = User.open(feed, R.id.ivNoticeSearch);
        EditText words = again.findViewById(R.id.etSearch);
        User.type(words, "大会(三楼");
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Activity detail = User.open(User.row(again.findViewById(R.id.rvList), "周六大会(三楼)").findViewById(R.id.tvName)); // the row's publisher
        assertEquals(NoticeDetailActivity.class, detail.getClass());
        LoginTest.waitFor(() -> MailAccountTest.textShown(detail, "周六大会(三楼)"), 10000);
    }
}
