package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import standin.Api;
import standin.AppServer;
import standin.ImGroupsContactsPart;
import standin.XmppServer;
import zenmeto.cn.xiaohui.im.CoupleChatActivity;
import zenmeto.cn.xiaohui.im.contacts.ImContactInfoActivity;
import zenmeto.cn.xiaohui.im.smack.IMVideoContent;
import zenmeto.cn.xiaohui.im.video.CameraRecorderActivity;
import zenmeto.cn.xiaohui.im.video.VideoPlayActivity;
import zenmeto.cn.xiaohui.im.video.view.SurfaceVideoView;

/**
 * In alice's chat with bob the camera button's recorder hands back a clip and its cover (as the
 * recorder answers; the host has no camera), the chat shows the video message's row with its cover, play mark and
 * length, and a tap on it opens the player, which starts once ready and pauses/resumes on the pause button. Host
 * limits: Robolectric has no compositor or decoder, so the test hands the view its surface and tells the media
 * player and the metadata reader the clip's length and size.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayTest {
    @Test
    public void aVideoMessageOpensThePlayer() throws Exception {
        Api api = AppServer.start().api;
        XmppServer.start(api);
        api.part(ImGroupsContactsPart.class).befriend(Api.USER1, Api.USER2);
        AppStart.loggedInWithChat(api);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, "android.permission.READ_MEDIA_IMAGES",
                "android.permission.READ_MEDIA_VIDEO");
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        File clip = new File(dir, "clip.mp4"), cover = new File(dir, "clip.png");
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        Files.write(cover.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0, 0, 13, 'I', 'H', 'D', 'R', 0, 0, 1, 64, 0, 0, 0, (byte) 240, 8, 2, 0, 0, 0, 1, 2, 3, 4});
        DataSource source = DataSource.toDataSource(clip.getAbsolutePath());
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(5000, 0));

        CoupleChatActivity chat = chatWithBob();
        User.tap(chat, R.id.ivSmallVideo);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // the recorder opens 500 ms later
        ShadowActivity.IntentForResult recorder = Shadows.shadowOf(chat).getNextStartedActivityForResult();
        assertNotNull("the camera recorder opens", recorder);
        assertEquals(CameraRecorderActivity.class.getName(), recorder.intent.getComponent().getClassName());
        Shadows.shadowOf(chat).receiveResult(recorder.intent, 103, new Intent().putExtra("video_filepath", clip.getAbsolutePath())
                .putExtra("photo_filepath", cover.getAbsolutePath()).putExtra("video_duration", 5L)); // seconds, as the recorder answers

        RecyclerView list = chat.findViewById(R.id.chat_msg_list);
        View[] photo = {null};
        LoginTest.waitFor(() -> (photo[0] = sentVideo(list)) != null, 10000);
        assertNotNull("the video message's row", photo[0]);
        User.sees(photo[0]);
        View row = (View) photo[0].getParent();
        User.sees(row.findViewById(R.id.ivPlayRight));
        assertEquals("its length shows on the cover", "00:05", User.read(row.findViewById(R.id.tvSendVideoTime)));
        User.tap(photo[0]);
        ShadowActivity.IntentForResult play = Shadows.shadowOf(chat).getNextStartedActivityForResult();
        assertNotNull("the player opens", play);
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, play.intent).setup().get();
        SurfaceVideoView video = player.findViewById(R.id.video);
        video.onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 240);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        assertTrue("playing after the player is ready", video.isPlaying());
        assertEquals(5000, video.getDuration());
        assertEquals(View.GONE, player.findViewById(R.id.play_error).getVisibility());
        User.tap(player, R.id.pause);
        assertFalse("paused", video.isPlaying());
        User.tap(player, R.id.pause);
        assertTrue("playing again", video.isPlaying());

        // a notice board video opened from its cache that takes longer than a second to get ready starts once ready
        File notice = new File(dir, "notice.mp4");
        Files.write(notice.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(notice.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(5000, 1500));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class) // as the notice board's video opens a cached file
                .putExtra("video_from_report", true)
                .putExtra("video_content", new IMVideoContent(0, 0, null, 0L, null, "http://x/notice.mp4", null, 0L, notice.getAbsolutePath(), null, 0L, null));
        VideoPlayActivity slow = Robolectric.buildActivity(VideoPlayActivity.class, open).setup().get();
        SurfaceVideoView slowVideo = slow.findViewById(R.id.video);
        slowVideo.onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 240);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue("a slow video plays once ready", slowVideo.isPlaying());

        // the chat's video with no local copy is fetched and plays; fetched again once that file is gone, it plays again
        ShadowMediaPlayer.setMediaInfoProvider(fetched -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        IMVideoContent sent = (IMVideoContent) play.intent.getSerializableExtra(VideoPlayActivity.EXTRA_VIDEO_CONTENT);
        sent.setVideoFilepath(null);
        sent.setPhotoFilepath(null); // the test's cover is no full picture to decode
        for (int i = 0; i < 2; i++) {
            VideoPlayActivity fetching = Robolectric.buildActivity(VideoPlayActivity.class, play.intent).setup().get();
            SurfaceVideoView fetchedVideo = fetching.findViewById(R.id.video);
            fetchedVideo.onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 240);
            LoginTest.waitFor(fetchedVideo::isPlaying, 15000);
            assertTrue("the fetched video plays, fetch " + (i + 1), fetchedVideo.isPlaying());
            assertTrue(new File(sent.getVideoFilepath()).delete());
        }
    }

    /** alice's chat with bob, opened as she opens it: her contacts (/im/contact), bob's row, his page's 发消息. */
    static CoupleChatActivity chatWithBob() {
        Activity contacts = FriendsTest.open(FriendsTest.route("/im/contact")).get();
        AppStart.forgetStartedActivities();
        User.tap(User.row(contacts.findViewById(R.id.rv_memberList), "Bob"));
        Activity page = FriendsTest.open(AppStart.started(ImContactInfoActivity.class)).get();
        LoginTest.waitFor(() -> page.findViewById(R.id.tvSendMsg).getVisibility() == View.VISIBLE, 10000);
        User.tap(page, R.id.tvSendMsg);
        return (CoupleChatActivity) FriendsTest.open(AppStart.started(CoupleChatActivity.class)).get();
    }

    /** The cover of the sent video in the list the chat drew, once its row shows it. */
    private static View sentVideo(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View photo = list.getChildAt(i).findViewById(R.id.send_photo);
            if (photo != null && User.inWindow(photo)) return photo;
        }
        return null;
    }
}
