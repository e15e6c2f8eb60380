/*
 * Binds a fragment's password input, icon, container and finish button into its fields and routes
 * clicks on the finish button and the back control to onClicks. The constructor searches an
 * explicit root view. unbind clears the fields, removes both listeners and throws if it is
 * repeated.
 */
package zenmeto.cn.xiaohui.common;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class ResetNewPwdFragment_ViewBinding implements Unbinder {
  private ResetNewPwdFragment target;

  private View viewBtnFinish;

  private View viewToolbarBack;

  @UiThread
  public ResetNewPwdFragment_ViewBinding(final ResetNewPwdFragment target, View source) {
    this.target = target;

    View view;
    target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.et_newPwd, "field 'etNewPwd'", EditText.class);
    // Bound as a field only; no click listener is attached to it here.
    target.ivShowPwd = Utils.findRequiredViewAsType(source, R.id.iv_showPwd, "field 'ivShowPwd'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'onClicks'");
    target.btnFinish = Utils.castView(view, R.id.btn_finish, "field 'btnFinish'", Button.class);
    viewBtnFinish = view;
    // Debouncing drops a second tap that arrives before the listener re-enables, so onClicks runs
    // once for a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    // Finish and back share onClicks, so the target must tell them apart by v.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'onClicks'");
    target.toolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'toolbarBack'", LinearLayout.class);
    viewToolbarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    target.rlNewPwd = Utils.findRequiredViewAsType(source, R.id.rl_newPwd, "field 'rlNewPwd'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetNewPwdFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting this.target to null first means a second call throws at the check above.
    this.target = null;

    target.etNewPwd = null;
    target.ivShowPwd = null;
    target.btnFinish = null;
    target.toolbarBack = null;
    target.rlNewPwd = null;

    // Listeners are removed before the retained views are released, because afterward no reference
    // would remain to detach them.
    viewBtnFinish.setOnClickListener(null);
    viewBtnFinish = null;
    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
  }
}
