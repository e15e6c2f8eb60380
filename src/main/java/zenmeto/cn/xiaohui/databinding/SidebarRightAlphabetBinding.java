/*
 * Binds the right-side alphabet sidebar layout, whose root LinearLayout is the only view it keeps.
 * The alphabet field and root are the same object. inflate builds the tree and passes it to bind,
 * which does no child lookups.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import zenmeto.cn.xiaohui.R;

public final class SidebarRightAlphabetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout alphabet;

  private SidebarRightAlphabetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout alphabet) {
    this.root = rootView;
    this.alphabet = alphabet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SidebarRightAlphabetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SidebarRightAlphabetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sidebar_right_alphabet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SidebarRightAlphabetBinding bind(@NonNull View rootView) {
    // The check runs despite the annotation, so a null argument fails here with the message
    // rootView instead of later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout's root is not a LinearLayout.
    LinearLayout alphabet = (LinearLayout) rootView;

    return new SidebarRightAlphabetBinding((LinearLayout) rootView, alphabet);
  }
}
