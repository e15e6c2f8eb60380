/*
 * Extends the picker library's image grid so it uses READ_MEDIA_IMAGES on Android 13 (TIRAMISU)
 * and above. checkPermission answers with that permission there; otherwise it defers to the base
 * class. If the permission is missing, onCreate requests it under code 100, and
 * onRequestPermissionsResult either continues or closes the screen. start prepares the picker
 * singleton before launching.
 */
package zenmeto.cn.xiaohui.system;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.lzy.imagepicker.ImagePicker;

@SuppressLint("Registered")
public class ImageGridActivity extends com.lzy.imagepicker.ui.ImageGridActivity {
    private final static int permissionRequestCode = 100;

    public static void start(Activity context, Intent intent, int requestCode) {
        // Sets the picker singleton's send-source-image flag to false before the intent is
        // launched for a result.
        ImagePicker.getInstance().setSendSourceImg(false);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean checkPermission(String permission) {
        // From API 33 the permission argument is ignored, and READ_MEDIA_IMAGES is always the one
        // checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED;
        }
        return super.checkPermission(permission);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Without the media permission, the permission is requested before super.onCreate, whose
        // own storage request then cannot displace it (one request at a time).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (checkPermission(Manifest.permission.READ_MEDIA_IMAGES)) {
                super.onCreate(savedInstanceState);
            } else {
                requestPermissions(new String[]{Manifest.permission.READ_MEDIA_IMAGES}, permissionRequestCode);
                super.onCreate(savedInstanceState);
            }
        } else {
            super.onCreate(savedInstanceState);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Base handling runs first, and only the result for code 100 is handled here.
        if (requestCode == permissionRequestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                l();
            } else {
                // An empty result array counts as a denial. The toast says media permission is
                // needed to choose images, and the screen closes.
                showToast("需要媒体权限才能选择图片");
                finish();
            }
        }
    }
}
