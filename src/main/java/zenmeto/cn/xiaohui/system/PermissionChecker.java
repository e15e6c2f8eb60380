/*
 * A singleton walks an ordered table of eight runtime permissions and requests one at a time.
 * requestPermission starts the chain with the first missing entry. The activity must forward its
 * permission results to doOnRequestPermissionsResult. There, a grant moves on to the next missing
 * permission after the one just answered. A denial either shows a non-cancelable rationale dialog
 * whose OK re-requests the same permission, or, when no rationale is due, skips ahead.
 */
package zenmeto.cn.xiaohui.system;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.Objects;

public class PermissionChecker {
    // 类型字段
    private static final int READ_STORAGE_REQUEST = 1000;
    private static final int CAMERA_REQUEST = 1010;
    private static final int WRITE_STORAGE_REQUEST = 1011;
    private static final int COARSE_LOCATION_REQUEST = 1012;//模糊定位
    private static final int FINE_LOCATION_REQUEST = 1013;//精确定位
    private static final int RECORD_AUDIO_REQUEST = 1014;//语音录制权限
    private static final int CALL_PHONE_REQUEST = 1015;//拨打电话权限
    private static final int READ_PHONE_STATE_REQUEST = 1016;//读取手机状态许可
    /**
     * Public and not used by any entry in the table.
     */
    public static final int DEFAULT_REQUEST_CODE = 1017;//默认许可码

    private static final PermissionChecker instance = new PermissionChecker();
    /**
     * Array order is request order, and requestNextPermission only ever moves forward through it.
     */
    private PermissionEntity[] permissions = {
            new PermissionEntity(Manifest.permission.CAMERA,CAMERA_REQUEST),
            new PermissionEntity(Manifest.permission.READ_EXTERNAL_STORAGE,READ_STORAGE_REQUEST),
            new PermissionEntity(Manifest.permission.WRITE_EXTERNAL_STORAGE,WRITE_STORAGE_REQUEST),
            new PermissionEntity(Manifest.permission.ACCESS_COARSE_LOCATION,COARSE_LOCATION_REQUEST),
            new PermissionEntity(Manifest.permission.ACCESS_FINE_LOCATION,FINE_LOCATION_REQUEST),
            new PermissionEntity(Manifest.permission.RECORD_AUDIO,RECORD_AUDIO_REQUEST),
            new PermissionEntity(Manifest.permission.CALL_PHONE,CALL_PHONE_REQUEST),
            new PermissionEntity(Manifest.permission.READ_PHONE_STATE,READ_PHONE_STATE_REQUEST)
    };

    /**
     * When the system says no rationale is due, as after a "don't ask again" denial, this moves to
     * the next missing permission instead of asking again.
     */
    private void onPermissionDenied(Activity activity, String permission, int requestCode){
        boolean shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity,permission);
        if (!shouldShowRationale) {
            requestNextPermission(activity,permission);
        }else{
            showRationaleDialog(activity,permission,requestCode);
        }
    }

    /**
     * Re-requests the permission with its original code, only if it is still missing when OK is
     * pressed.
     */
    private void onRationaleConfirmed(Activity activity, String permission, int requestCode, DialogInterface dialog,int which){
        requestIfMissing(activity, permission, requestCode);
    }

    private PermissionEntity findEntity(String permission){
        int index = indexOfPermission(permission);
        if(index != -1){
            return permissions[index];
        }
        return null;
    }

    /**
     * Linear search by name. Permissions not in the table give -1, which stops the chain.
     */
    private int indexOfPermission(String permission){
        for(int i = 0;i<permissions.length;i++){
            if(Objects.equals(permission,permissions[i].permission))
                return i;
        }
        return -1;
    }

    /**
     * Requests the first still-missing entry after the given one. For example, after CAMERA is
     * granted with read storage already held and write storage missing, it requests write storage
     * with code 1011. For the last entry or an unknown name it does nothing.
     */
    private void requestNextPermission(Activity activity, String permission){
        final int index = indexOfPermission(permission);
        if(index != -1 && index < permissions.length - 1){
            for(int i = index + 1;i < permissions.length;i++){
                PermissionEntity nextEntity = permissions[i];
                if(hasNoPermission(activity,nextEntity.permission)){
                    ActivityCompat.requestPermissions(activity,new String[]{nextEntity.permission},nextEntity.requestCode);
                    break;
                }
            }
        }
    }

    private void requestIfMissing(Activity activity, String permission, int requestCode){
        if(hasNoPermission(activity, permission)){
            ActivityCompat.requestPermissions(activity,new String[]{permission},requestCode);
        }
    }

    public static PermissionChecker getInstance(){
        return instance;
    }

    /**
     * 需要给出解释
     * @param activity 上下文Activity
     * @param permission 系统权限
     * @param requestCode 权限申请许可码
     */
    private void showRationaleDialog(final Activity activity, final String permission, final int requestCode){
        // Not cancelable, so the user leaves the dialog only through OK, which re-requests.
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.setTitle("权限获取");
        dialog.setMessage("小慧需要获取几项权限才能正常运行。");
        dialog.setButton(DialogInterface.BUTTON_POSITIVE,"确定"
                ,(dialog1, which) -> onRationaleConfirmed(activity,permission,requestCode,dialog1,which));
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Only the first permission and its first result are read, because each request in this chain
     * carries one permission. An empty grantResults counts as a denial.
     */
    public void doOnRequestPermissionsResult(Activity activity, int requestCode,@NonNull String[] permissions,@NonNull int[] grantResults){
        // 权限申请的结果
        boolean canContinue;
        if(permissions.length>0){
            if(grantResults.length>0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                canContinue = true;
            }else {
                canContinue = false;
            }

            if(canContinue){
                requestNextPermission(activity,permissions[0]);
            }else {
                onPermissionDenied(activity,permissions[0],requestCode);
            }
        }
    }

    public boolean hasNoPermission(Activity activity, String permission){
        return ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns the entry just requested, or null when all eight are already granted, so the caller
     * can tell whether a request is in flight.
     */
    public PermissionEntity requestPermission(Activity activity){
        for(PermissionEntity entity:permissions){
            if(hasNoPermission(activity,entity.permission)){
                ActivityCompat.requestPermissions(activity,new String[]{entity.permission},entity.requestCode);
                return entity;
            }
        }
        return null;
    }

    /**
     * An inner class, so each entry belongs to the checker instance.
     */
    public class PermissionEntity{
        public final String permission;
        public final int requestCode;

        public PermissionEntity(String permission, int requestCode){
            this.permission = permission;
            this.requestCode = requestCode;
        }
    }
}
