/*
 * Binds SeeMoreMemberActivity to its layout. The member count text, the member RecyclerView and
 * the toolbar are looked up by type, and only the back view gets a debounced click listener. That
 * listener calls the activity's lowercase onclicks(View), not onClicks. unbind() nulls the four
 * activity fields, then detaches the listener, and throws if it has already run.
 */
package zenmeto.cn.xiaohui.im.groupchat.discuss;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class SeeMoreMemberActivity_ViewBinding implements Unbinder {
  private SeeMoreMemberActivity target;

  private View toolbarBackView;

  @UiThread
  public SeeMoreMemberActivity_ViewBinding(SeeMoreMemberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SeeMoreMemberActivity_ViewBinding(final SeeMoreMemberActivity target, View source) {
    this.target = target;

    View view;
    target.tvMemberNum = Utils.findRequiredViewAsType(source, R.id.tv_memberNum, "field 'tvMemberNum'", TextView.class);
    target.rvSeemoremember = Utils.findRequiredViewAsType(source, R.id.rv_seemoremember, "field 'rvSeemoremember'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'onclicks'");
    // toolbar_back is cast to RelativeLayout here, so the back view in this layout must be that
    // class or castView throws.
    target.toolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'toolbarBack'", RelativeLayout.class);
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclicks(v);
      }
    });
    // The activity field named toolbar is filled from the scan_toolbar ID.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.scan_toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeeMoreMemberActivity target = this.target;
    // A null target means the bindings were already released.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvMemberNum = null;
    target.rvSeemoremember = null;
    target.toolbarBack = null;
    target.toolbar = null;

    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
  }
}
