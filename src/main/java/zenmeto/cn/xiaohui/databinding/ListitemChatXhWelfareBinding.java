/*
 * Binds the welfare chat list item layout, R.layout.listitem_chat_xh_welfare, in the same way as
 * the pay item. inflate builds the tree and calls bind, which resolves 17 required child views by
 * id and builds the instance, or throws for the first id missing. Compared with the pay item, it
 * requires no read-state text, no receive-side amount or order-id views, and no send or receiver
 * title text, so it can bind a layout without them.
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

public final class ListitemChatXhWelfareBinding implements ViewBinding {
  /**
   * Holds the view given to bind and is returned by getRoot. Its declared LinearLayout type is why
   * bind casts the root.
   */
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * Public fields are final and set only by the constructor, so one binding always points at one
   * fixed set of views. Each is named after its snake_case id, for example sendStatusTag from
   * R.id.send_status_tag.
   */
  @NonNull
  public final ImageView multiChatFlagIcon;

  @NonNull
  public final LinearLayout receiveDesktopContainer;

  @NonNull
  public final LinearLayout receiveItem;

  @NonNull
  public final TextView receiveMoneyTitleTv;

  @NonNull
  public final TextView receiveSourceType;

  @NonNull
  public final TextView receiveSubjectName;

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
  public final ImageView userAvatar;

  /**
   * Only bind calls this, and only after every lookup is non-null. The order of the arguments must
   * match the call in bind, where several neighbours share the TextView type.
   */
  private ListitemChatXhWelfareBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView multiChatFlagIcon, @NonNull LinearLayout receiveDesktopContainer,
      @NonNull LinearLayout receiveItem, @NonNull TextView receiveMoneyTitleTv,
      @NonNull TextView receiveSourceType, @NonNull TextView receiveSubjectName,
      @NonNull LinearLayout sendDesktopContainer, @NonNull LinearLayout sendItem,
      @NonNull TextView sendMoneyTitleTv, @NonNull TextView sendMoneyTv,
      @NonNull TextView sendOrderIdTitle, @NonNull TextView sendOrderIdTv,
      @NonNull TextView sendSourceType, @NonNull ImageView sendStatusTag,
      @NonNull TextView sendSubjectName, @NonNull ImageView targetAvatar,
      @NonNull ImageView userAvatar) {
    this.rootLayout = rootView;
    this.multiChatFlagIcon = multiChatFlagIcon;
    this.receiveDesktopContainer = receiveDesktopContainer;
    this.receiveItem = receiveItem;
    this.receiveMoneyTitleTv = receiveMoneyTitleTv;
    this.receiveSourceType = receiveSourceType;
    this.receiveSubjectName = receiveSubjectName;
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
    this.userAvatar = userAvatar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  /**
   * With no parent, the root's layout_* attributes have nothing to build LayoutParams from, so
   * they are dropped until the view is added to a container.
   */
  @NonNull
  public static ListitemChatXhWelfareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Keep attachToParent false when the caller adds the view itself later. If it is true, parent
   * must not be null, since it receives addView.
   */
  @NonNull
  public static ListitemChatXhWelfareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is fixed at false so that inflate returns the item root, not parent, which is the
    // view bind expects.
    View root = inflater.inflate(R.layout.listitem_chat_xh_welfare, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs a LinearLayout root with all 17 ids among its descendants. The first missing id ends the
   * scan with a NullPointerException, and a wrong root type ends it with ClassCastException at the
   * constructor call.
   */
  @NonNull
  public static ListitemChatXhWelfareBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error below can name the missing view.
    int id;
    // The return at the end of the block means only a break can fall through to the throw below.
    missingId: {
      // The scan is alphabetical by field name, so a layout missing several ids reports the
      // earliest in this order.
      id = R.id.multi_chat_flag_icon;
      ImageView multiChatFlagIcon = ViewBindings.findChildViewById(rootView, id);
      if (multiChatFlagIcon == null) {
        break missingId;
      }

      id = R.id.receive_desktop_container;
      LinearLayout receiveDesktopContainer = ViewBindings.findChildViewById(rootView, id);
      if (receiveDesktopContainer == null) {
        break missingId;
      }

      id = R.id.receive_item;
      LinearLayout receiveItem = ViewBindings.findChildViewById(rootView, id);
      if (receiveItem == null) {
        break missingId;
      }

      id = R.id.receive_money_title_tv;
      TextView receiveMoneyTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (receiveMoneyTitleTv == null) {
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

      id = R.id.user_avatar;
      ImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      // All 17 views were found at this point, so every field of the new instance is non-null.
      return new ListitemChatXhWelfareBinding((LinearLayout) rootView, multiChatFlagIcon,
          receiveDesktopContainer, receiveItem, receiveMoneyTitleTv, receiveSourceType,
          receiveSubjectName, sendDesktopContainer, sendItem, sendMoneyTitleTv, sendMoneyTv,
          sendOrderIdTitle, sendOrderIdTv, sendSourceType, sendStatusTag, sendSubjectName,
          targetAvatar, userAvatar);
    }
    // id is the id that failed last, because each step assigns it before its lookup.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps a mismatched layout from producing a binding with missing views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
