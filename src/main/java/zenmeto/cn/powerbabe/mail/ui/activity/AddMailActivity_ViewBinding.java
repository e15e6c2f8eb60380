/*
 * Binds AddMailActivity's views from a root view. It fills mTvTitle, toolbarSettingimg, mTvSubmit
 * and addmailTvSetting, and sends clicks on the submit, setting, back and password views to the
 * single target.onViewClicked, which tells them apart by view. Each clickable view is kept in a
 * field so that unbind can remove its listener. unbind may run only once.
 */
package zenmeto.cn.powerbabe.mail.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;

import zenmeto.cn.powerbabe.mail.R;

public class AddMailActivity_ViewBinding implements Unbinder {
  private AddMailActivity target;

  private View viewSubmit;

  private View viewSetting;

  private View viewToolbarBack;

  private View viewPassword;

  @UiThread
  public AddMailActivity_ViewBinding(AddMailActivity target) {
    // Binds against the decor view, which needs the content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddMailActivity_ViewBinding(final AddMailActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTvTitle'", TextView.class);
    target.toolbarSettingimg = Utils.findRequiredViewAsType(source, R.id.toolbar_settingimg, "field 'toolbarSettingimg'", ImageView.class);
    // The submit view is both stored in a field and wired to a click, so it is found once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.addmail_stv_submit, "field 'mTvSubmit' and method 'onViewClicked'");
    // castView checks that the found view is a SuperTextView and throws otherwise, naming
    // mTvSubmit in the error.
    target.mTvSubmit = Utils.castView(view, R.id.addmail_stv_submit, "field 'mTvSubmit'", SuperTextView.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Same pattern as submit: the view is kept in addmailTvSetting and also forwards clicks.
    view = Utils.findRequiredView(source, R.id.addmail_tv_setting, "field 'addmailTvSetting' and method 'onViewClicked'");
    target.addmailTvSetting = Utils.castView(view, R.id.addmail_tv_setting, "field 'addmailTvSetting'", TextView.class);
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back and password views take only click listeners and are not stored on the target.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onViewClicked'");
    viewToolbarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // A layout without iv_password makes binding throw, since this lookup is required.
    view = Utils.findRequiredView(source, R.id.iv_password, "method 'onViewClicked'");
    viewPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddMailActivity target = this.target;
    // Clearing this.target first makes a repeated unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.toolbarSettingimg = null;
    target.mTvSubmit = null;
    target.addmailTvSetting = null;

    // Listeners are removed before the references are dropped; otherwise the views would keep
    // calling the cleared target.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
    viewPassword.setOnClickListener(null);
    viewPassword = null;
  }
}
