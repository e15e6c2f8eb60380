/*
 * Holds typed references to the views of the listitem_friend_request_robot_viewholder layout so
 * callers can reach them without their own ID lookups. An instance comes either from inflate,
 * which inflates the layout and then hands the root to bind, or from bind directly on an already
 * inflated root. bind looks up sixteen child views by ID in a fixed order and stops at the first
 * one that is absent, throwing with that ID's resource name. Otherwise it passes all of them, with
 * the root cast to LinearLayout, to the private constructor.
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
 * Every field is final and set once by the private constructor, so an instance never changes after
 * bind returns it.
 */
public final class ListitemFriendRequestRobotViewholderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout clTip;

  @NonNull
  public final ImageView multiChatFlagIcon;

  @NonNull
  public final LinearLayout receiveItem;

  @NonNull
  public final LinearLayout sendDesktopContainer;

  @NonNull
  public final LinearLayout sendItem;

  @NonNull
  public final TextView sendMoneyTitleTv;

  @NonNull
  public final TextView sendMoneyTv;

  @NonNull
  public final TextView sendOrderIdTitle;

  @NonNull
  public final TextView sendOrderIdTv;

  @NonNull
  public final TextView sendSourceType;

  @NonNull
  public final ImageView sendStatusTag;

  @NonNull
  public final TextView sendSubjectName;

  @NonNull
  public final ImageView targetAvatar;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final ImageView userAvatar;

  /**
   * Private so that bind, which has already checked each view for null, is the only caller.
   */
  private ListitemFriendRequestRobotViewholderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout clTip, @NonNull ImageView multiChatFlagIcon,
      @NonNull LinearLayout receiveItem, @NonNull LinearLayout sendDesktopContainer,
      @NonNull LinearLayout sendItem, @NonNull TextView sendMoneyTitleTv,
      @NonNull TextView sendMoneyTv, @NonNull TextView sendOrderIdTitle,
      @NonNull TextView sendOrderIdTv, @NonNull TextView sendSourceType,
      @NonNull ImageView sendStatusTag, @NonNull TextView sendSubjectName,
      @NonNull ImageView targetAvatar, @NonNull TextView tvConfirm, @NonNull TextView tvTip,
      @NonNull ImageView userAvatar) {
    this.rootView = rootView;
    this.clTip = clTip;
    this.multiChatFlagIcon = multiChatFlagIcon;
    this.receiveItem = receiveItem;
    this.sendDesktopContainer = sendDesktopContainer;
    this.sendItem = sendItem;
    this.sendMoneyTitleTv = sendMoneyTitleTv;
    this.sendMoneyTv = sendMoneyTv;
    this.sendOrderIdTitle = sendOrderIdTitle;
    this.sendOrderIdTv = sendOrderIdTv;
    this.sendSourceType = sendSourceType;
    this.sendStatusTag = sendStatusTag;
    this.sendSubjectName = sendSubjectName;
    this.targetAvatar = targetAvatar;
    this.tvConfirm = tvConfirm;
    this.tvTip = tvTip;
    this.userAvatar = userAvatar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view that was passed to bind, narrowed to LinearLayout by the cast there.
    return rootView;
  }

  @NonNull
  public static ListitemFriendRequestRobotViewholderBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the inflated root gets no layout params from a parent
    // and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemFriendRequestRobotViewholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is requested, because LayoutInflater
    // returns the parent rather than the new root when it attaches. parent is used here only to
    // build layout params.
    View root = inflater.inflate(R.layout.listitem_friend_request_robot_viewholder, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this call throws
      // NullPointerException. The root is added before bind runs, so it stays in parent even if
      // bind then throws.
      parent.addView(root);
    }
    // Returns the binding for the root itself, not for parent.
    return bind(root);
  }

  @NonNull
  public static ListitemFriendRequestRobotViewholderBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break the code below the block knows
    // which view was missing.
    int id;
    // Any break leaves this labeled block early, skips the return and falls through to the throw.
    // Only the return inside the block exits normally.
    missingId: {
      id = R.id.clTip;
      // findChildViewById searches the views under rootView, not rootView itself. It gives null
      // when no view has this ID.
      LinearLayout clTip = ViewBindings.findChildViewById(rootView, id);
      if (clTip == null) {
        break missingId;
      }

      id = R.id.multi_chat_flag_icon;
      ImageView multiChatFlagIcon = ViewBindings.findChildViewById(rootView, id);
      if (multiChatFlagIcon == null) {
        break missingId;
      }

      id = R.id.receive_item;
      LinearLayout receiveItem = ViewBindings.findChildViewById(rootView, id);
      if (receiveItem == null) {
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

      id = R.id.send_money_tv;
      TextView sendMoneyTv = ViewBindings.findChildViewById(rootView, id);
      if (sendMoneyTv == null) {
        break missingId;
      }

      id = R.id.send_order_id_title;
      TextView sendOrderIdTitle = ViewBindings.findChildViewById(rootView, id);
      if (sendOrderIdTitle == null) {
        break missingId;
      }

      id = R.id.send_order_id_tv;
      TextView sendOrderIdTv = ViewBindings.findChildViewById(rootView, id);
      if (sendOrderIdTv == null) {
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

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      ImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all sixteen lookups succeed. A root of any other
      // type fails here with ClassCastException, not with the missing-view error.
      return new ListitemFriendRequestRobotViewholderBinding((LinearLayout) rootView, clTip,
          multiChatFlagIcon, receiveItem, sendDesktopContainer, sendItem, sendMoneyTitleTv,
          sendMoneyTv, sendOrderIdTitle, sendOrderIdTv, sendSourceType, sendStatusTag,
          sendSubjectName, targetAvatar, tvConfirm, tvTip, userAvatar);
    }
    // Turns the numeric ID left by the failed lookup into its readable resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException marks a layout that lacks a view this binding requires.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
