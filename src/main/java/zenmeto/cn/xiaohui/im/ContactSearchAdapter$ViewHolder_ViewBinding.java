/*
 * Binds the contact search row's icon and title views into a ContactSearchAdapter.ViewHolder when
 * constructed, and clears them on unbind. Unbind works only once: a second call finds target null
 * and throws.
 */
package zenmeto.cn.xiaohui.im;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class ContactSearchAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ContactSearchAdapter.ViewHolder target;

  @UiThread
  public ContactSearchAdapter$ViewHolder_ViewBinding(ContactSearchAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the layout lacks the id or the view has the wrong
    // type.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvChatName = Utils.findRequiredViewAsType(source, R.id.tv_chatName, "field 'tvChatName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactSearchAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvChatName = null;
  }
}
