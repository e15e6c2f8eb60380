/*
 * Binds the item_xiaozhihistory_new layout: a RelativeLayout root with a CheckBox, a FrameLayout,
 * two ImageViews, two TextViews and a plain View, all required. The inflate overloads build the
 * view tree and always end in bind, so a binding from either path has passed the same checks. bind
 * resolves the seven children by ID in a fixed order and throws on the first missing one. The
 * binding keeps only references to views owned by the inflated tree.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ItemXiaozhihistoryNewBinding implements ViewBinding {
  /**
   * This is the root returned by getRoot. It is obtained by casting bind's argument to
   * RelativeLayout after every child lookup has succeeded.
   */
  @NonNull
  private final RelativeLayout rootView;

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
   * The field is typed only as View, so widget-specific methods need a cast by the caller.
   */
  @NonNull
  public final View viewContent;

  /**
   * Arguments are positional, and several share a type, so the order in bind's call must follow
   * this parameter list exactly.
   */
  private ItemXiaozhihistoryNewBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox cbtnCheck, @NonNull FrameLayout flCheck, @NonNull ImageView ivState,
      @NonNull ImageView ivrightrow1, @NonNull TextView tvUsername, @NonNull TextView tvXiaozhiname,
      @NonNull View viewContent) {
    this.rootView = rootView;
    this.cbtnCheck = cbtnCheck;
    this.flCheck = flCheck;
    this.ivState = ivState;
    this.ivRightRow1 = ivrightrow1;
    this.tvUsername = tvUsername;
    this.tvXiaozhiName = tvXiaozhiname;
    this.viewContent = viewContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemXiaozhihistoryNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached binding. The caller adds getRoot to a container if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemXiaozhihistoryNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater size the root's LayoutParams for that
    // parent. When attachToParent is true, addView appends the root to parent, which must then be
    // non-null.
    View root = inflater.inflate(R.layout.item_xiaozhihistory_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemXiaozhihistoryNewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so leaving the labeled block early keeps
    // the ID of the view that failed.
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

      // view_content is checked last. A layout missing both it and an earlier view reports the
      // earlier one.
      id = R.id.view_content;
      View viewContent = ViewBindings.findChildViewById(rootView, id);
      if (viewContent == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only after all seven children are found. A different root
      // type therefore surfaces as ClassCastException rather than a missing-ID message.
      return new ItemXiaozhihistoryNewBinding((RelativeLayout) rootView, cbtnCheck, flCheck,
          ivState, ivRightRow1, tvUsername, tvXiaozhiName, viewContent);
    }
    // The exception always names a single ID, the first absent view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
