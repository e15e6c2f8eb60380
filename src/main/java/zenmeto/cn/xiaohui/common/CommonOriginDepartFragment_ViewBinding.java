/*
 * Looks up the department list, origin name text, member-fragment container and empty-state text
 * in the fragment's view and stores them in the fragment's fields. unbind nulls them again and may
 * run only once. No click handling is bound here.
 */
package zenmeto.cn.xiaohui.common;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class CommonOriginDepartFragment_ViewBinding implements Unbinder {

  private CommonOriginDepartFragment target;

  @UiThread
  public CommonOriginDepartFragment_ViewBinding(CommonOriginDepartFragment target, View source) {
    this.target = target;

    target.rvDepartmentList =
        Utils.findRequiredViewAsType(source, R.id.rv_departmentList, "field 'rvDepartmentList'", RecyclerView.class);
    target.tvOriginName =
        Utils.findRequiredViewAsType(source, R.id.tv_originName, "field 'tvOriginName'", TextView.class);
    target.liMemberFragment =
        Utils.findRequiredViewAsType(source, R.id.li_memberFragment, "field 'liMemberFragment'", LinearLayout.class);
    // Unlike the other three ids, this one resolves through the resource module's R class rather
    // than the app's.
    target.tvEmpty =
        Utils.findRequiredViewAsType(source, com.example.xh_resource_slot.R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonOriginDepartFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDepartmentList = null;
    target.tvOriginName = null;
    target.liMemberFragment = null;
    target.tvEmpty = null;
  }
}
