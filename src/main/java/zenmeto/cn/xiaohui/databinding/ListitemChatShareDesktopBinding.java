/*
 * Holds typed references to the root and the 19 ID-bearing children of the
 * listitem_chat_share_desktop row. Both inflate overloads inflate the layout without attaching it
 * and hand the root to bind. bind resolves each child by ID in a fixed order and then either
 * constructs the binding or throws, naming the first ID it could not find. Each side has a
 * container, icon, name, until text, item and source type; shareReceive and shareSend form one
 * more pair. sendStatusTag, multiChatFlagIcon, readStatesTv, targetAvatar and userAvatar each
 * appear once.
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

/**
 * Instances come only from bind, since the constructor is private, and the fields never change
 * after construction.
 */
public final class ListitemChatShareDesktopBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root to that class before building the instance.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView multiChatFlagIcon;

  @NonNull
  public final TextView readStatesTv;

  /**
   * Paired with sendDesktopContainer. The receive_desktop_* and send_desktop_* views match one to
   * one in suffix and type.
   */
  @NonNull
  public final LinearLayout receiveDesktopContainer;

  @NonNull
  public final ImageView receiveDesktopIcon;

  @NonNull
  public final TextView receiveDesktopName;

  @NonNull
  public final TextView receiveDesktopUntil;

  @NonNull
  public final LinearLayout receiveItem;

  @NonNull
  public final TextView receiveSourceType;

  @NonNull
  public final LinearLayout sendDesktopContainer;

  @NonNull
  public final ImageView sendDesktopIcon;

  @NonNull
  public final TextView sendDesktopName;

  @NonNull
  public final TextView sendDesktopUntil;

  @NonNull
  public final LinearLayout sendItem;

  @NonNull
  public final TextView sendSourceType;

  /**
   * The only send-side view without a receive counterpart.
   */
  @NonNull
  public final ImageView sendStatusTag;

  /**
   * Paired with shareSend. Unlike the other pairs, these IDs put the side last: share_receive and
   * share_send.
   */
  @NonNull
  public final ImageView shareReceive;

  @NonNull
  public final ImageView shareSend;

  @NonNull
  public final ImageView targetAvatar;

  @NonNull
  public final ImageView userAvatar;

  /**
   * Called only from bind after every lookup succeeded. The parameter order must match the
   * argument order in bind's return statement, since swapped neighbours of the same type would
   * still compile.
   */
  private ListitemChatShareDesktopBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView multiChatFlagIcon, @NonNull TextView readStatesTv,
      @NonNull LinearLayout receiveDesktopContainer, @NonNull ImageView receiveDesktopIcon,
      @NonNull TextView receiveDesktopName, @NonNull TextView receiveDesktopUntil,
      @NonNull LinearLayout receiveItem, @NonNull TextView receiveSourceType,
      @NonNull LinearLayout sendDesktopContainer, @NonNull ImageView sendDesktopIcon,
      @NonNull TextView sendDesktopName, @NonNull TextView sendDesktopUntil,
      @NonNull LinearLayout sendItem, @NonNull TextView sendSourceType,
      @NonNull ImageView sendStatusTag, @NonNull ImageView shareReceive,
      @NonNull ImageView shareSend, @NonNull ImageView targetAvatar,
      @NonNull ImageView userAvatar) {
    this.rootView = rootView;
    this.multiChatFlagIcon = multiChatFlagIcon;
    this.readStatesTv = readStatesTv;
    this.receiveDesktopContainer = receiveDesktopContainer;
    this.receiveDesktopIcon = receiveDesktopIcon;
    this.receiveDesktopName = receiveDesktopName;
    this.receiveDesktopUntil = receiveDesktopUntil;
    this.receiveItem = receiveItem;
    this.receiveSourceType = receiveSourceType;
    this.sendDesktopContainer = sendDesktopContainer;
    this.sendDesktopIcon = sendDesktopIcon;
    this.sendDesktopName = sendDesktopName;
    this.sendDesktopUntil = sendDesktopUntil;
    this.sendItem = sendItem;
    this.sendSourceType = sendSourceType;
    this.sendStatusTag = sendStatusTag;
    this.shareReceive = shareReceive;
    this.shareSend = shareSend;
    this.targetAvatar = targetAvatar;
    this.userAvatar = userAvatar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns exactly the view given to bind; after inflate, that is the layout root and never the
    // parent.
    return rootView;
  }

  @NonNull
  public static ListitemChatShareDesktopBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_* attributes have no LayoutParams to build and are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemChatShareDesktopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, and attaching happens with addView below. That way the value
    // handed to bind is the layout root rather than the parent.
    View root = inflater.inflate(R.layout.listitem_chat_share_desktop, parent, false);
    // A true attachToParent needs a non-null parent; with a null parent, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemChatShareDesktopBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // id is set before each lookup, so a break leaves it holding the failing ID. For example, if
    // share_send is absent, the 16 earlier lookups pass, this block breaks at shareSend, and the
    // message names share_send.
    missingId: {
      id = R.id.multi_chat_flag_icon;
      // A null result means no view under rootView has this ID. A view with the ID but of another
      // class fails with ClassCastException at this assignment instead.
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
      LinearLayout receiveDesktopContainer = ViewBindings.findChildViewById(rootView, id);
      if (receiveDesktopContainer == null) {
        break missingId;
      }

      id = R.id.receive_desktop_icon;
      ImageView receiveDesktopIcon = ViewBindings.findChildViewById(rootView, id);
      if (receiveDesktopIcon == null) {
        break missingId;
      }

      id = R.id.receive_desktop_name;
      TextView receiveDesktopName = ViewBindings.findChildViewById(rootView, id);
      if (receiveDesktopName == null) {
        break missingId;
      }

      id = R.id.receive_desktop_until;
      TextView receiveDesktopUntil = ViewBindings.findChildViewById(rootView, id);
      if (receiveDesktopUntil == null) {
        break missingId;
      }

      id = R.id.receive_item;
      LinearLayout receiveItem = ViewBindings.findChildViewById(rootView, id);
      if (receiveItem == null) {
        break missingId;
      }

      id = R.id.receive_source_type;
      TextView receiveSourceType = ViewBindings.findChildViewById(rootView, id);
      if (receiveSourceType == null) {
        break missingId;
      }

      id = R.id.send_desktop_container;
      LinearLayout sendDesktopContainer = ViewBindings.findChildViewById(rootView, id);
      if (sendDesktopContainer == null) {
        break missingId;
      }

      id = R.id.send_desktop_icon;
      ImageView sendDesktopIcon = ViewBindings.findChildViewById(rootView, id);
      if (sendDesktopIcon == null) {
        break missingId;
      }

      id = R.id.send_desktop_name;
      TextView sendDesktopName = ViewBindings.findChildViewById(rootView, id);
      if (sendDesktopName == null) {
        break missingId;
      }

      id = R.id.send_desktop_until;
      TextView sendDesktopUntil = ViewBindings.findChildViewById(rootView, id);
      if (sendDesktopUntil == null) {
        break missingId;
      }

      id = R.id.send_item;
      LinearLayout sendItem = ViewBindings.findChildViewById(rootView, id);
      if (sendItem == null) {
        break missingId;
      }

      id = R.id.send_source_type;
      TextView sendSourceType = ViewBindings.findChildViewById(rootView, id);
      if (sendSourceType == null) {
        break missingId;
      }

      id = R.id.send_status_tag;
      ImageView sendStatusTag = ViewBindings.findChildViewById(rootView, id);
      if (sendStatusTag == null) {
        break missingId;
      }

      id = R.id.share_receive;
      ImageView shareReceive = ViewBindings.findChildViewById(rootView, id);
      if (shareReceive == null) {
        break missingId;
      }

      id = R.id.share_send;
      ImageView shareSend = ViewBindings.findChildViewById(rootView, id);
      if (shareSend == null) {
        break missingId;
      }

      id = R.id.target_avatar;
      ImageView targetAvatar = ViewBindings.findChildViewById(rootView, id);
      if (targetAvatar == null) {
        break missingId;
      }

      // The final lookup. Getting past it means all 19 children exist.
      id = R.id.user_avatar;
      ImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      // The cast to LinearLayout matches the return type of getRoot().
      return new ListitemChatShareDesktopBinding((LinearLayout) rootView, multiChatFlagIcon,
          readStatesTv, receiveDesktopContainer, receiveDesktopIcon, receiveDesktopName,
          receiveDesktopUntil, receiveItem, receiveSourceType, sendDesktopContainer,
          sendDesktopIcon, sendDesktopName, sendDesktopUntil, sendItem, sendSourceType,
          sendStatusTag, shareReceive, shareSend, targetAvatar, userAvatar);
    }
    // Reached only through a break. getResourceName converts the numeric id into its readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The caller gets either a complete binding or this exception, never a partly filled instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
