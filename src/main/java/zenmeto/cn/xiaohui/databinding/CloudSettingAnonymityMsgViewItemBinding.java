/*
 * Binds the cloud_setting_anonymity_msg_view_item layout to an object that exposes its
 * LinearLayout root and one required image view. inflate creates the views from the layout
 * resource and always finishes in bind, which checks that the image view exists before calling the
 * private constructor. A caller holding a root inflated some other way can call bind directly and
 * gets the same check.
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

public final class CloudSettingAnonymityMsgViewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSettingAnonymity;

  private CloudSettingAnonymityMsgViewItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivSettingAnonymity) {
    this.rootView = rootView;
    this.ivSettingAnonymity = ivSettingAnonymity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CloudSettingAnonymityMsgViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with parent null and attachToParent false, so the new root
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloudSettingAnonymityMsgViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cloud_setting_anonymity_msg_view_item, parent, false);
    // Only when attachment is requested is the root added to parent; otherwise the caller must add
    // getRoot() where it belongs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CloudSettingAnonymityMsgViewItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.iv_setting_anonymity;
      ImageView ivSettingAnonymity = ViewBindings.findChildViewById(rootView, id);
      if (ivSettingAnonymity == null) {
        break missingId;
      }

      // The cast to LinearLayout assumes the layout's root element has that type; any other type
      // throws ClassCastException.
      return new CloudSettingAnonymityMsgViewItemBinding((LinearLayout) rootView, ivSettingAnonymity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
