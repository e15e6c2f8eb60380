/*
 * Wires MailSettingActivity to its views. The toolbar parts, two lists, four switches and a linear
 * layout are looked up by id and stored in the activity's fields. The back control and the
 * add-mail row get debounced listeners that both call onViewClicked(View), which must branch on
 * the view passed in. unbind may run only once: it nulls those fields and removes the two
 * listeners, so the views stop holding the activity.
 */
package zenmeto.cn.powerbabe.mail.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.powerbabe.mail.R;

public class MailSettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses its null state to reject a repeat call.
   */
  private MailSettingActivity target;

  private View viewToolbarBack;

  /**
   * The add-mail row is held only here, not on the activity, because it is needed solely to clear
   * its listener.
   */
  private View viewAddMail;

  @UiThread
  public MailSettingActivity_ViewBinding(MailSettingActivity target) {
    // The decor view covers the whole window, so setContentView must have run before this.
    // Otherwise every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MailSettingActivity_ViewBinding(final MailSettingActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarSettingimg = Utils.findRequiredViewAsType(source, R.id.toolbar_settingimg, "field 'toolbarSettingimg'", ImageView.class);
    // The description names both the field and the handler, so an error for a missing id points to
    // both uses of the view.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'onViewClicked'");
    // The back control is bound as a RelativeLayout. If the layout puts another type under this
    // id, castView throws.
    target.toolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'toolbarBack'", RelativeLayout.class);
    viewToolbarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarSetting = Utils.findRequiredViewAsType(source, R.id.toolbar_setting, "field 'toolbarSetting'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.setting_rv_mailtop = Utils.findRequiredViewAsType(source, R.id.setting_rv_mailtop, "field 'setting_rv_mailtop'", RecyclerView.class);
    target.setting_rv_mailbuttom = Utils.findRequiredViewAsType(source, R.id.setting_rv_mailbuttom, "field 'setting_rv_mailbuttom'", RecyclerView.class);
    // The four switches are typed as Switch. Replacing one in the layout with a widget that is not
    // a Switch subclass makes its lookup throw.
    target.mailsettingEtNewmail = Utils.findRequiredViewAsType(source, R.id.mailsetting_et_newmail, "field 'mailsettingEtNewmail'", Switch.class);
    target.mailsettingEtSy = Utils.findRequiredViewAsType(source, R.id.mailsetting_et_sy, "field 'mailsettingEtSy'", Switch.class);
    target.mailsettingEtZd = Utils.findRequiredViewAsType(source, R.id.mailsetting_et_zd, "field 'mailsettingEtZd'", Switch.class);
    target.mailsettingEtYj = Utils.findRequiredViewAsType(source, R.id.mailsetting_et_yj, "field 'mailsettingEtYj'", Switch.class);
    target.llNew = Utils.findRequiredViewAsType(source, R.id.ll_new, "field 'llNew'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.mailsetting_ll_addmail, "method 'onViewClicked'");
    viewAddMail = view;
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
    MailSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so even if a later line throws, the binding counts as unbound
    // and a retry fails at the check above.
    this.target = null;

    target.toolbarSettingimg = null;
    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.toolbarSetting = null;
    target.toolbar = null;
    target.setting_rv_mailtop = null;
    target.setting_rv_mailbuttom = null;
    target.mailsettingEtNewmail = null;
    target.mailsettingEtSy = null;
    target.mailsettingEtZd = null;
    target.mailsettingEtYj = null;
    target.llNew = null;

    // Detaching the listeners removes the views' path back to the activity through the captured
    // target.
    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
    viewAddMail.setOnClickListener(null);
    viewAddMail = null;
  }
}
