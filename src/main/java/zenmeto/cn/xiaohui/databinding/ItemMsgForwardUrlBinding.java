/*
 * Inflates or wraps the item_msg_forward_url layout and keeps typed references to its root
 * LinearLayout and thirty-five descendant views. The views form mirrored send and receive groups,
 * each with a second icon-and-text set. Control flows the same way as in the other item binding
 * here: both inflate overloads call bind, bind resolves each id in a fixed order, and only a full
 * set of views reaches the private constructor. This layout has no send_item, receive_item or time
 * text views and uses send_container and receive_container ConstraintLayouts instead, so code
 * shared by both items can rely only on the ids both declare.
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

/**
 * Fields take the names of the layout ids, with receive_container becoming receiveContainer;
 * renaming an id in the layout renames the field and breaks every caller that reads it.
 */
public final class ItemMsgForwardUrlBinding implements ViewBinding {
  /**
   * This is the same object bind received, already cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMultiChat;

  /**
   * Both ivReceiveArrow and ivSendArrow are required; a layout without either one makes bind throw
   * rather than leave the field null.
   */
  @NonNull
  public final ImageView ivReceiveArrow;

  @NonNull
  public final ImageView ivReceiveIcon;

  /**
   * The views ending in 2 (ivReceiveIcon2, tvReceiveTitle2, tvReceiveContent2 and their send
   * counterparts) have their own ids and are looked up separately from the views without the
   * suffix.
   */
  @NonNull
  public final ImageView ivReceiveIcon2;

  @NonNull
  public final ImageView ivReceiveSourceIcon;

  @NonNull
  public final ImageView ivSendArrow;

  @NonNull
  public final ImageView ivSendIcon;

  @NonNull
  public final ImageView ivSendIcon2;

  @NonNull
  public final ImageView ivSendSourceIcon;

  /**
   * Eight LinearLayout fields follow, four per side with matching names, running from llReceive to
   * llReceiveZanpin and from llSend to llSendZanpin.
   */
  @NonNull
  public final LinearLayout llReceive;

  @NonNull
  public final LinearLayout llReceiveContainer;

  @NonNull
  public final LinearLayout llReceiveItem;

  @NonNull
  public final LinearLayout llReceiveZanpin;

  @NonNull
  public final LinearLayout llSend;

  @NonNull
  public final LinearLayout llSendContainer;

  @NonNull
  public final LinearLayout llSendItem;

  @NonNull
  public final LinearLayout llSendZanpin;

  @NonNull
  public final TextView readStatesTv;

  /**
   * receiveContainer and sendContainer are the only ConstraintLayout fields, so anything that
   * treats them as LinearLayout will fail.
   */
  @NonNull
  public final ConstraintLayout receiveContainer;

  @NonNull
  public final ConstraintLayout sendContainer;

  @NonNull
  public final ImageView sendStatusTag;

  @NonNull
  public final ImageView targetAvatar;

  @NonNull
  public final TextView tvReceiveContent2;

  @NonNull
  public final TextView tvReceiveDesc;

  @NonNull
  public final TextView tvReceiveDescStatus;

  @NonNull
  public final TextView tvReceiveSource;

  @NonNull
  public final TextView tvReceiveTitle;

  @NonNull
  public final TextView tvReceiveTitle2;

  @NonNull
  public final TextView tvSendContent2;

  @NonNull
  public final TextView tvSendDescStatus;

  /**
   * The send side calls this view tvSendDescription while the receive side uses tvReceiveDesc, so
   * code that handles both sides by name must read two differently named fields.
   */
  @NonNull
  public final TextView tvSendDescription;

  @NonNull
  public final TextView tvSendSource;

  @NonNull
  public final TextView tvSendTitle;

  @NonNull
  public final TextView tvSendTitle2;

  @NonNull
  public final ImageView userAvatar;

