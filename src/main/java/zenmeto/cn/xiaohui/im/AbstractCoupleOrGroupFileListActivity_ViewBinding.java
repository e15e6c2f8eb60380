/*
 * Binds AbstractCoupleOrGroupFileListActivity's file list RecyclerView and empty-state layout from
 * a source view. Each lookup fails if the id is missing or of another type, naming the field in
 * its message. unbind clears both fields and the target, so calling it a second time throws
 * IllegalStateException.
 */
package zenmeto.cn.xiaohui.im;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class AbstractCoupleOrGroupFileListActivity_ViewBinding implements Unbinder {
  private AbstractCoupleOrGroupFileListActivity target;

  @UiThread
  public AbstractCoupleOrGroupFileListActivity_ViewBinding(AbstractCoupleOrGroupFileListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rl_filelist, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.list_background, "field 'emptyView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AbstractCoupleOrGroupFileListActivity target = this.target;
    // The target is cleared before the view fields, so any later call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyView = null;
  }
}
