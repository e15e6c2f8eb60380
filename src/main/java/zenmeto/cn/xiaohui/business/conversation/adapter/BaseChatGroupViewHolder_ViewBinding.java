/*
 * Adds two group-specific text views on top of the base conversation-row lookups. Both lookups are
 * optional, so a group row whose layout omits either view still binds and leaves that field null.
 */
package zenmeto.cn.xiaohui.business.conversation.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class BaseChatGroupViewHolder_ViewBinding extends BaseCoupleViewHolder_ViewBinding {
  private BaseChatGroupViewHolder target;

  @UiThread
  public BaseChatGroupViewHolder_ViewBinding(BaseChatGroupViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // Holder code must null-check someOneAtMe and tvNewEssenceKanban, because a layout without
    // these ids leaves them null rather than failing.
    target.someOneAtMe = Utils.findOptionalViewAsType(source, R.id.some_one_at_me, "field 'someOneAtMe'", TextView.class);
    target.tvNewEssenceKanban = Utils.findOptionalViewAsType(source, R.id.tv_new_essence_kanban, "field 'tvNewEssenceKanban'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseChatGroupViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.someOneAtMe = null;
    target.tvNewEssenceKanban = null;

    super.unbind();
  }
}
