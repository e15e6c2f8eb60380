/*
 * Binds a list item whose ConstraintLayout root holds one checkbox, cbCheck. Each inflate overload
 * ends in bind, which finds cbCheck by id and returns the binding, or throws with that id's
 * resource name when it is absent.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ListItemContactCheckAllBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbCheck;

  /**
   * Private; only bind constructs it, after cbCheck is confirmed non-null.
   */
  private ListItemContactCheckAllBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbCheck) {
    this.rootView = rootView;
    this.cbCheck = cbCheck;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemContactCheckAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemContactCheckAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that bind always receives the root; addView attaches it afterwards when
    // requested, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.list_item_contact_check_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemContactCheckAllBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported.
    int id;
    missingId: {
      id = R.id.cbCheck;
      CheckBox cbCheck = ViewBindings.findChildViewById(rootView, id);
      if (cbCheck == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout top element; otherwise a ClassCastException is
      // thrown here.
      return new ListItemContactCheckAllBinding((ConstraintLayout) rootView, cbCheck);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
