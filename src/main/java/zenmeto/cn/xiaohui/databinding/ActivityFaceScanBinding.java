/*
 * Binds the activity_face_scan layout to typed fields. inflate creates the view tree and passes
 * its root to bind, which looks up thirteen child views by id in a fixed order and builds an
 * immutable instance from them. The included bar is not kept as a raw view; it is wrapped by
 * LayoutTooltabBinding.bind, so callers reach it through includeBar. A missing view stops binding
 * with a NullPointerException naming that view's id.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.CameraView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityFaceScanBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final Button btnTakePicture;

  @NonNull
  public final CameraView cameraView;

  /**
   * Holds the binding built for the include_bar view rather than the view itself.
   */
  @NonNull
  public final LayoutTooltabBinding includeBar;

  @NonNull
  public final LinearLayout introduction;

  @NonNull
  public final TextView opHint;

  @NonNull
  public final FrameLayout preview;

  @NonNull
  public final RelativeLayout rlIntroduction;

  @NonNull
  public final RelativeLayout takePicture;

  @NonNull
  public final TextView toast;

  @NonNull
  public final LinearLayout toastContainer;

  @NonNull
  public final ImageView token;

  /**
   * Private: instances come only from bind, which passes views it has already checked for null.
   */
  private ActivityFaceScanBinding(@NonNull RelativeLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnConfirm, @NonNull Button btnTakePicture, @NonNull CameraView cameraView,
      @NonNull LayoutTooltabBinding includeBar, @NonNull LinearLayout introduction,
      @NonNull TextView opHint, @NonNull FrameLayout preview,
      @NonNull RelativeLayout rlIntroduction, @NonNull RelativeLayout takePicture,
      @NonNull TextView toast, @NonNull LinearLayout toastContainer, @NonNull ImageView token) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.btnTakePicture = btnTakePicture;
    this.cameraView = cameraView;
    this.includeBar = includeBar;
    this.introduction = introduction;
    this.opHint = opHint;
    this.preview = preview;
    this.rlIntroduction = rlIntroduction;
    this.takePicture = takePicture;
    this.toast = toast;
    this.toastContainer = toastContainer;
    this.token = token;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFaceScanBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching; the root then gets no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaceScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the call returns the layout root, which bind needs;
    // with true, LayoutInflater would return parent. Passing parent still lets the root's layout
    // params be built for it.
    View root = inflater.inflate(R.layout.activity_face_scan, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaceScanBinding bind(@NonNull View rootView) {
    // Holds the id being looked up. It is set before each lookup, so after a break it is the id of
    // the first view not found.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, R.id.btn_cancel);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, R.id.btn_confirm);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_take_picture;
      Button btnTakePicture = ViewBindings.findChildViewById(rootView, R.id.btn_take_picture);
      if (btnTakePicture == null) {
        break missingId;
      }

      id = R.id.camera_view;
      CameraView cameraView = ViewBindings.findChildViewById(rootView, R.id.camera_view);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.include_bar;
      // Looked up as a plain View because only its binding, not its own type, is kept.
      View includeBar = ViewBindings.findChildViewById(rootView, R.id.include_bar);
      if (includeBar == null) {
        break missingId;
      }
      // The nested binding is built as soon as include_bar is found, before the remaining lookups
      // run.
      LayoutTooltabBinding binding_includeBar = LayoutTooltabBinding.bind(includeBar);

      id = R.id.introduction;
      LinearLayout introduction = ViewBindings.findChildViewById(rootView, R.id.introduction);
      if (introduction == null) {
        break missingId;
      }

      id = R.id.op_hint;
      TextView opHint = ViewBindings.findChildViewById(rootView, R.id.op_hint);
      if (opHint == null) {
        break missingId;
      }

      id = R.id.preview;
      FrameLayout preview = ViewBindings.findChildViewById(rootView, R.id.preview);
      if (preview == null) {
        break missingId;
      }

      id = R.id.rl_introduction;
      RelativeLayout rlIntroduction = ViewBindings.findChildViewById(rootView, R.id.rl_introduction);
      if (rlIntroduction == null) {
        break missingId;
      }

      id = R.id.take_picture;
      RelativeLayout takePicture = ViewBindings.findChildViewById(rootView, R.id.take_picture);
      if (takePicture == null) {
        break missingId;
      }

      id = R.id.toast;
      TextView toast = ViewBindings.findChildViewById(rootView, R.id.toast);
      if (toast == null) {
        break missingId;
      }

      id = R.id.toast_container;
      LinearLayout toastContainer = ViewBindings.findChildViewById(rootView, R.id.toast_container);
      if (toastContainer == null) {
        break missingId;
      }

      id = R.id.token;
      ImageView token = ViewBindings.findChildViewById(rootView, R.id.token);
      if (token == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout. The arguments follow the
      // constructor's order, so adding a view means updating both lists.
      return new ActivityFaceScanBinding((RelativeLayout) rootView, btnCancel, btnConfirm,
          btnTakePicture, cameraView, binding_includeBar, introduction, opHint, preview,
          rlIntroduction, takePicture, toast, toastContainer, token);
    }
    // getResourceName gives "package:id/entry", e.g. "zenmeto.cn.xiaohui:id/camera_view" when
    // camera_view is the first view missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, so id names a view for which findChildViewById returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
