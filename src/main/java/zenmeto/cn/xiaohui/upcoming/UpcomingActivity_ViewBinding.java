/*
 * Binds UpcomingActivity's toolbar, title, tab strip and fragment container into its fields, and
 * sends clicks on the back area to onClicks. The one-argument constructor reads the window's decor
 * view, so it must run after the content view is set. The two-argument form accepts any root that
 * contains every id. unbind nulls the five fields, detaches the back listener and rejects a second
 * call.
 */
package zenmeto.cn.xiaohui.upcoming;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import org.jitsi.meet.mysdk.R;

public class UpcomingActivity_ViewBinding implements Unbinder {
  private UpcomingActivity target;

  /**
   * Kept so that unbind can remove the back listener after target.toolbarBack has been nulled.
   */
  private View toolbarBackView;

  @UiThread
  public UpcomingActivity_ViewBinding(UpcomingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpcomingActivity_ViewBinding(final UpcomingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'onClicks'");
    target.toolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'toolbarBack'", LinearLayout.class);
    toolbarBackView = view;
    // Debounced: a repeat tap that arrives before the main thread re-enables clicks is ignored, so
    // onClicks runs once per quick burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // tab_view and li_fragment_container are resolved through zenmeto.cn.xiaohui.R, the other ids
    // through the imported R. Every id must still exist in the layout being bound.
    target.tabView = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.tab_view, "field 'tabView'", TabLayout.class);
    target.liFragmentContainer = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.li_fragment_container, "field 'liFragmentContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpcomingActivity target = this.target;
    // Throws on a repeat call, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarBack = null;
    target.toolbar = null;
    target.tvTitle = null;
    target.tabView = null;
    target.liFragmentContainer = null;

    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
  }
}
