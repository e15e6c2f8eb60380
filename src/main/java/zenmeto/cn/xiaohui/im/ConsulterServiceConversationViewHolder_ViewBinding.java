/*
 * Generated ButterKnife binding that sets the holder's icon and read-indicator fields from the
 * item view after the base binding has set the shared ones, and clears them again in unbind.
 */
package zenmeto.cn.xiaohui.im;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.business.conversation.adapter.BaseChatGroupViewHolder_ViewBinding;

public class ConsulterServiceConversationViewHolder_ViewBinding extends BaseChatGroupViewHolder_ViewBinding {
  private ConsulterServiceConversationViewHolder target;

  @UiThread
  public ConsulterServiceConversationViewHolder_ViewBinding(ConsulterServiceConversationViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // change fails when the holder is bound.
    target.conIcon = Utils.findRequiredViewAsType(source, R.id.conversation_icon, "field 'conIcon'", ImageView.class);
    target.tvReader = Utils.findRequiredViewAsType(source, R.id.tv_reader, "field 'tvReader'", TextView.class);
  }

  @Override
  public void unbind() {
    ConsulterServiceConversationViewHolder target = this.target;
    // A second unbind fails fast. Otherwise target is cleared first, then this class's fields, and
    // the base fields last.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.conIcon = null;
    target.tvReader = null;

    super.unbind();
  }
}
