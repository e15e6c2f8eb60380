/*
 * Binds the item_department_list_single layout, a CardView holding a RadioButton, a department
 * image and three TextViews for the name, a selected number and a total count. The inflate
 * overloads inflate without attaching, add the card to the parent only when requested, and pass it
 * to bind. bind resolves the five children one after another and returns the holder, or throws
 * with the resource name of the first child it cannot find.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ItemDepartmentListSingleBinding implements ViewBinding {
  @NonNull
  private final CardView root;

  @NonNull
  public final RadioButton cbIsSelected;

  @NonNull
  public final ImageView departmentFace;

  @NonNull
  public final TextView tvDepartname;

  @NonNull
  public final TextView tvSelectNum;

  @NonNull
  public final TextView tvTotalCount;

  private ItemDepartmentListSingleBinding(@NonNull CardView root,
      @NonNull RadioButton cbIsSelected, @NonNull ImageView departmentFace,
      @NonNull TextView tvDepartname, @NonNull TextView tvSelectNum,
      @NonNull TextView tvTotalCount) {
    this.root = root;
    this.cbIsSelected = cbIsSelected;
    this.departmentFace = departmentFace;
    this.tvDepartname = tvDepartname;
    this.tvSelectNum = tvSelectNum;
    this.tvTotalCount = tvTotalCount;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static ItemDepartmentListSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDepartmentListSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent with a null parent reaches addView on null and throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_department_list_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDepartmentListSingleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is overwritten before every lookup, so after a break it names exactly the child that
    // failed. If department_face is missing, the message carries that id's resource name, and
    // tv_departname and the later views are never searched.
    missingId: {
      id = R.id.cb_isSelected;
      RadioButton cbIsSelected = ViewBindings.findChildViewById(rootView, id);
      if (cbIsSelected == null) {
        break missingId;
      }

      id = R.id.department_face;
      ImageView departmentFace = ViewBindings.findChildViewById(rootView, id);
      if (departmentFace == null) {
        break missingId;
      }

      id = R.id.tv_departname;
      TextView tvDepartname = ViewBindings.findChildViewById(rootView, id);
      if (tvDepartname == null) {
        break missingId;
      }

      id = R.id.tv_selectNum;
      TextView tvSelectNum = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectNum == null) {
        break missingId;
      }

      id = R.id.tvTotalCount;
      TextView tvTotalCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalCount == null) {
        break missingId;
      }

      // The CardView cast ties bind to this layout's root; a root of another class throws
      // ClassCastException before the holder is built.
      return new ItemDepartmentListSingleBinding((CardView) rootView, cbIsSelected, departmentFace,
          tvDepartname, tvSelectNum, tvTotalCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
