/*
 * Looks up the two text views of one printer row inside the given item view and stores them on the
 * holder. It clears them again on unbind, so the holder drops those references.
 */
package zenmeto.cn.xiaohui.im.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class PrinterViewHolder_ViewBinding implements Unbinder {
  private PrinterViewHolder target;

  @UiThread
  public PrinterViewHolder_ViewBinding(PrinterViewHolder target, View source) {
    this.target = target;

    target.tvPrinter = Utils.findRequiredViewAsType(source, R.id.tvPrinter, "field 'tvPrinter'", TextView.class);
    target.tvPrinterNumber = Utils.findRequiredViewAsType(source, R.id.tvPrinterNumber, "field 'tvPrinterNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrinterViewHolder target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPrinter = null;
    target.tvPrinterNumber = null;
  }
}
