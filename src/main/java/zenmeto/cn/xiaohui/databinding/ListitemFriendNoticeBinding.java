/*
 * Binds a list-item layout rooted in a LinearLayout to six typed children: two ImageViews, two
 * LinearLayouts and two TextViews. The inflate overloads build the root and hand it to bind. bind
 * resolves the children in a fixed order and constructs the binding only when all six exist,
 * otherwise it throws with the missing id's name.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ListitemFriendNoticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivThumbImage;

  @NonNull
  public final LinearLayout llReceiveContainer;

  @NonNull
  public final LinearLayout receiveItem;

  @NonNull
  public final ImageView targetAvatar;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so only bind creates instances, after every argument has passed a null check.
   */
  private ListitemFriendNoticeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivThumbImage,
      @NonNull LinearLayout llReceiveContainer, @NonNull LinearLayout receiveItem,
      @NonNull ImageView targetAvatar, @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivThumbImage = ivThumbImage;
    this.llReceiveContainer = llReceiveContainer;
    this.receiveItem = receiveItem;
    this.targetAvatar = targetAvatar;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemFriendNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemFriendNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached even when a parent is given; the parent only supplies layout
    // params, and attachment happens just below when requested.
    View root = inflater.inflate(R.layout.listitem_friend_notice, parent, false);
    // If attachToParent is true while parent is null, addView is called on null and throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemFriendNoticeBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // The lookup order is ivThumbImage, llReceiveContainer, receive_item, target_avatar,
    // tvContent, then tvTitle, and when several are missing the earliest in that order is named.
    missingId: {
      id = R.id.ivThumbImage;
      ImageView ivThumbImage = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbImage == null) {
        break missingId;
      }

      id = R.id.llReceiveContainer;
      LinearLayout llReceiveContainer = ViewBindings.findChildViewById(rootView, id);
      if (llReceiveContainer == null) {
        break missingId;
      }

      id = R.id.receive_item;
      LinearLayout receiveItem = ViewBindings.findChildViewById(rootView, id);
      if (receiveItem == null) {
        break missingId;
      }

      id = R.id.target_avatar;
      ImageView targetAvatar = ViewBindings.findChildViewById(rootView, id);
      if (targetAvatar == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, and any other root type throws ClassCastException
      // after all children were found.
      return new ListitemFriendNoticeBinding((LinearLayout) rootView, ivThumbImage,
          llReceiveContainer, receiveItem, targetAvatar, tvContent, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
