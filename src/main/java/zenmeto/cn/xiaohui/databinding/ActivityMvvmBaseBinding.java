/*
 * Binds the activity_mvvm_base layout, which has no id-referenced child views, so the binding
 * holds only its ConstraintLayout root.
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

public final class ActivityMvvmBaseBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  private ActivityMvvmBaseBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static ActivityMvvmBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMvvmBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_mvvm_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMvvmBaseBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, the only check is on rootView itself; a null argument throws
    // NullPointerException with the message rootView instead of failing later in the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a ConstraintLayout.
    return new ActivityMvvmBaseBinding((ConstraintLayout) rootView);
  }
}
