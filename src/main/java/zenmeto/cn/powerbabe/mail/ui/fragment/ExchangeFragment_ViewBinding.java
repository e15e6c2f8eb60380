/*
 * Ties an ExchangeFragment's view fields to the views in its inflated layout, and later lets go of
 * them. The constructor looks up five EditText fields and one Switch by id and writes them
 * straight into the fragment. unbind nulls the same six fields so the fragment stops holding the
 * destroyed view tree. The order must be construct, then unbind, and unbind runs only once per
 * instance.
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

public class ExchangeFragment_ViewBinding implements Unbinder {
  private ExchangeFragment target;

  @UiThread
  public ExchangeFragment_ViewBinding(ExchangeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the field from the quoted
    // string, if the id is missing from source or the view is not the requested type.
    target.excEtUser = Utils.findRequiredViewAsType(source, R.id.exc_et_user, "field 'excEtUser'", EditText.class);
    target.excEtSer = Utils.findRequiredViewAsType(source, R.id.exc_et_ser, "field 'excEtSer'", EditText.class);
    target.excEtIp = Utils.findRequiredViewAsType(source, R.id.exc_et_ip, "field 'excEtIp'", EditText.class);
    target.excEtUsername = Utils.findRequiredViewAsType(source, R.id.exc_et_username, "field 'excEtUsername'", EditText.class);
    target.excEtPwd = Utils.findRequiredViewAsType(source, R.id.exc_et_pwd, "field 'excEtPwd'", EditText.class);
    target.excEtSsl = Utils.findRequiredViewAsType(source, R.id.exc_et_ssl, "field 'excEtSsl'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeFragment target = this.target;
    // A second unbind gets here with target already null and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.excEtUser = null;
    target.excEtSer = null;
    target.excEtIp = null;
    target.excEtUsername = null;
    target.excEtPwd = null;
    target.excEtSsl = null;
  }
}
