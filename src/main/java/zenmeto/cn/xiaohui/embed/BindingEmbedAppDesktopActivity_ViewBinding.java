/*
 * Hooks the toolbar back view and the cancel view of a BindingEmbedAppDesktopActivity to its
 * onClicks method. Both views are kept only so that unbind can detach their listeners; no activity
 * fields are assigned.
 */
package zenmeto.cn.xiaohui.embed;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class BindingEmbedAppDesktopActivity_ViewBinding implements Unbinder {
  private BindingEmbedAppDesktopActivity target;

  private View backBtnView;

  private View cancelBtnView;

  @UiThread
  public BindingEmbedAppDesktopActivity_ViewBinding(BindingEmbedAppDesktopActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindingEmbedAppDesktopActivity_ViewBinding(final BindingEmbedAppDesktopActivity target,
      View source) {
    this.target = target;

    View view;
    // Both views are bound only for clicks, so neither is cast to a type. A missing id still
    // throws with the quoted text in the message.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onClicks'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onClicks'");
    cancelBtnView = view;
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
    BindingEmbedAppDesktopActivity target = this.target;
    // A null target means unbind has already run. The exception stops the code from dereferencing
    // the listener fields, which are null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    backBtnView.setOnClickListener(null);
    backBtnView = null;
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
  }
}
