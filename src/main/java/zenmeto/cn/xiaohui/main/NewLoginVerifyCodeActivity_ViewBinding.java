/*
 * Extends the new-login binding with one required TextView, sendContentView, bound after the
 * parent has set its click listeners. unbind clears that field, then calls the parent unbind,
 * which removes the listeners; a second unbind throws.
 */
package zenmeto.cn.xiaohui.main;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class NewLoginVerifyCodeActivity_ViewBinding extends AbstractNewLoginActivity_ViewBinding {
  /**
   * Separate from the parent's private target, so each layer checks its own.
   */
  private NewLoginVerifyCodeActivity target;

  @UiThread
  public NewLoginVerifyCodeActivity_ViewBinding(NewLoginVerifyCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewLoginVerifyCodeActivity_ViewBinding(NewLoginVerifyCodeActivity target, View source) {
    super(target, source);

    this.target = target;

    target.sendContentView = Utils.findRequiredViewAsType(source, R.id.sendContent, "field 'sendContentView'", TextView.class);
  }

  @Override
  public void unbind() {
    NewLoginVerifyCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sendContentView = null;

    super.unbind();
  }
}
