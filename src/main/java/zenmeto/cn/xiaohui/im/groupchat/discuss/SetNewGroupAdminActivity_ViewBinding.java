/*
 * Binds SetNewGroupAdminActivity's views with ButterKnife: the constructor finds the member list
 * and the finish container by id and routes cancel clicks to onClicks. unbind clears those field
 * references and removes the cancel listener. The one-argument constructor binds against the
 * activity's window decor view.
 */
package zenmeto.cn.xiaohui.im.groupchat.discuss;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class SetNewGroupAdminActivity_ViewBinding implements Unbinder {
  private SetNewGroupAdminActivity target;

  private View cancelView;

  @UiThread
  public SetNewGroupAdminActivity_ViewBinding(SetNewGroupAdminActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetNewGroupAdminActivity_ViewBinding(final SetNewGroupAdminActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is not in the inflated layout or the view has a
    // different type.
    target.rvConsulterList = Utils.findRequiredViewAsType(source, R.id.consulter_list, "field 'rvConsulterList'", RecyclerView.class);
    target.liFinish = Utils.findRequiredViewAsType(source, R.id.li_finish, "field 'liFinish'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.li_cancel, "method 'onClicks'");
    // The cancel view is kept in a field only so that unbind can remove its listener.
    cancelView = view;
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
    SetNewGroupAdminActivity target = this.target;
    // A second unbind call throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvConsulterList = null;
    target.liFinish = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
