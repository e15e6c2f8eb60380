/*
 * Binds the join-company screen, which has a title, two input fields, a confirm button and a
 * send-code button, and sends clicks on the two buttons to handlers with the same names. Two
 * separate views, llBack and back_btn, both send their taps to the activity's back method. The
 * constructor finds each view under a root view, assigns it and attaches a debouncing listener.
 * unbind nulls the activity fields and detaches every listener, and it may run only once after
 * construction.
 */
package zenmeto.cn.xiaohui.gongfu.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.jessyan.art.R;

public class CompanyManagerJoinActivity_ViewBinding implements Unbinder {
  private CompanyManagerJoinActivity target;

  /**
   * Tappable views are kept here so unbind can remove their listeners; llBack and back_btn have no
   * activity field, so these are their only references.
   */
  private View sureJoinBtnView;

  private View sendPhoneCodeBtnView;

  private View llBackView;

  private View backBtnView;

  @UiThread
  public CompanyManagerJoinActivity_ViewBinding(CompanyManagerJoinActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run, or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanyManagerJoinActivity_ViewBinding(final CompanyManagerJoinActivity target,
      View source) {
    this.target = target;

    View view;
    // tvTitle and llBack use ids from me.jessyan.art.R, while the rest use zenmeto.cn.xiaohui.R.
    // The inflated layout has to hold ids from both.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, zenmeto.cn.xiaohui.R.id.sure_join_btn, "field 'sureJoinBtn' and method 'sureJoinBtn'");
    target.sureJoinBtn = Utils.castView(view, zenmeto.cn.xiaohui.R.id.sure_join_btn, "field 'sureJoinBtn'", TextView.class);
    sureJoinBtnView = view;
    // The debounce flag is shared by every debouncing listener, so a tap on any other bound button
    // in the same frame is dropped too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sureJoinBtn(v);
      }
    });
    view = Utils.findRequiredView(source, zenmeto.cn.xiaohui.R.id.send_phone_code_btn, "field 'sendPhoneCodeBtn' and method 'sendPhoneCodeBtn'");
    target.sendPhoneCodeBtn = Utils.castView(view, zenmeto.cn.xiaohui.R.id.send_phone_code_btn, "field 'sendPhoneCodeBtn'", TextView.class);
    sendPhoneCodeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendPhoneCodeBtn(v);
      }
    });
    // The two input fields are only assigned and get no listener, so unbind has nothing to detach
    // for them.
    target.companyNameEt = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.company_name_et, "field 'companyNameEt'", EditText.class);
    target.phoneCodeEt = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.phone_code_et, "field 'phoneCodeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.llBack, "method 'back'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back(v);
      }
    });
    // A second route to back, with a separate field so unbind can clear both listeners.
    view = Utils.findRequiredView(source, zenmeto.cn.xiaohui.R.id.back_btn, "method 'back'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyManagerJoinActivity target = this.target;
    // Throws if the bindings were already cleared, so a double unbind shows up at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.sureJoinBtn = null;
    target.sendPhoneCodeBtn = null;
    target.companyNameEt = null;
    target.phoneCodeEt = null;

    // Removing listeners drops the captured activity reference held by each view.
    sureJoinBtnView.setOnClickListener(null);
    sureJoinBtnView = null;
    sendPhoneCodeBtnView.setOnClickListener(null);
    sendPhoneCodeBtnView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
