/*
 * Binds the form views of an AddVncDesktopActivity, including title, password label and star
 * views, and routes clicks on save and toolbar_back to initBind(View). Required lookups run in
 * order, so a missing view throws partway and leaves the later fields unset. unbind() nulls all
 * nine fields, then detaches both listeners through the private view references.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class AddVncDesktopActivity_ViewBinding implements Unbinder {
  private AddVncDesktopActivity target;

  private View viewSave;

  private View viewToolbarBack;

  @UiThread
  public AddVncDesktopActivity_ViewBinding(AddVncDesktopActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddVncDesktopActivity_ViewBinding(final AddVncDesktopActivity target, View source) {
    this.target = target;

    View view;
    // Reuses the ssh_* ids for name, ip, port and password, so this screen's layout must define
    // those ids too.
    target.name = Utils.findRequiredViewAsType(source, R.id.ssh_name, "field 'name'", TextView.class);
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    target.ip = Utils.findRequiredViewAsType(source, R.id.ssh_ip, "field 'ip'", TextView.class);
    target.port = Utils.findRequiredViewAsType(source, R.id.ssh_port, "field 'port'", TextView.class);
    // liuserName is bound as a LinearLayout container, not a TextView, and castView-style checks
    // throw if li_userName has another type.
    target.liuserName = Utils.findRequiredViewAsType(source, R.id.li_userName, "field 'liuserName'", LinearLayout.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.ssh_password, "field 'password'", TextView.class);
    // The same numeric id literal as the save view elsewhere; the view fills target.save and also
    // gets the initBind listener.
    view = Utils.findRequiredView(source, 2131298736, "field 'save' and method 'initBind'");
    target.save = view;
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.initBind(v);
      }
    });
    // Bound after the save listener is attached, so if either lookup throws, the save view already
    // holds a listener that unbind() will never see.
    target.desktopPasswordStar = Utils.findRequiredViewAsType(source, R.id.desktop_password_star, "field 'desktopPasswordStar'", TextView.class);
    target.tvPwdTitle = Utils.findRequiredViewAsType(source, R.id.tv_pwdTitle, "field 'tvPwdTitle'", TextView.class);
    // toolbar_back is bound only for its click, with no activity field to fill.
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
    AddVncDesktopActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulled first, so a repeated unbind() throws instead of touching the already-cleared listener
    // fields.
    this.target = null;

    target.name = null;
    target.titleTxt = null;
    target.ip = null;
    target.port = null;
    target.liuserName = null;
    target.password = null;
    target.save = null;
    target.desktopPasswordStar = null;
    target.tvPwdTitle = null;

    // Listener removal comes after the field clearing and uses the private references, because the
    // activity no longer holds them.
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
  }
}
