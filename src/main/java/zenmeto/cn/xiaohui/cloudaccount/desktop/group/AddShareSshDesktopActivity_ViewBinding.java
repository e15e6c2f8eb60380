/*
 * Binds the activity's titleTxt field to the TextView with id title found in the activity's
 * window, failing at construction if that view is missing or is not a TextView. unbind nulls the
 * field again and throws if it is called twice.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop.group;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class AddShareSshDesktopActivity_ViewBinding implements Unbinder {
  private AddShareSshDesktopActivity target;

  @UiThread
  public AddShareSshDesktopActivity_ViewBinding(AddShareSshDesktopActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddShareSshDesktopActivity_ViewBinding(AddShareSshDesktopActivity target, View source) {
    this.target = target;

    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddShareSshDesktopActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTxt = null;
  }
}
