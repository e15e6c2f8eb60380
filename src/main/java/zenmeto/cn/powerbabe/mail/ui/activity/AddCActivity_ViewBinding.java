/*
 * Binds AddCActivity's views from a root view. It looks up mLoading and toolbarSettingimg by id
 * and sends clicks on toolbar_back to target.onViewClicked through a debouncing listener. unbind
 * clears the fields and the listener, and works only once.
 */
package zenmeto.cn.powerbabe.mail.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lc.library.loadinglayout.LoadingLayout;

import zenmeto.cn.powerbabe.mail.R;

public class AddCActivity_ViewBinding implements Unbinder {
  private AddCActivity target;

  private View viewToolbarBack;

  @UiThread
  public AddCActivity_ViewBinding(AddCActivity target) {
    // Uses the window's decor view as the source, so the activity's content view must be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddCActivity_ViewBinding(final AddCActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has a different type; the description string names
    // the field in that error.
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'mLoading'", LoadingLayout.class);
    target.toolbarSettingimg = Utils.findRequiredViewAsType(source, R.id.toolbar_settingimg, "field 'toolbarSettingimg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onViewClicked'");
    // Kept so that unbind can remove the click listener.
    viewToolbarBack = view;
    // The debouncing listener drops rapid repeat clicks before onViewClicked runs.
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
    AddCActivity target = this.target;
    // A second unbind throws instead of clearing everything again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoading = null;
    target.toolbarSettingimg = null;

    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
  }
}
