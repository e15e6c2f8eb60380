/*
 * Binds a fragment's title, three text inputs and three clickable controls into its fields. Clicks
 * on the back, send-code and next-step views are forwarded to its onClicks. There is only a
 * constructor taking an explicit root, so the caller supplies the view that holds every id. unbind
 * clears the fields, detaches the three listeners and throws if it runs a second time.
 */
package zenmeto.cn.xiaohui.common;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.jitsi.meet.mysdk.R;

public class ResetInfoFragment_ViewBinding implements Unbinder {
  private ResetInfoFragment target;

  private View viewToolbarBack;

  private View viewTvSendVerifiCode;

  private View viewBtnNextStep;

  @UiThread
  public ResetInfoFragment_ViewBinding(final ResetInfoFragment target, View source) {
    this.target = target;

    View view;
    // tv_title is looked up through org.jitsi.meet.mysdk.R, while every other id uses
    // zenmeto.cn.xiaohui.R. Both must resolve to ids present in the same inflated layout.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, zenmeto.cn.xiaohui.R.id.toolbar_back, "field 'toolbarBack' and method 'onClicks'");
    target.toolbarBack = Utils.castView(view, zenmeto.cn.xiaohui.R.id.toolbar_back, "field 'toolbarBack'", LinearLayout.class);
    viewToolbarBack = view;
    // Debouncing ignores a repeat click that arrives before the listener re-enables, so a double
    // tap triggers onClicks once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    // These three inputs are bound as fields only, without listeners.
    target.etCompanyName = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.et_companyName, "field 'etCompanyName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etVerificationCode = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.et_verificationCode, "field 'etVerificationCode'", EditText.class);
    view = Utils.findRequiredView(source, zenmeto.cn.xiaohui.R.id.tv_sendVerifiCode, "field 'tvSendVerifiCode' and method 'onClicks'");
    target.tvSendVerifiCode = Utils.castView(view, zenmeto.cn.xiaohui.R.id.tv_sendVerifiCode, "field 'tvSendVerifiCode'", TextView.class);
    viewTvSendVerifiCode = view;
    // Send-code shares onClicks with the back and next-step controls, so the target must tell them
    // apart by v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    view = Utils.findRequiredView(source, zenmeto.cn.xiaohui.R.id.btn_nextStep, "field 'btnNextStep' and method 'onClicks'");
    target.btnNextStep = Utils.castView(view, zenmeto.cn.xiaohui.R.id.btn_nextStep, "field 'btnNextStep'", Button.class);
    viewBtnNextStep = view;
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
    ResetInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling this.target before clearing the fields makes a repeat call fail at the check above.
    this.target = null;

    target.tvTitle = null;
    target.toolbarBack = null;
    target.etCompanyName = null;
    target.etPhone = null;
    target.etVerificationCode = null;
    target.tvSendVerifiCode = null;
    target.btnNextStep = null;

    // Detaching here drops the listeners' hold on the fragment through the retained views, and the
    // views themselves are released right after.
    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
    viewTvSendVerifiCode.setOnClickListener(null);
    viewTvSendVerifiCode = null;
    viewBtnNextStep.setOnClickListener(null);
    viewBtnNextStep = null;
  }
}
