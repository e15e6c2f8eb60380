/*
 * Uploads one file picked after a scan, then reports it through a scan login call, showing
 * progress, success or failure. onCreate reads the file, key and T extras and starts the upload at
 * once. Upload success triggers loginActionForSendFile with the uploaded url; if the upload fails
 * or that call fails, the screen enters the failed state. The single operation button retries
 * while sendFailed is set and cancels otherwise. As the progress listener, this activity reports
 * the cancelled flag through isCancel and turns byte counts into a percentage in updateProgress.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.lanvalor.xhcommonlib.Lmsg;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.smack.FileInfo;
import zenmeto.cn.xiaohui.im.smack.FileUploaderService;
import zenmeto.cn.xiaohui.scan.SendScanDataService;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ProgressRequestBody;

/**!
 * 扫码后发送文件给小智页面
 */
public class SendingFile2XiaoZhiActivity extends BaseNeedLoginBizActivity implements ProgressRequestBody.ProgressListener {
    private String logTag = "SendingFile2XiaoZhiActivity";
    /**
     * Extra name under which ScannedOperationsActivity passes the File.
     */
    public static String FILE = "FILE";
    LinearLayout backLayout;
    TextView titleView;
    Toolbar toolbar;
    ImageView fileTypeIcon;
    ProgressBar progressBar;
    TextView sendingDescView;
    Button operationButton;
    TextView descriptionView;

    private File file;
    /**
     * Decides whether the operation button retries or cancels; set by showSendFailed and cleared
     * on retry.
     */
    private boolean sendFailed;
    private String fileKey;
    /**
     * Read by the uploader through isCancel; reset before each retry.
     */
    private boolean cancelled;
    private String scanType;

    private void showSendFailed() {
        sendFailed = true;
        // File names longer than 35 characters are cut to their first 35 characters plus "...";
        // the same rule is used in showUploadSuccess and onCreate.
        sendingDescView.setText(getString(R.string.sendfiletoxiaozhi_sendfail, file.getName().length() > 35 ? file.getName().substring(0, 35) + "..." : file.getName()));
        sendingDescView.setTextColor(getResources().getColor(R.color.colorPrimary));
        operationButton.setText(R.string.resend_filttoxiaozhi);
        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.pg_red));
    }

    private void showPercent(int currentProgress) {
        sendingDescView.setVisibility(View.VISIBLE);
        sendingDescView.setText(getString(R.string.percent_str, currentProgress));
    }

    private void showUploadSuccess() {
        descriptionView.setText(file.getName().length() > 35 ? file.getName().substring(0, 35) + "..." : file.getName());
        operationButton.setVisibility(View.GONE);
        sendingDescView.setText(getString(R.string.upload_toxiaozhi_success));
    }

    /**
     * Shows the message, then applies the failed state through runOnUiThread so a retry becomes
     * possible.
     */
    private void onLoginFailed(int code, String message) {
        showToast(message);
        Lmsg.i(logTag, "login fail callBack" + code + "    " + message);
        runOnUiThread(this::showSendFailed);

    }

    /**
     * Records an analytics event, then reports the upload through loginActionForSendFile with the
     * scan type, the file key, the uploaded file's url and the original name. The success screen
     * appears only after that call succeeds.
     */
    private void onUploadSuccess(FileInfo fileInfo) {
        //友盟统计
        MobclickAgent.onEvent(XiaohuiApp.getApp().getApplicationContext(), "L2TopScanQRSendFile");
        Lmsg.i(logTag, "uploadfile success callBack");
        SendScanDataService.getInstance().loginActionForSendFile(scanType, fileKey, "6", "0", fileInfo.getUrl(), file.getName(), this::showUploadSuccess, this::onLoginFailed);
    }

    private void onUploadFailed(int code, String msg) {
        showSendFailed();
    }

    private void startUpload(FileUploaderService fileUploaderService) {
        // Passes this activity as the progress listener, so updateProgress and isCancel are called
        // during the upload; used both in onCreate and on retry.
        fileUploaderService.withProgressPostFile(file, true, this::onUploadSuccess, this::onUploadFailed, this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sending_file_to_xiaozhi);
        backLayout = (LinearLayout) findViewById(R.id.llBack);
        titleView = (TextView) findViewById(R.id.tvTitle);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        fileTypeIcon = (ImageView) findViewById(R.id.fileTypeIcon);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        sendingDescView = (TextView) findViewById(R.id.sending_desc);
        operationButton = (Button) findViewById(R.id.operation_btn);
        descriptionView = (TextView) findViewById(R.id.tv_discription);
        backLayout.setOnClickListener(this::onViewClicked);
        operationButton.setOnClickListener(this::onViewClicked);
        Lmsg.i(logTag, "----------");
        int colorPrimary = CommonUtils.parseColor(SkinService.getSkinEntity().getTitleBarColor());
        operationButton.setBackgroundColor(colorPrimary);
        titleView.setText(R.string.cloud_account_title_sending_file_to_xiaozhi);
        Intent intent = getIntent();
        // Read back with getSerializableExtra, matching the File that sendFileToXiaozhi put into
        // the intent.
        file = (File) intent.getSerializableExtra(FILE);
        fileKey = intent.getStringExtra("key");
        scanType = intent.getStringExtra("T");
        FileUploaderService fileUploaderService = FileUploaderService.getInstance();
        progressBar.setVisibility(View.VISIBLE);
        descriptionView.setText(getString(R.string.sendfiletoxiaozhi_sending, file.getName().length() > 35 ? file.getName().substring(0, 35) + "..." : file.getName()));
        startUpload(fileUploaderService);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llBack:
                finish();
                break;
            case R.id.operation_btn:
                // In the failed state the button retries: it resets the colors, the progress
                // drawable and the visibility, and its label returns to cancel. Otherwise it sets
                // cancelled before finishing.
                if (sendFailed) {
                    sendFailed = false;
                    cancelled = false;
                    descriptionView.setTextColor(getResources().getColor(R.color.colorTitle));
                    sendingDescView.setTextColor(getResources().getColor(R.color.colorTitle));
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.pg));
                    startUpload(FileUploaderService.getInstance());
                    operationButton.setText(R.string.cloud_account_sending_file_to_xiaozhi_cancel);
                } else {
                    cancelled = true;
                    displayToast(R.string.cancel_filttoxiaozhi);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isCancel() {
        return cancelled;
    }

    @Override
    public void updateProgress(long currentProgress) {
        // The ratio is computed in double before the int cast, so it is not truncated to zero.
        // Example: 2621440 of 5242880 bytes gives 0.5 * 100 = 50.
        int totalProgress = (int) (((double) currentProgress / file.length()) * 100);
        runOnUiThread(() -> showPercent(totalProgress));
        progressBar.setProgress(totalProgress);
    }
}
