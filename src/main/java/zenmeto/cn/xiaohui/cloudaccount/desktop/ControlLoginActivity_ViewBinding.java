/*
 * Binds five views of a ControlLoginActivity, the back view, title, toolbar, login text and remark
 * text, and attaches no click listeners, so any click handling on them is set up elsewhere.
 * unbind() nulls the five fields and throws if called twice.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class ControlLoginActivity_ViewBinding implements Unbinder {
  private ControlLoginActivity target;

  @UiThread
  public ControlLoginActivity_ViewBinding(ControlLoginActivity target) {
    // Uses the window's decor view as the search root, which requires the content view to be set
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ControlLoginActivity_ViewBinding(ControlLoginActivity target, View source) {
    this.target = target;

    // toolbar_back is only stored as a LinearLayout field here; this class sets no listener on it.
    target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The toolbar must be the androidx appcompat Toolbar, or the typed lookup throws.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ControlLoginActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // After this, a further unbind() hits the exception above.
    this.target = null;

    target.toolbarBack = null;
    target.title = null;
    target.toolbar = null;
    target.tvLogin = null;
    target.tvRemark = null;
  }
}
