/*
 * Binds the fragment_conversation layout, whose root is the app's InterceptTouchLinearLayout.
 * inflate builds the view tree and hands it to bind. bind resolves seventeen child views by id,
 * among them a RecyclerView, a SmartRefreshLayout, a Button and several image and layout controls.
 * It checks them in the order the fields are declared, stops at the first missing one and throws
 * with its resource name. Once construction succeeds every field is final and non-null, so callers
 * can use them without checks.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.widget.InterceptTouchLinearLayout;

public final class FragmentConversationBinding implements ViewBinding {
  /**
   * Typed as InterceptTouchLinearLayout rather than a plain LinearLayout, so the cast in bind
   * fails if the layout root is any other type.
   */
  @NonNull
  private final InterceptTouchLinearLayout rootView;

  @NonNull
  public final ConstraintLayout actionBar;

  /**
   * Some public names differ from their ids: beginChatButton is begin_chat_btn,
   * actionBarBackground is ivActionBarBg, loadingImage is iv_loading, scanImage is iv_scan,
   * toolbarAvatar is iv_toolbar_avatar and toolbarMoreImage is iv_toolbar_more; the other fields
   * keep names taken from their ids.
   */
  @NonNull
  public final Button beginChatButton;

  @NonNull
  public final RecyclerView conversationList;

  @NonNull
  public final ImageView actionBarBackground;

  @NonNull
  public final ImageView loadingImage;

  @NonNull
  public final ImageView scanImage;

  @NonNull
  public final ImageView toolbarAvatar;

  @NonNull
  public final ImageView toolbarMoreImage;

  @NonNull
  public final LinearLayout liClearUnread;

  @NonNull
  public final LinearLayout liToolbarAvatar;

  @NonNull
  public final LinearLayout llConversationContainer;

  @NonNull
  public final LinearLayout llTitleCenter;

  @NonNull
  public final LinearLayout noConversation;

  /**
   * Comes from the com.scwang.smart.refresh package; its lookup is the fourteenth, so it is
   * checked only after the thirteen before it resolve.
   */
  @NonNull
  public final SmartRefreshLayout refreshView;

  @NonNull
  public final LinearLayout toolbarBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final FrameLayout vConversationContainer;

  /**
   * Parameters follow the layout ids while the fields use other names, so each argument's
   * position, not its name, decides which field it fills; keep this list and the call in bind in
   * the same order.
   */
  private FragmentConversationBinding(@NonNull InterceptTouchLinearLayout rootView,
      @NonNull ConstraintLayout actionBar, @NonNull Button beginChatBtn,
      @NonNull RecyclerView conversationList, @NonNull ImageView ivActionBarBg,
      @NonNull ImageView ivLoading, @NonNull ImageView ivScan, @NonNull ImageView ivToolbarAvatar,
      @NonNull ImageView ivToolbarMore, @NonNull LinearLayout liClearUnread,
      @NonNull LinearLayout liToolbarAvatar, @NonNull LinearLayout llConversationContainer,
      @NonNull LinearLayout llTitleCenter, @NonNull LinearLayout noConversation,
      @NonNull SmartRefreshLayout refreshView, @NonNull LinearLayout toolbarBack,
      @NonNull TextView tvTitle, @NonNull FrameLayout vConversationContainer) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.beginChatButton = beginChatBtn;
    this.conversationList = conversationList;
    this.actionBarBackground = ivActionBarBg;
    this.loadingImage = ivLoading;
    this.scanImage = ivScan;
    this.toolbarAvatar = ivToolbarAvatar;
    this.toolbarMoreImage = ivToolbarMore;
    this.liClearUnread = liClearUnread;
    this.liToolbarAvatar = liToolbarAvatar;
    this.llConversationContainer = llConversationContainer;
    this.llTitleCenter = llTitleCenter;
    this.noConversation = noConversation;
    this.refreshView = refreshView;
    this.toolbarBack = toolbarBack;
    this.tvTitle = tvTitle;
    this.vConversationContainer = vConversationContainer;
  }

  @Override
  @NonNull
  public InterceptTouchLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConversationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no container layout params; use the three-argument form when
    // the destination ViewGroup is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the view is added to it only when attachToParent is
    // true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConversationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The first failing lookup decides the message: with both iv_scan and tv_title absent, the
    // exception names only iv_scan.
    missingId: {
      id = R.id.actionBar;
      ConstraintLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.begin_chat_btn;
      Button beginChatButton = ViewBindings.findChildViewById(rootView, id);
      if (beginChatButton == null) {
        break missingId;
      }

      id = R.id.conversation_list;
      RecyclerView conversationList = ViewBindings.findChildViewById(rootView, id);
      if (conversationList == null) {
        break missingId;
      }

      id = R.id.ivActionBarBg;
      ImageView ivActionBarBg = ViewBindings.findChildViewById(rootView, id);
      if (ivActionBarBg == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.iv_scan;
      ImageView ivScan = ViewBindings.findChildViewById(rootView, id);
      if (ivScan == null) {
        break missingId;
      }

      id = R.id.iv_toolbar_avatar;
      ImageView ivToolbarAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarAvatar == null) {
        break missingId;
      }

      id = R.id.iv_toolbar_more;
      ImageView ivToolbarMore = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarMore == null) {
        break missingId;
      }

      id = R.id.li_clear_unread;
      LinearLayout liClearUnread = ViewBindings.findChildViewById(rootView, id);
      if (liClearUnread == null) {
        break missingId;
      }

      id = R.id.li_toolbar_avatar;
      LinearLayout liToolbarAvatar = ViewBindings.findChildViewById(rootView, id);
      if (liToolbarAvatar == null) {
        break missingId;
      }

      id = R.id.ll_conversation_container;
      LinearLayout llConversationContainer = ViewBindings.findChildViewById(rootView, id);
      if (llConversationContainer == null) {
        break missingId;
      }

      id = R.id.ll_title_center;
      LinearLayout llTitleCenter = ViewBindings.findChildViewById(rootView, id);
      if (llTitleCenter == null) {
        break missingId;
      }

      id = R.id.no_conversation;
      LinearLayout noConversation = ViewBindings.findChildViewById(rootView, id);
      if (noConversation == null) {
        break missingId;
      }

      // findChildViewById is generic and casts to the declared type, so a different widget under
      // this id throws ClassCastException here instead of taking the missing-id path.
      id = R.id.refresh_view;
      SmartRefreshLayout refreshView = ViewBindings.findChildViewById(rootView, id);
      if (refreshView == null) {
        break missingId;
      }

      id = R.id.toolbar_back;
      LinearLayout toolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vConversationContainer;
      FrameLayout vConversationContainer = ViewBindings.findChildViewById(rootView, id);
      if (vConversationContainer == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a wrong root type surfaces only when
      // all seventeen children are present.
      return new FragmentConversationBinding((InterceptTouchLinearLayout) rootView, actionBar,
          beginChatButton, conversationList, ivActionBarBg, ivLoading, ivScan, ivToolbarAvatar,
          ivToolbarMore, liClearUnread, liToolbarAvatar, llConversationContainer, llTitleCenter,
          noConversation, refreshView, toolbarBack, tvTitle, vConversationContainer);
    }
    // The id left by the last assignment becomes its package:type/entry resource name for the
    // message, and NullPointerException is the type callers see for any missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
