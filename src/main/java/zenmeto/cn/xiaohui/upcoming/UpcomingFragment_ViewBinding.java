/*
 * Binds UpcomingFragment's two TagFlowLayouts, its RecyclerView and its tab title from the
 * fragment's root view. There are no listeners, so unbind only nulls the four fields and throws if
 * the binding was already cleared.
 */
package zenmeto.cn.xiaohui.upcoming;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.widget.TagFlowLayout;

public class UpcomingFragment_ViewBinding implements Unbinder {
  private UpcomingFragment target;

  @UiThread
  public UpcomingFragment_ViewBinding(UpcomingFragment target, View source) {
    this.target = target;

    // The field flTag is bound from the id fl_tab. A missing id, or a view that is not a
    // TagFlowLayout, throws IllegalStateException here.
    target.flTag = Utils.findRequiredViewAsType(source, R.id.fl_tab, "field 'flTag'", TagFlowLayout.class);
    target.flCorrelationAccount = Utils.findRequiredViewAsType(source, R.id.fl_correlationAccount, "field 'flCorrelationAccount'", TagFlowLayout.class);
    target.rvUncoming = Utils.findRequiredViewAsType(source, R.id.rv_upcoming, "field 'rvUncoming'", RecyclerView.class);
    target.tvTabtitle = Utils.findRequiredViewAsType(source, R.id.tv_tabtitle, "field 'tvTabtitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpcomingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flTag = null;
    target.flCorrelationAccount = null;
    target.rvUncoming = null;
    target.tvTabtitle = null;
  }
}
