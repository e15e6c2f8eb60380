/*
 * Binds the VNC desktop detail screen of a ShowVncDesktopActivity. It looks up the views by ID
 * into the activity's fields and routes clicks on the password eye, the login button and the
 * toolbar back row to the activity's initBind method. Those three clicked views are also kept in
 * fields of this object, so unbind can remove their listeners after nulling the activity's fields.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class ShowVncDesktopActivity_ViewBinding implements Unbinder {
  private ShowVncDesktopActivity target;

  /**
   * Kept only so unbind can detach the listener. The activity's vncPasswordEye field refers to the
   * same view, cast to ImageView.
   */
  private View passwordEyeView;

  private View loginButtonView;

  /**
   * The back row has no activity field, so this is the only reference to it that cleanup can use.
   */
  private View toolbarBackView;

  @UiThread
  public ShowVncDesktopActivity_ViewBinding(ShowVncDesktopActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The target parameter is final because the anonymous listeners capture it. They call the
   * activity directly, not through this.target, so only removing them in unbind stops clicks from
   * reaching it.
   */
  @UiThread
  public ShowVncDesktopActivity_ViewBinding(final ShowVncDesktopActivity target, View source) {
    this.target = target;

    // Reused holder for the three views that need both a lookup and a click listener.
    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.detailNormal = Utils.findRequiredViewAsType(source, R.id.ssh_detail_normal, "field 'detailNormal'", LinearLayout.class);
    target.vncTitle = Utils.findRequiredViewAsType(source, R.id.vnc_title, "field 'vncTitle'", TextView.class);
    target.vncName = Utils.findRequiredViewAsType(source, R.id.ssh_name_value, "field 'vncName'", TextView.class);
    target.sshIP = Utils.findRequiredViewAsType(source, R.id.ssh_ip_value, "field 'sshIP'", TextView.class);
    target.vncPort = Utils.findRequiredViewAsType(source, R.id.ssh_port_value, "field 'vncPort'", TextView.class);
    target.liUserName = Utils.findRequiredViewAsType(source, R.id.li_userName, "field 'liUserName'", LinearLayout.class);
    target.vncPassword = Utils.findRequiredViewAsType(source, R.id.ssh_password_value, "field 'vncPassword'", TextView.class);
    // Fetched untyped first so the same view can be cast for the field and also given a listener.
    // The description names both uses, so a missing ID reports both.
    view = Utils.findRequiredView(source, R.id.ssh_password_eye, "field 'vncPasswordEye' and method 'initBind'");
    target.vncPasswordEye = Utils.castView(view, R.id.ssh_password_eye, "field 'vncPasswordEye'", ImageView.class);
    passwordEyeView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has finished with the
    // current one, so a quick double tap calls initBind once. All three listeners call the same
    // method and pass the view that was clicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.initBind(clicked);
      }
    });
    target.detailShared = Utils.findRequiredViewAsType(source, R.id.ssh_detail_shared, "field 'detailShared'", LinearLayout.class);
    target.vncNameShare = Utils.findRequiredViewAsType(source, R.id.ssh_name_share_value, "field 'vncNameShare'", TextView.class);
    target.vncFrom = Utils.findRequiredViewAsType(source, R.id.ssh_from_value, "field 'vncFrom'", TextView.class);
    target.vncValidUntil = Utils.findRequiredViewAsType(source, R.id.ssh_valid_until_value, "field 'vncValidUntil'", TextView.class);
    target.vncRemark = Utils.findRequiredViewAsType(source, R.id.desktop_share_remark, "field 'vncRemark'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.liHint = Utils.findRequiredViewAsType(source, R.id.li_hint, "field 'liHint'", LinearLayout.class);
    target.ivHint = Utils.findRequiredViewAsType(source, R.id.iv_hint, "field 'ivHint'", ImageView.class);
    target.liUtil = Utils.findRequiredViewAsType(source, R.id.li_util, "field 'liUtil'", LinearLayout.class);
    target.tvSecondShare = Utils.findRequiredViewAsType(source, R.id.tv_isSecondShare, "field 'tvSecondShare'", TextView.class);
    target.tvPwdTitle = Utils.findRequiredViewAsType(source, R.id.tv_pwdTitle, "field 'tvPwdTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'initBind'");
    target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", Button.class);
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.initBind(clicked);
      }
    });
    // Bound for its click only. No activity field is assigned, so the view is reachable here only
    // through toolbarBackView.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'initBind'");
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.initBind(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowVncDesktopActivity target = this.target;
    // Besides rejecting a second unbind, this check keeps the listener removal below from
    // dereferencing view fields that the first call already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.detailNormal = null;
    target.vncTitle = null;
    target.vncName = null;
    target.sshIP = null;
    target.vncPort = null;
    target.liUserName = null;
    target.vncPassword = null;
    target.vncPasswordEye = null;
    target.detailShared = null;
    target.vncNameShare = null;
    target.vncFrom = null;
    target.vncValidUntil = null;
    target.vncRemark = null;
    target.tvHint = null;
    target.tvConfirm = null;
    target.liHint = null;
    target.ivHint = null;
    target.liUtil = null;
    target.tvSecondShare = null;
    target.tvPwdTitle = null;
    target.loginBtn = null;

    // Each listener is removed before its holder field is nulled. After this, the debounced click
    // handlers no longer reach the activity.
    passwordEyeView.setOnClickListener(null);
    passwordEyeView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
  }
}
