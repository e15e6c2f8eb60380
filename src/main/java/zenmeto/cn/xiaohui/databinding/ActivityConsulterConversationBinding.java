/*
 * Gives typed access to the eight views of the activity_consulter_conversation layout, including a
 * RecyclerView and a SwipeRefreshView. inflate builds the tree from the layout and forwards its
 * root to bind, and bind can also be used on a tree inflated by other means. bind looks up each
 * view by ID in turn. Only when all eight are present does it cast the root to ConstraintLayout
 * and call the private constructor, so every public field holds a non-null view.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvalor.xhcommonlib.widget.SwipeRefreshView;

import zenmeto.cn.xiaohui.R;

public final class ActivityConsulterConversationBinding implements ViewBinding {
  /**
   * Private so callers reach the root only through getRoot, typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView conversationList;

  @NonNull
  public final LinearLayout errorMsgBar;

  @NonNull
  public final TextView errorMsgBarTxt;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final LinearLayout noConversation;

  /**
   * Declared with the SwipeRefreshView type, so the view with ID refresh_view must be of that type
   * or bind throws ClassCastException when assigning it.
   */
  @NonNull
  public final SwipeRefreshView refreshView;

  @NonNull
  public final RelativeLayout rlSearch;

  @NonNull
  public final TextView tvSearch;

  private ActivityConsulterConversationBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView conversationList, @NonNull LinearLayout errorMsgBar,
      @NonNull TextView errorMsgBarTxt, @NonNull ImageView ivSearch,
      @NonNull LinearLayout noConversation, @NonNull SwipeRefreshView refreshView,
      @NonNull RelativeLayout rlSearch, @NonNull TextView tvSearch) {
    this.rootView = rootView;
    this.conversationList = conversationList;
    this.errorMsgBar = errorMsgBar;
    this.errorMsgBarTxt = errorMsgBarTxt;
    this.ivSearch = ivSearch;
    this.noConversation = noConversation;
    this.refreshView = refreshView;
    this.rlSearch = rlSearch;
    this.tvSearch = tvSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConsulterConversationBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves attaching to the caller; the inflated root has no parent until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConsulterConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the returned view is the layout's root rather
    // than the parent, which is what bind must receive; attachToParent true with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_consulter_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConsulterConversationBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID below.
    int id;
    missingId: {
      id = R.id.conversation_list;
      // A null result means no descendant of rootView carries the ID, whether the view is absent
      // or the layout uses another ID.
      RecyclerView conversationList = ViewBindings.findChildViewById(rootView, id);
      if (conversationList == null) {
        break missingId;
      }

      id = R.id.error_msg_bar;
      LinearLayout errorMsgBar = ViewBindings.findChildViewById(rootView, id);
      if (errorMsgBar == null) {
        break missingId;
      }

      id = R.id.error_msg_bar_txt;
      TextView errorMsgBarTxt = ViewBindings.findChildViewById(rootView, id);
      if (errorMsgBarTxt == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.no_conversation;
      LinearLayout noConversation = ViewBindings.findChildViewById(rootView, id);
      if (noConversation == null) {
        break missingId;
      }

      id = R.id.refresh_view;
      SwipeRefreshView refreshView = ViewBindings.findChildViewById(rootView, id);
      if (refreshView == null) {
        break missingId;
      }

      id = R.id.rl_search;
      RelativeLayout rlSearch = ViewBindings.findChildViewById(rootView, id);
      if (rlSearch == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      // Every lookup succeeded; a root that is not a ConstraintLayout makes this cast throw
      // ClassCastException.
      return new ActivityConsulterConversationBinding((ConstraintLayout) rootView, conversationList,
          errorMsgBar, errorMsgBarTxt, ivSearch, noConversation, refreshView, rlSearch, tvSearch);
    }
    // Reports the first missing view only: if error_msg_bar and tv_search are both absent, the
    // block exits at error_msg_bar and tv_search is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
