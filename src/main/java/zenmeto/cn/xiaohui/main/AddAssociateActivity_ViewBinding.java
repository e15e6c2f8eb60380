/*
 * Butter Knife binding for AddAssociateActivity, layered on the no-domain binding. It binds the
 * toolbar and title fields and routes taps on li_left to onClicks. Both levels look up views in
 * the same source, so the layout must contain every required id from each level.
 */
package zenmeto.cn.xiaohui.main;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class AddAssociateActivity_ViewBinding extends AbstractNoDomainActivity_ViewBinding {
  private AddAssociateActivity target;

  private View viewLiLeft;

  @UiThread
  public AddAssociateActivity_ViewBinding(AddAssociateActivity target) {
    // Uses the decor view, so setContentView must have run already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAssociateActivity_ViewBinding(final AddAssociateActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.li_left, "method 'onClicks'");
    viewLiLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddAssociateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A repeated unbind fails here, before either level is touched.
    this.target = null;

    target.toolbar = null;
    target.titleTxt = null;

    viewLiLeft.setOnClickListener(null);
    viewLiLeft = null;

    // Parent cleanup follows, clearing the no-domain and base bindings.
    super.unbind();
  }
}
