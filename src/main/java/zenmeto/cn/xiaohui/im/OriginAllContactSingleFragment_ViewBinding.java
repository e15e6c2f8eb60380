/*
 * Binds the select-all row, select-all button, list and letter index of
 * OriginAllContactSingleFragment on construction and releases them in unbind, which throws if
 * called twice.
 */
package zenmeto.cn.xiaohui.im;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.groupchat.discuss.LetterIndexView;

public class OriginAllContactSingleFragment_ViewBinding implements Unbinder {
  private OriginAllContactSingleFragment target;

  @UiThread
  public OriginAllContactSingleFragment_ViewBinding(OriginAllContactSingleFragment target,
      View source) {
    this.target = target;

    // The select-all row is found through the ID li1; a missing view or a wrong type throws,
    // naming the field.
    target.liAllSelect = Utils.findRequiredViewAsType(source, R.id.li1, "field 'liAllSelect'", LinearLayout.class);
    // Here cbAllSelect must be a RadioButton, unlike the CheckBox used by the multi-select contact
    // fragment's binding.
    target.cbAllSelect = Utils.findRequiredViewAsType(source, R.id.cb_allSelect, "field 'cbAllSelect'", RadioButton.class);
    target.rvDepartmentList = Utils.findRequiredViewAsType(source, R.id.rv_departmentList, "field 'rvDepartmentList'", RecyclerView.class);
    target.letterIndexView = Utils.findRequiredViewAsType(source, R.id.letter_index_view, "field 'letterIndexView'", LetterIndexView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OriginAllContactSingleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes any later unbind throw rather than clear twice.
    this.target = null;

    target.liAllSelect = null;
    target.cbAllSelect = null;
    target.rvDepartmentList = null;
    target.letterIndexView = null;
  }
}
