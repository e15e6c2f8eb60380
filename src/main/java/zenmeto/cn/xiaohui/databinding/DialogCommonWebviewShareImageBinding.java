/*
 * Gives typed access to the views of the dialog_common_webview_share_image layout. Both inflate
 * overloads build that layout and pass its root to bind. bind finds the two image views and the
 * cancel text view beneath the root and builds an instance only when all three exist; otherwise it
 * throws. After that the object just holds these references and returns the ConstraintLayout root
 * from getRoot.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class DialogCommonWebviewShareImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSavePhoto;

  @NonNull
  public final ImageView ivTransferPhoto;

  @NonNull
  public final TextView tvCancel;

  private DialogCommonWebviewShareImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivSavePhoto, @NonNull ImageView ivTransferPhoto,
      @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.ivSavePhoto = ivSavePhoto;
    this.ivTransferPhoto = ivTransferPhoto;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonWebviewShareImageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout parameters from a container are not applied, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonWebviewShareImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can create layout parameters while attach stays false.
    // Attaching is done separately below. A true flag with a null parent fails there with
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_common_webview_share_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonWebviewShareImageBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the missing view's
    // id, so the code after the block runs only on failure. Success returns from inside the block.
    missingId: {
      id = R.id.ivSavePhoto;
      ImageView ivSavePhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivSavePhoto == null) {
        break missingId;
      }

      id = R.id.ivTransferPhoto;
      ImageView ivTransferPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivTransferPhoto == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout.
      return new DialogCommonWebviewShareImageBinding((ConstraintLayout) rootView, ivSavePhoto,
          ivTransferPhoto, tvCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
