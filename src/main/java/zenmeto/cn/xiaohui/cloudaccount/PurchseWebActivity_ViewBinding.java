/*
 * Wires the activity's layout views into its fields through ButterKnife and forwards back-button
 * taps to the activity's onClicks method. The binding must be built after the layout is set,
 * because each lookup is required. unbind reverses the work once, clearing the fields and the
 * listener so the views stop referencing the activity.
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

public class PurchseWebActivity_ViewBinding implements Unbinder {
  private PurchseWebActivity target;

  /**
   * Kept only so unbind can detach the click listener, since the anonymous listener captures the
   * activity.
   */
  private View viewToolbarBack;

  @UiThread
  public PurchseWebActivity_ViewBinding(PurchseWebActivity target) {
    // Searches from the window's decor view, so the content view must already be set or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PurchseWebActivity_ViewBinding(final PurchseWebActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with this description if the layout has no
    // view with this id.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'onClicks'");
    target.toolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'toolbarBack'", LinearLayout.class);
    viewToolbarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchseWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarBack = null;
    target.titleTxt = null;
    target.toolbar = null;
    target.webView = null;
    target.progressBar = null;

    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
  }
}
