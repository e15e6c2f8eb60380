/*
 * Binds the dialog_printer_approval layout, a LinearLayout root holding a cancel TextView and a
 * WheelPicker. Inflating always goes through bind, which checks the two children in order and
 * stores them with the root in an immutable object, or throws naming the missing id.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.widget.wheelpicker.WheelPicker;

public final class DialogPrinterApprovalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final WheelPicker wheelPicker;

  private DialogPrinterApprovalBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCancel, @NonNull WheelPicker wheelPicker) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.wheelPicker = wheelPicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrinterApprovalBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent nothing is attached, and the root's layout attributes get no parent to
    // build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrinterApprovalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the parent only supplies layout params; attaching happens by
    // addView below, and passing true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_printer_approval, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrinterApprovalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // id is reassigned before each lookup, so after a break it names the first view found
      // missing; if tvCancel is missing, this lookup never runs.
      id = R.id.wheelPicker;
      WheelPicker wheelPicker = ViewBindings.findChildViewById(rootView, id);
      if (wheelPicker == null) {
        break missingId;
      }

      return new DialogPrinterApprovalBinding((LinearLayout) rootView, tvCancel, wheelPicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
