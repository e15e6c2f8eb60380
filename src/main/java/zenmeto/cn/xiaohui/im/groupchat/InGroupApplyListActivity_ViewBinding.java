/*
 * Binds an InGroupApplyListActivity's back button, title, apply list and empty-state layout from a
 * root view. Back-button clicks are sent to onClicks through a debounced listener. unbind clears
 * all of this once.
 */
package zenmeto.cn.xiaohui.im.groupchat;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class InGroupApplyListActivity_ViewBinding implements Unbinder {
  private InGroupApplyListActivity target;

  private View toolbarBackView;

  @UiThread
  public InGroupApplyListActivity_ViewBinding(InGroupApplyListActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InGroupApplyListActivity_ViewBinding(final InGroupApplyListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbarBack, "field 'toolbarBack' and method 'onClicks'");
    target.toolbarBack = Utils.castView(view, R.id.toolbarBack, "field 'toolbarBack'", LinearLayout.class);
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClicks(clicked);
      }
    });
    target.conTitle = Utils.findRequiredViewAsType(source, R.id.conTitle, "field 'conTitle'", TextView.class);
    target.rvApplylist = Utils.findRequiredViewAsType(source, R.id.rv_applylist, "field 'rvApplylist'", RecyclerView.class);
    // The empty-state layout id comes from a separate resource module's R class rather than the
    // app's own.
    target.clEmpty = Utils.findRequiredViewAsType(source, com.example.xh_resource_slot.R.id.clEmpty, "field 'clEmpty'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InGroupApplyListActivity target = this.target;
    // Throws on a repeated unbind, since target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarBack = null;
    target.conTitle = null;
    target.rvApplylist = null;
    target.clEmpty = null;

    // Removing the listener releases its reference to the activity; the view itself is then
    // dropped.
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
  }
}
