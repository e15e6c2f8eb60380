/*
 * Provides typed access to the cloud_ssh_desktop_msg_view_item layout, a LinearLayout root with
 * one required image view. inflate creates the view tree and always returns the result of bind on
 * its root; bind may also be called directly on an already inflated root. bind verifies the image
 * view exists and throws a NullPointerException naming its id when it does not.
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

public final class CloudSshDesktopMsgViewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCloudsshdesktop;

  private CloudSshDesktopMsgViewItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCloudsshdesktop) {
    this.rootView = rootView;
    this.ivCloudsshdesktop = ivCloudsshdesktop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CloudSshDesktopMsgViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach getRoot() to a container before it is
    // shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloudSshDesktopMsgViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cloud_ssh_desktop_msg_view_item, parent, false);
    // With attachToParent true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CloudSshDesktopMsgViewItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.iv_cloudsshdesktop;
      ImageView ivCloudsshdesktop = ViewBindings.findChildViewById(rootView, id);
      if (ivCloudsshdesktop == null) {
        break missingId;
      }

      // Both values handed to the private constructor become final fields that getRoot and the
      // public field expose.
      return new CloudSshDesktopMsgViewItemBinding((LinearLayout) rootView, ivCloudsshdesktop);
    }
    // Only runs after the break, when iv_cloudsshdesktop could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
