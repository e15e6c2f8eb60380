/*
 * Binds the intelligent-visit desk list screen. It stores two RecyclerViews (one a
 * LimitHeightRecycleview), the empty-history image and text, a confirm text and a select-all check
 * box in the activity's fields. It also wires three clickable views: the back layout, the refresh
 * text and the help icon. All three route debounced clicks to the single onclicks method, which
 * receives the clicked view and must tell them apart itself. unbind nulls the eight fields,
 * detaches the three listeners, and throws on a second call.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.widget.LimitHeightRecycleview;

public class IntelligentVisitDeskListActivity_ViewBinding implements Unbinder {
  private IntelligentVisitDeskListActivity target;

  /**
   * The three private View fields keep the clickable views so unbind can detach their listeners;
   * viewHelp is the only reference to the help icon, since the activity has no field for it.
   */
  private View viewToolbarBack;

  private View viewRefresh;

  private View viewHelp;

  @UiThread
  public IntelligentVisitDeskListActivity_ViewBinding(IntelligentVisitDeskListActivity target) {
    // Searches the window's decor view, so setContentView must already have run; otherwise the
    // required lookups throw IllegalStateException.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntelligentVisitDeskListActivity_ViewBinding(final IntelligentVisitDeskListActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string names both the field and the method, and it appears in the exception
    // if toolbar_back is missing from the layout.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'onclicks'");
    target.toolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'toolbarBack'", LinearLayout.class);
    viewToolbarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclicks(v);
      }
    });
    // rv_history must be a LimitHeightRecycleview in the layout; findRequiredViewAsType throws
    // IllegalStateException if the view found has another type.
    target.rvHistory = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'rvHistory'", LimitHeightRecycleview.class);
    view = Utils.findRequiredView(source, R.id.tv_refresh, "field 'tvRefresh' and method 'onclicks'");
    target.tvRefresh = Utils.castView(view, R.id.tv_refresh, "field 'tvRefresh'", TextView.class);
    viewRefresh = view;
    // The refresh click goes to the same onclicks as back and help. Debouncing drops a tap that
    // arrives before the previous one is handled, so a quick double tap starts one refresh.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclicks(v);
      }
    });
    target.rvNearxiaozhi = Utils.findRequiredViewAsType(source, R.id.rv_nearxiaozhi, "field 'rvNearxiaozhi'", RecyclerView.class);
    target.ivHistoryNull = Utils.findRequiredViewAsType(source, R.id.iv_historynull, "field 'ivHistoryNull'", ImageView.class);
    target.tvHistoryNull = Utils.findRequiredViewAsType(source, R.id.tv_history_null, "field 'tvHistoryNull'", TextView.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
    // The select-all check box is only stored here; no change listener is attached, so any
    // reaction to it must be set up by the activity.
    target.cbtnHistoryAll = Utils.findRequiredViewAsType(source, R.id.cbtn_history_all, "field 'cbtnHistoryAll'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.iv_help, "method 'onclicks'");
    viewHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclicks(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IntelligentVisitDeskListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw at the check above.
    this.target = null;

    target.toolbarBack = null;
    target.rvHistory = null;
    target.tvRefresh = null;
    target.rvNearxiaozhi = null;
    target.ivHistoryNull = null;
    target.tvHistoryNull = null;
    target.tvSure = null;
    target.cbtnHistoryAll = null;

    // Each of the three listeners captured the activity, so each must be detached; skipping one
    // would keep the activity reachable from that view.
    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
    viewRefresh.setOnClickListener(null);
    viewRefresh = null;
    viewHelp.setOnClickListener(null);
    viewHelp = null;
  }
}
