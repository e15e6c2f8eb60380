/*
 * Root of the binding chain for the add-associate form: it implements Unbinder itself and calls no
 * parent. It binds the domain, mobile, captcha and password inputs, their containers, the
 * background and the error labels onto BaseAddAssociateDomainActivity fields. Clicks on the
 * account-login text, the submit button and the send-code view go to onClicks. Every lookup except
 * li_bottom is required, so a layout missing one of those ids fails at construction. unbind clears
 * all of it, and a subclass binding that overrides unbind must call this one, as the add-associate
 * binding does last.
 */
package zenmeto.cn.xiaohui.main;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class BaseAddAssociateDomainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; unbind checks it to refuse a second call.
   */
  private BaseAddAssociateDomainActivity target;

  /**
   * Kept only so unbind can remove the listeners set on these views.
   */
  private View tvAccountLoginView;

  private View submitBtnView;

  private View sendCodeView;

  @UiThread
  public BaseAddAssociateDomainActivity_ViewBinding(BaseAddAssociateDomainActivity target) {
    // The decor view root lets lookups reach every view in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseAddAssociateDomainActivity_ViewBinding(final BaseAddAssociateDomainActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view is not of the stated class.
    target.domainInput = Utils.findRequiredViewAsType(source, R.id.company_domain, "field 'domainInput'", EditText.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'etMobile'", EditText.class);
    target.captchaInput = Utils.findRequiredViewAsType(source, R.id.captcha_content, "field 'captchaInput'", EditText.class);
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.ivBackground, "field 'ivBackground'", ImageView.class);
    target.liPwd = Utils.findRequiredViewAsType(source, R.id.li_pwd, "field 'liPwd'", LinearLayout.class);
    target.liInputDomain = Utils.findRequiredViewAsType(source, R.id.li_input_domain, "field 'liInputDomain'", LinearLayout.class);
    target.liInputMobile = Utils.findRequiredViewAsType(source, R.id.li_input_mobile, "field 'liInputMobile'", LinearLayout.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.liVerificationCode = Utils.findRequiredViewAsType(source, R.id.li_verificationCode, "field 'liVerificationCode'", LinearLayout.class);
    // Looked up once, then cast, because the same view fills a field and gets a listener.
    view = Utils.findRequiredView(source, R.id.tv_account_login, "field 'tvAccontLogin' and method 'onClicks'");
    target.tvAccontLogin = Utils.castView(view, R.id.tv_account_login, "field 'tvAccontLogin'", TextView.class);
    tvAccountLoginView = view;
    // Debounced so a rapid second tap is ignored until the main thread re-enables clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_submit_btn, "field 'submitBtn' and method 'onClicks'");
    target.submitBtn = Utils.castView(view, R.id.login_submit_btn, "field 'submitBtn'", Button.class);
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    // Optional lookup: when the layout has no li_bottom, the field is set to null instead of
    // throwing, so code reading liBotton must allow for null.
    target.liBotton = Utils.findOptionalViewAsType(source, R.id.li_bottom, "field 'liBotton'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.send_code_btn, "field 'tvSendCode' and method 'onClicks'");
    target.tvSendCode = Utils.castView(view, R.id.send_code_btn, "field 'tvSendCode'", TextView.class);
    sendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.cb_isSelected, "field 'mCheckBox'", CheckBox.class);
    target.tvProtoContent = Utils.findRequiredViewAsType(source, R.id.tv_protocal_content, "field 'tvProtoContent'", TextView.class);
    target.tvPhoneError = Utils.findRequiredViewAsType(source, R.id.tvPhoneError, "field 'tvPhoneError'", TextView.class);
    target.tvVerificationError = Utils.findRequiredViewAsType(source, R.id.tvVerificationError, "field 'tvVerificationError'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseAddAssociateDomainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.domainInput = null;
    target.etMobile = null;
    target.captchaInput = null;
    target.ivBackground = null;
    target.liPwd = null;
    target.liInputDomain = null;
    target.liInputMobile = null;
    target.etPwd = null;
    target.liVerificationCode = null;
    target.tvAccontLogin = null;
    target.submitBtn = null;
    target.liBotton = null;
    target.tvSendCode = null;
    target.mCheckBox = null;
    target.tvProtoContent = null;
    target.tvPhoneError = null;
    target.tvVerificationError = null;

    // Listeners are removed through the stored views rather than the activity fields, which were
    // already nulled above.
    tvAccountLoginView.setOnClickListener(null);
    tvAccountLoginView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
  }
}
