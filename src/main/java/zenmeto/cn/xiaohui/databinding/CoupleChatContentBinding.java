/*
 * Gives typed access to the views of the couple_chat_content layout. Either inflate overload
 * builds the view tree and passes its root to bind. bind looks up each required child by ID and
 * wraps the edit_view child in its own ChatInputRevisionBinding. It builds the instance only after
 * every lookup succeeds, so no field of a constructed binding is null. The root view doubles as
 * chatContent. If a child is absent, binding stops with an exception that names the first missing
 * ID.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

/**
 * A view Binding class for the couple_chat_content.xml layout file.
 */
public final class CoupleChatContentBinding implements ViewBinding {
  /**
   * Same object as chatContent. getRoot exposes it with its concrete RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout chatContent;

  @NonNull
  public final RecyclerView chatMsgList;

  @NonNull
  public final SwipeRefreshLayout chatMsgRefresh;

  /**
   * Holds a nested binding rather than a raw View, so the input area's children are reached
   * through this object.
   */
  @NonNull
  public final ChatInputRevisionBinding editView;

  @NonNull
  public final FrameLayout flListContainer;

  @NonNull
  public final FrameLayout flSlideBarContainer;

  @NonNull
  public final LinearLayout liNewmsgNotify;

  @NonNull
  public final TextView tvNewmsg;

  @NonNull
  public final View vBottonLine;

  @NonNull
  public final View vMiddleLine;

  /**
   * Private, so instances come only from bind, after all views have been found.
   */
  private CoupleChatContentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout chatContent, @NonNull RecyclerView chatMsgList,
      @NonNull SwipeRefreshLayout chatMsgRefresh, @NonNull ChatInputRevisionBinding editView,
      @NonNull FrameLayout flListContainer, @NonNull FrameLayout flSlideBarContainer,
      @NonNull LinearLayout liNewmsgNotify, @NonNull TextView tvNewmsg,
      @NonNull View vBottonLine, @NonNull View vMiddleLine) {
    this.rootView = rootView;
    this.chatContent = chatContent;
    this.chatMsgList = chatMsgList;
    this.chatMsgRefresh = chatMsgRefresh;
    this.editView = editView;
    this.flListContainer = flListContainer;
    this.flSlideBarContainer = flSlideBarContainer;
    this.liNewmsgNotify = liNewmsgNotify;
    this.tvNewmsg = tvNewmsg;
    this.vBottonLine = vBottonLine;
    this.vMiddleLine = vMiddleLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoupleChatContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoupleChatContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false: with true the inflater would return the parent instead of the layout
    // root, and bind needs the layout root. A non-null parent still supplies layout params.
    // Passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.couple_chat_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoupleChatContentBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before the lookup, so a break leaves id holding the failing
    // one. For example, if chat_msg_list is found but chat_msg_refresh is not, the exception names
    // chat_msg_refresh.
    missingId: {
      // The root itself becomes chatContent. A root that is not a RelativeLayout throws
      // ClassCastException here, before any lookup.
      RelativeLayout chatContent = (RelativeLayout) rootView;
      id = R.id.chat_msg_list;
      // findChildViewById searches the root's descendants, not the root itself. The generic result
      // is cast on assignment, so a view of another type under this ID throws ClassCastException.
      RecyclerView chatMsgList = ViewBindings.findChildViewById(rootView, id);
      if (chatMsgList == null) {
        break missingId;
      }

      id = R.id.chat_msg_refresh;
      SwipeRefreshLayout chatMsgRefresh = ViewBindings.findChildViewById(rootView, id);
      if (chatMsgRefresh == null) {
        break missingId;
      }

      id = R.id.edit_view;
      View editView = ViewBindings.findChildViewById(rootView, id);
      if (editView == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so any exception from the nested bind surfaces ahead of
      // a later missing ID.
      ChatInputRevisionBinding binding_editView = ChatInputRevisionBinding.bind(editView);

      id = R.id.fl_list_container;
      FrameLayout flListContainer = ViewBindings.findChildViewById(rootView, id);
      if (flListContainer == null) {
        break missingId;
      }

      id = R.id.flSlideBarContainer;
      FrameLayout flSlideBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (flSlideBarContainer == null) {
        break missingId;
      }

      id = R.id.li_newmsg_notify;
      LinearLayout liNewmsgNotify = ViewBindings.findChildViewById(rootView, id);
      if (liNewmsgNotify == null) {
        break missingId;
      }

      id = R.id.tv_newmsg;
      TextView tvNewmsg = ViewBindings.findChildViewById(rootView, id);
      if (tvNewmsg == null) {
        break missingId;
      }

      id = R.id.v_botton_line;
      View vBottonLine = ViewBindings.findChildViewById(rootView, id);
      if (vBottonLine == null) {
        break missingId;
      }

      id = R.id.v_middle_line;
      View vMiddleLine = ViewBindings.findChildViewById(rootView, id);
      if (vMiddleLine == null) {
        break missingId;
      }

      return new CoupleChatContentBinding((RelativeLayout) rootView, chatContent, chatMsgList,
          chatMsgRefresh, binding_editView, flListContainer, flSlideBarContainer, liNewmsgNotify,
          tvNewmsg, vBottonLine, vMiddleLine);
    }
    // Reached only through a break. getResourceName turns the stored integer ID into its
    // package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
