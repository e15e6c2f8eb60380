/*
 * Wraps an inflated listitem_chat_cloud_pwdexpire view tree as a ViewBinding, so callers get typed
 * references to its LinearLayout root and nineteen child views instead of calling findViewById
 * themselves. Both inflate overloads build the view tree and hand it to bind. bind looks up every
 * child by id in a fixed order and calls the private constructor only when all nineteen are found.
 * If any lookup fails it throws instead, so a returned binding never holds a null view. All fields
 * are final, so a binding keeps the same views for its whole life.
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

public final class ListitemChatCloudPwdexpireBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as a LinearLayout rather than
   * a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView multiChatFlagIcon;

  @NonNull
  public final TextView readStatesTv;

  @NonNull
  public final LinearLayout receiveDesktopContainer;

  @NonNull
  public final LinearLayout receiveItem;

  @NonNull
  public final TextView receiveMoneyTitleTv;

  @NonNull
  public final TextView receiveOrderIdTitle;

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

  private ListitemChatCloudPwdexpireBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView multiChatFlagIcon, @NonNull TextView readStatesTv,
      @NonNull LinearLayout receiveDesktopContainer, @NonNull LinearLayout receiveItem,
      @NonNull TextView receiveMoneyTitleTv, @NonNull TextView receiveOrderIdTitle,
      @NonNull TextView receiveSourceType, @NonNull TextView receiveSubjectName,
      @NonNull LinearLayout sendDesktopContainer, @NonNull LinearLayout sendItem,
      @NonNull TextView sendMoneyTitleTv, @NonNull TextView sendMoneyTv,
      @NonNull TextView sendOrderIdTitle, @NonNull TextView sendOrderIdTv,
      @NonNull TextView sendSourceType, @NonNull ImageView sendStatusTag,
      @NonNull TextView sendSubjectName, @NonNull ImageView targetAvatar,
      @NonNull ImageView userAvatar) {
    this.rootView = rootView;
    this.multiChatFlagIcon = multiChatFlagIcon;
    this.readStatesTv = readStatesTv;
    this.receiveDesktopContainer = receiveDesktopContainer;
    this.receiveItem = receiveItem;
    this.receiveMoneyTitleTv = receiveMoneyTitleTv;
    this.receiveOrderIdTitle = receiveOrderIdTitle;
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
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container; use the
   * three-argument form inside a RecyclerView or other parent.
   */
  @NonNull
  public static ListitemChatCloudPwdexpireBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemChatCloudPwdexpireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while always giving false lets the inflater build layout params suited to
    // that parent without attaching the view; attaching is then done by hand just below.
    View root = inflater.inflate(R.layout.listitem_chat_cloud_pwdexpire, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this call throws a
      // NullPointerException before any binding is built.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemChatCloudPwdexpireBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup now in progress, so after a break it names the view that was not
    // found.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return below, which sends
    // control straight to the exception. Because lookups run in field order, only the first
    // missing view is reported: if send_item and user_avatar are both absent, the message names
    // send_item.
    missingId: {
      id = R.id.multi_chat_flag_icon;
      // ViewBindings.findChildViewById searches the views under rootView, so a view with this id
      // must exist somewhere below the root.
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

      id = R.id.receive_order_id_title;
      TextView receiveOrderIdTitle = ViewBindings.findChildViewById(rootView, id);
      if (receiveOrderIdTitle == null) {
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

      // The cast requires the bound view to be a LinearLayout. Any other root type throws
      // ClassCastException here, even when every child was found.
      return new ListitemChatCloudPwdexpireBinding((LinearLayout) rootView, multiChatFlagIcon,
          readStatesTv, receiveDesktopContainer, receiveItem, receiveMoneyTitleTv,
          receiveOrderIdTitle, receiveSourceType, receiveSubjectName, sendDesktopContainer, sendItem,
          sendMoneyTitleTv, sendMoneyTv, sendOrderIdTitle, sendOrderIdTv, sendSourceType,
          sendStatusTag, sendSubjectName, targetAvatar, userAvatar);
    }
    // Converts the numeric id to its full resource name, so the message reads like "Missing
    // required view with ID: zenmeto.cn.xiaohui:id/send_item".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, not an IllegalStateException, so
    // callers that catch it must use that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
