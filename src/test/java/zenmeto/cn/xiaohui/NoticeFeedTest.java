package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;
import org.json.JSONArray;
import org.json.JSONObject;
import org.jivesoftware.smack.chat2.ChatManager;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.Api;
import standin.AppServer;
import standin.OfficePart;
import standin.XmppServer;
import zenmeto.cn.xiaohui.business.conversation.ConversationService;
import zenmeto.cn.xiaohui.im.CoupleChatActivity;
import zenmeto.cn.xiaohui.noticeboard.NoticeDetailActivity;
import zenmeto.cn.xiaohui.noticeboard.dialog.NoticeBoardChangeBackgroundDialog;
import zenmeto.cn.xiaohui.user.CropActivity;
import zenmeto.cn.xiaohui.user.ZenmeToCommonShareDialog;

/**
 * The notice board (`/index/notice_board`, the slide menu's 公告栏) lists the notice bob published from the server's feed; scrolled
 * down a screen, its "to top" button brings the first notice back; alice likes it from the row's menu and the
 * server counts her like. Changing the background refuses a picked file that is
 * not an image; a picked image is cropped, uploaded and set as the company's board background on the server.
 * Alice shares the notice into her chat with bob; on his phone the card shows its title and a tap on it opens the notice.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeFeedTest {
    @Test
    public void aPublishedNoticeShowsInTheFeedAndTakesALike() throws Exception {
        Api api = AppServer.start().api;
        XmppServer.start(api);
        OfficePart board = api.part(OfficePart.class);
        ByteArrayOutputStream site = new ByteArrayOutputStream(); // bob's tall picture, as his upload left it on the board
        ImageIO.write(new BufferedImage(400, 1600, BufferedImage.TYPE_INT_RGB), "jpg", site);
        board.noticeFiles.put("/enterprisecircle/upload/site.jpg", site.toByteArray());
        String picture = new JSONObject(Map.of("path", "/enterprisecircle/upload/site.jpg", "width", 400, "height", 1600)).toString();
        for (int i = 1; i <= 6; i++) { // bob's earlier notices, a tall picture each: more than a screen of rows
            board.answer("/enterprisecircle/api/announcement/add", Map.of("xiaohui", Api.USER2, "body", new JSONObject(Map.of("content", "工地照片" + i,
                    "accessMode", 0, "commentEnable", true, "fileType", 1, "filePath", new JSONArray(List.of(picture)))).toString()));
        }
        assertEquals(0, board.answer("/enterprisecircle/api/announcement/add", Map.of("xiaohui", Api.USER2,
                "body", "{\"content\":\"下周一消防演练\",\"accessMode\":0,\"commentEnable\":true,\"share\":true}")).get("result")); // bob published it, to be shared
        OfficePart.Notice notice = board.notices.get(6);
        zenmeto.cn.xiaohui.main.MainActivity main = AppStart.loggedInWithChat(api);
        recentChatWithBob(api);
        FragmentActivity feed = (FragmentActivity) LoggedIn.slideMenu(main, "公告栏"); // the company's slide menu
        RecyclerView list = feed.findViewById(R.id.recyclerView);
        View first = User.row(list, "下周一消防演练"); // the notice is in the feed

        // scrolled down a screen's height, the board offers "to top", which brings the first notice back
        View toTop = feed.findViewById(R.id.iv_to_top);
        for (int i = 0; i < 20 && !User.inWindow(toTop); i++) list.scrollBy(0, list.getHeight() / 2);
        User.tap(toTop);
        LoginTest.waitFor(() -> ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() == 0, 5000);
        assertEquals(0, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        assertFalse("the button hides again", toTop.isShown());
        first = User.row(list, "下周一消防演练");

        LoginTest.sleep(600);
        User.tap(first.findViewById(R.id.iv_show_detail));
        RecyclerView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rvFunctionList);
        User.tapRow(menu, feed.getString(R.string.notice_like));
        LoginTest.waitFor(() -> notice.likes.contains(Api.USER1), 10000);
        assertTrue("liked on the server", notice.likes.contains(Api.USER1));

        Intent pick = pickBackground(feed);
        shadowOf(feed).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(shared("notes.txt", null)));
        assertEquals("不支持的格式", LoggedIn.toast("不支持的格式"));

        pick = pickBackground(feed);
        shadowOf(feed).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(shared("beach.png", Color.CYAN)));
        Intent cropIntent = shadowOf(feed).getNextStartedActivityForResult().intent;
        assertEquals(CropActivity.class.getName(), cropIntent.getComponent().getClassName());
        Activity crop = LoggedIn.start(cropIntent);
        User.tap(crop, R.id.ivSubAction);
        LoginTest.waitFor(crop::isFinishing, 10000);
        String background = board.noticeBackgrounds.get(Api.SERVER_ID);
        assertTrue("the board's background is the uploaded image: " + background, background != null && board.noticeFiles.containsKey(background));
        assertArrayEquals("the board serves the cropped picture", Files.readAllBytes(new File(shadowOf(crop).getResultIntent().getStringExtra("avatar_path")).toPath()),
                new URL("https://chat." + Api.DOMAIN + ".example" + background).openStream().readAllBytes());
        shadowOf(feed).receiveResult(cropIntent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());

        // alice shares the notice into her chat with bob (the row's 分享, then 转发); on bob's phone its card opens it
        LoginTest.sleep(600);
        User.tap(User.row(list, "下周一消防演练").findViewById(R.id.iv_show_detail));
        User.tapRow(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rvFunctionList), "分享");
        User.tapTitled(LoggedIn.fragment(feed, ZenmeToCommonShareDialog.class).getView(), "转发");
        MessageForwardTest.pick(LoggedIn.start(AppStart.next(feed, 5000)), "Bob");
        RecyclerView chat = bobsChat(api);
        assertFalse("no 状态 under the card's title", AppStart.shows(User.row(chat, "下周一消防演练"), "状态"));
        Activity detail = User.open(MessageForwardTest.message(chat, "下周一消防演练")); // the card's title
        assertEquals(NoticeDetailActivity.class, detail.getClass());
        LoginTest.waitFor(() -> MailAccountTest.textShown(detail, "下周一消防演练"), 10000);
        assertEquals("下周一消防演练", User.read(detail, R.id.tv_content));
    }

    /** Bob's device writes alice first (a recent chat for her pickers), then goes offline: what she sends waits for him. */
    static void recentChatWithBob(Api api) throws Exception {
        XMPPTCPConnection bob = AppStart.device(api.user(Api.USER2));
        ChatManager.getInstanceFor(bob).chatWith(JidCreate.entityBareFrom(api.user(Api.USER1).imUser + "@" + XmppServer.DOMAIN)).send("Hello Alice");
        LoginTest.waitFor(() -> !ConversationService.getInstance().getCacheConList(true).isEmpty(), 20000);
        bob.disconnect();
    }

    /** Bob logs in on the phone and opens his chat with alice, once her messages reached him: its list. */
    static RecyclerView bobsChat(Api api) {
        LoggedIn.main(api, Api.USER2, Api.PASSWORD2);
        Intent chat = new Intent(RuntimeEnvironment.getApplication(), CoupleChatActivity.class)
                .putExtra("username", api.user(Api.USER1).imUser + "@" + XmppServer.DOMAIN).putExtra("conTitle", "Alice");
        RecyclerView list = Robolectric.buildActivity(CoupleChatActivity.class, chat).setup().get().findViewById(R.id.chat_msg_list);
        LoginTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, 20000);
        return list;
    }

    /** Taps on the board's background and its dialog's "change", which asks the system picker for an image. */
    private static Intent pickBackground(FragmentActivity feed) {
        User.tap(feed, R.id.iv_bg);
        NoticeBoardChangeBackgroundDialog[] dialog = new NoticeBoardChangeBackgroundDialog[1];
        LoginTest.waitFor(() -> (dialog[0] = LoggedIn.fragment(feed, NoticeBoardChangeBackgroundDialog.class)) != null && dialog[0].getView() != null, 5000);
        User.tap(dialog[0].getView().findViewById(R.id.tvChange));
        Intent pick = shadowOf(feed).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        return pick;
    }

    /** A file the picker hands over, shared through the app's file provider (a PNG of the given colour, or a text). */
    private static Uri shared(String name, Integer colour) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (colour == null) {
                out.write("not an image".getBytes());
            } else {
                Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(colour);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        return FileProvider.getUriForFile(RuntimeEnvironment.getApplication(), "zenmeto.cn.xiaohui.fileprovider", file);
    }
}
