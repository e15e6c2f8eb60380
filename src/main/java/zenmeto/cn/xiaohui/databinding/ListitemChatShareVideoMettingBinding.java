/*
 * Wraps one inflated chat-row layout, whose ids come in send_ and receive_ pairs plus avatars and
 * status icons, in an object with a typed field for each of twenty-one child views. Callers get an
 * instance only through the two inflate methods or bind, and both inflate methods end in bind.
 * bind looks up every required child in a fixed order, throws on the first one it cannot find, and
 * otherwise hands all the views to the private constructor. Every field is final and set once, so
 * an instance stays tied to the one row it was built from.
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

public final class ListitemChatShareVideoMettingBinding implements ViewBinding {
  /**
   * The layout's top view, kept private and exposed through getRoot; it is the same object that
   * was passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is non-null once construction finishes, because bind reaches the
   * constructor only after every lookup has returned a view.
   */
  @NonNull
  public final ImageView multiChatFlagIcon;

  @NonNull
  public final TextView readStatesTv;

  @NonNull
  public final LinearLayout receiveDesktopContainer;

  @NonNull
  public final ImageView receiveDesktopIcon;

  @NonNull
  public final TextView receiveDesktopInvite;

  @NonNull
  public final TextView receiveDesktopTime;

  @NonNull
  public final TextView receiveDesktopTopic;

  @NonNull
  public final LinearLayout receiveItem;

  @NonNull
  public final TextView receiveSourceType;

  @NonNull
  public final LinearLayout sendDesktopContainer;

  @NonNull
  public final ImageView sendDesktopIcon;

  @NonNull
  public final TextView sendDesktopInvite;

  @NonNull
  public final TextView sendDesktopTime;

  @NonNull
  public final TextView sendDesktopTopic;

  @NonNull
  public final LinearLayout sendItem;

  @NonNull
  public final TextView sendSourceType;

  @NonNull
  public final ImageView sendStatusTag;

  @NonNull
  public final ImageView shareReceive;

  @NonNull
  public final ImageView shareSend;

  @NonNull
  public final ImageView targetAvatar;

  @NonNull
  public final ImageView userAvatar;

  /**
   * Arguments arrive in exactly the order bind passes them. Many share a type, so swapping two
   * ImageView or TextView arguments would still compile but would put views into the wrong fields.
   */
  private ListitemChatShareVideoMettingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView multiChatFlagIcon, @NonNull TextView readStatesTv,
      @NonNull LinearLayout receiveDesktopContainer, @NonNull ImageView receiveDesktopIcon,
      @NonNull TextView receiveDesktopInvite, @NonNull TextView receiveDesktopTime,
      @NonNull TextView receiveDesktopTopic, @NonNull LinearLayout receiveItem,
      @NonNull TextView receiveSourceType, @NonNull LinearLayout sendDesktopContainer,
      @NonNull ImageView sendDesktopIcon, @NonNull TextView sendDesktopInvite,
      @NonNull TextView sendDesktopTime, @NonNull TextView sendDesktopTopic,
      @NonNull LinearLayout sendItem, @NonNull TextView sendSourceType,
      @NonNull ImageView sendStatusTag, @NonNull ImageView shareReceive,
      @NonNull ImageView shareSend, @NonNull ImageView targetAvatar,
      @NonNull ImageView userAvatar) {
    this.rootView = rootView;
    this.multiChatFlagIcon = multiChatFlagIcon;
    this.readStatesTv = readStatesTv;
    this.receiveDesktopContainer = receiveDesktopContainer;
    this.receiveDesktopIcon = receiveDesktopIcon;
    this.receiveDesktopInvite = receiveDesktopInvite;
    this.receiveDesktopTime = receiveDesktopTime;
    this.receiveDesktopTopic = receiveDesktopTopic;
    this.receiveItem = receiveItem;
    this.receiveSourceType = receiveSourceType;
    this.sendDesktopContainer = sendDesktopContainer;
    this.sendDesktopIcon = sendDesktopIcon;
    this.sendDesktopInvite = sendDesktopInvite;
    this.sendDesktopTime = sendDesktopTime;
    this.sendDesktopTopic = sendDesktopTopic;
    this.sendItem = sendItem;
    this.sendSourceType = sendSourceType;
    this.sendStatusTag = sendStatusTag;
    this.shareReceive = shareReceive;
    this.shareSend = shareSend;
    this.targetAvatar = targetAvatar;
    this.userAvatar = userAvatar;
  }

  /**
   * Returns the same root object on every call; this is the view a caller adds to a list or
   * container.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not turned into layout params
   * and the row is left unattached for the caller to place.
   */
  @NonNull
  public static ListitemChatShareVideoMettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static ListitemChatShareVideoMettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot set to false lets the inflater build layout params that
    // suit parent's type while leaving the row detached. Attaching is done separately below so
    // that root is always the row itself; if inflate attached the row, it would return parent
    // instead.
    View root = inflater.inflate(R.layout.listitem_chat_share_video_metting, parent, false);
    if (attachToParent) {
      // Adds the row as parent's last child, using the layout params created during inflation.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be a LinearLayout, or the cast before the constructor throws
   * ClassCastException. It also requires all twenty-one ids below to be found beneath rootView.
   */
  @NonNull
  public static ListitemChatShareVideoMettingBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // failed, which the error message needs.
    int id;
    // Any failed lookup breaks out of this block past the return and lands on the throw, so the
    // constructor never receives a null.
    missingId: {
      // Ids are checked in a fixed order and only the first missing one is reported. For example,
      // if both receive_item and send_item were absent, the message would name receive_item,
      // because it is looked up earlier.
      id = R.id.multi_chat_flag_icon;
      // findChildViewById searches beneath rootView and returns null when the id is absent; each
      // null check below relies on that.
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

      id = R.id.receive_desktop_invite;
      TextView receiveDesktopInvite = ViewBindings.findChildViewById(rootView, id);
      if (receiveDesktopInvite == null) {
        break missingId;
      }

      id = R.id.receive_desktop_time;
      TextView receiveDesktopTime = ViewBindings.findChildViewById(rootView, id);
      if (receiveDesktopTime == null) {
        break missingId;
      }

      id = R.id.receive_desktop_topic;
      TextView receiveDesktopTopic = ViewBindings.findChildViewById(rootView, id);
      if (receiveDesktopTopic == null) {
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

      id = R.id.send_desktop_invite;
      TextView sendDesktopInvite = ViewBindings.findChildViewById(rootView, id);
      if (sendDesktopInvite == null) {
        break missingId;
      }

      id = R.id.send_desktop_time;
      TextView sendDesktopTime = ViewBindings.findChildViewById(rootView, id);
      if (sendDesktopTime == null) {
        break missingId;
      }

      id = R.id.send_desktop_topic;
      TextView sendDesktopTopic = ViewBindings.findChildViewById(rootView, id);
      if (sendDesktopTopic == null) {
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

      id = R.id.user_avatar;
      ImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups have returned views.
      return new ListitemChatShareVideoMettingBinding((LinearLayout) rootView, multiChatFlagIcon,
          readStatesTv, receiveDesktopContainer, receiveDesktopIcon, receiveDesktopInvite,
          receiveDesktopTime, receiveDesktopTopic, receiveItem, receiveSourceType,
          sendDesktopContainer, sendDesktopIcon, sendDesktopInvite, sendDesktopTime,
          sendDesktopTopic, sendItem, sendSourceType, sendStatusTag, shareReceive, shareSend,
          targetAvatar, userAvatar);
    }
    // getResourceName turns the int id back into its full resource name, for example one ending in
    // id/send_item, so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks any of these ids fails here when it is bound, not later when the field
    // is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
