/*
 * Binds a LinearLayout item holding one image view, using the same flow as the other single-view
 * item bindings. The inflate overloads create the tree, and bind checks for the one child before
 * building the object.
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

public final class CloudDeskgroupMsgViewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClouddeskgroup;

  private CloudDeskgroupMsgViewItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivClouddeskgroup) {
    this.rootView = rootView;
    this.ivClouddeskgroup = ivClouddeskgroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CloudDeskgroupMsgViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloudDeskgroupMsgViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout's own root is returned; a true attachToParent with
    // a null parent makes addView throw.
    View root = inflater.inflate(R.layout.cloud_deskgroup_msg_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CloudDeskgroupMsgViewItemBinding bind(@NonNull View rootView) {
    // A single lookup, so a missing view is reported right here with its resource name.
    ImageView ivClouddeskgroup = ViewBindings.findChildViewById(rootView, R.id.iv_clouddeskgroup);
    if (ivClouddeskgroup == null) {
      String missingId = rootView.getResources().getResourceName(R.id.iv_clouddeskgroup);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a LinearLayout, otherwise this cast throws a ClassCastException.
    return new CloudDeskgroupMsgViewItemBinding((LinearLayout) rootView, ivClouddeskgroup);
  }
}
