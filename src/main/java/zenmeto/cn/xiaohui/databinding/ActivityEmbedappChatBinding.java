/*
 * Binds the activity_embedapp_chat layout, exposing six looked-up child views and the root itself
 * as typed fields. inflate builds the tree and calls bind, which resolves the children by ID,
 * reuses the root as chatView, and then calls the private constructor. Any missing child makes
 * bind throw before construction, so every field of a returned binding is set.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityEmbedappChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout actionBar;

  /**
   * Holds the same object as rootView; bind assigns the root here rather than searching for it.
   */
  @NonNull
  public final LinearLayout chatView;

  @NonNull
  public final TextView conTitle;

  @NonNull
  public final LinearLayout liSetting;

  @NonNull
  public final LinearLayout llChatContainer;

  @NonNull
  public final LinearLayout toolbarBack;

  @NonNull
  public final TextView unreadCount;

  private ActivityEmbedappChatBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout actionBar, @NonNull LinearLayout chatView,
      @NonNull TextView conTitle, @NonNull LinearLayout liSetting,
      @NonNull LinearLayout llChatContainer, @NonNull LinearLayout toolbarBack,
      @NonNull TextView unreadCount) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.chatView = chatView;
    this.conTitle = conTitle;
    this.liSetting = liSetting;
    this.llChatContainer = llChatContainer;
    this.toolbarBack = toolbarBack;
    this.unreadCount = unreadCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmbedappChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmbedappChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false LayoutInflater returns the root, which bind needs; parent, when given,
    // still supplies layout params.
    View root = inflater.inflate(R.layout.activity_embedapp_chat, parent, false);
    if (attachToParent) {
      // Adding by hand means attachToParent true with a null parent throws a NullPointerException
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmbedappChatBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its ID.
    int id;
    // Each step sets id before its lookup, so a break carries the first missing ID in this order
    // to the error path; if actionBar is absent, nothing after it is checked and the message names
    // actionBar.
    missingId: {
      id = R.id.actionBar;
      ConstraintLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      // No lookup here: ViewBindings.findChildViewById searches only below rootView, so the root
      // cannot be found that way and is cast directly, making chatView and rootView one object.
      LinearLayout chatView = (LinearLayout) rootView;

      id = R.id.conTitle;
      TextView conTitle = ViewBindings.findChildViewById(rootView, id);
      if (conTitle == null) {
        break missingId;
      }

      id = R.id.li_setting;
      LinearLayout liSetting = ViewBindings.findChildViewById(rootView, id);
      if (liSetting == null) {
        break missingId;
      }

      id = R.id.ll_chat_container;
      LinearLayout llChatContainer = ViewBindings.findChildViewById(rootView, id);
      if (llChatContainer == null) {
        break missingId;
      }

      id = R.id.toolbar_back;
      LinearLayout toolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      id = R.id.unread_count;
      TextView unreadCount = ViewBindings.findChildViewById(rootView, id);
      if (unreadCount == null) {
        break missingId;
      }

      return new ActivityEmbedappChatBinding((LinearLayout) rootView, actionBar, chatView, conTitle,
          liSetting, llChatContainer, toolbarBack, unreadCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
