/*
 * Binds the member list RecyclerView and an add button into SeeVideoMeetingMemberActivity and
 * routes taps on the add button and the back view to the same onClicks method. Both clickable
 * views are required, so the binding fails at construction if either is absent. unbind clears the
 * fields and both listeners and may run only once.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class SeeVideoMeetingMemberActivity_ViewBinding implements Unbinder {
  private SeeVideoMeetingMemberActivity target;

  /**
   * Holds the add view only so unbind can detach its listener.
   */
  private View viewToolbarAdd;

  private View viewToolbarBack;

  @UiThread
  public SeeVideoMeetingMemberActivity_ViewBinding(SeeVideoMeetingMemberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SeeVideoMeetingMemberActivity_ViewBinding(final SeeVideoMeetingMemberActivity target,
      View source) {
    this.target = target;

    View view;
    target.rvMemberList = Utils.findRequiredViewAsType(source, R.id.rv_memberList, "field 'rvMemberList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_toolbar_add, "field 'llToolbarAdd' and method 'onClicks'");
    target.llToolbarAdd = Utils.castView(view, R.id.ll_toolbar_add, "field 'llToolbarAdd'", LinearLayout.class);
    viewToolbarAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    // The back view gets a listener but no activity field, so onClicks must tell it apart from the
    // add button by the View it receives.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onClicks'");
    viewToolbarBack = view;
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
    SeeVideoMeetingMemberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMemberList = null;
    target.llToolbarAdd = null;

    // Both views came from required lookups and are non-null here, so no checks are needed before
    // detaching.
    viewToolbarAdd.setOnClickListener(null);
    viewToolbarAdd = null;
    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
  }
}
