/*
 * Holds typed references to the root and every ID-bearing child of the
 * listitem_chat_share_chatlet_leave layout, so callers reach each view without their own
 * findViewById calls. Both inflate overloads inflate the layout without attaching it and pass the
 * root to bind. bind looks up all 37 child views in a fixed order and then either builds the
 * instance through the private constructor or throws, naming the first ID it could not find. The
 * layout has a receive_* set and a parallel send_* set, plus views used by both sides such as the
 * avatars and the read-state text. All of them are final fields that stay fixed once bind returns.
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
 * Implements ViewBinding so generic code can reach the row through getRoot(). Instances come only
 * from bind, because the constructor is private.
 */
public final class ListitemChatShareChatletLeaveBinding implements ViewBinding {
  /**
   * The root passed to bind, kept private and exposed only through getRoot(). Its type is
   * LinearLayout because bind casts the root to that class before constructing.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView multiChatFlagIcon;

  @NonNull
  public final TextView readStatesTv;

  /**
   * Every receive_* field has a send_* field with the same suffix and the same view type. Code
   * that fills one side can mirror the other by swapping the prefix.
   */
  @NonNull
  public final LinearLayout receiveChatletLeaveContainer;

  /**
   * Kept alongside receiveChatletLeaveContainer. bind requires both, so removing either ID from
   * the layout makes bind throw.
   */
  @NonNull
  public final LinearLayout receiveChatletLeaveContainerNew;

  @NonNull
  public final TextView receiveChatletLeaveProcess;

  @NonNull
  public final TextView receiveChatletLeaveSource;

  @NonNull
  public final TextView receiveChatletLeaveState;

  @NonNull
  public final TextView receiveChatletLeaveTime;

  @NonNull
  public final TextView receiveChatletLeaveTimeTitle;

  @NonNull
  public final TextView receiveChatletLeaveUsername;

  @NonNull
  public final TextView receiveChatletLeaveUsernameTitle;

  @NonNull
  public final TextView receiveDsc;

  @NonNull
  public final ImageView receiveIcon;

  @NonNull
  public final LinearLayout receiveItem;

  @NonNull
  public final TextView receiveLeaveNoteId;

  @NonNull
  public final ImageView receiveLeavenoteIcon;

  @NonNull
  public final ImageView receiveLeavestateIcon;

  @NonNull
  public final TextView receiveSourceType;

  @NonNull
  public final LinearLayout sendChatletLeaveContainer;

  @NonNull
  public final LinearLayout sendChatletLeaveContainerNew;

  @NonNull
  public final TextView sendChatletLeaveProcess;

  @NonNull
  public final TextView sendChatletLeaveSource;

  @NonNull
  public final TextView sendChatletLeaveState;

  @NonNull
  public final TextView sendChatletLeaveTime;

  @NonNull
  public final TextView sendChatletLeaveTimeTitle;

  @NonNull
  public final TextView sendChatletLeaveUsername;

  @NonNull
  public final TextView sendChatletLeaveUsernameTitle;

  @NonNull
  public final TextView sendDsc;

  @NonNull
  public final ImageView sendIcon;

  @NonNull
  public final LinearLayout sendItem;

  @NonNull
  public final TextView sendLeaveNoteId;

  @NonNull
  public final ImageView sendLeavenoteIcon;

  @NonNull
  public final ImageView sendLeavestateIcon;

  @NonNull
  public final TextView sendSourceType;

  /**
   * The only send-side view without a receive_* counterpart. That gives 17 send views against 16
   * receive views.
   */
  @NonNull
  public final ImageView sendStatusTag;

  @NonNull
  public final ImageView targetAvatar;

  @NonNull
  public final ImageView userAvatar;

  private ListitemChatShareChatletLeaveBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView multiChatFlagIcon, @NonNull TextView readStatesTv,
      @NonNull LinearLayout receiveChatletLeaveContainer,
      @NonNull LinearLayout receiveChatletLeaveContainerNew,
      @NonNull TextView receiveChatletLeaveProcess, @NonNull TextView receiveChatletLeaveSource,
      @NonNull TextView receiveChatletLeaveState, @NonNull TextView receiveChatletLeaveTime,
      @NonNull TextView receiveChatletLeaveTimeTitle, @NonNull TextView receiveChatletLeaveUsername,
      @NonNull TextView receiveChatletLeaveUsernameTitle, @NonNull TextView receiveDsc,
      @NonNull ImageView receiveIcon, @NonNull LinearLayout receiveItem,
      @NonNull TextView receiveLeaveNoteId, @NonNull ImageView receiveLeavenoteIcon,
      @NonNull ImageView receiveLeavestateIcon, @NonNull TextView receiveSourceType,
      @NonNull LinearLayout sendChatletLeaveContainer,
      @NonNull LinearLayout sendChatletLeaveContainerNew,
      @NonNull TextView sendChatletLeaveProcess, @NonNull TextView sendChatletLeaveSource,
      @NonNull TextView sendChatletLeaveState, @NonNull TextView sendChatletLeaveTime,
      @NonNull TextView sendChatletLeaveTimeTitle, @NonNull TextView sendChatletLeaveUsername,
      @NonNull TextView sendChatletLeaveUsernameTitle, @NonNull TextView sendDsc,
      @NonNull ImageView sendIcon, @NonNull LinearLayout sendItem,
      @NonNull TextView sendLeaveNoteId, @NonNull ImageView sendLeavenoteIcon,
      @NonNull ImageView sendLeavestateIcon, @NonNull TextView sendSourceType,
      @NonNull ImageView sendStatusTag, @NonNull ImageView targetAvatar,
      @NonNull ImageView userAvatar) {
    // Plain assignments with no checks of their own; non-null values are guaranteed solely by
    // bind.
    this.rootView = rootView;
    this.multiChatFlagIcon = multiChatFlagIcon;
    this.readStatesTv = readStatesTv;
    this.receiveChatletLeaveContainer = receiveChatletLeaveContainer;
    this.receiveChatletLeaveContainerNew = receiveChatletLeaveContainerNew;
    this.receiveChatletLeaveProcess = receiveChatletLeaveProcess;
    this.receiveChatletLeaveSource = receiveChatletLeaveSource;
    this.receiveChatletLeaveState = receiveChatletLeaveState;
    this.receiveChatletLeaveTime = receiveChatletLeaveTime;
    this.receiveChatletLeaveTimeTitle = receiveChatletLeaveTimeTitle;
    this.receiveChatletLeaveUsername = receiveChatletLeaveUsername;
    this.receiveChatletLeaveUsernameTitle = receiveChatletLeaveUsernameTitle;
    this.receiveDsc = receiveDsc;
    this.receiveIcon = receiveIcon;
    this.receiveItem = receiveItem;
    this.receiveLeaveNoteId = receiveLeaveNoteId;
    this.receiveLeavenoteIcon = receiveLeavenoteIcon;
    this.receiveLeavestateIcon = receiveLeavestateIcon;
    this.receiveSourceType = receiveSourceType;
    this.sendChatletLeaveContainer = sendChatletLeaveContainer;
    this.sendChatletLeaveContainerNew = sendChatletLeaveContainerNew;
    this.sendChatletLeaveProcess = sendChatletLeaveProcess;
    this.sendChatletLeaveSource = sendChatletLeaveSource;
    this.sendChatletLeaveState = sendChatletLeaveState;
    this.sendChatletLeaveTime = sendChatletLeaveTime;
    this.sendChatletLeaveTimeTitle = sendChatletLeaveTimeTitle;
    this.sendChatletLeaveUsername = sendChatletLeaveUsername;
    this.sendChatletLeaveUsernameTitle = sendChatletLeaveUsernameTitle;
    this.sendDsc = sendDsc;
    this.sendIcon = sendIcon;
    this.sendItem = sendItem;
    this.sendLeaveNoteId = sendLeaveNoteId;
    this.sendLeavenoteIcon = sendLeavenoteIcon;
    this.sendLeavestateIcon = sendLeavestateIcon;
    this.sendSourceType = sendSourceType;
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
  public static ListitemChatShareChatletLeaveBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent. With no parent to build LayoutParams from, the root's layout_*
    // attributes are not applied. Use the three-argument form when the eventual parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemChatShareChatletLeaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches with addView below instead. This keeps
    // the returned view as the layout's own root, which bind needs to cast to LinearLayout.
    // Passing parent still lets the inflater create LayoutParams that suit it.
    View root = inflater.inflate(R.layout.listitem_chat_share_chatlet_leave, parent, false);
    // A true attachToParent needs a non-null parent; with a null parent, the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemChatShareChatletLeaveBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // The labeled block lets any failed lookup skip the return and fall through to the error code
    // after the block, with id still holding the ID that failed.
    missingId: {
      // id is assigned before each lookup, and that keeps the error message accurate. Moving an
      // assignment after its findChildViewById call would make a failure report the previous
      // view's ID.
      id = R.id.multi_chat_flag_icon;
      // findChildViewById yields null, not an exception, when no view under rootView has the ID.
      // Its result is cast to the declared variable type, so a matching ID on a view of another
      // class fails here with ClassCastException instead.
      ImageView multiChatFlagIcon = ViewBindings.findChildViewById(rootView, id);
      if (multiChatFlagIcon == null) {
        break missingId;
      }

      id = R.id.read_states_tv;
      TextView readStatesTv = ViewBindings.findChildViewById(rootView, id);
      if (readStatesTv == null) {
        break missingId;
      }

      id = R.id.receive_chatlet_leave_container;
      LinearLayout receiveChatletLeaveContainer = ViewBindings.findChildViewById(rootView, id);
      if (receiveChatletLeaveContainer == null) {
        break missingId;
      }

      id = R.id.receive_chatlet_leave_container_new;
      LinearLayout receiveChatletLeaveContainerNew = ViewBindings.findChildViewById(rootView, id);
      if (receiveChatletLeaveContainerNew == null) {
        break missingId;
      }

      id = R.id.receive_chatlet_leave_process;
      TextView receiveChatletLeaveProcess = ViewBindings.findChildViewById(rootView, id);
      if (receiveChatletLeaveProcess == null) {
        break missingId;
      }

      id = R.id.receive_chatlet_leave_source;
      TextView receiveChatletLeaveSource = ViewBindings.findChildViewById(rootView, id);
      if (receiveChatletLeaveSource == null) {
        break missingId;
      }

      id = R.id.receive_chatlet_leave_state;
      TextView receiveChatletLeaveState = ViewBindings.findChildViewById(rootView, id);
      if (receiveChatletLeaveState == null) {
        break missingId;
      }

      id = R.id.receive_chatlet_leave_time;
      TextView receiveChatletLeaveTime = ViewBindings.findChildViewById(rootView, id);
      if (receiveChatletLeaveTime == null) {
        break missingId;
      }

      id = R.id.receive_chatlet_leave_time_title;
      TextView receiveChatletLeaveTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (receiveChatletLeaveTimeTitle == null) {
        break missingId;
      }

      id = R.id.receive_chatlet_leave_username;
      TextView receiveChatletLeaveUsername = ViewBindings.findChildViewById(rootView, id);
      if (receiveChatletLeaveUsername == null) {
        break missingId;
      }

      id = R.id.receive_chatlet_leave_username_title;
      TextView receiveChatletLeaveUsernameTitle = ViewBindings.findChildViewById(rootView, id);
      if (receiveChatletLeaveUsernameTitle == null) {
        break missingId;
      }

      // Worked case: if the layout lacks receive_dsc but has every earlier ID, the first eleven
      // checks pass, this check breaks, and the thrown message names receive_dsc.
      id = R.id.receive_dsc;
      TextView receiveDsc = ViewBindings.findChildViewById(rootView, id);
      if (receiveDsc == null) {
        break missingId;
      }

      id = R.id.receive_icon;
      ImageView receiveIcon = ViewBindings.findChildViewById(rootView, id);
      if (receiveIcon == null) {
        break missingId;
      }

      id = R.id.receive_item;
      LinearLayout receiveItem = ViewBindings.findChildViewById(rootView, id);
      if (receiveItem == null) {
        break missingId;
      }

      id = R.id.receive_leaveNoteId;
      TextView receiveLeaveNoteId = ViewBindings.findChildViewById(rootView, id);
      if (receiveLeaveNoteId == null) {
        break missingId;
      }

      id = R.id.receive_leavenote_icon;
      ImageView receiveLeavenoteIcon = ViewBindings.findChildViewById(rootView, id);
      if (receiveLeavenoteIcon == null) {
        break missingId;
      }

      id = R.id.receive_leavestate_icon;
      ImageView receiveLeavestateIcon = ViewBindings.findChildViewById(rootView, id);
      if (receiveLeavestateIcon == null) {
        break missingId;
      }

      id = R.id.receive_source_type;
      TextView receiveSourceType = ViewBindings.findChildViewById(rootView, id);
      if (receiveSourceType == null) {
        break missingId;
      }

      // The send-side lookups start here. They follow the same order as the receive side, so a
      // layout missing the same suffix on both sides reports the receive_* ID first.
      id = R.id.send_chatlet_leave_container;
      LinearLayout sendChatletLeaveContainer = ViewBindings.findChildViewById(rootView, id);
      if (sendChatletLeaveContainer == null) {
        break missingId;
      }

      id = R.id.send_chatlet_leave_container_new;
      LinearLayout sendChatletLeaveContainerNew = ViewBindings.findChildViewById(rootView, id);
      if (sendChatletLeaveContainerNew == null) {
        break missingId;
      }

      id = R.id.send_chatlet_leave_process;
      TextView sendChatletLeaveProcess = ViewBindings.findChildViewById(rootView, id);
      if (sendChatletLeaveProcess == null) {
        break missingId;
      }

      id = R.id.send_chatlet_leave_source;
      TextView sendChatletLeaveSource = ViewBindings.findChildViewById(rootView, id);
      if (sendChatletLeaveSource == null) {
        break missingId;
      }

      id = R.id.send_chatlet_leave_state;
      TextView sendChatletLeaveState = ViewBindings.findChildViewById(rootView, id);
      if (sendChatletLeaveState == null) {
        break missingId;
      }

      id = R.id.send_chatlet_leave_time;
      TextView sendChatletLeaveTime = ViewBindings.findChildViewById(rootView, id);
      if (sendChatletLeaveTime == null) {
        break missingId;
      }

      id = R.id.send_chatlet_leave_time_title;
      TextView sendChatletLeaveTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (sendChatletLeaveTimeTitle == null) {
        break missingId;
      }

      id = R.id.send_chatlet_leave_username;
      TextView sendChatletLeaveUsername = ViewBindings.findChildViewById(rootView, id);
      if (sendChatletLeaveUsername == null) {
        break missingId;
      }

      id = R.id.send_chatlet_leave_username_title;
      TextView sendChatletLeaveUsernameTitle = ViewBindings.findChildViewById(rootView, id);
      if (sendChatletLeaveUsernameTitle == null) {
        break missingId;
      }

      id = R.id.send_dsc;
      TextView sendDsc = ViewBindings.findChildViewById(rootView, id);
      if (sendDsc == null) {
        break missingId;
      }

      id = R.id.send_icon;
      ImageView sendIcon = ViewBindings.findChildViewById(rootView, id);
      if (sendIcon == null) {
        break missingId;
      }

      id = R.id.send_item;
      LinearLayout sendItem = ViewBindings.findChildViewById(rootView, id);
      if (sendItem == null) {
        break missingId;
      }

      id = R.id.send_leaveNoteId;
      TextView sendLeaveNoteId = ViewBindings.findChildViewById(rootView, id);
      if (sendLeaveNoteId == null) {
        break missingId;
      }

      id = R.id.send_leavenote_icon;
      ImageView sendLeavenoteIcon = ViewBindings.findChildViewById(rootView, id);
      if (sendLeavenoteIcon == null) {
        break missingId;
      }

      id = R.id.send_leavestate_icon;
      ImageView sendLeavestateIcon = ViewBindings.findChildViewById(rootView, id);
      if (sendLeavestateIcon == null) {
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

      // The last lookup. Reaching the return below means all 37 children were found.
      id = R.id.user_avatar;
      ImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout, which matches the type returned by
      // getRoot().
      return new ListitemChatShareChatletLeaveBinding((LinearLayout) rootView, multiChatFlagIcon,
          readStatesTv, receiveChatletLeaveContainer, receiveChatletLeaveContainerNew,
          receiveChatletLeaveProcess, receiveChatletLeaveSource, receiveChatletLeaveState,
          receiveChatletLeaveTime, receiveChatletLeaveTimeTitle, receiveChatletLeaveUsername,
          receiveChatletLeaveUsernameTitle, receiveDsc, receiveIcon, receiveItem,
          receiveLeaveNoteId, receiveLeavenoteIcon, receiveLeavestateIcon, receiveSourceType,
          sendChatletLeaveContainer, sendChatletLeaveContainerNew, sendChatletLeaveProcess,
          sendChatletLeaveSource, sendChatletLeaveState, sendChatletLeaveTime,
          sendChatletLeaveTimeTitle, sendChatletLeaveUsername, sendChatletLeaveUsernameTitle,
          sendDsc, sendIcon, sendItem, sendLeaveNoteId, sendLeavenoteIcon, sendLeavestateIcon,
          sendSourceType, sendStatusTag, targetAvatar, userAvatar);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry form, so the message ends in something like id/receive_dsc rather than a
    // bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned: the caller gets either a fully populated instance or
    // this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
