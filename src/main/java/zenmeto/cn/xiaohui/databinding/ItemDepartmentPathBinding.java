/*
 * Binds the item_department_path layout, a ConstraintLayout holding one TextView for an enterprise
 * path. inflate creates the root and optionally adds it to a parent. bind then fetches the
 * TextView by id, or throws when it is absent.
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

public final class ItemDepartmentPathBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView tvEnterprisePath;

  private ItemDepartmentPathBinding(@NonNull ConstraintLayout root,
      @NonNull TextView tvEnterprisePath) {
    this.root = root;
    this.tvEnterprisePath = tvEnterprisePath;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemDepartmentPathBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDepartmentPathBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the inflated root itself; attaching afterwards through
    // addView needs a non-null parent.
    View root = inflater.inflate(R.layout.item_department_path, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDepartmentPathBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // With one child the block has a single exit: the return when tvEnterprisePath is found,
    // otherwise a break with id set to R.id.tvEnterprisePath.
    missingId: {
      id = R.id.tvEnterprisePath;
      TextView tvEnterprisePath = ViewBindings.findChildViewById(rootView, id);
      if (tvEnterprisePath == null) {
        break missingId;
      }

      return new ItemDepartmentPathBinding((ConstraintLayout) rootView, tvEnterprisePath);
    }
    // The resource name in the message identifies which id the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
