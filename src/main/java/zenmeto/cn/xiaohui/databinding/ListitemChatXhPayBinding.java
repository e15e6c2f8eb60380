/*
 * Builds the pay chat list item from R.layout.listitem_chat_xh_pay and exposes its views as typed
 * fields. Both inflate overloads end in bind, which finds 23 child views by id in a fixed order
 * and passes them, with the root, to the private constructor. bind either returns an instance with
 * every field set or throws for the first id it cannot find, so callers never get a partly filled
 * binding. The item needs both its send-side and its receive-side views.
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

public final class ListitemChatXhPayBinding implements ViewBinding {
  /**
   * The same view that bind received, cast to LinearLayout. getRoot returns it, so it is the view
   * to add to a parent or hand to a list.
   */
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * Each public field comes from the layout id that is its name in snake case. For example,
   * receiveMoneyTv comes from R.id.receive_money_tv, and the fields are non-null once construction
   * finishes.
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
  public final TextView tvTitleReceiver;

  @NonNull
  public final TextView tvTitleSend;

  @NonNull
  public final ImageView userAvatar;

  /**
   * Private, so bind is the only way in. The arguments are positional and many share a type, so
   * swapping two TextViews here or in bind's call would still compile but point fields at the
   * wrong views.
   */
  private ListitemChatXhPayBinding(@NonNull LinearLayout rootView,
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
      @NonNull TextView tvTitleReceiver, @NonNull TextView tvTitleSend,
      @NonNull ImageView userAvatar) {
    // rootView is not looked up by id like the others. It is the object bind was given, so getRoot
    // and the children come from one tree.
    this.rootLayout = rootView;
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
    this.tvTitleReceiver = tvTitleReceiver;
    this.tvTitleSend = tvTitleSend;
    this.userAvatar = userAvatar;
  }

  /**
   * Narrows the interface's View return type to LinearLayout, so callers can use layout methods
   * without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates with no parent. LayoutInflater then has no parent to build LayoutParams from, so the
   * root's layout_* attributes are dropped until the view is added somewhere.
   */
  @NonNull
  public static ListitemChatXhPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used to turn the root's layout_* attributes into LayoutParams. It must be non-null
   * when attachToParent is true, because addView is then called on it.
   */
  @NonNull
  public static ListitemChatXhPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false so that the item root comes back rather than the
    // parent. That root is what bind must receive.
    View root = inflater.inflate(R.layout.listitem_chat_xh_pay, parent, false);
    // Attaching is done here by hand after inflation, which gives the same tree as attaching
    // during inflation but keeps root pointing at the item.
    if (attachToParent) {
      parent.addView(root);
    }
    // Throws if the layout lacks any of the required ids.
    return bind(root);
  }

  /**
   * Also usable on a view inflated elsewhere. rootView must be a LinearLayout holding all 23 ids
   * below it, or this throws NullPointerException for a missing id or ClassCastException for the
   * root or for a child of another type.
   */
  @NonNull
  public static ListitemChatXhPayBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error below can name the missing view.
    int id;
    // Control leaves this labelled block only through a break, because its last statement returns.
    // The code after it therefore runs only when a lookup failed, with id still holding the
    // failing id.
    missingId: {
      // Lookups follow the field names in alphabetical order and stop at the first miss. If both
      // receive_item and user_avatar were absent, only receive_item would be reported.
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

      // Reached only when all 23 lookups succeeded. The cast matches the LinearLayout type of
      // rootLayout.
      return new ListitemChatXhPayBinding((LinearLayout) rootView, multiChatFlagIcon, readStatesTv,
          receiveDesktopContainer, receiveItem, receiveMoneyTitleTv, receiveMoneyTv,
          receiveOrderIdTitle, receiveOrderIdTv, receiveSourceType, receiveSubjectName,
          sendDesktopContainer, sendItem, sendMoneyTitleTv, sendMoneyTv, sendOrderIdTitle,
          sendOrderIdTv, sendSourceType, sendStatusTag, sendSubjectName, targetAvatar,
          tvTitleReceiver, tvTitleSend, userAvatar);
    }
    // getResourceName gives the full package:type/entry form, such as ...:id/send_item, which is
    // clearer in a crash log than the raw int.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException, not a null return, so a layout that does not match fails at bind
    // time instead of at first field use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
