/*
 * Binds the activity_looker_list layout, whose root is a ConstraintLayout, to its single
 * RecyclerView. inflate creates the tree and bind finds rv_lookerlist under that root. If that
 * view is missing, bind throws a NullPointerException naming the ID; otherwise the binding holds
 * both the root and the list.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityLookerListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvLookerlist;

  private ActivityLookerListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvLookerlist) {
    this.rootView = rootView;
    this.rvLookerlist = rvLookerlist;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLookerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLookerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params here. Attaching is a separate step and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_looker_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLookerListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.rv_lookerlist;
      RecyclerView rvLookerlist = ViewBindings.findChildViewById(rootView, id);
      if (rvLookerlist == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; another root type throws
      // ClassCastException.
      return new ActivityLookerListBinding((ConstraintLayout) rootView, rvLookerlist);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
