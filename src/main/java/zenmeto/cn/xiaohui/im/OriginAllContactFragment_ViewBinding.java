/*
 * Binds four views of OriginAllContactFragment from its layout when constructed and clears them in
 * unbind; each binding may be unbound only once.
 */
package zenmeto.cn.xiaohui.im;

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

public class OriginAllContactFragment_ViewBinding implements Unbinder {
  private OriginAllContactFragment target;

  @UiThread
  public OriginAllContactFragment_ViewBinding(OriginAllContactFragment target, View source) {
    this.target = target;

    // Each lookup throws if source lacks the ID or holds a different view type, and the message
    // names the field.
    target.cbAllSelect = Utils.findRequiredViewAsType(source, R.id.cb_allSelect, "field 'cbAllSelect'", CheckBox.class);
    target.rvDepartmentList = Utils.findRequiredViewAsType(source, R.id.rv_departmentList, "field 'rvDepartmentList'", RecyclerView.class);
    target.letterIndexView = Utils.findRequiredViewAsType(source, R.id.letter_index_view, "field 'letterIndexView'", LetterIndexView.class);
    // tvEmpty's ID comes from the R class of the xh_resource_slot package, not from this module's
    // R.
    target.tvEmpty = Utils.findRequiredViewAsType(source, com.example.xh_resource_slot.R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OriginAllContactFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind hit the exception above.
    this.target = null;

    target.cbAllSelect = null;
    target.rvDepartmentList = null;
    target.letterIndexView = null;
    target.tvEmpty = null;
  }
}
