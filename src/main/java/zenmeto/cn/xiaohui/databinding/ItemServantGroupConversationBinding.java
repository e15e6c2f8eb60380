/*
 * Holds typed references to the views of R.layout.item_servant_group_conversation, whose
 * LinearLayout root is also exposed as liConversationItem. The inflate overloads inflate the
 * layout and pass the root to bind, which callers can also use directly on a view they inflated.
 * bind looks up the eleven other children by id in field order and, at the first one missing,
 * throws a NullPointerException naming its id, so every field of a returned binding refers to a
 * view.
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

public final class ItemServantGroupConversationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView conversationContent;

  @NonNull
  public final ImageView conversationIcon;

  @NonNull
  public final TextView conversationName;

  @NonNull
  public final TextView conversationTime;

  @NonNull
  public final ImageView ivNoDisturb;

  @NonNull
  public final LinearLayout liContent;

  /**
   * Refers to the same LinearLayout as rootView, because bind fills it by casting the root, not by
   * an id lookup.
   */
  @NonNull
  public final LinearLayout liConversationItem;

  @NonNull
  public final LinearLayout liRednum;

  @NonNull
  public final TextView messageUnread;

  @NonNull
  public final ImageView sendFailedTag;

  @NonNull
  public final TextView someOneAtMe;

  @NonNull
  public final TextView tvNewEssenceKanban;

  /**
   * Private, so only bind creates instances, after every lookup has succeeded.
   */
  private ItemServantGroupConversationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView conversationContent, @NonNull ImageView conversationIcon,
      @NonNull TextView conversationName, @NonNull TextView conversationTime,
      @NonNull ImageView ivNoDisturb, @NonNull LinearLayout liContent,
      @NonNull LinearLayout liConversationItem, @NonNull LinearLayout liRednum,
      @NonNull TextView messageUnread, @NonNull ImageView sendFailedTag,
      @NonNull TextView someOneAtMe, @NonNull TextView tvNewEssenceKanban) {
    this.rootView = rootView;
    this.conversationContent = conversationContent;
    this.conversationIcon = conversationIcon;
    this.conversationName = conversationName;
    this.conversationTime = conversationTime;
    this.ivNoDisturb = ivNoDisturb;
    this.liContent = liContent;
    this.liConversationItem = liConversationItem;
    this.liRednum = liRednum;
    this.messageUnread = messageUnread;
    this.sendFailedTag = sendFailedTag;
    this.someOneAtMe = someOneAtMe;
    this.tvNewEssenceKanban = tvNewEssenceKanban;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServantGroupConversationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root's layout_ attributes are not applied until the view is
    // added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServantGroupConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the explicit addView below attaches the view
    // and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_servant_group_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServantGroupConversationBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up; after a break it is still the id that produced null.
    int id;
    missingId: {
      id = R.id.conversation_content;
      TextView conversationContent = ViewBindings.findChildViewById(rootView, id);
      if (conversationContent == null) {
        break missingId;
      }

      id = R.id.conversation_icon;
      ImageView conversationIcon = ViewBindings.findChildViewById(rootView, id);
      if (conversationIcon == null) {
        break missingId;
      }

      id = R.id.conversation_name;
      TextView conversationName = ViewBindings.findChildViewById(rootView, id);
      if (conversationName == null) {
        break missingId;
      }

      id = R.id.conversation_time;
      TextView conversationTime = ViewBindings.findChildViewById(rootView, id);
      if (conversationTime == null) {
        break missingId;
      }

      id = R.id.iv_no_disturb;
      ImageView ivNoDisturb = ViewBindings.findChildViewById(rootView, id);
      if (ivNoDisturb == null) {
        break missingId;
      }

      id = R.id.li_content;
      LinearLayout liContent = ViewBindings.findChildViewById(rootView, id);
      if (liContent == null) {
        break missingId;
      }

      // This cast sets no id; if the root is not a LinearLayout, it throws ClassCastException
      // after li_content is found and before li_rednum is checked.
      LinearLayout liConversationItem = (LinearLayout) rootView;

      id = R.id.li_rednum;
      LinearLayout liRednum = ViewBindings.findChildViewById(rootView, id);
      if (liRednum == null) {
        break missingId;
      }

      // As with every lookup here, a view with this id of a type other than TextView throws
      // ClassCastException instead of being reported as missing.
      id = R.id.message_unread;
      TextView messageUnread = ViewBindings.findChildViewById(rootView, id);
      if (messageUnread == null) {
        break missingId;
      }

      id = R.id.send_failed_tag;
      ImageView sendFailedTag = ViewBindings.findChildViewById(rootView, id);
      if (sendFailedTag == null) {
        break missingId;
      }

      id = R.id.some_one_at_me;
      TextView someOneAtMe = ViewBindings.findChildViewById(rootView, id);
      if (someOneAtMe == null) {
        break missingId;
      }

      id = R.id.tv_new_essence_kanban;
      TextView tvNewEssenceKanban = ViewBindings.findChildViewById(rootView, id);
      if (tvNewEssenceKanban == null) {
        break missingId;
      }

      // rootView and liConversationItem receive the same object, so getRoot and the field return
      // one view.
      return new ItemServantGroupConversationBinding((LinearLayout) rootView, conversationContent,
          conversationIcon, conversationName, conversationTime, ivNoDisturb, liContent,
          liConversationItem, liRednum, messageUnread, sendFailedTag, someOneAtMe,
          tvNewEssenceKanban);
    }
    // Reached only by a break; the message carries the resource name of the first id not found,
    // for example li_rednum if only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
