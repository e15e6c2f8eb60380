/*
 * Binds CommonWebPageFragment's close, back and more views after the parent fragment binding, and
 * sends every click to target.onClicks through a debouncing listener. unbind releases them, then
 * calls the parent unbind, and fails if it is called twice.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class CommonWebPageFragment_ViewBinding extends AbstractCommonWebFragment_ViewBinding {
  private CommonWebPageFragment target;

  private View viewLiClose;

  private View viewBack;

  private View viewLiMore;

  @UiThread
  public CommonWebPageFragment_ViewBinding(final CommonWebPageFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the ID, so the layout must contain li_close,
    // back and li_more.
    view = Utils.findRequiredView(source, R.id.li_close, "field 'liClose' and method 'onClicks'");
    target.liClose = Utils.castView(view, R.id.li_close, "field 'liClose'", LinearLayout.class);
    viewLiClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onClicks'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.li_more, "method 'onClicks'");
    viewLiMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
  }

  @Override
  public void unbind() {
    CommonWebPageFragment target = this.target;
    // A cleared target marks this binding as already released, so a repeated unbind throws instead
    // of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.liClose = null;

    viewLiClose.setOnClickListener(null);
    viewLiClose = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewLiMore.setOnClickListener(null);
    viewLiMore = null;

    // The parent unbind runs last, after this class's own views are released.
    super.unbind();
  }
}
