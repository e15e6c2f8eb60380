/*
 * Connects the views of a BaseDomainActivity layout to the activity's fields, sends clicks on
 * three of them to its onClicks method, and undoes both on unbind. The constructor looks up each
 * view by id and casts it to the field's type. It also keeps the three clickable views in private
 * fields so that unbind can detach their listeners. Every view except the bottom container is
 * required. unbind may run only once, after construction.
 */
package zenmeto.cn.xiaohui.main;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class BaseDomainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private BaseDomainActivity target;

  /**
   * Held so that unbind can remove the listener, because target.submitBtn is already null by the
   * time the listeners are removed.
   */
  private android.view.View viewSubmitBtn;

  private android.view.View viewSendCode;

  private android.view.View viewAccountLogin;

  @UiThread
  public BaseDomainActivity_ViewBinding(BaseDomainActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseDomainActivity_ViewBinding(final BaseDomainActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws IllegalStateException naming the quoted field when the id is absent
    // or the view has another type. Binding stops at that point, and the fields after it stay
    // unset.
    target.domainInput = Utils.findRequiredViewAsType(source, R.id.company_domain, "field 'domainInput'", EditText.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'etMobile'", EditText.class);
    target.captchaInput = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'captchaInput'", EditText.class);
    target.rlBackground = Utils.findRequiredViewAsType(source, R.id.rl_background, "field 'rlBackground'", RelativeLayout.class);
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", ImageView.class);
    target.liPwd = Utils.findRequiredViewAsType(source, R.id.li_pwd, "field 'liPwd'", LinearLayout.class);
    target.liInputDomain = Utils.findRequiredViewAsType(source, R.id.li_input_domain, "field 'liInputDomain'", LinearLayout.class);
    target.liInputMobile = Utils.findRequiredViewAsType(source, R.id.li_input_mobile, "field 'liInputMobile'", LinearLayout.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.etPwd, "field 'etPwd'", EditText.class);
    target.liVerificationCode = Utils.findRequiredViewAsType(source, R.id.li_verificationCode, "field 'liVerificationCode'", LinearLayout.class);
    target.tvAccontLogin = Utils.findRequiredViewAsType(source, R.id.tv_account_login, "field 'tvAccontLogin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login_submit_btn, "field 'submitBtn' and method 'onClicks'");
    target.submitBtn = Utils.castView(view, R.id.login_submit_btn, "field 'submitBtn'", Button.class);
    viewSubmitBtn = view;
    // The anonymous listener captures the final target, so the view holds a reference to the
    // activity until unbind removes the listener. DebouncingOnClickListener ignores further clicks
    // until its reset, posted to the main thread, has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    // Optional: liBotton is left null when the layout has no li_bottom view, so code that uses it
    // must check for null.
    target.liBotton = Utils.findOptionalViewAsType(source, R.id.li_bottom, "field 'liBotton'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.send_code_btn, "field 'tvSendCode' and method 'onClicks'");
    target.tvSendCode = Utils.castView(view, R.id.send_code_btn, "field 'tvSendCode'", TextView.class);
    viewSendCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.cb_isSelected, "field 'mCheckBox'", CheckBox.class);
    target.tvProtoContent = Utils.findRequiredViewAsType(source, R.id.tv_protocal_content, "field 'tvProtoContent'", TextView.class);
    // Bound for its click only, because no activity field receives this view. The only reference
    // kept to it is viewAccountLogin.
    view = Utils.findRequiredView(source, R.id.account_login_btn, "method 'onClicks'");
    viewAccountLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseDomainActivity target = this.target;
    // A second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.domainInput = null;
    target.etMobile = null;
    target.captchaInput = null;
    target.rlBackground = null;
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

    // Listeners are removed through the saved views, not through the activity fields, which are
    // already null at this point.
    viewSubmitBtn.setOnClickListener(null);
    viewSubmitBtn = null;
    viewSendCode.setOnClickListener(null);
    viewSendCode = null;
    viewAccountLogin.setOnClickListener(null);
    viewAccountLogin = null;
  }
}
