/*
 * Binds seventeen views of a CloudFileDetailActivity, from share and file text to hint and layout
 * containers. It attaches debouncing listeners to four of them, toolbar_back, visit_btn, iv_hint
 * and tv_confirm, and all four call the activity's onclicks(View), which must branch on the view
 * passed in. unbind() nulls every field, then detaches the four listeners through the private
 * references and leaves the binding unusable.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop;

import android.view.View;
import android.widget.Button;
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

public class CloudFileDetailActivity_ViewBinding implements Unbinder {
  private CloudFileDetailActivity target;

  /**
   * Each clickable view keeps its own reference because unbind() nulls the activity's fields first
   * and still needs these to remove listeners.
   */
  private View viewToolbarBack;

  private View viewVisitBtn;

  private View viewIvHint;

  private View viewTvConfirm;

  @UiThread
  public CloudFileDetailActivity_ViewBinding(CloudFileDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CloudFileDetailActivity_ViewBinding(final CloudFileDetailActivity target, View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click target is fetched once and then narrowed with
    // castView, so the same object fills the field and carries the listener; castView throws if
    // toolbar_back is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'onclicks'");
    target.toolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'toolbarBack'", LinearLayout.class);
    viewToolbarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclicks(v);
      }
    });
    target.desktopNameShare = Utils.findRequiredViewAsType(source, R.id.desktop_name_share, "field 'desktopNameShare'", TextView.class);
    target.desktopSharedFrom = Utils.findRequiredViewAsType(source, R.id.desktop_shared_from, "field 'desktopSharedFrom'", TextView.class);
    // visit_btn must be a Button; the cast fails with an IllegalStateException naming 'visitBtn'
    // otherwise.
    view = Utils.findRequiredView(source, R.id.visit_btn, "field 'visitBtn' and method 'onclicks'");
    target.visitBtn = Utils.castView(view, R.id.visit_btn, "field 'visitBtn'", Button.class);
    viewVisitBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclicks(v);
      }
    });
    // Plain fields carry no listener; a missing id here still aborts the constructor after the two
    // earlier listeners are attached.
    target.fileName = Utils.findRequiredViewAsType(source, R.id.fileName, "field 'fileName'", TextView.class);
    target.desktopName = Utils.findRequiredViewAsType(source, R.id.desktop_name, "field 'desktopName'", TextView.class);
    target.liFileDetail = Utils.findRequiredViewAsType(source, R.id.li_fileDetail, "field 'liFileDetail'", LinearLayout.class);
    target.desktopValidUntil = Utils.findRequiredViewAsType(source, R.id.desktop_valid_until, "field 'desktopValidUntil'", TextView.class);
    target.desktopShareRemark = Utils.findRequiredViewAsType(source, R.id.desktop_share_remark, "field 'desktopShareRemark'", TextView.class);
    // iv_hint is both the ImageView field ivHint and a click source sent to onclicks.
    view = Utils.findRequiredView(source, R.id.iv_hint, "field 'ivHint' and method 'onclicks'");
    target.ivHint = Utils.castView(view, R.id.iv_hint, "field 'ivHint'", ImageView.class);
    viewIvHint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclicks(v);
      }
    });
    target.tvIsSecondShare = Utils.findRequiredViewAsType(source, R.id.tv_isSecondShare, "field 'tvIsSecondShare'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    // tv_confirm is the last clickable view; it is bound as a TextView, not a Button, yet takes
    // clicks the same way.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onclicks'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclicks(v);
      }
    });
    // These trailing views are bound for the activity to read or change; no click handling is
    // attached to them.
    target.liHint = Utils.findRequiredViewAsType(source, R.id.li_hint, "field 'liHint'", LinearLayout.class);
    target.rlShareFileDetail = Utils.findRequiredViewAsType(source, R.id.rl_shareFileDetail, "field 'rlShareFileDetail'", RelativeLayout.class);
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    target.liUntil = Utils.findRequiredViewAsType(source, R.id.li_until, "field 'liUntil'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CloudFileDetailActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the target first means a second unbind() throws before any field or listener is
    // touched.
    this.target = null;

    target.toolbarBack = null;
    target.desktopNameShare = null;
    target.desktopSharedFrom = null;
    target.visitBtn = null;
    target.fileName = null;
    target.desktopName = null;
    target.liFileDetail = null;
    target.desktopValidUntil = null;
    target.desktopShareRemark = null;
    target.ivHint = null;
    target.tvIsSecondShare = null;
    target.tvHint = null;
    target.tvConfirm = null;
    target.liHint = null;
    target.rlShareFileDetail = null;
    target.titleTxt = null;
    target.liUntil = null;

    // Each of the four listeners is removed so the views no longer reference the anonymous
    // listeners and, through them, the activity.
    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
    viewVisitBtn.setOnClickListener(null);
    viewVisitBtn = null;
    viewIvHint.setOnClickListener(null);
    viewIvHint = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
  }
}
