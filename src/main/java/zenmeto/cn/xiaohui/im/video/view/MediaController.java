/*
 * Vertical LinearLayout that inflates play/pause, cancel and finish controls, a seek bar and a
 * time label, and drives a SurfaceVideoView passed in through setSurfaceVideoView. Taps and
 * seek-bar drags call the video view directly, while cancel, finish and starting playback are
 * reported to an optional MediaListener. The display stays current through
 * updatePlayTimeAndProgress, which posts message 1 to a Handler every 200 ms. Starting a drag
 * removes that message, and releasing the bar restarts it.
 */
package zenmeto.cn.xiaohui.im.video.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import zenmeto.cn.xiaohui.R;

public class MediaController extends LinearLayout {

    private final int orientation = VERTICAL;

    public MediaController(Context context) {
        this(context, null);
    }

    public MediaController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Null until setSurfaceVideoView is called. The seek-bar callbacks and
     * updatePlayTimeAndProgress check for null, but onClick and getDuration do not, so it must be
     * set before the buttons can be tapped.
     */
    private SurfaceVideoView surfaceVideoView;

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_media_controller, this, true);
        seekBar = (SeekBar) findViewById(R.id.bar);
        pauseButton = (ImageView) findViewById(R.id.pause);
        timeText = (TextView) findViewById(R.id.time);
        controlLayout = findViewById(R.id.layout);
        pauseButton.setOnClickListener(this::onClick);
        findViewById(R.id.cancel).setOnClickListener(this::onClick);
        findViewById(R.id.finish).setOnClickListener(this::onClick);
        this.setOrientation(VERTICAL);
        pauseButton.setImageResource(R.drawable.video_play);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    if (surfaceVideoView != null) {

                        // While dragging, a seek is issued only at multiples of 3 percent to cut
                        // the number of seeks, and the exact position is applied on release. With
                        // a 60000 ms video and progress 45, the target is 60000 * 45 / 100 = 27000
                        // ms.
                        if (progress % 3 == 0) {
                            int relTime = surfaceVideoView.getDuration() * progress / 100;//计算拖动后视频应跳转到的时间
                            surfaceVideoView.seekTo(relTime);

                        }
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                //跳中之前都先暂停
                if (surfaceVideoView != null)
                    surfaceVideoView.pause();
                pauseButton.setImageResource(R.drawable.video_play);
                // Dropping the pending refresh keeps the loop from overwriting the bar while the
                // finger moves it.
                handler.removeMessages(1);

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //视频跳转
                if (surfaceVideoView != null) {
                    // Seeks to the released position, resumes playback and restarts the refresh
                    // loop.
                    int progress = seekBar.getProgress();
                    int time = surfaceVideoView.getDuration() * progress / 100;
                    surfaceVideoView.seekTo(time);
                    surfaceVideoView.start();
                }
                pauseButton.setImageResource(R.drawable.video_pause);
                updatePlayTimeAndProgress();
            }
        });
        seekBar.setProgress(0);
        seekBar.setSecondaryProgress(0);
        // Message 1 triggers a refresh, and each refresh posts the next one, which forms the
        // periodic loop.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    updatePlayTimeAndProgress();
                }
            }
        };
    }

    public String formatDuration(int duration) {
        SimpleDateFormat format = new SimpleDateFormat("mm:ss");
        // The millisecond count is read as a UTC instant, so no time-zone offset shifts it. 65000
        // gives 01:05, and minutes wrap past an hour, so 3725000 gives 02:05.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(duration));
    }

    public long getDuration() {
        return surfaceVideoView.getDuration();
    }

    void onClick(View v) {
        // The pause button toggles playback based on the video view's own state. Starting playback
        // also restarts the refresh loop and notifies onFocusChange.
        switch (v.getId()) {
            case R.id.pause:
                if (surfaceVideoView.isPlaying()) {
                    surfaceVideoView.pause();
                    pauseButton.setImageResource(R.drawable.video_play);
                } else {
                    pauseButton.setImageResource(R.drawable.video_pause);
                    surfaceVideoView.start();
                    updatePlayTimeAndProgress();
                    if (mediaListener != null) {
                        mediaListener.onFocusChange();
                    }
                }
                break;
            case R.id.finish:
                if (mediaListener != null) {
                    mediaListener.finish();
                }
                break;
            case R.id.cancel:
                if (mediaListener != null) {
                    mediaListener.cancel();
                }
                break;
        }
    }

    public interface MediaListener {
        void finish();

        void cancel();

        void onFocusChange();
    }

    public void pause() {
        // Only the icon changes here; the caller is left to control playback itself.
        pauseButton.setImageResource(R.drawable.video_play);
    }

    public void resume() {
        pauseButton.setImageResource(R.drawable.video_pause);
        updatePlayTimeAndProgress();
    }

    private MediaListener mediaListener;

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void setSurfaceVideoView(SurfaceVideoView surfaceVideoView) {
        this.surfaceVideoView = surfaceVideoView;
    }


    SeekBar seekBar;
    ImageView pauseButton;
    TextView timeText;
    View controlLayout;
    private Handler handler;

    public void updatePlayTimeAndProgress() {
        if (surfaceVideoView == null) return;
        int playedTimeInt = surfaceVideoView.getCurrentPosition();
        int totalDurationTime = surfaceVideoView.getDuration();
        // A zero duration ends the loop before the division below. At position 15000 of 60000 ms,
        // the label reads 00:15/01:00 and the bar shows 25.
        if (totalDurationTime == 0) return;
        timeText.setText(formatDuration(playedTimeInt) + "/" + formatDuration(totalDurationTime));
        seekBar.setProgress(playedTimeInt * 100 / (totalDurationTime));
        handler.sendEmptyMessageDelayed(1, 200);

    }
}
