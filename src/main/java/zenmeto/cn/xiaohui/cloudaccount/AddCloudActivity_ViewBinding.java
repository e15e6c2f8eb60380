/*
 * Binds the single grid view of the add-cloud activity and releases it again in unbind. Calling
 * unbind a second time throws.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import android.view.View;
import android.widget.GridView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class AddCloudActivity_ViewBinding implements Unbinder {
  private AddCloudActivity target;

  @UiThread
  public AddCloudActivity_ViewBinding(AddCloudActivity target) {
    // Searches the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddCloudActivity_ViewBinding(AddCloudActivity target, View source) {
    this.target = target;

    target.gvCloudAccount = Utils.findRequiredViewAsType(source, R.id.gv_cloudaccount, "field 'gvCloudAccount'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCloudActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail fast.
    this.target = null;

    target.gvCloudAccount = null;
  }
}
