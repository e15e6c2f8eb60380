/*
 * Binds GroupListActivity's two group lists, their containers, the no_groups and list_content
 * layouts, and the title and right-hand toolbar texts. Clicks on the back view are sent to the
 * activity's onClick. Only the back view keeps a separate reference here: it is not stored on the
 * activity, and unbind needs it to remove the listener. unbind nulls the eight fields and may be
 * called once.
 */
package zenmeto.cn.xiaohui.im;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.widget.LimitHeightRecycleview;

public class GroupListActivity_ViewBinding implements Unbinder {
  private GroupListActivity target;

  private View toolbarBackView;

  @UiThread
  public GroupListActivity_ViewBinding(GroupListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupListActivity_ViewBinding(final GroupListActivity target, View source) {
    this.target = target;

    View view;
    // The my-groups list must be a LimitHeightRecycleview in the layout, since the cast fails for
    // a plain RecyclerView.
    target.rvMyGroups = Utils.findRequiredViewAsType(source, R.id.rv_my_created_groups, "field 'rvMyGroups'", LimitHeightRecycleview.class);
    target.rvOtherGroups = Utils.findRequiredViewAsType(source, R.id.rv_other_created_groups, "field 'rvOtherGroups'", RecyclerView.class);
    target.myGroups = Utils.findRequiredViewAsType(source, R.id.li_my_groups, "field 'myGroups'", LinearLayout.class);
    target.otherGroups = Utils.findRequiredViewAsType(source, R.id.li_other_groups, "field 'otherGroups'", LinearLayout.class);
    target.liNoGroups = Utils.findRequiredViewAsType(source, R.id.no_groups, "field 'liNoGroups'", LinearLayout.class);
    target.liListContent = Utils.findRequiredViewAsType(source, R.id.list_content, "field 'liListContent'", LinearLayout.class);
    target.conTitle = Utils.findRequiredViewAsType(source, R.id.conTitle, "field 'conTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    // Looked up by a literal numeric id and used only for its click; a missing view still makes
    // binding throw.
    view = Utils.findRequiredView(source, 2131298728, "method 'onClick'");
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind throw rather than run twice.
    this.target = null;

    target.rvMyGroups = null;
    target.rvOtherGroups = null;
    target.myGroups = null;
    target.otherGroups = null;
    target.liNoGroups = null;
    target.liListContent = null;
    target.conTitle = null;
    target.tvRight = null;

    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
  }
}
