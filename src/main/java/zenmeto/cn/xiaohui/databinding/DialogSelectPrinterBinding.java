/*
 * Binds the dialog_select_printer layout, whose top view is a LinearLayout, to three typed fields:
 * the inner LinearLayout llFather, the RecyclerView rvPrinter and the TextView tvCancel. Both
 * inflate overloads inflate the layout and pass its top view to bind. bind looks the three ids up
 * in that order and throws a NullPointerException naming the first one not found.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class DialogSelectPrinterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llFather;

  @NonNull
  public final RecyclerView rvPrinter;

  @NonNull
  public final TextView tvCancel;

  private DialogSelectPrinterBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llFather, @NonNull RecyclerView rvPrinter,
      @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.llFather = llFather;
    this.rvPrinter = rvPrinter;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectPrinterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectPrinterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params; the call returns the inflated view
    // instead of the parent because attachToRoot is false.
    View root = inflater.inflate(R.layout.dialog_select_printer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectPrinterBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.llFather;
      LinearLayout llFather = ViewBindings.findChildViewById(rootView, id);
      if (llFather == null) {
        break missingId;
      }

      id = R.id.rvPrinter;
      RecyclerView rvPrinter = ViewBindings.findChildViewById(rootView, id);
      if (rvPrinter == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // Casting to LinearLayout fails with ClassCastException if bind is handed a top view of
      // another type.
      return new DialogSelectPrinterBinding((LinearLayout) rootView, llFather, rvPrinter,
          tvCancel);
    }
    // id still holds the last id tried. For a layout that lacks rvPrinter, the message names
    // rvPrinter's resource, since llFather was found first and the block was left at rvPrinter.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
