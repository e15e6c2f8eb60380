/*
 * Wraps the notification item layout: inflate turns the layout resource into a view tree, and bind
 * finds six required children under its LinearLayout root and keeps them in final fields, so
 * callers need no repeated lookups. Both inflate overloads end in bind, so the same checks run
 * whichever way the binding is built. A missing child stops construction with an exception, so a
 * binding with null fields is never returned.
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

public final class FloatNormalMsgNotificationItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView floatMsgContent;

  @NonNull
  public final TextView floatMsgTime;

  @NonNull
  public final TextView floatMsgTitle;

  /**
   * Filled from the view with ID ivIcon; the field name and the ID differ.
   */
  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView toastHeadImg;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FloatNormalMsgNotificationItemBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout contentLayout, @NonNull TextView floatMsgContent,
      @NonNull TextView floatMsgTime, @NonNull TextView floatMsgTitle, @NonNull ImageView ivIcon,
      @NonNull ImageView toastHeadImg) {
    this.root = rootView;
    this.contentLayout = contentLayout;
    this.floatMsgContent = floatMsgContent;
    this.floatMsgTime = floatMsgTime;
    this.floatMsgTitle = floatMsgTitle;
    this.icon = ivIcon;
    this.toastHeadImg = toastHeadImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FloatNormalMsgNotificationItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatNormalMsgNotificationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout params for the root. Passing false keeps
    // the returned view the layout root rather than the parent, which is what bind needs.
    // Attaching, if asked for, happens with addView below.
    View root = inflater.inflate(R.layout.float_normal_msg_notification_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatNormalMsgNotificationItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    // With float_msg_time and ivIcon both missing, the break after the float_msg_time check leaves
    // id at R.id.float_msg_time. The later lookups never run, so only float_msg_time is named.
    missingId: {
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

      // The cast runs only after all six lookups succeed. A root that is not a LinearLayout then
      // fails with ClassCastException rather than the missing-view message.
      return new FloatNormalMsgNotificationItemBinding((LinearLayout) rootView, contentLayout,
          floatMsgContent, floatMsgTime, floatMsgTitle, ivIcon, toastHeadImg);
    }
    // getResourceName gives a package:type/entry name, so the message ends in a form such as
    // :id/float_msg_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
