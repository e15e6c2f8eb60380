/*
 * Binds the chat list item inflated from listitem_chat_share_video_metting_assistant. Each
 * receive-side view (icon, arrow, title, content text, container) is paired with a send-side
 * counterpart, alongside shared avatar, read-state and status views. Both inflate overloads end in
 * bind. bind resolves seventeen children by id in a fixed order and calls the private constructor
 * only when every one is found. The resulting binding holds eighteen final references and carries
 * no other state.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ListitemChatShareVideoMettingAssistantBinding implements ViewBinding {
  /**
   * The same object handed to bind, cast to LinearLayout and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivReceiveArrow;

  @NonNull
  public final ImageView ivReceiveIcon;

  @NonNull
  public final ImageView ivSendArrow;

  @NonNull
  public final ImageView ivSendIcon;

  @NonNull
  public final ImageView multiChatFlagIcon;

  @NonNull
  public final TextView readStatesTv;

  /**
   * Typed as ConstraintLayout, so bind's lookup fails with ClassCastException if the layout's
   * receive_desktop_container is some other class. sendDesktopContainer follows the same rule.
   */
  @NonNull
  public final ConstraintLayout receiveDesktopContainer;

  @NonNull
  public final LinearLayout receiveItem;

  @NonNull
  public final ConstraintLayout sendDesktopContainer;

  @NonNull
  public final LinearLayout sendItem;

  @NonNull
  public final ImageView sendStatusTag;

  @NonNull
  public final ImageView targetAvatar;

  @NonNull
  public final TextView tvReceiveContent;

  @NonNull
  public final TextView tvReceiveTitle;

  @NonNull
  public final TextView tvSendContent;

  @NonNull
  public final TextView tvSendTitle;

  @NonNull
  public final ImageView userAvatar;

  /**
   * Bind is the only caller. It passes the eighteen arguments in this exact order. Because many
   * neighbours share a type, such as the four ImageView arrows and icons or the four TextViews,
   * reordering compiles cleanly but binds the wrong views.
   */
  private ListitemChatShareVideoMettingAssistantBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivReceiveArrow, @NonNull ImageView ivReceiveIcon,
      @NonNull ImageView ivSendArrow, @NonNull ImageView ivSendIcon,
      @NonNull ImageView multiChatFlagIcon, @NonNull TextView readStatesTv,
      @NonNull ConstraintLayout receiveDesktopContainer, @NonNull LinearLayout receiveItem,
      @NonNull ConstraintLayout sendDesktopContainer, @NonNull LinearLayout sendItem,
      @NonNull ImageView sendStatusTag, @NonNull ImageView targetAvatar,
      @NonNull TextView tvReceiveContent, @NonNull TextView tvReceiveTitle,
      @NonNull TextView tvSendContent, @NonNull TextView tvSendTitle,
      @NonNull ImageView userAvatar) {
    this.rootView = rootView;
    this.ivReceiveArrow = ivReceiveArrow;
    this.ivReceiveIcon = ivReceiveIcon;
    this.ivSendArrow = ivSendArrow;
    this.ivSendIcon = ivSendIcon;
    this.multiChatFlagIcon = multiChatFlagIcon;
    this.readStatesTv = readStatesTv;
    this.receiveDesktopContainer = receiveDesktopContainer;
    this.receiveItem = receiveItem;
    this.sendDesktopContainer = sendDesktopContainer;
    this.sendItem = sendItem;
    this.sendStatusTag = sendStatusTag;
    this.targetAvatar = targetAvatar;
    this.tvReceiveContent = tvReceiveContent;
    this.tvReceiveTitle = tvReceiveTitle;
    this.tvSendContent = tvSendContent;
    this.tvSendTitle = tvSendTitle;
    this.userAvatar = userAvatar;
  }

  /**
   * Returns the root already typed as LinearLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root's layout_ attributes have no container to be resolved against
   * and the view stays detached.
   */
  @NonNull
  public static ListitemChatShareVideoMettingAssistantBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemChatShareVideoMettingAssistantBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to build LayoutParams that suit it. The false flag keeps it
    // from attaching, which is left to the explicit addView below.
    View root = inflater.inflate(R.layout.listitem_chat_share_video_metting_assistant, parent, false);
    // parent must be non-null whenever this flag is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding follows the attach, so if a child id is missing the exception comes after root may
    // already be in parent.
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout for the constructor cast to succeed. Children are found by
   * searching below it.
   */
  @NonNull
  public static ListitemChatShareVideoMettingAssistantBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; on the first missing one, breaks out with its id.
    int id;
    // On success, control returns from inside the block. The lines after it run only after a
    // break, with id still set to the failed lookup.
    missingId: {
      // Lookups run in the order of the fields, so a layout missing several ids reports whichever
      // comes first here.
      id = R.id.ivReceiveArrow;
      ImageView ivReceiveArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivReceiveArrow == null) {
        break missingId;
      }

      id = R.id.ivReceiveIcon;
      ImageView ivReceiveIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivReceiveIcon == null) {
        break missingId;
      }

      id = R.id.ivSendArrow;
      ImageView ivSendArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivSendArrow == null) {
        break missingId;
      }

      id = R.id.ivSendIcon;
      ImageView ivSendIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSendIcon == null) {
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

      id = R.id.receive_desktop_container;
      ConstraintLayout receiveDesktopContainer = ViewBindings.findChildViewById(rootView, id);
      if (receiveDesktopContainer == null) {
        break missingId;
      }

      id = R.id.receive_item;
      LinearLayout receiveItem = ViewBindings.findChildViewById(rootView, id);
      if (receiveItem == null) {
        break missingId;
      }

      id = R.id.send_desktop_container;
      ConstraintLayout sendDesktopContainer = ViewBindings.findChildViewById(rootView, id);
      if (sendDesktopContainer == null) {
        break missingId;
      }

      id = R.id.send_item;
      LinearLayout sendItem = ViewBindings.findChildViewById(rootView, id);
      if (sendItem == null) {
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

      id = R.id.tvReceiveContent;
      TextView tvReceiveContent = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiveContent == null) {
        break missingId;
      }

      id = R.id.tvReceiveTitle;
      TextView tvReceiveTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiveTitle == null) {
        break missingId;
      }

      id = R.id.tvSendContent;
      TextView tvSendContent = ViewBindings.findChildViewById(rootView, id);
      if (tvSendContent == null) {
        break missingId;
      }

      id = R.id.tvSendTitle;
      TextView tvSendTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSendTitle == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      ImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded. A root that is not a LinearLayout still
      // fails here with ClassCastException.
      return new ListitemChatShareVideoMettingAssistantBinding((LinearLayout) rootView,
          ivReceiveArrow, ivReceiveIcon, ivSendArrow, ivSendIcon, multiChatFlagIcon, readStatesTv,
          receiveDesktopContainer, receiveItem, sendDesktopContainer, sendItem, sendStatusTag,
          targetAvatar, tvReceiveContent, tvReceiveTitle, tvSendContent, tvSendTitle, userAvatar);
    }
    // Converts the failed id to its full resource name. For example, a missing tvSendTitle leaves
    // id as R.id.tvSendTitle, and the name reads as the package followed by ":id/tvSendTitle".
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, in line with the @NonNull return. Only that one missing
    // id appears in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
