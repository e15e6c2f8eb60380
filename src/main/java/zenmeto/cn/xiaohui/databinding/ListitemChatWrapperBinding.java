/*
 * Binds the listitem_chat_wrapper layout, whose root must be a RelativeLayout, to an object
 * holding that root and a single CheckBox. The inflate methods inflate the layout and then call
 * bind. bind returns an instance only when the CheckBox is found under the root, and otherwise
 * throws with the checkbox's resource name.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ListitemChatWrapperBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbIsSelected;

  private ListitemChatWrapperBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox cbIsSelected) {
    this.rootView = rootView;
    this.cbIsSelected = cbIsSelected;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemChatWrapperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemChatWrapperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, or addView throws. With it false, a given
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.listitem_chat_wrapper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemChatWrapperBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.cb_isSelected;
      // A view with id cb_isSelected that is not a CheckBox throws ClassCastException here rather
      // than reaching the missing-id path.
      CheckBox cbIsSelected = ViewBindings.findChildViewById(rootView, id);
      if (cbIsSelected == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if rootView is not a RelativeLayout, even when the
      // CheckBox was found.
      return new ListitemChatWrapperBinding((RelativeLayout) rootView, cbIsSelected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
