/*
 * Binds UpcomingTaskFragment's two TagFlowLayouts and its task RecyclerView from the fragment's
 * root view, with no listeners. unbind nulls those three fields and throws IllegalStateException
 * if it is called again.
 */
package zenmeto.cn.xiaohui.upcoming;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.widget.TagFlowLayout;

public class UpcomingTaskFragment_ViewBinding implements Unbinder {
  private UpcomingTaskFragment target;

  @UiThread
  public UpcomingTaskFragment_ViewBinding(UpcomingTaskFragment target, View source) {
    this.target = target;

    // Uses the same ids, fl_tab and fl_correlationAccount, as UpcomingFragment_ViewBinding. Each
    // fragment's own layout must therefore contain them, along with rv_upcoming_task for this
    // fragment.
    target.flTab = Utils.findRequiredViewAsType(source, R.id.fl_tab, "field 'flTab'", TagFlowLayout.class);
    target.flCorrelationAccount = Utils.findRequiredViewAsType(source, R.id.fl_correlationAccount, "field 'flCorrelationAccount'", TagFlowLayout.class);
    target.rvUpcomingTask = Utils.findRequiredViewAsType(source, R.id.rv_upcoming_task, "field 'rvUpcomingTask'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpcomingTaskFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flTab = null;
    target.flCorrelationAccount = null;
    target.rvUpcomingTask = null;
  }
}
