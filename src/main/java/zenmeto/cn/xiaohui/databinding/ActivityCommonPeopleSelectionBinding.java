/*
 * Holds typed references to the activity_common_people_selection layout's views: a CheckBox, a
 * nested ConstraintLayout, a LinearLayout, a RecyclerView and a TextView under a ConstraintLayout
 * root. Both inflate overloads end in bind, which resolves the five views in field-name order.
 * bind either returns a binding with every field set or throws a NullPointerException naming the
 * first absent id.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityCommonPeopleSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbAllSelected;

  @NonNull
  public final ConstraintLayout clAllSelected;

  /**
   * Typed as LinearLayout because that is the class bind assigns it to; a different view class
   * under this id would fail the assignment in bind.
   */
  @NonNull
  public final LinearLayout flContainer;

  @NonNull
  public final RecyclerView rvSelectedlist;

  @NonNull
  public final TextView tvAllSelected;

  /**
   * Private; reached only from bind after every lookup has succeeded.
   */
  private ActivityCommonPeopleSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbAllSelected, @NonNull ConstraintLayout clAllSelected,
      @NonNull LinearLayout flContainer, @NonNull RecyclerView rvSelectedlist,
      @NonNull TextView tvAllSelected) {
    this.rootView = rootView;
    this.cbAllSelected = cbAllSelected;
    this.clAllSelected = clAllSelected;
    this.flContainer = flContainer;
    this.rvSelectedlist = rvSelectedlist;
    this.tvAllSelected = tvAllSelected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommonPeopleSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommonPeopleSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only supplies layout params; addView below attaches when asked and throws
    // NullPointerException if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.activity_common_people_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommonPeopleSelectionBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out of this block, so later ids are never checked and only that
    // one is reported.
    missingId: {
      id = R.id.cbAllSelected;
      CheckBox cbAllSelected = ViewBindings.findChildViewById(rootView, id);
      if (cbAllSelected == null) {
        break missingId;
      }

      id = R.id.clAllSelected;
      ConstraintLayout clAllSelected = ViewBindings.findChildViewById(rootView, id);
      if (clAllSelected == null) {
        break missingId;
      }

      id = R.id.flContainer;
      LinearLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.rv_selectedlist;
      RecyclerView rvSelectedlist = ViewBindings.findChildViewById(rootView, id);
      if (rvSelectedlist == null) {
        break missingId;
      }

      id = R.id.tvAllSelected;
      TextView tvAllSelected = ViewBindings.findChildViewById(rootView, id);
      if (tvAllSelected == null) {
        break missingId;
      }

      // The cast requires the bound view to be a ConstraintLayout, the same class as clAllSelected
      // but a different view.
      return new ActivityCommonPeopleSelectionBinding((ConstraintLayout) rootView, cbAllSelected,
          clAllSelected, flContainer, rvSelectedlist, tvAllSelected);
    }
    // Example: if only rv_selectedlist is absent, the message ends with package:id/rv_selectedlist
    // and tvAllSelected is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
