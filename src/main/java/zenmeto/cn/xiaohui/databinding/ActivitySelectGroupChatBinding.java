/*
 * Binds the activity_select_group_chat layout, exposing a chat group RecyclerView, a close
 * TextView and a toolbar. The inflate overloads create the tree and delegate to bind. bind checks
 * that all three children exist before constructing the holder; otherwise it throws a
 * NullPointerException naming the missing id.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivitySelectGroupChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView chatGroupList;

  @NonNull
  public final TextView close;

  @NonNull
  public final Toolbar toolbar;

  private ActivitySelectGroupChatBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView chatGroupList, @NonNull TextView close, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.chatGroupList = chatGroupList;
    this.close = close;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectGroupChatBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates without a parent and never attaches the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectGroupChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to addView so the binding is built the same way whether or not a
    // parent was given. Requesting attachment with a null parent is not supported.
    View root = inflater.inflate(R.layout.activity_select_group_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectGroupChatBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    // The labelled block lets any of the three lookups jump straight to the error path below, with
    // id naming the view that was not found.
    missingId: {
      id = R.id.chat_group_list;
      RecyclerView chatGroupList = ViewBindings.findChildViewById(rootView, id);
      if (chatGroupList == null) {
        break missingId;
      }

      id = R.id.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Casting the root to LinearLayout matches the declared return type of getRoot, so the
      // layout's top element must be a LinearLayout.
      return new ActivitySelectGroupChatBinding((LinearLayout) rootView, chatGroupList, close,
          toolbar);
    }
    // The resource name, for example package:id/close when the close view is missing, makes the
    // failure easy to trace back to the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
