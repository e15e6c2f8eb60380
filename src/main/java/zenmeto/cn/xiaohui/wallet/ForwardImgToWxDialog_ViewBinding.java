/*
 * Binds ForwardImgToWxDialog's two text views from a given root view and clears them on unbind.
 * The cancel view's id comes from the org.jitsi.meet.mysdk R class, not the app's own.
 */
package zenmeto.cn.xiaohui.wallet;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class ForwardImgToWxDialog_ViewBinding implements Unbinder {
  private ForwardImgToWxDialog target;

  @UiThread
  public ForwardImgToWxDialog_ViewBinding(ForwardImgToWxDialog target, View source) {
    this.target = target;

    target.forwardWxView = Utils.findRequiredViewAsType(source, R.id.tv_forward_wx, "field 'tvForwardWx'", TextView.class);
    target.cancelView = Utils.findRequiredViewAsType(source, org.jitsi.meet.mysdk.R.id.tv_cancel, "field 'tvCancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForwardImgToWxDialog target = this.target;
    // unbind works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.forwardWxView = null;
    target.cancelView = null;
  }
}
