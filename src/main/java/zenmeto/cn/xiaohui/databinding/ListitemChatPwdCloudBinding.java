/*
 * Binds the views of the listitem_chat_pwd_cloud layout to typed fields so callers can reach them
 * without their own lookups. Either inflate method builds the view tree and hands its root to
 * bind. bind searches for twenty-one child ids in a fixed order and, only if every one is found,
 * passes them all to the private constructor. The resulting object holds the root and each child
 * in final non-null fields, so it is fixed once built. If the layout lacks any listed id, bind
 * throws instead of returning a partly filled binding.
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
 * Implementing ViewBinding lets generic code take getRoot() without knowing which layout this
 * class belongs to.
 */
public final class ListitemChatPwdCloudBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, cast to LinearLayout there, so it is the view inflate
   * created or the view a caller bound.
   */
  @NonNull
  private final LinearLayout root;

  /**
   * Each public field holds the descendant whose id matches the field's snake-case name, e.g.
   * R.id.multi_chat_flag_icon for this one. bind assigns each lookup to the declared type, so a
   * layout that uses another widget class for an id fails with a ClassCastException.
   */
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
  public final TextView receiveMoneyTv;

  @NonNull
  public final TextView receiveOrderIdTitle;

  @NonNull
  public final TextView receiveOrderIdTv;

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
   * Private, so bind is the only way to get an instance, and each argument has passed its null
   * check first. The order must match the call at the end of bind: many arguments share a type, so
   * swapping two would still compile but bind the wrong view.
   */
  private ListitemChatPwdCloudBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView multiChatFlagIcon, @NonNull TextView readStatesTv,
      @NonNull LinearLayout receiveDesktopContainer, @NonNull LinearLayout receiveItem,
      @NonNull TextView receiveMoneyTitleTv, @NonNull TextView receiveMoneyTv,
      @NonNull TextView receiveOrderIdTitle, @NonNull TextView receiveOrderIdTv,
      @NonNull TextView receiveSourceType, @NonNull TextView receiveSubjectName,
      @NonNull LinearLayout sendDesktopContainer, @NonNull LinearLayout sendItem,
      @NonNull TextView sendMoneyTitleTv, @NonNull TextView sendMoneyTv,
      @NonNull TextView sendOrderIdTitle, @NonNull TextView sendOrderIdTv,
      @NonNull TextView sendSourceType, @NonNull ImageView sendStatusTag,
      @NonNull TextView sendSubjectName, @NonNull ImageView targetAvatar,
      @NonNull ImageView userAvatar) {
    this.root = rootView;
    this.multiChatFlagIcon = multiChatFlagIcon;
    this.readStatesTv = readStatesTv;
    this.receiveDesktopContainer = receiveDesktopContainer;
    this.receiveItem = receiveItem;
    this.receiveMoneyTitleTv = receiveMoneyTitleTv;
    this.receiveMoneyTv = receiveMoneyTv;
    this.receiveOrderIdTitle = receiveOrderIdTitle;
    this.receiveOrderIdTv = receiveOrderIdTv;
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

  /**
   * Narrows the ViewBinding return type from View to LinearLayout, so callers get the root's real
   * type without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * With no parent, the inflater has no container to build LayoutParams from, so the root's
   * layout_ attributes from the XML are not applied and the view stays detached.
   */
  @NonNull
  public static ListitemChatPwdCloudBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemChatPwdCloudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false still gives the root LayoutParams suited to parent,
    // but leaves adding it to the step below, or to a container that adds children itself.
    View root = inflater.inflate(R.layout.listitem_chat_pwd_cloud, parent, false);
    // parent is dereferenced here, so it must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a binding only when all required children are found under rootView; otherwise it
   * throws a NullPointerException that names the first missing id.
   */
  @NonNull
  public static ListitemChatPwdCloudBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // id is reassigned before each lookup so that after a break it still holds the id that
      // failed. Because the order is fixed, only the first absent view is reported. For example,
      // if the layout lacks send_status_tag, the seventeen lookups before it succeed, the block
      // breaks with id = R.id.send_status_tag, and send_subject_name, target_avatar and
      // user_avatar are never searched.
      id = R.id.multi_chat_flag_icon;
      // findChildViewById searches the descendants of rootView. Its generic result is cast to
      // ImageView at this assignment, so a wrong widget type throws here before the null check is
      // reached.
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

      id = R.id.receive_money_tv;
      TextView receiveMoneyTv = ViewBindings.findChildViewById(rootView, id);
      if (receiveMoneyTv == null) {
        break missingId;
      }

      id = R.id.receive_order_id_title;
      TextView receiveOrderIdTitle = ViewBindings.findChildViewById(rootView, id);
      if (receiveOrderIdTitle == null) {
        break missingId;
      }

      id = R.id.receive_order_id_tv;
      TextView receiveOrderIdTv = ViewBindings.findChildViewById(rootView, id);
      if (receiveOrderIdTv == null) {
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

      // The cast requires the layout's root element to be a LinearLayout; any other root type
      // throws ClassCastException here, after every lookup has already succeeded.
      return new ListitemChatPwdCloudBinding((LinearLayout) rootView, multiChatFlagIcon,
          readStatesTv, receiveDesktopContainer, receiveItem, receiveMoneyTitleTv, receiveMoneyTv,
          receiveOrderIdTitle, receiveOrderIdTv, receiveSourceType, receiveSubjectName,
          sendDesktopContainer, sendItem, sendMoneyTitleTv, sendMoneyTv, sendOrderIdTitle,
          sendOrderIdTv, sendSourceType, sendStatusTag, sendSubjectName, targetAvatar, userAvatar);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, so the message shows the id's name rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    // The local missingId and the block label share a name without conflict, because Java keeps
    // labels apart from variable names.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
