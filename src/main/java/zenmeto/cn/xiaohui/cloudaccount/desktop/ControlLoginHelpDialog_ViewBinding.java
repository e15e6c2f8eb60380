/*
 * Binds the tv_ok TextView of a ControlLoginHelpDialog into its okButton field and clears it in
 * unbind().
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.jitsi.meet.mysdk.R;

public class ControlLoginHelpDialog_ViewBinding implements Unbinder {
  private ControlLoginHelpDialog target;

  /**
   * With no one-argument constructor, the caller must pass the inflated dialog root as source.
   */
  @UiThread
  public ControlLoginHelpDialog_ViewBinding(ControlLoginHelpDialog target, View source) {
    this.target = target;

    // The id comes from the org.jitsi.meet.mysdk R class, and 'tvOk' appears only in the error
    // text.
    target.okButton = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ControlLoginHelpDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.okButton = null;
  }
}
