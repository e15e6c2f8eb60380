/*
 * Performs the same lookups and click wiring for the web fragment as the activity binding does:
 * back button, web view, toolbar, title and progress bar. It has no one-argument constructor, so
 * the caller must pass the fragment's own inflated view as the search root. The whole tree must
 * already exist at that point. unbind clears the fields and the listener and may be called once.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;

import zenmeto.cn.xiaohui.R;

public class AbstractCommonWebFragment_ViewBinding implements Unbinder {
  private AbstractCommonWebFragment target;

  /**
   * Holds the back button so its listener can be removed after the fragment's field is cleared.
   */
  private View toolbarBackView;

  @UiThread
  public AbstractCommonWebFragment_ViewBinding(final AbstractCommonWebFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbarBack, "field 'toolbarBack' and method 'onClicks'");
    target.toolbarBack = Utils.castView(view, R.id.toolbarBack, "field 'toolbarBack'", LinearLayout.class);
    toolbarBackView = view;
    // Back-button taps call the fragment's onClicks, filtered for taps that arrive together.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.titleTxt, "field 'titleTxt'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AbstractCommonWebFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarBack = null;
    target.webView = null;
    target.toolbar = null;
    target.titleTxt = null;
    target.progressBar = null;

    // Uses the saved view, because target.toolbarBack is already null by this point.
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
  }
}
