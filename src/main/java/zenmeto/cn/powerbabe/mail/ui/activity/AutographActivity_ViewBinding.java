/*
 * Binds AutographActivity's editor, settings icon and text button from a root view. Clicks on the
 * text button and the back view go to target.onViewClicked through debouncing listeners. unbind
 * clears the three fields and both listeners, and may be called only once.
 */
package zenmeto.cn.powerbabe.mail.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.powerbabe.mail.R;

public class AutographActivity_ViewBinding implements Unbinder {
  private AutographActivity target;

  private View viewToolbarSetting;

  private View viewToolbarBack;

  @UiThread
  public AutographActivity_ViewBinding(AutographActivity target) {
    // The decor view is the source, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AutographActivity_ViewBinding(final AutographActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarSettingimg = Utils.findRequiredViewAsType(source, R.id.toolbar_settingimg, "field 'toolbarSettingimg'", ImageView.class);
    // toolbar_setting is both a field and a click source, so it is found once, cast to TextView,
    // and kept for unbind.
    view = Utils.findRequiredView(source, R.id.toolbar_setting, "field 'toolbarSetting' and method 'onViewClicked'");
    target.toolbarSetting = Utils.castView(view, R.id.toolbar_setting, "field 'toolbarSetting'", TextView.class);
    viewToolbarSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The editor is required: a layout without autograph_et_auto makes binding throw.
    target.autographEtAuto = Utils.findRequiredViewAsType(source, R.id.autograph_et_auto, "field 'autographEtAuto'", EditText.class);
    // Back is wired only for clicks, and the view is kept so its listener can be removed.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onViewClicked'");
    viewToolbarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AutographActivity target = this.target;
    // After the first unbind, target is null and any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarSettingimg = null;
    target.toolbarSetting = null;
    target.autographEtAuto = null;

    // Removing the listeners stops clicks from reaching an activity whose fields are now null.
    viewToolbarSetting.setOnClickListener(null);
    viewToolbarSetting = null;
    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
  }
}
