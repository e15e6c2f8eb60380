/*
 * Inflates listitem_user_fragment_entrance_horizontal and exposes its ConstraintLayout root with
 * an icon ImageView and two TextViews. The inflate overloads parse the layout detached, add it to
 * a parent only when attachToParent is true, and hand the root to bind. bind resolves ivIcon,
 * setting_item_badge and tvTitle in that order and throws NullPointerException naming the first
 * one not found. The IDs mix camelCase and underscore forms, so each lookup must match the layout
 * spelling exactly.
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

public final class ListitemUserFragmentEntranceHorizontalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView settingItemBadge;

  @NonNull
  public final TextView tvTitle;

  private ListitemUserFragmentEntranceHorizontalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivIcon, @NonNull TextView settingItemBadge, @NonNull TextView tvTitle) {
    this.root = rootView;
    this.ivIcon = ivIcon;
    this.settingItemBadge = settingItemBadge;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListitemUserFragmentEntranceHorizontalBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemUserFragmentEntranceHorizontalBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false here keeps the inflater from attaching, leaving the branch below as the only place
    // addView happens.
    View root = inflater.inflate(R.layout.listitem_user_fragment_entrance_horizontal, parent, false);
    if (attachToParent) {
      // parent is dereferenced only on this path. The one-argument overload's null parent is never
      // touched.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemUserFragmentEntranceHorizontalBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be reported by name.
    int id;
    // Failing lookups break out with id still set, and the code after the block throws using that
    // ID.
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // Resolved through the same setting_item_badge ID that ListitemSettingBinding uses, but
      // looked up within this layout's own root.
      id = R.id.setting_item_badge;
      TextView settingItemBadge = ViewBindings.findChildViewById(rootView, id);
      if (settingItemBadge == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only after all three children are present.
      return new ListitemUserFragmentEntranceHorizontalBinding((ConstraintLayout) rootView, ivIcon,
          settingItemBadge, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
