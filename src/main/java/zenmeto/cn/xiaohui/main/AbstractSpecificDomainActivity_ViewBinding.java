/*
 * Butter Knife binding for AbstractSpecificDomainActivity. After the base binding, it fills the
 * two custom-link fields and sends taps on the toolbar_back view to onClicks through a debouncing
 * listener. unbind clears this level's fields and listener before the base cleanup, and throws if
 * called twice.
 */
package zenmeto.cn.xiaohui.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class AbstractSpecificDomainActivity_ViewBinding extends BaseDomainActivity_ViewBinding {
  private AbstractSpecificDomainActivity target;

  private View viewLiLeft;

  @UiThread
  public AbstractSpecificDomainActivity_ViewBinding(AbstractSpecificDomainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AbstractSpecificDomainActivity_ViewBinding(final AbstractSpecificDomainActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.liCustomLink = Utils.findRequiredViewAsType(source, R.id.li_custom_link, "field 'liCustomLink'", LinearLayout.class);
    target.tvCustomLink = Utils.findRequiredViewAsType(source, R.id.tv_custom_link, "field 'tvCustomLink'", TextView.class);
    // The click view is found by its resource id. If the layout has no view with that id,
    // binding throws.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onClicks'");
    // Kept so unbind can detach the listener.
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
    AbstractSpecificDomainActivity target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.liCustomLink = null;
    target.tvCustomLink = null;

    viewLiLeft.setOnClickListener(null);
    viewLiLeft = null;

    // Runs after this level is cleared, mirroring the constructor's order in reverse.
    super.unbind();
  }
}
