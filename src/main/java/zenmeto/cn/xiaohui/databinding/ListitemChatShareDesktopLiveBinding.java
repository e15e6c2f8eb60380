/*
 * Binds the views of the listitem_chat_share_desktop_live layout to typed final fields, so callers
 * reach each one without repeated lookups. Callers either inflate the layout through one of the
 * two inflate methods or pass an already inflated view to bind, and both paths end in bind. bind
 * looks up all seventeen child ids in a fixed order and calls the private constructor only after
 * every lookup succeeds. If any id is absent, it stops at the first one and throws a
 * NullPointerException naming that resource, so a returned binding has every field set.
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
 * Instances come only from bind, since the constructor is private, and every field is final, so
 * the references never change after binding.
 */
public final class ListitemChatShareDesktopLiveBinding implements ViewBinding {
  /**
   * The inflated top view, kept private and exposed through getRoot with its LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below is assigned once, from the view bind found under the matching R.id,
   * and is non-null in any binding that bind returns.
   */
  @NonNull
  public final ImageView multiChatFlagIcon;

  @NonNull
  public final TextView readStatesTv;

  @NonNull
  public final ImageView receiveDesktopIcon;

  @NonNull
  public final LinearLayout receiveDesktopLiveContainer;

  @NonNull
  public final TextView receiveDesktopLiveInvite;

  @NonNull
  public final TextView receiveDesktopLiveTopic;

  @NonNull
  public final LinearLayout receiveItem;

  @NonNull
  public final TextView receiveSourceType;

  @NonNull
  public final ImageView sendDesktopIcon;

  @NonNull
  public final LinearLayout sendDesktopLiveContainer;

  @NonNull
  public final TextView sendDesktopLiveInvite;

  @NonNull
  public final TextView sendDesktopLiveTopic;

  @NonNull
  public final LinearLayout sendItem;

  @NonNull
  public final TextView sendSourceType;

  @NonNull
  public final ImageView sendStatusTag;

  @NonNull
  public final ImageView targetAvatar;

  @NonNull
  public final ImageView userAvatar;

