/*
 * Binds ReportCategorySelectActivity's root frame, title, sub-action text, hint text and selection
 * RecyclerView. Clicks on the sub-action text and on the back row both go to the same onClick,
 * which receives the clicked view. Each required lookup throws if its id is absent or the view has
 * another type, so the layout must keep these ids. unbind nulls the five fields, detaches both
 * listeners and throws if repeated.
 */
package zenmeto.cn.xiaohui.user.report;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class ReportCategorySelectActivity_ViewBinding implements Unbinder {
  private ReportCategorySelectActivity target;

  private View subActionView;

  private View backView;

  @UiThread
  public ReportCategorySelectActivity_ViewBinding(ReportCategorySelectActivity target) {
    // Searching the decor view works only once setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportCategorySelectActivity_ViewBinding(final ReportCategorySelectActivity target,
      View source) {
    this.target = target;

    View view;
    // Plain R is zenmeto.cn.xiaohui.R from the import. tvTitle and llBack come from the user
    // module's R instead.
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.root, "field 'flContainer'", FrameLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.user.R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // Using findRequiredView plus castView, rather than findRequiredViewAsType, keeps the untyped
    // view so unbind can remove its listener through subActionView.
    view = Utils.findRequiredView(source, R.id.tvSubAction, "field 'tvSubAction' and method 'onClick'");
    target.tvSubAction = Utils.castView(view, R.id.tvSubAction, "field 'tvSubAction'", TextView.class);
    subActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvReportHint = Utils.findRequiredViewAsType(source, R.id.tvReportHint, "field 'tvReportHint'", TextView.class);
    target.rvReportSelection = Utils.findRequiredViewAsType(source, R.id.rvReportSelection, "field 'rvReportSelection'", RecyclerView.class);
    view = Utils.findRequiredView(source, zenmeto.cn.xiaohui.user.R.id.llBack, "method 'onClick'");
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
    ReportCategorySelectActivity target = this.target;
    // A null target means unbind already ran, and nulling it first makes this check catch every
    // repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContainer = null;
    target.tvTitle = null;
    target.tvSubAction = null;
    target.tvReportHint = null;
    target.rvReportSelection = null;

    subActionView.setOnClickListener(null);
    subActionView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
