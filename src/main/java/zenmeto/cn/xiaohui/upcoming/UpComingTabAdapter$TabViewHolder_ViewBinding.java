/*
 * Binds a tab item's label and delete icon from the holder's item view into fields of
 * UpComingTabAdapter.TabViewHolder, with no click handling. unbind clears both fields and throws
 * if it is called a second time.
 */
package zenmeto.cn.xiaohui.upcoming;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class UpComingTabAdapter$TabViewHolder_ViewBinding implements Unbinder {
  private UpComingTabAdapter.TabViewHolder holder;

  @UiThread
  public UpComingTabAdapter$TabViewHolder_ViewBinding(UpComingTabAdapter.TabViewHolder holder,
      View source) {
    this.holder = holder;

    // Both ids must exist in the item layout, or binding throws IllegalStateException when the
    // holder is created.
    holder.tvTab = Utils.findRequiredViewAsType(source, R.id.tv_tab, "field 'tvTab'", TextView.class);
    holder.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpComingTabAdapter.TabViewHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.tvTab = null;
    holder.ivDelete = null;
  }
}
