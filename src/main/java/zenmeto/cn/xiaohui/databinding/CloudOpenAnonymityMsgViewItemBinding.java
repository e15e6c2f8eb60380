/*
 * Gives typed access to the single image view of the cloud_open_anonymity_msg_view_item layout.
 * Callers inflate the layout through one of the two inflate methods, which end in bind, or call
 * bind on a root they already have. bind fails fast with a NullPointerException when the image
 * view is missing, so a constructed binding always holds a non-null image view and a LinearLayout
 * root.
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

public final class CloudOpenAnonymityMsgViewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivOpenAnonymity;

  private CloudOpenAnonymityMsgViewItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivOpenAnonymity) {
    this.rootView = rootView;
    this.ivOpenAnonymity = ivOpenAnonymity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CloudOpenAnonymityMsgViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloudOpenAnonymityMsgViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cloud_open_anonymity_msg_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CloudOpenAnonymityMsgViewItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.iv_open_anonymity;
      // ViewBindings.findChildViewById searches the views under the root, not the root itself, and
      // returns null when no match exists.
      ImageView ivOpenAnonymity = ViewBindings.findChildViewById(rootView, id);
      if (ivOpenAnonymity == null) {
        break missingId;
      }

      return new CloudOpenAnonymityMsgViewItemBinding((LinearLayout) rootView, ivOpenAnonymity);
    }
    // Converts the numeric id into its resource name so the exception text identifies which view
    // was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
