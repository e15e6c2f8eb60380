/*
 * Binds ShowSshDesktopActivity's views from its window. These are a normal detail section with SSH
 * connection fields, a shared detail section with sharer, validity and remark fields, hint and
 * utility rows, and three clickable views. Clicks on the password eye, the login button and the
 * footer all go to the activity's initBind with the clicked view, so initBind must branch on the
 * view id. Every lookup is required and type-checked, so a missing id throws during construction.
 * unbind clears all twenty-one fields and the three listeners and throws if it is called again.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop.group;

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

public class ShowSshDesktopActivity_ViewBinding implements Unbinder {
  private ShowSshDesktopActivity target;

  private View passwordEyeView;

  private View loginView;

  private View footerView;

  @UiThread
  public ShowSshDesktopActivity_ViewBinding(ShowSshDesktopActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowSshDesktopActivity_ViewBinding(final ShowSshDesktopActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // detailNormal and detailShared are both required lookups, so both sections must exist in the
    // layout.
    target.detailNormal = Utils.findRequiredViewAsType(source, R.id.ssh_detail_normal, "field 'detailNormal'", LinearLayout.class);
    target.sshTitle = Utils.findRequiredViewAsType(source, R.id.ssh_title, "field 'sshTitle'", TextView.class);
    target.sshName = Utils.findRequiredViewAsType(source, R.id.ssh_name_value, "field 'sshName'", TextView.class);
    target.sshIp = Utils.findRequiredViewAsType(source, R.id.ssh_ip_value, "field 'sshIp'", TextView.class);
    target.sshPort = Utils.findRequiredViewAsType(source, R.id.ssh_port_value, "field 'sshPort'", TextView.class);
    target.sshUsername = Utils.findRequiredViewAsType(source, R.id.ssh_username_value, "field 'sshUsername'", TextView.class);
    target.sshPassword = Utils.findRequiredViewAsType(source, R.id.ssh_password_value, "field 'sshPassword'", TextView.class);
    // The eye icon is both a field and a click source. castView requires it to be an ImageView, or
    // construction throws.
    view = Utils.findRequiredView(source, R.id.ssh_password_eye, "field 'sshPasswordEye' and method 'initBind'");
    target.sshPasswordEye = Utils.castView(view, R.id.ssh_password_eye, "field 'sshPasswordEye'", ImageView.class);
    passwordEyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.initBind(v);
      }
    });
    target.detailShared = Utils.findRequiredViewAsType(source, R.id.ssh_detail_shared, "field 'detailShared'", LinearLayout.class);
    target.sshNameShare = Utils.findRequiredViewAsType(source, R.id.ssh_name_share_value, "field 'sshNameShare'", TextView.class);
    target.sshFrom = Utils.findRequiredViewAsType(source, R.id.ssh_from_value, "field 'sshFrom'", TextView.class);
    target.sshValidUntil = Utils.findRequiredViewAsType(source, R.id.ssh_valid_until_value, "field 'sshValidUntil'", TextView.class);
    // sshRemark is looked up under desktop_share_remark and tvSecondShare under tv_isSecondShare,
    // the same ids the dynamic password screen binds, so both ids must be present in this
    // activity's layout as well.
    target.sshRemark = Utils.findRequiredViewAsType(source, R.id.desktop_share_remark, "field 'sshRemark'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.liHint = Utils.findRequiredViewAsType(source, R.id.li_hint, "field 'liHint'", LinearLayout.class);
    target.ivHint = Utils.findRequiredViewAsType(source, R.id.iv_hint, "field 'ivHint'", ImageView.class);
    target.liUtil = Utils.findRequiredViewAsType(source, R.id.li_util, "field 'liUtil'", LinearLayout.class);
    target.tvSecondShare = Utils.findRequiredViewAsType(source, R.id.tv_isSecondShare, "field 'tvSecondShare'", TextView.class);
    // btnLogin must be a Button. Its clicks reach initBind just as the eye's clicks do.
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'btnLogin' and method 'initBind'");
    target.btnLogin = Utils.castView(view, R.id.login_btn, "field 'btnLogin'", Button.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.initBind(v);
      }
    });
    // The footer only has a listener and no activity field, so footerView is kept only so unbind
    // can detach it.
    view = Utils.findRequiredView(source, R.id.footerClick, "method 'initBind'");
    footerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.initBind(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowSshDesktopActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.detailNormal = null;
    target.sshTitle = null;
    target.sshName = null;
    target.sshIp = null;
    target.sshPort = null;
    target.sshUsername = null;
    target.sshPassword = null;
    target.sshPasswordEye = null;
    target.detailShared = null;
    target.sshNameShare = null;
    target.sshFrom = null;
    target.sshValidUntil = null;
    target.sshRemark = null;
    target.tvHint = null;
    target.tvConfirm = null;
    target.liHint = null;
    target.ivHint = null;
    target.liUtil = null;
    target.tvSecondShare = null;
    target.btnLogin = null;

    // Each listener holds the activity through the captured target, so removing them lets the
    // views stop referencing the activity after unbind.
    passwordEyeView.setOnClickListener(null);
    passwordEyeView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    footerView.setOnClickListener(null);
    footerView = null;
  }
}
