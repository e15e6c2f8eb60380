/*
 * Binds the three row views of a member-list view holder by looking each one up by id in the row
 * layout and storing it in the holder's field. unbind later nulls those fields so the holder no
 * longer references them.
 */
package zenmeto.cn.xiaohui.im.groupchat.discuss;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class AllForOneGroupMemberAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private AllForOneGroupMemberAdapter.MyViewHolder target;

  @UiThread
  public AllForOneGroupMemberAdapter$MyViewHolder_ViewBinding(AllForOneGroupMemberAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", ImageView.class);
    target.tvNikeName = Utils.findRequiredViewAsType(source, R.id.tvNikeName, "field 'tvNikeName'", TextView.class);
    target.tvGroupManager = Utils.findRequiredViewAsType(source, R.id.tvGroupManager, "field 'tvGroupManager'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllForOneGroupMemberAdapter.MyViewHolder target = this.target;
    // A second unbind finds target already null and fails loudly instead of silently clearing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvNikeName = null;
    target.tvGroupManager = null;
  }
}
