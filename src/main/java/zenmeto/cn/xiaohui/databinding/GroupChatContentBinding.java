/*
 * Holds typed references to the group_chat_content layout: a RelativeLayout root, a message
 * RecyclerView inside a SwipeRefreshLayout, two FrameLayout containers, four LinearLayout notice
 * rows with their four TextViews, and two line views. The input area is not held as a plain view.
 * It is wrapped in a nested ChatInputRevisionBinding, so its children are reached through
 * editView. Both inflate overloads end in bind, which resolves the fifteen looked-up children in a
 * fixed order. It returns a binding only when all of them exist and throws with the first missing
 * id's name otherwise.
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

public final class GroupChatContentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout chatContent;

  @NonNull
  public final RecyclerView chatMsgList;

  @NonNull
  public final SwipeRefreshLayout chatMsgRefresh;

  /**
   * Typed as a binding rather than a View. Code that needs the input area's root view goes through
   * this binding instead of a direct view field.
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
  public final LinearLayout liRollBackEssence;

  @NonNull
  public final LinearLayout liRollBackNotify;

  @NonNull
  public final LinearLayout liSomeOneAtMe;

  @NonNull
  public final TextView tvNewmsg;

  @NonNull
  public final TextView tvRollBackEssence;

  @NonNull
  public final TextView tvRollBackNotify;

  @NonNull
  public final TextView tvSomeOneAtMe;

  @NonNull
  public final View vBottonLine;

  @NonNull
  public final View vMiddleLine;

  /**
   * Receives the root twice, as rootView and as chatContent, because bind passes the same
   * RelativeLayout object for both.
   */
  private GroupChatContentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout chatContent, @NonNull RecyclerView chatMsgList,
      @NonNull SwipeRefreshLayout chatMsgRefresh, @NonNull ChatInputRevisionBinding editView,
      @NonNull FrameLayout flListContainer, @NonNull FrameLayout flSlideBarContainer,
      @NonNull LinearLayout liNewmsgNotify, @NonNull LinearLayout liRollBackEssence,
      @NonNull LinearLayout liRollBackNotify, @NonNull LinearLayout liSomeOneAtMe,
      @NonNull TextView tvNewmsg, @NonNull TextView tvRollBackEssence,
      @NonNull TextView tvRollBackNotify, @NonNull TextView tvSomeOneAtMe,
      @NonNull View vBottonLine, @NonNull View vMiddleLine) {
    this.rootView = rootView;
    this.chatContent = chatContent;
    this.chatMsgList = chatMsgList;
    this.chatMsgRefresh = chatMsgRefresh;
    this.editView = editView;
    this.flListContainer = flListContainer;
    this.flSlideBarContainer = flSlideBarContainer;
    this.liNewmsgNotify = liNewmsgNotify;
    this.liRollBackEssence = liRollBackEssence;
    this.liRollBackNotify = liRollBackNotify;
    this.liSomeOneAtMe = liSomeOneAtMe;
    this.tvNewmsg = tvNewmsg;
    this.tvRollBackEssence = tvRollBackEssence;
    this.tvRollBackNotify = tvRollBackNotify;
    this.tvSomeOneAtMe = tvSomeOneAtMe;
    this.vBottonLine = vBottonLine;
    this.vMiddleLine = vMiddleLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * chatContent is not looked up. It is the root view itself cast to RelativeLayout, so a root of
   * another type fails here before any lookup runs. The remaining lookups go in the order listed.
   * If chat_msg_refresh and tv_newmsg are both absent, the exception names chat_msg_refresh.
   */
  @NonNull
  public static GroupChatContentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    RelativeLayout chatContent = (RelativeLayout) rootView;
    int id;
    missingId: {
      id = R.id.chat_msg_list;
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
      // Found as a plain View, because its typed references come from the nested binding built
      // just below.
      View editView = ViewBindings.findChildViewById(rootView, id);
      if (editView == null) {
        break missingId;
      }
      // The nested bind runs before fl_list_container and the later ids are checked. Any exception
      // it raises therefore surfaces ahead of a missing later view.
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

      id = R.id.li_roll_back_essence;
      LinearLayout liRollBackEssence = ViewBindings.findChildViewById(rootView, id);
      if (liRollBackEssence == null) {
        break missingId;
      }

      id = R.id.li_roll_back_notify;
      LinearLayout liRollBackNotify = ViewBindings.findChildViewById(rootView, id);
      if (liRollBackNotify == null) {
        break missingId;
      }

      id = R.id.li_some_one_at_me;
      LinearLayout liSomeOneAtMe = ViewBindings.findChildViewById(rootView, id);
      if (liSomeOneAtMe == null) {
        break missingId;
      }

      id = R.id.tv_newmsg;
      TextView tvNewmsg = ViewBindings.findChildViewById(rootView, id);
      if (tvNewmsg == null) {
        break missingId;
      }

      id = R.id.tv_roll_back_essence;
      TextView tvRollBackEssence = ViewBindings.findChildViewById(rootView, id);
      if (tvRollBackEssence == null) {
        break missingId;
      }

      id = R.id.tv_roll_back_notify;
      TextView tvRollBackNotify = ViewBindings.findChildViewById(rootView, id);
      if (tvRollBackNotify == null) {
        break missingId;
      }

      id = R.id.tv_some_one_at_me;
      TextView tvSomeOneAtMe = ViewBindings.findChildViewById(rootView, id);
      if (tvSomeOneAtMe == null) {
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

      // rootView is cast again and passed next to chatContent. getRoot() and the chatContent field
      // therefore return the same object.
      return new GroupChatContentBinding((RelativeLayout) rootView, chatContent, chatMsgList, chatMsgRefresh, binding_editView, flListContainer, flSlideBarContainer, liNewmsgNotify, liRollBackEssence, liRollBackNotify, liSomeOneAtMe, tvNewmsg, tvRollBackEssence, tvRollBackNotify, tvSomeOneAtMe, vBottonLine, vMiddleLine);
    }
    // id holds the lookup that failed, because every break follows directly after id is assigned
    // for that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static GroupChatContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupChatContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that attaching depends only on attachToParent. Passing true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.group_chat_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
