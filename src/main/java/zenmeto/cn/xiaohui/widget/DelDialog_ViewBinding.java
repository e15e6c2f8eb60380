/*
 * Connects a DelDialog's confirm and cancel text views to its fields and its two click methods,
 * then undoes both in unbind. Each view is looked up under the dialog window's decor view and
 * stored in a field. Each also gets a debounced listener that passes the clicked view to
 * onConfirmClick or onCancelClick.
 */
package zenmeto.cn.xiaohui.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class DelDialog_ViewBinding implements Unbinder {
  private DelDialog target;

  private View tvConfirmView;

  private View tvCancelView;

  @UiThread
  public DelDialog_ViewBinding(DelDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DelDialog_ViewBinding(final DelDialog target, View source) {
    this.target = target;

    View view;
    // The confirm id comes from the app R class and the cancel id from the xhbase library R class.
    // Both must be in the dialog's layout, or the required lookup throws.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onConfirmClick'");
    target.confirmButton = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.lanvalor.xhbase.R.id.tv_cancel, "field 'tvCancel' and method 'onCancelClick'");
    target.cancelButton = Utils.castView(view, com.lanvalor.xhbase.R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DelDialog target = this.target;
    // Clearing target first makes any later unbind call fail immediately.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.confirmButton = null;
    target.cancelButton = null;

    // Detaching the listeners drops the dialog reference that each listener captured.
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
