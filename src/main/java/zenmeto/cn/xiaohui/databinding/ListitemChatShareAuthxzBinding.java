/*
 * Gives typed access to the views of the listitem_chat_share_authxz layout, following the same
 * inflate-then-bind pattern as ListitemChatScanLoginErrorBinding. The inflate methods create the
 * view tree. bind checks that each of the 17 expected child ids is present and of a compatible
 * class, then the private constructor stores them. If any lookup fails, no instance is produced
 * and the exception names that id.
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
 * Instances are only created by bind. Each public field is final and non-null once construction
 * completes.
 */
public final class ListitemChatShareAuthxzBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView multiChatFlagIcon;

  @NonNull
  public final TextView readStatesTv;

  @NonNull
  public final TextView receiveAuthDate;

  /**
   * A LinearLayout here, whereas ListitemChatScanLoginErrorBinding types the same-named field as
   * ConstraintLayout.
   */
  @NonNull
  public final LinearLayout receiveDesktopContainer;

  @NonNull
  public final ImageView receiveIcon;

  @NonNull
  public final LinearLayout receiveItem;

  @NonNull
  public final TextView receiveSourceType;

  @NonNull
  public final TextView receiveSubjectName;

  @NonNull
  public final TextView sendAuthDate;

  @NonNull
  public final ImageView sendAuthzxIcon;

  @NonNull
  public final LinearLayout sendDesktopContainer;

  @NonNull
  public final LinearLayout sendItem;

  @NonNull
  public final TextView sendSourceType;

  @NonNull
  public final ImageView sendStatusTag;

  @NonNull
  public final TextView sendSubjectName;

  @NonNull
  public final ImageView targetAvatar;

  @NonNull
  public final ImageView userAvatar;

  /**
   * The parameter order must match the order of the local variables passed at the end of bind. The
   * parameters share several types, so swapping two of them would still compile but would wire the
   * wrong views to the fields.
   */
  private ListitemChatShareAuthxzBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView multiChatFlagIcon, @NonNull TextView readStatesTv,
      @NonNull TextView receiveAuthDate, @NonNull LinearLayout receiveDesktopContainer,
      @NonNull ImageView receiveIcon, @NonNull LinearLayout receiveItem,
      @NonNull TextView receiveSourceType, @NonNull TextView receiveSubjectName,
      @NonNull TextView sendAuthDate, @NonNull ImageView sendAuthzxIcon,
      @NonNull LinearLayout sendDesktopContainer, @NonNull LinearLayout sendItem,
      @NonNull TextView sendSourceType, @NonNull ImageView sendStatusTag,
      @NonNull TextView sendSubjectName, @NonNull ImageView targetAvatar,
      @NonNull ImageView userAvatar) {
    this.rootView = rootView;
    this.multiChatFlagIcon = multiChatFlagIcon;
    this.readStatesTv = readStatesTv;
    this.receiveAuthDate = receiveAuthDate;
    this.receiveDesktopContainer = receiveDesktopContainer;
    this.receiveIcon = receiveIcon;
    this.receiveItem = receiveItem;
    this.receiveSourceType = receiveSourceType;
    this.receiveSubjectName = receiveSubjectName;
    this.sendAuthDate = sendAuthDate;
    this.sendAuthzxIcon = sendAuthzxIcon;
    this.sendDesktopContainer = sendDesktopContainer;
    this.sendItem = sendItem;
    this.sendSourceType = sendSourceType;
    this.sendStatusTag = sendStatusTag;
    this.sendSubjectName = sendSubjectName;
    this.targetAvatar = targetAvatar;
    this.userAvatar = userAvatar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returned as LinearLayout, the concrete root type that bind's cast enforces.
    return rootView;
  }

  @NonNull
  public static ListitemChatShareAuthxzBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_* attributes yield no LayoutParams until the view
    // is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemChatShareAuthxzBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deliberately left to the next step. Letting the inflater attach would return
    // the parent rather than this layout's root, and bind needs the root.
    View root = inflater.inflate(R.layout.listitem_chat_share_authxz, parent, false);
    // A true flag requires a non-null parent, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemChatShareAuthxzBinding bind(@NonNull View rootView) {
    // Tracks the id currently being looked up, so the failure path can name the first id that was
    // not found.
    int id;
    // Any break skips the constructor call and jumps to the throw. A complete lookup returns from
    // inside the block.
    missingId: {
      id = R.id.multi_chat_flag_icon;
      // The generic result is checked against the declared type on assignment, so a same-id view
      // of the wrong class throws ClassCastException here.
      ImageView multiChatFlagIcon = ViewBindings.findChildViewById(rootView, id);
      if (multiChatFlagIcon == null) {
        break missingId;
      }

      id = R.id.read_states_tv;
      TextView readStatesTv = ViewBindings.findChildViewById(rootView, id);
      if (readStatesTv == null) {
        break missingId;
      }

      id = R.id.receive_auth_date;
      TextView receiveAuthDate = ViewBindings.findChildViewById(rootView, id);
      if (receiveAuthDate == null) {
        break missingId;
      }

      id = R.id.receive_desktop_container;
      LinearLayout receiveDesktopContainer = ViewBindings.findChildViewById(rootView, id);
      if (receiveDesktopContainer == null) {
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

      id = R.id.receive_source_type;
      TextView receiveSourceType = ViewBindings.findChildViewById(rootView, id);
      if (receiveSourceType == null) {
        break missingId;
      }

      id = R.id.receive_subject_name;
      TextView receiveSubjectName = ViewBindings.findChildViewById(rootView, id);
      if (receiveSubjectName == null) {
        break missingId;
      }

      id = R.id.send_auth_date;
      TextView sendAuthDate = ViewBindings.findChildViewById(rootView, id);
      if (sendAuthDate == null) {
        break missingId;
      }

      id = R.id.send_authzx_icon;
      ImageView sendAuthzxIcon = ViewBindings.findChildViewById(rootView, id);
      if (sendAuthzxIcon == null) {
        break missingId;
      }

      id = R.id.send_desktop_container;
      LinearLayout sendDesktopContainer = ViewBindings.findChildViewById(rootView, id);
      if (sendDesktopContainer == null) {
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

      id = R.id.send_subject_name;
      TextView sendSubjectName = ViewBindings.findChildViewById(rootView, id);
      if (sendSubjectName == null) {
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

      // All 17 lookups succeeded. Only the cast of rootView to LinearLayout can still fail at this
      // point.
      return new ListitemChatShareAuthxzBinding((LinearLayout) rootView, multiChatFlagIcon,
          readStatesTv, receiveAuthDate, receiveDesktopContainer, receiveIcon, receiveItem,
          receiveSourceType, receiveSubjectName, sendAuthDate, sendAuthzxIcon,
          sendDesktopContainer, sendItem, sendSourceType, sendStatusTag, sendSubjectName,
          targetAvatar, userAvatar);
    }
    // getResourceName yields "package:type/entry". For example, a missing send_auth_date gives a
    // message ending in ":id/send_auth_date".
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so the failure propagates out of bind or inflate to the caller without any
    // declared exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
