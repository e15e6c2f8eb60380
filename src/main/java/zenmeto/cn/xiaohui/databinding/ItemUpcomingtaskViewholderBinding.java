/*
 * Holds direct references to the views of the item_upcomingtask_viewholder layout so callers can
 * reach them without repeated id lookups. Creation goes one way: either inflate overload inflates
 * the layout and hands the new root to bind. bind finds each of the 33 child views by id and
 * throws on the first one that is absent. Otherwise it passes all of them to the private
 * constructor. The resulting object does not change; every field is final and set once, and
 * getRoot returns the LinearLayout that bind received. Most views come as a Receiver and a Send
 * variant whose ids differ only in that suffix.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

/**
 * Instances can only come from bind, directly or through inflate, so a held instance always has
 * every field set to a view found under its root.
 */
public final class ItemUpcomingtaskViewholderBinding implements ViewBinding {
  /**
   * The root passed to bind, stored after the cast to LinearLayout; it is private and reached only
   * through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field holds the view whose id is the snake-case form of the field name. For
   * example, ivTaskiconReceiver comes from R.id.iv_taskicon_receiver and readStatesTv from
   * R.id.read_states_tv.
   */
  @NonNull
  public final ImageView ivTaskiconReceiver;

  @NonNull
  public final ImageView ivTaskiconSend;

  @NonNull
  public final ImageView multiChatFlagIcon;

  @NonNull
  public final TextView readStatesTv;

  /**
   * The backlog containers and the two item layouts are typed LinearLayout. If the layout gives
   * those ids another view class, bind fails with a ClassCastException at the lookup rather than
   * with the missing-view exception.
   */
  @NonNull
  public final LinearLayout receiveBacklogContainer;

  @NonNull
  public final LinearLayout receiveItem;

  @NonNull
  public final RelativeLayout rlAllocateReceiver;

  @NonNull
  public final RelativeLayout rlAllocateSend;

  @NonNull
  public final RelativeLayout rlStoptimeReceiver;

  @NonNull
  public final RelativeLayout rlStoptimeSend;

  @NonNull
  public final LinearLayout sendBacklogContainer;

  @NonNull
  public final LinearLayout sendItem;

  @NonNull
  public final ImageView sendStatusTag;

  @NonNull
  public final ImageView targetAvatar;

  @NonNull
  public final TextView tv3Receiver;

  @NonNull
  public final TextView tv3Send;

  @NonNull
  public final TextView tv4Receiver;

  @NonNull
  public final TextView tv4Send;

  @NonNull
  public final TextView tvAllocatePeopleReceiver;

  @NonNull
  public final TextView tvAllocatePeopleSend;

  @NonNull
  public final TextView tvContentReceiver;

  @NonNull
  public final TextView tvContentSend;

  @NonNull
  public final TextView tvFinishpeopleReceiver;

  @NonNull
  public final TextView tvFinishpeopleSend;

  @NonNull
  public final TextView tvNotifyReceiver;

  @NonNull
  public final TextView tvNotifySend;

  @NonNull
  public final TextView tvStoptimeReceiver;

  @NonNull
  public final TextView tvStoptimeSend;

  @NonNull
  public final TextView tvTitleReceiver;

  @NonNull
  public final TextView tvTitleSend;

  @NonNull
  public final ImageView userAvatar;

  /**
   * Declared as plain View, so bind accepts any view class for v1_receiver and v1_send and checks
   * only that they are present.
   */
  @NonNull
  public final View v1Receiver;

  @NonNull
  public final View v1Send;

