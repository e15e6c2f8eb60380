/*
 * Connects a face-scan detail screen's views to its activity. The constructor finds each required
 * view in the layout and stores it in the activity's fields. It also routes clicks on the delete
 * button and the toolbar back control to the activity's single onClick method. unbind reverses
 * this by clearing the fields and detaching both listeners, and it works only once per binding.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class DesktopFaceScanDetailActivity_ViewBinding implements Unbinder {
  private DesktopFaceScanDetailActivity target;

  private View viewFaceScanDelete;

  private View viewToolbarBack;

  @UiThread
  public DesktopFaceScanDetailActivity_ViewBinding(DesktopFaceScanDetailActivity target) {
    // Searches the window's decor view, so this must run after the activity's content view is set;
    // otherwise the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DesktopFaceScanDetailActivity_ViewBinding(final DesktopFaceScanDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming this field and method if the id is
    // absent, so a layout without the button fails at bind time instead of later with a null
    // field.
    view = Utils.findRequiredView(source, R.id.face_scan_delete, "field 'bFaceScanDelete' and method 'onClick'");
    target.bFaceScanDelete = Utils.castView(view, R.id.face_scan_delete, "field 'bFaceScanDelete'", Button.class);
    viewFaceScanDelete = view;
    // The debouncing listener drops a click that arrives before an earlier one has been handled,
    // so rapid taps on delete reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvCheckNum = Utils.findRequiredViewAsType(source, R.id.check_num, "field 'tvCheckNum'", TextView.class);
    target.tvXiaohuiId = Utils.findRequiredViewAsType(source, R.id.xiaohui_id, "field 'tvXiaohuiId'", TextView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'tvNickname'", TextView.class);
    target.tvCheckTime = Utils.findRequiredViewAsType(source, R.id.check_time, "field 'tvCheckTime'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'ivAvatar'", ImageView.class);
    // The back control is needed only for its click, so it is kept in viewToolbarBack and never
    // assigned to an activity field.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onClick'");
    viewToolbarBack = view;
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
    DesktopFaceScanDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a second unbind hit the check above and throw.
    this.target = null;

    target.bFaceScanDelete = null;
    target.tvCheckNum = null;
    target.tvXiaohuiId = null;
    target.tvNickname = null;
    target.tvCheckTime = null;
    target.ivAvatar = null;

    // Each anonymous listener holds the activity captured at bind time, so detaching it is what
    // lets the view stop referencing the activity.
    viewFaceScanDelete.setOnClickListener(null);
    viewFaceScanDelete = null;
    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
  }
}
