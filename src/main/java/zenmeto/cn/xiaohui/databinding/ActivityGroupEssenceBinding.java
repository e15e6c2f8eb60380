/*
 * Wraps the activity_group_essence layout, which exposes no child views, so the binding holds only
 * its ConstraintLayout root. inflate builds the tree and hands it to bind, which does no lookups.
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

public final class ActivityGroupEssenceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityGroupEssenceBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupEssenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupEssenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other layouts, the parent only supplies layout params; attaching is done by
    // addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_group_essence, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupEssenceBinding bind(@NonNull View rootView) {
    // Nothing here can be missing, so a null root is the only input rejected before the cast. A
    // root that is not a ConstraintLayout throws ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityGroupEssenceBinding((ConstraintLayout) rootView);
  }
}
