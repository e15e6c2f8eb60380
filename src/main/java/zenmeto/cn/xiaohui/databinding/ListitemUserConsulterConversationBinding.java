/*
 * Inflates listitem_user_consulter_conversation and holds typed references to its LinearLayout
 * root and twelve views: text fields, icons, nested layouts and a plain divider View. The inflate
 * overloads parse the layout detached, add it to a parent only when asked, and then call bind.
 * bind resolves eleven child IDs in a fixed order; the twelfth field, liConversationItem, is the
 * root itself cast rather than a looked-up child. The first missing ID causes a
 * NullPointerException carrying its resource name, and the constructor runs only when all lookups
 * succeed.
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

public final class ListitemUserConsulterConversationBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same instance stored in liConversationItem.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView conversationContent;

  @NonNull
  public final ImageView conversationIcon;

  @NonNull
  public final TextView conversationName;

  @NonNull
  public final TextView conversationTime;

  /**
   * Declared as a bare View, so the divider's layout element can be any View subclass without a
   * cast failing.
   */
  @NonNull
  public final View dividerLine;

  /**
   * Not a child: bind assigns the root view here, so it and getRoot refer to one object.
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

  private ListitemUserConsulterConversationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView conversationContent, @NonNull ImageView conversationIcon,
      @NonNull TextView conversationName, @NonNull TextView conversationTime,
      @NonNull View dividerLine, @NonNull LinearLayout liConversationItem,
      @NonNull LinearLayout liRednum, @NonNull TextView messageUnread,
      @NonNull RelativeLayout rlTitle, @NonNull ImageView sendFailedTag,
      @NonNull TextView someOneAtMe, @NonNull TextView tvNewEssenceKanban) {
    this.root = rootView;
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
    return root;
  }

  @NonNull
  public static ListitemUserConsulterConversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemUserConsulterConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parsed without attaching. The branch below does the single addView when requested.
    View root = inflater.inflate(R.layout.listitem_user_consulter_conversation, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true. parent must then be non-null, since it is
      // dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemUserConsulterConversationBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks here with id holding its ID, skipping the constructor and landing
    // on the throw.
    missingId: {
      // The eleven lookups run top to bottom. If conversation_time and rl_title were both missing,
      // the message would name conversation_time, because it is checked first.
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

      id = R.id.divider_line;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      // This cast sits between lookups. A non-LinearLayout root with all of the first five
      // children present throws ClassCastException here. If one of those five is missing, the
      // NullPointerException comes first.
      LinearLayout liConversationItem = (LinearLayout) rootView;

      // id is reassigned only for real lookups, so the cast above never changes what a later
      // failure reports.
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

      id = R.id.tv_new_essence_kanban;
      TextView tvNewEssenceKanban = ViewBindings.findChildViewById(rootView, id);
      if (tvNewEssenceKanban == null) {
        break missingId;
      }

      // The root is cast again for the root field. It is the same object already held in
      // liConversationItem.
      return new ListitemUserConsulterConversationBinding((LinearLayout) rootView,
          conversationContent, conversationIcon, conversationName, conversationTime, dividerLine,
          liConversationItem, liRednum, messageUnread, rlTitle, sendFailedTag, someOneAtMe,
          tvNewEssenceKanban);
    }
    // Converts the numeric ID into its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
