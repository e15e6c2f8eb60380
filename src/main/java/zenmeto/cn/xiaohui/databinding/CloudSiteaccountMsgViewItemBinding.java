/*
 * Exposes the cloud_siteaccount_msg_view_item layout through typed fields: its LinearLayout root
 * and one image view. Either inflate method turns the layout resource into views and passes the
 * root to bind, which can also be used on its own for a root inflated elsewhere. bind throws
 * instead of returning a binding when the image view is absent.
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

public final class CloudSiteaccountMsgViewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Never null once construction succeeds, since bind refuses to build the binding without it.
   */
  @NonNull
  public final ImageView ivCloudsiteaccount;

  private CloudSiteaccountMsgViewItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCloudsiteaccount) {
    this.rootView = rootView;
    this.ivCloudsiteaccount = ivCloudsiteaccount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CloudSiteaccountMsgViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloudSiteaccountMsgViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent for layout parameters but left unattached here, so
    // attachment is decided in one place below.
    View root = inflater.inflate(R.layout.cloud_siteaccount_msg_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CloudSiteaccountMsgViewItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.iv_cloudsiteaccount;
      // Returns null when iv_cloudsiteaccount is not among the views under rootView, which sends
      // control past the block.
      ImageView ivCloudsiteaccount = ViewBindings.findChildViewById(rootView, id);
      if (ivCloudsiteaccount == null) {
        break missingId;
      }

      return new CloudSiteaccountMsgViewItemBinding((LinearLayout) rootView, ivCloudsiteaccount);
    }
    // The resource name of the missing id becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
