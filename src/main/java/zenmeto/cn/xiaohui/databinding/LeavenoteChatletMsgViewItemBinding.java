/*
 * Binds a row layout whose LinearLayout root contains one image view, ivLeave. Both inflate
 * overloads call bind, which looks ivLeave up by id and either builds the binding or throws naming
 * the missing id, so ivLeave is never null on an instance.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class LeavenoteChatletMsgViewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLeave;

  /**
   * Private; reached only from bind after ivLeave has been found.
   */
  private LeavenoteChatletMsgViewItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivLeave) {
    this.rootView = rootView;
    this.ivLeave = ivLeave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeavenoteChatletMsgViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeavenoteChatletMsgViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used for layout params only; attachToParent true adds the root through addView and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.leavenote_chatlet_msg_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeavenoteChatletMsgViewItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported.
    int id;
    // With one lookup, a break always means iv_leave was not found among the root's descendants,
    // and the message names that id.
    missingId: {
      id = R.id.iv_leave;
      ImageView ivLeave = ViewBindings.findChildViewById(rootView, id);
      if (ivLeave == null) {
        break missingId;
      }

      return new LeavenoteChatletMsgViewItemBinding((LinearLayout) rootView, ivLeave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
