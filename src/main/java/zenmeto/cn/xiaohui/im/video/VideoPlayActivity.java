/*
 * Full-screen player for an IM video message or a local video file. It plays a local copy when one
 * exists, otherwise downloads it, then sizes the SurfaceVideoView to the screen once the player is
 * prepared. Startup runs onCreate → initView/initSaveDialog/init → startPlayback →
 * onPlayerPrepared → onVideoReady, which sets the `initialized` flag that onResume and onStop use
 * to pause and resume around `seekPosition`. A screenshot of the current frame can be uploaded
 * into an upcoming item or shared to a chat, and a long press offers copying the video into Movies
 * and registering it with MediaStore. finish() hands the downloaded path back as the result, and a
 * delete event for the same chat history entry pauses playback and shows a dialog that closes the
 * screen.
 */
package zenmeto.cn.xiaohui.im.video;

import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.DisplayCutout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.lanvalor.xhcommonlib.widget.dialog.CommonOkayDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.bean.event.SyncDeleteMessageEvent;
import zenmeto.cn.xiaohui.cloudaccount.siteaccount.ShareConversationListActivity;
import zenmeto.cn.xiaohui.helper.DialogHelper;
import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.im.smack.FileInfo;
import zenmeto.cn.xiaohui.im.smack.FileUploaderService;
import zenmeto.cn.xiaohui.im.smack.IMVideoContent;
import zenmeto.cn.xiaohui.im.smack.ImageFileInfo;
import zenmeto.cn.xiaohui.im.smack.MessageEventProcessor;
import zenmeto.cn.xiaohui.im.video.dialog.VideoPlaySaveVideoDialog;
import zenmeto.cn.xiaohui.im.video.view.MediaController;
import zenmeto.cn.xiaohui.im.video.view.SurfaceVideoView;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.upcoming.UpcomingPops;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.ListUtils;
import zenmeto.cn.xiaohui.utils.LoadingDialog;
import zenmeto.cn.xiaohui.utils.StringUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 播放视频
 */
@Route(path = "/im/video_play")
public class VideoPlayActivity extends BaseNeedLoginBizActivity {
    private static final String VIDEO_MEDIA_URI = "content://media/external/video/media";
    /**
     * Key for the serialized IMVideoContent; it is read in init and read again from the intent in
     * onSaveDialogClick.
     */
    public static final String EXTRA_VIDEO_CONTENT = "video_content";
    public static final String EXTRA_MSG_POSITION = "msg_position";
    /**
     * Used both ways: as an input path when no video content is given, and as the result extra
     * written in finish() with the downloaded path.
     */
    public static final String EXTRA_VIDEO_FILEPATH = "video_filepath";
    /**
     * When true, the screenshot button stays hidden, both in init and after every rotation.
     */
    public static final String EXTRA_VIDEO_FROM_REPORT = "video_from_report";
    /**
     * Request code for the share screen; a RESULT_OK reply to it closes this activity in
     * onActivityResult.
     */
    public static final int REQ_SEND_TO_CHAT = 1;
    View maskView;
    RelativeLayout playLayout;
    LinearLayout cutLayout;
    SurfaceVideoView videoView;
    ImageView photoView;
    LinearLayout playErrorLayout;
    MediaController mediaController;
    ImageView screenCaptureView;
    ImageView pauseView, rotateView, cutView;
    /**
     * Created only in loadVideo, so it stays null when a local file is played directly; every use
     * is null-checked for that reason.
     */
    private LoadingDialog videoLoadingDialog;
    /**
     * Assigned a fresh random name by each saveScreenshot call; the upcoming and send-to-chat
     * actions read the latest value.
     */
    private String screenshotPath;
    /**
     * Set only when a download finishes, so finish() returns a result only for downloaded videos.
     */
    private String currentFilepath;
    /**
     * Screen size is captured once in onVideoReady, in the orientation current at that moment; the
     * video size comes from the prepared player.
     */
    private int screenWidth, screenHeight, videoWidth, videoHeight;
    /**
     * Flipped by the rotate button; updateVideoLayout swaps the captured screen width and height
     * when it is false.
     */
    private boolean portrait = true;
    private View rootView;

