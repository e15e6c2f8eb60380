/*
 * Runs a front-camera face capture flow for the current user and sends the photos to a face
 * server. In enrollment mode (OP_TYPE_TAKE_PHOTO_FIRSTLY), the confirm button captures two shots
 * into the two cache files. Each saved shot advances captureStep through showSecondPhotoHint and
 * onNextStep, and after the second one both are rotated on an io thread and posted to
 * /face/upload. In verification mode a single shot is rotated and posted to /face/compare. Server
 * replies show a 1.5-second toast, then either finish with a result code or reset to step one.
 * captureStep, the two photo files and the button enabled states are shared by the click handler,
 * the capture callback and these replies.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.view.CameraView;

import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.DensityUtils;
import com.lanvalor.xhcommonlib.utils.Log;
import com.lanvalor.xhcommonlib.utils.ThreadExecutorUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserApiService;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.ClipViewCornerUtil;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.FaceServerRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;

/**
 * Activity that take picture for face scan
 * 云盘 拍摄 人脸识别
 */
public class DesktopFaceScanActivity extends BaseNeedLoginBizActivity {

	private String TAG = DesktopFaceScanActivity.class.getName();
	private User currentUser = UserService.getInstance().getCurrentUser();
	/**
	 * Computed once when the activity object is constructed; the millisecond timestamp gives each
	 * instance its own pair of names, such as <cache>/<millis>_1.jpg and <cache>/<millis>_2.jpg.
	 */
	private String photoBasePath = XiaohuiApp.getApp().getExternalCacheDir().getPath() + "/" + System.currentTimeMillis();
	private File firstPhotoFile = new File(photoBasePath + "_1.jpg");
	private File secondPhotoFile = new File(photoBasePath + "_2.jpg");

	/**
	 * The first step: take a photo of user's head.
	 * 1. take a photo of user's head
	 * 2. take another photo of user's head
	 * 3. upload two photos to server
	 */
	private static final int CAPTURE_STEP_FIRST = 1;
	/**
	 * The second step: after the first step is finished.
	 */
	private static final int CAPTURE_STEP_SECOND = 2;
	/**
	 * Current photo capturing step.
	 */
	private int captureStep = CAPTURE_STEP_FIRST;

	/**
	 * op type that takes photo first time.
	 * then, upload the photo to server
	 */
	public static final int OP_TYPE_TAKE_PHOTO_FIRSTLY = 1;
	/**
	 * op type that take photo for verification.
	 * then, upload the photo to server
	 */
	public static final int OP_TYPE_TAKE_PHOTO_FOR_VERIFICATION = 2;
	/**
	 * which operation.
	 */
	public static final String EXTRA_OP_TYPE = "op_type";
	/**
	 * Read from EXTRA_OP_TYPE in onCreate, defaulting to OP_TYPE_TAKE_PHOTO_FIRSTLY; any other
	 * value makes onNextStep do nothing after a capture.
	 */
	private int opType;
	private int photoRetryCount = 0;

	/**
	 * Extra key for the user's desktop.
	 */
	public static final String EXTRA_DESKTOP = "desktop";

	/**
	 * Result code returns on firstly taking photo successful
	 */
	public static final int FACE_SCAN_FIRSTLY_SUCCESSUL = 100;
	/**
	 * Result code returns on taking photo and comparing successful
	 */
	public static final int FACE_SCAN_COMPARE_SUCCESSUL = 200;

	LinearLayout introductionLayout;
	RelativeLayout introductionContainer;
	RelativeLayout takePictureLayout;
	Button takePictureButton;
	Button confirmButton;
	Button cancelButton;
	FrameLayout previewFrame;
	CameraView cameraView;
	TextView opHintText;
	LinearLayout toastContainer;
	ImageView toastIcon;
	TextView toastText;
	/**
	 * Intent extra whose string becomes the page title in onCreate.
	 */
	public static final String WHETHERHAVEVERIFIED = "whetherHaveVerified";
	TextView titleText;
	LinearLayout tabBackground;
	View topBackground;

