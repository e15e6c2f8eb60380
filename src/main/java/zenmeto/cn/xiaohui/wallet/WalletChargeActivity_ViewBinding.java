/*
 * Attaches one shared click handler, onClickedView, to six buttons of WalletChargeActivity, each
 * wrapped in a debouncing listener. The button views are stored only so unbind can remove their
 * listeners, and no field of the activity is set. unbind clears the target first, so a second call
 * throws, and then detaches and drops every button.
 */
package zenmeto.cn.xiaohui.wallet;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class WalletChargeActivity_ViewBinding implements Unbinder {
  private WalletChargeActivity target;

  private View viewBtnOne;

  private View viewBtnNinth;

  private View viewBtnFifty;

  private View viewBtnTwoHundred;

  private View viewBtnThirteenth;

  private View viewBtnSeventeenth;

  @UiThread
  public WalletChargeActivity_ViewBinding(WalletChargeActivity target) {
    // The one-argument form searches the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletChargeActivity_ViewBinding(final WalletChargeActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup uses findRequiredView, which throws if the id is not in the layout, so all six
    // buttons must exist.
    view = Utils.findRequiredView(source, R.id.btn_one, "method 'onClickedView'");
    viewBtnOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every button calls the same method, so the passed view is the only way to tell which
        // button fired.
        target.onClickedView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ninth, "method 'onClickedView'");
    viewBtnNinth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_fifty, "method 'onClickedView'");
    viewBtnFifty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_two_hundred, "method 'onClickedView'");
    viewBtnTwoHundred = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_thirteenth, "method 'onClickedView'");
    viewBtnThirteenth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_seventeenth, "method 'onClickedView'");
    viewBtnSeventeenth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // This checks the field directly. There are no target fields to clear, only the listeners
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener frees the anonymous listener that holds the activity, and nulling the
    // field lets the view be collected.
    viewBtnOne.setOnClickListener(null);
    viewBtnOne = null;
    viewBtnNinth.setOnClickListener(null);
    viewBtnNinth = null;
    viewBtnFifty.setOnClickListener(null);
    viewBtnFifty = null;
    viewBtnTwoHundred.setOnClickListener(null);
    viewBtnTwoHundred = null;
    viewBtnThirteenth.setOnClickListener(null);
    viewBtnThirteenth = null;
    viewBtnSeventeenth.setOnClickListener(null);
    viewBtnSeventeenth = null;
  }
}
