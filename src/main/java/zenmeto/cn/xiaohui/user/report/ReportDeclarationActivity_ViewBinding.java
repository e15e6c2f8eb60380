/*
 * Looks up ReportDeclarationActivity's root frame and title text into its fields, and sends
 * back-row clicks to onClick through a debouncing listener. The constructor throws if any of the
 * three ids is absent or has the wrong type. unbind clears the two fields, detaches the listener
 * and throws on a second call.
 */
package zenmeto.cn.xiaohui.user.report;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

/**
 * Only the back row takes clicks here; rootLayout and titleView are plain field lookups.
 */
public class ReportDeclarationActivity_ViewBinding implements Unbinder {
  private ReportDeclarationActivity target;

  private View backView;

  @UiThread
  public ReportDeclarationActivity_ViewBinding(ReportDeclarationActivity target) {
    // Binds against the window's decor view, so the activity must have called setContentView
    // already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportDeclarationActivity_ViewBinding(final ReportDeclarationActivity target, View source) {
    this.target = target;

    View view;
    // root and llBack resolve from different R classes: zenmeto.cn.xiaohui.R and the user
    // module's.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root, "field 'rootLayout'", FrameLayout.class);
    target.titleView = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.user.R.id.tvTitle, "field 'titleView'", TextView.class);
    view = Utils.findRequiredView(source, zenmeto.cn.xiaohui.user.R.id.llBack, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportDeclarationActivity target = this.target;
    // Nulling target right after this check makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.titleView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
