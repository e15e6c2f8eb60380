/*
 * Binds the dialog_upload_avatar_option layout, whose root is a ConstraintLayout, to three typed
 * TextView fields. Both inflate overloads end in bind, which checks each required ID below the
 * root and builds the binding only when all are present. Here the IDs are written in camelCase,
 * such as tvCancel, rather than with underscores, so the R.id names match the field names exactly.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class DialogUploadAvatarOptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvRandomAvatarOption;

  @NonNull
  public final TextView tvSelectFromAlbumOption;

  /**
   * This private constructor is reached only from bind, which has already rejected any missing
   * view.
   */
  private DialogUploadAvatarOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvCancel, @NonNull TextView tvRandomAvatarOption,
      @NonNull TextView tvSelectFromAlbumOption) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvRandomAvatarOption = tvRandomAvatarOption;
    this.tvSelectFromAlbumOption = tvSelectFromAlbumOption;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent and no attaching, the caller has to place getRoot() into a container or
   * dialog itself.
   */
  @NonNull
  public static DialogUploadAvatarOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attach set to false and then calling addView keeps parent-derived layout params
   * while leaving the choice to attach with the caller. A true flag with a null parent throws
   * NullPointerException from addView.
   */
  @NonNull
  public static DialogUploadAvatarOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_upload_avatar_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUploadAvatarOptionBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // The order is tvCancel, then tvRandomAvatarOption, then tvSelectFromAlbumOption, so a layout
    // missing the last two reports tvRandomAvatarOption.
    missingId: {
      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvRandomAvatarOption;
      TextView tvRandomAvatarOption = ViewBindings.findChildViewById(rootView, id);
      if (tvRandomAvatarOption == null) {
        break missingId;
      }

      id = R.id.tvSelectFromAlbumOption;
      TextView tvSelectFromAlbumOption = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectFromAlbumOption == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless bind received a ConstraintLayout.
      return new DialogUploadAvatarOptionBinding((ConstraintLayout) rootView, tvCancel,
          tvRandomAvatarOption, tvSelectFromAlbumOption);
    }
    // The message ends with the full resource name, for example package:id/tvCancel, so the
    // missing view can be found in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
