/*
 * Binds the float_normal_msg_notification layout: a LinearLayout root holding a RelativeLayout
 * content area, three TextViews for message content, time and title, and two ImageViews. inflate
 * builds the tree, attaches it only through the explicit addView when requested, and hands it to
 * bind. bind looks up the six children in a fixed order, content_layout first and toast_head_img
 * last. It throws NullPointerException naming the first one missing, so a returned binding never
 * has a null field.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class FloatNormalMsgNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind checks these fields in declaration order, which is also the order in which a missing view
   * is reported.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView floatMsgContent;

  @NonNull
  public final TextView floatMsgTime;

  @NonNull
  public final TextView floatMsgTitle;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView toastHeadImg;

  private FloatNormalMsgNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout contentLayout, @NonNull TextView floatMsgContent,
      @NonNull TextView floatMsgTime, @NonNull TextView floatMsgTitle, @NonNull ImageView ivIcon,
      @NonNull ImageView toastHeadImg) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.floatMsgContent = floatMsgContent;
    this.floatMsgTime = floatMsgTime;
    this.floatMsgTitle = floatMsgTitle;
    this.ivIcon = ivIcon;
    this.toastHeadImg = toastHeadImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatNormalMsgNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatNormalMsgNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied afterwards by addView, so passing true with a null parent fails
    // there.
    View root = inflater.inflate(R.layout.float_normal_msg_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatNormalMsgNotificationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Checked first: if content_layout and float_msg_title are both absent, id stays at
      // content_layout and the message names it.
      id = R.id.content_layout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.float_msg_content;
      TextView floatMsgContent = ViewBindings.findChildViewById(rootView, id);
      if (floatMsgContent == null) {
        break missingId;
      }

      id = R.id.float_msg_time;
      TextView floatMsgTime = ViewBindings.findChildViewById(rootView, id);
      if (floatMsgTime == null) {
        break missingId;
      }

      id = R.id.float_msg_title;
      TextView floatMsgTitle = ViewBindings.findChildViewById(rootView, id);
      if (floatMsgTitle == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.toast_head_img;
      ImageView toastHeadImg = ViewBindings.findChildViewById(rootView, id);
      if (toastHeadImg == null) {
        break missingId;
      }

      // Only reached after all six lookups succeed. The root is cast to LinearLayout, and a
      // different root type throws ClassCastException.
      return new FloatNormalMsgNotificationBinding((LinearLayout) rootView, contentLayout,
          floatMsgContent, floatMsgTime, floatMsgTitle, ivIcon, toastHeadImg);
    }
    // getResourceName turns the failed id into its package:type/name text; for example, it names
    // the ivIcon entry when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
