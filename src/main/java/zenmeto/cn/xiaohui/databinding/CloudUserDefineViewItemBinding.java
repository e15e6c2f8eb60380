/*
 * Gives typed access to the cloud_user_define_view_item layout, a ConstraintLayout root with two
 * image views and one text view. Both inflate methods build the view tree from the layout resource
 * and end in bind, which can also wrap a root inflated elsewhere. bind looks up the three children
 * in a fixed order, desktop_live, then iv_select, then tvName, and builds the binding only when
 * all three are present. The first id that fails to resolve stops the lookup and is named in the
 * thrown exception, so later views are not checked.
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

public final class CloudUserDefineViewItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView desktopLive;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final TextView tvName;

  /**
   * Private, so every instance comes from bind with all three views already found.
   */
  private CloudUserDefineViewItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView desktopLive, @NonNull ImageView ivSelect, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.desktopLive = desktopLive;
    this.ivSelect = ivSelect;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CloudUserDefineViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloudUserDefineViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets parent supply layout parameters while addView below
    // alone decides attachment.
    View root = inflater.inflate(R.layout.cloud_user_define_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CloudUserDefineViewItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.desktop_live;
      ImageView desktopLive = ViewBindings.findChildViewById(rootView, id);
      if (desktopLive == null) {
        break missingId;
      }

      // id is reassigned before each lookup so that, on a break, it always holds the id that just
      // failed.
      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      // Example: with desktop_live and iv_select present but tvName absent, the break leaves id as
      // R.id.tvName and the message names it.
      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout, not the LinearLayout used by
      // similar item layouts.
      return new CloudUserDefineViewItemBinding((ConstraintLayout) rootView, desktopLive, ivSelect,
          tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
