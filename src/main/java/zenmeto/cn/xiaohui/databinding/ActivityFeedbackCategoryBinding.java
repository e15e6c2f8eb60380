/*
 * Binds the activity_feedback_category layout. inflate builds the view tree and hands its root to
 * bind, which finds llContainer and rvData by id. bind returns them with the ConstraintLayout root
 * in a new immutable instance, or throws a NullPointerException naming the first id not found.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityFeedbackCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final RecyclerView rvData;

  /**
   * Private: bind is the only caller and passes views it has already checked for null.
   */
  private ActivityFeedbackCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llContainer, @NonNull RecyclerView rvData) {
    this.rootView = rootView;
    this.llContainer = llContainer;
    this.rvData = rvData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is left false so the inflated root is returned rather than parent. Attaching
    // is done below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_feedback_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackCategoryBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this block means one lookup returned null; id then holds that view's id, e.g.
    // R.id.rvData when only rvData is missing.
    missingId: {
      id = R.id.llContainer;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, R.id.llContainer);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.rvData;
      RecyclerView rvData = ViewBindings.findChildViewById(rootView, R.id.rvData);
      if (rvData == null) {
        break missingId;
      }

      return new ActivityFeedbackCategoryBinding((ConstraintLayout) rootView, llContainer, rvData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
