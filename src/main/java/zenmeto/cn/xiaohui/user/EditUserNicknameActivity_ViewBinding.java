/*
 * Binds EditUserNicknameActivity's drag flow layout field and sends clicks on the cancel and store
 * views to the activity's onClicks. Both views are stored so that unbind can remove their
 * listeners and drop every reference to the activity.
 */
package zenmeto.cn.xiaohui.user;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvalor.xhcommonlib.widget.dragflowlayout.DragFlowLayout;

import zenmeto.cn.xiaohui.R;

public class EditUserNicknameActivity_ViewBinding implements Unbinder {
  private EditUserNicknameActivity target;

  /**
   * Kept only so that unbind can detach the listener; the activity has no field for this view.
   */
  private View cancelView;

  private View storeView;

  @UiThread
  public EditUserNicknameActivity_ViewBinding(EditUserNicknameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditUserNicknameActivity_ViewBinding(final EditUserNicknameActivity target, View source) {
    this.target = target;

    target.mDragFlowLayout = Utils.findRequiredViewAsType(source, R.id.drag_flowlayout, "field 'mDragFlowLayout'", DragFlowLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClicks'");
    cancelView = view;
    // The debouncing listener ignores a click that comes too soon after the previous one. Both
    // views call the same onClicks, which must tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClicks(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_store, "method 'onClicks'");
    storeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClicks(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditUserNicknameActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDragFlowLayout = null;

    // Removing the listeners drops the anonymous classes' hold on the activity.
    cancelView.setOnClickListener(null);
    cancelView = null;
    storeView.setOnClickListener(null);
    storeView = null;
  }
}
