/*
 * Binds a filtered file-list screen. The RecyclerView and the toolbar back layout are stored in
 * the activity, and a debounced click listener on the back layout calls onClicks. unbind clears
 * both fields and that listener, and can run only once.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class FilterDeskShareFileActivity_ViewBinding implements Unbinder {
  private FilterDeskShareFileActivity target;

  private View viewToolbarBack;

  @UiThread
  public FilterDeskShareFileActivity_ViewBinding(FilterDeskShareFileActivity target) {
    // Uses the decor view as the root, so the activity's content must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FilterDeskShareFileActivity_ViewBinding(final FilterDeskShareFileActivity target,
      View source) {
    this.target = target;

    View view;
    target.rvFilterdesklist = Utils.findRequiredViewAsType(source, R.id.rv_filterdesklist, "field 'rvFilterdesklist'", RecyclerView.class);
    // The back view is fetched once and then used for both the field and the click listener, so
    // the two always refer to the same view.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'onClicks'");
    target.toolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'toolbarBack'", LinearLayout.class);
    viewToolbarBack = view;
    // Debouncing drops a tap that arrives before the previous one has been handled, so a double
    // tap on back calls onClicks once.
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
    FilterDeskShareFileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFilterdesklist = null;
    target.toolbarBack = null;

    // Detaching the listener drops the activity reference that the anonymous listener captured in
    // the constructor.
    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
  }
}
