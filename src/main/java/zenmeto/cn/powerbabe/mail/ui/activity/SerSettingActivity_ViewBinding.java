/*
 * Binds SerSettingActivity's toolbar image, title and settings text, plus a flyco SegmentTabLayout
 * and a ViewPager, into the activity's fields. Clicks on the settings text and the back control go
 * through debounced listeners to onViewClicked(View). The tab layout and pager are only looked up
 * here, and any link between them is left to the activity. unbind nulls the five fields and
 * removes both listeners; a second call throws IllegalStateException.
 */
package zenmeto.cn.powerbabe.mail.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;

import zenmeto.cn.powerbabe.mail.R;

public class SerSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, which marks the binding as cleared.
   */
  private SerSettingActivity target;

  private View viewToolbarSetting;

  private View viewToolbarBack;

  @UiThread
  public SerSettingActivity_ViewBinding(SerSettingActivity target) {
    // Searches the whole window, so the layout must be set before this runs or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SerSettingActivity_ViewBinding(final SerSettingActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarSettingimg = Utils.findRequiredViewAsType(source, R.id.toolbar_settingimg, "field 'toolbarSettingimg'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // The settings text is both a stored field and a click source, so one lookup feeds castView
    // and the listener.
    view = Utils.findRequiredView(source, R.id.toolbar_setting, "field 'toolbarSetting' and method 'onViewClicked'");
    target.toolbarSetting = Utils.castView(view, R.id.toolbar_setting, "field 'toolbarSetting'", TextView.class);
    viewToolbarSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The activity field names differ from the layout ids. The description string carries the
    // field name, so a lookup error mentions homeStlTablayout rather than only the id.
    target.homeStlTablayout = Utils.findRequiredViewAsType(source, R.id.sersetting_st_setting, "field 'homeStlTablayout'", SegmentTabLayout.class);
    target.homeVpVpager = Utils.findRequiredViewAsType(source, R.id.sersetting_vp_vpager, "field 'homeVpVpager'", ViewPager.class);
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
    SerSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so a repeated unbind throws at the check above.
    this.target = null;

    target.toolbarSettingimg = null;
    target.toolbarTitle = null;
    target.toolbarSetting = null;
    target.homeStlTablayout = null;
    target.homeVpVpager = null;

    // Removing the listeners breaks the views' references to the activity held inside the
    // anonymous listeners.
    viewToolbarSetting.setOnClickListener(null);
    viewToolbarSetting = null;
    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
  }
}
