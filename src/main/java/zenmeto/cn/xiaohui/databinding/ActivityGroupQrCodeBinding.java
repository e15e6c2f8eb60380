/*
 * Wraps the activity_group_qr_code layout: a ConstraintLayout root with ten required children,
 * namely a nested ConstraintLayout, two plain Views, an ImageView, an SImageView and five
 * TextViews. The inflate overloads build the tree and pass its root to bind. bind looks up each
 * child by id in declaration order, stops at the first one that is absent and throws with that
 * id's resource name. When every child is present, it returns a binding whose public fields hold
 * direct references to them.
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
import zenmeto.cn.xiaohui.siv.SImageView;

public final class ActivityGroupQrCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clGroupQrCode;

  /**
   * Typed as plain View, so any view class with this id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View dividerQrCode;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final SImageView sivUserAvatar;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvGroupQrCodeHint;

  @NonNull
  public final TextView tvGroupQrCodeSave;

  @NonNull
  public final TextView tvGroupQrCodeShare;

  @NonNull
  public final TextView tvQrCodeValidTime;

  private ActivityGroupQrCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clGroupQrCode, @NonNull View divider, @NonNull View dividerQrCode,
      @NonNull ImageView ivQrCode, @NonNull SImageView sivUserAvatar,
      @NonNull TextView tvGroupName, @NonNull TextView tvGroupQrCodeHint,
      @NonNull TextView tvGroupQrCodeSave, @NonNull TextView tvGroupQrCodeShare,
      @NonNull TextView tvQrCodeValidTime) {
    this.rootView = rootView;
    this.clGroupQrCode = clGroupQrCode;
    this.divider = divider;
    this.dividerQrCode = dividerQrCode;
    this.ivQrCode = ivQrCode;
    this.sivUserAvatar = sivUserAvatar;
    this.tvGroupName = tvGroupName;
    this.tvGroupQrCodeHint = tvGroupQrCodeHint;
    this.tvGroupQrCodeSave = tvGroupQrCodeSave;
    this.tvGroupQrCodeShare = tvGroupQrCodeShare;
    this.tvQrCodeValidTime = tvQrCodeValidTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach; the root gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since addView is called on it directly after
    // inflating.
    View root = inflater.inflate(R.layout.activity_group_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupQrCodeBinding bind(@NonNull View rootView) {
    // Always holds the id of the most recent lookup, so the error message names exactly the child
    // that was missing.
    int id;
    // Breaking this labeled block skips the constructor call. For example, if tvGroupName is
    // missing, the lookups for the four TextViews after it are never run, and the message names
    // tvGroupName.
    missingId: {
      id = R.id.clGroupQrCode;
      ConstraintLayout clGroupQrCode = ViewBindings.findChildViewById(rootView, id);
      if (clGroupQrCode == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.dividerQrCode;
      View dividerQrCode = ViewBindings.findChildViewById(rootView, id);
      if (dividerQrCode == null) {
        break missingId;
      }

      id = R.id.ivQrCode;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.sivUserAvatar;
      // findChildViewById is generic, so a view with this id that is not an SImageView throws
      // ClassCastException at this assignment instead of yielding null.
      SImageView sivUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (sivUserAvatar == null) {
        break missingId;
      }

      id = R.id.tvGroupName;
      TextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      id = R.id.tvGroupQrCodeHint;
      TextView tvGroupQrCodeHint = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupQrCodeHint == null) {
        break missingId;
      }

      id = R.id.tvGroupQrCodeSave;
      TextView tvGroupQrCodeSave = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupQrCodeSave == null) {
        break missingId;
      }

      id = R.id.tvGroupQrCodeShare;
      TextView tvGroupQrCodeShare = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupQrCodeShare == null) {
        break missingId;
      }

      id = R.id.tvQrCodeValidTime;
      TextView tvQrCodeValidTime = ViewBindings.findChildViewById(rootView, id);
      if (tvQrCodeValidTime == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null. The root is cast to ConstraintLayout,
      // which fails for a layout with another root type.
      return new ActivityGroupQrCodeBinding((ConstraintLayout) rootView, clGroupQrCode, divider,
          dividerQrCode, ivQrCode, sivUserAvatar, tvGroupName, tvGroupQrCodeHint, tvGroupQrCodeSave,
          tvGroupQrCodeShare, tvQrCodeValidTime);
    }
    // getResourceName turns the int id into its package:type/entry name for the message. It throws
    // Resources.NotFoundException when the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
