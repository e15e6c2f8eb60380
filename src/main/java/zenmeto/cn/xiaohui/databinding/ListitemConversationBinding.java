/*
 * Holds the conversation list item's LinearLayout root and eleven child views, each found by id.
 * inflate builds the tree from listitem_conversation and passes the root to bind. bind checks each
 * child in turn and either constructs the holder or throws, naming the first id it could not find.
 * The root is exposed twice, through getRoot and through liConversationItem.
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

public final class ListitemConversationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountInfo;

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

  /**
   * Refers to the same object as rootView, not to a separate child.
   */
  @NonNull
  public final LinearLayout liConversationItem;

  @NonNull
  public final LinearLayout liRednum;

  @NonNull
  public final TextView messageUnread;

  @NonNull
  public final RelativeLayout rlConversationContent;

  @NonNull
  public final ImageView sendFailedTag;

  @NonNull
  public final TextView tvReader;

  /**
   * Only bind calls this, and only after every lookup succeeded, so each field is non-null for the
   * life of the binding.
   */
  private ListitemConversationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accountInfo, @NonNull TextView conversationContent,
      @NonNull ImageView conversationIcon, @NonNull TextView conversationName,
      @NonNull TextView conversationTime, @NonNull ImageView ivNoDisturb,
      @NonNull LinearLayout liConversationItem, @NonNull LinearLayout liRednum,
      @NonNull TextView messageUnread, @NonNull RelativeLayout rlConversationContent,
      @NonNull ImageView sendFailedTag, @NonNull TextView tvReader) {
    this.rootView = rootView;
    this.accountInfo = accountInfo;
    this.conversationContent = conversationContent;
    this.conversationIcon = conversationIcon;
    this.conversationName = conversationName;
    this.conversationTime = conversationTime;
    this.ivNoDisturb = ivNoDisturb;
    this.liConversationItem = liConversationItem;
    this.liRednum = liRednum;
    this.messageUnread = messageUnread;
    this.rlConversationContent = rlConversationContent;
    this.sendFailedTag = sendFailedTag;
    this.tvReader = tvReader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemConversationBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent: the root gets no layout params from a container
    // and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so LayoutInflater can create matching layout params; attachToRoot
    // stays false, and the explicit addView below attaches the root. That step needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.listitem_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemConversationBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path, with id still
    // holding the view that failed; only the final return leaves the block normally.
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

      // The root itself is this view, and the child search covers only views below the root, so it
      // is taken by casting rootView. No id is set here, so it can never be the view named in the
      // error.
      LinearLayout liConversationItem = (LinearLayout) rootView;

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

      id = R.id.rl_conversation_content;
      RelativeLayout rlConversationContent = ViewBindings.findChildViewById(rootView, id);
      if (rlConversationContent == null) {
        break missingId;
      }

      id = R.id.send_failed_tag;
      ImageView sendFailedTag = ViewBindings.findChildViewById(rootView, id);
      if (sendFailedTag == null) {
        break missingId;
      }

      id = R.id.tv_reader;
      TextView tvReader = ViewBindings.findChildViewById(rootView, id);
      if (tvReader == null) {
        break missingId;
      }

      // rootView is cast again for the root field; a root that is not a LinearLayout has already
      // failed with ClassCastException at the earlier cast.
      return new ListitemConversationBinding((LinearLayout) rootView, accountInfo,
          conversationContent, conversationIcon, conversationName, conversationTime, ivNoDisturb,
          liConversationItem, liRednum, messageUnread, rlConversationContent, sendFailedTag,
          tvReader);
    }
    // The resource name has the form package:id/entry. If both send_failed_tag and tv_reader were
    // absent, the message would name send_failed_tag, because it is checked earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
