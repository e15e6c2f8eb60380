/*
 * Wraps the single-view common_line layout. It has no child views to find, so bind only checks the
 * root and stores it for getRoot.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import zenmeto.cn.xiaohui.R;

public final class CommonLineBinding implements ViewBinding {

  @NonNull
  private final View rootView;

  private CommonLineBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return this.rootView;
  }

  @NonNull
  public static CommonLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that bind receives this layout's root and not the parent; the addView
    // below attaches it when asked.
    View root = inflater.inflate(R.layout.common_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonLineBinding bind(@NonNull View rootView) {
    // There are no child lookups here to fail, so this null check is the only way bind throws; the
    // message is just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CommonLineBinding(rootView);
  }
}
