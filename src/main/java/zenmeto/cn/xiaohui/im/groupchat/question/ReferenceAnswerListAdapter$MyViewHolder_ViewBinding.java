/*
 * Fills the five views of one reference-answer row into a MyViewHolder. ButterKnife.bind in the
 * holder's constructor creates this binding, and unbind clears the same fields again.
 */
package zenmeto.cn.xiaohui.im.groupchat.question;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class ReferenceAnswerListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ReferenceAnswerListAdapter.MyViewHolder target;

  @UiThread
  public ReferenceAnswerListAdapter$MyViewHolder_ViewBinding(ReferenceAnswerListAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with the quoted field description if the row layout lacks the id or the
    // view has another type.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tvId, "field 'tvId'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReferenceAnswerListAdapter.MyViewHolder target = this.target;
    // Unbinding twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvContent = null;
    target.tvId = null;
  }
}
