package zenmeto.cn.xiaohui.cloudaccount;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;

import zenmeto.cn.xiaohui.R;

public class LooplaySelectcontactActivity_ViewBinding implements Unbinder {
  private LooplaySelectcontactActivity target;

  /**
   * Each of these four private views is set once in the constructor and cleared only by unbind.
   */
  private View viewToolbarBack;

  private View viewLoadContacts;

  private View viewSendSharing;

  private View viewLiToSelectFriend;

  @UiThread
  public LooplaySelectcontactActivity_ViewBinding(LooplaySelectcontactActivity target) {
    // The decor view serves as the search root, so this form needs the activity's content view to
    // be set beforehand.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LooplaySelectcontactActivity_ViewBinding(final LooplaySelectcontactActivity target,
      View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing id produces an error
    // message that points at both.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'onClicks'");
    target.toolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'toolbarBack'", LinearLayout.class);
    viewToolbarBack = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before its re-enable post has
    // run, so a rapid double tap calls onClicks only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    target.tvContactType = Utils.findRequiredViewAsType(source, R.id.tv_contactType, "field 'tvContactType'", TextView.class);
    target.spSelectContactType = Utils.findRequiredViewAsType(source, R.id.sp_selectContactType, "field 'spSelectContactType'", Spinner.class);
    // The mobile field uses the Material library's TextInputEditText, so the layout view must be
    // of that type or the cast throws.
    target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.load_contacts, "field 'loadContacts' and method 'onClicks'");
    target.loadContacts = Utils.castView(view, R.id.load_contacts, "field 'loadContacts'", Button.class);
    viewLoadContacts = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_sharing, "field 'sendSharing' and method 'onClicks'");
    target.sendSharing = Utils.castView(view, R.id.send_sharing, "field 'sendSharing'", Button.class);
    viewSendSharing = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    // The contact container is bound but not clickable, so unlike its neighbours it gets no
    // private copy and no listener.
    target.liContact = Utils.findRequiredViewAsType(source, R.id.li_contact, "field 'liContact'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.li_toSelectFriend, "field 'liToSelectFriend' and method 'onClicks'");
    target.liToSelectFriend = Utils.castView(view, R.id.li_toSelectFriend, "field 'liToSelectFriend'", LinearLayout.class);
    viewLiToSelectFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LooplaySelectcontactActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first means any second call throws at the check above, before any field
    // is touched.
    this.target = null;

    target.toolbarBack = null;
    target.tvContactType = null;
    target.spSelectContactType = null;
    target.mobile = null;
    target.loadContacts = null;
    target.sendSharing = null;
    target.liContact = null;
    target.liToSelectFriend = null;

    // The listeners are detached in the same order the views were bound, through the private views
    // that still point at them.
    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
    viewLoadContacts.setOnClickListener(null);
    viewLoadContacts = null;
    viewSendSharing.setOnClickListener(null);
    viewSendSharing = null;
    viewLiToSelectFriend.setOnClickListener(null);
    viewLiToSelectFriend = null;
  }
}
