/*
 * Binds an EmbedAppSettingActivity to its layout. Two TextViews, the app name title and the
 * account, are stored in the activity. Three views (toolbar back, the unbind-embed-desktop row and
 * the rdp2desktop row) all forward their clicks to the same onClicks, which receives the clicked
 * view and must tell them apart from it. The references to those three views are kept only so that
 * unbind can remove their listeners.
 */
package zenmeto.cn.xiaohui.embed;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class EmbedAppSettingActivity_ViewBinding implements Unbinder {
  private EmbedAppSettingActivity target;

  private View backBtnView;

  private View unbindEmbedDesktopBtnView;

  private View rdp2DesktopBtnView;

  @UiThread
  public EmbedAppSettingActivity_ViewBinding(EmbedAppSettingActivity target) {
    // Searches from the decor view, so calling this before the content view is set makes the first
    // lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmbedAppSettingActivity_ViewBinding(final EmbedAppSettingActivity target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view that is not a TextView, throws IllegalStateException naming
    // tvAppName.
    target.tvAppName = Utils.findRequiredViewAsType(source, R.id.embed_app_account_title, "field 'tvAppName'", TextView.class);
    target.tvAppAccount = Utils.findRequiredViewAsType(source, R.id.embed_app_account, "field 'tvAppAccount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onClicks'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    // This is a click-only binding: the row is not cast, so any View subclass at this id works.
    view = Utils.findRequiredView(source, R.id.li_unbind_embed_desktop, "method 'onClicks'");
    unbindEmbedDesktopBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.li_rdp2desktop, "method 'onClicks'");
    rdp2DesktopBtnView = view;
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
    EmbedAppSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are nulled before the listeners are removed. Both steps happen only on
    // the first call, because the null check above throws on any later one.
    target.tvAppName = null;
    target.tvAppAccount = null;

    backBtnView.setOnClickListener(null);
    backBtnView = null;
    unbindEmbedDesktopBtnView.setOnClickListener(null);
    unbindEmbedDesktopBtnView = null;
    rdp2DesktopBtnView.setOnClickListener(null);
    rdp2DesktopBtnView = null;
  }
}
