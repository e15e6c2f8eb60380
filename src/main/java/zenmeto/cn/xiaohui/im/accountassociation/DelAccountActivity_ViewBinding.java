/*
 * Binds DelAccountActivity's cancel view and its associated-user RecyclerView from a source view,
 * and routes cancel clicks to the activity's onClick. unbind clears both activity fields and
 * detaches the cancel listener. It throws if the bindings were already cleared, so it may be
 * called only once.
 */
package zenmeto.cn.xiaohui.im.accountassociation;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class DelAccountActivity_ViewBinding implements Unbinder {
  private DelAccountActivity activity;

  private View cancelView;

  @UiThread
  public DelAccountActivity_ViewBinding(DelAccountActivity activity) {
    // Searches from the window's decor view, so the activity's content must already be set.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public DelAccountActivity_ViewBinding(DelAccountActivity activity, View source) {
    this.activity = activity;

    View view;
    view = Utils.findRequiredView(source, R.id.cancel, "field 'vCancel' and method 'onClick'");
    activity.vCancel = view;
    // The cancel view is kept here as well as on the activity, so that unbind can remove its
    // listener.
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    // The list view gets no listener; it only has to exist under source and be a RecyclerView.
    activity.rvAssociatedUserList = Utils.findRequiredViewAsType(source, R.id.associated_user_list, "field 'rvAssociatedUserList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DelAccountActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulls the field before clearing, so a second unbind call fails at the check above.
    this.activity = null;

    activity.vCancel = null;
    activity.rvAssociatedUserList = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
