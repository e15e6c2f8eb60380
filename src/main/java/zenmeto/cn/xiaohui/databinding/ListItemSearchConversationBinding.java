/*
 * Binds the list_item_search_conversation layout to typed, final view references. Both inflate
 * overloads end in bind. bind looks up each required child by ID and builds the holder only when
 * all of them are found. A layout that lacks any required ID therefore fails when the binding is
 * created, not when a field is first used. The root LinearLayout is exposed twice, through getRoot
 * and through liConversationItem, because the root itself carries that ID.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ListItemSearchConversationBinding implements ViewBinding {
  /**
   * The same object as liConversationItem. It is set once in the constructor and is what getRoot
   * returns.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout accountAuthBar;

  @NonNull
  public final TextView accountAuthTxt;

  @NonNull
  public final LinearLayout errorMsgBar;

  @NonNull
  public final TextView errorMsgBarTxt;

  @NonNull
  public final ImageView ivAccountAuth;

  @NonNull
  public final ImageView ivNotifyClose;

  @NonNull
  public final ImageView ivSearch;

  /**
   * Not found by a child lookup: bind assigns the root view here, so any change made through this
   * field changes the root.
   */
  @NonNull
  public final LinearLayout liConversationItem;

  @NonNull
  public final ConstraintLayout rlSearch;

  @NonNull
  public final LinearLayout setMsgNotifyBar;

  @NonNull
  public final TextView setMsgNotifyTxt;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final TextView tvSearchTips;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ListItemSearchConversationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout accountAuthBar, @NonNull TextView accountAuthTxt,
      @NonNull LinearLayout errorMsgBar, @NonNull TextView errorMsgBarTxt,
      @NonNull ImageView ivAccountAuth, @NonNull ImageView ivNotifyClose,
      @NonNull ImageView ivSearch, @NonNull LinearLayout liConversationItem,
      @NonNull ConstraintLayout rlSearch, @NonNull LinearLayout setMsgNotifyBar,
      @NonNull TextView setMsgNotifyTxt, @NonNull TextView tvSearch,
      @NonNull TextView tvSearchTips) {
    this.rootView = rootView;
    this.accountAuthBar = accountAuthBar;
    this.accountAuthTxt = accountAuthTxt;
    this.errorMsgBar = errorMsgBar;
    this.errorMsgBarTxt = errorMsgBarTxt;
    this.ivAccountAuth = ivAccountAuth;
    this.ivNotifyClose = ivNotifyClose;
    this.ivSearch = ivSearch;
    this.liConversationItem = liConversationItem;
    this.rlSearch = rlSearch;
    this.setMsgNotifyBar = setMsgNotifyBar;
    this.setMsgNotifyTxt = setMsgNotifyTxt;
    this.tvSearch = tvSearch;
    this.tvSearchTips = tvSearchTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSearchConversationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflater applies none of the root's layout_ attributes and the
    // returned view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSearchConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent so the root gets layout params that fit it, but never lets the
    // inflater attach it. Attaching is done separately below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_search_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSearchConversationBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so after a break it still names the first view that was not
    // found.
    int id;
    // Any failed lookup breaks out of this labeled block to the error path; reaching the return
    // inside means all the views were found.
    missingId: {
      id = R.id.account_auth_bar;
      // findChildViewById searches only the root's descendants. A view under this ID of another
      // type would fail this assignment's cast with ClassCastException.
      LinearLayout accountAuthBar = ViewBindings.findChildViewById(rootView, id);
      if (accountAuthBar == null) {
        break missingId;
      }

      id = R.id.account_auth_txt;
      TextView accountAuthTxt = ViewBindings.findChildViewById(rootView, id);
      if (accountAuthTxt == null) {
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

      id = R.id.iv_account_auth;
      ImageView ivAccountAuth = ViewBindings.findChildViewById(rootView, id);
      if (ivAccountAuth == null) {
        break missingId;
      }

      id = R.id.iv_notify_close;
      ImageView ivNotifyClose = ViewBindings.findChildViewById(rootView, id);
      if (ivNotifyClose == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      // The root holds this ID and a child search would not find it, so the root is cast directly;
      // the layout's top element must be a LinearLayout.
      LinearLayout liConversationItem = (LinearLayout) rootView;

      id = R.id.rl_search;
      ConstraintLayout rlSearch = ViewBindings.findChildViewById(rootView, id);
      if (rlSearch == null) {
        break missingId;
      }

      id = R.id.set_msg_notify_bar;
      LinearLayout setMsgNotifyBar = ViewBindings.findChildViewById(rootView, id);
      if (setMsgNotifyBar == null) {
        break missingId;
      }

      id = R.id.set_msg_notify_txt;
      TextView setMsgNotifyTxt = ViewBindings.findChildViewById(rootView, id);
      if (setMsgNotifyTxt == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.tv_search_tips;
      TextView tvSearchTips = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchTips == null) {
        break missingId;
      }

      return new ListItemSearchConversationBinding((LinearLayout) rootView, accountAuthBar,
          accountAuthTxt, errorMsgBar, errorMsgBarTxt, ivAccountAuth, ivNotifyClose, ivSearch,
          liConversationItem, rlSearch, setMsgNotifyBar, setMsgNotifyTxt, tvSearch, tvSearchTips);
    }
    // Example: if account_auth_bar is present but account_auth_txt is not, id still holds
    // R.id.account_auth_txt, and getResourceName turns it into a name of the form
    // package:id/account_auth_txt.
    String missingId = rootView.getResources().getResourceName(id);
    // No partially bound instance is returned; the failure surfaces here with the resolved
    // resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
