/*
 * Binds item_printer, a ConstraintLayout row with two text views. inflate expands the layout and
 * passes the root to bind, which finds tvPrinter and then tvPrinterNumber by id. If both exist it
 * builds the binding; otherwise it throws, naming the first one missing.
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

public final class ItemPrinterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView printer;

  @NonNull
  public final TextView printerNumber;

  private ItemPrinterBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvPrinter,
      @NonNull TextView tvPrinterNumber) {
    this.rootView = rootView;
    this.printer = tvPrinter;
    this.printerNumber = tvPrinterNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPrinterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPrinterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent only supplies layout params. When attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_printer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPrinterBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.tvPrinter;
      TextView printer = ViewBindings.findChildViewById(rootView, id);
      if (printer == null) {
        break missingId;
      }

      id = R.id.tvPrinterNumber;
      TextView printerNumber = ViewBindings.findChildViewById(rootView, id);
      if (printerNumber == null) {
        break missingId;
      }

      // The cast to ConstraintLayout comes after both lookups, so a root of another type throws
      // ClassCastException here.
      return new ItemPrinterBinding((ConstraintLayout) rootView, printer, printerNumber);
    }
    // For example, if only tvPrinterNumber is missing, id was last set to R.id.tvPrinterNumber, so
    // that resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
