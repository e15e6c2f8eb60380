/*
 * Lets the user take a photo with CameraX or pick one from the gallery, choose a lifetime in
 * seconds, and return both to the calling screen. initView binds a LifecycleCameraController to
 * the preview and sends every click to onClicks. A capture saves a JPEG on a pool thread and then
 * switches to preview mode on the UI thread; a gallery pick arrives in onActivityResult and
 * reaches the same preview step. picPath and fireTime are the shared state that finishWithResult
 * packs into the result intent.
 */
package zenmeto.cn.xiaohui.im;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.view.LifecycleCameraController;
import androidx.camera.view.PreviewView;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lanvalor.xhcommonlib.utils.Log;
import com.lanvalor.xhcommonlib.utils.ThreadExecutorUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.system.ImageGridActivity;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.widget.WheelView;

// realizaed with CameraX
public class TakePhotoActivity extends BaseNeedLoginBizActivity {
    private String logTag = TakePhotoActivity.class.getSimpleName();
    /**
     * Keys for the result extras. The FIRETIME value is the decimal string of fireTime, for
     * example "10", not an int extra.
     */
    public static String FIRETIME = "fire_time";
    public static String PICPATH = "pic_path";
    PreviewView cameraPreview;
    RelativeLayout bottomLayout, finishLayout;
    ImageView backButton, cancelButton, finishButton;
    TextView fireTimeText, takePhotoButton, galleryButton;
    ImageView prePhotoView, switchCameraView;
    TextView hintText;
    LinearLayout fireTimeLayout;
    private View rootView;
    private byte[] photoData;
    /**
     * Only the wheel popup changes this, and its labels give values from 1 to 30.
     */
    private int fireTime = 10; //发送消息的存活时间， 默认10s
    private ArrayList<String> fireTimeItems = new ArrayList<>();
    private String picPath;
    /**
     * Kept in step with the controller's selector by toggleCamera, and read by takePicture to
     * decide whether the image is mirrored.
     */
    private int lensFacing =  CameraSelector.LENS_FACING_BACK;
    private LifecycleCameraController cameraController;
    @SuppressLint({"MissingPermission", "RestrictedApi"})
    private void initView(){
        switchCameraView = findViewById(R.id.switch_camera);
        cameraPreview = findViewById(R.id.camera_view);
        prePhotoView = findViewById(R.id.iv_prephoto);
        hintText = findViewById(R.id.tv_hint);
        cancelButton = findViewById(R.id.cancel_action);
        takePhotoButton = findViewById(R.id.tv_takephoto);
        galleryButton = findViewById(R.id.tv_gellery);
        bottomLayout = findViewById(R.id.rl_bottom);
        backButton = findViewById(R.id.iv_backtake);
        fireTimeText = findViewById(R.id.tv_firetime);
        fireTimeLayout = findViewById(R.id.li_firetime);
        finishButton = findViewById(R.id.iv_finish);
        finishLayout = findViewById(R.id.rl_finish);
        switchCameraView.setOnClickListener(this::onClicks);
        cancelButton.setOnClickListener(this::onClicks);
        takePhotoButton.setOnClickListener(this::onClicks);
        galleryButton.setOnClickListener(this::onClicks);
        backButton.setOnClickListener(this::onClicks);
        finishButton.setOnClickListener(this::onClicks);
        fireTimeLayout.setOnClickListener(this::onClicks);
        // The controller is bound to this activity's lifecycle, so the camera opens and closes
        // with it; toggleCamera and takePicture both use this instance.
        cameraController = new LifecycleCameraController(this);
        cameraController.setCameraSelector(new CameraSelector.Builder().requireLensFacing(lensFacing).build());
        cameraPreview.setController(cameraController);
        cameraController.bindToLifecycle(this);
    }

    @SuppressLint("RestrictedApi")
    private File createPhotoFile(){
        String photoFolder;
        // On API 30 and up the photo goes in an "image" folder under the app-specific external
        // directory; older versions use an "image" folder at the root of shared external storage.
        if (Build.VERSION.SDK_INT > 29) {
            photoFolder = mContext.getExternalFilesDir(null).getAbsolutePath() + "/image/";
        } else {
            photoFolder = Environment.getExternalStorageDirectory().getPath() + "/image/";
        }
        File folder = new File(photoFolder);
        if (!folder.exists()) {
            folder.mkdir();
        }

        // The name is the current millisecond count followed by "fire.jpg", for example
        // "1234fire.jpg", so two captures in the same millisecond would share a file.
        return new File(folder, System.currentTimeMillis() + "fire.jpg");
    }

    private void fillFireTimeItems(){
        // Cleared first so that opening the popup again does not append a second set; index i
        // holds the label (i + 1) + "S", giving "1S" to "30S".
        fireTimeItems.clear();
        for (int i = 0; i < 30; i ++){
            fireTimeItems.add((i + 1) + "S");
        }

    }

    private static void dismissPopup(PopupWindow pw, View view){

        if(pw.isShowing()){
            pw.dismiss();
        }

    }

    private void openGallery(){
        // Single selection means the result list holds the one chosen image. Request code 1 is the
        // one onActivityResult checks.
        ImagePicker.getInstance().setMultiMode(false);
        Intent intent = new Intent(this, ImageGridActivity.class);
        ImageGridActivity.start(this, intent, 1);
    }

