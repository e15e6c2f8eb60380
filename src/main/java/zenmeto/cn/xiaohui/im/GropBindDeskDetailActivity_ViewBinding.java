/*
 * Connects GropBindDeskDetailActivity's view fields to its layout through ButterKnife and routes
 * six clickable views to the activity's single onClicks handler. The constructor looks each view
 * up under the given root, casts it and stores it on the activity. For the clickable ones it also
 * keeps its own reference, so unbind can later remove the listener. unbind nulls every activity
 * field and listener and may run only once.
 */
package zenmeto.cn.xiaohui.im;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class GropBindDeskDetailActivity_ViewBinding implements Unbinder {
  private GropBindDeskDetailActivity target;

  /**
   * Kept separately from the activity's fields so that listeners can still be detached after those
   * fields are nulled.
   */
  private View toolbarBackView;

  private View tvEditView;

  private View ivPermissionhintView;

  private View loginBtnView;

  private View visitBtnView;

  private View btnDeleteView;

  @UiThread
  public GropBindDeskDetailActivity_ViewBinding(GropBindDeskDetailActivity target) {
    // The one-argument form searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GropBindDeskDetailActivity_ViewBinding(final GropBindDeskDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // This view is looked up by a literal numeric id instead of an R constant; findRequiredView
    // throws when no view with that id exists under source.
    view = Utils.findRequiredView(source, 2131298728, "field 'toolbarBack' and method 'onClicks'");
    // castView throws if the found view is not a LinearLayout, so a change of view type in the
    // layout shows up here at bind time.
    target.toolbarBack = Utils.castView(view, 2131298728, "field 'toolbarBack'", LinearLayout.class);
    toolbarBackView = view;
    // The debouncing listener drops a repeat click that arrives before ButterKnife re-enables
    // clicks, then forwards to onClicks. Every listener here calls that same method, so onClicks
    // must tell the views apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onClicks'");
    target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    tvEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    // These two views are bound as fields only and get no click listener.
    target.tvDesktopName = Utils.findRequiredViewAsType(source, R.id.tv_desktopName, "field 'tvDesktopName'", TextView.class);
    target.rlSelectdesk = Utils.findRequiredViewAsType(source, R.id.rl_selectdesk, "field 'rlSelectdesk'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_permissionhint, "field 'ivPermissionhint' and method 'onClicks'");
    target.ivPermissionhint = Utils.castView(view, R.id.iv_permissionhint, "field 'ivPermissionhint'", ImageView.class);
    ivPermissionhintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    target.rvPemissionlist = Utils.findRequiredViewAsType(source, R.id.rv_pemissionlist, "field 'rvPemissionlist'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onClicks'");
    target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", Button.class);
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.visit_btn, "field 'visitBtn' and method 'onClicks'");
    target.visitBtn = Utils.castView(view, R.id.visit_btn, "field 'visitBtn'", Button.class);
    visitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onClicks'");
    target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", Button.class);
    btnDeleteView = view;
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
    GropBindDeskDetailActivity target = this.target;
    // Reading and clearing target first makes a second unbind fail here, before any view is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarBack = null;
    target.tvEdit = null;
    target.tvDesktopName = null;
    target.rlSelectdesk = null;
    target.ivPermissionhint = null;
    target.rvPemissionlist = null;
    target.loginBtn = null;
    target.visitBtn = null;
    target.btnDelete = null;

    // Removing each listener drops the anonymous classes that hold the activity, so the views no
    // longer keep it reachable.
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    tvEditView.setOnClickListener(null);
    tvEditView = null;
    ivPermissionhintView.setOnClickListener(null);
    ivPermissionhintView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    visitBtnView.setOnClickListener(null);
    visitBtnView = null;
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
  }
}
