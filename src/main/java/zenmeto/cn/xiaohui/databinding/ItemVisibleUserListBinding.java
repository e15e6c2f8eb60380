/*
 * Binds the item_visible_user_list layout, a RelativeLayout root with an ImageView and a TextView
 * found under item_iv_avatar and item_tv_title. Both inflate overloads end in bind, which returns
 * an instance only when both children are found.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ItemVisibleUserListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView itemIvAvatar;

  @NonNull
  public final TextView itemTvTitle;

  private ItemVisibleUserListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView itemIvAvatar, @NonNull TextView itemTvTitle) {
    this.root = rootView;
    this.itemIvAvatar = itemIvAvatar;
    this.itemTvTitle = itemTvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemVisibleUserListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent-derived layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVisibleUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout params from parent. The addView call
    // below does any attaching, so a null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.item_visible_user_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVisibleUserListBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.item_iv_avatar;
      ImageView itemIvAvatar = ViewBindings.findChildViewById(rootView, id);
      if (itemIvAvatar == null) {
        break missingId;
      }

      id = R.id.item_tv_title;
      TextView itemTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTvTitle == null) {
        break missingId;
      }

      return new ItemVisibleUserListBinding((RelativeLayout) rootView, itemIvAvatar, itemTvTitle);
    }
    // If item_iv_avatar is absent, the break happens before id becomes item_tv_title, so the
    // message names item_iv_avatar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
