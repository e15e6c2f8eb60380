/*
 * Binds a layout with a ConstraintLayout root holding a RecyclerView and a LinearLayout containing
 * an ImageView and a TextView. inflate builds the tree from R.layout.activity_code_digger and
 * passes the root to bind. bind resolves the four children and then calls the private constructor,
 * so callers read the views through the final fields instead of looking them up.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityCodeDiggerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivEmptyView;

  @NonNull
  public final LinearLayout llEmptyView;

  @NonNull
  public final RecyclerView rvCodeDigger;

  @NonNull
  public final TextView tvEmptyView;

  private ActivityCodeDiggerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivEmptyView, @NonNull LinearLayout llEmptyView,
      @NonNull RecyclerView rvCodeDigger, @NonNull TextView tvEmptyView) {
    this.rootView = rootView;
    this.ivEmptyView = ivEmptyView;
    this.llEmptyView = llEmptyView;
    this.rvCodeDigger = rvCodeDigger;
    this.tvEmptyView = tvEmptyView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCodeDiggerBinding bind(@NonNull View rootView) {
    // Children are resolved in the order ivEmptyView, llEmptyView, rvCodeDigger, tvEmptyView; a
    // null result breaks out with id naming that view for the exception below.
    int id;
    missingId: {
      id = R.id.ivEmptyView;
      ImageView ivEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyView == null) {
        break missingId;
      }

      id = R.id.llEmptyView;
      LinearLayout llEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyView == null) {
        break missingId;
      }

      id = R.id.rvCodeDigger;
      RecyclerView rvCodeDigger = ViewBindings.findChildViewById(rootView, id);
      if (rvCodeDigger == null) {
        break missingId;
      }

      id = R.id.tvEmptyView;
      TextView tvEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyView == null) {
        break missingId;
      }

      // Unlike the other bindings here, the root must be a ConstraintLayout, and getRoot returns
      // that type, so a layout with another root type fails this cast.
      return new ActivityCodeDiggerBinding((ConstraintLayout) rootView, ivEmptyView, llEmptyView,
          rvCodeDigger, tvEmptyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityCodeDiggerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated with attach set to false so that bind can run on it directly, and it is
   * added to parent only when attachToParent is true, which requires a non-null parent.
   */
  @NonNull
  public static ActivityCodeDiggerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_code_digger, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
