/*
 * Binds UpcomingSettingActivity's two RecyclerViews, their two TextViews, and a SwitchCompat into
 * fields. Clicks on the back area and on the iv_add_tag icon go to onClicks. The binding takes
 * either the window's decor view or an explicit root, and every listed id must be present. unbind
 * nulls the six fields, removes both listeners and throws if it runs twice.
 */
package zenmeto.cn.xiaohui.upcoming;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class UpcomingSettingActivity_ViewBinding implements Unbinder {
  private UpcomingSettingActivity target;

  private View toolbarBackView;

  /**
   * The add-tag icon has no field on the activity; this reference exists only so unbind can detach
   * its listener.
   */
  private View addTagView;

  @UiThread
  public UpcomingSettingActivity_ViewBinding(UpcomingSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpcomingSettingActivity_ViewBinding(final UpcomingSettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'onClicks'");
    target.toolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'toolbarBack'", LinearLayout.class);
    toolbarBackView = view;
    // Both listeners call the same onClicks, which receives the clicked View and must use it to
    // tell the back area from the add-tag icon.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    target.rvChatlet = Utils.findRequiredViewAsType(source, R.id.rv_chatlet, "field 'rvChatlet'", RecyclerView.class);
    target.rvTab = Utils.findRequiredViewAsType(source, R.id.rv_tab, "field 'rvTab'", RecyclerView.class);
    target.swcNotify = Utils.findRequiredViewAsType(source, R.id.swc_notify, "field 'swcNotify'", SwitchCompat.class);
    target.tvNochatlet = Utils.findRequiredViewAsType(source, R.id.tv_nochatlet, "field 'tvNochatlet'", TextView.class);
    target.tvNotab = Utils.findRequiredViewAsType(source, R.id.tv_notab, "field 'tvNotab'", TextView.class);
    // Looked up without a cast, because only a click handler is attached, so a View of any type
    // with this id is accepted.
    view = Utils.findRequiredView(source, R.id.iv_add_tag, "method 'onClicks'");
    addTagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpcomingSettingActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarBack = null;
    target.rvChatlet = null;
    target.rvTab = null;
    target.swcNotify = null;
    target.tvNochatlet = null;
    target.tvNotab = null;

    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    // Detaching here drops the listener's captured reference to the activity.
    addTagView.setOnClickListener(null);
    addTagView = null;
  }
}