  /**
   * Many parameters share the type TextView or ImageView, so the argument order in bind's call
   * must match this list exactly; a swap would still compile and wire a field to the wrong view.
   */
  private ItemUpcomingtaskViewholderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivTaskiconReceiver, @NonNull ImageView ivTaskiconSend,
      @NonNull ImageView multiChatFlagIcon, @NonNull TextView readStatesTv,
      @NonNull LinearLayout receiveBacklogContainer, @NonNull LinearLayout receiveItem,
      @NonNull RelativeLayout rlAllocateReceiver, @NonNull RelativeLayout rlAllocateSend,
      @NonNull RelativeLayout rlStoptimeReceiver, @NonNull RelativeLayout rlStoptimeSend,
      @NonNull LinearLayout sendBacklogContainer, @NonNull LinearLayout sendItem,
      @NonNull ImageView sendStatusTag, @NonNull ImageView targetAvatar,
      @NonNull TextView tv3Receiver, @NonNull TextView tv3Send, @NonNull TextView tv4Receiver,
      @NonNull TextView tv4Send, @NonNull TextView tvAllocatePeopleReceiver,
      @NonNull TextView tvAllocatePeopleSend, @NonNull TextView tvContentReceiver,
      @NonNull TextView tvContentSend, @NonNull TextView tvFinishpeopleReceiver,
      @NonNull TextView tvFinishpeopleSend, @NonNull TextView tvNotifyReceiver,
      @NonNull TextView tvNotifySend, @NonNull TextView tvStoptimeReceiver,
      @NonNull TextView tvStoptimeSend, @NonNull TextView tvTitleReceiver,
      @NonNull TextView tvTitleSend, @NonNull ImageView userAvatar, @NonNull View v1Receiver,
      @NonNull View v1Send) {
    this.rootView = rootView;
    this.ivTaskiconReceiver = ivTaskiconReceiver;
    this.ivTaskiconSend = ivTaskiconSend;
    this.multiChatFlagIcon = multiChatFlagIcon;
    this.readStatesTv = readStatesTv;
    this.receiveBacklogContainer = receiveBacklogContainer;
    this.receiveItem = receiveItem;
    this.rlAllocateReceiver = rlAllocateReceiver;
    this.rlAllocateSend = rlAllocateSend;
    this.rlStoptimeReceiver = rlStoptimeReceiver;
    this.rlStoptimeSend = rlStoptimeSend;
    this.sendBacklogContainer = sendBacklogContainer;
    this.sendItem = sendItem;
    this.sendStatusTag = sendStatusTag;
    this.targetAvatar = targetAvatar;
    this.tv3Receiver = tv3Receiver;
    this.tv3Send = tv3Send;
    this.tv4Receiver = tv4Receiver;
    this.tv4Send = tv4Send;
    this.tvAllocatePeopleReceiver = tvAllocatePeopleReceiver;
    this.tvAllocatePeopleSend = tvAllocatePeopleSend;
    this.tvContentReceiver = tvContentReceiver;
    this.tvContentSend = tvContentSend;
    this.tvFinishpeopleReceiver = tvFinishpeopleReceiver;
    this.tvFinishpeopleSend = tvFinishpeopleSend;
    this.tvNotifyReceiver = tvNotifyReceiver;
    this.tvNotifySend = tvNotifySend;
    this.tvStoptimeReceiver = tvStoptimeReceiver;
    this.tvStoptimeSend = tvStoptimeSend;
    this.tvTitleReceiver = tvTitleReceiver;
    this.tvTitleSend = tvTitleSend;
    this.userAvatar = userAvatar;
    this.v1Receiver = v1Receiver;
    this.v1Send = v1Send;
  }

  /**
   * Returns the same root view object that was passed to bind, not a new or copied view.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no LayoutParams are created for the root and it is left detached;
   * the caller must add it to a container itself.
   */
  @NonNull
  public static ItemUpcomingtaskViewholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUpcomingtaskViewholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build LayoutParams suited to it. Attaching is
    // kept separate because inflating with attach set to true would return the parent instead of
    // the layout root that bind needs.
    View root = inflater.inflate(R.layout.item_upcomingtask_viewholder, parent, false);
    // Precondition: attachToParent may be true only with a non-null parent, since addView is
    // called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so a layout lacking any required id fails at inflation time
    // with bind's exception.
    return bind(root);
  }

  /**
   * Works on any already inflated view tree as long as its root is a LinearLayout and it contains
   * all 33 ids somewhere below the root.
   */
  @NonNull
  public static ItemUpcomingtaskViewholderBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its id in `id`.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several views are missing the exception names the
      // earliest in the sequence; for example, iv_taskicon_receiver is reported before
      // iv_taskicon_send.
      id = R.id.iv_taskicon_receiver;
      // findChildViewById searches only below rootView. An id placed on the root itself is not
      // found, and a root that is not a ViewGroup makes this first lookup report
      // iv_taskicon_receiver as missing.
      ImageView ivTaskiconReceiver = ViewBindings.findChildViewById(rootView, id);
      if (ivTaskiconReceiver == null) {
        break missingId;
      }

      id = R.id.iv_taskicon_send;
      ImageView ivTaskiconSend = ViewBindings.findChildViewById(rootView, id);
      if (ivTaskiconSend == null) {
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

      id = R.id.receive_backlog_container;
      LinearLayout receiveBacklogContainer = ViewBindings.findChildViewById(rootView, id);
      if (receiveBacklogContainer == null) {
        break missingId;
      }

      id = R.id.receive_item;
      LinearLayout receiveItem = ViewBindings.findChildViewById(rootView, id);
      if (receiveItem == null) {
        break missingId;
      }

      id = R.id.rl_allocate_receiver;
      RelativeLayout rlAllocateReceiver = ViewBindings.findChildViewById(rootView, id);
      if (rlAllocateReceiver == null) {
        break missingId;
      }

      id = R.id.rl_allocate_send;
      RelativeLayout rlAllocateSend = ViewBindings.findChildViewById(rootView, id);
      if (rlAllocateSend == null) {
        break missingId;
      }

      id = R.id.rl_stoptime_receiver;
      RelativeLayout rlStoptimeReceiver = ViewBindings.findChildViewById(rootView, id);
      if (rlStoptimeReceiver == null) {
        break missingId;
      }

      id = R.id.rl_stoptime_send;
      RelativeLayout rlStoptimeSend = ViewBindings.findChildViewById(rootView, id);
      if (rlStoptimeSend == null) {
        break missingId;
      }

      id = R.id.send_backlog_container;
      LinearLayout sendBacklogContainer = ViewBindings.findChildViewById(rootView, id);
      if (sendBacklogContainer == null) {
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

      id = R.id.tv3_receiver;
      TextView tv3Receiver = ViewBindings.findChildViewById(rootView, id);
      if (tv3Receiver == null) {
        break missingId;
      }

      id = R.id.tv3_send;
      TextView tv3Send = ViewBindings.findChildViewById(rootView, id);
      if (tv3Send == null) {
        break missingId;
      }

      id = R.id.tv4_receiver;
      TextView tv4Receiver = ViewBindings.findChildViewById(rootView, id);
      if (tv4Receiver == null) {
        break missingId;
      }

      id = R.id.tv4_send;
      TextView tv4Send = ViewBindings.findChildViewById(rootView, id);
      if (tv4Send == null) {
        break missingId;
      }

      id = R.id.tv_allocate_people_receiver;
      TextView tvAllocatePeopleReceiver = ViewBindings.findChildViewById(rootView, id);
      if (tvAllocatePeopleReceiver == null) {
        break missingId;
      }

      id = R.id.tv_allocate_people_send;
      TextView tvAllocatePeopleSend = ViewBindings.findChildViewById(rootView, id);
      if (tvAllocatePeopleSend == null) {
        break missingId;
      }

      id = R.id.tv_content_receiver;
      TextView tvContentReceiver = ViewBindings.findChildViewById(rootView, id);
      if (tvContentReceiver == null) {
        break missingId;
      }

      id = R.id.tv_content_send;
      TextView tvContentSend = ViewBindings.findChildViewById(rootView, id);
      if (tvContentSend == null) {
        break missingId;
      }

      id = R.id.tv_finishpeople_receiver;
      TextView tvFinishpeopleReceiver = ViewBindings.findChildViewById(rootView, id);
      if (tvFinishpeopleReceiver == null) {
        break missingId;
      }

      id = R.id.tv_finishpeople_send;
      TextView tvFinishpeopleSend = ViewBindings.findChildViewById(rootView, id);
      if (tvFinishpeopleSend == null) {
        break missingId;
      }

      id = R.id.tv_notify_receiver;
      TextView tvNotifyReceiver = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifyReceiver == null) {
        break missingId;
      }

      id = R.id.tv_notify_send;
      TextView tvNotifySend = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifySend == null) {
        break missingId;
      }

      id = R.id.tv_stoptime_receiver;
      TextView tvStoptimeReceiver = ViewBindings.findChildViewById(rootView, id);
      if (tvStoptimeReceiver == null) {
        break missingId;
      }

      id = R.id.tv_stoptime_send;
      TextView tvStoptimeSend = ViewBindings.findChildViewById(rootView, id);
      if (tvStoptimeSend == null) {
        break missingId;
      }

      id = R.id.tv_title_receiver;
      TextView tvTitleReceiver = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleReceiver == null) {
        break missingId;
      }

      id = R.id.tv_title_send;
      TextView tvTitleSend = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleSend == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      ImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.v1_receiver;
      View v1Receiver = ViewBindings.findChildViewById(rootView, id);
      if (v1Receiver == null) {
        break missingId;
      }

      id = R.id.v1_send;
      View v1Send = ViewBindings.findChildViewById(rootView, id);
      if (v1Send == null) {
        break missingId;
      }

      // Reached only when all 33 lookups succeeded. The cast throws ClassCastException if the root
      // is not a LinearLayout, because the missing-view checks never look at the root's own class.
      return new ItemUpcomingtaskViewholderBinding((LinearLayout) rootView, ivTaskiconReceiver,
          ivTaskiconSend, multiChatFlagIcon, readStatesTv, receiveBacklogContainer, receiveItem,
          rlAllocateReceiver, rlAllocateSend, rlStoptimeReceiver, rlStoptimeSend,
          sendBacklogContainer, sendItem, sendStatusTag, targetAvatar, tv3Receiver, tv3Send,
          tv4Receiver, tv4Send, tvAllocatePeopleReceiver, tvAllocatePeopleSend, tvContentReceiver,
          tvContentSend, tvFinishpeopleReceiver, tvFinishpeopleSend, tvNotifyReceiver,
          tvNotifySend, tvStoptimeReceiver, tvStoptimeSend, tvTitleReceiver, tvTitleSend,
          userAvatar, v1Receiver, v1Send);
    }
    // Converts the numeric id into its resource name in the form package:id/entry. A missing
    // read_states_tv therefore yields the message "Missing required view with ID:
    // <package>:id/read_states_tv".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never returns a partly filled binding, and both inflate overloads
    // pass the same exception on to their caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
