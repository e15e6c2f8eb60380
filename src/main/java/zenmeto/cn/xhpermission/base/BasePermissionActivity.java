/*
 * Activity base that starts permission flows through PermissionDialog and turns system results
 * back into callbacks. Each request method stores a listener, or a phone number, and fires it at
 * once when the PermissionDialog call returns false; otherwise the result reaches
 * onRequestPermissionsResult, where the request code is decoded as a PermissionType ordinal. Each
 * result handler re-checks status through PermissionRequest and acts only on 103, placing a call
 * for PHONE instead of notifying. A single listener field is shared, so a new request replaces the
 * pending one; onDestroy releases PermissionRequest's activity and drops both listeners.
 */
package zenmeto.cn.xhpermission.base;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import zenmeto.cn.xhpermission.PermissionRequest;
import zenmeto.cn.xhpermission.config.PermissionType;
import zenmeto.cn.xhpermission.util.PhoneUtil;
import zenmeto.cn.xhpermission.view.PermissionDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 权限申请基类，在onRequestPermissionsResult中分发申请结果
 *
 */
 public class BasePermissionActivity extends AppCompatActivity {

  private static final String TAG = "BasePermissionActivity";
  /**
   * Set by requestPhonePermission and dialed once PHONE status reaches 103.
   */
  private String number;
  private OnRequestListener listener;
  /**
   * Set only by the two-argument requestLocationPermission. The one-argument form clears it.
   */
  private OnRequestListener failureListener;


  private void callPhone() {
    // A null or empty number, or a finishing activity, skips the call.
    if (!isFinishing() && !isDestroyed() && !TextUtils.isEmpty(number)) {
      PhoneUtil.callPhone(this, number);
    }
  }

  /**
   * Returns PermissionRequest's codes, where 103 is the only one the handlers act on.
   */
  private int getStatus(PermissionType permissionType) {
    return PermissionRequest.checkPermissionStatus(this, permissionType);
  }


  private void notifyFailureListener() {
    if (failureListener != null) {
      failureListener.onRequest();
    }
  }

  private void notifyListener() {
    if (listener != null) {
      listener.onRequest();
    }
  }

  // 103：已授权
  private void onCameraResult() {
    // A camera denial is silent; no failure callback exists for it.
    if (getStatus(PermissionType.CAMERA) != 103) {
      return;
    }
    notifyListener();
  }

  private void onLocationResult() {
    // Location is the only type that reports a non-granted result, and only when the two-argument
    // request set failureListener.
    if (getStatus(PermissionType.LOCATION) != 103) {
      notifyFailureListener();
      return;
    }
    notifyListener();
  }

  private void onMediaResult() {
    if (getStatus(PermissionType.MICROPHONE_CAMERA) != 103) {
      return;
    }
    notifyListener();
  }

  private void onMicrophoneResult() {
    if (getStatus(PermissionType.MICROPHONE) != 103) {
      return;
    }
    notifyListener();
  }

  private void onPhoneResult() {
    if (getStatus(PermissionType.PHONE) != 103) {
      return;
    }
    callPhone();
  }

  private void onPhoneStateResult() {
    if (getStatus(PermissionType.PHONE_STATE) != 103) {
      return;
    }
    notifyListener();
  }

  private void onStorageResult() {
    // Posted sticky before the status check, so subscribers, including ones registering later, get
    // it whether or not storage was granted.
    EventBus.getDefault().postSticky(new GuildEvent());
    if (getStatus(PermissionType.STORAGE) != 103) {
      return;
    }
    notifyListener();
  }

  /**
   * Request codes are PermissionType ordinals, as sent by PermissionRequest.requestPermission.
   * Codes without a branch are only logged.
   */
  private void requestResultParser(int requestCode) {
    if (requestCode == PermissionType.MICROPHONE_CAMERA.ordinal()) {
      onMediaResult();
    } else if (requestCode == PermissionType.LOCATION.ordinal()) {
      onLocationResult();
    } else if (requestCode == PermissionType.PHONE.ordinal()) {
      onPhoneResult();
    } else if (requestCode == PermissionType.PHONE_STATE.ordinal()) {
      onPhoneStateResult();
    } else if (requestCode == PermissionType.CAMERA.ordinal()) {
      onCameraResult();
    } else if (requestCode == PermissionType.MICROPHONE.ordinal()) {
      onMicrophoneResult();
    } else if (requestCode == PermissionType.STORAGE.ordinal()) {
      onStorageResult();
    } else if (requestCode == PermissionType.PHONE_CONTACTS.ordinal()) {
      if (getStatus(PermissionType.PHONE_CONTACTS) == 103) {
        notifyListener();
      }
    } else {
      // Request codes from outside these eight types reach no handler.
      Log.w(TAG, "requestCode:" + requestCode + " no in range!!!");
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // PermissionRequest holds an activity statically; release sets it to null.
    PermissionRequest.release();
    listener = null;
    failureListener = null;
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Results arriving while the activity is finishing or destroyed are dropped, including the
    // EventBus post.
    if (isFinishing() || isDestroyed()) {
      return;
    }
    // The handlers run first, then PermissionType.CAMERA is posted for every request code,
    // whatever type was asked.
    requestResultParser(requestCode);
    //通知订阅者权限请求已有结果
    EventBus.getDefault().post(PermissionType.CAMERA);
  }

  public void requestCameraPermission(OnRequestListener listener) {
    this.listener = listener;
    // When the dialog call returns false the listener fires immediately, without a status check.
    if (!PermissionDialog.showCameraDialog(this)) {
      notifyListener();
    }
  }

  public void requestLocationPermission(OnRequestListener listener) {
    this.listener = listener;
    // Clears any failure listener left from an earlier two-argument call.
    this.failureListener = null;
    if (!PermissionDialog.showLocationDialog(this)) {
      notifyListener();
    }
  }

  public void requestMediaPermission(OnRequestListener listener) {
    this.listener = listener;
    if (!PermissionDialog.showMicroPhoneCameraDialog(this)) {
      notifyListener();
    }
  }

  public void requestMicrophonePermission(OnRequestListener listener) {
    this.listener = listener;
    if (!PermissionDialog.showMicrophoneDialog(this)) {
      notifyListener();
    }
  }

  public void requestPhoneContactPermission(OnRequestListener listener) {
    this.listener = listener;
    if (!PermissionDialog.showPhoneContactDialog(this)) {
      notifyListener();
    }
  }

  public void requestPhonePermission(String number) {
    // Stored before the dialog so onPhoneResult can dial it after the grant arrives.
    this.number = number;
    if (!PermissionDialog.showPhoneDialog(this)) {
      callPhone();
    }
  }

  public void requestPhoneStatePermission(OnRequestListener listener) {
    this.listener = listener;
    if (!PermissionDialog.showPhoneStateDialog(this)) {
      notifyListener();
    }
  }

  public void requestStorageFilePermission(OnRequestListener listener) {
    this.listener = listener;
    // Same flow as requestStoragePermission but through showStorageFileDialog.
    if (!PermissionDialog.showStorageFileDialog(this)) {
      notifyListener();
    }
  }

  public void requestStoragePermission(OnRequestListener listener) {
    this.listener = listener;
    if (!PermissionDialog.showStorageDialog(this)) {
      notifyListener();
    }
  }

  public void requestLocationPermission(OnRequestListener listener, OnRequestListener failureListener) {
    this.listener = listener;
    // The failure listener stays set until the next location request or onDestroy.
    this.failureListener = failureListener;
    if (!PermissionDialog.showLocationDialog(this)) {
      notifyListener();
    }
  }
}
