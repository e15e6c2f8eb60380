package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import com.lanvalor.xhcommonlib.widget.dialog.CommonConfirmDialog;
import com.lanvalor.xhcommonlib.widget.dialog.CommonOkayDialog;
import standin.Api;
import standin.AppServer;
import standin.ImGroupsContactsPart;
import standin.OfficePart;
import zenmeto.cn.xiaohui.cloudaccount.CommonWebPageActivity;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.SelectOriginContactPeopleActivity;
import zenmeto.cn.xiaohui.im.groupchat.GroupChatService;
import zenmeto.cn.xiaohui.noticeboard.NoticeBoardPublishActivity;
import zenmeto.cn.xiaohui.noticeboard.NoticeDetailActivity;

/**
 * From the board's publish icon alice publishes a text notice that only bob may see (the picker names him
 * with his domain; on the way its 选择群聊 finds her group by name and ticks it with 全选, which is off once the search is erased); the board keeps it under her
 * name and takes bob's comment. Opened from its chat card, the
 * notice shows; she likes it and comments on it, and the board counts both (a second tap on the like takes it back). Bob's comment then shows in her comment
 * messages (/noticeboard/CommentActivity), and "all read" is kept by the board. A notice of bob's with exactly one
 * picture shows it on the board, in its detail and on his page among his notices; a link in a notice of his opens
 * in the app's web page. Her notice carries a
 * picture she picks from the album with the publish screen's picture icon; the board serves the file her app uploaded
 * (the app's compressed JPEG of it), byte for byte. Her notice, opened from her page's list of her notices and
 * deleted there, leaves that list.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {
    @Test
    public void publishThenLikeAndComment() throws Exception {
        Api api = AppServer.start().api;
        OfficePart board = api.part(OfficePart.class);
        api.part(ImGroupsContactsPart.class).createRoom("项目组", Api.USER1, Api.USER2);
        assertNotNull(AppStart.submitLogin(AppStart.openLogin(), Api.USER1, Api.PASSWORD1, 60000));
        GroupChatService.getInstance().cachedAllChatRooms(); // the room list the app keeps after login: her 项目组
        LoginTest.waitFor(() -> !IMChatDataDao.getInstance().listMyNormalRoomAndServantGroupEntitiesOnly().isEmpty(), 10000);

        Activity publish = User.open(FriendsTest.open(FriendsTest.route("/index/notice_board")).get(), R.id.ivPublishNotice); // the board's publish icon
        assertEquals(NoticeBoardPublishActivity.class, publish.getClass());
        // she attaches a picture from the album through the picture icon (the host has no media store: the test's holds one)
        FeedbackTest.mediaStore();
        BurnPictureTest.Media.picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "board.png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", BurnPictureTest.Media.picture);
        User.tap(publish, R.id.iv_add_photo);
        Intent toAlbum = shadowOf(publish).getNextStartedActivityForResult().intent;
        Activity album = LoggedIn.start(toAlbum);
        RecyclerView cells = (RecyclerView) ((ViewGroup) ((ViewGroup) album.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        LoginTest.waitFor(() -> cells.getChildCount() > 1, 10000);
        User.tap(cells.getChildAt(1)); // the first cell takes a photo
        User.tapTitled(album.getWindow().getDecorView(), "完成(1/10)");
        shadowOf(publish).receiveResult(toAlbum, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        RecyclerView tiles = publish.findViewById(R.id.recyclerView);
        LoginTest.waitFor(() -> tiles.getChildCount() == 2, 5000); // her picture and the add slot
        User.sees(tiles.getChildAt(0).findViewById(R.id.iv_cover));
        User.type(publish, R.id.tietFeedbackContent, "本周五下午三点全员大会");
        // only bob may see it: she picks him in 市场部 from the contact picker
        while (shadowOf(publish).getNextStartedActivityForResult() != null) { } // the earlier screens' own
        Activity look = User.open(publish, R.id.rl_visible_container);
        Intent toLook = shadowOf(publish).getNextStartedActivityForResult().intent;
        User.tap(look.findViewById(2)); // 部分可见
        Intent toPicker = shadowOf(look).getNextStartedActivityForResult().intent;
        Activity picker = Robolectric.buildActivity(SelectOriginContactPeopleActivity.class, toPicker).setup().get();
        LoginTest.waitFor(() -> { LoggedIn.drain(); return picker.findViewById(R.id.tv_allcontact_total) != null; }, 10000);
        // 选择群聊: she finds her group by name and ticks 全选; back, the picker counts it
        Activity groups = User.open(picker, R.id.rl_selectChatGroup);
        TextView search = User.sees(groups, R.id.et_searchchatgroup); // empty, it spans its row and shows 搜索
        assertTrue(search.getText().length() == 0 && "搜索".contentEquals(search.getHint()) && search.getWidth() == ((View) search.getParent()).getWidth());
        User.type(groups, R.id.et_searchchatgroup, "项目");
        User.row(groups.findViewById(R.id.rv_chatgroupList), "项目组");
        User.tap(groups, R.id.cb_allSelect);
        assertEquals("已选择(1)", User.read(groups, R.id.tvTitle));
        User.type(groups, R.id.et_searchchatgroup, ""); // the search erased: one of her two groups ticked, 全选 is off
        assertFalse(((android.widget.CheckBox) groups.findViewById(R.id.cb_allSelect)).isChecked());
        User.tap(groups, R.id.llBack);
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent, shadowOf(groups).getResultCode(), shadowOf(groups).getResultIntent());
        assertEquals("已选 1/2 个群", User.read(picker, R.id.tv2)); // of her two: 项目组 and the company's customer-service group
        pickBob(picker);
        assertTrue(picker.isFinishing());
        shadowOf(look).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        User.tap(MailReadSendTest.view(look.getWindow().getDecorView(), "完成"));
        shadowOf(publish).receiveResult(toLook, Activity.RESULT_OK, shadowOf(look).getResultIntent());
        assertEquals("部分可见", User.read(publish, R.id.tv_see_permission));
        LoginTest.sleep(600); // the board takes one tap per 500 ms (FastClickUtil), 完成 included
        User.tap(publish, R.id.tv_commit);
        LoginTest.waitFor(publish::isFinishing, 10000);
        assertEquals(1, board.notices.size());
        OfficePart.Notice notice = board.notices.get(0);
        assertEquals("本周五下午三点全员大会", notice.posted.optString("content"));
        assertEquals(Api.USER1, notice.author.name);
        assertEquals("发布成功", LoginTest.toastText());
        assertEquals(1, notice.posted.optInt("accessMode"));
        String sent = notice.posted.getJSONArray("filePath").getString(0); // her picture, as the app uploaded it (Luban's JPEG of it)
        File[] compressed = new File(RuntimeEnvironment.getApplication().getCacheDir(), "luban_disk_cache").listFiles();
        assertEquals(1, compressed.length);
        assertTrue(sent, board.noticeFiles.containsKey(sent));
        assertArrayEquals("the board serves her picture as uploaded", Files.readAllBytes(compressed[0].toPath()),
                new URL("https://chat." + Api.DOMAIN + ".example" + sent).openStream().readAllBytes());

        // bob's notice with one picture (800x600, uploaded from his device): the board's row and its detail show it, half the screen wide
        ByteArrayOutputStream office = new ByteArrayOutputStream(); // as his upload left it on the board
        ImageIO.write(new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB), "jpg", office);
        board.noticeFiles.put("/enterprisecircle/upload/office.jpg", office.toByteArray());
        String picture = new JSONObject(Map.of("path", "/enterprisecircle/upload/office.jpg", "width", 800, "height", 600)).toString();
        board.answer("/enterprisecircle/api/announcement/add", Map.of("xiaohui", Api.USER2, "body", new JSONObject(Map.of("content", "新办公区照片",
                "accessMode", 0, "commentEnable", true, "fileType", 1, "filePath", new JSONArray(List.of(picture)))).toString()));
        OfficePart.Notice photo = board.notices.get(1);
        Activity feed = FriendsTest.open(FriendsTest.route("/index/notice_board")).get();
        singlePicture(User.row(feed.findViewById(R.id.recyclerView), "新办公区照片"));
        LoginTest.sleep(600);
        Activity bobsPage = User.open(User.row(feed.findViewById(R.id.recyclerView), "新办公区照片").findViewById(R.id.iv_head)); // his avatar on the row
        User.row(User.open(bobsPage, R.id.idClUserNotice).findViewById(R.id.rvList), "新办公区照片"); // his notices
        singlePicture(opened(photo).getWindow().getDecorView());

        // a link in a notice's text opens in the app's web page
        board.answer("/enterprisecircle/api/announcement/add", Map.of("xiaohui", Api.USER2, "body", new JSONObject(Map.of(
                "content", "<a href=\"https://h5.demo.example/agenda\">会议议程</a>", "accessMode", 0, "commentEnable", true)).toString()));
        TextView agenda = User.sees(opened(board.notices.get(2)), R.id.tv_content);
        LoggedIn.drain();
        User.tap(agenda, 4, agenda.getHeight() / 2f); // on the link's first character
        Intent link = LoggedIn.nextIntent();
        assertEquals(link.toString(), CommonWebPageActivity.class.getName(), link.getComponent() == null ? null : link.getComponent().getClassName());
        assertEquals("https://h5.demo.example/agenda", link.getStringExtra("url"));

        Activity detail = opened(notice);
        assertTrue("the notice shows", User.read(detail, R.id.tv_content).contains("本周五下午三点全员大会"));

        LoginTest.sleep(600);
        User.tap(detail, R.id.ll_like);
        LoginTest.waitFor(() -> notice.likes.contains(Api.USER1), 10000);
        assertTrue("liked", notice.likes.contains(Api.USER1));
        LoginTest.sleep(1100); // the like button takes one tap a second
        User.tap(detail, R.id.ll_like); // a second tap takes the like back
        LoginTest.waitFor(() -> !notice.likes.contains(Api.USER1), 10000);
        assertFalse("unliked", notice.likes.contains(Api.USER1));

        LoginTest.sleep(600);
        User.tap(detail, R.id.ll_comment);
        android.app.Dialog input = ShadowDialog.getLatestDialog();
        User.type(input.findViewById(R.id.et_comment), "收到，准时参加");
        User.tap(input, R.id.tv_commit);
        LoginTest.waitFor(() -> notice.comments.size() == 1, 10000);
        assertEquals("收到，准时参加", notice.comments.get(0).get("content"));
        assertEquals(Api.USER1, notice.comments.get(0).get("userId"));
        View[] comment = new View[1];
        LoginTest.waitFor(() -> (comment[0] = MailReadSendTest.view(detail.getWindow().getDecorView(), "收到，准时参加")) != null, 5000);
        User.sees(comment[0]); // the comment shows under the notice

        assertEquals("bob sees it", 0, board.answer("/enterprisecircle/api/comment/add", Map.of("xiaohui", Api.USER2, "id", notice.id, "content", "我也参加")).get("result")); // from bob's phone
        Activity messages = User.open(feed, R.id.ivNoticeHint); // my comment messages
        RecyclerView list = messages.findViewById(R.id.rv_notice_message_list);
        User.row(list, "我也参加"); // bob's comment is listed
        assertFalse("her own is not", MailAccountTest.textShown(messages, "收到，准时参加"));
        User.tap(messages, R.id.tvSubAction); // all read
        LoginTest.waitFor(() -> Boolean.TRUE.equals(notice.comments.get(1).get("readFlag")), 10000);
        assertEquals(true, notice.comments.get(1).get("readFlag"));
        User.sees(messages, R.id.ll_empty);

        // on her page her notice opens; deleted there, its row leaves her list
        LoginTest.sleep(600);
        Activity herPage = User.open(User.row(feed.findViewById(R.id.recyclerView), "本周五下午三点全员大会").findViewById(R.id.iv_head));
        Activity herNotices = User.open(herPage, R.id.idClUserNotice);
        RecyclerView hers = herNotices.findViewById(R.id.rvList);
        View row = User.row(hers, "本周五下午三点全员大会");
        while (shadowOf(herNotices).getNextStartedActivityForResult() != null) { }
        User.tap(row);
        Intent toMine = shadowOf(herNotices).getNextStartedActivityForResult().intent;
        Activity mine = LoggedIn.start(toMine);
        LoginTest.sleep(600);
        User.tap(mine, R.id.iv_delete);
        CommonConfirmDialog[] ask = new CommonConfirmDialog[1];
        LoginTest.waitFor(() -> (ask[0] = LoggedIn.fragment((androidx.fragment.app.FragmentActivity) mine, CommonConfirmDialog.class)) != null && ask[0].getView() != null, 5000);
        User.tap(ask[0].getView().findViewById(R.id.tvDialogPositive));
        LoginTest.waitFor(() -> !board.notices.contains(notice), 10000);
        assertFalse("deleted on the board", board.notices.contains(notice));
        // the server drops it before its answer reaches the screen, which then sets its result and closes
        LoginTest.waitFor(mine::isFinishing, 10000);
        shadowOf(herNotices).receiveResult(toMine, shadowOf(mine).getResultCode(), shadowOf(mine).getResultIntent());
        LoginTest.waitFor(() -> !MailAccountTest.textShown(herNotices, "本周五下午三点全员大会"), 5000);
        assertFalse("her list no longer shows it", MailAccountTest.textShown(herNotices, "本周五下午三点全员大会"));

        // bob @-ed in a notice the board refuses (a sensitive word): the app says why and the assistant tells nobody
        LoginTest.sleep(600);
        Activity again = User.open(FriendsTest.open(FriendsTest.route("/index/notice_board")).get(), R.id.ivPublishNotice);
        User.type(again, R.id.tietFeedbackContent, "周末赌博");
        User.tap(again, R.id.rl_at_container);
        Intent toAt = shadowOf(again).getNextStartedActivityForResult().intent;
        Activity at = Robolectric.buildActivity(SelectOriginContactPeopleActivity.class, toAt).setup().get();
        LoginTest.waitFor(() -> { LoggedIn.drain(); return at.findViewById(R.id.tv_allcontact_total) != null; }, 10000);
        pickBob(at);
        shadowOf(again).receiveResult(toAt, shadowOf(at).getResultCode(), shadowOf(at).getResultIntent());
        int notices = board.notices.size(), told = board.assistantMessages.size();
        LoginTest.sleep(600);
        User.tap(again, R.id.tv_commit);
        CommonOkayDialog[] refused = new CommonOkayDialog[1];
        LoginTest.waitFor(() -> (refused[0] = LoggedIn.fragment((androidx.fragment.app.FragmentActivity) again, CommonOkayDialog.class)) != null && refused[0].getView() != null, 10000);
        User.tap(refused[0].getView().findViewById(R.id.tvDialogPositive));
        assertTrue(notices == board.notices.size() && told == board.assistantMessages.size());
        User.type(again, R.id.tietFeedbackContent, "周末聚餐"); // accepted, it tells bob
        LoginTest.sleep(600);
        User.tap(again, R.id.tv_commit);
        LoginTest.waitFor(again::isFinishing, 10000);
        assertEquals("有公告@你", board.assistantMessages.get(told).get("short_content"));
    }

    /** Bob, picked in 市场部 of the company's departments (she has no contacts), and the picker's 完成. */
    private static void pickBob(Activity picker) {
        User.tap(picker, R.id.iv_switch_contact);
        RecyclerView[] shown = new RecyclerView[1];
        LoginTest.waitFor(() -> { LoggedIn.drain(); shown[0] = picker.findViewById(R.id.rvDepartmentList);
            return shown[0] != null && shown[0].getAdapter() != null && shown[0].getAdapter().getItemCount() > 0; }, 10000);
        User.tapRow(shown[0], "市场部");
        LoginTest.waitFor(() -> { LoggedIn.drain(); shown[0] = picker.findViewById(R.id.rvMemberList);
            return shown[0] != null && shown[0].getAdapter() != null && shown[0].getAdapter().getItemCount() > 0; }, 10000);
        User.tapRow(shown[0], "Bob");
        User.tap(picker, R.id.tvSubAction);
    }

    /** The notice's detail, opened as its chat card opens it. */
    private static Activity opened(OfficePart.Notice notice) {
        Intent card = new Intent(RuntimeEnvironment.getApplication(), NoticeDetailActivity.class)
                .putExtra("infoType", 3).putExtra("commentId", notice.id);
        return Robolectric.buildActivity(NoticeDetailActivity.class, card).setup().get();
    }

    /** The one picture of the notice under this view, shown half the screen wide in the picture's proportion. */
    private static void singlePicture(View notice) {
        RecyclerView photos = notice.findViewById(R.id.recyclerView);
        LoginTest.waitFor(() -> User.inWindow(photos) && photos.getChildCount() == 1, 10000);
        ImageView single = User.sees(photos.getChildAt(0).findViewById(R.id.iv_cover_single));
        int half = notice.getResources().getDisplayMetrics().widthPixels / 2;
        assertEquals(half, single.getWidth());
        assertEquals(half * 600 / 800, single.getHeight());
        assertEquals(View.GONE, photos.getChildAt(0).findViewById(R.id.iv_cover).getVisibility());
    }
}
