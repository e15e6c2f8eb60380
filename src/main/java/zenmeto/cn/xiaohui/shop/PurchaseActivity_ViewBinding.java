/*
 * Wires the purchase screen's views into PurchaseActivity fields and routes taps on the back
 * button to its onClicks handler, using the Butter Knife runtime helpers. The constructor must run
 * after the activity's layout is inflated, because each required view is looked up by id and a
 * missing one fails at once. unbind reverses the work: it nulls the fields, detaches the click
 * listener and can run only once.
 */
package zenmeto.cn.xiaohui.shop;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class PurchaseActivity_ViewBinding implements Unbinder {
  private PurchaseActivity target;

  private View viewToolbarBack;

  @UiThread
  public PurchaseActivity_ViewBinding(PurchaseActivity target) {
    // Uses the window's decor view as the search root, so every id must exist somewhere in the
    // activity's inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PurchaseActivity_ViewBinding(final PurchaseActivity target, View source) {
    this.target = target;

    View view;
    // The back view both fills the toolbarBack field and gets a click listener, so the reference
    // is kept in viewToolbarBack for unbind.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'onClicks'");
    target.toolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'toolbarBack'", LinearLayout.class);
    viewToolbarBack = view;
    // The debouncing listener ignores a second tap that arrives before the first has finished
    // being handled, so onClicks does not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    target.conTitle = Utils.findRequiredViewAsType(source, R.id.conTitle, "field 'conTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.shop_toolbar, "field 'toolbar'", Toolbar.class);
    target.rvPurchaselist = Utils.findRequiredViewAsType(source, R.id.rv_purchaselist, "field 'rvPurchaselist'", RecyclerView.class);
    target.liNull = Utils.findRequiredViewAsType(source, R.id.list_background, "field 'liNull'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchaseActivity target = this.target;
    // A second unbind finds target already null and throws, so callers must pair each binding with
    // exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarBack = null;
    target.conTitle = null;
    target.toolbar = null;
    target.rvPurchaselist = null;
    target.liNull = null;

    // Detaching the listener drops the anonymous class's reference to the activity, letting it be
    // collected after destroy.
    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
  }
}
