/*
 * Base screen for previewing one file; subclasses supply the URL, size, name, local path and
 * whether a local copy exists. handleFile opens an existing local copy or shows the download
 * button, which either opens the file or calls startDownload. startDownload picks a target under
 * the app's external files directory, or internal files when that is missing, and calls download.
 * download runs on an IO thread and resumes with a Range header when a partial file exists. It
 * updates a KB progress bar on the UI thread, then calls downloadFinished and, if
 * needDisplayAfterDownload is set, prepareDisplayFile.
 */
package zenmeto.cn.xiaohui.im;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.lanvalor.xhcommonlib.utils.ScreenShotListenManager;
import com.lanvalor.xhcommonlib.widget.dialog.CommonOkayDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.databinding.ActivityFilePreviewBinding;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.utils.FileUtils;
import zenmeto.cn.xiaohui.utils.ThreadPoolUtils;
import zenmeto.cn.xiaohui.videomeeting.common.FileTypeIconMapping;

/**
 * 文件预览页的公共部分：显示文件信息，下载文件（可断点续传）并显示下载进度，
 * 本地可显示的文件（图片、文本、网页、音视频）用 WebView 打开，其他文件用其他应用打开
 */
public abstract class AbstractFilePreviewActivity extends BaseNeedLoginBizActivity {
    private static final String TAG = "AbstractFilePreviewActivity";
    /**
     * Lowercase extensions without a dot that prepareDisplayFile loads straight into the WebView;
     * other types only get the open-with-other-app button.
     */
    private static final List<String> WEB_VIEWABLE = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp", "txt", "html", "htm", "xml", "json", "log", "mp4", "mp3");
    /** 可以在线预览（转为网页）的文件后缀，由服务器配置 */
    public static List<String> fileTypeSupport = new ArrayList<>();

    LinearLayout toolbarBack;
    TextView titleTxt;
    Toolbar toolbar;
    ImageView fileTypeIcon;
    TextView fileName;
    Button openDownBtn;
    protected ProgressBar progressBar;
    WebView tcVideoWebView;

    protected ActivityFilePreviewBinding binding;
    protected SIMFileContent fileContent;
    protected CommonOkayDialog syncDeleteDialog;
    /** 下载完成后是否立即打开文件 */
    protected boolean needDisplayAfterDownload = true;
    /** 文件为加密文件，不提供用其他应用打开 */
    protected boolean encrypted;
    /** 不允许下载 */
    protected boolean downloadDisabled;
    /**
     * Absolute path written by download; startDownload sets it, and while it is null getBreakPoint
     * reports no partial file.
     */
    private String downloadingFile;
    private ScreenShotListenManager screenShotListener;
    /**
     * onResume runs on every return to the page, so this flag makes the listener start once and
     * stop at most once.
     */
    private boolean screenShotListening;

    protected abstract String getFileUrl();

    protected abstract long getFileSize();

    protected abstract String getActualFileName();

    protected abstract String getLocalPath();

