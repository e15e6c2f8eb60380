/*
 * Binds a ZenmetoZoneActivity's web view, toolbar and title text, and sends clicks on the toolbar
 * back item to the activity's onClicks method. The back view is kept in a field so unbind can
 * detach its listener. unbind throws if called twice and nulls the three bound fields.
 */
package zenmeto.cn.xiaohui.user;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;

import zenmeto.cn.xiaohui.R;

public class ZenmetoZoneActivity_ViewBinding implements Unbinder {
  private ZenmetoZoneActivity target;

  private View toolbarBackView;

  @UiThread
  public ZenmetoZoneActivity_ViewBinding(ZenmetoZoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZenmetoZoneActivity_ViewBinding(final ZenmetoZoneActivity target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'titleTxt'", TextView.class);
    // The view is used only for its click listener, so plain View is enough. The description names
    // the method for the error thrown when the id is missing.
    toolbarBackView = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onClicks'");
    // The debouncing listener ignores taps that follow a handled tap too closely, so onClicks does
    // not run twice for one quick double tap.
    toolbarBackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClicks(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ZenmetoZoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.toolbar = null;
    target.titleTxt = null;

    // Removing the listener releases the anonymous class, which captures the target activity.
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
  }
}
