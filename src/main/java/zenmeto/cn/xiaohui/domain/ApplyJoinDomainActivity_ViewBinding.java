/*
 * Connects an ApplyJoinDomainActivity to its layout with ButterKnife. The constructor looks up the
 * ok, cancel and back views, stores the ok view as a Button in the activity's okBtn field, and
 * sends all three clicks to the activity's onClicks method. unbind undoes this work, and calling
 * it a second time throws.
 */
package zenmeto.cn.xiaohui.domain;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.jitsi.meet.mysdk.R;

public class ApplyJoinDomainActivity_ViewBinding implements Unbinder {
  private ApplyJoinDomainActivity target;

  private View okBtnView;

  private View cancelBtnView;

  private View backBtnView;

  @UiThread
  public ApplyJoinDomainActivity_ViewBinding(ApplyJoinDomainActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyJoinDomainActivity_ViewBinding(final ApplyJoinDomainActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException, with the quoted text in the message, if the hierarchy has no
    // view with this id. This id comes from the imported R class, while the next two lookups name
    // the app's own R class explicitly.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'okBtn' and method 'onClicks'");
    target.okBtn = Utils.castView(view, R.id.btn_ok, "field 'okBtn'", Button.class);
    okBtnView = view;
    // After one click, every debounced click is ignored until a runnable posted to the view turns
    // them back on, so a double tap cannot run onClicks twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    view = Utils.findRequiredView(source, zenmeto.cn.xiaohui.R.id.btn_cancel, "method 'onClicks'");
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    view = Utils.findRequiredView(source, zenmeto.cn.xiaohui.R.id.toolbar_back, "method 'onClicks'");
    backBtnView = view;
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
    ApplyJoinDomainActivity target = this.target;
    // Because target is cleared first, a second unbind call fails here instead of touching fields
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.okBtn = null;

    // Each anonymous listener holds the activity, so removing the listeners stops the views from
    // keeping the activity reachable.
    okBtnView.setOnClickListener(null);
    okBtnView = null;
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
