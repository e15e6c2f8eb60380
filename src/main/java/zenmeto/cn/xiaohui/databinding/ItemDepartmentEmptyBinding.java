/*
 * Wraps the item_department_empty layout, whose LinearLayout root has no child views referenced
 * here, so the holder keeps only that root.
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

public final class ItemDepartmentEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  private ItemDepartmentEmptyBinding(@NonNull LinearLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemDepartmentEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDepartmentEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adding the view after inflating gives the same placement as attaching directly, and bind
    // still receives the inflated root. A true flag with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_department_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDepartmentEmptyBinding bind(@NonNull View rootView) {
    // With no children to look up, this null check and the LinearLayout cast are the only checks;
    // a root of another type throws ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemDepartmentEmptyBinding((LinearLayout) rootView);
  }
}
