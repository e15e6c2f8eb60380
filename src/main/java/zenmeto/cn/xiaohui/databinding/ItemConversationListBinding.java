/*
 * Binds the inflated item_conversation_list layout to one final field per view a conversation row
 * shows: name, time, content, icon, unread count, flags and status markers. Either inflate
 * overload builds the tree detached from any parent, optionally adds it to a parent, and passes
 * the root to bind. bind resolves thirteen child views by id in a fixed order and reuses the root
 * itself as conversationItem. A binding is therefore only created when every view exists;
 * otherwise the first absent id is reported in a NullPointerException.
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
import zenmeto.cn.xiaohui.siv.SImageView;

public final class ItemConversationListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView accountInfo;

  @NonNull
  public final TextView conversationContent;

  /**
   * Typed as the project's SImageView, so the view carrying the conversation_icon id in the layout
   * must be that class for the assignment in bind to succeed.
   */
  @NonNull
  public final SImageView conversationIcon;

  /**
   * Not a child lookup: bind stores the root view here, so code styling the whole row can use this
   * field or getRoot interchangeably.
   */
  @NonNull
  public final ConstraintLayout conversationItem;

  @NonNull
  public final TextView conversationName;

  @NonNull
  public final TextView conversationTime;

  @NonNull
  public final ImageView ivNoDisturb;

  @NonNull
  public final LinearLayout layoutConversationContent;

  @NonNull
  public final TextView messageUnread;

  @NonNull
  public final ImageView multiChatFlagIcon;

  @NonNull
  public final ImageView sendFailedTag;

  @NonNull
  public final TextView someOneAtMe;

  @NonNull
  public final TextView tvNewEssenceKanban;

  @NonNull
  public final TextView tvReader;

  /**
   * rootView and conversationItem receive the same instance from bind. Every other argument is a
   * distinct child found by its own id.
   */
  private ItemConversationListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView accountInfo, @NonNull TextView conversationContent,
      @NonNull SImageView conversationIcon, @NonNull ConstraintLayout conversationItem,
      @NonNull TextView conversationName, @NonNull TextView conversationTime,
      @NonNull ImageView ivNoDisturb, @NonNull LinearLayout layoutConversationContent,
      @NonNull TextView messageUnread, @NonNull ImageView multiChatFlagIcon,
      @NonNull ImageView sendFailedTag, @NonNull TextView someOneAtMe,
      @NonNull TextView tvNewEssenceKanban, @NonNull TextView tvReader) {
    this.rootView = rootView;
    this.accountInfo = accountInfo;
    this.conversationContent = conversationContent;
    this.conversationIcon = conversationIcon;
    this.conversationItem = conversationItem;
    this.conversationName = conversationName;
    this.conversationTime = conversationTime;
    this.ivNoDisturb = ivNoDisturb;
    this.layoutConversationContent = layoutConversationContent;
    this.messageUnread = messageUnread;
    this.multiChatFlagIcon = multiChatFlagIcon;
    this.sendFailedTag = sendFailedTag;
    this.someOneAtMe = someOneAtMe;
    this.tvNewEssenceKanban = tvNewEssenceKanban;
    this.tvReader = tvReader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConversationListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have nothing to generate layout params from. A
    // list adapter would normally use the three-argument overload with its parent instead.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConversationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attach false returns the row root and still builds layout
    // params from the parent. attachToParent true then adds it explicitly, which throws if parent
    // is null.
    View root = inflater.inflate(R.layout.item_conversation_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConversationListBinding bind(@NonNull View rootView) {
    // Resolves each required child view in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.account_info;
      TextView accountInfo = ViewBindings.findChildViewById(rootView, id);
      if (accountInfo == null) {
        break missingId;
      }

      id = R.id.conversation_content;
      TextView conversationContent = ViewBindings.findChildViewById(rootView, id);
      if (conversationContent == null) {
        break missingId;
      }

      id = R.id.conversation_icon;
      SImageView conversationIcon = ViewBindings.findChildViewById(rootView, id);
      if (conversationIcon == null) {
        break missingId;
      }

      // This cast runs after the first three lookups. A root that is not a ConstraintLayout fails
      // here with ClassCastException even if later ids are also missing.
      ConstraintLayout conversationItem = (ConstraintLayout) rootView;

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

      id = R.id.layout_conversation_content;
      LinearLayout layoutConversationContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutConversationContent == null) {
        break missingId;
      }

      id = R.id.message_unread;
      TextView messageUnread = ViewBindings.findChildViewById(rootView, id);
      if (messageUnread == null) {
        break missingId;
      }

      id = R.id.multi_chat_flag_icon;
      ImageView multiChatFlagIcon = ViewBindings.findChildViewById(rootView, id);
      if (multiChatFlagIcon == null) {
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

      id = R.id.tv_reader;
      TextView tvReader = ViewBindings.findChildViewById(rootView, id);
      if (tvReader == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null. The root is cast again for the
      // rootView argument.
      return new ItemConversationListBinding((ConstraintLayout) rootView, accountInfo,
          conversationContent, conversationIcon, conversationItem, conversationName,
          conversationTime, ivNoDisturb, layoutConversationContent, messageUnread, multiChatFlagIcon,
          sendFailedTag, someOneAtMe, tvNewEssenceKanban, tvReader);
    }
    // id still holds the last id assigned before the break, which is exactly the view that was not
    // found. The message therefore ends with its package:id/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
