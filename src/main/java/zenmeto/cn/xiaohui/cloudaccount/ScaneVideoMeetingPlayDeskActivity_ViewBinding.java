/*
 * Binds the desktop list RecyclerView into the activity and forwards taps on the back view to its
 * onclicks method, without storing the back view in an activity field. unbind clears both and
 * throws if it is called a second time.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class ScaneVideoMeetingPlayDeskActivity_ViewBinding implements Unbinder {
  private ScaneVideoMeetingPlayDeskActivity target;

  private View viewToolbarBack;

  @UiThread
  public ScaneVideoMeetingPlayDeskActivity_ViewBinding(ScaneVideoMeetingPlayDeskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScaneVideoMeetingPlayDeskActivity_ViewBinding(final ScaneVideoMeetingPlayDeskActivity target,
      View source) {
    this.target = target;

    View view;
    target.deskList = Utils.findRequiredViewAsType(source, R.id.desktop_list, "field 'deskList'", RecyclerView.class);
    // Only the listener needs this view, so it is held here for unbind rather than assigned to the
    // activity.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onclicks'");
    viewToolbarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclicks(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScaneVideoMeetingPlayDeskActivity target = this.target;
    // Because target is cleared right after this check, any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deskList = null;

    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
  }
}
