/*
 * Looks up the select-all checkbox, department list, letter index view and empty-state text in the
 * fragment's view and stores them in the fragment's fields. unbind nulls the same four fields. No
 * listeners are attached, so there is nothing to detach.
 */
package zenmeto.cn.xiaohui.common;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.groupchat.discuss.LetterIndexView;

public class CommonOriginAllContactFragment_ViewBinding implements Unbinder {

  private CommonOriginAllContactFragment target;

  @UiThread
  public CommonOriginAllContactFragment_ViewBinding(CommonOriginAllContactFragment target,
      View source) {
    this.target = target;

    target.cbAllSelect =
        Utils.findRequiredViewAsType(source, R.id.cb_allSelect, "field 'cbAllSelect'", CheckBox.class);
    target.rvDepartmentList =
        Utils.findRequiredViewAsType(source, R.id.rv_departmentList, "field 'rvDepartmentList'", RecyclerView.class);
    target.letterIndexView =
        Utils.findRequiredViewAsType(source, R.id.letter_index_view, "field 'letterIndexView'", LetterIndexView.class);
    // The empty-state id comes from a separate resource module's R class, so that module's layout
    // id must be the one present in the inflated view.
    target.tvEmpty =
        Utils.findRequiredViewAsType(source, com.example.xh_resource_slot.R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonOriginAllContactFragment target = this.target;
    // Calling unbind twice throws, which catches a duplicate teardown of the fragment's view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbAllSelect = null;
    target.rvDepartmentList = null;
    target.letterIndexView = null;
    target.tvEmpty = null;
  }
}
