/*
 * Holds typed references to the views of the item_msg_img layout so each is looked up only once.
 * Both inflate overloads build the tree and hand its root to bind. bind finds each required child
 * by id and returns a binding holding them all, or throws naming the first id it cannot find.
 * getRoot and rlContainer return the same RelativeLayout.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ItemMsgImgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flBody;

  @NonNull
  public final ImageView ivHeadLeft;

  @NonNull
  public final ImageView ivHeadRight;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final RelativeLayout rlContainer;

  private ItemMsgImgBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout flBody,
      @NonNull ImageView ivHeadLeft, @NonNull ImageView ivHeadRight, @NonNull ImageView ivImg,
      @NonNull RelativeLayout rlContainer) {
    this.rootView = rootView;
    this.flBody = flBody;
    this.ivHeadLeft = ivHeadLeft;
    this.ivHeadRight = ivHeadRight;
    this.ivImg = ivImg;
    this.rlContainer = rlContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMsgImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMsgImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies the root's layout parameters here. Attaching is left to addView so
    // that bind receives the item root, because inflating with attach true would return the parent
    // instead.
    View root = inflater.inflate(R.layout.item_msg_img, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMsgImgBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id to report it.
    int id;
    // id is set before each lookup, so after a break it still holds the id that failed; if fl_body
    // is found but iv_head_left is not, the message names iv_head_left.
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

      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      // rl_container is the root itself, so it needs no lookup; the cast throws ClassCastException
      // if the root is not a RelativeLayout.
      RelativeLayout rlContainer = (RelativeLayout) rootView;

      return new ItemMsgImgBinding((RelativeLayout) rootView, flBody, ivHeadLeft, ivHeadRight, ivImg,
          rlContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
