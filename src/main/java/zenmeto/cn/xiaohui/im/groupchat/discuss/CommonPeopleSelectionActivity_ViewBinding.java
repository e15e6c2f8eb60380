/*
 * Wires the people selection screen's views to its fields by looking up each view by id in a given
 * root, or in the window's decor view for the one-argument constructor. Taps on the select-all
 * row, the back button and the finish button all go to the activity's onClicks. unbind clears the
 * fields, detaches those click listeners and may run only once.
 */
package zenmeto.cn.xiaohui.im.groupchat.discuss;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class CommonPeopleSelectionActivity_ViewBinding implements Unbinder {
  private CommonPeopleSelectionActivity target;

  private View clAllSelectedView;

  private View toolbarBackView;

  private View tvFinishView;

  @UiThread
  public CommonPeopleSelectionActivity_ViewBinding(CommonPeopleSelectionActivity target) {
    // Using the decor view means the content view must already be set, or the required lookups
    // fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonPeopleSelectionActivity_ViewBinding(final CommonPeopleSelectionActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing from the layout; the description string names
    // the field and method for that error.
    view = Utils.findRequiredView(source, R.id.clAllSelected, "field 'clAllSelected' and method 'onClicks'");
    target.clAllSelected = Utils.castView(view, R.id.clAllSelected, "field 'clAllSelected'", ConstraintLayout.class);
    clAllSelectedView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, and all three listeners call the same
    // onClicks, which must tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    target.cbAllSelected = Utils.findRequiredViewAsType(source, R.id.cbAllSelected, "field 'cbAllSelected'", CheckBox.class);
    target.tvAllSelected = Utils.findRequiredViewAsType(source, R.id.tvAllSelected, "field 'tvAllSelected'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'onClicks'");
    target.toolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'toolbarBack'", LinearLayout.class);
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    // This id comes from a different R class than the others, so the layout must contain a view
    // with that module's id.
    view = Utils.findRequiredView(source, zenmeto.cn.xiaohui.cof.R.id.tv_finish, "field 'tvFinish' and method 'onClicks'");
    target.tvFinish = Utils.castView(view, zenmeto.cn.xiaohui.cof.R.id.tv_finish, "field 'tvFinish'", TextView.class);
    tvFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    target.rvSelectedList = Utils.findRequiredViewAsType(source, R.id.rv_selectedlist, "field 'rvSelectedList'", RecyclerView.class);
    target.tvSelectDeleteNum = Utils.findRequiredViewAsType(source, R.id.tv_selectDeleteNum, "field 'tvSelectDeleteNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonPeopleSelectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clAllSelected = null;
    target.cbAllSelected = null;
    target.tvAllSelected = null;
    target.toolbarBack = null;
    target.tvFinish = null;
    target.rvSelectedList = null;
    target.tvSelectDeleteNum = null;

    // Listeners are detached as well as the fields nulled, so the views no longer hold the
    // activity through their click callbacks.
    clAllSelectedView.setOnClickListener(null);
    clAllSelectedView = null;
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    tvFinishView.setOnClickListener(null);
    tvFinishView = null;
  }
}
