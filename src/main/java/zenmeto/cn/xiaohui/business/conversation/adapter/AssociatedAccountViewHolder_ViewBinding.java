/*
 * Looks up the account_info text view on an AssociatedAccountViewHolder after the base
 * conversation-row lookups run. On unbind it clears that field, then hands off to the base
 * unbinder.
 */
package zenmeto.cn.xiaohui.business.conversation.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class AssociatedAccountViewHolder_ViewBinding extends BaseCoupleViewHolder_ViewBinding {
  private AssociatedAccountViewHolder target;

  @UiThread
  public AssociatedAccountViewHolder_ViewBinding(AssociatedAccountViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // Unlike the base lookup, which tolerates a missing account_info, this one is required, so a
    // row layout without that id throws here.
    target.accountInfo = Utils.findRequiredViewAsType(source, R.id.account_info, "field 'accountInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    AssociatedAccountViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accountInfo = null;

    super.unbind();
  }
}
