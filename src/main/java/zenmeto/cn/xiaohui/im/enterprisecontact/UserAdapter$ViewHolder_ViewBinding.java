/*
 * Connects a UserAdapter.ViewHolder to the views of its row layout: the constructor looks up the
 * row container, avatar and name views by id and stores them in the holder's fields, and unbind
 * releases them again. Clicks on the row container go to the holder's onClick.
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

public class UserAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UserAdapter.ViewHolder target;

  private View viewItem;

  @UiThread
  public UserAdapter$ViewHolder_ViewBinding(final UserAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    // Throws an exception naming the field and method if the layout has no view with this id.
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
    UserAdapter.ViewHolder target = this.target;
    // A second unbind call ends here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llItem = null;
    target.ivAvatar = null;
    target.tvName = null;

    viewItem.setOnClickListener(null);
    viewItem = null;
  }
}
