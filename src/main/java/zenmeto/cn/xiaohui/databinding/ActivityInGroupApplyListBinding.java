/*
 * Gives typed access to the two child views of the activity_in_group_apply_list layout, a
 * LinearLayout and a RecyclerView under a ConstraintLayout root. inflate builds the layout
 * detached, or attaches it to a parent that must then be non-null, and passes the root to bind.
 * bind looks up both ids and throws a NullPointerException naming the first one absent; otherwise
 * it returns a binding with both fields non-null.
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

public final class ActivityInGroupApplyListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout listEmptyView;

  /**
   * Bound to R.id.rv_applylist; the field is renamed in the constructor, so it matches neither the
   * id nor the parameter name.
   */
  @NonNull
  public final RecyclerView applyListView;

  private ActivityInGroupApplyListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout listEmptyView, @NonNull RecyclerView rvApplylist) {
    this.rootView = rootView;
    this.listEmptyView = listEmptyView;
    this.applyListView = rvApplylist;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInGroupApplyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInGroupApplyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the result is the layout root, not the parent, which bind then
    // casts and searches.
    View root = inflater.inflate(R.layout.activity_in_group_apply_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInGroupApplyListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by its resource name.
    int id;
    // list_empty_view is checked before rv_applylist, so if both are absent the message names
    // list_empty_view.
    missingId: {
      id = R.id.list_empty_view;
      LinearLayout listEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (listEmptyView == null) {
        break missingId;
      }

      id = R.id.rv_applylist;
      RecyclerView rvApplylist = ViewBindings.findChildViewById(rootView, id);
      if (rvApplylist == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new ActivityInGroupApplyListBinding((ConstraintLayout) rootView, listEmptyView,
          rvApplylist);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
