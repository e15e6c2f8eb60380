/*
 * Holds references to the five child views of a comment list row rooted in a ConstraintLayout: two
 * ImageViews and three TextViews. inflate creates the tree from R.layout.item_comment_list, adds
 * it to a parent when asked, and passes the root to bind. bind fetches each child by id in
 * declaration order. It either returns a fully populated binding or throws NullPointerException
 * naming the first absent id.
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

public final class ItemCommentListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivItemCommentAvatar;

  @NonNull
  public final ImageView ivItemCommentLike;

  @NonNull
  public final TextView tvItemCommentContent;

  @NonNull
  public final TextView tvItemCommentNick;

  @NonNull
  public final TextView tvItemCommentTime;

  /**
   * Only bind calls this, and only after every view was found, so no field is ever null.
   */
  private ItemCommentListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivItemCommentAvatar, @NonNull ImageView ivItemCommentLike,
      @NonNull TextView tvItemCommentContent, @NonNull TextView tvItemCommentNick,
      @NonNull TextView tvItemCommentTime) {
    this.rootView = rootView;
    this.ivItemCommentAvatar = ivItemCommentAvatar;
    this.ivItemCommentLike = ivItemCommentLike;
    this.tvItemCommentContent = tvItemCommentContent;
    this.tvItemCommentNick = tvItemCommentNick;
    this.tvItemCommentTime = tvItemCommentTime;
  }

  /**
   * The return type is narrowed from the interface's View to ConstraintLayout, so callers can use
   * layout-specific methods without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the inflated row as the returned view; parent still supplies layout
    // params, and it must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_comment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentListBinding bind(@NonNull View rootView) {
    // Looks up each required child view; a missing one breaks out to the error below.
    int id;
    // Example: with the avatar and like views present but tv_item_comment_content absent, id is
    // R.id.tv_item_comment_content when the break fires, and the nick and time lookups never run.
    missingId: {
      id = R.id.iv_item_comment_avatar;
      ImageView ivItemCommentAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivItemCommentAvatar == null) {
        break missingId;
      }

      id = R.id.iv_item_comment_like;
      ImageView ivItemCommentLike = ViewBindings.findChildViewById(rootView, id);
      if (ivItemCommentLike == null) {
        break missingId;
      }

      id = R.id.tv_item_comment_content;
      TextView tvItemCommentContent = ViewBindings.findChildViewById(rootView, id);
      if (tvItemCommentContent == null) {
        break missingId;
      }

      id = R.id.tv_item_comment_nick;
      TextView tvItemCommentNick = ViewBindings.findChildViewById(rootView, id);
      if (tvItemCommentNick == null) {
        break missingId;
      }

      id = R.id.tv_item_comment_time;
      TextView tvItemCommentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvItemCommentTime == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout.
      return new ItemCommentListBinding((ConstraintLayout) rootView, ivItemCommentAvatar,
          ivItemCommentLike, tvItemCommentContent, tvItemCommentNick, tvItemCommentTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
