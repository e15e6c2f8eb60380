/*
 * Wraps the activity_stand_alone_select_contact layout, whose FrameLayout root is also exposed as
 * flContainer. No child lookups happen: bind null-checks the root, casts it, and stores the same
 * object in both fields.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import zenmeto.cn.xiaohui.R;

public final class ActivityStandAloneSelectContactBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  private ActivityStandAloneSelectContactBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flContainer) {
    this.rootView = rootView;
    this.flContainer = flContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStandAloneSelectContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStandAloneSelectContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned View as the layout root, which bind requires;
    // attaching to parent happens separately, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_stand_alone_select_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStandAloneSelectContactBinding bind(@NonNull View rootView) {
    // Needed because casting null does not throw; without this check both fields would hold null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // flContainer is the root itself, not a descendant, so flContainer and getRoot() return the
    // same object; the cast fails with ClassCastException if the root is not a FrameLayout.
    FrameLayout flContainer = (FrameLayout) rootView;

    return new ActivityStandAloneSelectContactBinding((FrameLayout) rootView, flContainer);
  }
}
