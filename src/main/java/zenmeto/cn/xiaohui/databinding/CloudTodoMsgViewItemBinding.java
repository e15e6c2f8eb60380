/*
 * Turns the cloud_todo_msg_view_item layout into an object with a LinearLayout root and one
 * required image view. inflate reads the layout resource, optionally adds the root to a parent,
 * then hands it to bind. bind checks that the image view is present before building the binding,
 * and throws with the missing resource name otherwise.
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

public final class CloudTodoMsgViewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTodo;

  /**
   * Private, so every instance comes from bind and has passed its lookup.
   */
  private CloudTodoMsgViewItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivTodo) {
    this.rootView = rootView;
    this.ivTodo = ivTodo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CloudTodoMsgViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloudTodoMsgViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root itself; addView below does it only on request.
    View root = inflater.inflate(R.layout.cloud_todo_msg_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CloudTodoMsgViewItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.iv_todo;
      // A null result means iv_todo is missing under rootView and leads to the exception below.
      ImageView ivTodo = ViewBindings.findChildViewById(rootView, id);
      if (ivTodo == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new CloudTodoMsgViewItemBinding((LinearLayout) rootView, ivTodo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
