/*
 * Connects ShowDynamicPasswordDesktopActivity's view fields to views in its layout and sends
 * clicks on the save and cancel views to the activity's onClick. The constructor must run after
 * the activity's content view is set, because every lookup here is required and a missing or
 * wrongly typed view throws at once. unbind later drops those references and detaches both
 * listeners, and it may be called only once.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop.dynamicpassword;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class ShowDynamicPasswordDesktopActivity_ViewBinding implements Unbinder {
  private ShowDynamicPasswordDesktopActivity target;

  private View saveView;

  private View cancelView;

  @UiThread
  public ShowDynamicPasswordDesktopActivity_ViewBinding(
      ShowDynamicPasswordDesktopActivity target) {
    // Searches from the window's decor view, so a view anywhere in the activity's window hierarchy
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowDynamicPasswordDesktopActivity_ViewBinding(final ShowDynamicPasswordDesktopActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, 2131298736, "field 'vSave' and method 'onClick'");
    target.vSave = view;
    saveView = view;
    // DebouncingOnClickListener ignores further clicks until a posted re-enable runs on the main
    // thread, so a fast double tap reaches onClick once. The clicked view is passed along, so
    // onClick must tell save from cancel by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // vRow and vSpan are kept as plain View with no cast, so any view type under those ids is
    // accepted.
    target.vRow = Utils.findRequiredView(source, R.id.desktop_secret_key_item, "field 'vRow'");
    target.vSpan = Utils.findRequiredView(source, R.id.timer_span, "field 'vSpan'");
    target.etDesktopName = Utils.findRequiredViewAsType(source, R.id.desktop_name, "field 'etDesktopName'", EditText.class);
    target.etDesktopSerialNumber = Utils.findRequiredViewAsType(source, R.id.desktop_serial_number, "field 'etDesktopSerialNumber'", EditText.class);
    target.etDesktopSecretKey = Utils.findRequiredViewAsType(source, R.id.desktop_secret_key, "field 'etDesktopSecretKey'", EditText.class);
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.timer, "field 'tvTimer'", TextView.class);
    target.llShareInfo = Utils.findRequiredViewAsType(source, R.id.desktop_detail_shared, "field 'llShareInfo'", LinearLayout.class);
    target.tvShareFrom = Utils.findRequiredViewAsType(source, R.id.desktop_shared_from, "field 'tvShareFrom'", TextView.class);
    target.tvShareRemark = Utils.findRequiredViewAsType(source, R.id.desktop_share_remark, "field 'tvShareRemark'", TextView.class);
    target.tvShareValidUntil = Utils.findRequiredViewAsType(source, R.id.desktop_valid_until, "field 'tvShareValidUntil'", TextView.class);
    target.tvShareSecond = Utils.findRequiredViewAsType(source, R.id.tv_isSecondShare, "field 'tvShareSecond'", TextView.class);
    // The cancel view has a listener but no field on the activity, so the binding keeps its own
    // reference to it only so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    ShowDynamicPasswordDesktopActivity target = this.target;
    // A second call fails fast here. target is nulled before any field is cleared, so every later
    // call also throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.vSave = null;
    target.vRow = null;
    target.vSpan = null;
    target.etDesktopName = null;
    target.etDesktopSerialNumber = null;
    target.etDesktopSecretKey = null;
    target.tvTimer = null;
    target.llShareInfo = null;
    target.tvShareFrom = null;
    target.tvShareRemark = null;
    target.tvShareValidUntil = null;
    target.tvShareSecond = null;

    // The anonymous listeners capture the activity. Removing them keeps the views from holding the
    // activity after unbind.
    saveView.setOnClickListener(null);
    saveView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
