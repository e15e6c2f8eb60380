/*
 * Fills the titleTxt field of an AddShareVncDesktopActivity when constructed, and nulls it in
 * unbind(), which throws if the binding was already cleared.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class AddShareVncDesktopActivity_ViewBinding implements Unbinder {
  private AddShareVncDesktopActivity target;

  @UiThread
  public AddShareVncDesktopActivity_ViewBinding(AddShareVncDesktopActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddShareVncDesktopActivity_ViewBinding(AddShareVncDesktopActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException when title_txt is absent or is not a
    // TextView, and the quoted field text goes into its message.
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddShareVncDesktopActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Dropping the stored target before clearing fields makes any second unbind() reach the
    // exception above.
    this.target = null;

    target.titleTxt = null;
  }
}