	/**
	 * Returns data unchanged when it is null or at most 2 MiB (1024*2048 = 2,097,152 bytes);
	 * otherwise decodes it to a bitmap and re-encodes it as JPEG.
	 */
	private byte[] compressImage(byte[] data) {
		if (data != null) {
			int length = data.length;
			if (length <= 1024*2048) {
				return data;
			}
			int quality = 100;
			Bitmap bitmap = BitmapFactory.decodeByteArray(data,0,length);
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			// Quality drops by 5 before each pass, so passes run at 95, 90, ... down to 0, at most
			// 20 of them; the loop stops at the first output of 2 MiB or less.
			while (quality>0&&length>1024*2048) {
				outputStream.reset();
				quality -=5;
				bitmap.compress(Bitmap.CompressFormat.JPEG,quality,outputStream);//质量压缩方法，把压缩后的数据存放到outputStream中
				length = outputStream.size();
			}
			// If even the quality-0 encoding is still over the limit, it is returned anyway.
			byte[] result = outputStream.toByteArray();
			bitmap.recycle();
			try {
				outputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return result;
		}
		return data;
	}
	/**
	 * Shows the toast with the ok icon, then after 1500 ms hides it and runs runnable. The
	 * no-argument Handler binds to the calling thread's looper, so this is called on the main
	 * thread; the capture callbacks reach it through runOnUiThread.
	 */
	private void showToastThen(String content, Runnable runnable) {
		toastIcon.setImageResource(R.drawable.ok);
		toastText.setText(content);
		toastContainer.setVisibility(View.VISIBLE);

		new Handler().postDelayed(() -> hideToastAndRun(runnable),1500L);
	}

	/**
	 * compare face with image.
	 * @param image the head image.
	 */
	private void compareFace(File image) {
		// A null image, as passed by onComparePrepareError, falls back to the unrotated first
		// capture.
		if (image == null) {
			// 旋转失败时直接使用本地保存的原始照片
			image = firstPhotoFile;
		}
		// Multipart post identifying the user by IM name and current chat server id; the reply
		// goes to onCompareSuccess or onCompareFailure.
		FaceServerRequest.build()
				.url("/face/compare")
				.contentType(JsonRestRequest.multipartType)
				.param("imName", currentUser.getImUser())
				.param("chatserverId", ChatServerService.getInstance().getCurrentChatServerId())
				.param("image", image)
				.success(this::onCompareSuccess)
				.fail(this::onCompareFailure)
				.post();
	}

	private void hideToastAndRun(Runnable runnable) {
		toastContainer.setVisibility(View.GONE);
        runnable.run();
	}

	private void onCompareSuccess(JsonRestResponse response) {
		dismissLoadingDialog();
		// Result code 200 is set before the toast, so it is already in place when closePage calls
		// finish 1.5 s later.
		setResult(FACE_SCAN_COMPARE_SUCCESSUL);
		showSuccessToast();
	}

	private void onCompareFailure(JsonRestResponse response) {
		dismissLoadingDialog();
		// The server message goes into the error toast, after which resetHint puts the page back
		// at step one.
		showErrorToast(response.message());
	}

	private void resetHint() {
		opHintText.setText(R.string.take_picture_hint1);
		toastIcon.setImageResource(R.drawable.no);
		// Resetting to step one means a new attempt in enrollment mode retakes both photos,
		// overwriting firstPhotoFile first.
		captureStep = CAPTURE_STEP_FIRST;
		// Confirm was disabled in onClick before capture and cancel during upload or recognition,
		// so both are turned back on here.
		confirmButton.setEnabled(true);
		cancelButton.setEnabled(true);
	}

	/**
	 * Runs on an io thread (see onNextStep). Rotates each capture by the degree
	 * CommonUtils.getRotateDegree reports for it and emits both results as one array; any throw is
	 * routed to onError.
	 */
	private void emitRotatedPhotos(Observer<? super File[]> observer) {
		try {
			int level = CommonUtils.getRotateDegree(firstPhotoFile.getAbsolutePath());
			File rotatedImage = rotateBitmap(level,firstPhotoFile);
			level = CommonUtils.getRotateDegree(secondPhotoFile.getAbsolutePath());
			File rotatedImage2 = rotateBitmap(level,secondPhotoFile);
			observer.onNext(new File[]{rotatedImage,rotatedImage2});
		} catch (Throwable t) {
			observer.onError(t);
		}
	}

	/**
	 * Rotation failed, so the two unrotated captures are uploaded instead.
	 */
	private void onUploadPrepareError(Throwable throwable) throws Exception {
		uploadPhotos(null);
	}

	private void emitRotatedPhoto(Observer<? super File> observer) {
		try {
			int level = CommonUtils.getRotateDegree(firstPhotoFile.getAbsolutePath());
			File rotatedImage = rotateBitmap(level,firstPhotoFile);
			observer.onNext(rotatedImage);
		} catch (Throwable t) {
			observer.onError(t);
		}
	}

	/**
	 * Rotation failed, so the unrotated first capture is compared instead.
	 */
	private void onComparePrepareError(Throwable throwable) throws Exception {
		compareFace(null);
	}
	/**
	 * Runs once the toast after each successful save hides; opType and captureStep together choose
	 * the branch.
	 */
	private void onNextStep() {
		// first time to take photo, then take again
        if (opType == OP_TYPE_TAKE_PHOTO_FIRSTLY) {
            if (captureStep == CAPTURE_STEP_FIRST) {
                // Moving to step two makes the next takePhoto write to secondPhotoFile.
                captureStep = CAPTURE_STEP_SECOND;
                opHintText.setText(R.string.take_picture_hint4);
                confirmButton.setEnabled(true);
            } else if (captureStep == CAPTURE_STEP_SECOND) {
                // Cancel stays off until resetHint runs on failure or the page closes on success.
                cancelButton.setEnabled(false);
                opHintText.setText(R.string.photo_uploading);
                showLoadingDialog();
                // Rotation decodes and re-encodes full bitmaps, so it runs on Schedulers.io(), and
                // the upload starts back on the main thread; the subscription is kept in the
                // inherited compositeDisposable.
                compositeDisposable.add(Observable.<File[]>unsafeCreate(this::emitRotatedPhotos)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::uploadPhotos, this::onUploadPrepareError));;
            }
            // verify the photo.
        } else if (opType == OP_TYPE_TAKE_PHOTO_FOR_VERIFICATION) {
            // Verification needs only one photo, so the first capture goes straight to rotation
            // and comparison without a second step.
            cancelButton.setEnabled(false);
            opHintText.setText(R.string.face_recognizing);
            showLoadingDialog();
			compositeDisposable.add(Observable.<File>unsafeCreate(this::emitRotatedPhoto)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(this::compareFace, this::onComparePrepareError));
        }
    }

