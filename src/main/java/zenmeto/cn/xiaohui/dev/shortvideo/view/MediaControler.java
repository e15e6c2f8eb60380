/*
 * Provides a playback bar and caption editor for a SurfaceVideoView, which must be attached with
 * setSurfaceVideoView before any control is used. The play button toggles playback. Pausing shows
 * the editor layout. Playing hides it and starts a loop in which updatePlayTimeAndProgress redraws
 * the time and seek bar, then queues itself again through progressHandler every 200 ms. Dragging
 * the seek bar pauses playback and stops that loop; releasing it seeks and restarts the loop only
 * while the editor is hidden. The finish and cancel buttons hand off to the MediaListener.
 */
package zenmeto.cn.xiaohui.dev.shortvideo.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import zenmeto.cn.xiaohui.dev.shortvideo.R;
import zenmeto.cn.xiaohui.dev.shortvideo.util.RecordToastUtils;
import zenmeto.cn.xiaohui.dev.shortvideo.util.StringUtils;

public class MediaControler extends LinearLayout {
    private static final int MSG_UPDATE_PROGRESS = 1;
    private MediaListener mediaListener;
    private ImageView playButton;
    private SeekBar seekBar;
    private TextView timeText;
    private int position;
    private SurfaceVideoView videoView;
    private EditText contentInput;
    private String durationText;
    private View controlLayout;

    /**
     * Drops every pending progress message, which ends the 200 ms refresh loop until
     * updatePlayTimeAndProgress is called again.
     */
    public void removeAllMessage() {
        this.progressHandler.removeCallbacksAndMessages(null);
    }

    private SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {

        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Pausing and removing the refresh message stops the loop from moving the thumb while
            // the user drags it.
            videoView.pause();
            progressHandler.removeMessages(MSG_UPDATE_PROGRESS);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            int progress = seekBar.getProgress();
            // The bar counts in percent of the duration: progress 40 on a 90000 ms video seeks to
            // 36000 ms.
            int seekTime = (progress * videoView.getDuration()) / 100;
            videoView.seekTo(seekTime);
            // A GONE editor means the user was playing, so playback resumes. While the editor is
            // visible, the video stays paused at the new position.
            if (controlLayout.getVisibility() == View.GONE) {
                videoView.start();
                updatePlayTimeAndProgress();
            }
        }
    };

    public MediaControler(Context context) {
        this(context, null);
    }

    public MediaControler(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaControler(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.mediacontroller, this, true);
        setOrientation(VERTICAL);
        seekBar = findViewById(R.id.seekBar);
        playButton = findViewById(R.id.iv_puase);
        timeText = findViewById(R.id.tv_time);
        contentInput = (EditText) findViewById(R.id.content);
        controlLayout = findViewById(R.id.layout);
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The editor is visible only while paused. Starting playback also clears focus
                // from the input and notifies the listener.
                if (videoView.isPlaying()) {
                    videoView.pause();
                    playButton.setImageResource(R.mipmap.new_play_video);
                    controlLayout.setVisibility(View.VISIBLE);
                } else {
                    playButton.setImageResource(R.mipmap.new_pause_video);
                    videoView.start();
                    controlLayout.setVisibility(View.GONE);
                    updatePlayTimeAndProgress();
                    contentInput.clearFocus();
                    if (mediaListener != null) {
                        mediaListener.onFocusChange();
                    }
                }
            }
        });
        findViewById(R.id.finish).setOnClickListener(this::submitContent);
        findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mediaListener.cancel();
            }
        });
        initViewDisplay();
        seekBar.setOnSeekBarChangeListener(seekListener);//设置监听器
    }

    private void submitContent(View view) {
        // An empty caption is refused, and the input's hint text is shown as the toast instead of
        // calling the listener.
        if (StringUtils.isEmpty(contentInput.getText().toString())) {
            RecordToastUtils.s(contentInput.getHint().toString());
        } else {
            mediaListener.finish(contentInput.getText().toString());
        }
    }

    public String formatDuration(int ms) {
        // The millisecond count is wrapped in a Date and printed as minutes and seconds, so 75000
        // ms becomes "01:15".
        SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
        // A duration, not a wall-clock time: format without the local offset
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(new Date(ms));
    }

    public void initViewDisplay() {
        // Resets to the play icon, with both the played and buffered progress at zero.
        playButton.setImageResource(R.mipmap.new_play_video);
        seekBar.setProgress(0);
        seekBar.setSecondaryProgress(0);
    }

    public void setDuration(int duration) {
        durationText = formatDuration(duration);
        timeText.setText("00:00/" + durationText);
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSurfaceVideoView(SurfaceVideoView videoView) {
        this.videoView = videoView;
    }

    public void updatePlayTimeAndProgress() {
        int duration = videoView.getDuration();
        // A zero duration returns before the next tick is queued. This avoids dividing by zero
        // below and also ends the loop.
        if (duration == 0) {
            return;
        }
        setDuration(duration);
        int playTime = videoView.getCurrentPosition();
        String playTimeString = formatDuration(playTime);
        timeText.setText(playTimeString + "/" + durationText);

        // Playing at 45000 ms of a 90000 ms video gives progress 50.
        int progress = (playTime * 100) / duration;
        seekBar.setProgress(progress);
        progressHandler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 200);//每隔0.2秒钟，给handler发送一消息
    }

    public void updateSeekBarSecondProgress(int bufferPercentage) {
        // The buffer percentage uses the same 0 to 100 scale as the main progress.
        seekBar.setSecondaryProgress(bufferPercentage);
    }

    public interface MediaListener {
        void onFocusChange();

        void cancel();

        void finish(String content);
    }

    /**
     * A Handler made with no Looper runs on the thread that built this view, so each tick can
     * update the widgets directly.
     */
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_UPDATE_PROGRESS:
                    updatePlayTimeAndProgress();
                    break;
            }
        }
    };
}
