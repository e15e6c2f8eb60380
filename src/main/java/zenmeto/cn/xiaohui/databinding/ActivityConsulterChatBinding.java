/*
 * Gives typed access to the views of the activity_consulter_chat layout, whose root is a
 * LinearLayout. The inflate overloads build the tree and pass its root to bind. bind finds six
 * views by ID and takes chatView to be the root itself rather than a child. If all lookups succeed
 * it builds the binding; if one fails it throws with that view's resource name, so no field is
 * ever null.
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

public final class ActivityConsulterChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout actionBar;

  /**
   * Refers to the same object as rootView, so getRoot and chatView are interchangeable.
   */
  @NonNull
  public final LinearLayout chatView;

  @NonNull
  public final TextView conTitle;

  @NonNull
  public final LinearLayout liToTargetInfo;

  @NonNull
  public final LinearLayout llChatContainer;

  @NonNull
  public final LinearLayout toolbarBack;

  @NonNull
  public final TextView unreadCount;

  private ActivityConsulterChatBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout actionBar, @NonNull LinearLayout chatView,
      @NonNull TextView conTitle, @NonNull LinearLayout liToTargetInfo,
      @NonNull LinearLayout llChatContainer, @NonNull LinearLayout toolbarBack,
      @NonNull TextView unreadCount) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.chatView = chatView;
    this.conTitle = conTitle;
    this.liToTargetInfo = liToTargetInfo;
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
  public static ActivityConsulterChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConsulterChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for the root's layout params; adding to the parent
    // happens on the next lines, which need a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_consulter_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConsulterChatBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID below.
    int id;
    missingId: {
      id = R.id.actionBar;
      ConstraintLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      // chatView is the root, not a child: findChildViewById searches only below the root and
      // would not find it, so the root is cast directly. A root that is not a LinearLayout throws
      // ClassCastException here, before the remaining lookups.
      LinearLayout chatView = (LinearLayout) rootView;

      id = R.id.conTitle;
      TextView conTitle = ViewBindings.findChildViewById(rootView, id);
      if (conTitle == null) {
        break missingId;
      }

      id = R.id.li_toTargetInfo;
      LinearLayout liToTargetInfo = ViewBindings.findChildViewById(rootView, id);
      if (liToTargetInfo == null) {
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

      return new ActivityConsulterChatBinding((LinearLayout) rootView, actionBar, chatView,
          conTitle, liToTargetInfo, llChatContainer, toolbarBack, unreadCount);
    }
    // id names the lookup that failed; for example, if conTitle is absent, id was set to
    // R.id.conTitle just before the break, so the message names conTitle rather than actionBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
