/*
 * Exposes the views of the activity_group_chat layout, whose root is a LinearLayout, as typed
 * fields. inflate builds the view tree and calls bind, and bind also works on a root inflated
 * elsewhere. bind looks up each id under the root, takes chatView from the root itself without a
 * lookup, and passes everything to the private constructor. A missing id causes a
 * NullPointerException that names it, so no binding is returned with a null field.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityGroupChatBinding implements ViewBinding {
  /**
   * Root LinearLayout, which is the same object as chatView.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout actionBar;

  /**
   * Not looked up by id: bind fills it by casting the root, so chatView and getRoot() return the
   * same view.
   */
  @NonNull
  public final LinearLayout chatView;

  @NonNull
  public final TextView conTitle;

  @NonNull
  public final ImageView ivConsultantList;

  @NonNull
  public final ImageView ivGroupInfo;

  @NonNull
  public final ImageView ivRefLink;

  @NonNull
  public final LinearLayout liRefLink;

  @NonNull
  public final LinearLayout liToConsultantsList;

  @NonNull
  public final LinearLayout liToGroupInfo;

  @NonNull
  public final RelativeLayout rlGroupChatContainer;

  @NonNull
  public final LinearLayout toolbarBack;

  @NonNull
  public final TextView unreadCount;

  /**
   * Private, so instances come only from bind after every view has been found.
   */
  private ActivityGroupChatBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout actionBar, @NonNull LinearLayout chatView,
      @NonNull TextView conTitle, @NonNull ImageView ivConsultantList,
      @NonNull ImageView ivGroupInfo, @NonNull ImageView ivRefLink, @NonNull LinearLayout liRefLink,
      @NonNull LinearLayout liToConsultantsList, @NonNull LinearLayout liToGroupInfo,
      @NonNull RelativeLayout rlGroupChatContainer, @NonNull LinearLayout toolbarBack,
      @NonNull TextView unreadCount) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.chatView = chatView;
    this.conTitle = conTitle;
    this.ivConsultantList = ivConsultantList;
    this.ivGroupInfo = ivGroupInfo;
    this.ivRefLink = ivRefLink;
    this.liRefLink = liRefLink;
    this.liToConsultantsList = liToConsultantsList;
    this.liToGroupInfo = liToGroupInfo;
    this.rlGroupChatContainer = rlGroupChatContainer;
    this.toolbarBack = toolbarBack;
    this.unreadCount = unreadCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root and not parent; parent is
    // used only to build layout params before the manual add.
    View root = inflater.inflate(R.layout.activity_group_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupChatBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // A break jumps to the throw after this block with id still set to the failed lookup; reaching
    // the return skips that throw.
    missingId: {
      id = R.id.actionBar;
      ConstraintLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      // This step cannot break out, because the root is the view itself and never null; it can
      // only fail through the cast.
      LinearLayout chatView = (LinearLayout) rootView;

      id = R.id.conTitle;
      TextView conTitle = ViewBindings.findChildViewById(rootView, id);
      if (conTitle == null) {
        break missingId;
      }

      id = R.id.iv_consultant_list;
      ImageView ivConsultantList = ViewBindings.findChildViewById(rootView, id);
      if (ivConsultantList == null) {
        break missingId;
      }

      id = R.id.iv_group_info;
      ImageView ivGroupInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupInfo == null) {
        break missingId;
      }

      id = R.id.iv_RefLink;
      ImageView ivRefLink = ViewBindings.findChildViewById(rootView, id);
      if (ivRefLink == null) {
        break missingId;
      }

      id = R.id.li_RefLink;
      LinearLayout liRefLink = ViewBindings.findChildViewById(rootView, id);
      if (liRefLink == null) {
        break missingId;
      }

      id = R.id.li_toConsultantsList;
      LinearLayout liToConsultantsList = ViewBindings.findChildViewById(rootView, id);
      if (liToConsultantsList == null) {
        break missingId;
      }

      id = R.id.li_toGroupInfo;
      LinearLayout liToGroupInfo = ViewBindings.findChildViewById(rootView, id);
      if (liToGroupInfo == null) {
        break missingId;
      }

      id = R.id.rl_group_chat_container;
      RelativeLayout rlGroupChatContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlGroupChatContainer == null) {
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

      // Both the rootView argument and chatView come from the same object, cast to LinearLayout
      // twice.
      return new ActivityGroupChatBinding((LinearLayout) rootView, actionBar, chatView, conTitle,
          ivConsultantList, ivGroupInfo, ivRefLink, liRefLink, liToConsultantsList, liToGroupInfo,
          rlGroupChatContainer, toolbarBack, unreadCount);
    }
    // If actionBar is present but conTitle is not, the message names conTitle, since chatView
    // needs no lookup and conTitle is the next id checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
