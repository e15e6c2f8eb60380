package zenmeto.cn.xiaohui.cloudaccount;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class LoginH5XiaoHuiActivity_ViewBinding implements Unbinder {
  private LoginH5XiaoHuiActivity target;

  private View viewLogin;

  private View viewCancel;

  private View viewClose;

  @UiThread
  public LoginH5XiaoHuiActivity_ViewBinding(LoginH5XiaoHuiActivity target) {
    // Searches the window's decor view, which holds the inflated content only after the content
    // view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginH5XiaoHuiActivity_ViewBinding(final LoginH5XiaoHuiActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.login, "field 'vLogin' and method 'onClick'");
    // The field is typed as View, so the found view is assigned as it is, with no type check.
    target.vLogin = view;
    viewLogin = view;
    // The anonymous listener captures the final target parameter, not the field, so it keeps
    // working until the listener itself is removed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "field 'vCancel' and method 'onClick'");
    target.vCancel = view;
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "field 'vClose' and method 'onClick'");
    target.vClose = view;
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // findRequiredViewAsType combines the required lookup with a cast to the given class and
    // throws if either one fails.
    target.lConfirmLayout = Utils.findRequiredViewAsType(source, R.id.confirm_layout, "field 'lConfirmLayout'", LinearLayout.class);
    target.ivOngoing = Utils.findRequiredViewAsType(source, R.id.ongoing, "field 'ivOngoing'", ImageView.class);
    // The title id is taken from a separate SDK module's R class, so the layout must contain a
    // view with that module's tv_title id.
    target.tvTitle = Utils.findRequiredViewAsType(source, org.jitsi.meet.mysdk.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvLoginhint = Utils.findRequiredViewAsType(source, R.id.tv_loginhint, "field 'tvLoginhint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginH5XiaoHuiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes any later unbind fail the check above instead of running
    // again.
    this.target = null;

    target.vLogin = null;
    target.vCancel = null;
    target.vClose = null;
    target.lConfirmLayout = null;
    target.ivOngoing = null;
    target.tvTitle = null;
    target.tvLoginhint = null;

    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
