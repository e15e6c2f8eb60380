/*
 * Binds the toolbar back button, the title text and the filtered desktop list into the
 * select-desktop activity. Back-button clicks go to the activity's onClicks. The one-argument
 * constructor searches the window's decor view. unbind clears the three fields and the listener,
 * and it may run only once.
 */
package zenmeto.cn.xiaohui.cloudaccount;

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

public class BindGroupDeskSelectDeskActivity_ViewBinding implements Unbinder {
  private BindGroupDeskSelectDeskActivity target;

  /**
   * Retained so the back button's listener can be removed after the activity's field is cleared.
   */
  private View toolbarBackView;

  @UiThread
  public BindGroupDeskSelectDeskActivity_ViewBinding(BindGroupDeskSelectDeskActivity target) {
    // Needs the content view to be set already, because the decor view is the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindGroupDeskSelectDeskActivity_ViewBinding(final BindGroupDeskSelectDeskActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing toolbarBack id makes this throw, naming both the field and the onClicks method in
    // the message.
    view = Utils.findRequiredView(source, R.id.toolbarBack, "field 'toolbarBack' and method 'onClicks'");
    target.toolbarBack = Utils.castView(view, R.id.toolbarBack, "field 'toolbarBack'", LinearLayout.class);
    toolbarBackView = view;
    // Taps that arrive together reach onClicks only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.titleTxt, "field 'titleTxt'", TextView.class);
    // rv_filterdesklist must be a RecyclerView in the layout, or the typed lookup throws.
    target.rvFilterdesklist = Utils.findRequiredViewAsType(source, R.id.rv_filterdesklist, "field 'rvFilterdesklist'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindGroupDeskSelectDeskActivity target = this.target;
    // Calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarBack = null;
    target.titleTxt = null;
    target.rvFilterdesklist = null;

    // Detached through the saved view, since target.toolbarBack is now null.
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
  }
}
