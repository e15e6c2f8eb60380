/*
 * Binds a search-result GroupViewHolder's icon, group name and message-count views, and nulls them
 * on unbind. target is set to null at that point, so a later unbind call throws instead of running
 * twice.
 */
package zenmeto.cn.xiaohui.business.search.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.siv.SImageView;

public class GroupViewHolder_ViewBinding implements Unbinder {
  private GroupViewHolder target;

  @UiThread
  public GroupViewHolder_ViewBinding(GroupViewHolder target, View source) {
    this.target = target;

    // Each id must resolve to the listed type, SImageView for the icon and TextView for the two
    // labels, or binding fails with an exception that names the field.
    target.sivConversationIcon = Utils.findRequiredViewAsType(source, R.id.siv_conversation_icon, "field 'sivConversationIcon'", SImageView.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_groupName, "field 'tvGroupName'", TextView.class);
    target.tvMsgNum = Utils.findRequiredViewAsType(source, R.id.tv_groupMsgNum, "field 'tvMsgNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sivConversationIcon = null;
    target.tvGroupName = null;
    target.tvMsgNum = null;
  }
}
