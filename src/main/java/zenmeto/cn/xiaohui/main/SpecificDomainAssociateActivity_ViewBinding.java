/*
 * Extends the parent binding with the title view of SpecificDomainAssociateActivity. The parent
 * constructor binds its own fields first, and then this class adds titleTxt. unbind reverses the
 * order: it clears titleTxt first and then delegates to the parent.
 */
package zenmeto.cn.xiaohui.main;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class SpecificDomainAssociateActivity_ViewBinding extends AbstractSpecificDomainActivity_ViewBinding {
  /**
   * A separate typed reference, cleared by this class's own unbind.
   */
  private SpecificDomainAssociateActivity target;

  @UiThread
  public SpecificDomainAssociateActivity_ViewBinding(SpecificDomainAssociateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpecificDomainAssociateActivity_ViewBinding(SpecificDomainAssociateActivity target, View source) {
    super(target, source);

    this.target = target;

    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    SpecificDomainAssociateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTxt = null;

    // Called last, so a repeated unbind fails in this class before the parent's unbind runs.
    super.unbind();
  }
}
