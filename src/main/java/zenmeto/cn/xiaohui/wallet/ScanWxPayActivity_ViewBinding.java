/*
 * Links ScanWxPayActivity's amount field, QR image, custom keyboard and balance labels to views in
 * the layout, and sends clicks on the next button to onClicks. unbind clears those fields and uses
 * the stored nextView to detach the listener.
 */
package zenmeto.cn.xiaohui.wallet;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class ScanWxPayActivity_ViewBinding implements Unbinder {
  private ScanWxPayActivity target;

  private View nextView;

  @UiThread
  public ScanWxPayActivity_ViewBinding(ScanWxPayActivity target) {
    // With no root given, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanWxPayActivity_ViewBinding(final ScanWxPayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // mismatch shows up at bind time.
    target.etXhPayAmount = Utils.findRequiredViewAsType(source, R.id.xhpay_amount_et, "field 'etXhPayAmount'", EditText.class);
    target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'ivQrCode'", ImageView.class);
    target.mKeyboardView = Utils.findRequiredViewAsType(source, R.id.keyboard_view, "field 'mKeyboardView'", CustomKeyboardView.class);
    target.tvBalanceNotEnough = Utils.findRequiredViewAsType(source, R.id.balance_not_enough, "field 'tvBalanceNotEnough'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.balance_tv, "field 'tvBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onClicks'");
    nextView = view;
    // DebouncingOnClickListener ignores further clicks until the re-enable it posts to the main
    // thread has run, so a quick double tap reaches onClicks once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanWxPayActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etXhPayAmount = null;
    target.ivQrCode = null;
    target.mKeyboardView = null;
    target.tvBalanceNotEnough = null;
    target.tvBalance = null;

    nextView.setOnClickListener(null);
    nextView = null;
  }
}
