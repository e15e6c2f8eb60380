/*
 * Wraps the root ConstraintLayout of the dialog_group_chat_bottom_essence layout and exposes no
 * child views. Because there is nothing to look up, bind only checks for null and casts the root.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import zenmeto.cn.xiaohui.R;

public final class DialogGroupChatBottomEssenceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private DialogGroupChatBottomEssenceBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGroupChatBottomEssenceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root is returned detached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGroupChatBottomEssenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params, and addView attaches when requested. It must be
    // non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_group_chat_bottom_essence, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGroupChatBottomEssenceBinding bind(@NonNull View rootView) {
    // No child lookup touches rootView, and casting null succeeds in Java. Without this check, a
    // null argument would yield a binding whose getRoot returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This cast throws ClassCastException if the root is not a ConstraintLayout.
    return new DialogGroupChatBottomEssenceBinding((ConstraintLayout) rootView);
  }
}
