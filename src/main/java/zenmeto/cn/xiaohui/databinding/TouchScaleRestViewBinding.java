/*
 * Wraps the view tree inflated from R.layout.touch_scale_rest_view, exposing one text view and the
 * ConstraintLayout root. bind needs only the tv_scale_reset child. It reuses the root as the
 * public viewScaleReset field, so that field and getRoot return the same object.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class TouchScaleRestViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvScaleReset;

  @NonNull
  public final ConstraintLayout viewScaleReset;

  private TouchScaleRestViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvScaleReset, @NonNull ConstraintLayout viewScaleReset) {
    this.rootView = rootView;
    this.tvScaleReset = tvScaleReset;
    this.viewScaleReset = viewScaleReset;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TouchScaleRestViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TouchScaleRestViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. A true attachToParent leads to the explicit addView, so parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.touch_scale_rest_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TouchScaleRestViewBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    missingId: {
      // Unlike the other lookups here, id is assigned only in the failure branch. That is enough
      // for the throw below, because the sole path out of this block without returning goes
      // through that branch.
      TextView tvScaleReset = ViewBindings.findChildViewById(rootView, R.id.tv_scale_reset);
      if (tvScaleReset == null) {
        id = R.id.tv_scale_reset;
        break missingId;
      }

      // Set from the same root as the first constructor argument, so viewScaleReset is the root,
      // not a child found by ID.
      ConstraintLayout viewScaleReset = (ConstraintLayout) rootView;

      return new TouchScaleRestViewBinding((ConstraintLayout) rootView, tvScaleReset,
          viewScaleReset);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
