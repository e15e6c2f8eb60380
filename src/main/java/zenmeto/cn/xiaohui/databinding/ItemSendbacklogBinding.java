/*
 * Binds R.layout.item_sendbacklog, a LinearLayout root containing a send group and a receive group
 * of views, each group with its own container, item layout, content text, icon and name, plus
 * avatars, a status tag, a read-state text and a flag icon. Both inflate overloads lead to bind,
 * which can also wrap a view inflated elsewhere. bind finds all fifteen children by id, none of
 * which is the root, and stops at the first absent one with a NullPointerException naming that id.
 * Both groups are bound together, so each caller receives references to the send and the receive
 * views at once.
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

public final class ItemSendbacklogBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is narrowed to LinearLayout so
   * callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView multiChatFlagIcon;

  @NonNull
  public final TextView readStatesTv;

  @NonNull
  public final LinearLayout receiveBacklogContainer;

  @NonNull
  public final TextView receiveBacklogContent;

  @NonNull
  public final ImageView receiveBacklogIcon;

  @NonNull
  public final TextView receiveBacklogName;

  /**
   * receiveItem and sendItem are looked up by id like the other children, so they are separate
   * views inside the root, not the root itself.
   */
  @NonNull
  public final LinearLayout receiveItem;

  @NonNull
  public final LinearLayout sendBacklogContainer;

  @NonNull
  public final TextView sendBacklogContent;

  @NonNull
  public final ImageView sendBacklogIcon;

  @NonNull
  public final TextView sendBacklogName;

  @NonNull
  public final LinearLayout sendItem;

  @NonNull
  public final ImageView sendStatusTag;

  @NonNull
  public final ImageView targetAvatar;

  @NonNull
  public final ImageView userAvatar;

  /**
   * The constructor is private, so instances come only from bind, after every lookup has returned
   * a view.
   */
  private ItemSendbacklogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView multiChatFlagIcon, @NonNull TextView readStatesTv,
      @NonNull LinearLayout receiveBacklogContainer, @NonNull TextView receiveBacklogContent,
      @NonNull ImageView receiveBacklogIcon, @NonNull TextView receiveBacklogName,
      @NonNull LinearLayout receiveItem, @NonNull LinearLayout sendBacklogContainer,
      @NonNull TextView sendBacklogContent, @NonNull ImageView sendBacklogIcon,
      @NonNull TextView sendBacklogName, @NonNull LinearLayout sendItem,
      @NonNull ImageView sendStatusTag, @NonNull ImageView targetAvatar,
      @NonNull ImageView userAvatar) {
    this.rootView = rootView;
    this.multiChatFlagIcon = multiChatFlagIcon;
    this.readStatesTv = readStatesTv;
    this.receiveBacklogContainer = receiveBacklogContainer;
    this.receiveBacklogContent = receiveBacklogContent;
    this.receiveBacklogIcon = receiveBacklogIcon;
    this.receiveBacklogName = receiveBacklogName;
    this.receiveItem = receiveItem;
    this.sendBacklogContainer = sendBacklogContainer;
    this.sendBacklogContent = sendBacklogContent;
    this.sendBacklogIcon = sendBacklogIcon;
    this.sendBacklogName = sendBacklogName;
    this.sendItem = sendItem;
    this.sendStatusTag = sendStatusTag;
    this.targetAvatar = targetAvatar;
    this.userAvatar = userAvatar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSendbacklogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not applied from the XML until the
    // view is added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSendbacklogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false here, and attachment happens only through the explicit
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_sendbacklog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSendbacklogBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup so that, after a break out of the block, it still names
    // the view that failed.
    int id;
    missingId: {
      // Views are checked in this order, and the first missing one is reported; if read_states_tv
      // and user_avatar are both absent, the message names read_states_tv because it is checked
      // earlier.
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

      id = R.id.receive_backlog_container;
      LinearLayout receiveBacklogContainer = ViewBindings.findChildViewById(rootView, id);
      if (receiveBacklogContainer == null) {
        break missingId;
      }

      id = R.id.receive_backlog_content;
      TextView receiveBacklogContent = ViewBindings.findChildViewById(rootView, id);
      if (receiveBacklogContent == null) {
        break missingId;
      }

      id = R.id.receive_backlog_icon;
      ImageView receiveBacklogIcon = ViewBindings.findChildViewById(rootView, id);
      if (receiveBacklogIcon == null) {
        break missingId;
      }

      id = R.id.receive_backlog_name;
      TextView receiveBacklogName = ViewBindings.findChildViewById(rootView, id);
      if (receiveBacklogName == null) {
        break missingId;
      }

      id = R.id.receive_item;
      // The target type is inferred from the declaration, so a view with this id that is not a
      // LinearLayout throws ClassCastException instead of being reported as missing.
      LinearLayout receiveItem = ViewBindings.findChildViewById(rootView, id);
      if (receiveItem == null) {
        break missingId;
      }

      id = R.id.send_backlog_container;
      LinearLayout sendBacklogContainer = ViewBindings.findChildViewById(rootView, id);
      if (sendBacklogContainer == null) {
        break missingId;
      }

      id = R.id.send_backlog_content;
      TextView sendBacklogContent = ViewBindings.findChildViewById(rootView, id);
      if (sendBacklogContent == null) {
        break missingId;
      }

      id = R.id.send_backlog_icon;
      ImageView sendBacklogIcon = ViewBindings.findChildViewById(rootView, id);
      if (sendBacklogIcon == null) {
        break missingId;
      }

      id = R.id.send_backlog_name;
      TextView sendBacklogName = ViewBindings.findChildViewById(rootView, id);
      if (sendBacklogName == null) {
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

      id = R.id.user_avatar;
      ImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      // Only this return leaves the block normally, after all fifteen lookups have succeeded; the
      // root cast fails with ClassCastException if the layout's root is not a LinearLayout.
      return new ItemSendbacklogBinding((LinearLayout) rootView, multiChatFlagIcon, readStatesTv,
          receiveBacklogContainer, receiveBacklogContent, receiveBacklogIcon, receiveBacklogName,
          receiveItem, sendBacklogContainer, sendBacklogContent, sendBacklogIcon, sendBacklogName,
          sendItem, sendStatusTag, targetAvatar, userAvatar);
    }
    // Converts the failing numeric id into its resource name for the message; an id these
    // resources do not know makes getResourceName throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
