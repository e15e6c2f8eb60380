/*
 * Gives typed references to the views of the activity_groups layout: four LinearLayouts and two
 * lists, one of which is the LimitHeightRecycleview type. inflate builds the view tree and passes
 * the root to bind. bind fetches the six children in a fixed order, throws a NullPointerException
 * naming the first one it cannot find, and otherwise builds the binding with all fields non-null.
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
import zenmeto.cn.xiaohui.widget.LimitHeightRecycleview;

public final class ActivityGroupsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llMyGroups;

  @NonNull
  public final LinearLayout llNoGroups;

  @NonNull
  public final LinearLayout llOtherGroups;

  /**
   * Declared as LimitHeightRecycleview rather than RecyclerView, so the view with id
   * rvMyCreatedGroups in the layout must be an instance of that class.
   */
  @NonNull
  public final LimitHeightRecycleview rvMyCreatedGroups;

  @NonNull
  public final RecyclerView rvOtherGroups;

  private ActivityGroupsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llMyGroups,
      @NonNull LinearLayout llNoGroups, @NonNull LinearLayout llOtherGroups,
      @NonNull LimitHeightRecycleview rvMyCreatedGroups, @NonNull RecyclerView rvOtherGroups) {
    this.rootView = rootView;
    this.llContent = llContent;
    this.llMyGroups = llMyGroups;
    this.llNoGroups = llNoGroups;
    this.llOtherGroups = llOtherGroups;
    this.rvMyCreatedGroups = rvMyCreatedGroups;
    this.rvOtherGroups = rvOtherGroups;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root that parent's layout params; when
    // attachToParent is true the root is added by hand, and a null parent then throws.
    View root = inflater.inflate(R.layout.activity_groups, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupsBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by its resource name.
    int id;
    // Lookups go llContent, llMyGroups, llNoGroups, llOtherGroups, rvMyCreatedGroups,
    // rvOtherGroups; the first absent one ends the block with id still set to it.
    missingId: {
      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.llMyGroups;
      LinearLayout llMyGroups = ViewBindings.findChildViewById(rootView, id);
      if (llMyGroups == null) {
        break missingId;
      }

      id = R.id.llNoGroups;
      LinearLayout llNoGroups = ViewBindings.findChildViewById(rootView, id);
      if (llNoGroups == null) {
        break missingId;
      }

      id = R.id.llOtherGroups;
      LinearLayout llOtherGroups = ViewBindings.findChildViewById(rootView, id);
      if (llOtherGroups == null) {
        break missingId;
      }

      id = R.id.rvMyCreatedGroups;
      // If a view exists under this id but is not a LimitHeightRecycleview, the assignment throws
      // ClassCastException rather than the missing-view error.
      LimitHeightRecycleview rvMyCreatedGroups = ViewBindings.findChildViewById(rootView, id);
      if (rvMyCreatedGroups == null) {
        break missingId;
      }

      id = R.id.rvOtherGroups;
      RecyclerView rvOtherGroups = ViewBindings.findChildViewById(rootView, id);
      if (rvOtherGroups == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all six children were found.
      return new ActivityGroupsBinding((ConstraintLayout) rootView, llContent, llMyGroups,
          llNoGroups, llOtherGroups, rvMyCreatedGroups, rvOtherGroups);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
