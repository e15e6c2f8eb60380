/*
 * Binds the fragment_feedback_category layout, whose binding holds only the root: inflate builds
 * the tree and bind casts it to ConstraintLayout without looking up any child ids.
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

public final class FragmentFeedbackCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private FragmentFeedbackCategoryBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedbackCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedbackCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the root is returned; if attaching is asked for,
    // addView below does it and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_feedback_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedbackCategoryBinding bind(@NonNull View rootView) {
    // A null root is rejected here with the message rootView, because casting null would succeed
    // and store it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentFeedbackCategoryBinding((ConstraintLayout) rootView);
  }
}
