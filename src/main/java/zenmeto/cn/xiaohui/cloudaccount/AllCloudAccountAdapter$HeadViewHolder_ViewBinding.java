/*
 * Fills the four fields of the all-cloud adapter's header row from the row's item view: group name
 * text, empty-state card, image and help link. It has no listeners, so unbind only nulls those
 * fields. A second unbind call throws.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class AllCloudAccountAdapter$HeadViewHolder_ViewBinding implements Unbinder {
  /**
   * The header holder being filled. unbind sets it to null.
   */
  private AllCloudAccountAdapter.HeadViewHolder target;

  @UiThread
  public AllCloudAccountAdapter$HeadViewHolder_ViewBinding(AllCloudAccountAdapter.HeadViewHolder target,
      View source) {
    // source is the itemView the holder was built with. Each typed lookup throws if its id is
    // missing or if the view found is of the wrong class.
    this.target = target;

    target.tvCloudgroupname = Utils.findRequiredViewAsType(source, R.id.tv_cloudgroupname, "field 'tvCloudgroupname'", TextView.class);
    target.cvNull = Utils.findRequiredViewAsType(source, R.id.cv_null, "field 'cvNull'", CardView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.tvHelpDetail = Utils.findRequiredViewAsType(source, R.id.tv_help_detail, "field 'tvHelpDetail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllCloudAccountAdapter.HeadViewHolder target = this.target;
    // This check turns a second unbind into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCloudgroupname = null;
    target.cvNull = null;
    target.img = null;
    target.tvHelpDetail = null;
  }
}
