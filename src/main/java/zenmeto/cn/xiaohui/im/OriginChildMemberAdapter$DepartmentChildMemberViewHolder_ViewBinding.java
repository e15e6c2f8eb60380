/*
 * Attaches the checkbox, avatar and name views of one member row to its view holder, and detaches
 * them in unbind.
 */
package zenmeto.cn.xiaohui.im;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class OriginChildMemberAdapter$DepartmentChildMemberViewHolder_ViewBinding implements Unbinder {
  private OriginChildMemberAdapter.DepartmentChildMemberViewHolder target;

  @UiThread
  public OriginChildMemberAdapter$DepartmentChildMemberViewHolder_ViewBinding(
      OriginChildMemberAdapter.DepartmentChildMemberViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws when the row layout lacks the ID or holds another view type.
    target.cbIsSelected = Utils.findRequiredViewAsType(source, R.id.cb_isSelected, "field 'cbIsSelected'", CheckBox.class);
    target.ivMemberface = Utils.findRequiredViewAsType(source, R.id.iv_memberface, "field 'ivMemberface'", ImageView.class);
    target.tvMembername = Utils.findRequiredViewAsType(source, R.id.tv_membername, "field 'tvMembername'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OriginChildMemberAdapter.DepartmentChildMemberViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once target is null, a repeated unbind throws IllegalStateException instead of touching a
    // released holder.
    this.target = null;

    // After this the holder's view fields are null, so it must not be bound to data again.
    target.cbIsSelected = null;
    target.ivMemberface = null;
    target.tvMembername = null;
  }
}
