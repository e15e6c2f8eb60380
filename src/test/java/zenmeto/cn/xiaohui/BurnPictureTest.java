package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import java.io.File;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import javax.imageio.ImageIO;
import org.jivesoftware.smack.chat2.ChatManager;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.Api;
import standin.AppServer;
import standin.ImGroupsContactsPart;
import standin.XmppServer;
import zenmeto.cn.xiaohui.im.CoupleChatActivity;
import zenmeto.cn.xiaohui.im.TakePhotoActivity;
import zenmeto.cn.xiaohui.im.contacts.ImContactInfoActivity;
import zenmeto.cn.xiaohui.system.ImageGridActivity;

/**
 * In alice's chat with bob the "+" panel's 阅后即焚 opens the burn-after-reading picture screen, which
 * offers 拍照 (no camera here) and 相册; she picks a picture from the album (the host has no media store: the test
 * hands the picker one), turns the burn-time wheel to 3 s and taps the finish control: bob receives the picture to burn
 * after 3 s.
 */
@RunWith(RobolectricTestRunner.class)
public class BurnPictureTest {
    /** The device's media store: the picture the test wrote (its columns in the order the pickers ask for them), and its file. */
    public static class Media extends ContentProvider {
        static File picture;
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            if (p == null) p = new String[]{"_id", "_display_name", "_data", "_size", "width", "height", "mime_type", "date_added", "duration"}; // Matisse asks for all
            MatrixCursor c = new MatrixCursor(p);
            if (u.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) || u.equals(MediaStore.Files.getContentUri("external"))) c.addRow(new Object[]{1L, "pic.png", picture.getAbsolutePath(), picture.length(), 40, 30, "image/png", 1L, 1L});
            else if (p.length == 1 && u.equals(android.content.ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1))) c.addRow(new Object[]{picture.getAbsolutePath()}); // its file (_data)
            return c;
        }
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void aliceSendsBobABurnAfterReadingPicture() throws Exception {
        Api api = AppServer.start().api;
        XmppServer.start(api);
        api.part(ImGroupsContactsPart.class).befriend(Api.USER1, Api.USER2);
        AppStart.loggedInWithChat(api);
        Api.User bob = api.user(Api.USER2);
        XMPPTCPConnection device = AppStart.device(bob);
        BlockingQueue<Message> inbox = new LinkedBlockingQueue<>();
        ChatManager.getInstanceFor(device).addIncomingListener((from, message, chat) -> inbox.add(message));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        File pic = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic.png"); // the device's picture, in its media store (the host has none)
        ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", pic);
        Media.picture = pic;
        Robolectric.buildContentProvider(Media.class).create(MediaStore.AUTHORITY);

        android.app.Activity contacts = FriendsTest.open(FriendsTest.route("/im/contact")).get(); // her chat with bob, from his page
        AppStart.forgetStartedActivities();
        User.tap(User.row(contacts.findViewById(R.id.rv_memberList), "Bob"));
        android.app.Activity page = FriendsTest.open(AppStart.started(ImContactInfoActivity.class)).get();
        LoginTest.waitFor(() -> page.findViewById(R.id.tvSendMsg).isShown(), 10000);
        User.tap(page, R.id.tvSendMsg);
        CoupleChatActivity chat = AppStart.started(CoupleChatActivity.class, AppStart.started(CoupleChatActivity.class));
        User.tap(chat, R.id.ivUserDefine);
        User.tap(((View) MessageForwardTest.shown(User.sees(chat, R.id.vp_customview), chat.getString(R.string.fire_pic)).getParent()).findViewById(R.id.desktop_live));
        TakePhotoActivity screen = AppStart.startedBy(chat, TakePhotoActivity.class, 5000);
        assertEquals("拍照", User.read(screen, R.id.tv_takephoto));
        User.tap(screen, R.id.tv_gellery);
        ImageGridActivity picker = AppStart.startedBy(screen, ImageGridActivity.class, 5000);
        AppStart.forgetStartedActivities(); // the starts shown
        LoginTest.waitFor(() -> gridOf(picker).getChildCount() > 0, 10000);
        User.tap(gridOf(picker).getChildAt(0));

        View time = screen.findViewById(R.id.li_firetime);
        LoginTest.waitFor(time::isShown, 10000); // the picture's preview, with the burn time to choose
        User.tap(time);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        swipeUp(User.sees(popup, R.id.wheelview), 2); // from 1S two rows on: 3S
        User.tap(popup.findViewById(R.id.tv_confirm));
        assertEquals("3S", User.read(screen, R.id.tv_firetime));
        User.tap(screen, R.id.iv_finish);
        LoginTest.waitFor(() -> !inbox.isEmpty(), 15000);
        Message burn = inbox.poll();
        assertNotNull("bob received the picture", burn);
        String xml = burn.toXML(null).toString();
        assertEquals("[阅后即焚图片]", burn.getBody());
        assertTrue(xml, xml.contains("\"data-type\":\"f_image\\/png\"") && xml.contains("\"fire_time\":\"3\"") && xml.contains("\"width\":40"));
        device.disconnect();
    }

    static GridView gridOf(ImageGridActivity picker) {
        return (GridView) ((android.view.ViewGroup) ((android.view.ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
    }

    /** A finger's slow drag up the wheel by this many rows, let go there. */
    private static void swipeUp(View wheel, int rows) {
        View root = wheel.getRootView();
        int[] at = new int[2];
        wheel.getLocationInWindow(at);
        float x = at[0] + wheel.getWidth() / 2f, y = at[1] + wheel.getHeight() - 5, row = wheel.getHeight() / 3f;
        float slop = android.view.ViewConfiguration.get(wheel.getContext()).getScaledTouchSlop();
        long down = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) root.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 50, MotionEvent.ACTION_MOVE, x, y - i * (rows * row + slop) / 10, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 1000, MotionEvent.ACTION_UP, x, y - rows * row - slop, 0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300)); // the wheel settles on its row 100 ms later
    }
}
