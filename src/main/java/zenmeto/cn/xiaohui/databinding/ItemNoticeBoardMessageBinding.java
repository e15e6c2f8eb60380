/*
 * Gives typed access to the twelve child views of the item_notice_board_message layout under a
 * LinearLayout root: five image views, three nested LinearLayouts and four text views. Either
 * inflate overload inflates the layout and hands the root to bind; bind can also be called on an
 * existing view. bind resolves all twelve ids one after another and calls the constructor only
 * when none is missing, so every public field is non-null on a returned binding. The first failed
 * lookup stops the search and its resource name goes into the thrown exception.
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

public final class ItemNoticeBoardMessageBinding implements ViewBinding {
  /**
   * Exposed through getRoot; bind casts the supplied view to LinearLayout, so the layout's root
   * must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final LinearLayout leftMsg;

  @NonNull
  public final ImageView multiChatFlagIcon;

  @NonNull
  public final TextView readStatesTv;

  @NonNull
  public final LinearLayout receiveNoticeBoardContainer;

  @NonNull
  public final LinearLayout rightItem;

  @NonNull
  public final TextView rightMsg;

  @NonNull
  public final ImageView sendStatusTag;

  @NonNull
  public final ImageView targetAvatar;

  @NonNull
  public final TextView tvNoticeContent;

  @NonNull
  public final TextView tvNoticeTitle;

  @NonNull
  public final ImageView userAvatar;

  /**
   * Arguments are positional; five of them are ImageViews and three are LinearLayouts, so swapping
   * two of the same type would still compile yet point fields at the wrong views, and bind must
   * pass them in this order.
   */
  private ItemNoticeBoardMessageBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivArrow,
      @NonNull LinearLayout leftMsg, @NonNull ImageView multiChatFlagIcon,
      @NonNull TextView readStatesTv, @NonNull LinearLayout receiveNoticeBoardContainer,
      @NonNull LinearLayout rightItem, @NonNull TextView rightMsg,
      @NonNull ImageView sendStatusTag, @NonNull ImageView targetAvatar,
      @NonNull TextView tvNoticeContent, @NonNull TextView tvNoticeTitle,
      @NonNull ImageView userAvatar) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.leftMsg = leftMsg;
    this.multiChatFlagIcon = multiChatFlagIcon;
    this.readStatesTv = readStatesTv;
    this.receiveNoticeBoardContainer = receiveNoticeBoardContainer;
    this.rightItem = rightItem;
    this.rightMsg = rightMsg;
    this.sendStatusTag = sendStatusTag;
    this.targetAvatar = targetAvatar;
    this.tvNoticeContent = tvNoticeContent;
    this.tvNoticeTitle = tvNoticeTitle;
    this.userAvatar = userAvatar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoticeBoardMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is not attached and receives no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNoticeBoardMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, letting parent supply only layout params, and adds
    // the root to parent by hand when attachToParent is true.
    View root = inflater.inflate(R.layout.item_notice_board_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoticeBoardMessageBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      // Ids are checked in this fixed order, so with both ivArrow and user_avatar absent the
      // exception names ivArrow.
      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      // Several ids use underscores while their fields use camel case, so an exception names the
      // resource, such as left_msg, not the field.
      id = R.id.left_msg;
      LinearLayout leftMsg = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.receive_notice_board_container;
      LinearLayout receiveNoticeBoardContainer = ViewBindings.findChildViewById(rootView, id);
      if (receiveNoticeBoardContainer == null) {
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

      id = R.id.tv_notice_content;
      TextView tvNoticeContent = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeContent == null) {
        break missingId;
      }

      id = R.id.tv_notice_title;
      TextView tvNoticeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeTitle == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      ImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      // Reached only after all twelve lookups returned non-null views.
      return new ItemNoticeBoardMessageBinding((LinearLayout) rootView, ivArrow, leftMsg,
          multiChatFlagIcon, readStatesTv, receiveNoticeBoardContainer, rightItem, rightMsg,
          sendStatusTag, targetAvatar, tvNoticeContent, tvNoticeTitle, userAvatar);
    }
    // id holds the value assigned just before the failing lookup, so the message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
