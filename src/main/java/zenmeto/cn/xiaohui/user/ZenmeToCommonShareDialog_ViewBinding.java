/*
 * Binds ZenmeToCommonShareDialog's list and cancel text fields from a given root view, and clears
 * both on unbind.
 */
package zenmeto.cn.xiaohui.user;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class ZenmeToCommonShareDialog_ViewBinding implements Unbinder {
  private ZenmeToCommonShareDialog target;

  @UiThread
  public ZenmeToCommonShareDialog_ViewBinding(ZenmeToCommonShareDialog target, View source) {
    this.target = target;

    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
    // The cancel text is bound as a field only; no click listener is attached here.
    target.idTvCancel = Utils.findRequiredViewAsType(source, R.id.id_tv_cancel, "field 'idTvCancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZenmeToCommonShareDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvData = null;
    target.idTvCancel = null;
  }
}
