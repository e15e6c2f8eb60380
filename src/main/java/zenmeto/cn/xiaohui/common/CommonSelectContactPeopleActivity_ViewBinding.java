/*
 * Wires a contact-selection activity's widgets into the activity's fields and sends clicks on five
 * of them to its onClicks method. The constructor looks up each id under a root view and casts it
 * to the declared widget type before storing it in the target. For each clickable view it also
 * keeps a private reference and installs a debouncing listener. unbind reverses this by clearing
 * the target's fields and then detaching each stored listener, so it must follow construction and
 * may run only once.
 */
package zenmeto.cn.xiaohui.common;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class CommonSelectContactPeopleActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields receive the views; unbind sets it to null, which is how a second unbind
   * is detected.
   */
  private CommonSelectContactPeopleActivity target;

  /**
   * Kept apart from target.toolbarBack so unbind can still remove the listener after the target's
   * fields are cleared; the view fields below do the same for their widgets.
   */
  private View viewToolbarBack;

  private View viewTvSelected;

  private View viewTvFinish;

  private View viewTvAllContact;

  private View viewRlSelectChatGroup;

  @UiThread
  public CommonSelectContactPeopleActivity_ViewBinding(CommonSelectContactPeopleActivity target) {
    // Uses the window's decor view as the search root, so every id below must already be in the
    // activity's content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonSelectContactPeopleActivity_ViewBinding(final CommonSelectContactPeopleActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the field and method if the id is absent under source;
    // castView then throws if the view is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'onClicks'");
    target.toolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'toolbarBack'", LinearLayout.class);
    viewToolbarBack = view;
    // Debouncing drops a repeated click that arrives before the listener re-enables itself, so a
    // fast double tap calls onClicks once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five listeners call the same onClicks with the clicked view, so any per-button
        // behavior has to be chosen from v.
        target.onClicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_selected, "field 'tvSelected' and method 'onClicks'");
    target.tvSelected = Utils.castView(view, R.id.tv_selected, "field 'tvSelected'", TextView.class);
    viewTvSelected = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    // This id comes from the zenmeto.cn.xiaohui.cof R class rather than the imported one, and it
    // still has to exist in the same inflated layout.
    view = Utils.findRequiredView(source, zenmeto.cn.xiaohui.cof.R.id.tv_finish, "field 'tvFinish' and method 'onClicks'");
    target.tvFinish = Utils.castView(view, zenmeto.cn.xiaohui.cof.R.id.tv_finish, "field 'tvFinish'", TextView.class);
    viewTvFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_allContact, "field 'tvAllContact' and method 'onClicks'");
    target.tvAllContact = Utils.castView(view, R.id.tv_allContact, "field 'tvAllContact'", TextView.class);
    viewTvAllContact = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_selectChatGroup, "field 'rlSelectChatGroup' and method 'onClicks'");
    target.rlSelectChatGroup = Utils.castView(view, R.id.rl_selectChatGroup, "field 'rlSelectChatGroup'", RelativeLayout.class);
    viewRlSelectChatGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    // Views from here on are bound as fields only, with no click listener, so unbind has nothing
    // to detach for them.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    target.rl1 = Utils.findRequiredViewAsType(source, R.id.rl1, "field 'rl1'", RelativeLayout.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.ivrightrow = Utils.findRequiredViewAsType(source, R.id.ivrightrow, "field 'ivrightrow'", ImageView.class);
    target.liFragment = Utils.findRequiredViewAsType(source, R.id.li_fragment, "field 'liFragment'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonSelectContactPeopleActivity target = this.target;
    // Taking a local copy and nulling this.target first makes a repeated call fail here instead of
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarBack = null;
    target.tvSelected = null;
    target.tvFinish = null;
    target.tvAllContact = null;
    target.rlSelectChatGroup = null;
    target.etSearch = null;
    target.ivClear = null;
    target.rl1 = null;
    target.rlSearch = null;
    target.tv2 = null;
    target.ivrightrow = null;
    target.liFragment = null;

    // Removing the listeners drops the anonymous classes, which capture target, so these views no
    // longer reach the activity through them.
    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
    viewTvSelected.setOnClickListener(null);
    viewTvSelected = null;
    viewTvFinish.setOnClickListener(null);
    viewTvFinish = null;
    viewTvAllContact.setOnClickListener(null);
    viewTvAllContact = null;
    viewRlSelectChatGroup.setOnClickListener(null);
    viewRlSelectChatGroup = null;
  }
}