	private void closePage() {
        finish();
	}

	private void onUploadSuccess(JsonRestResponse response) {

		dismissLoadingDialog();

		// update the user's face recognition state
        UserApiService.getInstance().updateHasFaceRecognized();
		setResult(FACE_SCAN_FIRSTLY_SUCCESSUL);
		showSuccessToast();
	}

	private void onUploadFailure(JsonRestResponse response) {
		dismissLoadingDialog();
		showErrorToast(response.message());
	}

	/**
	 * Retake:
	 * Bring back preview view to take again.
	 */
	private void showCameraPreview() {
		// Called on back, on cancel and from onPause.
		cameraView.setVisibility(View.VISIBLE);
	}

	private void showErrorToast(String message) {
        showToastThen(getString(R.string.take_picture_hint6,message), this::resetHint);
    }
	private void showSecondPhotoHint(){
        // onNextStep runs only after this toast hides, 1.5 s after the save finishes.
        showToastThen(getString(R.string.take_picture_hint3), this::onNextStep);
    }
	private void showSuccessToast() {
        showToastThen(getString(R.string.take_picture_hint5), this::closePage);
    }

	/**
	 * Saves a still from the CameraView into the file for the current step, overwriting the empty
	 * file made in onCreate. A captureStep other than 1 or 2 leaves file null, and nothing is
	 * captured.
	 */
	private void takePhoto() {
		cameraView.setCaptureMode(CameraView.CaptureMode.IMAGE);
		ImageCapture.Metadata metadata = new ImageCapture.Metadata();
		File file = null;
		if(captureStep == CAPTURE_STEP_FIRST){
			 file = firstPhotoFile;
		}else if (captureStep == CAPTURE_STEP_SECOND){
			 file = secondPhotoFile;
		}
		if(file!=null){
			ImageCapture.OutputFileOptions rulesOutputFileOptions = new ImageCapture.OutputFileOptions
					.Builder(file)
					.setMetadata(metadata)
					.build();
			// The save callbacks run on this pool thread, not the main thread, so UI work inside
			// them goes through runOnUiThread.
			ExecutorService mExecutor = ThreadExecutorUtil.getInstance().getFixedPool();
			cameraView.takePicture(rulesOutputFileOptions, mExecutor, new ImageCapture.OnImageSavedCallback() {
				@Override
				public void onImageSaved(ImageCapture.OutputFileResults outputFileResults) {
					Uri savedUri = outputFileResults.getSavedUri();
					// The flow advances to showSecondPhotoHint only when getSavedUri returns null.
					if(savedUri==null){
						if(captureStep == CAPTURE_STEP_FIRST){
							savedUri = Uri.fromFile(firstPhotoFile);
						}else if (captureStep == CAPTURE_STEP_SECOND){
							savedUri = Uri.fromFile(secondPhotoFile);
						}
						runOnUiThread(DesktopFaceScanActivity.this::showSecondPhotoHint);
					}
				}

				@Override
				public void onError(ImageCaptureException exception) {
					Log.e(TAG, "Photo capture failed: " + exception.getMessage(), exception);
					// A capture error shows the exception message and, through resetHint, restarts
					// at step one with confirm enabled again.
					runOnUiThread(() -> showErrorToast(exception.getMessage()));
				}
			});
		}
	}

