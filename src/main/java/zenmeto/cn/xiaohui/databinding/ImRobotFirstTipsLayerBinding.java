/*
 * Inflates the im_robot_first_tips_layer layout and exposes a close ImageView and an inner
 * LinearLayout, both found by id under the LinearLayout root. inflate delegates to bind, which
 * builds the binding only when both children are present and otherwise throws with the missing
 * view's resource name.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ImRobotFirstTipsLayerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivImRobotTipsClose;

  /**
   * Found by id among the root's descendants, unlike the root itself; the id lookup does not
   * return the root even if it carried this id.
   */
  @NonNull
  public final LinearLayout llRobotTipsLayout;

  /**
   * Private and called only from bind once both children are found, so neither field is null.
   */
  private ImRobotFirstTipsLayerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivImRobotTipsClose, @NonNull LinearLayout llRobotTipsLayout) {
    this.rootView = rootView;
    this.ivImRobotTipsClose = ivImRobotTipsClose;
    this.llRobotTipsLayout = llRobotTipsLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImRobotFirstTipsLayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImRobotFirstTipsLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; when attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.im_robot_first_tips_layer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImRobotFirstTipsLayerBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    // If the close icon is missing, id stays R.id.iv_im_robot_tips_close at the break and the
    // second lookup never runs; the block's only normal exit is the return.
    missingId: {
      id = R.id.iv_im_robot_tips_close;
      ImageView ivImRobotTipsClose = ViewBindings.findChildViewById(rootView, id);
      if (ivImRobotTipsClose == null) {
        break missingId;
      }

      id = R.id.ll_robot_tips_layout;
      LinearLayout llRobotTipsLayout = ViewBindings.findChildViewById(rootView, id);
      if (llRobotTipsLayout == null) {
        break missingId;
      }

      // The LinearLayout cast of the root happens only after both lookups pass, and throws
      // ClassCastException if the layout root has another type.
      return new ImRobotFirstTipsLayerBinding((LinearLayout) rootView, ivImRobotTipsClose,
          llRobotTipsLayout);
    }
    // Reached only through a break; the resource name of the failing id, not the bare number, goes
    // into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
