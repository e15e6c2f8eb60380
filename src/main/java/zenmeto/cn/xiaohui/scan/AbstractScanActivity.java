/*
 * A base screen that scans a QR code from the live camera preview or from one image picked from
 * the album, then passes each accepted result to a subclass through onScanResult. Both paths meet
 * in handleQrResult, which parses the text into a ScanResult. Text that cannot be parsed opens
 * ScanErrorActivity, a result that fails the time check shows a dialog that resumes the preview
 * when dismissed, and a valid result is routed on. Camera results first save the cropped preview
 * frame to a file on a worker thread, while album results pass the picked file's path, and in both
 * cases onScanResult is posted to the main thread. The camera starts in onResume once permission
 * is granted and stops in onPause, onStop and on back.
 */
package zenmeto.cn.xiaohui.scan;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ImageTextToast;
import com.blankj.utilcode.util.ToastUtils;
import com.google.zxing.Result;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lanvalor.xhcommonlib.NoDoubleClickListener;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.ThreadExecutorUtil;

import java.io.ByteArrayOutputStream;
import java.util.List;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cof.util.ToastUtil;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.scan.widget.ScannerView;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.system.ImageGridActivity;
import zenmeto.cn.xiaohui.system.Nil;
import zenmeto.cn.xiaohui.utils.FileUtil;
import zenmeto.cn.xiaohui.utils.QRCode;
import zenmeto.cn.xiaohui.utils.ThreadPoolUtils;
import zenmeto.cn.xiaohui.wallet.helper.NdbConfigHelper;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizIgnoreResultListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses implement onScanResult and can read scanType, taken from the intent extra "T", and
 * extra, taken from the intent extra "extra". Both are set in onCreate.
 */
public abstract class AbstractScanActivity extends BaseNeedLoginBizActivity implements ZXingScannerView.ResultHandler {

    private static final String TAG = "AbstractScanActivity";

    /**
     * Created in onCreate and used by the lifecycle, flash and resume methods, so none of those
     * may run before onCreate.
     */
    private ScannerView scannerView ;

    protected String scanType;
    /**
     * Tracks whether the light is on. It starts false, so the first tap turns the light on.
     */
    private boolean flashOn;
    public String extra;
    private final static int REQUEST_CAMERA_PERMISSION = 1010;


    /**
     * 将当前预览帧压缩保存为图片，然后在主线程回调扫描结果
     */
    private void saveFrameThenNotify(ScanResult qrCodeUrl) {
        // Stays empty if a failure happens before the file name is created, in which case the
        // subclass receives an empty path.
        String filename = "";
        try {
            Bitmap finalBitmap = decodePreviewFrameData(scannerView.getDatas(), scannerView.getCamera());
            filename = FileUtil.newFileName(getApplicationContext(), "pay_qrcode").getAbsolutePath();
            FileUtil.compressBitmapToFile(finalBitmap, filename);
            // The bitmap is freed once it is written, and only the file path is passed on.
            finalBitmap.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Because the post is made in finally, the callback runs even when decoding or saving
            // threw.
            String finalFilename = filename;
            new Handler(Looper.getMainLooper()).post(() -> notifyResult(qrCodeUrl, finalFilename));
        }
    }

    private void dispatchResult(ScanResult qrCodeUrl, String imagePath) {
        onScanResult(qrCodeUrl,imagePath);
    }


    private void routeResult(boolean isNeedSaveTemp, ScanResult qrCodeUrl, String imagePath) {
        // Only camera results from handleResult pass true. The album path passes false together
        // with its own file path.
        if (isNeedSaveTemp) {
            // Frame decoding, rotating, cropping and file writing all run off the main thread.
            ThreadExecutorUtil.getInstance().getFixedPool().execute(() -> saveFrameThenNotify(qrCodeUrl));
        } else {
            new Handler(Looper.getMainLooper()).post(() -> dispatchResult(qrCodeUrl, imagePath));

        }
    }

    private void decodeQrFromFile(String imagePath) {
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);

