/*
 * Wraps the cloud_desktop_msg_view_item layout, whose root holds one required image view, in an
 * object with typed fields. inflate builds the view tree and hands it to bind, and bind can also
 * be called directly on a root inflated elsewhere. The root and the image view are final fields,
 * set once by the private constructor that only bind calls.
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

public final class CloudDesktopMsgViewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClouddesktop;

  private CloudDesktopMsgViewItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivClouddesktop) {
    this.rootView = rootView;
    this.ivClouddesktop = ivClouddesktop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CloudDesktopMsgViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloudDesktopMsgViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cloud_desktop_msg_view_item, parent, false);
    if (attachToParent) {
      // Attachment happens after inflation, so the binding wraps the same root whether or not it
      // was added to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CloudDesktopMsgViewItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.iv_clouddesktop;
      ImageView ivClouddesktop = ViewBindings.findChildViewById(rootView, id);
      if (ivClouddesktop == null) {
        break missingId;
      }

      return new CloudDesktopMsgViewItemBinding((LinearLayout) rootView, ivClouddesktop);
    }
    // Reached only when iv_clouddesktop is absent; getResourceName turns the int id into a
    // readable name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
