/*
 * Connects MailMultipleCtrActivity to its layout. The constructor looks up the toolbar title, the
 * settings image and text, the list and a delete frame by resource id, and writes them into the
 * activity's fields. It then attaches debounced click listeners to the settings text and to the
 * back, star, delete and move views. Every listener forwards to the activity's single
 * onClick(View), so the activity has to tell the buttons apart by the view it receives. unbind
 * undoes this once: it clears the activity fields and detaches the listeners, which hold the
 * activity until then.
 */
package zenmeto.cn.powerbabe.mail.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.powerbabe.mail.R;

public class MailMultipleCtrActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private MailMultipleCtrActivity target;

  /**
   * These holders exist so unbind can detach listeners later. Several of them, such as back, star,
   * delete and move, have no field on the activity.
   */
  private View viewToolbarBack;

  private View viewToolbarSetting;

  private View viewIvMove;

  private View viewIvStar;

  private View viewIvDel;

  @UiThread
  public MailMultipleCtrActivity_ViewBinding(MailMultipleCtrActivity target) {
    // Uses the window's decor view as the search root. The activity's layout must already be set,
    // otherwise the required lookups below throw IllegalStateException.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MailMultipleCtrActivity_ViewBinding(final MailMultipleCtrActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvTitle'", TextView.class);
    target.toolbarSettingimg = Utils.findRequiredViewAsType(source, R.id.toolbar_settingimg, "field 'toolbarSettingimg'", ImageView.class);
    // One lookup serves both the field and the listener. castView then checks that the view is a
    // TextView, so a different widget under this id fails here rather than later.
    view = Utils.findRequiredView(source, R.id.toolbar_setting, "field 'toolbarSetting' and method 'onClick'");
    target.toolbarSetting = Utils.castView(view, R.id.toolbar_setting, "field 'toolbarSetting'", TextView.class);
    viewToolbarSetting = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still being
    // handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.email_list_rv_name, "field 'mRecyclerView'", RecyclerView.class);
    target.mFlDel = Utils.findRequiredViewAsType(source, R.id.fl_del, "field 'mFlDel'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onClick'");
    viewToolbarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_star, "method 'onClick'");
    viewIvStar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_del, "method 'onClick'");
    viewIvDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_move, "method 'onClick'");
    viewIvMove = view;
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
    MailMultipleCtrActivity target = this.target;
    // A second unbind finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolbarSettingimg = null;
    target.toolbarSetting = null;
    target.mRecyclerView = null;
    target.mFlDel = null;

    // Removing the listeners drops the views' references to the anonymous listeners, each of which
    // captures the activity.
    viewToolbarSetting.setOnClickListener(null);
    viewToolbarSetting = null;
    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
    viewIvStar.setOnClickListener(null);
    viewIvStar = null;
    viewIvDel.setOnClickListener(null);
    viewIvDel = null;
    viewIvMove.setOnClickListener(null);
    viewIvMove = null;
  }
}
