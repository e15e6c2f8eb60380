/*
 * Wraps the activity_resetpwd layout, whose root is also its only bound view, so flContainer and
 * getRoot() return the same FrameLayout. The inflate overloads delegate to bind, which does no
 * child lookups and so cannot fail on a missing id.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import zenmeto.cn.xiaohui.R;

public final class ActivityResetpwdBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  private ActivityResetpwdBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flContainer) {
    this.rootView = rootView;
    this.flContainer = flContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResetpwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResetpwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_resetpwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResetpwdBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException whose message is rootView, before the
    // cast below runs.
    Objects.requireNonNull(rootView, "rootView");

    // Throws ClassCastException if the root of the passed hierarchy is not a FrameLayout.
    FrameLayout flContainer = (FrameLayout) rootView;

    return new ActivityResetpwdBinding((FrameLayout) rootView, flContainer);
  }
}
