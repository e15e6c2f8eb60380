/*
 * Wires NetworkTipsActivity's toolbar back view, taken from the videomeeting module's R, to the
 * activity's onClick through a debouncing listener, and unbind removes that listener once.
 */
package zenmeto.cn.xiaohui.user;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NetworkTipsActivity_ViewBinding implements Unbinder {
  private NetworkTipsActivity target;

  private View backView;

  @UiThread
  public NetworkTipsActivity_ViewBinding(NetworkTipsActivity target) {
    // Uses the decor view, so this must run after setContentView, and a missing toolbar_back
    // throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NetworkTipsActivity_ViewBinding(final NetworkTipsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, zenmeto.cn.xiaohui.videomeeting.R.id.toolbar_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NetworkTipsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Detaching the listener drops the anonymous class's hold on the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
