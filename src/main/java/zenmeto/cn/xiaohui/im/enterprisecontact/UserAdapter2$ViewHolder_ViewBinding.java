/*
 * Connects a UserAdapter2.ViewHolder to its row views: the constructor finds the letter header,
 * row container, avatar and name views by id and stores them in the holder. Row clicks go to the
 * holder's onClick through a listener that ignores rapid repeat clicks. Unbind clears all four
 * fields and the listener, and it can run only once.
 */
package zenmeto.cn.xiaohui.im.enterprisecontact;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class UserAdapter2$ViewHolder_ViewBinding implements Unbinder {
  private UserAdapter2.ViewHolder target;

  private View viewItem;

  @UiThread
  public UserAdapter2$ViewHolder_ViewBinding(final UserAdapter2.ViewHolder target, View source) {
    this.target = target;

    View view;
    target.tvLetter = Utils.findRequiredViewAsType(source, R.id.letter, "field 'tvLetter'", TextView.class);
    // The same view fills the llItem field and is the click source, so it is also kept in viewItem
    // for unbind to detach its listener.
    view = Utils.findRequiredView(source, R.id.item, "field 'llItem' and method 'onClick'");
    target.llItem = Utils.castView(view, R.id.item, "field 'llItem'", LinearLayout.class);
    viewItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAdapter2.ViewHolder target = this.target;
    // Calling unbind twice throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLetter = null;
    target.llItem = null;
    target.ivAvatar = null;
    target.tvName = null;

    viewItem.setOnClickListener(null);
    viewItem = null;
  }
}
