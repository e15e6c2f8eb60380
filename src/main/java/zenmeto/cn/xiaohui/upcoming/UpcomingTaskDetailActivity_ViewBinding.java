/*
 * Binds the task detail screen's views into fields of UpcomingTaskDetailActivity, and sends clicks
 * on the back area and on tvRight to onClicks. Twelve other views are bound as plain fields with
 * no listeners. These include tvLeft, conTitle, several TextViews, a CustomGridView, a
 * RecyclerView and a LimitHeightRecycleview. unbind nulls all fourteen fields, removes the two
 * listeners and fails on a second call.
 */
package zenmeto.cn.xiaohui.upcoming;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.widget.CustomGridView;
import zenmeto.cn.xiaohui.widget.LimitHeightRecycleview;

public class UpcomingTaskDetailActivity_ViewBinding implements Unbinder {
  private UpcomingTaskDetailActivity target;

  /**
   * Held apart from the activity fields so the two listeners can still be removed in unbind.
   */
  private View toolbarBackView;

  private View tvRightView;

  @UiThread
  public UpcomingTaskDetailActivity_ViewBinding(UpcomingTaskDetailActivity target) {
    // Uses the window's decor view, so it must be called after the content view is set; any
    // missing id throws IllegalStateException.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpcomingTaskDetailActivity_ViewBinding(final UpcomingTaskDetailActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'onClicks'");
    target.toolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'toolbarBack'", LinearLayout.class);
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    // On this screen tvLeft gets no click listener; only toolbar_back and tvRight call onClicks.
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tvLeft, "field 'tvLeft'", TextView.class);
    target.conTitle = Utils.findRequiredViewAsType(source, R.id.conTitle, "field 'conTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'onClicks'");
    target.tvRight = Utils.castView(view, R.id.tvRight, "field 'tvRight'", TextView.class);
    tvRightView = view;
    // Debounced, so a double tap on tvRight calls onClicks once. The handler tells it from the
    // back area by the View argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvProgressHead = Utils.findRequiredViewAsType(source, R.id.tv_progress_head, "field 'tvProgressHead'", TextView.class);
    target.tvStoptime = Utils.findRequiredViewAsType(source, R.id.tv_stoptime, "field 'tvStoptime'", TextView.class);
    target.tvNotifytime = Utils.findRequiredViewAsType(source, R.id.tv_notifytime, "field 'tvNotifytime'", TextView.class);
    target.tvChaosong = Utils.findRequiredViewAsType(source, R.id.tv_chaosong, "field 'tvChaosong'", TextView.class);
    target.tvPermission = Utils.findRequiredViewAsType(source, R.id.tv_permission, "field 'tvPermission'", TextView.class);
    target.gvSeePeople = Utils.findRequiredViewAsType(source, R.id.gv_see_people, "field 'gvSeePeople'", CustomGridView.class);
    target.tvTasklog = Utils.findRequiredViewAsType(source, R.id.tv_tasklog, "field 'tvTasklog'", TextView.class);
    target.rvTasklog = Utils.findRequiredViewAsType(source, R.id.rv_tasklog, "field 'rvTasklog'", RecyclerView.class);
    // castView requires this view to be a LimitHeightRecycleview or a subclass, so a plain
    // RecyclerView with this id throws.
    target.lrvAllocatePeople = Utils.findRequiredViewAsType(source, R.id.lrv_allocate_people, "field 'lrvAllocatePeople'", LimitHeightRecycleview.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpcomingTaskDetailActivity target = this.target;
    // Because target is cleared before the fields, any later unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarBack = null;
    target.tvLeft = null;
    target.conTitle = null;
    target.tvRight = null;
    target.tvContent = null;
    target.tvProgressHead = null;
    target.tvStoptime = null;
    target.tvNotifytime = null;
    target.tvChaosong = null;
    target.tvPermission = null;
    target.gvSeePeople = null;
    target.tvTasklog = null;
    target.rvTasklog = null;
    target.lrvAllocatePeople = null;

    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
