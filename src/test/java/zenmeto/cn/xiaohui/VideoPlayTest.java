package zenmeto.cn.xiaohui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.View;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import standin.Api;
import standin.AppServer;
import zenmeto.cn.xiaohui.im.smack.IMVideoContent;
import zenmeto.cn.xiaohui.im.video.VideoPlayActivity;
import zenmeto.cn.xiaohui.im.video.view.SurfaceVideoView;

/**
 * F5 (issue 10): a chat video already on the device opens in the player as the video message does (extra
 * "video_content"), starts playing once ready and pauses on the pause button. Host limits: Robolectric has no
 * compositor or decoder, so the test hands the view its surface and tells the media player the clip's length; the
 * download of a video not yet on the device is not covered (the server stand-in answers JSON only).
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayTest {
    @Test
    public void playsAndPausesALocalVideo() throws Exception {
        AppServer.start();
        assertNotNull(AppStart.submitLogin(AppStart.openLogin(), Api.USER1, Api.PASSWORD1, 20000));
        File clip = new File(RuntimeEnvironment.getApplication().getFilesDir(), "clip.mp4");
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(5000, 0));

        IMVideoContent content = new IMVideoContent(320, 240, null, 0L, null, null, "clip.mp4", clip.length(), clip.getAbsolutePath(), null, 0L, null);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class).putExtra("msg_position", 0).putExtra("video_content", content);
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, open).setup().get();
        SurfaceVideoView video = player.findViewById(R.id.video);
        video.onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 240);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        assertTrue("playing after the player is ready", video.isPlaying());
        assertEquals(5000, video.getDuration());
        assertEquals(View.GONE, player.findViewById(R.id.play_error).getVisibility());
        player.findViewById(R.id.pause).performClick();
        assertFalse("paused", video.isPlaying());
        player.findViewById(R.id.pause).performClick();
        assertTrue("playing again", video.isPlaying());
    }
}
