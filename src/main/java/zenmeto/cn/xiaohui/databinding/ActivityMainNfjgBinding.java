/*
 * Binds the activity_main_nfjg layout, which exposes no child views, only its ConstraintLayout
 * root. inflate builds the tree and bind wraps the root without any ID lookups.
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

public final class ActivityMainNfjgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityMainNfjgBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainNfjgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainNfjgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main_nfjg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainNfjgBinding bind(@NonNull View rootView) {
    // With no child lookups, a null root is the only check; it throws a NullPointerException whose
    // message is just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires a ConstraintLayout root; any other root throws ClassCastException.
    return new ActivityMainNfjgBinding((ConstraintLayout) rootView);
  }
}
