/*
 * Binds the cloud error layout, a ConstraintLayout root with an icon and a tip text. Inflation
 * goes through bind, which treats the root as errorCloudInfo and looks up the two children by id,
 * throwing with the first missing id's name. getRoot and errorCloudInfo return the same view.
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

public final class LayoutWebErrorCloudInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout errorCloudInfo;

  @NonNull
  public final ImageView ivCloudErrorIcon;

  @NonNull
  public final TextView tvCloudErrorTip;

  /**
   * Private; bind supplies the root twice, once as rootView and once as errorCloudInfo.
   */
  private LayoutWebErrorCloudInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout errorCloudInfo, @NonNull ImageView ivCloudErrorIcon,
      @NonNull TextView tvCloudErrorTip) {
    this.rootView = rootView;
    this.errorCloudInfo = errorCloudInfo;
    this.ivCloudErrorIcon = ivCloudErrorIcon;
    this.tvCloudErrorTip = tvCloudErrorTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWebErrorCloudInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWebErrorCloudInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, but attachment is left to addView below, which requires
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_web_error_cloud_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWebErrorCloudInfoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported.
    int id;
    missingId: {
      // The container is the root view, so no id lookup is needed and id is not yet assigned.
      // Every break below comes after an id assignment, so id is always set when the throw is
      // reached.
      ConstraintLayout errorCloudInfo = (ConstraintLayout) rootView;

      id = R.id.ivCloudErrorIcon;
      ImageView ivCloudErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCloudErrorIcon == null) {
        break missingId;
      }

      id = R.id.tvCloudErrorTip;
      TextView tvCloudErrorTip = ViewBindings.findChildViewById(rootView, id);
      if (tvCloudErrorTip == null) {
        break missingId;
      }

      // Only reached when both children were found.
      return new LayoutWebErrorCloudInfoBinding((ConstraintLayout) rootView, errorCloudInfo,
          ivCloudErrorIcon, tvCloudErrorTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
