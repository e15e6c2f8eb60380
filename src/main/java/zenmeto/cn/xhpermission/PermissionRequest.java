/*
 * Maps each PermissionType to a permission array, reports a numeric status for it, and starts a
 * runtime request behind a full-screen explanation dialog. request stores the activity in a static
 * field, dispatches through the per-type helpers to requestPermission, and then records in
 * SharedPreferences that the type has been asked for. checkPermissionStatus reads that record: a
 * type still lacking permissions is reported as 102 only when it was asked before and the system
 * offers no rationale for any of its permissions, otherwise 101. The system request code is the
 * type's ordinal, which the base classes decode; release clears the stored activity.
 */
package zenmeto.cn.xhpermission;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import zenmeto.cn.xhpermission.config.PermissionConfig;
import zenmeto.cn.xhpermission.config.PermissionType;
import zenmeto.cn.xhpermission.view.PermissionApplyDialog;

/**
 * 动态权限申请工具类
 *
 */
public class PermissionRequest {

  private static final String TAG = "PermissionRequest";

  /**
   * Set by request and read by requestPermission; it is held statically until release sets it to
   * null.
   */
  private static Activity currentActivity;
  /**
   * Created lazily on the first request and then kept; until it exists shouldShowRationale treats
   * every type as never asked.
   */
  private static SharedPreferences preferences;

