/*
 * Wraps the fragment_origin_department_single layout. inflate builds the view tree and hands its
 * root to bind, which looks up five descendant views by id and stores them in final public fields
 * next to the NestedScrollView root. Callers then reach the views through these fields and the
 * tree through getRoot, so no id lookup is repeated after binding. A missing view stops binding
 * with a NullPointerException that names the first absent id.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class FragmentOriginDepartmentSingleBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RadioButton cbAllSelect;

  @NonNull
  public final LinearLayout li1;

  @NonNull
  public final LinearLayout liMemberFragment;

  @NonNull
  public final RecyclerView rvDepartmentList;

  @NonNull
  public final TextView tvOriginName;

  private FragmentOriginDepartmentSingleBinding(@NonNull NestedScrollView rootView,
      @NonNull RadioButton cbAllSelect, @NonNull LinearLayout li1,
      @NonNull LinearLayout liMemberFragment, @NonNull RecyclerView rvDepartmentList,
      @NonNull TextView tvOriginName) {
    this.rootView = rootView;
    this.cbAllSelect = cbAllSelect;
    this.li1 = li1;
    this.liMemberFragment = liMemberFragment;
    this.rvDepartmentList = rvDepartmentList;
    this.tvOriginName = tvOriginName;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOriginDepartmentSingleBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the inflater nothing to build LayoutParams from, so the root's layout_
    // attributes go unused; use the three-argument overload when the container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOriginDepartmentSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching is done by hand below, so bind
    // receives the layout root rather than the parent; a true attachToParent with a null parent
    // makes parent.addView throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_origin_department_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOriginDepartmentSingleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Lookups run in declaration order and the block is left at the first null, so if li1 and
    // rv_departmentList were both absent only li1 would be reported.
    missingId: {
      id = R.id.cb_allSelect;
      RadioButton cbAllSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbAllSelect == null) {
        break missingId;
      }

      id = R.id.li1;
      LinearLayout li1 = ViewBindings.findChildViewById(rootView, id);
      if (li1 == null) {
        break missingId;
      }

      id = R.id.li_memberFragment;
      LinearLayout liMemberFragment = ViewBindings.findChildViewById(rootView, id);
      if (liMemberFragment == null) {
        break missingId;
      }

      id = R.id.rv_departmentList;
      RecyclerView rvDepartmentList = ViewBindings.findChildViewById(rootView, id);
      if (rvDepartmentList == null) {
        break missingId;
      }

      id = R.id.tv_originName;
      TextView tvOriginName = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginName == null) {
        break missingId;
      }

      // The cast requires a NestedScrollView root; binding any other view fails here with
      // ClassCastException even when all five children exist.
      return new FragmentOriginDepartmentSingleBinding((NestedScrollView) rootView, cbAllSelect,
          li1, liMemberFragment, rvDepartmentList, tvOriginName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
