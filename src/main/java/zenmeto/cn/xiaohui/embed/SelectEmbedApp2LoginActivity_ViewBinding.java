/*
 * Binds a SelectEmbedApp2LoginActivity: the GridView with id gv_embedapps is stored in
 * gvEmbedapps, and the toolbar back view sends its clicks to onClicks. unbind clears both, and
 * only one call is allowed.
 */
package zenmeto.cn.xiaohui.embed;

import android.view.View;
import android.widget.GridView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class SelectEmbedApp2LoginActivity_ViewBinding implements Unbinder {
  private SelectEmbedApp2LoginActivity target;

  private View backBtnView;

  @UiThread
  public SelectEmbedApp2LoginActivity_ViewBinding(SelectEmbedApp2LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectEmbedApp2LoginActivity_ViewBinding(final SelectEmbedApp2LoginActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if gv_embedapps is missing or is not a GridView.
    target.gvEmbedapps = Utils.findRequiredViewAsType(source, R.id.gv_embedapps, "field 'gvEmbedapps'", GridView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onClicks'");
    backBtnView = view;
    // Debounced: a second click that arrives before the posted re-enable runs is ignored.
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
    SelectEmbedApp2LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This runs after target is nulled, so any later unbind call throws before it reaches these
    // fields.
    target.gvEmbedapps = null;

    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
