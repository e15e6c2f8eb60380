/*
 * Binds a GroupQrCodeActivity's views into its fields from a root view. Clicks on the back and
 * share views go to onClicks through debounced listeners. unbind clears every field and both
 * listeners, and can run only once.
 */
package zenmeto.cn.xiaohui.im.groupchat;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.siv.SImageView;

public class GroupQrCodeActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a second unbind sees null and throws.
   */
  private GroupQrCodeActivity target;

  private View toolbarBackView;

  private View tvShareView;

  @UiThread
  public GroupQrCodeActivity_ViewBinding(GroupQrCodeActivity target) {
    // Searches from the window's decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupQrCodeActivity_ViewBinding(final GroupQrCodeActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing, so the layout must contain all ten bound views.
    target.liContainer = Utils.findRequiredViewAsType(source, R.id.li_container, "field 'liContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.toolbarBack, "field 'toolbarBack' and method 'onClicks'");
    target.toolbarBack = Utils.castView(view, R.id.toolbarBack, "field 'toolbarBack'", LinearLayout.class);
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClicks(clicked);
      }
    });
    target.conTitle = Utils.findRequiredViewAsType(source, R.id.conTitle, "field 'conTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Cast to the app's own SImageView, so the layout must declare that class for this id or the
    // cast fails.
    target.ivGroupIcon = Utils.findRequiredViewAsType(source, R.id.iv_group_icon, "field 'ivGroupIcon'", SImageView.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    target.ivGroupQrcode = Utils.findRequiredViewAsType(source, R.id.iv_group_qrcode, "field 'ivGroupQrcode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onClicks'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
    tvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClicks(clicked);
      }
    });
    // The field name and the resource id differ here: spinner is bound to
    // groupcode_share_time_unit.
    target.spinner = Utils.findRequiredViewAsType(source, R.id.groupcode_share_time_unit, "field 'spinner'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupQrCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.liContainer = null;
    target.toolbarBack = null;
    target.conTitle = null;
    target.ivRight = null;
    target.toolbar = null;
    target.ivGroupIcon = null;
    target.tvGroupName = null;
    target.ivGroupQrcode = null;
    target.tvShare = null;
    target.spinner = null;

    // The activity's fields are already null at this point, so these kept references are the only
    // way left to reach the two views and remove their listeners.
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    tvShareView.setOnClickListener(null);
    tvShareView = null;
  }
}
