/*
 * Shows the release notes for an available update, read from a JSON changelog held by
 * UpdateService, and on tap downloads the APK and starts its install. onUpdateClicked passes
 * startDownload to the storage-permission request. startDownload shows a progress dialog and runs
 * downloadApk on a separate thread. There getFileContinueFromServer reads the server length,
 * resumes any partial file with a ranged OkHttp request, and posts progress. downloadApk then
 * posts a done, error or cancelled message to messageHandler, which updates the dialog and calls
 * checkInstallPermissionAndInstall. The volatile downloading and cancelRequested flags, together
 * with totalLength, are shared between the worker thread and the main thread.
 */
package zenmeto.cn.xiaohui.user;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.TimeUtils;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.lanvalor.xhcommonlib.utils.Log;
import com.tencent.smtt.utils.Md5Utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.util.Random;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.system.UpdateService;
import zenmeto.cn.xiaohui.system.XiaohuiApp;

import org.jetbrains.annotations.NotNull;
import org.jivesoftware.smack.util.Async;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangelogActivity extends BaseNeedLoginBizActivity {
    private static final String TAG = "ChangelogActivity";
    /**
     * Request codes that onRequestPermissionsResult and onActivityResult use to tell which request
     * returned.
     */
    private static final int REQUEST_INSTALL_PERMISSION = 1012;
    private static final int REQUEST_UNKNOWN_SOURCES = 1013;

    /**
     * Each read copies up to 10 * 1024 = 10240 bytes from the response stream.
     */
    private static final int BUFFER_SIZE = 10 * 1024;
    /**
     * The what codes messageHandler switches on; only their being distinct matters.
     */
    private final int MSG_PROGRESS = 99;
    private final int MSG_DONE = 66;
    private final int MSG_ERROR = 69;
    private final int MSG_CANCELLED = 70;
    /**
     * Holds the last completed download so the install can be retried after the unknown-sources
     * setting comes back.
     */
    private File apkFile;
    private ProgressBar downloadProgressBar;
    private TextView currentSizeText;
    private AlertDialog progressDialog;
    /**
     * Set in onCreate and used to build the dialog and the FileProvider URI.
     */
    private Context context;
    /**
     * Stops startDownload from starting a second download. It is volatile because the worker
     * thread and the main thread both write it.
     */
    private volatile boolean downloading;
    /**
     * Written by the dialog's cancel button on the main thread and polled by the copy loop on the
     * worker thread.
     */
    private volatile boolean cancelRequested = false;
    /**
     * Set by the worker thread from Content-Length, or -1 when that header is missing or not a
     * number.
     */
    private long totalLength;
    /**
     * Formats the percentage with two decimals, for example 12.5 as "12.50".
     */
    private final DecimalFormat percentFormat = new DecimalFormat("###0.00");
    /**
     * Created when the activity is constructed, so it is bound to the main looper and its
     * callbacks can touch views.
     */
    private final Handler messageHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(@NotNull android.os.Message msg) {
            switch (msg.what) {
                case MSG_PROGRESS:
                    long length = (long) msg.obj;
                    // Multiplies before dividing in long arithmetic. For example, 5,242,880 of
                    // 10,485,760 bytes gives 524,288,000 / 10,485,760 = 50.
                    int progress = (int) ((100 * length) / totalLength);
                    // If the dialog views do not exist yet, it builds the dialog and drops this
                    // update; the next progress message fills it in.
                    if (downloadProgressBar == null) {
                        showProgressDialog();
                        return false;
                    }
                    downloadProgressBar.setProgress(progress);
                    // Float form of the same ratio: 5242880 / 10485760 * 100 = 50.0, shown as
                    // "50.00%".
                    currentSizeText.setText(getString(R.string.current_progress, percentFormat.format((float) length / (float) totalLength * 100.0f) + "%"));
                    break;
                case MSG_DONE:
                    if (!isDestroyed()) {
                        dismissProgressDialog();
                    }
                    // Clearing the flag lets the user start another download later.
                    downloading = false;
                    // Stored in the field so onActivityResult and onRequestPermissionsResult can
                    // install the same file.
                    apkFile = (File) msg.obj;
                    checkInstallPermissionAndInstall(apkFile);
                    break;
                case MSG_ERROR:
                    displayToast(getString(R.string.download_error));
                    downloading = false;
                    if (!isDestroyed()) {
                        dismissProgressDialog();
                    }
                    break;
                case MSG_CANCELLED:
                    displayToast(getString(R.string.cancel_download));
                    downloading = false;
                    if (!isDestroyed()) {
                        dismissProgressDialog();
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    });

    /**
     * If the changelog JSON is empty or does not parse, the fields stay blank and the update
     * button gets no click listener.
     */
    private void initViews() {
        findViewById(R.id.llBack).setOnClickListener(this::onBackClicked);
        ((TextView)findViewById(R.id.tvTitle)).setText(getString(R.string.update));
        String changelogJson = UpdateService.getInstance().getChangelogBean();
        if (!TextUtils.isEmpty(changelogJson)) {
            try {
                JSONObject changelog = new JSONObject(changelogJson);
                String versionName = changelog.optString("versionName", "");
                // releaseDate is read as epoch milliseconds; a missing value or 0 leaves the date
                // blank.
                long updateTime = changelog.optLong("releaseDate", 0);
                String updateInfo = changelog.optString("description", "");
                TextView tvVersionNameContent = findViewById(R.id.tvVersionNameContent);
                tvVersionNameContent.setText(versionName);
                TextView tvUpdateTimeContent = findViewById(R.id.tvUpdateTimeContent);
                tvUpdateTimeContent.setText(updateTime > 0 ? TimeUtils.millis2String(updateTime,"yyyy-MM-dd") : "");

                // The description is rendered as HTML markup.
                Spanned spanned = Html.fromHtml(updateInfo);
                TextView tvUpdateInfoContent = findViewById(R.id.tvUpdateInfoContent);
                tvUpdateInfoContent.setText(spanned);
                TextView tvCheckUpdate = findViewById(R.id.tvCheckUpdate);
                tvCheckUpdate.setOnClickListener(this::onUpdateClicked);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void startDownload() {
        if (downloading) {
            return;
        }
        downloading = true;
        // Resets the cancel flag left over from an earlier cancelled run, which would otherwise
        // stop the new copy loop on its first read.
        cancelRequested = false;
        if (!isDestroyed()) {
            showProgressDialog();
        }
        // The URL is read from UpdateService at the moment the download starts.
        downloadInBackground(UpdateService.getInstance().getDownloadApkUrl());
    }

    /**
     * The download is not started here; startDownload is handed as the callback to the inherited
     * storage-permission request.
     */
    private void onUpdateClicked(View view) {
        //需要提权
        requestStorageFilePermission(this::startDownload);
    }

    /**
     * Runs on the worker thread. When no file comes back, the result is reported as cancelled if
     * the user asked to cancel, and as an error otherwise. Exceptions are reported the same way.
     */
    private void downloadApk(String apkUrl) {
        try {
            File apkFile = getFileContinueFromServer(apkUrl);
            if (apkFile == null || !apkFile.exists()) {
                android.os.Message msg = android.os.Message.obtain();
                msg.what = cancelRequested ? MSG_CANCELLED : MSG_ERROR;
                messageHandler.sendMessage(msg);
                return;
            }
            android.os.Message msg = android.os.Message.obtain();
            msg.what = MSG_DONE;
            msg.obj = apkFile;
            displayToast(getString(R.string.downloadSuc));
            messageHandler.sendMessage(msg);
        } catch (Exception e) {
            // Also cleared here, before the handler clears it again when it handles the message.
            downloading = false;
            e.printStackTrace();
            messageHandler.sendEmptyMessage(cancelRequested ? MSG_CANCELLED : MSG_ERROR);
        }
    }

    /**
     * Dismisses the dialog at once. The worker stops on its next read, and the partial file stays
     * on disk so a later download resumes from it.
     */
    private void onCancelClicked(View ignored) {
        cancelRequested = true;
        dismissProgressDialog();
    }

    private void downloadInBackground(String url) {
        // Smack's Async.go runs the download off the main thread.
        Async.go(() -> downloadApk(url));
    }

    /**
     * From API 24 the file is shared through a FileProvider content URI with a read grant. This
     * needs a provider declared with the package name plus ".fileprovider" authority. A null file
     * on these versions returns without launching anything. Older versions pass a plain file URI.
     */
    private void installApk(File apkFile) {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= 24) {
            //判读版本是否在7.0以上
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            //设置为新的任务栈
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            if (apkFile == null) {
                return;
            }
            intent.setDataAndType(FileProvider.getUriForFile(context, getPackageName() + ".fileprovider", apkFile), "application/vnd.android.package-archive");
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        intent.setAction(Intent.ACTION_VIEW);
        startActivity(intent);
    }

    /**
     * Opens the system page where this package can be allowed to install unknown apps. The return
     * is handled in onActivityResult, and a device without that page only logs the error.
     */
    private void requestInstallPermission() {
        displayToast(R.string.permission_request_install_packages);
        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + getPackageName()));
        try {
            startActivityForResult(intent, REQUEST_UNKNOWN_SOURCES);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new dialog each time and replaces the view fields. It cannot be closed by back or
     * by an outside touch, so only the cancel button dismisses it while a download runs.
     */
    private void showProgressDialog() {
        progressDialog = new AlertDialog.Builder(context).create();
        View view = View.inflate(context, R.layout.download_dialog_layout, null);
        progressDialog.setView(view, 0, 0, 0, 0);
        currentSizeText = view.findViewById(R.id.tv_cursize);
        TextView cancelButton = view.findViewById(R.id.tv_cancel);
        downloadProgressBar = view.findViewById(R.id.download_pb);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // 设置事件
        cancelButton.setOnClickListener(this::onCancelClicked);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changelog);
        reloadPrimaryColor(getResources().getColor(R.color.transparent));
        initImmersionBar();
        initViews();
        // Assigned after initViews, which does not use it; it is needed only later by the dialog
        // and the install.
        context = this;
        // Without a download URL there is nothing to fetch, so the screen closes right away.
        if (TextUtils.isEmpty(UpdateService.getInstance().getDownloadApkUrl())) {
            finish();
        }
    }

    private void initImmersionBar() {
        ImmersionBar
                .with(this)
                .hideBar(BarHide.FLAG_SHOW_BAR)
                .init();
    }

    @Override
    protected void onDestroy() {
        // Dismisses any open dialog before the window goes away.
        dismissProgressDialog();
        super.onDestroy();
    }

    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private long getContentLength(HttpURLConnection conn) {
        // Long.parseLong throws on a missing (null) or non-numeric header, and the catch turns
        // either case into -1.
        String header = conn.getHeaderField("content-length");
        try {
            return Long.parseLong(header);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * From Android 8.0, installing needs canRequestPackageInstalls. Without it the settings page
     * is opened instead, and the install is retried when that page returns.
     */
    protected void checkInstallPermissionAndInstall(File apkFile) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean hasInstallPermission = getPackageManager().canRequestPackageInstalls();
            if (hasInstallPermission) {
                installApk(apkFile);
            } else {
                requestInstallPermission();
            }
        } else {
            //小于8.0
            installApk(apkFile);
        }
    }

    /**
     * Returns the finished file only when its length equals the server's Content-Length, and null
     * in every other case. It resumes from whatever partial file already exists for the same
     * release.
     */
    public File getFileContinueFromServer(String downloadUrl) throws Exception {
        URL url = new URL(downloadUrl);
        // Asking for a header makes the connection send its request; it is closed once the length
        // is known, and the body is fetched separately with OkHttp.
        URLConnection rulConnection = url.openConnection();
        HttpURLConnection httpUrlConnection = (HttpURLConnection) rulConnection;
        totalLength = getContentLength(httpUrlConnection);
        httpUrlConnection.disconnect();
        String path = "";
        // Uses the app's external "apk" folder when external storage is mounted, and the data
        // directory otherwise.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            path = XiaohuiApp.getApp().getBaseContext().getExternalFilesDir("apk").getAbsolutePath();
        } else {
            path = new File(String.valueOf(Environment.getDataDirectory())).getAbsolutePath();
        }
        String uploadChangelog = UpdateService.getInstance().getChangelogBean();
        // With no changelog there is no file name to resume, so downloadApk reports an error or a
        // cancel.
        if (TextUtils.isEmpty(uploadChangelog)) {
            return null;
        }
        JSONObject changelog = new JSONObject(uploadChangelog);
        long versionCode = changelog.optLong("versionCode", 0);
        String versionName = changelog.optString("versionName", "");
        long relaseData = changelog.optLong("releaseDate", 0);
        // The name depends only on the release fields, so the same release resumes the same file
        // and a new release starts a new one. For example "2.1.0" + 210 + 0 hashes the string
        // "2.1.02100".
        String urlName = Md5Utils.getMD5(versionName + versionCode + relaseData);
            File downFile = new File(path, urlName + "update.apk");
            long downLoadFileSize = 0;
            // A non-empty existing file sets the offset from which the download resumes.
            if (downFile.exists() && downFile.length() > 0) {
                downLoadFileSize = downFile.length();
            }

            // Without a known length there is no way to resume or to verify the file, so the
            // attempt stops here.
            if (totalLength < 0) {
                displayToast(getString(R.string.update_file_error_plase_retry));
                return null;
            }
            // A local file longer than the server copy cannot be a prefix of it, so it is
            // discarded and the download restarts from 0.
            if (downLoadFileSize > totalLength) {
                downFile.delete();
                downFile = new File(path, urlName + "update.apk");
                downLoadFileSize = 0;
            }
            // An already complete file is returned without any network request.
            if (downLoadFileSize == totalLength) {
                return downFile;
            }
            long currentTime = System.currentTimeMillis();
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .addHeader("RANGE", "bytes=" + downLoadFileSize + "-" + totalLength)
                    .url(downloadUrl)
                    .build();
            Response response = client.newCall(request).execute();
            if (response.body() == null) return null;
            InputStream is = null;
            RandomAccessFile raf = null;
            try {
                // Mode "rws" writes content and metadata synchronously. The seek places the new
                // bytes right after the existing part.
                raf = new RandomAccessFile(downFile, "rws");
                raf.seek(downLoadFileSize);
                is = response.body().byteStream();
                byte[] buf = new byte[BUFFER_SIZE];
                int bytes;
                while ((bytes = is.read(buf)) != -1) {
                    // The flag is checked after a read and before the write, so the chunk just
                    // read is dropped and the file length still matches downLoadFileSize.
                    if (cancelRequested) {
                        break;
                    }
                    raf.write(buf, 0, bytes);
                    downLoadFileSize += bytes;
                    long tempTime = System.currentTimeMillis();
                    // Throttles progress to at most one message per 100 ms so the main thread is
                    // not flooded.
                    if (tempTime - currentTime > 100) {
                        currentTime = System.currentTimeMillis();
                        android.os.Message msg = android.os.Message.obtain();
                        msg.what = MSG_PROGRESS;
                        // Boxed as a Long to match the cast in messageHandler.
                        msg.obj = downLoadFileSize;
                        messageHandler.sendMessage(msg);
                    }
                }
            } catch (IOException e) {
                Log.e(TAG, e.getMessage());
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        Log.e(TAG, e.getMessage());
                    }
                }
                if (raf != null) {
                    try {
                        raf.close();
                    } catch (IOException e) {
                        Log.e(TAG, e.getMessage());
                    }
                }
            }

            // 最后将下载的进度现实到100%
            android.os.Message msg = android.os.Message.obtain();
            // Moves the bar to 100% on every path that reaches this point, whether or not the file
            // is complete.
            msg.what = MSG_PROGRESS;
            msg.obj = totalLength;
            messageHandler.sendMessage(msg);
            response.close();
        // A partial file is not returned but stays on disk for the next resume.
        return downLoadFileSize == totalLength ? downFile : null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_UNKNOWN_SOURCES && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && getPackageManager().canRequestPackageInstalls()) {
            checkInstallPermissionAndInstall(apkFile);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant runs the install check; a denial sends the user to the unknown-sources settings
        // page.
        if (requestCode == REQUEST_INSTALL_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkInstallPermissionAndInstall(apkFile);
            } else {
                displayToast(R.string.permission_request_install_packages);
                Uri packageURI = Uri.parse("package:" + getPackageName());
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                try {
                    startActivityForResult(intent, REQUEST_UNKNOWN_SOURCES);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
