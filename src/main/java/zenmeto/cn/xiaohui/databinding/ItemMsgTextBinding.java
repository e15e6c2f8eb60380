/*
 * Holds typed references to the views of the item_msg_text layout: a RelativeLayout root, kept
 * both as rootView and rlContainer, plus four children. inflate creates the tree unattached, adds
 * it to the parent only when asked, and passes it to bind. bind resolves each child id in order
 * and returns the binding, or throws with the resource name of the first view not found.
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

public final class ItemMsgTextBinding implements ViewBinding {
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
  public final TextView tvContent;

  /**
   * Private, so instances only come from bind, where each argument has already passed its null
   * check.
   */
  private ItemMsgTextBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout flBody,
      @NonNull ImageView ivHeadLeft, @NonNull ImageView ivHeadRight,
      @NonNull RelativeLayout rlContainer, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.flBody = flBody;
    this.ivHeadLeft = ivHeadLeft;
    this.ivHeadRight = ivHeadRight;
    this.rlContainer = rlContainer;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMsgTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMsgTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here even when the caller wants attaching, because an attached inflate
    // returns the parent and bind would then search from the parent; the item is added on the next
    // line instead.
    View root = inflater.inflate(R.layout.item_msg_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMsgTextBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id to report it.
    int id;
    // When a break leaves the block, id holds the last id assigned; with fl_body and both head
    // images present but tv_content absent, that id is tv_content.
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

      // This cast runs before the tv_content lookup, so a root that is not a RelativeLayout throws
      // ClassCastException even when tv_content is also missing.
      RelativeLayout rlContainer = (RelativeLayout) rootView;

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      return new ItemMsgTextBinding((RelativeLayout) rootView, flBody, ivHeadLeft, ivHeadRight,
          rlContainer, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