        // A null result means no code was found in the picture, so a failure toast is shown.
        // Otherwise the result goes through the same time check as a camera result, but no frame
        // is saved.
        Result result = QRCode.parseQrCode(bitmap);
        if (result != null) {
            handleQrResult(result, false, imagePath);
        } else {
            ImageTextToast.showFail(AbstractScanActivity.this, getString(R.string.scan_qrcode_failed_tips));
        }
    }

    protected static void sendScanRequest(String sessionId, BizIgnoreResultListener successListener) {
        try {
            // The body sent for the given session is the JSON text {"action":"scan"}, and the
            // failure callback does nothing.
            JSONObject m = new JSONObject();
            m.put("action", "scan");
            SendScanDataService.getInstance().send(sessionId, m.toString(), successListener,
                    (first, second) -> Nil.doNothing(first, second));
        } catch (JSONException e) {
            LogUtils.e("scan", e);
        }

    }

    private void onBackClicked(View v ){
        finish();
    }

    private void toggleFlash(ImageView ivFlash, View v) {
        // Swaps the icon and the light state, then flips flashOn to match.
        if(flashOn ){
            ivFlash.setImageResource(R.drawable.icon_scan_flash_light_off);
            scannerView.offLight();
        }else {
            ivFlash.setImageResource(R.drawable.icon_scan_flash_light_on);
            scannerView.openLight();
        }
        flashOn = !flashOn;
    }

    private void showTimeoutDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The OK button does nothing itself. Closing the dialog in any way triggers the dismiss
        // listener, which restarts the preview so the user can scan again.
        builder.setMessage(R.string.scan_qrcode_timeout)
                .setPositiveButton(R.string.ok, (dialog, id) -> {
                });
        builder.setOnDismissListener(dialog -> resumeCameraOnDismiss(dialog));
        builder.create().show();
    }

    private void resumeCameraOnDismiss(DialogInterface dialog) {
        scannerView.resumeCameraPreview(this);
    }

    private void startScanner() {
        // Registers this activity as the result handler before the camera starts, so decoded
        // frames reach handleResult.
        scannerView.setAutoFocus(true);
        scannerView.setResultHandler(this);
        scannerView.startCamera();
    }

    private void pickImageFromAlbum() {
        // Single-select mode means only one image comes back. Request code 1 is the value
        // onActivityResult checks for.
        ImagePicker.getInstance().setMultiMode(false);
        Intent intent = new Intent(AbstractScanActivity.this, ImageGridActivity.class);
        ImageGridActivity.start(AbstractScanActivity.this, intent, 1);
    }

    public static void sendScanned(String sessionId) {
        // Sends the request and ignores the outcome, since both the success and failure callbacks
        // do nothing.
        sendScanRequest(sessionId, () -> Nil.doNothing());
    }

    private void handleQrResult(Result rawResult, boolean isNeedSaveTemp, String imagePath) {
        try {
            // ScanResult's constructor throws ScanException for text it cannot parse. In that case
            // ScanErrorActivity opens with the raw text under "url" and this screen closes.
            ScanResult qrCodeUrl = new ScanResult(rawResult.getText());
            // isTimeValid runs exactly one of the two callbacks: the first routes the result and
            // the second shows the timeout dialog.
            qrCodeUrl.isTimeValid(
                    () -> routeResult(isNeedSaveTemp, qrCodeUrl, imagePath),
                    () -> showTimeoutDialog());
        } catch (ScanException e) {
            Intent i = new Intent(AbstractScanActivity.this, ScanErrorActivity.class);
            i.putExtra("url", rawResult.getText());
            startActivity(i);
            finish();
        }
    }

    private void notifyResult(ScanResult qrCodeUrl, String imagePath) {
        onScanResult(qrCodeUrl, imagePath);
    }

    /**
     * Shows the offline notice and closes the scanner so subclasses can bail out when there is no
     * network.
     */
    protected void showNetworkUnavailable() {
        ToastUtil.getInstance().showToast("当前网络不可用，请检查");
        finish();
    }

    /**
     * 解码预览帧的数据段
     *
     * @param data   预览帧的像素点数据集
     * @param camera 当前的相机对象
     * @return 从像素点数据集合中获取到的位图
     */
    public Bitmap decodePreviewFrameData(byte[] data, Camera camera) {
        Bitmap bitmap = null;
        int width;
        int height;
        Camera.Size size;
        ByteArrayOutputStream baos = null;
        try {
            // The preview size gives the dimensions of the NV21 frame, and data must be a frame of
            // exactly that size.
            size = camera.getParameters().getPreviewSize();
            width = size.width;
            height = size.height;

            BitmapFactory.Options newOpts = new BitmapFactory.Options();
            newOpts.inJustDecodeBounds = true;
            YuvImage yuv = new YuvImage(data, ImageFormat.NV21, width, height, null);
            baos = new ByteArrayOutputStream();
            // The whole frame is compressed to JPEG at quality 100 so that BitmapFactory can
            // decode it into an RGB_565 bitmap.
            yuv.compressToJpeg(new android.graphics.Rect(0, 0, width, height), 100, baos);
            byte[] rawImage = baos.toByteArray();
            BitmapFactory.Options options = new BitmapFactory.Options();

            options.inPreferredConfig = Bitmap.Config.RGB_565;
            bitmap = BitmapFactory.decodeByteArray(rawImage, 0, rawImage.length, options);
            Matrix m = new Matrix();
            // 顺时针旋转90度
            m.reset();
            // Rotating by 90 degrees swaps width and height, so a 1920x1080 frame becomes
            // 1080x1920.
            m.setRotate(90);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
            // 截取中间部分区域
            int xOffset = bitmap.getWidth() / 8;
            int yOffset = bitmap.getHeight() / 5;
            int cropWidth = (int) (bitmap.getWidth() * 0.75);
            int cropHeight = (int) (bitmap.getHeight() * 0.5);
            bitmap = Bitmap.createBitmap(bitmap, xOffset, yOffset, cropWidth, cropHeight, null, true);

        } catch (Exception e) {
            // On any failure the error is logged and the method returns the last bitmap assigned,
            // or null if none was assigned.
            LogUtils.e(TAG, e);
        } finally {
            CommonUtils.closeSafe(baos);
        }
        return bitmap;
    }

    /**
     * Lets subclasses restart the preview after they have handled a result.
     */
    public void resumeCamera() {
        scannerView.resumeCameraPreview(AbstractScanActivity.this);
    }


    @Override
    public void handleResult(final Result rawResult) {
        // Camera path: the current frame will be saved, so no image path is given yet.
        handleQrResult(rawResult, true, "");
    }

    /**
     * Called on the main thread with the parsed result and an image path. The path is the saved
     * frame file for camera scans, empty if naming failed, or the picked file for album scans. The
     * returned boolean is not used here.
     */
    protected abstract boolean onScanResult(ScanResult qrCodeUrl,String imagePath);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only handles results from the album picker started in pickImageFromAlbum, and every
        // result still reaches super afterwards.
        if (requestCode == 1 && resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            // Only the first selected item is used. No selection or an empty path is logged, and
            // nothing is decoded.
            List<ImageItem> selectedImages = (List<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (selectedImages != null && selectedImages.size() > 0) {
                String path = selectedImages.get(0).path;
                if (TextUtils.isEmpty(path)) {
                    LogUtils.e(TAG, "select photo to scan and report error----path is empty");
                    return;
                }
                // The image is decoded on a short-task pool instead of the main thread.
                ThreadPoolUtils.executeOnShortTask(() -> decodeQrFromFile(path));
            } else {
                LogUtils.e(TAG, "no image selected---");
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Releases the camera when the user leaves with back, in addition to the release done in
        // onPause and onStop.
        scannerView.stopCamera();
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.activity_scan);
        // The "T" extra is also passed to ScannerView, so it has to be read before the view is
        // built.
        scanType = getIntent().getStringExtra("T");
        extra = getIntent().getStringExtra("extra");
        LogUtils.i(TAG,"scanType1   "+scanType);
        LogUtils.i(TAG,"extra   "+extra);

        findViewById(R.id.toolbar_back).setOnClickListener(this::onBackClicked);
        ViewGroup contentFrame = (ViewGroup) findViewById(R.id.content_frame);
        scannerView = new ScannerView(this,scanType);
        // Sets the aspect tolerance that ScannerView uses when choosing a preview size.
        scannerView.setAspectTolerance(0.5f);
        contentFrame.addView(scannerView);
        ImageView ivFlash = findViewById(R.id.iv_scan_light);
        ImageView ivAlbum = findViewById(R.id.iv_scan_album);
        ivFlash.setOnClickListener(v->toggleFlash(ivFlash,v));
        ivAlbum.setOnClickListener(new NoDoubleClickListener() {

            private void pickImage() {
                pickImageFromAlbum();
            }

            @Override
            public void noDoubleClick(View v) {
                // NoDoubleClickListener filters out repeated taps. The storage permission request
                // is made with pickImage as the action that opens the picker.
                requestStoragePermission(this::pickImage);

            }
        });

        NdbConfigHelper.getInstance().getPayMode(this,null);
    }


    @Override
    public void onPause() {
        super.onPause();
        // The camera is released whenever the screen leaves the foreground, and onResume starts it
        // again.
        scannerView.stopCamera();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_CAMERA_PERMISSION){
            // An empty grantResults array, as happens when the request is interrupted, is treated
            // as a denial, so the screen shows a toast and closes.
            if(grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED){
                startScanner();
            }else {
                ToastUtils.showShort(R.string.permission_camera_deny);
                finish();
            }

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera starts right away only if permission is already held. Otherwise the answer
        // arrives in onRequestPermissionsResult, which starts the scanner.
        if(ContextCompat.checkSelfPermission(this,Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CAMERA},
                    REQUEST_CAMERA_PERMISSION);
        }else {
            startScanner();

        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        scannerView.stopCamera();
    }
}
