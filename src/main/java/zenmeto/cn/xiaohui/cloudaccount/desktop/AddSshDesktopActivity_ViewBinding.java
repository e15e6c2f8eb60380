/*
 * Wires the five text fields and the save view of an AddSshDesktopActivity, and sends clicks on
 * save and on toolbar_back to the activity's initBind(View). Both listeners call the same method,
 * so initBind must tell the views apart by the View it receives. unbind() clears the fields and
 * detaches both listeners, after which this instance cannot be reused.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class AddSshDesktopActivity_ViewBinding implements Unbinder {
  private AddSshDesktopActivity target;

  /**
   * Held apart from target.save so the listener can still be removed after unbind() has nulled the
   * activity's fields.
   */
  private View viewSave;

  /**
   * toolbar_back has no activity field, so this is the only reference unbind() has for detaching
   * its listener.
   */
  private View viewToolbarBack;

  @UiThread
  public AddSshDesktopActivity_ViewBinding(AddSshDesktopActivity target) {
    // The window's decor view is the search root, so setContentView must have run before this
    // constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddSshDesktopActivity_ViewBinding(final AddSshDesktopActivity target, View source) {
    this.target = target;

    View view;
    target.name = Utils.findRequiredViewAsType(source, R.id.ssh_name, "field 'name'", TextView.class);
    target.ip = Utils.findRequiredViewAsType(source, R.id.ssh_ip, "field 'ip'", TextView.class);
    target.port = Utils.findRequiredViewAsType(source, R.id.ssh_port, "field 'port'", TextView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.ssh_username, "field 'username'", TextView.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.ssh_password, "field 'password'", TextView.class);
    // Looked up by a numeric id literal instead of an R constant; the lookup still fails fast if
    // no view under source has that id.
    view = Utils.findRequiredView(source, 2131298736, "field 'save' and method 'initBind'");
    target.save = view;
    viewSave = view;
    // The debouncing listener drops clicks on any debouncing listener until the main thread runs
    // the re-enable step it posts, so a quick double tap reaches initBind once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.initBind(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'initBind'");
    viewToolbarBack = view;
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
    AddSshDesktopActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.name = null;
    target.ip = null;
    target.port = null;
    target.username = null;
    target.password = null;
    target.save = null;

    // Clearing the listeners cuts the link from the views to the anonymous listeners, which
    // capture the activity.
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
  }
}
