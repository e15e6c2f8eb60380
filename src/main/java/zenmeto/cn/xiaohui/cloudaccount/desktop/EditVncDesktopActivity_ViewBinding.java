/*
 * Fills eight fields of the VNC desktop edit activity from its layout and clears them again in
 * unbind. No listeners are attached, so unbinding only resets the fields and the target. Several
 * fields take their views from ids whose names differ from the field names, for example vncName
 * from ssh_name and vncPassword from ssh_password.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class EditVncDesktopActivity_ViewBinding implements Unbinder {
  private EditVncDesktopActivity target;

  @UiThread
  public EditVncDesktopActivity_ViewBinding(EditVncDesktopActivity target) {
    // Binds against the window's decor view, so the activity's content view must be set first or
    // every required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditVncDesktopActivity_ViewBinding(EditVncDesktopActivity target, View source) {
    this.target = target;

    // The title is found by a literal numeric id instead of an R.id constant. The lookup still
    // throws if no TextView with that id exists.
    target.title = Utils.findRequiredViewAsType(source, 2131298711, "field 'title'", TextView.class);
    target.vncName = Utils.findRequiredViewAsType(source, R.id.ssh_name, "field 'vncName'", TextView.class);
    target.vncIP = Utils.findRequiredViewAsType(source, R.id.ssh_ip, "field 'vncIP'", TextView.class);
    target.vncPort = Utils.findRequiredViewAsType(source, R.id.ssh_port, "field 'vncPort'", TextView.class);
    // vncUsername is cast to LinearLayout, not TextView, so the activity receives the container at
    // li_userName. A layout holding a different view type there makes this cast throw.
    target.vncUsername = Utils.findRequiredViewAsType(source, R.id.li_userName, "field 'vncUsername'", LinearLayout.class);
    target.vncPassword = Utils.findRequiredViewAsType(source, R.id.ssh_password, "field 'vncPassword'", TextView.class);
    target.tvPwdTitle = Utils.findRequiredViewAsType(source, R.id.tv_pwdTitle, "field 'tvPwdTitle'", TextView.class);
    target.tvPwdStar = Utils.findRequiredViewAsType(source, R.id.desktop_password_star, "field 'tvPwdStar'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditVncDesktopActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind throws at the check above instead of nulling
    // fields twice.
    this.target = null;

    target.title = null;
    target.vncName = null;
    target.vncIP = null;
    target.vncPort = null;
    target.vncUsername = null;
    target.vncPassword = null;
    target.tvPwdTitle = null;
    target.tvPwdStar = null;
  }
}
