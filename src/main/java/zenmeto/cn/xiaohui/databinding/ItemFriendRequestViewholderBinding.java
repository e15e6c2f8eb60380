/*
 * Binds the item_friend_request_viewholder layout to typed fields. Its LinearLayout root holds a
 * ConstraintLayout clTip and two TextViews, tvConfirm and tvTip. Inflation and direct binding both
 * go through bind. bind resolves the three ids in a fixed order and either builds the holder or
 * throws on the first one it cannot find. clTip is exposed as a container view in its own right.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ItemFriendRequestViewholderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clTip;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTip;

  private ItemFriendRequestViewholderBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clTip, @NonNull TextView tvConfirm, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.clTip = clTip;
    this.tvConfirm = tvConfirm;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFriendRequestViewholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFriendRequestViewholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with parent-derived layout params but left detached; the addView below
    // performs the optional attach and fails on a null parent.
    View root = inflater.inflate(R.layout.item_friend_request_viewholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFriendRequestViewholderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Search order is clTip, tvConfirm, tvTip; id tracks the current search so the exception
    // reports exactly the first id that returned null.
    missingId: {
      id = R.id.clTip;
      ConstraintLayout clTip = ViewBindings.findChildViewById(rootView, id);
      if (clTip == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // Only reached when every lookup succeeded; the outer root must be a LinearLayout for the
      // cast to hold.
      return new ItemFriendRequestViewholderBinding((LinearLayout) rootView, clTip, tvConfirm,
          tvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
