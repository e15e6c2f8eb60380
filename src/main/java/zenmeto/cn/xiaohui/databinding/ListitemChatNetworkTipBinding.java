/*
 * Wraps the inflated listitem_chat_network_tip view tree as a ViewBinding, giving typed access to
 * its LinearLayout root, three ImageViews, three TextViews and a plain View. Both inflate
 * overloads create the tree and call bind. bind resolves the seven ids in a fixed order and builds
 * the binding only when all are present. Otherwise it throws a NullPointerException that names the
 * first id it could not find.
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

public final class ListitemChatNetworkTipBinding implements ViewBinding {
  /**
   * Private, and returned through getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final ImageView networkErrorImage;

  @NonNull
  public final ImageView targetAvatar;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView knowText;

  @NonNull
  public final TextView titleText;

  /**
   * Bound as a plain View because the code only needs it as a view reference, so any view type
   * with id v_line satisfies the lookup.
   */
  @NonNull
  public final View dividerLine;

  /**
   * Reached only from bind, after every view has been null-checked.
   */
  private ListitemChatNetworkTipBinding(@NonNull LinearLayout root, @NonNull ImageView arrowImage,
      @NonNull ImageView networkErrorImage, @NonNull ImageView targetAvatar,
      @NonNull TextView contentText, @NonNull TextView knowText, @NonNull TextView titleText,
      @NonNull View dividerLine) {
    this.root = root;
    this.arrowImage = arrowImage;
    this.networkErrorImage = networkErrorImage;
    this.targetAvatar = targetAvatar;
    this.contentText = contentText;
    this.knowText = knowText;
    this.titleText = titleText;
    this.dividerLine = dividerLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListitemChatNetworkTipBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemChatNetworkTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params; the view is attached by the explicit addView
    // below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.listitem_chat_network_tip, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent set to true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemChatNetworkTipBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so the exception can report which view was missing.
    int id;
    // A break from any null check skips the return and falls through to the throw. With the lookup
    // order used here, a missing ivArrow is reported before a missing v_line.
    missingId: {
      id = R.id.ivArrow;
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = R.id.ivNetworkError;
      ImageView networkErrorImage = ViewBindings.findChildViewById(rootView, id);
      if (networkErrorImage == null) {
        break missingId;
      }

      id = R.id.target_avatar;
      ImageView targetAvatar = ViewBindings.findChildViewById(rootView, id);
      if (targetAvatar == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tvKnow;
      TextView knowText = ViewBindings.findChildViewById(rootView, id);
      if (knowText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.v_line;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      // The cast requires the bound view to be a LinearLayout, or a ClassCastException is thrown
      // even though every child was found.
      return new ListitemChatNetworkTipBinding((LinearLayout) rootView, arrowImage, networkErrorImage,
          targetAvatar, contentText, knowText, titleText, dividerLine);
    }
    // getResourceName turns the numeric id into a readable name such as
    // "zenmeto.cn.xiaohui:id/tvKnow" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
