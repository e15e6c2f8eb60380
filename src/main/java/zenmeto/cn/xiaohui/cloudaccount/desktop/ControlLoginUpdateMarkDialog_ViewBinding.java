/*
 * Binds four views of a ControlLoginUpdateMarkDialog, the OK and cancel text views, a delete image
 * and the remark EditText, and nulls them in unbind(). The views are looked up under a
 * caller-supplied source, and a second unbind() throws.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.jitsi.meet.mysdk.R;

public class ControlLoginUpdateMarkDialog_ViewBinding implements Unbinder {
  private ControlLoginUpdateMarkDialog target;

  @UiThread
  public ControlLoginUpdateMarkDialog_ViewBinding(ControlLoginUpdateMarkDialog target, View source) {
    this.target = target;

    target.okButton = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
    // ivDelete and remarkInput take ids from the app's own R class, while tv_ok and tv_cancel come
    // from the imported org.jitsi.meet.mysdk R; all four must exist under source.
    target.ivDelete = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    // The remark field must be an EditText, so the layout cannot use a plain TextView for
    // et_remark.
    target.remarkInput = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.et_remark, "field 'etRemark'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ControlLoginUpdateMarkDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.okButton = null;
    target.ivDelete = null;
    target.cancelButton = null;
    target.remarkInput = null;
  }
}