  /**
   * Only stores the given views and checks nothing; arguments are positional, so swapping two of
   * the same type, such as two TextViews, still compiles but binds the wrong views.
   */
  private ListitemChatShareDesktopLiveBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView multiChatFlagIcon, @NonNull TextView readStatesTv,
      @NonNull ImageView receiveDesktopIcon, @NonNull LinearLayout receiveDesktopLiveContainer,
      @NonNull TextView receiveDesktopLiveInvite, @NonNull TextView receiveDesktopLiveTopic,
      @NonNull LinearLayout receiveItem, @NonNull TextView receiveSourceType,
      @NonNull ImageView sendDesktopIcon, @NonNull LinearLayout sendDesktopLiveContainer,
      @NonNull TextView sendDesktopLiveInvite, @NonNull TextView sendDesktopLiveTopic,
      @NonNull LinearLayout sendItem, @NonNull TextView sendSourceType,
      @NonNull ImageView sendStatusTag, @NonNull ImageView targetAvatar,
      @NonNull ImageView userAvatar) {
    this.rootView = rootView;
    this.multiChatFlagIcon = multiChatFlagIcon;
    this.readStatesTv = readStatesTv;
    this.receiveDesktopIcon = receiveDesktopIcon;
    this.receiveDesktopLiveContainer = receiveDesktopLiveContainer;
    this.receiveDesktopLiveInvite = receiveDesktopLiveInvite;
    this.receiveDesktopLiveTopic = receiveDesktopLiveTopic;
    this.receiveItem = receiveItem;
    this.receiveSourceType = receiveSourceType;
    this.sendDesktopIcon = sendDesktopIcon;
    this.sendDesktopLiveContainer = sendDesktopLiveContainer;
    this.sendDesktopLiveInvite = sendDesktopLiveInvite;
    this.sendDesktopLiveTopic = sendDesktopLiveTopic;
    this.sendItem = sendItem;
    this.sendSourceType = sendSourceType;
    this.sendStatusTag = sendStatusTag;
    this.targetAvatar = targetAvatar;
    this.userAvatar = userAvatar;
  }

  /**
   * Narrows the interface's View return type to LinearLayout, which Java allows as a covariant
   * override.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so layout attributes on the XML root are not resolved against
   * any parent; inside a list, prefer the three-argument form with the real parent.
   */
  @NonNull
  public static ListitemChatShareDesktopLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemChatShareDesktopLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that root is the layout's own top view and not parent,
    // which bind needs; attaching, when asked, is done separately below.
    View root = inflater.inflate(R.layout.listitem_chat_share_desktop_live, parent, false);
    // A true attachToParent requires a non-null parent, because the view is added to it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view still throws even though root has already been
    // added to parent.
    return bind(root);
  }

  /**
   * Example: if read_states_tv is absent, the first lookup succeeds, id is then set to
   * R.id.read_states_tv, the lookup returns null, and the break skips the constructor and lands on
   * the exception naming that id.
   */
  @NonNull
  public static ListitemChatShareDesktopLiveBinding bind(@NonNull View rootView) {
    // On the first missing view the block is left with id holding that view's id.
    int id;
    missingId: {
      id = R.id.multi_chat_flag_icon;
      // The generic result is cast to the local's type at this assignment, so a view of another
      // class under this id throws ClassCastException rather than yielding null.
      ImageView multiChatFlagIcon = ViewBindings.findChildViewById(rootView, id);
      if (multiChatFlagIcon == null) {
        break missingId;
      }

      id = R.id.read_states_tv;
      TextView readStatesTv = ViewBindings.findChildViewById(rootView, id);
      if (readStatesTv == null) {
        break missingId;
      }

      id = R.id.receive_desktop_icon;
      ImageView receiveDesktopIcon = ViewBindings.findChildViewById(rootView, id);
      if (receiveDesktopIcon == null) {
        break missingId;
      }

      id = R.id.receive_desktop_live_container;
      LinearLayout receiveDesktopLiveContainer = ViewBindings.findChildViewById(rootView, id);
      if (receiveDesktopLiveContainer == null) {
        break missingId;
      }

      id = R.id.receive_desktop_live_invite;
      TextView receiveDesktopLiveInvite = ViewBindings.findChildViewById(rootView, id);
      if (receiveDesktopLiveInvite == null) {
        break missingId;
      }

      id = R.id.receive_desktop_live_topic;
      TextView receiveDesktopLiveTopic = ViewBindings.findChildViewById(rootView, id);
      if (receiveDesktopLiveTopic == null) {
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

      id = R.id.send_desktop_icon;
      ImageView sendDesktopIcon = ViewBindings.findChildViewById(rootView, id);
      if (sendDesktopIcon == null) {
        break missingId;
      }

      id = R.id.send_desktop_live_container;
      LinearLayout sendDesktopLiveContainer = ViewBindings.findChildViewById(rootView, id);
      if (sendDesktopLiveContainer == null) {
        break missingId;
      }

      id = R.id.send_desktop_live_invite;
      TextView sendDesktopLiveInvite = ViewBindings.findChildViewById(rootView, id);
      if (sendDesktopLiveInvite == null) {
        break missingId;
      }

      id = R.id.send_desktop_live_topic;
      TextView sendDesktopLiveTopic = ViewBindings.findChildViewById(rootView, id);
      if (sendDesktopLiveTopic == null) {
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

      // The cast assumes the layout's top element is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ListitemChatShareDesktopLiveBinding((LinearLayout) rootView, multiChatFlagIcon,
          readStatesTv, receiveDesktopIcon, receiveDesktopLiveContainer, receiveDesktopLiveInvite,
          receiveDesktopLiveTopic, receiveItem, receiveSourceType, sendDesktopIcon,
          sendDesktopLiveContainer, sendDesktopLiveInvite, sendDesktopLiveTopic, sendItem,
          sendSourceType, sendStatusTag, targetAvatar, userAvatar);
    }
    // Reached only after a failed lookup; getResourceName turns the int id back into its
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means neither bind nor the inflate methods ever hand back
    // a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
