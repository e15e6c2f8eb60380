/*
 * Binds the vacate screen's layout and exposes only its root, because no child views are looked
 * up. Both inflate overloads end in bind, which checks the root for null and casts it to
 * ConstraintLayout.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import zenmeto.cn.xiaohui.R;

public final class ActivityVacateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  private ActivityVacateBinding(@NonNull ConstraintLayout rootView) {
    this.rootLayout = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityVacateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVacateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_vacate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVacateBinding bind(@NonNull View rootView) {
    // With no child lookups, this null check is the only validation; the cast below still throws
    // ClassCastException for a root of another type.
    Objects.requireNonNull(rootView, "rootView");

    return new ActivityVacateBinding((ConstraintLayout) rootView);
  }
}
