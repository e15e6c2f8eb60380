/*
 * Binds a BranchAdapter row holder by looking up its four views by ID into the holder's fields and
 * sending clicks on the row layout to the holder's onClick. unbind undoes both and may run only
 * once.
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

public class BranchAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BranchAdapter.ViewHolder target;

  private View viewItem;

  @UiThread
  public BranchAdapter$ViewHolder_ViewBinding(final BranchAdapter.ViewHolder target, View source)
      {
    this.target = target;

    View view;
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.name, "field 'tvName'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    // The row layout is both the llItem field and the click source, so it is also kept in viewItem
    // for unbind to detach the listener.
    view = Utils.findRequiredView(source, R.id.item, "field 'llItem' and method 'onClick'");
    target.llItem = Utils.castView(view, R.id.item, "field 'llItem'", LinearLayout.class);
    viewItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BranchAdapter.ViewHolder target = this.target;
    // target is cleared first, so a second unbind call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvName = null;
    target.tvCount = null;
    target.llItem = null;

    viewItem.setOnClickListener(null);
    viewItem = null;
  }
}
