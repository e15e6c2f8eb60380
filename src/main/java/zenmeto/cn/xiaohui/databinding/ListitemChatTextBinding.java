/*
 * Wraps one inflated chat-row layout with left and right items, left and right message texts, a
 * content frame and status icons in an object with ten typed fields. Callers use either inflate
 * method or bind, and the inflate methods end in bind. bind finds every required child, stops at
 * the first one that is missing, and constructs the binding only when all are present. Here
 * leftMsg and rightMsg are TextView fields, while the speech-recognize row binding types fields of
 * the same names as LinearLayout, so code shared between row types cannot treat them alike.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ListitemChatTextBinding implements ViewBinding {
  /**
   * Same object as the view handed to bind, narrowed to LinearLayout by the cast before
   * construction.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final LinearLayout leftItem;

  @NonNull
  public final TextView leftMsg;

  @NonNull
  public final ImageView multiChatFlagIcon;

  @NonNull
  public final TextView readStatesTv;

  @NonNull
  public final LinearLayout rightItem;

  @NonNull
  public final TextView rightMsg;

  @NonNull
  public final ImageView sendStatusTag;

  @NonNull
  public final ImageView targetAvatar;

  @NonNull
  public final ImageView userAvatar;

  /**
   * Argument order must match bind's call. leftMsg and rightMsg are both TextView, so swapping
   * them would compile but would bind the texts to the wrong fields.
   */
  private ListitemChatTextBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flContent,
      @NonNull LinearLayout leftItem, @NonNull TextView leftMsg,
      @NonNull ImageView multiChatFlagIcon, @NonNull TextView readStatesTv,
      @NonNull LinearLayout rightItem, @NonNull TextView rightMsg,
      @NonNull ImageView sendStatusTag, @NonNull ImageView targetAvatar,
      @NonNull ImageView userAvatar) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.leftItem = leftItem;
    this.leftMsg = leftMsg;
    this.multiChatFlagIcon = multiChatFlagIcon;
    this.readStatesTv = readStatesTv;
    this.rightItem = rightItem;
    this.rightMsg = rightMsg;
    this.sendStatusTag = sendStatusTag;
    this.targetAvatar = targetAvatar;
    this.userAvatar = userAvatar;
  }

  /**
   * Returns the stored root unchanged on every call.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemChatTextBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes produce no layout params and the row
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemChatTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is never attached by the inflater itself, so root is always the row rather than
    // parent. When attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.listitem_chat_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemChatTextBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so after a break it names the view that was not found.
    int id;
    missingId: {
      // Ids are looked up in a fixed order beginning with fl_content; only the first missing one
      // reaches the error message.
      id = R.id.fl_content;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.left_item;
      LinearLayout leftItem = ViewBindings.findChildViewById(rootView, id);
      if (leftItem == null) {
        break missingId;
      }

      id = R.id.left_msg;
      TextView leftMsg = ViewBindings.findChildViewById(rootView, id);
      if (leftMsg == null) {
        break missingId;
      }

      id = R.id.multi_chat_flag_icon;
      ImageView multiChatFlagIcon = ViewBindings.findChildViewById(rootView, id);
      if (multiChatFlagIcon == null) {
        break missingId;
      }

      id = R.id.read_states_tv;
      TextView readStatesTv = ViewBindings.findChildViewById(rootView, id);
      if (readStatesTv == null) {
        break missingId;
      }

      id = R.id.right_item;
      LinearLayout rightItem = ViewBindings.findChildViewById(rootView, id);
      if (rightItem == null) {
        break missingId;
      }

      id = R.id.right_msg;
      TextView rightMsg = ViewBindings.findChildViewById(rootView, id);
      if (rightMsg == null) {
        break missingId;
      }

      id = R.id.send_status_tag;
      ImageView sendStatusTag = ViewBindings.findChildViewById(rootView, id);
      if (sendStatusTag == null) {
        break missingId;
      }

      id = R.id.target_avatar;
      ImageView targetAvatar = ViewBindings.findChildViewById(rootView, id);
      if (targetAvatar == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      ImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      // Runs only when all ten lookups have found views; a root that is not a LinearLayout fails
      // at this cast.
      return new ListitemChatTextBinding((LinearLayout) rootView, flContent, leftItem, leftMsg,
          multiChatFlagIcon, readStatesTv, rightItem, rightMsg, sendStatusTag, targetAvatar,
          userAvatar);
    }
    // Maps the int id back to its resource name, so the thrown message says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
