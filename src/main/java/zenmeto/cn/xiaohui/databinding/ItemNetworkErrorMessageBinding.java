/*
 * Gives typed access to the views of the item_network_error_message layout: a LinearLayout root
 * with an arrow image, an error image, a nested LinearLayout, a target avatar image and a title
 * and content text view. The inflate overloads inflate the layout and pass its root to bind, which
 * resolves each child id in a fixed order. The constructor runs only after every lookup succeeds;
 * otherwise bind throws with the name of the first missing id.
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

public final class ItemNetworkErrorMessageBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts its argument to LinearLayout, so the layout's root element
   * must be a LinearLayout or binding fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivNetworkError;

  @NonNull
  public final LinearLayout leftMsg;

  @NonNull
  public final ImageView targetAvatar;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private ItemNetworkErrorMessageBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivArrow,
                                         @NonNull ImageView ivNetworkError, @NonNull LinearLayout leftMsg,
                                         @NonNull ImageView targetAvatar, @NonNull TextView tvContent,
                                         @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivNetworkError = ivNetworkError;
    this.leftMsg = leftMsg;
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
  public static ItemNetworkErrorMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNetworkErrorMessageBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, is used only to generate layout params, since attachToRoot is false;
    // attaching happens below on request.
    View root = inflater.inflate(R.layout.item_network_error_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNetworkErrorMessageBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      // The order of these checks decides which id is reported: ivArrow is checked first, so it is
      // named even if later views are missing too.
      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivNetworkError;
      ImageView ivNetworkError = ViewBindings.findChildViewById(rootView, id);
      if (ivNetworkError == null) {
        break missingId;
      }

      // The resource id is left_msg while the field is leftMsg, so a failure here reports left_msg
      // rather than the field name.
      id = R.id.left_msg;
      LinearLayout leftMsg = ViewBindings.findChildViewById(rootView, id);
      if (leftMsg == null) {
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

      return new ItemNetworkErrorMessageBinding((LinearLayout) rootView, ivArrow, ivNetworkError,
              leftMsg, targetAvatar, tvContent, tvTitle);
    }
    // id still holds the last id assigned before the break, which is the one that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