    private void showFireTimePopup(){
        PopupWindow pw = new PopupWindow();
        pw.setFocusable(true);
        View view = LayoutInflater.from(this).inflate(R.layout.pop_firetime, null, false);
        TextView confirmButton = view.findViewById(R.id.tv_confirm);
        WheelView wheelView = (WheelView) view.findViewById(R.id.wheelview);
        //设置数据
        fillFireTimeItems();
        wheelView.setOffset(1);
        wheelView.setItems(fireTimeItems);
//设置监听,选中时调用
        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                fireTimeText.setText(item);
                // Removes the "S" suffix so that "15S" parses to 15; this relies on the label
                // format built in fillFireTimeItems.
                String fireTimeStr = item.replace("S", "");
                fireTime = Integer.parseInt(fireTimeStr);
                super.onSelected(selectedIndex, item);
            }
        });
        // The confirm button only closes the popup; the value was already stored when the wheel
        // selection changed.
        confirmButton.setOnClickListener((v -> dismissPopup(pw, v)));
        pw.setContentView(view);
        pw.setOutsideTouchable(true);
        pw.setAnimationStyle(R.style.AnimBottom);
        // Together with setOutsideTouchable, a background drawable lets taps outside the popup
        // dismiss it.
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The height is 300dp, converted to pixels by the app helper.
        pw.setHeight(XiaohuiApp.getApp().dp2pixel(300));
        // Anchored to rootView, which is why onCreate keeps the inflated root.
        pw.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    private void showPreview(String path){
        // picPath is set before the mode switch so that pressing finish returns this image,
        // whether it came from the camera or the gallery.
        picPath = path;
        showPreviewMode();
        Glide.with(this).load(path).into(prePhotoView);
    }

    private void showPreviewMode(){
        // Preview mode hides the capture controls and shows the finish bar; the back button in
        // onClicks reverses these three changes.
        prePhotoView.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.GONE);
        finishLayout.setVisibility(View.VISIBLE);
    }

    //点击完成， 把值带回去
    private void finishWithResult(){
        Intent it = new Intent();
        // Concatenating with "" turns the int into a String, so the caller must read FIRETIME as a
        // String extra.
        it.putExtra(FIRETIME, "" + fireTime);
        it.putExtra(PICPATH, picPath);
        setResult(RESULT_OK, it);
        finish();
    }

    private void toggleCamera(){
        boolean isFront = lensFacing == CameraSelector.LENS_FACING_FRONT;
        // Flips between the two lenses, and setting a new selector makes the controller switch the
        // bound camera.
        lensFacing = isFront ? CameraSelector.LENS_FACING_BACK : CameraSelector.LENS_FACING_FRONT;
        cameraController.setCameraSelector(new CameraSelector.Builder().requireLensFacing(lensFacing).build());
    }

    //拍照之后就显示照片界面
    private void takePicture(){
        File photoFile = createPhotoFile();
        ImageCapture.Metadata metadata = new ImageCapture.Metadata();
        // Front-camera captures are flagged as horizontally reversed in the saved image metadata.
        metadata.setReversedHorizontal(lensFacing == CameraSelector.LENS_FACING_FRONT);
        ImageCapture.OutputFileOptions outputFileOptions =
                new ImageCapture.OutputFileOptions.Builder(photoFile).setMetadata(metadata).build();
        ExecutorService executor = ThreadExecutorUtil.getInstance().getFixedPool();
        // The callback runs on the pool executor, so onImageSaved posts the view changes to the UI
        // thread with runOnUiThread.
        cameraController.takePicture(outputFileOptions, executor, new ImageCapture.OnImageSavedCallback() {
            @Override
            public void onImageSaved(@NonNull ImageCapture.OutputFileResults outputFileResults) {
                 runOnUiThread(() -> onPhotoSaved(photoFile));
            }

            private void onPhotoSaved(File file){
                showPreview(file.getAbsolutePath());
            }

            @Override
            public void onError(@NonNull ImageCaptureException exception) {
                // A failed capture is only logged, and the screen stays in capture mode.
                Log.e(logTag, "Photo capture failed: " + exception.getMessage(), exception);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the one openGallery uses. Every result, matched or not, is still
        // passed to super afterwards.
        if (requestCode == 1 && resultCode == ImagePicker.RESULT_CODE_ITEMS){
            List<ImageItem> imageList = (List<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            if (imageList != null && imageList.size() > 0){
                // Only the first item is used; an empty or missing list leaves the screen in
                // capture mode.
                showPreview(imageList.get(0).path);
            } else {
                Log.e(logTag, "no image selected");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onClicks(View view) {
        switch (view.getId()) {
            case R.id.cancel_action:
                finish();
                break;
            case R.id.switch_camera:
                toggleCamera();
                break;
            case R.id.tv_takephoto:
                takePicture();
                break;
            case R.id.tv_gellery:
                openGallery();
                break;
            case R.id.iv_backtake: //回退到取消界面
                // Back has an effect only in preview mode, detected by the finish bar being
                // visible, and it restores the capture controls.
                if (finishLayout.getVisibility() == View.VISIBLE){
                    prePhotoView.setVisibility(View.INVISIBLE);
                    finishLayout.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.VISIBLE);
                    photoData = null;
                }
                break;
            case R.id.li_firetime:
                showFireTimePopup();
                break;
            case R.id.iv_finish:
                finishWithResult();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root is inflated by hand and kept so the fire-time popup has a view to anchor to.
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_take_photo, null, false);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        setContentView(rootView);
        // initView must come after setContentView because it looks up views in the inflated
        // layout.
        initView();
    }
}
