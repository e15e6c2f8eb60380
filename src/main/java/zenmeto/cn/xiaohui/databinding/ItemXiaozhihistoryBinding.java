/*
 * Binds the item_xiaozhihistory layout: a ConstraintLayout root with a CheckBox, a FrameLayout,
 * two ImageViews and two TextViews. Both inflate overloads parse the layout and route through
 * bind, which resolves each child by ID in a fixed order. bind throws, naming the first ID that is
 * missing. The binding holds view references only, so callers read or change the views through its
 * public fields.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ItemXiaozhihistoryBinding implements ViewBinding {
  /**
   * This is the value getRoot returns. It comes from casting the view handed to bind, which
   * happens after all six lookups succeed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbtnCheck;

  @NonNull
  public final FrameLayout flCheck;

  @NonNull
  public final ImageView ivState;

  @NonNull
  public final ImageView ivRightRow1;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final TextView tvXiaozhiName;

  /**
   * The constructor is private, so instances come only from bind. It stores the views without
   * checks because bind has already rejected nulls.
   */
  private ItemXiaozhihistoryBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox cbtnCheck,
      @NonNull FrameLayout flCheck, @NonNull ImageView ivState, @NonNull ImageView ivrightrow1,
      @NonNull TextView tvUsername, @NonNull TextView tvXiaozhiname) {
    this.rootView = rootView;
    this.cbtnCheck = cbtnCheck;
    this.flCheck = flCheck;
    this.ivState = ivState;
    this.ivRightRow1 = ivrightrow1;
    this.tvUsername = tvUsername;
    this.tvXiaozhiName = tvXiaozhiname;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemXiaozhihistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemXiaozhihistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated without attaching and then added manually, so bind always sees the
    // inflated root itself. If attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_xiaozhihistory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemXiaozhihistoryBinding bind(@NonNull View rootView) {
    int id;
    // For example, if iv_state is absent, cbtn_check and fl_check resolve, then id becomes
    // R.id.iv_state and the block exits. The exception names iv_state, and the remaining three
    // lookups never run.
    missingId: {
      id = R.id.cbtn_check;
      CheckBox cbtnCheck = ViewBindings.findChildViewById(rootView, id);
      if (cbtnCheck == null) {
        break missingId;
      }

      id = R.id.fl_check;
      FrameLayout flCheck = ViewBindings.findChildViewById(rootView, id);
      if (flCheck == null) {
        break missingId;
      }

      id = R.id.iv_state;
      ImageView ivState = ViewBindings.findChildViewById(rootView, id);
      if (ivState == null) {
        break missingId;
      }

      id = R.id.ivrightrow1;
      ImageView ivRightRow1 = ViewBindings.findChildViewById(rootView, id);
      if (ivRightRow1 == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.tv_xiaozhiname;
      TextView tvXiaozhiName = ViewBindings.findChildViewById(rootView, id);
      if (tvXiaozhiName == null) {
        break missingId;
      }

      // This point is reached only when every lookup found its view. A root that is not a
      // ConstraintLayout fails here with ClassCastException instead of the missing-ID error.
      return new ItemXiaozhihistoryBinding((ConstraintLayout) rootView, cbtnCheck, flCheck, ivState,
          ivRightRow1, tvUsername, tvXiaozhiName);
    }
    // getResourceName gives the full package:type/entry name of whichever ID was last stored in
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
