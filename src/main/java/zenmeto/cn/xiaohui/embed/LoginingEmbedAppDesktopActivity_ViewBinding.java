/*
 * Connects a LoginingEmbedAppDesktopActivity's toolbar back and cancel views to its onClicks
 * handler. The two views are stored in fields only so that unbind can detach their listeners
 * later.
 */
package zenmeto.cn.xiaohui.embed;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class LoginingEmbedAppDesktopActivity_ViewBinding implements Unbinder {
  private LoginingEmbedAppDesktopActivity target;

  private View backBtnView;

  private View cancelBtnView;

  @UiThread
  public LoginingEmbedAppDesktopActivity_ViewBinding(LoginingEmbedAppDesktopActivity target) {
    // The whole window is the search root, so both ids must exist once the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginingEmbedAppDesktopActivity_ViewBinding(final LoginingEmbedAppDesktopActivity target,
      View source) {
    this.target = target;

    View view;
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
    // Both listeners call the same method with the clicked view, so onClicks tells back from
    // cancel by that view.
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
    LoginingEmbedAppDesktopActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Detaching the listeners drops their captured reference to the activity, and nulling the
    // fields lets this binding release the views as well.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
  }
}
