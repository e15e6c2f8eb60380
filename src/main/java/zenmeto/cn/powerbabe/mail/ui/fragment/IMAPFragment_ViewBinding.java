/*
 * Wires an IMAPFragment's eleven view fields to its layout: imapEtUser, a Rec group (ser,
 * username, pwd, ip, ssl) and a Send group with the same five suffixes. The constructor looks each
 * one up by id in source and assigns it into the fragment, so the fragment can use them only after
 * this runs. unbind clears exactly those eleven fields, and clearing this.target first turns any
 * later unbind into an exception.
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

public class IMAPFragment_ViewBinding implements Unbinder {
  private IMAPFragment target;

  @UiThread
  public IMAPFragment_ViewBinding(IMAPFragment target, View source) {
    this.target = target;

    // Each lookup fails with IllegalStateException if the id is absent or the view has another
    // type. Because of this, a layout missing any of these eleven ids makes construction throw
    // instead of leaving the field null.
    target.imapEtUser = Utils.findRequiredViewAsType(source, R.id.imap_et_user, "field 'imapEtUser'", EditText.class);
    target.imapEtRecser = Utils.findRequiredViewAsType(source, R.id.imap_et_recser, "field 'imapEtRecser'", EditText.class);
    target.imapEtRecusername = Utils.findRequiredViewAsType(source, R.id.imap_et_recusername, "field 'imapEtRecusername'", EditText.class);
    target.imapEtRecpwd = Utils.findRequiredViewAsType(source, R.id.imap_et_recpwd, "field 'imapEtRecpwd'", EditText.class);
    target.imapEtRecip = Utils.findRequiredViewAsType(source, R.id.imap_et_recip, "field 'imapEtRecip'", EditText.class);
    // imapEtRecssl and imapEtSendssl are Switch views despite the Et in their names, so code
    // reading them must use the Switch API, not the EditText API.
    target.imapEtRecssl = Utils.findRequiredViewAsType(source, R.id.imap_et_recssl, "field 'imapEtRecssl'", Switch.class);
    target.imapEtSendser = Utils.findRequiredViewAsType(source, R.id.imap_et_sendser, "field 'imapEtSendser'", EditText.class);
    target.imapEtSendusername = Utils.findRequiredViewAsType(source, R.id.imap_et_sendusername, "field 'imapEtSendusername'", EditText.class);
    target.imapEtSendpwd = Utils.findRequiredViewAsType(source, R.id.imap_et_sendpwd, "field 'imapEtSendpwd'", EditText.class);
    target.imapEtSendip = Utils.findRequiredViewAsType(source, R.id.imap_et_sendip, "field 'imapEtSendip'", EditText.class);
    target.imapEtSendssl = Utils.findRequiredViewAsType(source, R.id.imap_et_sendssl, "field 'imapEtSendssl'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IMAPFragment target = this.target;
    // Calling unbind twice throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The nulled fields must match the assigned ones above one for one. A field added to the
    // constructor but not here would keep its view alive after unbind.
    target.imapEtUser = null;
    target.imapEtRecser = null;
    target.imapEtRecusername = null;
    target.imapEtRecpwd = null;
    target.imapEtRecip = null;
    target.imapEtRecssl = null;
    target.imapEtSendser = null;
    target.imapEtSendusername = null;
    target.imapEtSendpwd = null;
    target.imapEtSendip = null;
    target.imapEtSendssl = null;
  }
}
