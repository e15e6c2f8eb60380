/*
 * Binds the department list, origin name, member container and empty text of OriginDepartFragment,
 * and clears them in unbind, which may be called only once.
 */
package zenmeto.cn.xiaohui.im;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class OriginDepartFragment_ViewBinding implements Unbinder {
  private OriginDepartFragment target;

  @UiThread
  public OriginDepartFragment_ViewBinding(OriginDepartFragment target, View source) {
    this.target = target;

    // Each required lookup throws if source lacks the ID or holds a different view type, naming
    // the field.
    target.rvDepartmentList = Utils.findRequiredViewAsType(source, R.id.rv_departmentList, "field 'rvDepartmentList'", RecyclerView.class);
    target.tvOriginName = Utils.findRequiredViewAsType(source, R.id.tv_originName, "field 'tvOriginName'", TextView.class);
    target.liMemberFragment = Utils.findRequiredViewAsType(source, R.id.li_memberFragment, "field 'liMemberFragment'", LinearLayout.class);
    // tvEmpty's ID belongs to the R class of the xh_resource_slot package.
    target.tvEmpty = Utils.findRequiredViewAsType(source, com.example.xh_resource_slot.R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OriginDepartFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first turns a repeated unbind into the exception above.
    this.target = null;

    target.rvDepartmentList = null;
    target.tvOriginName = null;
    target.liMemberFragment = null;
    target.tvEmpty = null;
  }
}
