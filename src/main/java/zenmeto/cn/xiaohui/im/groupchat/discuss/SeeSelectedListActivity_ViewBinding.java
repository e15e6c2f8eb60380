/*
 * Binds SeeSelectedListActivity to its layout. The selected-list RecyclerView is looked up by
 * type, and the back and finish views get debounced click listeners that both forward to
 * onClicks(View). The finish ID is read from zenmeto.cn.xiaohui.cof.R through a fully qualified
 * name, while the other IDs use the imported zenmeto.cn.xiaohui.R. unbind() can run only once: it
 * nulls the three activity fields, then removes both listeners.
 */
package zenmeto.cn.xiaohui.im.groupchat.discuss;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class SeeSelectedListActivity_ViewBinding implements Unbinder {
  private SeeSelectedListActivity target;

  private View toolbarBackView;

  private View tvFinishView;

  @UiThread
  public SeeSelectedListActivity_ViewBinding(SeeSelectedListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SeeSelectedListActivity_ViewBinding(final SeeSelectedListActivity target, View source) {
    this.target = target;

    View view;
    target.rvSelectedlist = Utils.findRequiredViewAsType(source, R.id.rv_selectedlist, "field 'rvSelectedlist'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'onClicks'");
    target.toolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'toolbarBack'", LinearLayout.class);
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    // The same cof R ID is passed to castView on the next line, so a type mismatch is reported
    // against the ID that was actually looked up.
    view = Utils.findRequiredView(source, zenmeto.cn.xiaohui.cof.R.id.tv_finish, "field 'tvFinish' and method 'onClicks'");
    target.tvFinish = Utils.castView(view, zenmeto.cn.xiaohui.cof.R.id.tv_finish, "field 'tvFinish'", TextView.class);
    tvFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SeeSelectedListActivity target = this.target;
    // A null target shows unbind() already ran; throwing here stops a second pass from touching
    // views that are already nulled.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.rvSelectedlist = null;
    target.toolbarBack = null;
    target.tvFinish = null;

    // Removing the listeners drops their captured reference to the activity.
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    tvFinishView.setOnClickListener(null);
    tvFinishView = null;
  }
}
