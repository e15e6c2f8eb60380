/*
 * Exposes the cloud_vnc_desktop_msg_view_item layout as an object holding its LinearLayout root
 * and one required image view. inflate creates the views from the layout resource and passes the
 * root to bind, and bind can be called directly for a root inflated elsewhere. bind throws a
 * NullPointerException naming the image view's id when that view is missing, so no binding is
 * built with a null field.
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

public final class CloudVncDesktopMsgViewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCloudvncdesktop;

  private CloudVncDesktopMsgViewItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCloudvncdesktop) {
    this.rootView = rootView;
    this.ivCloudvncdesktop = ivCloudvncdesktop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CloudVncDesktopMsgViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is not attached and has no parent layout parameters until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloudVncDesktopMsgViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cloud_vnc_desktop_msg_view_item, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CloudVncDesktopMsgViewItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.iv_cloudvncdesktop;
      // Searches the views under rootView for iv_cloudvncdesktop and yields null when none
      // matches.
      ImageView ivCloudvncdesktop = ViewBindings.findChildViewById(rootView, id);
      if (ivCloudvncdesktop == null) {
        break missingId;
      }

      return new CloudVncDesktopMsgViewItemBinding((LinearLayout) rootView, ivCloudvncdesktop);
    }
    // Turns the failing numeric id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
