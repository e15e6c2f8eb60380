/*
 * Binds MyMailActivity's settings image and back control. The image is stored in the activity's
 * field, and both views get debounced listeners that call onViewClicked(View), so that handler
 * tells them apart by the view passed in. unbind clears the field and both listeners, and throws
 * IllegalStateException if called again.
 */
package zenmeto.cn.powerbabe.mail.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.powerbabe.mail.R;

public class MyMailActivity_ViewBinding implements Unbinder {
  private MyMailActivity target;

  private View viewToolbarSettingimg;

  private View viewToolbarBack;

  @UiThread
  public MyMailActivity_ViewBinding(MyMailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyMailActivity_ViewBinding(final MyMailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_settingimg, "field 'toolbarSettingimg' and method 'onViewClicked'");
    target.toolbarSettingimg = Utils.castView(view, R.id.toolbar_settingimg, "field 'toolbarSettingimg'", ImageView.class);
    viewToolbarSettingimg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back control is used only for its click, so it gets no activity field. The holder
    // assigned next is what lets unbind reach it.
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
    MyMailActivity target = this.target;
    // Guards against a repeated unbind, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarSettingimg = null;

    // Dropping the listeners releases the activity that each one captures.
    viewToolbarSettingimg.setOnClickListener(null);
    viewToolbarSettingimg = null;
    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
  }
}