	/**
	 * upload two photos.
	 */
	private void uploadPhotos(File[] imageFiles) {
	    // A null or wrong-sized array, as passed by onUploadPrepareError, falls back to the two
	    // unrotated captures.
	    if (imageFiles == null || imageFiles.length != 2) {
			imageFiles = new File[]{firstPhotoFile, secondPhotoFile};
		}
		// Both photos go as image1 and image2 in one multipart request; the reply goes to
		// onUploadSuccess or onUploadFailure.
		FaceServerRequest.build()
				.url("/face/upload")
				.contentType(JsonRestRequest.multipartType)
				.param("imName", currentUser.getImUser())
				.param("chatserverId", ChatServerService.getInstance().getCurrentChatServerId())
				.param("image1", imageFiles[0])
				.param("image2", imageFiles[1])
				.success(this::onUploadSuccess)
				.fail(this::onUploadFailure)
				.post();
	}

	/**
	 * Handles clicks on the toolbar back button and the photo buttons.
	 */
	void onClick(View v) {
		switch (v.getId()) {
			case R.id.toolbar_back:
				showCameraPreview();
				finish();
				break;
			case R.id.btn_take_picture:
				// Swaps the introduction for the capture panel and starts again at step one with
				// the first hint.
				introductionContainer.setVisibility(View.GONE);
				introductionLayout.setVisibility(View.GONE);
				takePictureLayout.setVisibility(View.VISIBLE);
				captureStep = CAPTURE_STEP_FIRST;
				opHintText.setText(R.string.take_picture_hint1);
				cameraView.setVisibility(View.VISIBLE);
				break;
			case R.id.btn_cancel:
				introductionContainer.setVisibility(View.VISIBLE);
				introductionLayout.setVisibility(View.VISIBLE);
				// INVISIBLE hides the capture panel but keeps its layout space.
				takePictureLayout.setVisibility(View.INVISIBLE);
				showCameraPreview();
				break;
			case R.id.btn_confirm:
				// Kept disabled until onNextStep or resetHint enables it again, so another tap
				// cannot start a second capture for the same step.
				confirmButton.setEnabled(false);
				takePhoto();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_face_scan);
		introductionLayout =  findViewById(R.id.introduction);
		introductionContainer =  findViewById(R.id.rl_introduction);
		takePictureLayout =  findViewById(R.id.take_picture);
		takePictureButton = findViewById(R.id.btn_take_picture);
		confirmButton =  findViewById(R.id.btn_confirm);
		cancelButton =  findViewById(R.id.btn_cancel);
		previewFrame =  findViewById(R.id.preview);
		cameraView =  findViewById(R.id.camera_view);
		opHintText = findViewById(R.id.op_hint);
		toastContainer =  findViewById(R.id.toast_container);
		toastIcon =  findViewById(R.id.token);
		toastText =  findViewById(R.id.toast);
		titleText =  findViewById(R.id.title_txt);
		tabBackground = findViewById(R.id.ll_bg_tab);
		topBackground = findViewById(R.id.view_top_bg);
		findViewById(R.id.toolbar_back).setOnClickListener(this::onClick);
		takePictureButton.setOnClickListener(this::onClick);
		confirmButton.setOnClickListener(this::onClick);
		cancelButton.setOnClickListener(this::onClick);
		// The title bar and the top strip both take the skin's title bar color.
		int titleBarColor = CommonUtils.parseColor(SkinService.getSkinEntity().getTitleBarColor());
		tabBackground.setBackgroundColor(titleBarColor);
		topBackground.setBackgroundColor(titleBarColor);
		titleText.setText(getIntent().getStringExtra(WHETHERHAVEVERIFIED));
		ClipViewCornerUtil.clipViewCornerByDp(takePictureLayout, DensityUtils.dp2px(12));
		// Binding to this activity lets CameraView follow its lifecycle; the front lens points at
		// the user's face.
		cameraView.bindToLifecycle(this);
		cameraView.setCameraLensFacing(CameraSelector.LENS_FACING_FRONT);
		opType = getIntent().getIntExtra(EXTRA_OP_TYPE, OP_TYPE_TAKE_PHOTO_FIRSTLY);
		// Removes any file already at either path, then creates empty files there; a creation
		// failure is only logged.
		if (firstPhotoFile != null) {
			if(firstPhotoFile.exists()&&firstPhotoFile.isFile()){
				firstPhotoFile.delete();
			}
		}
		if (secondPhotoFile != null) {
			if(secondPhotoFile.exists()&&secondPhotoFile.isFile()){
				secondPhotoFile.delete();
			}
		}
		try {
			if (firstPhotoFile != null && secondPhotoFile != null) {
				firstPhotoFile.createNewFile();
				secondPhotoFile.createNewFile();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		showCameraPreview();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Returns f itself when degree is 0. Otherwise it decodes f at full size in RGB_565, rotates
	 * it by degree and writes a copy with a compress prefix in the same directory. For example,
	 * /cache/<millis>_1.jpg becomes /cache/compress<millis>_1.jpg.
	 */
	public File rotateBitmap(int degree, File f) {
		if (degree == 0)
			return f;

		String path = f.getAbsolutePath();

		// fileName keeps the leading separator, e.g. /<millis>_1.jpg; replaceFirst strips it again
		// when the copy's path is built.
		String fileName = path.substring(path.lastIndexOf(File.separator));
		String ext = fileName.toLowerCase();
		// The format follows the extension. .gif returns null without writing anything, .png or
		// .pneg gives PNG, .jpg or .jpeg gives JPEG, and anything else stays PNG.
		Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
		if (ext.endsWith(".gif")) {
			return null;
		} else if (ext.endsWith(".png") || ext.endsWith(".pneg")) {
			format = Bitmap.CompressFormat.PNG;
		} else if (ext.endsWith(".jpg") || ext.endsWith(".jpeg")) {
			format = Bitmap.CompressFormat.JPEG;
		}

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = false;
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inSampleSize = 1;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);

		Matrix matrix = new Matrix();
		matrix.postRotate(degree);

		Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
		File compressFile = f.getParentFile();
		// A file with no parent directory returns null.
		if (compressFile == null) return null;
		String compressPath = compressFile.getAbsolutePath();
		compressFile = new File(compressPath + File.separator + "compress" + fileName.replaceFirst(File.separator, ""));
		try {
			if (!compressFile.exists()) {
				compressFile.createNewFile();
			}
			try (FileOutputStream fos = new FileOutputStream(compressFile.getAbsolutePath())) {
				// Quality 100 matters only for JPEG, since PNG output is lossless.
				rotatedBitmap.compress(format, 100, fos);

				fos.flush();
			}
			bitmap.recycle();

		} catch (FileNotFoundException e) {
			// Write errors are logged and the original file is returned instead of the copy.
			e.printStackTrace();
			return f;
		} catch (IOException e) {
			e.printStackTrace();
			return f;
		}
		return compressFile;
	}
}
