/*
 * Connects ShowCastScreenDesktopActivity to its layout. The toolbar more view, the login button
 * and the footer are required, and each sends clicks to onViewClicked. The cast screen text fields
 * and the start and end rows are optional and may stay null. Only the more view is also stored on
 * the activity. unbind nulls the activity fields, detaches the three listeners and may run only
 * once.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop.group;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public final class ShowCastScreenDesktopActivity_ViewBinding implements Unbinder {
  private ShowCastScreenDesktopActivity target;

  private View toolbarMoreView;

  private View loginView;

  private View footerView;

  @UiThread
  public ShowCastScreenDesktopActivity_ViewBinding(ShowCastScreenDesktopActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowCastScreenDesktopActivity_ViewBinding(final ShowCastScreenDesktopActivity target,
      View source) {
    this.target = target;

    View view;
    // toolbarMore is stored as a plain View with no cast, so any view type under that id is
    // accepted.
    view = Utils.findRequiredView(source, R.id.toolbar_more, "method 'onViewClicked'");
    target.toolbarMore = view;
    toolbarMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Here status, cloud, camera and mode are optional and have no click handler, so each of them
    // is null whenever the layout omits it.
    target.castScreenNumbering = Utils.findOptionalViewAsType(source, R.id.castScreenNumbering, "field 'castScreenNumbering'", TextView.class);
    target.castScreenTheme = Utils.findOptionalViewAsType(source, R.id.castScreenTheme, "field 'castScreenTheme'", TextView.class);
    target.castScreenStatus = Utils.findOptionalViewAsType(source, R.id.castScreenStatus, "field 'castScreenStatus'", TextView.class);
    target.castScreenType = Utils.findOptionalViewAsType(source, R.id.castScreenType, "field 'castScreenType'", TextView.class);
    target.castScreenCloud = Utils.findOptionalViewAsType(source, R.id.castScreenCloud, "field 'castScreenCloud'", TextView.class);
    target.castScreenCamear = Utils.findOptionalViewAsType(source, R.id.castScreenCamear, "field 'castScreenCamear'", TextView.class);
    target.castScreenMode = Utils.findOptionalViewAsType(source, R.id.castScreenMode, "field 'castScreenMode'", TextView.class);
    target.llCastScreenStart = Utils.findOptionalViewAsType(source, R.id.llCastScreenStart, "field 'llCastScreenStart'", LinearLayout.class);
    target.llCastScreenEnd = Utils.findOptionalViewAsType(source, R.id.llCastScreenEnd, "field 'llCastScreenEnd'", LinearLayout.class);
    // The login button and footer get listeners but no activity field. onViewClicked must tell
    // them and the more view apart by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.login_btn, "method 'onViewClicked'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.footerClick, "method 'onViewClicked'");
    footerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ShowCastScreenDesktopActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarMore = null;
    target.castScreenNumbering = null;
    target.castScreenTheme = null;
    target.castScreenStatus = null;
    target.castScreenType = null;
    target.castScreenCloud = null;
    target.castScreenCamear = null;
    target.castScreenMode = null;
    target.llCastScreenStart = null;
    target.llCastScreenEnd = null;

    // The listeners capture the activity, so they are detached even after every activity field has
    // been nulled.
    toolbarMoreView.setOnClickListener(null);
    toolbarMoreView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    footerView.setOnClickListener(null);
    footerView = null;
  }
}
