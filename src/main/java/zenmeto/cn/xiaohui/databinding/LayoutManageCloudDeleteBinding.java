/*
 * Binds the views of the layout_manage_cloud_delete layout to typed fields. inflate builds the
 * view tree and passes its root to bind, which finds each required child by id and hands them to
 * the private constructor. The ConstraintLayout root also serves as clAllSelect, so both fields
 * refer to the same view. A binding is created only when every required child is present;
 * otherwise bind throws, naming the first absent id.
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

public final class LayoutManageCloudDeleteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbAllSelect;

  @NonNull
  public final ConstraintLayout clAllSelect;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvSelectMsg;

  private LayoutManageCloudDeleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbAllSelect, @NonNull ConstraintLayout clAllSelect,
      @NonNull TextView tvDelete, @NonNull TextView tvSelectMsg) {
    this.rootView = rootView;
    this.cbAllSelect = cbAllSelect;
    this.clAllSelect = clAllSelect;
    this.tvDelete = tvDelete;
    this.tvSelectMsg = tvSelectMsg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutManageCloudDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutManageCloudDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so its layout params can be sized against parent; attaching is
    // left to addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_manage_cloud_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutManageCloudDeleteBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cb_allSelect;
      CheckBox cbAllSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbAllSelect == null) {
        break missingId;
      }

      // Reached only after cb_allSelect is found, so a root that is not a ConstraintLayout throws
      // ClassCastException here before tv_delete is checked.
      ConstraintLayout clAllSelect = (ConstraintLayout) rootView;

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_selectMsg;
      TextView tvSelectMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectMsg == null) {
        break missingId;
      }

      return new LayoutManageCloudDeleteBinding((ConstraintLayout) rootView, cbAllSelect,
          clAllSelect, tvDelete, tvSelectMsg);
    }
    // Reached only through a break. For example, with cb_allSelect present but tv_delete absent,
    // id is R.id.tv_delete and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
