/*
 * Binds the item_department_list layout, a ConstraintLayout row holding a CheckBox and two
 * TextViews for a department name and a total count. The inflate overloads produce the root and
 * pass it to bind. bind resolves the children by id in sequence and builds the holder only when
 * all three exist.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ItemDepartmentListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final CheckBox cbCheck;

  @NonNull
  public final TextView tvDepartment;

  @NonNull
  public final TextView tvTotalCount;

  private ItemDepartmentListBinding(@NonNull ConstraintLayout root, @NonNull CheckBox cbCheck,
      @NonNull TextView tvDepartment, @NonNull TextView tvTotalCount) {
    this.root = root;
    this.cbCheck = cbCheck;
    this.tvDepartment = tvDepartment;
    this.tvTotalCount = tvTotalCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemDepartmentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDepartmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; attaching happens through addView only when asked, so the
    // view handed to bind is the row root.
    View root = inflater.inflate(R.layout.item_department_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDepartmentListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The checks go cbCheck, tvDepartment, tvTotalCount. If only tvTotalCount is absent, the first
    // two succeed, id is left at R.id.tvTotalCount, and that name goes into the exception.
    missingId: {
      id = R.id.cbCheck;
      CheckBox cbCheck = ViewBindings.findChildViewById(rootView, id);
      if (cbCheck == null) {
        break missingId;
      }

      id = R.id.tvDepartment;
      TextView tvDepartment = ViewBindings.findChildViewById(rootView, id);
      if (tvDepartment == null) {
        break missingId;
      }

      id = R.id.tvTotalCount;
      TextView tvTotalCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalCount == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout.
      return new ItemDepartmentListBinding((ConstraintLayout) rootView, cbCheck, tvDepartment,
          tvTotalCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
