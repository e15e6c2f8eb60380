/*
 * Binds five views of a banner list row onto the holder's fields: an icon, a banner container, a
 * divider line, an icon caption and an unread count. It sets no click handling. Its only
 * constructor needs the row's root view, and unbind nulls the fields once; a second call throws.
 */
package zenmeto.cn.xiaohui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import zenmeto.cn.xiaohui.R;

public class BannerViewHolder_ViewBinding implements Unbinder {
  private BannerViewHolder target;

  @UiThread
  public BannerViewHolder_ViewBinding(BannerViewHolder target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", BGABanner.class);
    // Taken as a plain View, so unlike the other lookups this one has no type check.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.iconTxt = Utils.findRequiredViewAsType(source, R.id.info_icon_txt, "field 'iconTxt'", TextView.class);
    target.unReadcount = Utils.findRequiredViewAsType(source, R.id.unread_count_text, "field 'unReadcount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BannerViewHolder target = this.target;
    // Null means unbind already ran, so calling it again throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.container = null;
    target.line = null;
    target.iconTxt = null;
    target.unReadcount = null;
  }
}
