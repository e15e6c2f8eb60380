/*
 * Binds six views of an EmbedmentWebActivity into its fields, each checked by id and type: an
 * AppCompat Toolbar, a ProgressBar, a WebView, a title TextView and two LinearLayouts for the more
 * area and the back area. No click handlers are attached, so this binding holds no view references
 * of its own and unbind only clears the activity's fields.
 */
package zenmeto.cn.xiaohui.embed;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class EmbedmentWebActivity_ViewBinding implements Unbinder {
  private EmbedmentWebActivity target;

  @UiThread
  public EmbedmentWebActivity_ViewBinding(EmbedmentWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmbedmentWebActivity_ViewBinding(EmbedmentWebActivity target, View source) {
    this.target = target;

    // This is the androidx.appcompat Toolbar class, so a platform Toolbar at this id would fail
    // the type check and throw.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTxt'", TextView.class);
    target.liMore = Utils.findRequiredViewAsType(source, R.id.li_more, "field 'liMore'", LinearLayout.class);
    // The back area is bound only as a field here, with no click listener attached.
    target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmbedmentWebActivity target = this.target;
    // Throws on a second call instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.progressBar = null;
    target.webView = null;
    target.titleTxt = null;
    target.liMore = null;
    target.toolbarBack = null;
  }
}
