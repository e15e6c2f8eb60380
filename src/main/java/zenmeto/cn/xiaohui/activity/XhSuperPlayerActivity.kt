/*
 * Full-screen video activity: it sets up the player from the url extra, starts playback, and
 * forwards pause, resume and destroy to the player.
 */
package zenmeto.cn.xiaohui.activity

import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.shuyu.gsyvideoplayer.GSYVideoManager
import zenmeto.cn.xiaohui.databinding.ActivityXhSuperPlayerBinding

/**
 * Plays the video of the "url" extra; "land" = "true" opens it in landscape.
 */
@Route(path = "/player/video")
class XhSuperPlayerActivity : AppCompatActivity() {
    private lateinit var binding: ActivityXhSuperPlayerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // String.toBoolean is true only for "true", ignoring case; a missing extra keeps the
        // default orientation.
        if (intent.getStringExtra("land")?.toBoolean() == true) requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        binding = ActivityXhSuperPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing url becomes an empty string.
        binding.videoPlayer.setUp(intent.getStringExtra("url") ?: "", true, "")
        binding.videoPlayer.backButton.setOnClickListener { finish() }
        binding.videoPlayer.startPlayLogic()
    }

    override fun onResume() {
        super.onResume()
        // Forwarded so playback follows the activity's visibility.
        binding.videoPlayer.onVideoResume()
    }

    override fun onPause() {
        super.onPause()
        binding.videoPlayer.onVideoPause()
    }

    override fun onDestroy() {
        // Releases the players before super.onDestroy tears down the activity.
        GSYVideoManager.releaseAllVideos()
        super.onDestroy()
    }
}
