/*
 * Binds the listitem_servant_group_conversation layout, a LinearLayout root whose eleven children
 * are found by id and stored as typed fields, with the root itself also exposed as
 * liConversationItem. inflate builds the tree without letting the inflater attach it and hands it
 * to bind. bind walks the lookups in field order, stores each id before searching, and breaks out
 * at the first missing view so the thrown NullPointerException carries that view's resource name.
 * The private constructor is reached only after every lookup succeeds, so no public field of a
 * returned binding is null.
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

public final class ListitemServantGroupConversationBinding implements ViewBinding {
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

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View dividerLine;

  /**
   * The same object as rootView, not a separate child; changes made through either field affect
   * one view.
   */
  @NonNull
  public final LinearLayout liConversationItem;

  @NonNull
  public final LinearLayout liRednum;

  @NonNull
  public final TextView messageUnread;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final ImageView sendFailedTag;

  @NonNull
  public final TextView someOneAtMe;

  @NonNull
  public final TextView tvNewEssenceKanban;

  private ListitemServantGroupConversationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView conversationContent, @NonNull ImageView conversationIcon,
      @NonNull TextView conversationName, @NonNull TextView conversationTime,
      @NonNull View dividerLine, @NonNull LinearLayout liConversationItem,
      @NonNull LinearLayout liRednum, @NonNull TextView messageUnread,
      @NonNull RelativeLayout rlTitle, @NonNull ImageView sendFailedTag,
      @NonNull TextView someOneAtMe, @NonNull TextView tvNewEssenceKanban) {
    this.rootView = rootView;
    this.conversationContent = conversationContent;
    this.conversationIcon = conversationIcon;
    this.conversationName = conversationName;
    this.conversationTime = conversationTime;
    this.dividerLine = dividerLine;
    this.liConversationItem = liConversationItem;
    this.liRednum = liRednum;
    this.messageUnread = messageUnread;
    this.rlTitle = rlTitle;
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
  public static ListitemServantGroupConversationBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attaching; the caller adds the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemServantGroupConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value the layout root that bind needs; attaching happens
    // through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.listitem_servant_group_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemServantGroupConversationBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // Ids are searched in field order, so when several views are missing, only the first in this
      // order, e.g. conversation_content before conversation_time, is reported.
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

      // divider_line is looked up as a plain View, so any view type with this id satisfies it.
      id = R.id.divider_line;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      // The root cannot be found by a child lookup, so the conversation item is taken by casting
      // rootView; id is not updated and nothing here can break out of the block.
      LinearLayout liConversationItem = (LinearLayout) rootView;

      // From here the lookups resume, each again setting id first so the error names the right
      // view.
      id = R.id.li_rednum;
      LinearLayout liRednum = ViewBindings.findChildViewById(rootView, id);
      if (liRednum == null) {
        break missingId;
      }

      id = R.id.message_unread;
      TextView messageUnread = ViewBindings.findChildViewById(rootView, id);
      if (messageUnread == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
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

      // Last lookup; once it succeeds all eleven children are known and the block returns.
      id = R.id.tv_new_essence_kanban;
      TextView tvNewEssenceKanban = ViewBindings.findChildViewById(rootView, id);
      if (tvNewEssenceKanban == null) {
        break missingId;
      }

      // rootView is cast once more for the root field; since the cast at the conversation item
      // already succeeded, this one cannot fail.
      return new ListitemServantGroupConversationBinding((LinearLayout) rootView,
          conversationContent, conversationIcon, conversationName, conversationTime, dividerLine,
          liConversationItem, liRednum, messageUnread, rlTitle, sendFailedTag, someOneAtMe,
          tvNewEssenceKanban);
    }
    // Only reached after a break, so id is always one of the eleven looked-up ids and never a
    // leftover from the root cast.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
