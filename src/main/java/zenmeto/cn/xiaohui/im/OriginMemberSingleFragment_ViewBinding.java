/*
 * Binds the member list of OriginMemberSingleFragment when constructed and releases it in unbind;
 * a second unbind throws.
 */
package zenmeto.cn.xiaohui.im;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class OriginMemberSingleFragment_ViewBinding implements Unbinder {
  private OriginMemberSingleFragment target;

  @UiThread
  public OriginMemberSingleFragment_ViewBinding(OriginMemberSingleFragment target, View source) {
    this.target = target;

    // A missing rv_memberList, or one that is not a RecyclerView, throws, naming the field.
    target.rvMemberList = Utils.findRequiredViewAsType(source, R.id.rv_memberList, "field 'rvMemberList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OriginMemberSingleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With target nulled first, a repeated unbind cannot clear an already released fragment.
    this.target = null;

    target.rvMemberList = null;
  }
}
