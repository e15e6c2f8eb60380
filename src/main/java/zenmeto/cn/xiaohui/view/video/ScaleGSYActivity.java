/*
 * Full-screen player for the URL passed in the "url" extra, with a play/pause button, a seek bar
 * and labels for elapsed and total time. The prepared callback sets the seek bar's maximum to the
 * duration in milliseconds and starts playback. A main-thread runnable repaints the position every
 * 500 ms from onCreate until onDestroy removes it, and completion rewinds to zero and shows the
 * play icon. Pausing the screen pauses playback, and destroying it releases the player.
 */
package zenmeto.cn.xiaohui.view.video;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.Locale;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.databinding.ActivityScaleVideoSpaceGsyBinding;

@Route(path = "/scale/player/video")
public class ScaleGSYActivity extends AppCompatActivity {
    private ActivityScaleVideoSpaceGsyBinding binding;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself on each run, so it keeps ticking every 500 ms until onDestroy removes it.
     */
    private final Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            showProgress();
            handler.postDelayed(this, 500);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityScaleVideoSpaceGsyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ScaleTextureGSYView player = binding.texturePlayer;
        player.setIsCanTouch(true);
        // The seek bar's max and progress are both in milliseconds, so they take the player's
        // values directly.
        player.setOnPreparedListener(mp -> {
            binding.sbVideo.setMax(player.getDuration());
            binding.totalGood.setText(format(player.getDuration()));
            // Toggling here starts playback as soon as the source is ready.
            togglePlay();
        });
        player.setOnCompletionListener(mp -> {
            binding.ivPlayPause.setImageResource(R.drawable.video_play);
            // Rewinds and repaints once, so the bar and label show zero immediately instead of at
            // the next tick.
            player.seekTo(0);
            showProgress();
        });
        player.setVideoPath(getIntent().getStringExtra("url"));
        binding.ivPlayPause.setOnClickListener(v -> togglePlay());
        binding.btnClose.setOnClickListener(v -> finish());
        binding.sbVideo.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek; the ticker's own setProgress calls report fromUser as
                // false and so never trigger a seek.
                if (fromUser) player.seekTo(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        handler.post(progressTicker);
    }

    private void togglePlay() {
        ScaleTextureGSYView player = binding.texturePlayer;
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.start();
        }
        // The icon is chosen from isPlaying() read after the call, so it shows the player's actual
        // state.
        binding.ivPlayPause.setImageResource(player.isPlaying() ? R.drawable.video_pause : R.drawable.video_play);
    }

    private void showProgress() {
        int position = binding.texturePlayer.getCurrentPosition();
        binding.sbVideo.setProgress(position);
        binding.currentGood.setText(format(position));
    }

    private static String format(int millis) {
        // Formats whole seconds as minutes:seconds, so 125400 ms is 125 s, shown as 02:05; minutes
        // are not capped at 59.
        int seconds = millis / 1000;
        return String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses through togglePlay so the button icon switches back to play as well.
        if (binding.texturePlayer.isPlaying()) togglePlay();
    }

    @Override
    protected void onDestroy() {
        // The ticker is removed before the player is released.
        handler.removeCallbacks(progressTicker);
        binding.texturePlayer.release();
        super.onDestroy();
    }
}
