/*
 * Wires the account-login, search-more-domain and register-now views of a login screen so that
 * clicks reach the activity's onClicks, after the parent binding has run. No activity fields are
 * set here. Each view is kept only so unbind can detach its listener before handing off to the
 * parent's unbind, and a second unbind throws.
 */
package zenmeto.cn.xiaohui.main;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class AbstractNewLoginActivity_ViewBinding extends BaseDomainActivity_ViewBinding {
  private AbstractNewLoginActivity target;

  private View tvAccountLoginView;

  private View tvSearchMoreDomainView;

  private View registerNowView;

  @UiThread
  public AbstractNewLoginActivity_ViewBinding(AbstractNewLoginActivity target) {
    // Searches the whole window layout, so setContentView must have run before this binding is
    // made.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AbstractNewLoginActivity_ViewBinding(final AbstractNewLoginActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_account_login, "method 'onClicks'");
    tvAccountLoginView = view;
    // Debounced: a click arriving before the main thread re-enables clicks after the previous one
    // is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_more_domain, "method 'onClicks'");
    tvSearchMoreDomainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_register_now, "method 'onClicks'");
    registerNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AbstractNewLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    tvAccountLoginView.setOnClickListener(null);
    tvAccountLoginView = null;
    tvSearchMoreDomainView.setOnClickListener(null);
    tvSearchMoreDomainView = null;
    registerNowView.setOnClickListener(null);
    registerNowView = null;

    // Parent cleanup comes after this class's listeners are removed.
    super.unbind();
  }
}
