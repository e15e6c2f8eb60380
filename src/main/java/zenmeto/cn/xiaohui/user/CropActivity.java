/*
 * Crops a picture, passed as a Uri in the "avatar_path" extra, and uploads it. The done action
 * crops into a new PNG under the app's external avatar folder, and the crop view's save-complete
 * listener then uploads that file. When the extras contain "noticeBoard", a 340-pixel image is
 * uploaded as a plain file. Otherwise a 240-pixel image becomes the user's avatar: the old local
 * file is deleted, the new path and URL are stored in UserService, and UpdateUserAvatarEvent is
 * posted. Both paths finish with RESULT_OK and the local path in "avatar_path".
 */
package zenmeto.cn.xiaohui.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.lanvalor.xhcommonlib.utils.Log;
import com.steelkiwi.cropiwa.CropIwaView;
import com.steelkiwi.cropiwa.config.CropIwaSaveConfig;

import java.io.File;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.home.UpdateUserAvatarEvent;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;

import org.greenrobot.eventbus.EventBus;

public class CropActivity extends BaseNeedLoginBizActivity {
    private static final String TAG = "CropActivity";
    private final UserService userService = UserService.getInstance();
    private final UserApiService userApiService = UserApiService.getInstance();
    ImageView subActionView;
    public CropIwaView cropView;
    private boolean noticeBoardMode;

    /**
     * Does nothing when the current user has no stored avatar path or that file is missing; the
     * result of the delete is only logged.
     */
    private void deleteOldAvatar() {
        String oldAvatarPath = userService.getCurrentUser().getAvatar();
        if (TextUtils.isEmpty(oldAvatarPath)) {
            return;
        }
        File file = new File(oldAvatarPath);
        if (file.exists()) {
            Log.d("userinfo", "delete old avatar: " + file.delete());
        }
    }

    /**
     * Notice-board path: the returned URL is not stored, and only the local path goes back to the
     * caller.
     */
    private void finishWithAvatarPath(File destFile, String avatarUrl) {
        Intent i = new Intent();
        i.putExtra("avatar_path", destFile.getPath());
        setResult(RESULT_OK, i);
        finish();
    }

    private void onAvatarUploaded(File destFile, String avatarUrl) {
        // Runs before the new key and URL are saved, while the current user still reports the old
        // avatar path.
        deleteOldAvatar();
        userService.saveAvatarKey(userService.getCurrentUserId(), destFile.getPath());
        Intent i = new Intent();
        i.putExtra("avatar_path", destFile.getPath());
        userService.saveAvatarUrl(userService.getCurrentUserId(), avatarUrl);
        EventBus.getDefault().post(new UpdateUserAvatarEvent());
        setResult(RESULT_OK, i);
        finish();
    }

    private void uploadCroppedAvatar(File file, Uri uri) {
        if (noticeBoardMode) {
            userApiService.uploadAvatarFile(file, (s) -> finishWithAvatarPath(file, s), this::handleBizError);
        } else {
            userApiService.updateAvatar(file, (s) -> onAvatarUploaded(file, s), this::handleBizError);
        }

    }

    private void showCropError(Throwable e) {
        showToast(e.getMessage());
    }

    private void cropAvatar() {
        // The timestamp gives each crop its own file, so a new avatar never overwrites the one
        // deleteOldAvatar removes.
        String fileName = "avatar_" + System.currentTimeMillis() + ".png";
        File saveFolder = new File(getExternalFilesDir(null), "avatar");
        // Its result is ignored, since it also returns false when the folder already exists.
        saveFolder.mkdirs();
        File file = new File(saveFolder, fileName);

        Uri outputUri = Uri.fromFile(file);
        Log.d("Crop", "dest url: " + outputUri);
        if (noticeBoardMode) {
            cropView.crop(new CropIwaSaveConfig.Builder(outputUri)
                    .setCompressFormat(Bitmap.CompressFormat.PNG)
                    .setSize(340, 340)
                    .setQuality(80)
                    .build());
        } else {
            cropView.crop(new CropIwaSaveConfig.Builder(outputUri)
                    .setCompressFormat(Bitmap.CompressFormat.PNG)
                    .setSize(240, 240)
                    .setQuality(80)
                    .build());
        }
        // Once the crop is saved, the file created above is uploaded in the mode chosen in
        // onCreate.
        cropView.setCropSaveCompleteListener(uri -> uploadCroppedAvatar(file, uri));
        cropView.setErrorListener(this::showCropError);
    }

    void onClick(View v) {
        switch (v.getId()) {
            case R.id.llBack:
                finish();
                break;
            case R.id.ivSubAction:
                // Disabled so a second tap cannot start another crop and upload.
                v.setEnabled(false);
                cropAvatar();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        cropView = findViewById(R.id.crop_view);
        subActionView = findViewById(R.id.ivSubAction);
        findViewById(R.id.llBack).setOnClickListener(this::onClick);
        subActionView.setOnClickListener(this::onClick);
        // Only the key's presence matters; its value is never read.
        noticeBoardMode = getIntent().getExtras().containsKey("noticeBoard");
        Uri avatarPath = getIntent().getParcelableExtra("avatar_path");
        subActionView.setVisibility(View.VISIBLE);
        subActionView.setImageResource(R.drawable.ic_done_white_24dp);
        cropView.setImageUri(avatarPath);
        // Lets the user zoom the image out to 0.3 of its scale.
        cropView.configureImage().setMinScale(0.3f).apply();
    }
}