  //判断是否存在权限被拒绝
  private static boolean isAnyPermissionDenied(String[] permissions, Context context) {
    // A null or empty array counts as nothing denied and returns false; otherwise the first
    // permission not granted returns true.
    if (permissions == null || permissions.length <= 0) {
      return false;
    } else {
      for (String permission : permissions) {
        if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(context, permission)) {
          return true;
        }
      }
      return false;
    }
  }

  //判断是否需要提示该权限的作用
  //如果需要，说明权限已被拒绝过，且勾选 不再询问
  private static boolean shouldShowRationale(Activity activity, String[] permissions, PermissionType permissionType) {
    //是否曾经请求过该权限
    if(null == preferences || !preferences.getBoolean(String.valueOf(permissionType), false)){
      // The type was never recorded as requested, or no preferences exist yet, so a denial is
      // reported as a first request (101).
      return false;
    }
    // If any single permission would still show a rationale, the user can still be prompted, so
    // this is not reported as 102.
    for (String permission : permissions) {
      if(ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)){
        return false;
      }
    }
    // Asked before and no permission offers a rationale, which checkPermissionStatus maps to 102.
    return true;
  }

  //判断是否存在需要请求的权限
  private static boolean isPermissionDenied(Context context, String[] permissions, PermissionType permissionType) {
    //麦克风相机和存储需全部授权，其他类型有一项授权即可
    if (permissionType == PermissionType.MICROPHONE_CAMERA || permissionType ==  PermissionType.STORAGE) {
      // For these two types one missing permission is enough to need a request.
      return isAnyPermissionDenied(permissions, context);
    }else {
      // For other types a request is needed only when none is granted; e.g. a location array with
      // one of two granted is not denied and yields 103.
      return isNoneGranted(permissions, context);
    }
  }

  /**
   * 判断是否拒绝该类型权限
   * 100：无法判断，101：首次申请，102：已拒绝，103：已授权
   */
  public static int checkPermissionStatus(Activity activity, PermissionType permissionType) {
    // A finishing or destroyed activity yields 100 before any permission check.
    if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
      Log.i(TAG, "activity is over!!");
      return 100;
    }
    String[] permissions = getPermissions(permissionType);
    // Types without an array, such as those hitting the default branch of getPermissions, also
    // yield 100.
    if(permissions == null || permissions.length == 0){
      Log.i(TAG, "permissions is null or size=0 .");
      return 100;
    }
    int status;
    // 103 when nothing is denied; otherwise the preference record and rationale decide between 101
    // and 102.
    if( isPermissionDenied(activity, permissions, permissionType)){
      if(shouldShowRationale(activity, permissions, permissionType)){
        status = 102;
      }else {
        status = 101;
      }
    }else {
      status = 103;
    }
    Log.i(TAG, permissionType + ",status = "+status);
    return status;
  }

  /**
   * Returns null for any type outside the eight listed cases, and every caller checks for that.
   */
  @Nullable
  private static String[] getPermissions(PermissionType permissionType) {
    String[] permissions;
    switch (permissionType) {
      case STORAGE:
        permissions = PermissionConfig.STORAGE_PERMISSIONS;
        break;
      case MICROPHONE_CAMERA:
        permissions = PermissionConfig.MICROPHONE_CAMERA_PERMISSIONS;
        break;
      case CAMERA:
        permissions = PermissionConfig.CAMERA_PERMISSIONS;
        break;
      case MICROPHONE:
        permissions = PermissionConfig.MICROPHONE_PERMISSIONS;
        break;
      case LOCATION:
        permissions = PermissionConfig.LOCATION_PERMISSIONS;
        break;
      case PHONE:
        permissions = PermissionConfig.PHONE_PERMISSIONS;
        break;
      case PHONE_STATE:
        permissions = PermissionConfig.PHONE_STATE_PERMISSIONS;
        break;
      case PHONE_CONTACTS:
        permissions = PermissionConfig.PHONE_CONTACTS_PERMISSIONS;
        break;
      default:
        Log.w(TAG, "type is not need permission tips!!");
        permissions = null;
        break;
    }
    return permissions;
  }

  private static String getResourceString(Activity activity, int id) {
    return activity.getResources().getString(id);
  }

  /**
   * 判断是否全部拒绝过
   */
  private static boolean isNoneGranted(String[] permissions, Context context) {
    // A null or empty array falls through to true here, the opposite of isAnyPermissionDenied's
    // result for the same input.
    if (permissions != null && permissions.length > 0) {
      for (String permission : permissions) {
        if (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(context, permission)) {
          return false;
        }
      }
    }
    return true;
  }

  private static void requestCamera() {
    requestPermission(PermissionType.CAMERA);
  }

  private static void requestLocation() {
    requestPermission(PermissionType.LOCATION);
  }

  private static void requestMediaPermission() {
    requestPermission(PermissionType.MICROPHONE_CAMERA);
  }

  private static void requestMicrophone() {
    requestPermission(PermissionType.MICROPHONE);
  }

  private static void requestPermission(PermissionType permissionType) {
    // Returns silently when request was given a finished activity or release already ran.
    if (currentActivity == null || currentActivity.isFinishing() || currentActivity.isDestroyed()) {
      return;
    }
    String[] permissions = getPermissions(permissionType);
    if (permissions == null) {
      return;
    }
    //判断是否存在需要请求的权限
    if(checkPermissionStatus(currentActivity, permissionType) == 103 ){
      return;
    }
    // The explanation dialog is shown first, then the system request goes out with the type's
    // ordinal as request code for the base classes to map back.
    setApplyMsgDialog(currentActivity,permissionType);
    //申请权限
    ActivityCompat.requestPermissions(currentActivity, permissions, permissionType.ordinal());
  }

  private static void requestPhone() {
    requestPermission(PermissionType.PHONE);
  }

  private static void requestPhoneContacts() {
    requestPermission(PermissionType.PHONE_CONTACTS);
  }

  private static void requestPhoneState() {
    requestPermission(PermissionType.PHONE_STATE);
  }

  private static void requestStorage() {
    requestPermission(PermissionType.STORAGE);
  }

  /**
   * Called from BasePermissionActivity.onDestroy; it leaves the preferences in place.
   */
  public static void release() {
    currentActivity = null;
  }

  public static void request(Activity activity, PermissionType permissionType) {
    Log.i(TAG, "request " + permissionType + " permission.");
    // The per-type helpers read only this static field, so it has to be set before the switch.
    currentActivity = activity;
    switch (permissionType) {
      case STORAGE:
        requestStorage();
        break;
      case MICROPHONE_CAMERA:
        requestMediaPermission();
        break;
      case CAMERA:
        requestCamera();
        break;
      case MICROPHONE:
        requestMicrophone();
        break;
      case LOCATION:
        requestLocation();
        break;
      case PHONE:
        requestPhone();
        break;
      case PHONE_STATE:
        requestPhoneState();
        break;
      case PHONE_CONTACTS:
        requestPhoneContacts();
        break;
      default:
        Log.w(TAG, "request other permission!!");
        break;
    }
    //记录已提示过该权限
    if(null == preferences){
      preferences = currentActivity.getSharedPreferences("PermissionRequest", Context.MODE_PRIVATE);
    }
    // The flag is written after the request, even when the type was already granted or
    // unsupported, so the next status check sees it as asked; commit writes synchronously.
    preferences.edit().putBoolean(String.valueOf(permissionType),true).commit();
  }


  //显示权限用途说明弹框
  public static void setApplyMsgDialog(Activity activity, PermissionType permissionType){
    // Uses the dialogTheme style; a type without a case below gets no message set.
    PermissionApplyDialog dialog = new PermissionApplyDialog(activity, R.style.dialogTheme);
    switch (permissionType){
      case STORAGE:
        dialog.setApplyMsg(getResourceString(activity,R.string.permission_apply_storage_title)
                ,getResourceString(activity,R.string.permission_apply_storage_content));
        break;
      case MICROPHONE_CAMERA:
        dialog.setApplyMsg(getResourceString(activity,R.string.permission_apply_media_title)
                ,getResourceString(activity,R.string.permission_apply_media_content));
        break;
      case CAMERA:
        dialog.setApplyMsg(getResourceString(activity,R.string.permission_apply_camera_title)
                ,getResourceString(activity,R.string.permission_apply_camera_content));
        break;
      case MICROPHONE:
        dialog.setApplyMsg(getResourceString(activity,R.string.permission_apply_mirophone_title)
                ,getResourceString(activity,R.string.permission_apply_mirophone_content));
        break;
      case LOCATION:
        dialog.setApplyMsg(getResourceString(activity,R.string.permission_apply_location_title)
                ,getResourceString(activity,R.string.permission_apply_location_content));
        break;
      case PHONE:
        dialog.setApplyMsg(getResourceString(activity,R.string.permission_apply_phone_title)
                ,getResourceString(activity,R.string.permission_apply_phone_content));
        break;
      // PHONE_STATE reuses the PHONE title and content strings.
      case PHONE_STATE:
        dialog.setApplyMsg(getResourceString(activity,R.string.permission_apply_phone_title)
                ,getResourceString(activity,R.string.permission_apply_phone_content));
        break;
      case PHONE_CONTACTS:
        dialog.setApplyMsg(getResourceString(activity,R.string.permission_apply_phone_contact_title)
                ,getResourceString(activity,R.string.permission_apply_phone_contact_content));
        break;
      default:
        break;
    }
    // When a window exists it is stretched to the screen's full pixel width and height.
    Window window = dialog.getWindow();
    if (window != null) {
      WindowManager.LayoutParams attributes = window.getAttributes();
      DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
      attributes.width = displayMetrics.widthPixels;
      attributes.height = displayMetrics.heightPixels;
      window.setAttributes(attributes);
    }
    // Not cancelable, so the back key and touches outside do not dismiss it.
    dialog.setCancelable(false);
    dialog.show();
  }


}
