/*
 * Camera screen that shows a live preview, saves a JPEG on tap and records an MP4 of one to
 * fifteen seconds on long press. It shows the result and, on confirm, returns the file paths to
 * the caller. Button gestures drive takePicture, startRecording and stopRecording, which lead to
 * showResult. Cancel returns to showPreview; confirm calls deliver. The camera field is non-null
 * only while the device is opened between onResume and onPause, and recorder is non-null only
 * while recording; most methods use these two fields as guards. photoFile and videoFile record
 * what was captured last, and deliver uses them to choose the result code. When a location is
 * requested, it is looked up once on a background thread and stored on the UI thread.
 */
package zenmeto.cn.xiaohui.im.video;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.media.CamcorderProfile;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import zenmeto.cn.xiaohui.databinding.ActivityCameraRecorderBinding;
import zenmeto.cn.xiaohui.im.video.view.RecordedButton;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.utils.ThreadPoolUtils;

/**
 * 拍照/录像页：点击拍照按钮拍照，长按录像（only_take_picture 时只能拍照）；
 * 确认后以结果码 102 返回照片（photo_filepath），以 103 返回视频（video_filepath、封面 photo_filepath、video_duration）；
 * report 或 always_location 时附带拍摄地点（photo_location、photo_latitude、photo_longitude）
 */
public class CameraRecorderActivity extends BaseNeedLoginBizActivity {
    private static final String TAG = "CameraRecorderActivity";
    public static final int RESULT_PHOTO = 102;
    public static final int RESULT_VIDEO = 103;
    /**
     * Recording cap in milliseconds; the ticker stops recording when it is reached and uses it as
     * the denominator for the progress ring.
     */
    private static final long MAX_DURATION = 15000;
    /**
     * Recordings shorter than this many milliseconds are deleted instead of being shown.
     */
    private static final long MIN_DURATION = 1000;

    private ActivityCameraRecorderBinding binding;
    private Camera camera;
    /**
     * Toggled by the camera switcher; it is used for Camera.open, for the camcorder profile lookup
     * and to choose the video orientation hint.
     */
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * Desired flash state, reapplied by applyFlash each time a camera is opened.
     */
    private boolean flashOn;
    private MediaRecorder recorder;
    /**
     * Wall-clock start of the current recording; it is read by ticker and by stopRecording.
     */
    private long recordStart;
    private File photoFile;
    private File videoFile;
    /**
     * Length of the last recording in milliseconds, measured before recorder.stop().
     */
    private long videoDuration;
    /**
     * Fixed in onCreate; true when either report or always_location was passed.
     */
    private boolean withLocation;
    /**
     * Written only on the UI thread by locate's posted runnable; it stays null until the lookup
     * finishes or if it finds nothing.
     */
    private Location location;
    private String address;

