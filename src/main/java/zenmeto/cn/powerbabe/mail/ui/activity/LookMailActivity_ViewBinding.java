/*
 * Binds LookMailActivity's views into the activity's fields and sends clicks on seven of them to
 * its onViewClicked, and unbind undoes both. The constructor finds each view by resource id under
 * the given root and casts it where the field has a specific type. It also keeps its own reference
 * to every clickable view. unbind needs those references to detach the listeners, so it runs after
 * the constructor, on the UI thread, and only once.
 */
package zenmeto.cn.powerbabe.mail.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.powerbabe.mail.R;

public class LookMailActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind. Null marks the bindings as cleared and makes a second unbind throw.
   */
  private LookMailActivity target;

  /**
   * These seven view references exist so unbind can remove the click listeners. Four of them
   * (back, read, delete, more) have no field in the activity, so this class holds their only
   * handle.
   */
  private View toolbarTopView;

  private View toolbarBonView;

  private View mIvReplyView;

  private View toolbarBackView;

  private View lookLlReadView;

  private View lookIvDelView;

  private View lookLlMoreView;

  @UiThread
  public LookMailActivity_ViewBinding(LookMailActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LookMailActivity_ViewBinding(final LookMailActivity target, View source) {
    this.target = target;

    View view;
      // Each findRequired call throws an IllegalStateException if the id is absent under source or
      // the view has the wrong type. The quoted field or method names appear in that message, so
      // the layout and the fields must agree.
      target.toolbarSettingimg = Utils.findRequiredViewAsType(source, R.id.toolbar_settingimg, "field 'toolbarSettingimg'", ImageView.class);
      // A view that is both a field and a click target is looked up once, cast into the field,
      // remembered here and given a listener.
      view = Utils.findRequiredView(source, R.id.toolbar_top, "field 'toolbarTop' and method 'onViewClicked'");
    target.toolbarTop = Utils.castView(view, R.id.toolbar_top, "field 'toolbarTop'", ImageView.class);
    toolbarTopView = view;
    // The debouncing listener drops further clicks until the main thread has finished dispatching
    // the current one, so a fast double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this class forwards to the same target.onViewClicked, and the clicked
        // view is the only clue to which control fired.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_bon, "field 'toolbarBon' and method 'onViewClicked'");
    target.toolbarBon = Utils.castView(view, R.id.toolbar_bon, "field 'toolbarBon'", ImageView.class);
    toolbarBonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
      // Bound as a plain View with no cast, so any view type under this id is accepted.
      target.lookmail_v_up = Utils.findRequiredView(source, R.id.lookmail_v_up, "field 'lookmail_v_up'");
      view = Utils.findRequiredView(source, R.id.look_iv_reply, "field 'mIvReply' and method 'onViewClicked'");
    target.mIvReply = Utils.castView(view, R.id.look_iv_reply, "field 'mIvReply'", ImageView.class);
    mIvReplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
      target.lookTvTitle = Utils.findRequiredViewAsType(source, R.id.look_tv_title, "field 'lookTvTitle'", TextView.class);
      target.lookTvUser = Utils.findRequiredViewAsType(source, R.id.look_tv_user, "field 'lookTvUser'", TextView.class);
      target.look_tv_obj = Utils.findRequiredViewAsType(source, R.id.look_tv_obj, "field 'look_tv_obj'", TextView.class);
      target.lookIvStar = Utils.findRequiredViewAsType(source, R.id.look_iv_star, "field 'lookIvStar'", ImageView.class);
      // Despite the Iv in its name, lookIvFjnum is bound as a TextView, and the view under this id
      // must be one.
      target.lookIvFjnum = Utils.findRequiredViewAsType(source, R.id.look_iv_fjnum, "field 'lookIvFjnum'", TextView.class);
      target.lookIvFj = Utils.findRequiredViewAsType(source, R.id.look_iv_fj, "field 'lookIvFj'", ImageView.class);
      target.lookmail_rv_mailbuttom = Utils.findRequiredViewAsType(source, R.id.lookmail_rv_mailbuttom, "field 'lookmail_rv_mailbuttom'", RecyclerView.class);
      target.look_wv_web = Utils.findRequiredViewAsType(source, R.id.look_wv_web, "field 'look_wv_web'", WebView.class);
      target.look_tv_sendname = Utils.findRequiredViewAsType(source, R.id.look_tv_sendname, "field 'look_tv_sendname'", TextView.class);
      target.look_tv_sendaddress = Utils.findRequiredViewAsType(source, R.id.look_tv_sendaddress, "field 'look_tv_sendaddress'", TextView.class);
      target.look_tv_recname = Utils.findRequiredViewAsType(source, R.id.look_tv_recname, "field 'look_tv_recname'", TextView.class);
      target.look_tv_recaddress = Utils.findRequiredViewAsType(source, R.id.look_tv_recaddress, "field 'look_tv_recaddress'", TextView.class);
      target.look_tv_copyname = Utils.findRequiredViewAsType(source, R.id.look_tv_copyname, "field 'look_tv_copyname'", TextView.class);
      target.look_tv_copyaddress = Utils.findRequiredViewAsType(source, R.id.look_tv_copyaddress, "field 'look_tv_copyaddress'", TextView.class);
      target.look_tv_time = Utils.findRequiredViewAsType(source, R.id.look_tv_time, "field 'look_tv_time'", TextView.class);
      target.look_tv_fj = Utils.findRequiredViewAsType(source, R.id.look_tv_fj, "field 'look_tv_fj'", TextView.class);
      target.look_tv_det = Utils.findRequiredViewAsType(source, R.id.look_tv_det, "field 'look_tv_det'", TextView.class);
      target.look_ll_detail = Utils.findRequiredViewAsType(source, R.id.look_ll_detail, "field 'look_ll_detail'", LinearLayout.class);
      target.llMs = Utils.findRequiredViewAsType(source, R.id.ll_ms, "field 'llMs'", LinearLayout.class);
      target.look_tv_msname = Utils.findRequiredViewAsType(source, R.id.look_tv_msname, "field 'look_tv_msname'", TextView.class);
      target.look_tv_msaddress = Utils.findRequiredViewAsType(source, R.id.look_tv_msaddress, "field 'look_tv_msaddress'", TextView.class);
      target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // From here on the views are needed only for their clicks, so nothing is stored in the
    // activity and the message names only the method.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onViewClicked'");
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
      view = Utils.findRequiredView(source, R.id.look_ll_read, "method 'onViewClicked'");
    lookLlReadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
      view = Utils.findRequiredView(source, R.id.look_iv_del, "method 'onViewClicked'");
    lookIvDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
      view = Utils.findRequiredView(source, R.id.look_ll_more, "method 'onViewClicked'");
    lookLlMoreView = view;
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
    // target is copied and cleared before any other work, so a repeated call fails at the check
    // instead of touching the activity's fields again.
    LookMailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references into the view hierarchy; after this, any
    // code that reads them in the activity gets null.
    target.toolbarSettingimg = null;
    target.toolbarTop = null;
    target.toolbarBon = null;
    target.lookmail_v_up = null;
    target.mIvReply = null;
    target.lookTvTitle = null;
    target.lookTvUser = null;
    target.look_tv_obj = null;
    target.lookIvStar = null;
    target.lookIvFjnum = null;
    target.lookIvFj = null;
    target.lookmail_rv_mailbuttom = null;
    target.look_wv_web = null;
    target.look_tv_sendname = null;
    target.look_tv_sendaddress = null;
    target.look_tv_recname = null;
    target.look_tv_recaddress = null;
    target.look_tv_copyname = null;
    target.look_tv_copyaddress = null;
    target.look_tv_time = null;
    target.look_tv_fj = null;
    target.look_tv_det = null;
    target.look_ll_detail = null;
    target.llMs = null;
    target.look_tv_msname = null;
    target.look_tv_msaddress = null;
    target.toolbarTitle = null;

    // Each listener captures the activity through the final target parameter, so it is removed
    // before its view reference is dropped; otherwise the views would keep the activity reachable.
    toolbarTopView.setOnClickListener(null);
    toolbarTopView = null;
    toolbarBonView.setOnClickListener(null);
    toolbarBonView = null;
    mIvReplyView.setOnClickListener(null);
    mIvReplyView = null;
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    lookLlReadView.setOnClickListener(null);
    lookLlReadView = null;
    lookIvDelView.setOnClickListener(null);
    lookIvDelView = null;
    lookLlMoreView.setOnClickListener(null);
    lookLlMoreView = null;
  }
}
