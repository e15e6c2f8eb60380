/*
 * Looks up three views in an edit-desktop layout and assigns them to the activity's fields. No
 * click handling is attached. unbind nulls those fields again and throws if it is called twice.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class EditDesktopActivity_ViewBinding implements Unbinder {
  private EditDesktopActivity target;

  @UiThread
  public EditDesktopActivity_ViewBinding(EditDesktopActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditDesktopActivity_ViewBinding(EditDesktopActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing or the view has the wrong
    // type: TextView for the two star labels, LinearLayout for the domain row.
    target.tvAddressStar = Utils.findRequiredViewAsType(source, R.id.tv_addressStar, "field 'tvAddressStar'", TextView.class);
    target.tvPointStar = Utils.findRequiredViewAsType(source, R.id.tv_pointStar, "field 'tvPointStar'", TextView.class);
    target.llDesktopDemain = Utils.findRequiredViewAsType(source, R.id.desktop_domain_layout, "field 'llDesktopDemain'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditDesktopActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes a repeated unbind fail at the check above.
    this.target = null;

    target.tvAddressStar = null;
    target.tvPointStar = null;
    target.llDesktopDemain = null;
  }
}