    /**
     * Runs every 100 ms on the button's handler while recording; for example, 7,500 ms elapsed
     * gives progress 0.5 and the label "7s".
     */
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            long elapsed = System.currentTimeMillis() - recordStart;
            binding.record.setProgress(elapsed / (float) MAX_DURATION);
            binding.duration.setText(String.format(Locale.CHINA, "%ds", elapsed / 1000));
            // Reaching the cap stops the recording even while the finger is still down; the later
            // onLongPressEnd then finds recorder null and returns.
            if (elapsed >= MAX_DURATION) {
                stopRecording();
            } else {
                binding.record.postDelayed(this, 100);
            }
        }
    };

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCameraRecorderBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Intent intent = getIntent();
        boolean report = intent.getBooleanExtra("report", false);
        // Report mode implies location, so the address row shows when either flag is set, while
        // the shot-time label shows only in report mode.
        withLocation = report || intent.getBooleanExtra("always_location", false);
        binding.addressContainer.setVisibility(withLocation ? View.VISIBLE : View.GONE);
        binding.shotTime.setVisibility(report ? View.VISIBLE : View.GONE);
        binding.shotTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
        // With only_take_picture, long press is disabled, so every release of the button counts as
        // a click and no video can be started.
        binding.record.setLongPressEnabled(!intent.getBooleanExtra("only_take_picture", false));
        binding.mediaController.setSurfaceVideoView(binding.video);
        binding.record.setOnGestureListener(new RecordedButton.OnGestureListener() {
            @Override
            public void onClick() {
                takePicture();
            }

            @Override
            public void onLongPressStart() {
                startRecording();
            }

            @Override
            public void onLongPressEnd() {
                stopRecording();
            }
        });
        binding.dismiss.setOnClickListener(v -> finish());
        // Switching releases the current device before opening the other one, since openCamera
        // does nothing while camera is non-null.
        binding.cameraSwitcher.setOnClickListener(v -> {
            cameraId = cameraId == Camera.CameraInfo.CAMERA_FACING_BACK ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
            releaseCamera();
            openCamera();
        });
        binding.flashSwitcher.setOnClickListener(v -> {
            flashOn = !flashOn;
            applyFlash();
        });
        // Each finger lift on the preview starts a tap-to-focus; returning true keeps receiving
        // the event stream.
        binding.preview.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                focus();
            }
            return true;
        });
        binding.photoCancel.setOnClickListener(v -> showPreview());
        binding.photoConfirm.setOnClickListener(v -> deliver());
        if (withLocation) {
            // Location lookup can block (geocoding), so it runs on the IO pool and posts its
            // result back to the UI thread.
            ThreadPoolUtils.executeOnIo(this::locate);
        }
        showPreview();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera is opened here and released in onPause, so the device is held only while the
        // screen is in the foreground.
        openCamera();
    }

    @Override
    protected void onPause() {
        if (recorder != null) {
            // The recording is finalized while the camera is still open, because releaseCamera
            // would otherwise pull the camera out from under the recorder.
            stopRecording();
        }
        releaseCamera();
        binding.video.pause();
        super.onPause();
    }

    private void openCamera() {
        // Already open; this also makes repeated onResume calls harmless.
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open(cameraId);
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            // Fixes the preview to portrait; setRotation below sets the JPEG rotation to the
            // sensor orientation so saved photos come out upright.
            camera.setDisplayOrientation(90);
            Camera.Parameters parameters = camera.getParameters();
            // Continuous-picture focus is used only if the device lists it; otherwise the default
            // focus mode stays.
            if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            parameters.setRotation(info.orientation);
            camera.setParameters(parameters);
            // Reapplies the flash state after every open, because a newly opened device starts
            // with its own defaults.
            applyFlash();
            binding.preview.setCamera(camera);
        } catch (RuntimeException e) {
            LogUtils.e(TAG, e);
            if (camera != null) {
                camera.release();
            }
            camera = null;
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Sets the flash mode only if the device lists it; getSupportedFlashModes returns null on
     * cameras without flash, so the toggle then changes nothing.
     */
    private void applyFlash() {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        String mode = flashOn ? Camera.Parameters.FLASH_MODE_ON : Camera.Parameters.FLASH_MODE_OFF;
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    private void focus() {
        // Focusing is skipped while recording, because the recorder holds the unlocked camera.
        if (camera == null || recorder != null) {
            return;
        }
        binding.focusIndicator.focus();
        try {
            camera.autoFocus((success, cam) -> {
                if (success) {
                    binding.focusIndicator.focusSuccess();
                } else {
                    binding.focusIndicator.focusFail();
                }
            });
        } catch (RuntimeException e) {
            binding.focusIndicator.focusCancel();
        }
    }

    /**
     * Uses external cache and falls back to internal cache when external storage is unavailable;
     * names have the form camera_<millis>.jpg or camera_<millis>.mp4.
     */
    private File newFile(String suffix) {
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        return new File(dir, "camera_" + System.currentTimeMillis() + suffix);
    }

    private void takePicture() {
        if (camera == null) {
            return;
        }
        // The JPEG callback runs after capture; the Camera API stops preview when taking a
        // picture, and showPreview restarts it if the user cancels.
        camera.takePicture(null, null, (data, cam) -> {
            File file = newFile(".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(data);
            } catch (IOException e) {
                LogUtils.e(TAG, e);
                // On write failure, the screen stays as it is and no result is shown.
                return;
            }
            photoFile = file;
            // Clearing videoFile makes deliver take the photo branch and return RESULT_PHOTO.
            videoFile = null;
            binding.photo.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
            showResult(false);
        });
    }

    private void startRecording() {
        if (camera == null) {
            return;
        }
        videoFile = newFile(".mp4");
        try {
            // The camera must be unlocked before MediaRecorder can use it; releaseRecorder locks
            // it again.
            camera.unlock();
            recorder = new MediaRecorder();
            recorder.setCamera(camera);
            // The setter order follows MediaRecorder's state machine: sources before setProfile,
            // output file before prepare, prepare before start.
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            // Uses 480p when the camera has that profile, otherwise the lowest-quality profile.
            recorder.setProfile(CamcorderProfile.get(cameraId, CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_480P)
                    ? CamcorderProfile.QUALITY_480P : CamcorderProfile.QUALITY_LOW));
            // Rotates the output by 90 degrees for the back camera and 270 for the front, matching
            // the portrait preview.
            recorder.setOrientationHint(cameraId == Camera.CameraInfo.CAMERA_FACING_BACK ? 90 : 270);
            recorder.setOutputFile(videoFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            LogUtils.e(TAG, e);
            releaseRecorder();
            return;
        }
        // The start time is taken only after start() succeeds, so elapsed time counts actual
        // recording.
        recordStart = System.currentTimeMillis();
        binding.duration.setVisibility(View.VISIBLE);
        binding.switcherLayout.setVisibility(View.GONE);
        binding.record.post(ticker);
    }

    /**
     * Shared teardown for failed starts and normal stops; removing the ticker first keeps it from
     * running after the recorder is gone.
     */
    private void releaseRecorder() {
        binding.record.removeCallbacks(ticker);
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        if (camera != null) {
            camera.lock();
        }
    }

    private void stopRecording() {
        if (recorder == null) {
            return;
        }
        // Measured before stop() so that the time stop() takes does not count toward the duration.
        videoDuration = System.currentTimeMillis() - recordStart;
        boolean saved = true;
        try {
            // stop() throws a RuntimeException when no valid data was recorded, for example after
            // a very short press; that recording counts as not saved.
            recorder.stop();
        } catch (RuntimeException e) {
            saved = false;
        }
        releaseRecorder();
        binding.duration.setVisibility(View.GONE);
        binding.record.setProgress(0);
        // A failed stop or a recording under MIN_DURATION (for example 800 ms) deletes the file
        // and returns to preview.
        if (!saved || videoDuration < MIN_DURATION) {
            videoFile.delete();
            videoFile = null;
            showPreview();
            return;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoFile.getAbsolutePath());
            // Takes the frame at time 0 as the cover; if no frame is returned, the JPEG file is
            // still created but left empty.
            Bitmap cover = retriever.getFrameAtTime(0);
            photoFile = newFile(".jpg");
            try (FileOutputStream out = new FileOutputStream(photoFile)) {
                if (cover != null) {
                    cover.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
            }
        } catch (IOException | RuntimeException e) {
            LogUtils.e(TAG, e);
        } finally {
            // MediaMetadataRetriever.release declares IOException on newer API levels, so it is
            // caught here.
            try {
                retriever.release();
            } catch (IOException ignored) {
            }
        }
        showResult(true);
        // The recorded clip plays in a loop on the result screen until the user confirms or
        // cancels.
        binding.video.setOnPreparedListener(mp -> mp.setLooping(true));
        binding.video.setVideoPath(videoFile.getAbsolutePath());
        binding.video.start();
    }

    private void showPreview() {
        binding.previewLayout.setVisibility(View.VISIBLE);
        binding.photoLayout.setVisibility(View.GONE);
        binding.videoLayout.setVisibility(View.GONE);
        binding.switcherLayout.setVisibility(View.VISIBLE);
        binding.record.setVisibility(View.VISIBLE);
        binding.hint.setVisibility(View.VISIBLE);
        binding.duration.setVisibility(View.GONE);
        // Stops any looping result video and resumes the camera preview stopped by takePicture.
        binding.video.stop();
        if (camera != null) {
            camera.startPreview();
        }
    }

    /**
     * Shows either the still image or the video player; capture controls are hidden so nothing new
     * can be recorded until the user cancels.
     */
    private void showResult(boolean video) {
        binding.photoLayout.setVisibility(View.VISIBLE);
        binding.photo.setVisibility(video ? View.GONE : View.VISIBLE);
        binding.videoLayout.setVisibility(video ? View.VISIBLE : View.GONE);
        binding.switcherLayout.setVisibility(View.GONE);
        binding.record.setVisibility(View.GONE);
        binding.hint.setVisibility(View.GONE);
    }

    private void deliver() {
        Intent data = new Intent();
        // For a video, photoFile holds its cover frame, so both branches can include
        // photo_filepath.
        if (photoFile != null) {
            data.putExtra("photo_filepath", photoFile.getAbsolutePath());
        }
        if (videoFile != null) {
            data.putExtra("video_filepath", videoFile.getAbsolutePath());
            data.putExtra("video_duration", Math.round(videoDuration / 1000.0)); // seconds, as the chat stores and shows it
            setResult(RESULT_VIDEO, data);
        } else {
            if (withLocation && location != null) {
                data.putExtra("photo_location", address);
                data.putExtra("photo_latitude", String.valueOf(location.getLatitude()));
                data.putExtra("photo_longitude", String.valueOf(location.getLongitude()));
            }
            setResult(RESULT_PHOTO, data);
        }
        finish();
    }

    @SuppressLint("MissingPermission")
    private void locate() {
        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        Location best = null;
        String line = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (best == null || last.getTime() > best.getTime())) {
                    best = last;
                }
            }
            if (best != null && Geocoder.isPresent()) {
                List<Address> addresses = new Geocoder(this, Locale.CHINA).getFromLocation(best.getLatitude(), best.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    line = addresses.get(0).getAddressLine(0);
                }
            }
        } catch (SecurityException | IOException e) {
            LogUtils.e(TAG, e);
        }
        // Copied into effectively-final locals so the lambda can capture them; the fields are
        // written only on the UI thread, where deliver reads them.
        Location found = best;
        String text = line;
        runOnUiThread(() -> {
            location = found;
            address = text;
            binding.address.setText(text);
        });
    }
}
