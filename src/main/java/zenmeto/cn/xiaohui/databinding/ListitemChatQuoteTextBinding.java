/*
 * Binds the fourteen child views of the listitem_chat_quote_text layout to typed final fields.
 * Either inflate method builds the tree and calls bind. bind looks each id up under the root in a
 * fixed order and creates the binding through the private constructor only once all fourteen are
 * found. If any id is absent, bind throws a NullPointerException naming the first one missing, so
 * it never returns a partly filled binding.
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

public final class ListitemChatQuoteTextBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout, so it is the very object inflate created or the
   * caller supplied.
   */
  @NonNull
  private final LinearLayout root;

  /**
   * The one field typed FrameLayout; the view found for R.id.fl_content must be of that class, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final LinearLayout leftItem;

  @NonNull
  public final TextView leftMsg;

  /**
   * This field, llLeftQuoteContainer and the two right-hand fields come from ids spelled in camel
   * case, such as R.id.llLeftQuote, unlike the snake-case ids of the other fields. A rename in the
   * layout must keep the spelling that bind looks up.
   */
  @NonNull
  public final LinearLayout llLeftQuote;

  @NonNull
  public final LinearLayout llLeftQuoteContainer;

  @NonNull
  public final LinearLayout llRightQuote;

  @NonNull
  public final LinearLayout llRightQuoteContainer;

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
   * Private, so instances come only from bind after every view has passed its null check. Several
   * arguments share a type, so the order must match the call in bind exactly or views end up in
   * the wrong fields.
   */
  private ListitemChatQuoteTextBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flContent, @NonNull LinearLayout leftItem, @NonNull TextView leftMsg,
      @NonNull LinearLayout llLeftQuote, @NonNull LinearLayout llLeftQuoteContainer,
      @NonNull LinearLayout llRightQuote, @NonNull LinearLayout llRightQuoteContainer,
      @NonNull ImageView multiChatFlagIcon, @NonNull TextView readStatesTv,
      @NonNull LinearLayout rightItem, @NonNull TextView rightMsg,
      @NonNull ImageView sendStatusTag, @NonNull ImageView targetAvatar,
      @NonNull ImageView userAvatar) {
    this.root = rootView;
    this.flContent = flContent;
    this.leftItem = leftItem;
    this.leftMsg = leftMsg;
    this.llLeftQuote = llLeftQuote;
    this.llLeftQuoteContainer = llLeftQuoteContainer;
    this.llRightQuote = llRightQuote;
    this.llRightQuoteContainer = llRightQuoteContainer;
    this.multiChatFlagIcon = multiChatFlagIcon;
    this.readStatesTv = readStatesTv;
    this.rightItem = rightItem;
    this.rightMsg = rightMsg;
    this.sendStatusTag = sendStatusTag;
    this.targetAvatar = targetAvatar;
    this.userAvatar = userAvatar;
  }

  /**
   * Narrows the root from View to LinearLayout for callers.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListitemChatQuoteTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemChatQuoteTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies LayoutParams for the root, while attachToRoot false defers adding the view
    // to the check below.
    View root = inflater.inflate(R.layout.listitem_chat_quote_text, parent, false);
    // A true attachToParent needs a non-null parent, since parent is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required child under rootView and returns a binding only if all are present;
   * otherwise it throws a NullPointerException naming the first missing id.
   */
  @NonNull
  public static ListitemChatQuoteTextBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup so a break leaves the failing id behind. For example, if
      // right_msg is missing, ten lookups succeed, id becomes R.id.right_msg, and send_status_tag,
      // target_avatar and user_avatar are not searched.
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

      id = R.id.llLeftQuote;
      LinearLayout llLeftQuote = ViewBindings.findChildViewById(rootView, id);
      if (llLeftQuote == null) {
        break missingId;
      }

      id = R.id.llLeftQuoteContainer;
      LinearLayout llLeftQuoteContainer = ViewBindings.findChildViewById(rootView, id);
      if (llLeftQuoteContainer == null) {
        break missingId;
      }

      id = R.id.llRightQuote;
      LinearLayout llRightQuote = ViewBindings.findChildViewById(rootView, id);
      if (llRightQuote == null) {
        break missingId;
      }

      id = R.id.llRightQuoteContainer;
      LinearLayout llRightQuoteContainer = ViewBindings.findChildViewById(rootView, id);
      if (llRightQuoteContainer == null) {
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

      // The cast requires a LinearLayout root element in the layout and throws ClassCastException
      // otherwise.
      return new ListitemChatQuoteTextBinding((LinearLayout) rootView, flContent, leftItem, leftMsg,
          llLeftQuote, llLeftQuoteContainer, llRightQuote, llRightQuoteContainer, multiChatFlagIcon,
          readStatesTv, rightItem, rightMsg, sendStatusTag, targetAvatar, userAvatar);
    }
    // getResourceName turns the numeric id that caused the break into a readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
