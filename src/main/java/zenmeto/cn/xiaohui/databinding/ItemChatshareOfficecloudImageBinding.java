/*
 * Holds the views of the item_chatshare_officecloud_image layout, which carries parallel receive
 * and send sets (containers, dividers, icons, source icons and four text views each) plus avatars,
 * a status tag, a read-states text and a multi-chat flag icon. inflate builds the view tree and
 * hands its root to bind. bind looks up 23 views by id in a fixed order and builds the binding
 * only when every one is found. Otherwise it throws a NullPointerException naming the first
 * missing id, so callers can use every public field without null checks.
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

public final class ItemChatshareOfficecloudImageBinding implements ViewBinding {
  /**
   * The same LinearLayout that bind received and cast. getRoot returns it so the caller can place
   * the whole item.
   */
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * Field names differ from the layout ids. For example, receiveContainer is found under
   * clReceiveContainer and readStatesText under read_states_tv. When changing the layout, match
   * the ids used in bind, not the field names.
   */
  @NonNull
  public final ConstraintLayout receiveContainer;

  @NonNull
  public final ConstraintLayout sendContainer;

  @NonNull
  public final View receiveDivider;

  @NonNull
  public final View sendDivider;

  @NonNull
  public final ImageView receiveIcon;

  @NonNull
  public final ImageView receiveSourceIcon;

  @NonNull
  public final ImageView sendIcon;

  @NonNull
  public final ImageView sendSourceIcon;

  @NonNull
  public final ImageView multiChatFlagIcon;

  @NonNull
  public final TextView readStatesText;

  /**
   * receiveItem and sendItem are LinearLayouts found by id inside the root. Both are required, so
   * the layout must contain the send and the receive branch even if only one is shown at a time.
   */
  @NonNull
  public final LinearLayout receiveItem;

  @NonNull
  public final LinearLayout sendItem;

  @NonNull
  public final ImageView sendStatusTag;

  @NonNull
  public final ImageView targetAvatar;

  @NonNull
  public final TextView receiveDescText;

  @NonNull
  public final TextView receiveDescStatusText;

  @NonNull
  public final TextView receiveSourceText;

  @NonNull
  public final TextView receiveTitleText;

  @NonNull
  public final TextView sendDescText;

  @NonNull
  public final TextView sendDescStatusText;

  @NonNull
  public final TextView sendSourceText;

  @NonNull
  public final TextView sendTitleText;

  @NonNull
  public final ImageView userAvatar;

  /**
   * Private, so bind is the only caller. The parameters come in the order bind looks the views up,
   * which is also the order of the fields. Because bind checks each value first, every field is
   * non-null after construction.
   */
  private ItemChatshareOfficecloudImageBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clReceiveContainer, @NonNull ConstraintLayout clSendContainer,
      @NonNull View dividerReceive, @NonNull View dividerSend, @NonNull ImageView ivReceiveIcon,
      @NonNull ImageView ivReceiveSourceIcon, @NonNull ImageView ivSendIcon,
      @NonNull ImageView ivSendSourceIcon, @NonNull ImageView multiChatFlagIcon,
      @NonNull TextView readStatesTv, @NonNull LinearLayout receiveItem,
      @NonNull LinearLayout sendItem, @NonNull ImageView sendStatusTag,
      @NonNull ImageView targetAvatar, @NonNull TextView tvReceiveDesc,
      @NonNull TextView tvReceiveDescStatus, @NonNull TextView tvReceiveSource,
      @NonNull TextView tvReceiveTitle, @NonNull TextView tvSendDesc,
      @NonNull TextView tvSendDescStatus, @NonNull TextView tvSendSource,
      @NonNull TextView tvSendTitle, @NonNull ImageView userAvatar) {
    this.rootLayout = rootView;
    this.receiveContainer = clReceiveContainer;
    this.sendContainer = clSendContainer;
    this.receiveDivider = dividerReceive;
    this.sendDivider = dividerSend;
    this.receiveIcon = ivReceiveIcon;
    this.receiveSourceIcon = ivReceiveSourceIcon;
    this.sendIcon = ivSendIcon;
    this.sendSourceIcon = ivSendSourceIcon;
    this.multiChatFlagIcon = multiChatFlagIcon;
    this.readStatesText = readStatesTv;
    this.receiveItem = receiveItem;
    this.sendItem = sendItem;
    this.sendStatusTag = sendStatusTag;
    this.targetAvatar = targetAvatar;
    this.receiveDescText = tvReceiveDesc;
    this.receiveDescStatusText = tvReceiveDescStatus;
    this.receiveSourceText = tvReceiveSource;
    this.receiveTitleText = tvReceiveTitle;
    this.sendDescText = tvSendDesc;
    this.sendDescStatusText = tvSendDescStatus;
    this.sendSourceText = tvSendSource;
    this.sendTitleText = tvSendTitle;
    this.userAvatar = userAvatar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemChatshareOfficecloudImageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the layout_
    // attributes on the root element in the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatshareOfficecloudImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. The parent only supplies layout params
    // here, and attaching happens below.
    View root = inflater.inflate(R.layout.item_chatshare_officecloud_image, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true. A null parent then throws a NullPointerException
      // here, before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatshareOfficecloudImageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The order of the lookups decides which id the exception reports when several views are
    // absent. If both dividerSend and user_avatar are missing, the message names dividerSend
    // because it comes first.
    missingId: {
      // Each lookup searches the views under rootView.
      id = R.id.clReceiveContainer;
      ConstraintLayout clReceiveContainer = ViewBindings.findChildViewById(rootView, id);
      if (clReceiveContainer == null) {
        break missingId;
      }

      id = R.id.clSendContainer;
      ConstraintLayout clSendContainer = ViewBindings.findChildViewById(rootView, id);
      if (clSendContainer == null) {
        break missingId;
      }

      id = R.id.dividerReceive;
      View dividerReceive = ViewBindings.findChildViewById(rootView, id);
      if (dividerReceive == null) {
        break missingId;
      }

      id = R.id.dividerSend;
      View dividerSend = ViewBindings.findChildViewById(rootView, id);
      if (dividerSend == null) {
        break missingId;
      }

      id = R.id.ivReceiveIcon;
      ImageView ivReceiveIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivReceiveIcon == null) {
        break missingId;
      }

      id = R.id.ivReceiveSourceIcon;
      ImageView ivReceiveSourceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivReceiveSourceIcon == null) {
        break missingId;
      }

      id = R.id.ivSendIcon;
      ImageView ivSendIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSendIcon == null) {
        break missingId;
      }

      id = R.id.ivSendSourceIcon;
      ImageView ivSendSourceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSendSourceIcon == null) {
        break missingId;
      }

      // From this point the ids mix snake_case (multi_chat_flag_icon, read_states_tv,
      // receive_item) with camelCase (tvReceiveDesc). Each must match the layout exactly or bind
      // breaks out.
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

      id = R.id.receive_item;
      LinearLayout receiveItem = ViewBindings.findChildViewById(rootView, id);
      if (receiveItem == null) {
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

      id = R.id.tvSendDesc;
      TextView tvSendDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSendDesc == null) {
        break missingId;
      }

      id = R.id.tvSendDescStatus;
      TextView tvSendDescStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvSendDescStatus == null) {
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

      id = R.id.user_avatar;
      ImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      // Reached only after all 23 lookups returned a view. The cast throws ClassCastException if
      // the root element of the layout is not a LinearLayout.
      return new ItemChatshareOfficecloudImageBinding((LinearLayout) rootView, clReceiveContainer,
          clSendContainer, dividerReceive, dividerSend, ivReceiveIcon, ivReceiveSourceIcon,
          ivSendIcon, ivSendSourceIcon, multiChatFlagIcon, readStatesTv, receiveItem, sendItem,
          sendStatusTag, targetAvatar, tvReceiveDesc, tvReceiveDescStatus, tvReceiveSource,
          tvReceiveTitle, tvSendDesc, tvSendDescStatus, tvSendSource, tvSendTitle, userAvatar);
    }
    // getResourceName turns the numeric id kept in id into its package:type/entry name, so the
    // message shows which view is missing rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
