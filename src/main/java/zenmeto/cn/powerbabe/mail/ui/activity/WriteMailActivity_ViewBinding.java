/*
 * Binds WriteMailActivity's screen. The constructor stores the root view, the toolbar parts, the
 * sender text, two EditTexts, three ContactsCompletionView fields, two LinearLayout rows with a
 * plain View beside each, an attachment row, a list and two more TextViews in the activity's
 * fields. It also attaches debounced listeners to the toolbar title and settings text, the sender
 * text, the two extra TextViews, three add images, the attachment and image buttons and the back
 * control. Every listener calls the one onViewClicked(View), so that method dispatches on the
 * clicked view. unbind nulls all bound fields and removes every listener, and throws if the
 * binding was already cleared.
 */
package zenmeto.cn.powerbabe.mail.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.powerbabe.mail.R;
import zenmeto.cn.powerbabe.mail.utils.ContactsCompletionView;

public class WriteMailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is nulled by unbind, and a later unbind call detects this and
   * throws.
   */
  private WriteMailActivity target;

  /**
   * The holders below exist so unbind can reach each view whose listener it must remove. Some also
   * have activity fields, while others are held only here.
   */
  private View viewToolbarSetting;

  private View viewToolbarTitle;

  private View viewWmailTvSendname;

  private View viewWmailIvAddc;

  private View viewWmailTvCs;

  private View viewWmailIvCopyAddc;

  private View viewWmailIvDcopyAddc;

  private View viewWmailTvMs;

  private View viewToolbarBack;

  private View viewWmailIvAddfj;

  private View viewWIvAddimg;

  private View viewWIvAddfj;

  @UiThread
  public WriteMailActivity_ViewBinding(WriteMailActivity target) {
    // Uses the window's decor view as the root, so the compose layout must already be set or the
    // first required lookup throws IllegalStateException.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WriteMailActivity_ViewBinding(final WriteMailActivity target, View source) {
    this.target = target;

    View view;
    // root is bound as a plain View with no type check, so any widget with this id is accepted.
    target.root = Utils.findRequiredView(source, R.id.ll_root, "field 'root'");
    // A single lookup serves both the field and the listener. castView fails at once if the view
    // under this id is not a TextView.
    view = Utils.findRequiredView(source, R.id.toolbar_setting, "field 'toolbarSetting' and method 'onViewClicked'");
    target.toolbarSetting = Utils.castView(view, R.id.toolbar_setting, "field 'toolbarSetting'", TextView.class);
    viewToolbarSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The title is both stored and clickable, so taps on it reach the same onViewClicked handler
    // as the buttons.
    view = Utils.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle' and method 'onViewClicked'");
    target.toolbarTitle = Utils.castView(view, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    viewToolbarTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The id is wmail_tv_sendname and the field is wmailEtSendname. The cast is to TextView, so an
    // EditText under this id also passes, since EditText extends TextView.
    view = Utils.findRequiredView(source, R.id.wmail_tv_sendname, "field 'wmailEtSendname' and method 'onViewClicked'");
    target.wmailEtSendname = Utils.castView(view, R.id.wmail_tv_sendname, "field 'wmailEtSendname'", TextView.class);
    viewWmailTvSendname = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.wmailEtObj = Utils.findRequiredViewAsType(source, R.id.wmail_et_obj, "field 'wmailEtObj'", EditText.class);
    target.wmailEtContent = Utils.findRequiredViewAsType(source, R.id.wmail_et_content, "field 'wmailEtContent'", EditText.class);
    // ContactsCompletionView is a project class, so the layout must declare that class or a
    // subclass under this id for the cast to succeed.
    target.wmailEtCopyname = Utils.findRequiredViewAsType(source, R.id.wmail_et_copyname, "field 'wmailEtCopyname'", ContactsCompletionView.class);
    target.wmailClCopy = Utils.findRequiredViewAsType(source, R.id.wmail_cl_copy, "field 'wmailClCopy'", LinearLayout.class);
    // Bound untyped, like root, so only the presence of the id is checked.
    target.wmailVCopy = Utils.findRequiredView(source, R.id.wmail_v_copy, "field 'wmailVCopy'");
    target.wmailEtDcopy = Utils.findRequiredViewAsType(source, R.id.wmail_et_dcopy, "field 'wmailEtDcopy'", ContactsCompletionView.class);
    target.wmailClDcopy = Utils.findRequiredViewAsType(source, R.id.wmail_cl_dcopy, "field 'wmailClDcopy'", LinearLayout.class);
    target.wmailVDcopy = Utils.findRequiredView(source, R.id.wmail_v_dcopy, "field 'wmailVDcopy'");
    target.w_ll_addfj = Utils.findRequiredViewAsType(source, R.id.w_ll_addfj, "field 'w_ll_addfj'", LinearLayout.class);
    target.demo_list_rv_name = Utils.findRequiredViewAsType(source, R.id.demo_list_rv_name, "field 'demo_list_rv_name'", RecyclerView.class);
    // completionView comes from the searchView id. It is a third ContactsCompletionView alongside
    // the two above, and each is a separate field.
    target.completionView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'completionView'", ContactsCompletionView.class);
    // These two TextViews are needed on the activity as well as being clickable, so they go
    // through castView, unlike the listener-only images below.
    view = Utils.findRequiredView(source, R.id.wmail_tv_cs, "field 'wmail_tv_cs' and method 'onViewClicked'");
    target.wmail_tv_cs = Utils.castView(view, R.id.wmail_tv_cs, "field 'wmail_tv_cs'", TextView.class);
    viewWmailTvCs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wmail_tv_ms, "field 'wmail_tv_ms' and method 'onViewClicked'");
    target.wmail_tv_ms = Utils.castView(view, R.id.wmail_tv_ms, "field 'wmail_tv_ms'", TextView.class);
    viewWmailTvMs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Listener-only view with no activity field. The holder is what unbind later uses to detach
    // it.
    view = Utils.findRequiredView(source, R.id.wmail_iv_addc, "method 'onViewClicked'");
    viewWmailIvAddc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wmail_iv_copy_addc, "method 'onViewClicked'");
    viewWmailIvCopyAddc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wmail_iv_dcopy_addc, "method 'onViewClicked'");
    viewWmailIvDcopyAddc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onViewClicked'");
    viewToolbarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // wmail_iv_addfj and w_iv_addfj, bound below, are distinct ids with separate holders. Both
    // reach onViewClicked, which must handle each id it acts on.
    view = Utils.findRequiredView(source, R.id.wmail_iv_addfj, "method 'onViewClicked'");
    viewWmailIvAddfj = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The image and attachment buttons bound next are listener-only, so a layout lacking either id
    // makes construction throw even though the activity never stores them.
    view = Utils.findRequiredView(source, R.id.w_iv_addimg, "method 'onViewClicked'");
    viewWIvAddimg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.w_iv_addfj, "method 'onViewClicked'");
    viewWIvAddfj = view;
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
    WriteMailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so even if a later line throws, a retry fails at the check above instead of
    // running again.
    this.target = null;

    // After this, code on the activity that reads any of these fields gets null. Anything that
    // runs after unbind must not touch them.
    target.root = null;
    target.toolbarSetting = null;
    target.toolbarTitle = null;
    target.toolbar = null;
    target.wmailEtSendname = null;
    target.wmailEtObj = null;
    target.wmailEtContent = null;
    target.wmailEtCopyname = null;
    target.wmailClCopy = null;
    target.wmailVCopy = null;
    target.wmailEtDcopy = null;
    target.wmailClDcopy = null;
    target.wmailVDcopy = null;
    target.w_ll_addfj = null;
    target.demo_list_rv_name = null;
    target.completionView = null;
    target.wmail_tv_cs = null;
    target.wmail_tv_ms = null;

    // Removing each listener breaks the views' references to the activity captured inside the
    // anonymous listeners. Setting the holders to null releases the views from this binding.
    viewToolbarSetting.setOnClickListener(null);
    viewToolbarSetting = null;
    viewToolbarTitle.setOnClickListener(null);
    viewToolbarTitle = null;
    viewWmailTvSendname.setOnClickListener(null);
    viewWmailTvSendname = null;
    viewWmailTvCs.setOnClickListener(null);
    viewWmailTvCs = null;
    viewWmailTvMs.setOnClickListener(null);
    viewWmailTvMs = null;
    viewWmailIvAddc.setOnClickListener(null);
    viewWmailIvAddc = null;
    viewWmailIvCopyAddc.setOnClickListener(null);
    viewWmailIvCopyAddc = null;
    viewWmailIvDcopyAddc.setOnClickListener(null);
    viewWmailIvDcopyAddc = null;
    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
    viewWmailIvAddfj.setOnClickListener(null);
    viewWmailIvAddfj = null;
    viewWIvAddimg.setOnClickListener(null);
    viewWIvAddimg = null;
    viewWIvAddfj.setOnClickListener(null);
    viewWIvAddfj = null;
  }
}
