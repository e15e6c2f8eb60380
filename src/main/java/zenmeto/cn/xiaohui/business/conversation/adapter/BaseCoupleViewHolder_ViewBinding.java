/*
 * Fills a BaseCoupleViewHolder's conversation-row view fields by id from the row's root view and
 * nulls them again on unbind. The other conversation bindings extend this class: their
 * constructors call this one first, and their unbind calls this one last.
 */
package zenmeto.cn.xiaohui.business.conversation.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.siv.SImageView;

public class BaseCoupleViewHolder_ViewBinding implements Unbinder {
  /**
   * Read by unbind to detect a repeat call, and set to null once unbinding starts.
   */
  private BaseCoupleViewHolder target;

  @UiThread
  public BaseCoupleViewHolder_ViewBinding(BaseCoupleViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException naming the field when the id is absent or
    // the view has the wrong type, so a row layout needs every id here except account_info.
    target.conName = Utils.findRequiredViewAsType(source, R.id.conversation_name, "field 'conName'", TextView.class);
    target.conTime = Utils.findRequiredViewAsType(source, R.id.conversation_time, "field 'conTime'", TextView.class);
    target.conContent = Utils.findRequiredViewAsType(source, R.id.conversation_content, "field 'conContent'", TextView.class);
    // Optional: the field stays null when the layout has no account_info view.
    target.accountInfo = Utils.findOptionalViewAsType(source, R.id.account_info, "field 'accountInfo'", TextView.class);
    target.conIcon = Utils.findRequiredViewAsType(source, R.id.conversation_icon, "field 'conIcon'", SImageView.class);
    target.unreadTip = Utils.findRequiredViewAsType(source, R.id.message_unread, "field 'unreadTip'", TextView.class);
    target.sendFailedTag = Utils.findRequiredViewAsType(source, R.id.send_failed_tag, "field 'sendFailedTag'", ImageView.class);
    // Kept as a plain View with no cast, so the item container can be any view type.
    target.liConversationItem = Utils.findRequiredView(source, R.id.conversation_item, "field 'liConversationItem'");
    target.ivNoDisturb = Utils.findRequiredViewAsType(source, R.id.iv_no_disturb, "field 'ivNoDisturb'", ImageView.class);
    target.tvReader = Utils.findRequiredViewAsType(source, R.id.tv_reader, "field 'tvReader'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseCoupleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.conName = null;
    target.conTime = null;
    target.conContent = null;
    target.accountInfo = null;
    target.conIcon = null;
    target.unreadTip = null;
    target.sendFailedTag = null;
    target.liConversationItem = null;
    target.ivNoDisturb = null;
    target.tvReader = null;
  }
}
