/*
 * Inflates the department page layout, whose root is a NestedScrollView, and binds its check-all
 * row, divider, container, empty state, member fragment area, department list and origin name
 * text. Both inflate overloads end in bind, which resolves the eight child ids in order, stops at
 * the first missing one and throws with that id's resource name; otherwise it casts the root and
 * builds the binding. The fields never change after construction.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class FragmentOriginDepartmentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CheckBox checkAllBox;

  /**
   * Typed as plain View, so the divider element may be any view type; the file picker binding
   * reads the same divider id as a FrameLayout.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final FrameLayout containerLayout;

  @NonNull
  public final LinearLayout checkAllLayout;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final LinearLayout memberFragmentLayout;

  @NonNull
  public final RecyclerView departmentList;

  @NonNull
  public final TextView originNameText;

  /**
   * Private; only bind creates instances, after every view has been checked.
   */
  private FragmentOriginDepartmentBinding(@NonNull NestedScrollView rootView,
      @NonNull CheckBox checkAllBox, @NonNull View dividerView, @NonNull FrameLayout containerLayout,
      @NonNull LinearLayout checkAllLayout, @NonNull LinearLayout emptyLayout,
      @NonNull LinearLayout memberFragmentLayout, @NonNull RecyclerView departmentList,
      @NonNull TextView originNameText) {
    this.rootView = rootView;
    this.checkAllBox = checkAllBox;
    this.dividerView = dividerView;
    this.containerLayout = containerLayout;
    this.checkAllLayout = checkAllLayout;
    this.emptyLayout = emptyLayout;
    this.memberFragmentLayout = memberFragmentLayout;
    this.departmentList = departmentList;
    this.originNameText = originNameText;
  }

  /**
   * Returns the root typed as NestedScrollView, the type bind cast it to.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root is neither attached nor given layout params from a parent.
   */
  @NonNull
  public static FragmentOriginDepartmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOriginDepartmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false in every case; when attaching is requested, addView on the
    // next line does it, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_origin_department, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOriginDepartmentBinding bind(@NonNull View rootView) {
    // After a break this holds the id that was not found.
    int id;
    missingId: {
      id = R.id.cbCheckAll;
      CheckBox checkAllBox = ViewBindings.findChildViewById(rootView, id);
      if (checkAllBox == null) {
        break missingId;
      }

      id = R.id.divider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.flContainer;
      FrameLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.llCheckAll;
      LinearLayout checkAllLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkAllLayout == null) {
        break missingId;
      }

      id = R.id.llEmpty;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.llMemberFragment;
      LinearLayout memberFragmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (memberFragmentLayout == null) {
        break missingId;
      }

      id = R.id.rvDepartmentList;
      RecyclerView departmentList = ViewBindings.findChildViewById(rootView, id);
      if (departmentList == null) {
        break missingId;
      }

      id = R.id.tvOriginName;
      TextView originNameText = ViewBindings.findChildViewById(rootView, id);
      if (originNameText == null) {
        break missingId;
      }

      // The NestedScrollView cast happens only after all eight lookups succeed; a root of another
      // type then throws ClassCastException.
      return new FragmentOriginDepartmentBinding((NestedScrollView) rootView, checkAllBox,
          dividerView, containerLayout, checkAllLayout, emptyLayout, memberFragmentLayout,
          departmentList, originNameText);
    }
    // getResourceName gives the package-qualified name, so the message identifies the view by name
    // rather than by a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
