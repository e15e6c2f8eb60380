/*
 * Gives typed access to the single RoundedImageView ivIcon inside the
 * item_notice_board_detail_raise layout, whose root is a ConstraintLayout. Both inflate overloads
 * end in bind, which finds ivIcon by id or throws with that id's resource name.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.system.customimageview.RoundedImageView;

public final class ItemNoticeBoardDetailRaiseBinding implements ViewBinding {
  /**
   * Returned by getRoot; must be a ConstraintLayout because bind casts the root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView ivIcon;

  private ItemNoticeBoardDetailRaiseBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView ivIcon) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoticeBoardDetailRaiseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent and so no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNoticeBoardDetailRaiseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; parent only supplies layout params, and the view is added to it
    // below when attachToParent is true.
    View root = inflater.inflate(R.layout.item_notice_board_detail_raise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoticeBoardDetailRaiseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only one id is checked, so any failure from bind names ivIcon.
      id = R.id.ivIcon;
      RoundedImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      return new ItemNoticeBoardDetailRaiseBinding((ConstraintLayout) rootView, ivIcon);
    }
    // getResourceName turns the numeric id into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
