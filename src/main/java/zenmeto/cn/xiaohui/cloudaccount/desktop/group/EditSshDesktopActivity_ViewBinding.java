/*
 * Binds six TextView fields of EditSshDesktopActivity from its window: the title plus the SSH
 * name, IP, port, username and password views. No click handlers are registered. unbind nulls all
 * six fields and rejects a second call with an IllegalStateException.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop.group;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class EditSshDesktopActivity_ViewBinding implements Unbinder {
  private EditSshDesktopActivity target;

  @UiThread
  public EditSshDesktopActivity_ViewBinding(EditSshDesktopActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditSshDesktopActivity_ViewBinding(EditSshDesktopActivity target, View source) {
    this.target = target;

    // Each lookup is required and type-checked. Removing any of these ids from the layout, or
    // changing one of the views to something that is not a TextView, makes the constructor throw
    // before the activity can use its fields.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.sshName = Utils.findRequiredViewAsType(source, R.id.ssh_name, "field 'sshName'", TextView.class);
    target.sshIP = Utils.findRequiredViewAsType(source, R.id.ssh_ip, "field 'sshIP'", TextView.class);
    target.sshPort = Utils.findRequiredViewAsType(source, R.id.ssh_port, "field 'sshPort'", TextView.class);
    target.sshUsername = Utils.findRequiredViewAsType(source, R.id.ssh_username, "field 'sshUsername'", TextView.class);
    target.sshPassword = Utils.findRequiredViewAsType(source, R.id.ssh_password, "field 'sshPassword'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditSshDesktopActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.sshName = null;
    target.sshIP = null;
    target.sshPort = null;
    target.sshUsername = null;
    target.sshPassword = null;
  }
}
