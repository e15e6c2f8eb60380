/*
 * Links GroupBindShareDeskActivity's fields to its layout via ButterKnife. Five views are stored
 * and also wired to the activity's onClicks; four more, a RecyclerView and three RelativeLayouts,
 * are only stored. The one-argument constructor searches the window's decor view, while the
 * two-argument one searches the root it is given. unbind clears every field and detaches each
 * stored listener, and a second call throws.
 */
package zenmeto.cn.xiaohui.im;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class GroupBindShareDeskActivity_ViewBinding implements Unbinder {
  private GroupBindShareDeskActivity target;

  /**
   * These view references are kept only so unbind can detach their listeners after the activity's
   * matching fields have been nulled.
   */
  private View toolbarBackView;

  private View ivSetdeskhintView;

  private View tvDesktopNameView;

  private View ivPermissionhintView;

  private View tvFinishView;

  @UiThread
  public GroupBindShareDeskActivity_ViewBinding(GroupBindShareDeskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupBindShareDeskActivity_ViewBinding(final GroupBindShareDeskActivity target,
      View source) {
    this.target = target;

    View view;
    // The back view's id is a literal number rather than an R constant. A missing view, or one
    // that is not a LinearLayout, makes binding throw on this line or the next.
    view = Utils.findRequiredView(source, 2131298728, "field 'toolbarBack' and method 'onClicks'");
    target.toolbarBack = Utils.castView(view, 2131298728, "field 'toolbarBack'", LinearLayout.class);
    toolbarBackView = view;
    // Debounced, so a rapid second click is dropped. Like the other four listeners, it forwards to
    // the shared onClicks, which receives the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setdeskhint, "field 'ivSetdeskhint' and method 'onClicks'");
    target.ivSetdeskhint = Utils.castView(view, R.id.iv_setdeskhint, "field 'ivSetdeskhint'", ImageView.class);
    ivSetdeskhintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    // The desktop-name text is both a displayed field and a click target.
    view = Utils.findRequiredView(source, R.id.tv_desktopName, "field 'tvDesktopName' and method 'onClicks'");
    target.tvDesktopName = Utils.castView(view, R.id.tv_desktopName, "field 'tvDesktopName'", TextView.class);
    tvDesktopNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_permissionhint, "field 'ivPermissionhint' and method 'onClicks'");
    target.ivPermissionhint = Utils.castView(view, R.id.iv_permissionhint, "field 'ivPermissionhint'", ImageView.class);
    ivPermissionhintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    target.rvPemissionlist = Utils.findRequiredViewAsType(source, R.id.rv_pemissionlist, "field 'rvPemissionlist'", RecyclerView.class);
    // tvFinish's id comes from zenmeto.cn.xiaohui.cof.R, not this package's R.
    view = Utils.findRequiredView(source, zenmeto.cn.xiaohui.cof.R.id.tv_finish, "field 'tvFinish' and method 'onClicks'");
    target.tvFinish = Utils.castView(view, zenmeto.cn.xiaohui.cof.R.id.tv_finish, "field 'tvFinish'", TextView.class);
    tvFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    // The three RelativeLayouts are only looked up by id and cast; nothing here reacts to their
    // clicks.
    target.rlPermission = Utils.findRequiredViewAsType(source, R.id.rl_pemission, "field 'rlPermission'", RelativeLayout.class);
    target.rlCreate = Utils.findRequiredViewAsType(source, R.id.rl_create, "field 'rlCreate'", RelativeLayout.class);
    target.rlNull = Utils.findRequiredViewAsType(source, R.id.rl_null, "field 'rlNull'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupBindShareDeskActivity target = this.target;
    // A second unbind finds target already null and throws before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarBack = null;
    target.ivSetdeskhint = null;
    target.tvDesktopName = null;
    target.ivPermissionhint = null;
    target.rvPemissionlist = null;
    target.tvFinish = null;
    target.rlPermission = null;
    target.rlCreate = null;
    target.rlNull = null;

    // Listeners are removed through the kept references, because the activity's fields were nulled
    // above.
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    ivSetdeskhintView.setOnClickListener(null);
    ivSetdeskhintView = null;
    tvDesktopNameView.setOnClickListener(null);
    tvDesktopNameView = null;
    ivPermissionhintView.setOnClickListener(null);
    ivPermissionhintView = null;
    tvFinishView.setOnClickListener(null);
    tvFinishView = null;
  }
}