  /**
   * Private and called only from bind, which passes the root plus thirty-five views in the same
   * order it resolved them.
   */
  private ItemMsgForwardUrlBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMultiChat,
      @NonNull ImageView ivReceiveArrow, @NonNull ImageView ivReceiveIcon,
      @NonNull ImageView ivReceiveIcon2, @NonNull ImageView ivReceiveSourceIcon,
      @NonNull ImageView ivSendArrow, @NonNull ImageView ivSendIcon, @NonNull ImageView ivSendIcon2,
      @NonNull ImageView ivSendSourceIcon, @NonNull LinearLayout llReceive,
      @NonNull LinearLayout llReceiveContainer, @NonNull LinearLayout llReceiveItem,
      @NonNull LinearLayout llReceiveZanpin, @NonNull LinearLayout llSend,
      @NonNull LinearLayout llSendContainer, @NonNull LinearLayout llSendItem,
      @NonNull LinearLayout llSendZanpin, @NonNull TextView readStatesTv,
      @NonNull ConstraintLayout receiveContainer, @NonNull ConstraintLayout sendContainer,
      @NonNull ImageView sendStatusTag, @NonNull ImageView targetAvatar,
      @NonNull TextView tvReceiveContent2, @NonNull TextView tvReceiveDesc,
      @NonNull TextView tvReceiveDescStatus, @NonNull TextView tvReceiveSource,
      @NonNull TextView tvReceiveTitle, @NonNull TextView tvReceiveTitle2,
      @NonNull TextView tvSendContent2, @NonNull TextView tvSendDescStatus,
      @NonNull TextView tvSendDescription, @NonNull TextView tvSendSource,
      @NonNull TextView tvSendTitle, @NonNull TextView tvSendTitle2,
      @NonNull ImageView userAvatar) {
    this.rootView = rootView;
    this.ivMultiChat = ivMultiChat;
    this.ivReceiveArrow = ivReceiveArrow;
    this.ivReceiveIcon = ivReceiveIcon;
    this.ivReceiveIcon2 = ivReceiveIcon2;
    this.ivReceiveSourceIcon = ivReceiveSourceIcon;
    this.ivSendArrow = ivSendArrow;
    this.ivSendIcon = ivSendIcon;
    this.ivSendIcon2 = ivSendIcon2;
    this.ivSendSourceIcon = ivSendSourceIcon;
    this.llReceive = llReceive;
    this.llReceiveContainer = llReceiveContainer;
    this.llReceiveItem = llReceiveItem;
    this.llReceiveZanpin = llReceiveZanpin;
    this.llSend = llSend;
    this.llSendContainer = llSendContainer;
    this.llSendItem = llSendItem;
    this.llSendZanpin = llSendZanpin;
    this.readStatesTv = readStatesTv;
    this.receiveContainer = receiveContainer;
    this.sendContainer = sendContainer;
    this.sendStatusTag = sendStatusTag;
    this.targetAvatar = targetAvatar;
    this.tvReceiveContent2 = tvReceiveContent2;
    this.tvReceiveDesc = tvReceiveDesc;
    this.tvReceiveDescStatus = tvReceiveDescStatus;
    this.tvReceiveSource = tvReceiveSource;
    this.tvReceiveTitle = tvReceiveTitle;
    this.tvReceiveTitle2 = tvReceiveTitle2;
    this.tvSendContent2 = tvSendContent2;
    this.tvSendDescStatus = tvSendDescStatus;
    this.tvSendDescription = tvSendDescription;
    this.tvSendSource = tvSendSource;
    this.tvSendTitle = tvSendTitle;
    this.tvSendTitle2 = tvSendTitle2;
    this.userAvatar = userAvatar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent, so layout_ attributes on the root that need parent layout params
   * are dropped.
   */
  @NonNull
  public static ItemMsgForwardUrlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMsgForwardUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so this call returns the inflated LinearLayout and not parent,
    // while parent still supplies the layout params.
    View root = inflater.inflate(R.layout.item_msg_forward_url, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it with no
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a view inflated earlier, as long as it is a LinearLayout holding all thirty-five
   * ids. Each call runs thirty-five separate lookups through the tree, so calling it once per view
   * and keeping the binding avoids repeating that work.
   */
  @NonNull
  public static ItemMsgForwardUrlBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup jumps past the return straight to the throw, with id still holding the
    // resource id that failed.
    missingId: {
      // Lookups run in field order, so when several views are absent only the first in this
      // sequence is reported; for example, ivMultiChat is reported ahead of user_avatar.
      id = R.id.ivMultiChat;
      ImageView ivMultiChat = ViewBindings.findChildViewById(rootView, id);
      if (ivMultiChat == null) {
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

      id = R.id.ivReceiveIcon2;
      ImageView ivReceiveIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (ivReceiveIcon2 == null) {
        break missingId;
      }

      id = R.id.ivReceiveSourceIcon;
      ImageView ivReceiveSourceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivReceiveSourceIcon == null) {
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

      id = R.id.ivSendIcon2;
      ImageView ivSendIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (ivSendIcon2 == null) {
        break missingId;
      }

      id = R.id.ivSendSourceIcon;
      ImageView ivSendSourceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSendSourceIcon == null) {
        break missingId;
      }

      // The eight LinearLayout lookups start here, receive side first and then send side.
      id = R.id.llReceive;
      LinearLayout llReceive = ViewBindings.findChildViewById(rootView, id);
      if (llReceive == null) {
        break missingId;
      }

      id = R.id.llReceiveContainer;
      LinearLayout llReceiveContainer = ViewBindings.findChildViewById(rootView, id);
      if (llReceiveContainer == null) {
        break missingId;
      }

      id = R.id.llReceiveItem;
      LinearLayout llReceiveItem = ViewBindings.findChildViewById(rootView, id);
      if (llReceiveItem == null) {
        break missingId;
      }

      id = R.id.llReceiveZanpin;
      LinearLayout llReceiveZanpin = ViewBindings.findChildViewById(rootView, id);
      if (llReceiveZanpin == null) {
        break missingId;
      }

      id = R.id.llSend;
      LinearLayout llSend = ViewBindings.findChildViewById(rootView, id);
      if (llSend == null) {
        break missingId;
      }

      id = R.id.llSendContainer;
      LinearLayout llSendContainer = ViewBindings.findChildViewById(rootView, id);
      if (llSendContainer == null) {
        break missingId;
      }

      id = R.id.llSendItem;
      LinearLayout llSendItem = ViewBindings.findChildViewById(rootView, id);
      if (llSendItem == null) {
        break missingId;
      }

      id = R.id.llSendZanpin;
      LinearLayout llSendZanpin = ViewBindings.findChildViewById(rootView, id);
      if (llSendZanpin == null) {
        break missingId;
      }

      id = R.id.read_states_tv;
      TextView readStatesTv = ViewBindings.findChildViewById(rootView, id);
      if (readStatesTv == null) {
        break missingId;
      }

      // The generic result is cast when it is assigned, so a view of another type under
      // receive_container throws ClassCastException here instead of breaking to the missing-id
      // path.
      id = R.id.receive_container;
      ConstraintLayout receiveContainer = ViewBindings.findChildViewById(rootView, id);
      if (receiveContainer == null) {
        break missingId;
      }

      id = R.id.send_container;
      ConstraintLayout sendContainer = ViewBindings.findChildViewById(rootView, id);
      if (sendContainer == null) {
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

      id = R.id.tvReceiveContent2;
      TextView tvReceiveContent2 = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiveContent2 == null) {
        break missingId;
      }

      id = R.id.tvReceiveDesc;
      TextView tvReceiveDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiveDesc == null) {
        break missingId;
      }

      id = R.id.tvReceiveDescStatus;
      TextView tvReceiveDescStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiveDescStatus == null) {
        break missingId;
      }

      id = R.id.tvReceiveSource;
      TextView tvReceiveSource = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiveSource == null) {
        break missingId;
      }

      id = R.id.tvReceiveTitle;
      TextView tvReceiveTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiveTitle == null) {
        break missingId;
      }

      id = R.id.tvReceiveTitle2;
      TextView tvReceiveTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiveTitle2 == null) {
        break missingId;
      }

      id = R.id.tvSendContent2;
      TextView tvSendContent2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSendContent2 == null) {
        break missingId;
      }

      id = R.id.tvSendDescStatus;
      TextView tvSendDescStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvSendDescStatus == null) {
        break missingId;
      }

      id = R.id.tvSendDescription;
      TextView tvSendDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvSendDescription == null) {
        break missingId;
      }

      id = R.id.tvSendSource;
      TextView tvSendSource = ViewBindings.findChildViewById(rootView, id);
      if (tvSendSource == null) {
        break missingId;
      }

      id = R.id.tvSendTitle;
      TextView tvSendTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSendTitle == null) {
        break missingId;
      }

      id = R.id.tvSendTitle2;
      TextView tvSendTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSendTitle2 == null) {
        break missingId;
      }

      // This is the last lookup; passing it means all thirty-five ids resolved.
      id = R.id.user_avatar;
      ImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      // rootView is never looked up by id, only cast here, so a root that is not a LinearLayout
      // throws ClassCastException after every child was found.
      return new ItemMsgForwardUrlBinding((LinearLayout) rootView, ivMultiChat, ivReceiveArrow,
          ivReceiveIcon, ivReceiveIcon2, ivReceiveSourceIcon, ivSendArrow, ivSendIcon, ivSendIcon2,
          ivSendSourceIcon, llReceive, llReceiveContainer, llReceiveItem, llReceiveZanpin, llSend,
          llSendContainer, llSendItem, llSendZanpin, readStatesTv, receiveContainer,
          sendContainer, sendStatusTag, targetAvatar, tvReceiveContent2, tvReceiveDesc,
          tvReceiveDescStatus, tvReceiveSource, tvReceiveTitle, tvReceiveTitle2, tvSendContent2,
          tvSendDescStatus, tvSendDescription, tvSendSource, tvSendTitle, tvSendTitle2, userAvatar);
    }
    // Reached only through a break; a missing tvSendTitle2, for instance, yields a message ending
    // in "id/tvSendTitle2".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
