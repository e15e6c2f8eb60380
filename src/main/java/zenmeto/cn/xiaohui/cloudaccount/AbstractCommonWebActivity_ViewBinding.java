/*
 * Finds the toolbar back button, web view, toolbar, title text and progress bar in a view tree and
 * stores each in the matching field of the web activity. Clicks on the back button are sent to the
 * activity's onClicks. The one-argument constructor searches the whole window, while the
 * two-argument form takes any root view. unbind clears every stored field and detaches the click
 * listener, and it may run only once per binding.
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

public class AbstractCommonWebActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private AbstractCommonWebActivity target;

  /**
   * Kept separately so unbind can still remove the click listener after target.toolbarBack has
   * already been set to null.
   */
  private View toolbarBackView;

  @UiThread
  public AbstractCommonWebActivity_ViewBinding(AbstractCommonWebActivity target) {
    // The decor view is the root of the whole window, so the activity's content view must already
    // be set or every required lookup below will fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AbstractCommonWebActivity_ViewBinding(final AbstractCommonWebActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the tree, and the description string is
    // used in that error message.
    view = Utils.findRequiredView(source, R.id.toolbarBack, "field 'toolbarBack' and method 'onClicks'");
    target.toolbarBack = Utils.castView(view, R.id.toolbarBack, "field 'toolbarBack'", LinearLayout.class);
    toolbarBackView = view;
    // The debouncing listener filters out taps that arrive together, so onClicks runs only once
    // for such a burst.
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
    AbstractCommonWebActivity target = this.target;
    // The null check also keeps the listener removal below from running against a view that was
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarBack = null;
    target.webView = null;
    target.toolbar = null;
    target.titleTxt = null;
    target.progressBar = null;

    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
  }
}
