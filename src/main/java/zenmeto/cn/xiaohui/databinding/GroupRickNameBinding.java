/*
 * Binds the group_rick_name layout, whose only view is a CheckBox root. No child lookup takes
 * place, and the same CheckBox is exposed both as getRoot() and as cbName. Both inflate overloads
 * pass the inflated root to bind.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import zenmeto.cn.xiaohui.R;

public final class GroupRickNameBinding implements ViewBinding {
  @NonNull
  private final CheckBox rootView;

  @NonNull
  public final CheckBox cbName;

  private GroupRickNameBinding(@NonNull CheckBox rootView, @NonNull CheckBox cbName) {
    this.rootView = rootView;
    this.cbName = cbName;
  }

  @Override
  @NonNull
  public CheckBox getRoot() {
    return rootView;
  }

  /**
   * The root is the only view, so bind checks for null and then casts. A root that is not a
   * CheckBox throws ClassCastException.
   */
  @NonNull
  public static GroupRickNameBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    CheckBox cbName = (CheckBox) rootView;

    return new GroupRickNameBinding((CheckBox) rootView, cbName);
  }

  @NonNull
  public static GroupRickNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupRickNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching. Adding to parent happens only when attachToParent is true, and
    // then parent must be non-null.
    View root = inflater.inflate(R.layout.group_rick_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
