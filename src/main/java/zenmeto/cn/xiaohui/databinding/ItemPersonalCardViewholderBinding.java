/*
 * Binds item_personal_card_viewholder: one LinearLayout root holding a send-side and a
 * receive-side set of card views, plus two avatars, a send status tag, a read-state text and a
 * multi-chat flag. inflate expands the layout and passes the root to bind. bind resolves all
 * seventeen children by id in a fixed order, then either constructs the binding or throws, naming
 * the first id not found. Every field refers to a view inside the same inflated hierarchy. No
 * visibility or content is set here, so choosing which side to show is left to the caller.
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

public final class ItemPersonalCardViewholderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout receiveContainer;

  @NonNull
  public final ConstraintLayout sendContainer;

  @NonNull
  public final ImageView receiveIcon;

  @NonNull
  public final ImageView sendIcon;

  @NonNull
  public final ImageView multiChatFlag;

  @NonNull
  public final TextView readStatesText;

  @NonNull
  public final LinearLayout receiveItem;

  @NonNull
  public final LinearLayout sendItem;

  @NonNull
  public final ImageView sendStatusTag;

  @NonNull
  public final ImageView targetAvatar;

  @NonNull
  public final TextView receiveCardCompanyName;

  @NonNull
  public final TextView receiveCardName;

  @NonNull
  public final TextView receiveCardTitle;

  @NonNull
  public final TextView sendCardCompanyName;

  @NonNull
  public final TextView sendCardName;

  @NonNull
  public final TextView sendCardTitle;

  @NonNull
  public final ImageView userAvatar;

  /**
   * Arguments arrive in the order bind finds the views, and each is stored under a field of
   * matching role. Several names change on the way, for example multiChatFlagIcon becomes
   * multiChatFlag and readStatesTv becomes readStatesText. Twelve parameters share ImageView or
   * TextView types, so a reordering would still compile but wire the wrong view.
   */
  private ItemPersonalCardViewholderBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clReceiveContainer, @NonNull ConstraintLayout clSendContainer,
      @NonNull ImageView ivReceiveIcon, @NonNull ImageView ivSendIcon,
      @NonNull ImageView multiChatFlagIcon, @NonNull TextView readStatesTv,
      @NonNull LinearLayout receiveItem, @NonNull LinearLayout sendItem,
      @NonNull ImageView sendStatusTag, @NonNull ImageView targetAvatar,
      @NonNull TextView tvReceiveCardCompanyName, @NonNull TextView tvReceiveCardName,
      @NonNull TextView tvReceiveCardTitle, @NonNull TextView tvSendCardCompanyName,
      @NonNull TextView tvSendCardName, @NonNull TextView tvSendCardTitle,
      @NonNull ImageView userAvatar) {
    this.rootView = rootView;
    this.receiveContainer = clReceiveContainer;
    this.sendContainer = clSendContainer;
    this.receiveIcon = ivReceiveIcon;
    this.sendIcon = ivSendIcon;
    this.multiChatFlag = multiChatFlagIcon;
    this.readStatesText = readStatesTv;
    this.receiveItem = receiveItem;
    this.sendItem = sendItem;
    this.sendStatusTag = sendStatusTag;
    this.targetAvatar = targetAvatar;
    this.receiveCardCompanyName = tvReceiveCardCompanyName;
    this.receiveCardName = tvReceiveCardName;
    this.receiveCardTitle = tvReceiveCardTitle;
    this.sendCardCompanyName = tvSendCardCompanyName;
    this.sendCardName = tvSendCardName;
    this.sendCardTitle = tvSendCardTitle;
    this.userAvatar = userAvatar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout given as the first constructor argument, which is the same view
    // that was passed to bind.
    return rootView;
  }

  @NonNull
  public static ItemPersonalCardViewholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPersonalCardViewholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so parent only provides layout params. If
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.item_personal_card_viewholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPersonalCardViewholderBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that a missing view can be reported by its resource name.
    int id;
    missingId: {
      // The ids mix camel case (clReceiveContainer) and snake case (multi_chat_flag_icon). Each
      // must match an android:id in the layout exactly, or bind throws.
      id = R.id.clReceiveContainer;
      ConstraintLayout receiveContainer = ViewBindings.findChildViewById(rootView, id);
      if (receiveContainer == null) {
        break missingId;
      }

      id = R.id.clSendContainer;
      ConstraintLayout sendContainer = ViewBindings.findChildViewById(rootView, id);
      if (sendContainer == null) {
        break missingId;
      }

      id = R.id.ivReceiveIcon;
      ImageView receiveIcon = ViewBindings.findChildViewById(rootView, id);
      if (receiveIcon == null) {
        break missingId;
      }

      id = R.id.ivSendIcon;
      ImageView sendIcon = ViewBindings.findChildViewById(rootView, id);
      if (sendIcon == null) {
        break missingId;
      }

      id = R.id.multi_chat_flag_icon;
      ImageView multiChatFlag = ViewBindings.findChildViewById(rootView, id);
      if (multiChatFlag == null) {
        break missingId;
      }

      id = R.id.read_states_tv;
      TextView readStatesText = ViewBindings.findChildViewById(rootView, id);
      if (readStatesText == null) {
        break missingId;
      }

      // Both receive_item and send_item must be present. bind has no path that accepts a layout
      // with one side missing.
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

      id = R.id.tv_receive_card_company_name;
      TextView receiveCardCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (receiveCardCompanyName == null) {
        break missingId;
      }

      id = R.id.tv_receive_card_name;
      TextView receiveCardName = ViewBindings.findChildViewById(rootView, id);
      if (receiveCardName == null) {
        break missingId;
      }

      id = R.id.tv_receive_card_title;
      TextView receiveCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (receiveCardTitle == null) {
        break missingId;
      }

      id = R.id.tv_send_card_company_name;
      TextView sendCardCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (sendCardCompanyName == null) {
        break missingId;
      }

      id = R.id.tv_send_card_name;
      TextView sendCardName = ViewBindings.findChildViewById(rootView, id);
      if (sendCardName == null) {
        break missingId;
      }

      id = R.id.tv_send_card_title;
      TextView sendCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (sendCardTitle == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      ImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all seventeen lookups succeed. A root of
      // another type therefore passes every lookup and then fails with ClassCastException instead
      // of the missing-view message.
      return new ItemPersonalCardViewholderBinding((LinearLayout) rootView, receiveContainer,
          sendContainer, receiveIcon, sendIcon, multiChatFlag, readStatesText, receiveItem,
          sendItem, sendStatusTag, targetAvatar, receiveCardCompanyName, receiveCardName,
          receiveCardTitle, sendCardCompanyName, sendCardName, sendCardTitle, userAvatar);
    }
    // For example, if read_states_tv is absent, the five earlier lookups succeed and id equals
    // R.id.read_states_tv at the break, so the message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
