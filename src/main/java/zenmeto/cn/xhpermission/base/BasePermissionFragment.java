/*
 * Fragment counterpart of BasePermissionActivity that passes the host activity to
 * PermissionDialog, PermissionRequest and PhoneUtil. Request methods store a listener or phone
 * number and fire immediately when the dialog call returns false; results are decoded by the same
 * ordinal mapping and notify only on status 103. It has no failure listener, posts no GuildEvent
 * on storage results, does not release PermissionRequest, and offers no phone-state or
 * storage-file request method.
 */
package zenmeto.cn.xhpermission.base;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import zenmeto.cn.xhpermission.PermissionRequest;
import zenmeto.cn.xhpermission.config.PermissionType;
import zenmeto.cn.xhpermission.util.PhoneUtil;
import zenmeto.cn.xhpermission.view.PermissionDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 权限申请基类，在onRequestPermissionsResult中分发申请结果
 *
 */
 public class BasePermissionFragment extends Fragment {

  private static final String TAG = "BasePermissionActivity";
  private String phoneNumber;
  private OnRequestListener listener;

  private void callPhone() {
    // getActivity returns null once the fragment is detached, so it is checked before the
    // finishing and destroyed tests.
    if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed() && !TextUtils.isEmpty(phoneNumber)) {
      PhoneUtil.callPhone(getActivity(), phoneNumber);
    }
  }

  private int getStatus(PermissionType permissionType) {
    // With no host activity checkPermissionStatus returns 100, so no handler notifies.
    return PermissionRequest.checkPermissionStatus(getActivity(), permissionType);
  }
  private void notifyListener() {
    if (listener != null) {
      listener.onRequest();
    }
  }

  // 103：已授权
  private void onCameraResult() {
    if (getStatus(PermissionType.CAMERA) != 103) {
      return;
    }
    notifyListener();
  }

  private void onLocationResult() {
    // Unlike the activity version, a location denial triggers no callback here.
    if (getStatus(PermissionType.LOCATION) != 103) {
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
    // No GuildEvent is posted here, unlike BasePermissionActivity.onStorageResult.
    if (getStatus(PermissionType.STORAGE) != 103) {
      return;
    }
    notifyListener();
  }

  /**
   * Same ordinal mapping as BasePermissionActivity. Unknown request codes are only logged.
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
      Log.w(TAG, "requestCode:" + requestCode + " no in range!!!");
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    // A null host passes this guard; parsing then sees status 100 and notifies nothing.
    if (getActivity() != null && (getActivity().isFinishing() || getActivity().isDestroyed())) {
      return;
    }
    requestResultParser(requestCode);
    // Posted for every request code, as in the activity version.
    EventBus.getDefault().post(PermissionType.CAMERA);
  }

  public void requestCameraPermission(OnRequestListener listener) {
    this.listener = listener;
    // getActivity is passed directly and may be null if the fragment is detached.
    if (!PermissionDialog.showCameraDialog(getActivity())) {
      notifyListener();
    }
  }

  public void requestLocationPermission(OnRequestListener listener) {
    this.listener = listener;
    if (!PermissionDialog.showLocationDialog(getActivity())) {
      notifyListener();
    }
  }

  public void requestMediaPermission(OnRequestListener listener) {
    this.listener = listener;
    if (!PermissionDialog.showMicroPhoneCameraDialog(getActivity())) {
      notifyListener();
    }
  }

  public void requestMicrophonePermission(OnRequestListener listener) {
    this.listener = listener;
    if (!PermissionDialog.showMicrophoneDialog(getActivity())) {
      notifyListener();
    }
  }

  public void requestPhoneContactPermission(OnRequestListener listener) {
    this.listener = listener;
    if (!PermissionDialog.showPhoneContactDialog(getActivity())) {
      notifyListener();
    }
  }

  public void requestPhonePermission(String phoneNumber) {
    // Stored before the dialog so onPhoneResult can dial it after the grant arrives.
    this.phoneNumber = phoneNumber;
    if (!PermissionDialog.showPhoneDialog(getActivity())) {
      callPhone();
    }
  }

  public void requestStoragePermission(OnRequestListener listener) {
    this.listener = listener;
    if (!PermissionDialog.showStorageDialog(getActivity())) {
      notifyListener();
    }
  }
}
