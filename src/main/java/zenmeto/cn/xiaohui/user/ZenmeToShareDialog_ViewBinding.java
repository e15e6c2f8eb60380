/*
 * Binds ZenmeToShareDialog's recyclerView field from a given root view and clears it on unbind.
 */
package zenmeto.cn.xiaohui.user;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class ZenmeToShareDialog_ViewBinding implements Unbinder {
  private ZenmeToShareDialog target;

  @UiThread
  public ZenmeToShareDialog_ViewBinding(ZenmeToShareDialog target, View source) {
    this.target = target;

    // Uses the same rv_data id that the common share dialog binds to its rvData field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZenmeToShareDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw.
    this.target = null;

    target.recyclerView = null;
  }
}
