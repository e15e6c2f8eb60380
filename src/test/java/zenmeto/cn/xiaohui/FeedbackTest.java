package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.Api;
import standin.AppServer;
import standin.OfficePart;
import zenmeto.cn.xiaohui.activity.UserFeedbackDetailActivity;
import zenmeto.cn.xiaohui.activity.UserFeedbackListActivity;
import zenmeto.cn.xiaohui.main.MainActivity;
import zenmeto.cn.xiaohui.system.ImageGridActivity;

/**
 * Mine > feedback lists alice's feedback; a new question can't be submitted before a category is picked
 * (the category list comes from the server); two pictures are picked, the first from the album icon, the second from
 * the photo grid's add slot, and the first is deleted with its cross; once submitted the server keeps it with the second
 * picture, the list shows it and its detail opens with that picture, which the server serves as picked. A report on bob
 * from `/me/report` (as his contact page opens it) is refused without a description, then sent to the console with the
 * reason and a picture picked, which the console serves as picked.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    @Test
    public void feedbackIsSubmittedListedAndOpenedAndAReportIsSent() throws Exception {
        Api api = AppServer.start().api;
        OfficePart office = api.part(OfficePart.class);
        MainActivity main = LoggedIn.main(api);
        Activity list = User.openTitled(LoggedIn.mineTab(main).getView(), "意见反馈");
        assertEquals(UserFeedbackListActivity.class, list.getClass());

        User.tap(list, R.id.tvNewFeedback);
        Intent addIntent = shadowOf(list).getNextStartedActivityForResult().intent;
        Activity add = LoggedIn.start(addIntent);
        User.tap(add, R.id.tvQuestionFeedback);
        User.type(add, R.id.tietFeedbackContent, "登录后通讯录一直转圈");
        assertFalse("a question needs its category", User.sees(add, R.id.tvSubmit).isEnabled());
        User.tap(add, R.id.tvCategorySelect);
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        Activity categories = LoggedIn.start(pick);
        RecyclerView rows = categories.findViewById(R.id.rvData);
        LoginTest.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0, 10000);
        User.tapRow(rows, "登录问题");
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, shadowOf(categories).getResultIntent());
        assertTrue(add.findViewById(R.id.tvSubmit).isEnabled());
        mediaStore();
        RecyclerView photos = add.findViewById(R.id.recyclerView);
        pick(add, add.findViewById(R.id.ivPicture), "first.png", "完成(1/9)");
        View tile = User.sees(photos.getChildAt(0).findViewById(R.id.iv_cover));
        assertTrue("the picture's tile has a size of its own", tile.getWidth() > 1 && tile.getHeight() > 1);
        pick(add, photos.getChildAt(1).findViewById(R.id.rl_add), "second.png", "完成(1/8)"); // the grid's add slot: the album icon is gone
        User.tap(photos.getChildAt(0).findViewById(R.id.iv_delete));
        User.tap(add, R.id.tvSubmit);
        LoginTest.waitFor(add::isFinishing, 10000);
        assertEquals("提交成功", LoggedIn.toast("提交成功"));
        assertEquals(1, office.feedbacks.size());
        Map<String, Object> kept = office.feedbacks.get(0);
        assertEquals(Api.USER1, kept.get("user"));
        assertEquals(1, kept.get("type"));
        assertEquals(1, kept.get("category"));
        assertEquals("登录后通讯录一直转圈", kept.get("description"));
        List<?> attached = (List<?>) kept.get("attachments");
        assertEquals(1, attached.size());
        String url = attached.get(0).toString(); // where her chat server serves the picture
        assertTrue(url, url.startsWith("https://chat." + Api.DOMAIN + ".example/") && url.endsWith("_second.png"));

        shadowOf(list).receiveResult(addIntent, Activity.RESULT_OK, null);
        RecyclerView feed = list.findViewById(R.id.rvContent);
        LoginTest.waitFor(() -> feed.getAdapter().getItemCount() == 1, 10000);
        View row = User.row(feed, "登录后通讯录一直转圈"); // the row the list drew
        Activity detail = User.open(row);
        assertEquals(UserFeedbackDetailActivity.class, detail.getClass());
        TextView content = detail.findViewById(R.id.tvFeedbackContent);
        LoginTest.waitFor(() -> content.length() > 0, 10000);
        assertEquals("登录后通讯录一直转圈", User.read(content));
        RecyclerView pictures = detail.findViewById(R.id.rvData);
        LoginTest.waitFor(() -> pictures.getChildCount() == 1, 10000);
        ImageView shown = User.sees(pictures.getChildAt(0).findViewById(R.id.iv_cover));
        assertTrue("the picture's tile has a size of its own", shown.getWidth() > 1 && shown.getHeight() > 1);
        LoginTest.waitFor(() -> { LoggedIn.drain(); return shown.getDrawable() != null; }, 10000);
        assertTrue("the picture loaded into its tile", shown.getDrawable() != null);
        assertArrayEquals("the server serves her picture as picked", picked("second.png"), new URL(url).openStream().readAllBytes());

        Intent report = new Intent(main, zenmeto.cn.xiaohui.user.report.ReportCategorySelectActivity.class)
                .putExtra("report_im_user_name", Api.USER2).putExtra("report_target_name", "Bob"); // as bob's contact page routes /me/report
        Activity reasons = LoggedIn.start(report);
        RecyclerView reasonRows = reasons.findViewById(R.id.rvReportSelection);
        LoginTest.waitFor(() -> reasonRows.getAdapter().getItemCount() > 0, 10000);
        LoggedIn.drain();
        User.tapTitled(User.row(reasonRows, "其他"), "其他"); // the reason's title takes the tap
        Intent inputIntent = LoggedIn.nextIntent();
        assertEquals("其他", inputIntent.getStringExtra("report_title"));
        Activity input = org.robolectric.Robolectric.buildActivity(zenmeto.cn.xiaohui.user.report.ReportDetailActivity.class, inputIntent).setup().get();
        User.tap(input, R.id.tvSubmit);
        String empty = org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.report_empty_content);
        assertEquals(empty, LoggedIn.toast(empty));
        assertTrue(office.reports.isEmpty());
        pick(input, input.findViewById(R.id.recyclerView).findViewById(R.id.rl_add), "proof.png", "完成(1/9)"); // the add tile
        User.type(input, R.id.etDescription, "冒充客服索要验证码");
        User.tap(input, R.id.tvSubmit);
        LoginTest.waitFor(input::isFinishing, 10000);
        assertEquals(1, office.reports.size());
        JSONObject sent = (JSONObject) office.reports.get(0).get("report");
        assertEquals("其他", sent.getString("firstCategory"));
        assertEquals(Api.USER2, sent.getString("targetObjectId"));
        assertEquals("冒充客服索要验证码", sent.getString("description"));
        assertEquals(1, sent.getJSONArray("files").length());
        assertArrayEquals("the console serves the report's picture as picked", picked("proof.png"),
                new URL(sent.getJSONArray("files").getJSONObject(0).getString("filePath")).openStream().readAllBytes());
    }

    /** The album picker opened before the media permission is granted comes up instead of crashing. */
    @Test
    public void theAlbumPickerOpensBeforeTheMediaPermissionIsGranted() {
        AppServer.start();
        mediaStore();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        ImageGridActivity picker = (ImageGridActivity) LoggedIn.start(new Intent(RuntimeEnvironment.getApplication(), ImageGridActivity.class));
        assertFalse(picker.isFinishing());
        assertTrue(BurnPictureTest.gridOf(picker).isShown());
    }

    /** What the album pickers need: the photo grids' SimpleDraweeView needs Fresco (the app's start can't load its native
     *  pools on this host, so Java's), storage permissions and the device's media store (BurnPictureTest.Media). */
    static void mediaStore() {
        com.facebook.drawee.backends.pipeline.Fresco.initialize(RuntimeEnvironment.getApplication(),
                com.facebook.imagepipeline.core.ImagePipelineConfig.newBuilder(RuntimeEnvironment.getApplication())
                        .setMemoryChunkType(com.facebook.imagepipeline.core.MemoryChunkType.BUFFER_MEMORY).build(), null, false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES);
        Robolectric.buildContentProvider(BurnPictureTest.Media.class).create(MediaStore.AUTHORITY);
    }

    /** The bytes of the picture of this name that the user picked. */
    private static byte[] picked(String name) throws Exception {
        return Files.readAllBytes(new File(RuntimeEnvironment.getApplication().getCacheDir(), name).toPath());
    }

    /** The album picker that a tap on the opener starts, handed a new picture of this name, which the user picks and confirms. */
    private static void pick(Activity screen, View opener, String name, String done) throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), name); // the device's picture (the host has no media store)
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, name.hashCode()); // each picture its own
        ImageIO.write(image, "png", picture);
        BurnPictureTest.Media.picture = picture;
        User.tap(opener);
        Intent open = shadowOf(screen).getNextStartedActivityForResult().intent;
        Activity picker = LoggedIn.start(open);
        GridView grid = BurnPictureTest.gridOf((ImageGridActivity) picker);
        LoginTest.waitFor(() -> grid.getChildCount() > 0, 10000);
        User.tap(grid.getChildAt(0));
        User.tapTitled(picker.getWindow().getDecorView(), done);
        shadowOf(screen).receiveResult(open, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        RecyclerView photos = screen.findViewById(R.id.recyclerView);
        LoginTest.waitFor(() -> photos.getChildCount() == photos.getAdapter().getItemCount(), 5000); // the grid draws the new tiles
    }
}
