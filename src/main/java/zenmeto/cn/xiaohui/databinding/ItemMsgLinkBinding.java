/*
 * Holds typed references to the views of the item_msg_link layout, whose RelativeLayout root is
 * also exposed as rlContainer. inflate builds the tree without attaching it, adds it to the parent
 * only if asked, and passes the root to bind. bind resolves four child ids in a fixed order and
 * either returns a complete binding or throws with the resource name of the first child it cannot
 * find.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ItemMsgLinkBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flBody;

  @NonNull
  public final ImageView ivHeadLeft;

  @NonNull
  public final ImageView ivHeadRight;

  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final TextView tvLink;

  private ItemMsgLinkBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout flBody,
      @NonNull ImageView ivHeadLeft, @NonNull ImageView ivHeadRight,
      @NonNull RelativeLayout rlContainer, @NonNull TextView tvLink) {
    this.rootView = rootView;
    this.flBody = flBody;
    this.ivHeadLeft = ivHeadLeft;
    this.ivHeadRight = ivHeadRight;
    this.rlContainer = rlContainer;
    this.tvLink = tvLink;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMsgLinkBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own XML layout parameters are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMsgLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_msg_link, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMsgLinkBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id to report it.
    int id;
    // ViewBindings.findChildViewById searches the root's descendants, never the root itself, and
    // returns null for every id when the root is not a ViewGroup, so such a root is reported as
    // missing fl_body.
    missingId: {
      id = R.id.fl_body;
      FrameLayout flBody = ViewBindings.findChildViewById(rootView, id);
      if (flBody == null) {
        break missingId;
      }

      id = R.id.iv_head_left;
      ImageView ivHeadLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadLeft == null) {
        break missingId;
      }

      id = R.id.iv_head_right;
      ImageView ivHeadRight = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadRight == null) {
        break missingId;
      }

      // This cast runs before tv_link is looked up, so a root that is not a RelativeLayout fails
      // with ClassCastException even if tv_link is also absent.
      RelativeLayout rlContainer = (RelativeLayout) rootView;

      id = R.id.tv_link;
      TextView tvLink = ViewBindings.findChildViewById(rootView, id);
      if (tvLink == null) {
        break missingId;
      }

      return new ItemMsgLinkBinding((RelativeLayout) rootView, flBody, ivHeadLeft, ivHeadRight,
          rlContainer, tvLink);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
