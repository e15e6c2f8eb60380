/*
 * Gives typed access to the views of the listitem_chat_scan_login_error layout. Callers either
 * inflate the layout through one of the two inflate methods or hand an already inflated root to
 * bind. Either way, bind resolves each required child by id before the private constructor stores
 * the views in final public fields. No lookup is repeated after construction, so a holder can
 * reuse the instance for as long as it keeps the same root. A layout that lacks any of the
 * expected ids fails at bind time, not later when a field is read.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

/**
 * Instances are immutable: every field is final and assigned once. The constructor is private, so
 * bind is the single place where an instance is created.
 */
public final class ListitemChatScanLoginErrorBinding implements ViewBinding {
  /**
   * Holds the layout root. bind casts it to LinearLayout only after every child lookup has
   * succeeded, so a root of another class fails with ClassCastException, not with the missing-view
   * error.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A ConstraintLayout Barrier is a View subclass, so it is looked up and stored like any other
   * child even though it draws nothing.
   */
  @NonNull
  public final Barrier barrierEnd;

  @NonNull
  public final ImageView ivReceiveArrow;

  @NonNull
  public final ImageView ivReceiveIcon;

  @NonNull
  public final ImageView multiChatFlagIcon;

  @NonNull
  public final TextView readStatesTv;

  /**
   * Typed as ConstraintLayout in this binding, while the field with the same name in
   * ListitemChatShareAuthxzBinding is a LinearLayout. Shared code that handles both bindings can
   * only rely on methods common to the two types.
   */
  @NonNull
  public final ConstraintLayout receiveDesktopContainer;

  @NonNull
  public final LinearLayout receiveItem;

  @NonNull
  public final TextView receiveSourceType;

  @NonNull
  public final RelativeLayout rlReceiveArrow;

  @NonNull
  public final LinearLayout sendDesktopContainer;

  @NonNull
  public final LinearLayout sendItem;

  @NonNull
  public final TextView sendMoneyTitleTv;

  @NonNull
  public final TextView sendOrderIdTitle;

  @NonNull
  public final TextView sendSourceType;

  @NonNull
  public final ImageView sendStatusTag;

  @NonNull
  public final TextView sendSubjectName;

  @NonNull
  public final ImageView targetAvatar;

  @NonNull
  public final TextView tvOrderId;

  @NonNull
  public final TextView tvReceiveContent;

  @NonNull
  public final TextView tvReceiveStatus;

  @NonNull
  public final TextView tvReceiveTitle;

  @NonNull
  public final ImageView userAvatar;

  /**
   * Declared as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View vReceiverLine;

  /**
   * Takes the views already resolved by bind, in the same order bind looks them up. It performs no
   * checks itself, so the non-null guarantee on every field rests entirely on bind.
   */
  private ListitemChatScanLoginErrorBinding(@NonNull LinearLayout rootView,
      @NonNull Barrier barrierEnd, @NonNull ImageView ivReceiveArrow,
      @NonNull ImageView ivReceiveIcon, @NonNull ImageView multiChatFlagIcon,
      @NonNull TextView readStatesTv, @NonNull ConstraintLayout receiveDesktopContainer,
      @NonNull LinearLayout receiveItem, @NonNull TextView receiveSourceType,
      @NonNull RelativeLayout rlReceiveArrow, @NonNull LinearLayout sendDesktopContainer,
      @NonNull LinearLayout sendItem, @NonNull TextView sendMoneyTitleTv,
      @NonNull TextView sendOrderIdTitle, @NonNull TextView sendSourceType,
      @NonNull ImageView sendStatusTag, @NonNull TextView sendSubjectName,
      @NonNull ImageView targetAvatar, @NonNull TextView tvOrderId,
      @NonNull TextView tvReceiveContent, @NonNull TextView tvReceiveStatus,
      @NonNull TextView tvReceiveTitle, @NonNull ImageView userAvatar,
      @NonNull View vReceiverLine) {
    this.rootView = rootView;
    this.barrierEnd = barrierEnd;
    this.ivReceiveArrow = ivReceiveArrow;
    this.ivReceiveIcon = ivReceiveIcon;
    this.multiChatFlagIcon = multiChatFlagIcon;
    this.readStatesTv = readStatesTv;
    this.receiveDesktopContainer = receiveDesktopContainer;
    this.receiveItem = receiveItem;
    this.receiveSourceType = receiveSourceType;
    this.rlReceiveArrow = rlReceiveArrow;
    this.sendDesktopContainer = sendDesktopContainer;
    this.sendItem = sendItem;
    this.sendMoneyTitleTv = sendMoneyTitleTv;
    this.sendOrderIdTitle = sendOrderIdTitle;
    this.sendSourceType = sendSourceType;
    this.sendStatusTag = sendStatusTag;
    this.sendSubjectName = sendSubjectName;
    this.targetAvatar = targetAvatar;
    this.tvOrderId = tvOrderId;
    this.tvReceiveContent = tvReceiveContent;
    this.tvReceiveStatus = tvReceiveStatus;
    this.tvReceiveTitle = tvReceiveTitle;
    this.userAvatar = userAvatar;
    this.vReceiverLine = vReceiverLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The return type is narrowed from View to LinearLayout, so callers get the root's concrete
    // type without casting.
    return rootView;
  }

