/*
 * Attaches a department row's checkbox, name text and selected-count text to the fields of a
 * DepartmentListAdapter.ViewHolder, and detaches them again. The constructor finds each id inside
 * the row view and casts it to the field's type. unbind nulls those fields once and refuses a
 * second call.
 */
package zenmeto.cn.xiaohui.im;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class DepartmentListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DepartmentListAdapter.ViewHolder target;

  @UiThread
  public DepartmentListAdapter$ViewHolder_ViewBinding(DepartmentListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.cbIsSelected = Utils.findRequiredViewAsType(source, R.id.cb_isSelected, "field 'cbIsSelected'", CheckBox.class);
    target.tvDepartname = Utils.findRequiredViewAsType(source, R.id.tv_departname, "field 'tvDepartname'", TextView.class);
    target.tvSelectNum = Utils.findRequiredViewAsType(source, R.id.tv_selectNum, "field 'tvSelectNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DepartmentListAdapter.ViewHolder target = this.target;
    // The first unbind sets target to null, so any later call lands here and throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbIsSelected = null;
    target.tvDepartname = null;
    target.tvSelectNum = null;
  }
}