    private boolean fromReport;

    private VideoPlaySaveVideoDialog saveVideoDialog;

    /**
     * Kept so onBackPressed can tell whether the deleted-message tip is on screen.
     */
    private CommonOkayDialog confirmDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //将Activity显示为全屏，去除信号栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Window feature and flags are applied before super.onCreate and setContentView, since
        // requestWindowFeature must precede content being set.
        setupWindowFlags();
        super.onCreate(savedInstanceState);

        // Inflated without a parent and kept, so that initView looks up views through it and the
        // upcoming pop can use it as its anchor.
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_video_play, null, false);
        setContentView(rootView);

        // initView must run first: init reads cutView and may start playback, which touches the
        // other view fields.
        initView();
        initSaveDialog();
        init();
    }

    /**
     * Set in onVideoReady, once the player is prepared and playback has begun. onResume restarts
     * playback only when this is true and the video is not already playing.
     */
    private boolean initialized = false;
    @Override
    protected void onResume() {
        super.onResume();
        // Restarts only after the first prepare has completed; before that there is no prepared
        // source to resume.
        if(!videoView.isPlaying() && initialized){
            videoView.start();
            // Seeks after starting to restore the position saved in onStop; if onStop never ran,
            // it seeks to the initial 1 ms.
            videoView.seekTo(seekPosition);
            pauseView.setImageResource(R.drawable.video_pause);
            mediaController.updatePlayTimeAndProgress();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The position is saved only when the video was playing at the moment the activity stops.
        if(videoView.isPlaying()){
            seekPosition = videoView.getCurrentPosition();
            videoView.pause();
            pauseView.setImageResource(R.drawable.video_play);
        }
    }

    /**
     * Starts at 1 ms, the same position onPlayerPrepared seeks to.
     */
    private int seekPosition = 1;
    /**
     * 设置窗口标识，适用于全面屏
     */
    private void setupWindowFlags() {
        //全面屏适配
        Window window = getWindow();
        // The cutout mode is set only when a top cutout is detected and the API level is P or
        // higher, where the field exists.
        if (hasDisplayCutout(window)) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                window.setAttributes(attributes);
            }
        }

        // OR-ing keeps any flags already set, then hides the status and navigation bars and lets
        // the layout extend behind them.
        int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
        systemUiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

        window.getDecorView().setSystemUiVisibility(systemUiVisibility);
    }

    /**
     * 是否有刘海屏
     */
    private static boolean hasDisplayCutout(Window window) {
        View decorView = window.getDecorView();

        // getRootWindowInsets needs API 23 and DisplayCutout needs API 28; the insets are null
        // when the decor view is not yet attached, and in that case this returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            WindowInsets windowInsets = decorView.getRootWindowInsets();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && windowInsets != null) {
                DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                if (displayCutout != null) {
                    // True only when the cutout has at least one bounding rect and pushes the safe
                    // area down from the top; anything else counts as no cutout.
                    if (displayCutout.getBoundingRects().size() > 0) {
                        if (displayCutout.getSafeInsetTop() > 0) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }


    private void init() {
        // Registers this activity so that onSyncDeleteMessageEvent receives message deletions.
        MessageEventProcessor.getInstance().registerEventReceiver(this);
        // The public-version flag hides the add-to-upcoming button.
        if(UserService.getInstance().getCurrentUser().isPublicVersionEnable()){
            findViewById(R.id.add_to_upcoming).setVisibility(View.GONE);
        }
        videoContent = (IMVideoContent) getIntent().getSerializableExtra(EXTRA_VIDEO_CONTENT);
        fromReport = getIntent().getBooleanExtra(EXTRA_VIDEO_FROM_REPORT, false);
        if (fromReport)
            cutView.setVisibility(View.GONE);

        // With video content, an existing local file is played at once; a blank path or a missing
        // file triggers a download. Without content, only an existing file named by the path extra
        // plays; otherwise nothing starts.
        if (videoContent != null) {
            String filepath = videoContent.getVideoFilepath();
            if (!StringUtils.isBlank(filepath)) {
                File file = new File(filepath);
                if (file.exists() && file.isFile()) {
                    startPlayback(filepath);
                } else {
                    loadVideo(videoContent);
                }
            } else {
                loadVideo(videoContent);
            }
        } else {
            String videoFilepath = getIntent().getStringExtra(EXTRA_VIDEO_FILEPATH);
            if (!StringUtils.isBlank(videoFilepath)) {
                File file = new File(videoFilepath);
                if (file.exists() && file.isFile()) {
                    startPlayback(videoFilepath);
                }
            }
        }
    }

    /**
     * Binds the view fields and sends all button clicks to onClick, which switches on the view id.
     */
    private void initView() {

        maskView = rootView.findViewById(R.id.mask);
        playLayout = (RelativeLayout) rootView.findViewById(R.id.play_layout);
        cutLayout = (LinearLayout) rootView.findViewById(R.id.cut_layout);
        videoView = (SurfaceVideoView) rootView.findViewById(R.id.video);
        photoView = (ImageView) rootView.findViewById(R.id.photo);
        playErrorLayout = (LinearLayout) rootView.findViewById(R.id.play_error);
        mediaController = (MediaController) rootView.findViewById(R.id.media_controller);
        screenCaptureView = (ImageView) rootView.findViewById(R.id.screen_capture);
        pauseView = (ImageView) rootView.findViewById(R.id.pause);
        rotateView = (ImageView) rootView.findViewById(R.id.rotate);
        cutView = (ImageView) rootView.findViewById(R.id.cut);

        rootView.findViewById(R.id.close).setOnClickListener(this::onClick);
        cutView.setOnClickListener(this::onClick);
        rotateView.setOnClickListener(this::onClick);
        pauseView.setOnClickListener(this::onClick);
        rootView.findViewById(R.id.dismiss).setOnClickListener(this::onClick);
        rootView.findViewById(R.id.add_to_upcoming).setOnClickListener(this::onClick);
        rootView.findViewById(R.id.send_to_chat).setOnClickListener(this::onClick);
    }

    //将带扩展名的文件复制为同目录下以时间戳命名的新文件
    private String copyVideoFile(String filepath) {
        try {
            File oldFile = new File(filepath);
            String oldFileName = oldFile.getName();
            // Needs an extension that is not the last character. For example, "clip.mp4" gives
            // suffix ".mp4" and a copy named "<millis>.mp4" in the same folder. Names without an
            // extension, unreadable files or any exception return the original path unchanged.
            if (oldFileName.contains(".") && !oldFileName.endsWith(".")) {
                String suffix = oldFileName.substring(oldFileName.lastIndexOf("."));
                File newFile = new File(oldFile.getParent(), System.currentTimeMillis() + suffix);
                if (oldFile.exists() && oldFile.isFile() && oldFile.canRead()) {
                    FileInputStream fileInputStream = new FileInputStream(oldFile);
                    FileOutputStream fileOutputStream = new FileOutputStream(newFile);
                    byte[] buffer = new byte[1024];
                    int length;
                    while (true) {
                        length = fileInputStream.read(buffer);
                        if (-1 == length) {
                            break;
                        }
                        fileOutputStream.write(buffer, 0, length);
                    }
                    fileInputStream.close();
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    filepath = newFile.getAbsolutePath();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return filepath;
    }

    // 复制视频到 Movies 目录
    private String copyVideoToMovies(String srcPath) {
        try {
            File srcFile = new File(srcPath);
            // An unusable source is returned unchanged, so saveVideoToGallery then works on the
            // original path.
            if (!srcFile.exists() || !srcFile.isFile() || !srcFile.canRead()) {
                return srcPath;
            }

            // 获取 Movies 目录
            File moviesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
            // Falls back to the app-specific Movies directory when the public one is unavailable;
            // if both are null, nothing is copied.
            if (moviesDir == null) {
                // 降级：应用专属 Movies 目录
                moviesDir = getExternalFilesDir(Environment.DIRECTORY_MOVIES);
                if (moviesDir == null) {
                    return srcPath;
                }
            }

            if (!moviesDir.exists()) {
                moviesDir.mkdirs();
            }

            // 生成文件名
            String name = srcFile.getName();
            // ".mp4" is used when the source name has no usable extension; otherwise the original
            // extension is kept.
            String suffix = ".mp4";
            if (name.contains(".") && !name.endsWith(".")) {
                suffix = name.substring(name.lastIndexOf("."));
            }
            String newFileName = System.currentTimeMillis() + suffix;

            File destFile = new File(moviesDir, newFileName);

            // 使用 Java 原生 API 复制文件
            try (java.io.FileInputStream in = new java.io.FileInputStream(srcFile);
                 java.io.FileOutputStream out = new java.io.FileOutputStream(destFile)) {

                byte[] buffer = new byte[8192];
                int length;
                while ((length = in.read(buffer)) != -1) {
                    out.write(buffer, 0, length);
                }
                out.flush();
            }

            return destFile.getAbsolutePath();

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure returns the source path, so callers always get a path to continue with.
            return srcPath;
        }
    }
    /**
     * Shows the stored thumbnail while the video downloads, opens the loading dialog, and
     * continues asynchronously in onVideoDownloaded or onVideoDownloadFailed.
     */
    private void loadVideo(IMVideoContent content) {
        if (content == null) {
            return;
        }

        String photoFilepath = content.getPhotoFilepath();
        if (!StringUtils.isBlank(photoFilepath)) {
            Bitmap bitmap = BitmapFactory.decodeFile(photoFilepath);
            photoView.setImageBitmap(bitmap);
            photoView.setVisibility(View.VISIBLE);
        }

        videoLoadingDialog = new LoadingDialog(VideoPlayActivity.this);
        videoLoadingDialog.show();

        content.downloadVideo(this::onVideoDownloaded,this::onVideoDownloadFailed);
    }
    private void onVideoDownloadFailed(int status, String s) {
        // Closes both the inherited loading dialog and the download dialog, then shows the failure
        // text passed in by the downloader.
        dismissLoadingDialog();
        if (videoLoadingDialog != null) {
            videoLoadingDialog.close();
        }
        ToastUtils.showShort(s);
    }

    private void onVideoDownloaded(IMVideoContent downloadedVideoContent) {
        // Recorded so that finish() can return the downloaded path to the caller.
        currentFilepath = downloadedVideoContent.getVideoFilepath();
        startPlayback(currentFilepath);

    }

    private void saveVideoToGallery(String videoPath) {
        try {
            File videoFile = new File(videoPath);
            if (!videoFile.exists() || !videoFile.isFile()) {
                ToastUtils.showShort("视频文件不存在");
                return;
            }

            // 获取视频元数据
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            // Reads width, height and duration from the file. Blank values become 0, and only
            // positive values are written to MediaStore below.
            retriever.setDataSource(videoPath);
            String widthStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String heightStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            retriever.release();

            // A non-numeric metadata string throws NumberFormatException; the outer catch turns
            // that into the failure toast.
            int width = StringUtils.isBlank(widthStr) ? 0 : Integer.parseInt(widthStr);
            int height = StringUtils.isBlank(heightStr) ? 0 : Integer.parseInt(heightStr);
            long duration = StringUtils.isBlank(durationStr) ? 0 : Long.parseLong(durationStr);

            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, videoFile.getName());
            values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
            values.put(MediaStore.MediaColumns.SIZE, videoFile.length());

            // On Q and later, the insert creates a new entry under Movies and the bytes are copied
            // through the content resolver. On older versions, DATA points the entry at the
            // existing file and no bytes are copied.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Android 10+ 分区存储
                values.put(MediaStore.Video.Media.RELATIVE_PATH, android.os.Environment.DIRECTORY_MOVIES);
                // IS_PENDING 0 makes the entry visible as soon as it is inserted.
                values.put(MediaStore.Video.Media.IS_PENDING, 0);
                values.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
                // 时长和分辨率
                if (duration > 0) {
                    values.put(MediaStore.Video.Media.DURATION, duration);
                }
                if (width > 0 && height > 0) {
                    values.put(MediaStore.Video.Media.WIDTH, width);
                    values.put(MediaStore.Video.Media.HEIGHT, height);
                    values.put(MediaStore.Video.Media.RESOLUTION, width + "x" + height);
                }
            } else {
                // Android 9 及以下
                values.put(MediaStore.Video.Media.DATA, videoPath);
            }

            // A null Uri means the insert failed and leads to the failure toast below.
            Uri uri = getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            if (uri != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                try (java.io.OutputStream out = getContentResolver().openOutputStream(uri);
                     FileInputStream in = new FileInputStream(videoFile)) {
                    byte[] buffer = new byte[8192];
                    int length;
                    while ((length = in.read(buffer)) != -1) {
                        out.write(buffer, 0, length);
                    }
                    out.flush();
                }
            }
            if (uri != null) {
                // The toast shows the file path passed in, not the MediaStore Uri.
                ToastUtils.showLong("视频已保存至"+videoPath);
            } else {
                ToastUtils.showShort("保存失败"+videoPath);
            }

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort("保存失败"+videoPath);
        }
    }

    private void startPlayback(String filepath) {
        // Resets the error state and hides the controller's inner layout before a new source is
        // set.
        playErrorLayout.setVisibility(View.GONE);
        rotateView.setVisibility(View.VISIBLE);
        mediaController.findViewById(R.id.layout).setVisibility(View.GONE);

        mediaController.setSurfaceVideoView(videoView);

        // Listeners are attached before setVideoPath so that the prepare and error callbacks for
        // this source are not missed.
        videoView.setOnPreparedListener(this::onPlayerPrepared);

        videoView.setOnErrorListener(this::onPlayerError);

        videoView.setVideoPath(filepath);

        // The video size is read in onPlayerPrepared, once the player reports it.
    }

    private void onVideoReady() {
        DisplayMetrics mDisplayMetrics = getResources().getDisplayMetrics();
        // Sizes are read here because the video dimensions are known only after prepare.
        screenWidth = mDisplayMetrics.widthPixels;
        screenHeight = mDisplayMetrics.heightPixels;
        videoWidth = videoView.getVideoWidth();
        videoHeight = videoView.getVideoHeight();
        updateVideoLayout();

        maskView.setVisibility(View.GONE);

        if(videoLoadingDialog != null){
            videoLoadingDialog.close();
        }
        photoView.setVisibility(View.GONE);
        // The player is not playing yet, so this click takes onClick's start branch: playback
        // begins, the pause icon is set and the progress display is updated.
        pauseView.performClick();
        videoView.setOnLongClickListener(this::onVideoLongClick);
        // Set last, so onResume restarts playback only after the first prepare has fully
        // completed.
        initialized = true;
    }
    private boolean onVideoLongClick(View v) {
        saveVideoDialog.show(getSupportFragmentManager(),null);
        // Returning false leaves the long click unconsumed.
        return false;
    }

    /**
     * Closes both loading dialogs and shows the error layout; returning true marks the error as
     * handled.
     */
    private boolean onPlayerError(MediaPlayer mp, int what, int extra) {
        if(mLoadingDialog != null && mLoadingDialog.isShowing()){
            mLoadingDialog.dismiss();
        }
        if(videoLoadingDialog != null){
            videoLoadingDialog.close();
        }
        playErrorLayout.setVisibility(View.VISIBLE);
        return true;
    }

    private void onPlayerPrepared(MediaPlayer mp) {
        // Looping is on, and the seek places the first frame at 1 ms before onVideoReady starts
        // playback.
        mp.setLooping(true);
        videoView.seekTo(1);
        onVideoReady();
    }

    /**
     * Fits the video inside the screen and keeps its aspect ratio. On a 1080x2340 portrait screen,
     * a 1920x1080 video has ratio 1.78 > 0.46, so it is 1080 wide and 1080*1080/1920 = 607 high
     * (integer division). In landscape the screen becomes 2340x1080 with ratio 2.17, so it is 1080
     * high and 1920 wide. If any size is 0, the layout is left unchanged.
     */
    private void updateVideoLayout() {
        int swScreen, shScreen;
        if (portrait) {
            swScreen = screenWidth;
            shScreen = screenHeight;
        } else {
            swScreen = screenHeight;
            shScreen = screenWidth;
        }

        ViewGroup.LayoutParams params = videoView.getLayoutParams();
        if (videoWidth > 0 && videoHeight > 0 && swScreen > 0 && shScreen > 0) {
            if (videoWidth * 1.0 / videoHeight > swScreen * 1.0 / shScreen) {
                params.width = swScreen;
                params.height = params.width * videoHeight / videoWidth;
            } else {
                params.height = shScreen;
                params.width = params.height * videoWidth / videoHeight;
            }
            videoView.setLayoutParams(params);
        }
    }

    private void saveScreenshot(Bitmap bitmap) {
        FileOutputStream fos = null;
        try {
            // Each capture gets a new UUID-based name in the app's external cache directory, so
            // earlier screenshots are never overwritten.
            screenshotPath = XiaohuiApp.getApp().getExternalCacheDir().getAbsolutePath() + "/" + UUID.randomUUID().
                    toString().replace("-", "")
                    + "_video_screenshot.jpg";
            fos = new FileOutputStream(screenshotPath);
            // JPEG at quality 100; the stream is closed in finally whether or not compress
            // succeeds.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private IMVideoContent videoContent;

    void onClick(View v) {
        int id = v.getId();
        if (id == R.id.close) {
            finish();
        } else if (id == R.id.cut) {//截屏按钮
            // Pauses first so that the captured bitmap matches the frame left on screen.
            if (videoView.isPlaying()) {
                videoView.pause();
                pauseView.setImageResource(R.drawable.video_play);
            }
            Bitmap bitmap = videoView.getBitmap();
            screenCaptureView.setImageBitmap(bitmap);
            cutLayout.setVisibility(View.VISIBLE);
            saveScreenshot(bitmap);
        } else if (id == R.id.rotate) {//旋转屏幕按钮
            portrait = !portrait;
            // After rotation, the screenshot button is shown only in portrait, and never for
            // report videos.
            needLoginBizEntity.rotate(portrait ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT :
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            if (fromReport)
                cutView.setVisibility(View.GONE);
            else
                cutView.setVisibility(portrait ? View.VISIBLE : View.GONE);
        } else if (id == R.id.pause) {//暂停按钮状态转换
            if (videoView.isPlaying()) {
                videoView.pause();
                pauseView.setImageResource(R.drawable.video_play);
            } else {
                videoView.start();
                pauseView.setImageResource(R.drawable.video_pause);
                mediaController.updatePlayTimeAndProgress();
            }
        } else if (id == R.id.dismiss) {//截屏界面隐藏按钮
            // Closes the screenshot panel and re-enables the play area.
            playLayout.setClickable(true);
            playLayout.setEnabled(true);
            cutLayout.setVisibility(View.GONE);
        } else if (id == R.id.add_to_upcoming) {//上传截屏图片并添加到待办
            // Creates an empty file if the screenshot is missing, so the uploader is always handed
            // an existing file.
            File screenshotFile = new File(screenshotPath);
            if (!screenshotFile.exists()) {
                try {
                    screenshotFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            showLoadingDialog();
            FileUploaderService.getInstance().uploadFile(screenshotFile, true, 0, this::onPhotoUploaded,
                    this::onPhotoUploadFailed, null);

        } else if (id == R.id.send_to_chat) {//截屏后立刻分享
            Intent intent = new Intent(VideoPlayActivity.this, ShareConversationListActivity.class);
            intent.putExtra("extra_operation_code", 8);
            intent.putExtra("screenshot_filepath", screenshotPath);
            // The reply comes back in onActivityResult under REQ_SEND_TO_CHAT.
            startActivityForResult(intent, REQ_SEND_TO_CHAT);
        }
    }

    private void onPhotoUploadFailed(int errorCode, String errorDesp) {
        dismissLoadingDialog();
        displayToast(getString(R.string.video_screen_upcoming_pic_uploadfail));
    }

    private void onPhotoUploaded(FileInfo fileInfo) {
        dismissLoadingDialog();
        // The upload result is cast to ImageFileInfo to get a thumbnail URL alongside the full
        // URL, which are both passed to the add-upcoming pop.
        ImageFileInfo imageFileInfo = (ImageFileInfo) fileInfo;
        String thumbnailUrl = imageFileInfo.getThumbUrl();
        String url = fileInfo.getUrl();
        UpcomingPops.getInstance().showAddPop(this, rootView, null, url, thumbnailUrl, false, null,
                this::onAddUpcomingSuccess, null);
    }

    private void onAddUpcomingSuccess(String dateTime) {
        displayToast(R.string.addupcoming_suc);
    }

    /**
     * Creates the long-press dialog once and routes its item clicks to onSaveDialogClick.
     */
    private void initSaveDialog() {
        if (saveVideoDialog == null) {
            saveVideoDialog = new VideoPlaySaveVideoDialog();
            saveVideoDialog.setOnItemClickListener(this::onSaveDialogClick);
        }
    }

    private void onSaveDialogClick(View v) {
            // Saving re-reads the video content from the intent. A path-only launch has no
            // content, so the dialog only closes. The video is copied into Movies first, then
            // registered with MediaStore.
            if(v.getId() == R.id.tvChange){
                IMVideoContent videoContent = (IMVideoContent) getIntent().getSerializableExtra(EXTRA_VIDEO_CONTENT);
                if (videoContent != null) {
                    String videoFilepath = videoContent.getVideoFilepath();
                    String destFilepath = copyVideoToMovies(videoFilepath);
                    saveVideoToGallery(destFilepath);
                }

                saveVideoDialog.dismiss();
            }else  if(v.getId() == R.id.tvCancel){
                saveVideoDialog.dismiss();
            }
    }

    @Override
    public void finish() {
        // The player is stopped and released only if it is currently playing.
        if (videoView.isPlaying()) {
            videoView.stop();
            videoView.release();
        }
        //返回下载后的视频路径
        if(!StringUtils.isBlank(currentFilepath)){
            Intent intent = getIntent();
            intent.putExtra(EXTRA_VIDEO_FILEPATH, currentFilepath);
            setResult(RESULT_OK,intent);
        }
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_SEND_TO_CHAT && resultCode == RESULT_OK) {//分享完成则返回上一页面
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Also calls finish when the deleted-message tip is on screen while back is pressed.
        if(confirmDialog != null && confirmDialog.isShowing()){
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputes the size from the portrait flag flipped in onClick, not from newConfig, using
        // the screen size captured in onVideoReady.
        updateVideoLayout();
    }

    /**
     * Delivered on the main thread in queued order, so view calls here are allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onSyncDeleteMessageEvent(SyncDeleteMessageEvent event){
        if(ListUtils.isEmpty(event.getMessageList())
                || videoContent == null
                || videoContent.getChatHistoryId() == null){
            return;
        }
        // History ids are compared as long values; every matching message pauses playback and
        // shows its own tip dialog.
        for(AbstractIMMessage message : event.getMessageList()){
            if(message.getHistoryId() == null ||
                   message.getHistoryId().longValue() != videoContent.getChatHistoryId().longValue() ){
                continue;
            }
            //暂停播放后提示消息已删除
            if(videoView != null && videoView.isPlaying()){
                videoView.pause();
            }
            showDeleteTipDialog();
        }
    }

    private void showDeleteTipDialog(){
        // Confirming the tip closes the player; touching outside cannot dismiss it, so the user
        // must acknowledge the deletion.
        confirmDialog = DialogHelper.getHelper().showCommonIKnow(this,
                getResources().getString(R.string.sync_del_msg_dialog_content_delete_tip_tx), aBoolean -> {
                    finish();
                    return null;
                });
        confirmDialog.canceledOnTouchOutside(false);
    }
}
