package zenmeto.cn.xiaohui.cloudaccount;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class OnLookSelectDeskActivity_ViewBinding implements Unbinder {
  private OnLookSelectDeskActivity target;

  private View viewToolbarBack;

  @UiThread
  public OnLookSelectDeskActivity_ViewBinding(OnLookSelectDeskActivity target) {
    // The decor view is the window's root, so this form works only after the content view has been
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnLookSelectDeskActivity_ViewBinding(final OnLookSelectDeskActivity target, View source) {
    this.target = target;

    View view;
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
    // The list view must be an androidx RecyclerView, or the cast inside findRequiredViewAsType
    // throws.
    target.rvFilterdesklist = Utils.findRequiredViewAsType(source, R.id.rv_filterdesklist, "field 'rvFilterdesklist'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnLookSelectDeskActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any repeated unbind fail at the check above.
    this.target = null;

    target.toolbarBack = null;
    target.titleTxt = null;
    target.rvFilterdesklist = null;

    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
  }
}
