/*
 * Binds a LinearLayout item holding one image view. The inflate overloads create the tree, and
 * bind checks for that single child before building the object.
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

public final class CloudDeskfileMsgViewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClouddeskfile;

  private CloudDeskfileMsgViewItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivClouddeskfile) {
    this.rootView = rootView;
    this.ivClouddeskfile = ivClouddeskfile;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CloudDeskfileMsgViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloudDeskfileMsgViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout's own root is returned; a true attachToParent with
    // a null parent makes addView throw.
    View root = inflater.inflate(R.layout.cloud_deskfile_msg_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CloudDeskfileMsgViewItemBinding bind(@NonNull View rootView) {
    // A single lookup, so failure is reported directly instead of through a labeled block.
    ImageView ivClouddeskfile = ViewBindings.findChildViewById(rootView, R.id.iv_clouddeskfile);
    if (ivClouddeskfile == null) {
      String missingId = rootView.getResources().getResourceName(R.id.iv_clouddeskfile);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a LinearLayout, otherwise this cast throws a ClassCastException.
    return new CloudDeskfileMsgViewItemBinding((LinearLayout) rootView, ivClouddeskfile);
  }
}
