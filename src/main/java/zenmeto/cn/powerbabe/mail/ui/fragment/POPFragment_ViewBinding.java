/*
 * Wires a POPFragment's eleven view fields into it from its inflated layout: popEtUser, then a Rec
 * group and a Send group, each with ser, username, pwd, ip and ssl fields. The constructor fills
 * all of them by id lookup, and unbind nulls the same eleven. The fragment can use these fields
 * only between the two calls, and unbind works just once.
 */
package zenmeto.cn.powerbabe.mail.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zenmeto.cn.powerbabe.mail.R;

public class POPFragment_ViewBinding implements Unbinder {
  private POPFragment target;

  @UiThread
  public POPFragment_ViewBinding(POPFragment target, View source) {
    this.target = target;

    // Every lookup throws IllegalStateException if its id is missing or the view is not the
    // requested type, so one absent id stops the whole binding.
    target.popEtUser = Utils.findRequiredViewAsType(source, R.id.pop_et_user, "field 'popEtUser'", EditText.class);
    target.popEtRecser = Utils.findRequiredViewAsType(source, R.id.pop_et_recser, "field 'popEtRecser'", EditText.class);
    target.popEtRecusername = Utils.findRequiredViewAsType(source, R.id.pop_et_recusername, "field 'popEtRecusername'", EditText.class);
    target.popEtRecpwd = Utils.findRequiredViewAsType(source, R.id.pop_et_recpwd, "field 'popEtRecpwd'", EditText.class);
    target.popEtRecip = Utils.findRequiredViewAsType(source, R.id.pop_et_recip, "field 'popEtRecip'", EditText.class);
    // popEtRecssl and popEtSendssl are Switch views, not EditText views, even though their names
    // contain Et.
    target.popEtRecssl = Utils.findRequiredViewAsType(source, R.id.pop_et_recssl, "field 'popEtRecssl'", Switch.class);
    target.popEtSendser = Utils.findRequiredViewAsType(source, R.id.pop_et_sendser, "field 'popEtSendser'", EditText.class);
    target.popEtSendusername = Utils.findRequiredViewAsType(source, R.id.pop_et_sendusername, "field 'popEtSendusername'", EditText.class);
    target.popEtSendpwd = Utils.findRequiredViewAsType(source, R.id.pop_et_sendpwd, "field 'popEtSendpwd'", EditText.class);
    target.popEtSendip = Utils.findRequiredViewAsType(source, R.id.pop_et_sendip, "field 'popEtSendip'", EditText.class);
    target.popEtSendssl = Utils.findRequiredViewAsType(source, R.id.pop_et_sendssl, "field 'popEtSendssl'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    POPFragment target = this.target;
    // A second unbind reaches this line with target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These eleven assignments must mirror the constructor's eleven. A field left out here keeps
    // its view referenced after unbind.
    target.popEtUser = null;
    target.popEtRecser = null;
    target.popEtRecusername = null;
    target.popEtRecpwd = null;
    target.popEtRecip = null;
    target.popEtRecssl = null;
    target.popEtSendser = null;
    target.popEtSendusername = null;
    target.popEtSendpwd = null;
    target.popEtSendip = null;
    target.popEtSendssl = null;
  }
}
