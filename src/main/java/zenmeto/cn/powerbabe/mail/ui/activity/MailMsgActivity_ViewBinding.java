/*
 * Binds MailMsgActivity's four annotated fields and attaches click listeners to the seven views in
 * its @OnClick list, each forwarding to onViewClicked. Two of those views, the nickname text and
 * the head image, are also fields; the other five are held only here. unbind clears the fields and
 * listeners and may run only once.
 */
package zenmeto.cn.powerbabe.mail.ui.activity;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;

import zenmeto.cn.powerbabe.mail.R;

public class MailMsgActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which makes a second unbind throw.
   */
  private MailMsgActivity target;

  private View nickView;

  private View headersView;

  /**
   * The back, signature, server, delete and default-email rows are kept only in these fields, so
   * unbind can detach their listeners.
   */
  private View toolbarBackView;

  private View qmView;

  private View serView;

  private View delView;

  private View defaultEmailView;

  @UiThread
  public MailMsgActivity_ViewBinding(MailMsgActivity target) {
    // The decor view is the search root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MailMsgActivity_ViewBinding(final MailMsgActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type makes these lookups throw, with the quoted field or
    // method in the message.
    view = Utils.findRequiredView(source, R.id.mailmsg_et_nick, "field 'mailmsgEtNick' and method 'onViewClicked'");
    target.mailmsgEtNick = Utils.castView(view, R.id.mailmsg_et_nick, "field 'mailmsgEtNick'", TextView.class);
    nickView = view;
    // Debouncing drops clicks that arrive while an earlier click is still being dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mailmsgEtSignature = Utils.findRequiredViewAsType(source, R.id.mailmsg_et_signature, "field 'mailmsgEtSignature'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mailmsg_iv_headers, "field 'mailmsg_iv_headers' and method 'onViewClicked'");
    target.mailmsg_iv_headers = Utils.castView(view, R.id.mailmsg_iv_headers, "field 'mailmsg_iv_headers'", SuperTextView.class);
    headersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The switch gets no listener here; the default flag is changed through the
    // ll_set_default_email row.
    target.swtichSetDefaultMail = Utils.findRequiredViewAsType(source, R.id.switch_set_default_mail, "field 'swtichSetDefaultMail'", Switch.class);
    view = Utils.findRequiredView(source, R.id.msg_toolbar_back, "method 'onViewClicked'");
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mailmsg_ll_qm, "method 'onViewClicked'");
    qmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mailmsg_ll_ser, "method 'onViewClicked'");
    serView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mailmsg_ll_del, "method 'onViewClicked'");
    delView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_set_default_email, "method 'onViewClicked'");
    defaultEmailView = view;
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
    MailMsgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared right after the check, so a repeated call fails at that check.
    this.target = null;

    target.mailmsgEtNick = null;
    target.mailmsgEtSignature = null;
    target.mailmsg_iv_headers = null;
    target.swtichSetDefaultMail = null;

    // Each listener holds the final target captured in the constructor, so removing them stops the
    // views from referencing the activity.
    nickView.setOnClickListener(null);
    nickView = null;
    headersView.setOnClickListener(null);
    headersView = null;
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    qmView.setOnClickListener(null);
    qmView = null;
    serView.setOnClickListener(null);
    serView = null;
    delView.setOnClickListener(null);
    delView = null;
    defaultEmailView.setOnClickListener(null);
    defaultEmailView = null;
  }
}