  @NonNull
  public static ListitemChatScanLoginErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent means the root's layout_* attributes produce no LayoutParams.
    // Use the three-argument form when the row will go into a known container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemChatScanLoginErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so that the root's layout attributes become LayoutParams, but the
    // inflater is told not to attach. Attaching here with true would make inflate return the
    // parent instead of the layout root, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.listitem_chat_scan_login_error, parent, false);
    // If attachToParent is true while parent is null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemChatScanLoginErrorBinding bind(@NonNull View rootView) {
    // Always holds the id of the most recent lookup. After a break it is exactly the id that was
    // not found, which the error message below reports.
    int id;
    // The labeled block gives one shared exit for failure. Every successful path returns inside
    // it, so control only reaches the code after the block through a break.
    missingId: {
      id = R.id.barrierEnd;
      // findChildViewById is generic, so its result is assigned to the declared type. A view with
      // this id but an incompatible class fails with ClassCastException here rather than
      // triggering the missing-id break.
      Barrier barrierEnd = ViewBindings.findChildViewById(rootView, id);
      if (barrierEnd == null) {
        break missingId;
      }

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

      id = R.id.receive_source_type;
      TextView receiveSourceType = ViewBindings.findChildViewById(rootView, id);
      if (receiveSourceType == null) {
        break missingId;
      }

      id = R.id.rl_ReceiveArrow;
      RelativeLayout rlReceiveArrow = ViewBindings.findChildViewById(rootView, id);
      if (rlReceiveArrow == null) {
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

      id = R.id.send_money_title_tv;
      TextView sendMoneyTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (sendMoneyTitleTv == null) {
        break missingId;
      }

      id = R.id.send_order_id_title;
      TextView sendOrderIdTitle = ViewBindings.findChildViewById(rootView, id);
      if (sendOrderIdTitle == null) {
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

      id = R.id.tv_order_id;
      TextView tvOrderId = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderId == null) {
        break missingId;
      }

      id = R.id.tvReceiveContent;
      TextView tvReceiveContent = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiveContent == null) {
        break missingId;
      }

      id = R.id.tvReceiveStatus;
      TextView tvReceiveStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiveStatus == null) {
        break missingId;
      }

      id = R.id.tvReceiveTitle;
      TextView tvReceiveTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiveTitle == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      ImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.v_receiver_line;
      View vReceiverLine = ViewBindings.findChildViewById(rootView, id);
      if (vReceiverLine == null) {
        break missingId;
      }

      // All 23 children were found, so every argument is non-null. The root cast is the last step
      // that can still fail.
      return new ListitemChatScanLoginErrorBinding((LinearLayout) rootView, barrierEnd,
          ivReceiveArrow, ivReceiveIcon, multiChatFlagIcon, readStatesTv, receiveDesktopContainer,
          receiveItem, receiveSourceType, rlReceiveArrow, sendDesktopContainer, sendItem,
          sendMoneyTitleTv, sendOrderIdTitle, sendSourceType, sendStatusTag, sendSubjectName,
          targetAvatar, tvOrderId, tvReceiveContent, tvReceiveStatus, tvReceiveTitle, userAvatar,
          vReceiverLine);
    }
    // getResourceName returns the full "package:type/entry" form. For example, a missing
    // user_avatar produces a message ending in ":id/user_avatar".
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so inflate and bind declare nothing. The failure surfaces
    // at the call site of either method.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
