/*
 * Binds GroupDeleteMemberActivity to its layout. The back and finish views get debounced click
 * listeners that both call onClicks(View), and the selected-member list and count text are looked
 * up by type only. Resource IDs come from two R classes, so each ID must exist in the class it is
 * read from, or construction throws. unbind() nulls the four activity fields, then removes both
 * listeners, and throws if called again.
 */
package zenmeto.cn.xiaohui.im.groupchat.discuss;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.cof.R;

public class GroupDeleteMemberActivity_ViewBinding implements Unbinder {
  private GroupDeleteMemberActivity target;

  private View toolbarBackView;

  private View tvFinishView;

  @UiThread
  public GroupDeleteMemberActivity_ViewBinding(GroupDeleteMemberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupDeleteMemberActivity_ViewBinding(final GroupDeleteMemberActivity target,
      View source) {
    this.target = target;

    View view;
    // toolbar_back here is read from the imported cof R class as well, so that class must define
    // it.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'onClicks'");
    target.toolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'toolbarBack'", LinearLayout.class);
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    // tv_finish is resolved through the cof R class imported above. rv_selectedlist and
    // tv_selectDeleteNum below are resolved through zenmeto.cn.xiaohui.R.
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tvFinish' and method 'onClicks'");
    target.tvFinish = Utils.castView(view, R.id.tv_finish, "field 'tvFinish'", TextView.class);
    tvFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    // The class checks apply as usual: the view under this ID must be a RecyclerView, and the next
    // one a TextView.
    target.rvSelectedlist = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.rv_selectedlist, "field 'rvSelectedlist'", RecyclerView.class);
    target.tvSelectDeleteNum = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.tv_selectDeleteNum, "field 'tvSelectDeleteNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupDeleteMemberActivity target = this.target;
    // A null target means unbind() already ran, so a second call throws instead of clearing again.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.toolbarBack = null;
    target.tvFinish = null;
    target.rvSelectedlist = null;
    target.tvSelectDeleteNum = null;

    // Listeners go last; both anonymous listeners captured the activity and would keep it
    // reachable from the views.
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    tvFinishView.setOnClickListener(null);
    tvFinishView = null;
  }
}