    protected abstract boolean isLocalFileExists();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFilePreviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        fileTypeIcon = binding.fileTypeIcon;
        fileName = binding.fileName;
        openDownBtn = binding.btnStatus;
        progressBar = binding.progressBar;
        tcVideoWebView = binding.tcVideoWebView;
        toolbarBack = findViewById(R.id.toolbar_back);
        titleTxt = findViewById(R.id.title_txt);
        if (toolbarBack != null) {
            toolbarBack.setOnClickListener(this::onViewClicked);
        }
        openDownBtn.setOnClickListener(this::onViewClicked);
        binding.btnPreview.setOnClickListener(this::onViewClicked);
        binding.btnOpenWithOther.setOnClickListener(this::onViewClicked);
        binding.btnOpenWithOther2.setOnClickListener(this::onViewClicked);
        // Hidden until prepareDisplayFile finds a viewable type.
        binding.flWebView.setVisibility(View.GONE);
        binding.btnPreview.setVisibility(View.GONE);
        screenShotListener = ScreenShotListenManager.newInstance(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!screenShotListening) {
            // A screenshot is only logged with the file name.
            screenShotListener.setListener(path -> LogUtils.i(TAG, "screenshot while previewing " + getActualFileName()));
            screenShotListener.startListen();
            screenShotListening = true;
        }
    }

    protected void stopScreenShotListen() {
        if (screenShotListening) {
            screenShotListener.stopListen();
            screenShotListening = false;
        }
    }

    public ViewGroup getWebViewContainer() {
        return binding.flWebView;
    }

    public WebView getVideoWebView() {
        return binding.tcVideoWebView;
    }

    public View getFileContainer() {
        return binding.rlFileContainer;
    }

    public View getBtnOpenWithOther() {
        return binding.btnOpenWithOther;
    }

    public View getBtnPreView() {
        return binding.btnPreview;
    }

    protected String getDownloadingFile() {
        return downloadingFile;
    }

    /**
     * Back closes through closeActivity then finish. The status button opens an existing file or
     * downloads it, and preview opens it. Any other view, i.e. both open-with-other buttons,
     * shares when canShareFile allows and otherwise hands the local path to another app.
     */
    public void onViewClicked(View v) {
        if (v == toolbarBack) {
            closeActivity();
            finish();
        } else if (v == openDownBtn) {
            if (isLocalFileExists()) {
                prepareDisplayFile(true);
            } else {
                startDownload();
            }
        } else if (v == binding.btnPreview) {
            prepareDisplayFile(true);
        } else {
            if (canShareFile()) {
                share();
            } else {
                FileUtils.shareWithOtherApp(this, getLocalPath());
            }
        }
    }

    @Override
    public void onBackPressed() {
        closeActivity();
        super.onBackPressed();
    }

    protected void displayFileName(String name) {
        displayFileName(name, null, null);
    }

    protected void displayFileName(String name, String description, String time) {
        binding.fileName.setText(name);
        binding.fileDescription.setText(description);
        binding.fileTime.setText(time);
        // A null name is looked up as "" so the icon mapping always gets a string.
        binding.fileTypeIcon.setImageResource(FileTypeIconMapping.INSTANCE.getFileTypeIconResIdByMaterial(name == null ? "" : name));
    }

    @Nullable
    protected String getFileExtension(String name) {
        // Uses the last dot, so "report.final.PDF" gives "pdf"; no dot gives null and a trailing
        // dot gives ""; name must not be null.
        int dot = name.lastIndexOf('.');
        return dot < 0 ? null : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /** 文件已在本地时直接打开，否则显示下载按钮 */
    protected void handleFile(String name) {
        binding.rlFileContainer.setVisibility(View.VISIBLE);
        if (isLocalFileExists()) {
            // Max and progress both at 100 show a full bar for a file already present.
            progressBar.setMax(100);
            progressBar.setProgress(100);
            prepareDisplayFile(true);
        } else {
            // With downloadDisabled and no local copy, the page offers no way to get or open the
            // file.
            openDownBtn.setVisibility(downloadDisabled ? View.GONE : View.VISIBLE);
            binding.btnOpenWithOther.setVisibility(View.GONE);
        }
    }

    private void startDownload() {
        String url = getFileUrl();
        if (TextUtils.isEmpty(url)) {
            displayToast(getString(R.string.office_file_error));
            return;
        }
        // getExternalFilesDir returns null when shared storage is unavailable, so the internal
        // files directory is used instead.
        File dir = getExternalFilesDir(null) != null ? getExternalFilesDir(null) : getFilesDir();
        // The extension comes from the shown name, not getActualFileName: shown "a.PDF" with
        // actual name "123" gives "123.pdf".
        String ext = getFileExtension(String.valueOf(binding.fileName.getText()));
        downloadingFile = new File(dir, getActualFileName() + (ext == null ? "" : "." + ext)).getAbsolutePath();
        // Stops a second tap from starting another download; downloadFinished re-enables it.
        openDownBtn.setEnabled(false);
        download(dir.getAbsolutePath(), url, getFileSize(), 0);
    }

    /** 已下载部分的字节数，没有时为 null */
    @Nullable
    protected Long getBreakPoint(String url) {
        // Uses the partial file's length as the resume offset; a missing or empty file gives null,
        // so the download starts from zero.
        File file = downloadingFile == null ? null : new File(downloadingFile);
        return file != null && file.exists() && file.length() > 0 ? file.length() : null;
    }

    /** 续传时请求前已在本地的字节数，响应为 206 时才计入 */
    private long resumedBytes;

    protected void onPreExecute(long contentLength) {
        progressBar.setVisibility(View.VISIBLE);
        // The max covers bytes already on disk plus the rest, so the progress count, which
        // includes the resumed part, ends at the max: 2 MB resumed plus 3 MB to go gives
        // (2,097,152 + 3,145,728) / 1024 = 5120.
        progressBar.setMax((int) ((contentLength + resumedBytes) / 1024));
    }

    public void showProgress(int progress) {
        progressBar.setProgress(progress);
    }

    /** 下载文件到 dirPath，进度以 KB 显示，完成后回调 downloadFinished */
    protected void download(String dirPath, String fileUrl, long fileSize, long maxSecond) {
        // Captured before the task runs, so the thread writes to the path chosen at call time.
        String target = downloadingFile;
        ThreadPoolUtils.executeOnIo(() -> {
            Long breakPoint = getBreakPoint(fileUrl);
            Request.Builder request = new Request.Builder().url(fileUrl);
            if (breakPoint != null) {
                // An open range from the first missing byte: 1000 bytes on disk sends
                // "bytes=1000-".
                request.header("Range", "bytes=" + breakPoint + "-");
            }
            boolean success = false;
            try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
                ResponseBody body = response.body();
                if (response.isSuccessful() && body != null) {
                    // Appends only on 206 Partial Content; a 200 means the range was ignored, so
                    // the file is rewritten from zero and the count restarts.
                    boolean append = breakPoint != null && response.code() == 206;
                    long done = append ? breakPoint : 0;
                    // Set before onPreExecute is posted, so the UI thread reads the right offset
                    // when sizing the bar.
                    resumedBytes = done;
                    runOnUiThread(() -> onPreExecute(body.contentLength()));
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target, append)) {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            done += read;
                            // Whole KB including the resumed part, e.g. 5,000 bytes done shows 4;
                            // one UI update is posted per chunk of up to 8 KB.
                            int progress = (int) (done / 1024);
                            runOnUiThread(() -> showProgress(progress));
                        }
                    }
                    // Reached only after the whole body is copied; a non-2xx status, a null body
                    // or any exception leaves it false.
                    success = true;
                }
            } catch (Exception e) {
                LogUtils.e(TAG, e);
            }
            // Copied into a final local for the lambda.
            boolean result = success;
            runOnUiThread(() -> {
                downloadFinished(result);
                if (result && needDisplayAfterDownload) {
                    prepareDisplayFile(false);
                }
            });
        });
    }

    /**
     * On failure the button is shown and enabled again, and the partial file stays on disk, so a
     * retry resumes from it.
     */
    protected void downloadFinished(boolean success) {
        openDownBtn.setEnabled(true);
        openDownBtn.setVisibility(success ? View.GONE : View.VISIBLE);
    }

    /**
     * Called by prepareDisplayFile just before it changes the views; it does nothing by default.
     */
    protected void onBeforeOpenFile() {
    }

    /** 打开本地文件：可在 WebView 中显示的类型直接显示，其他类型提供“用其他应用打开” */
    protected void prepareDisplayFile(boolean fromLocal) {
        String path = getLocalPath();
        // Returns without changes when there is no path or no file, so the current buttons stay as
        // they are.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return;
        }
        onBeforeOpenFile();
        openDownBtn.setVisibility(View.GONE);
        String ext = getFileExtension(path);
        // A null extension is not in the list, so files without an extension go only to the
        // open-with-other path.
        if (WEB_VIEWABLE.contains(ext)) {
            binding.flWebView.setVisibility(View.VISIBLE);
            // File access is turned on so the WebView can load the local file: URL.
            binding.tcVideoWebView.getSettings().setAllowFileAccess(true);
            binding.tcVideoWebView.loadUrl("file://" + path);
        }
        // Encrypted files never show the open-with-other button.
        binding.btnOpenWithOther.setVisibility(encrypted ? View.GONE : View.VISIBLE);
        fileShowWatermark();
    }

    /** 在文件内容上显示水印，由子类按配置实现 */
    protected void fileShowWatermark() {
    }

    /**
     * false by default, so the open-with-other buttons use FileUtils.shareWithOtherApp.
     */
    protected boolean canShareFile() {
        return false;
    }

    protected void share() {
    }

    /** 页面关闭前的清理 */
    protected void closeActivity() {
    }

    @Override
    protected void onDestroy() {
        // The listener is stopped and any delete dialog is dismissed before the base class tears
        // the page down.
        stopScreenShotListen();
        if (syncDeleteDialog != null) {
            syncDeleteDialog.dismiss();
        }
        super.onDestroy();
    }
}
