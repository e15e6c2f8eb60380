/*
 * Binds a ShareConversationListActivity to its layout. The constructor finds eight views by id and
 * stores them in the activity's fields. It wires four of them (back, finish, the select-friend row
 * and the select-all checkbox) to debounced listeners that all call the activity's onClicks with
 * the clicked view, so onClicks must tell the four apart by the view it receives. unbind clears
 * the fields and the four listeners, once only. The multi-message and new-version bindings extend
 * this class: they run this constructor first and call this unbind last.
 */
package zenmeto.cn.xiaohui.cloudaccount.siteaccount;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class ShareConversationListActivity_ViewBinding implements Unbinder {
  /**
   * Private to this class, so subclasses keep their own target and their unbind guards leave this
   * one untouched until super.unbind runs.
   */
  private ShareConversationListActivity target;

  private View toolbarBackView;

  private View finishView;

  /**
   * These view references exist only so unbind can detach the listeners after the activity's
   * fields are nulled.
   */
  private View toSelectFriendView;

  private View allSelectView;

  @UiThread
  public ShareConversationListActivity_ViewBinding(ShareConversationListActivity target) {
    // Uses the decor view as the lookup root, so the ids below must be present in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareConversationListActivity_ViewBinding(final ShareConversationListActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbarBack, "field 'toolbarBack' and method 'onClicks'");
    target.toolbarBack = Utils.castView(view, R.id.toolbarBack, "field 'toolbarBack'", LinearLayout.class);
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    target.tvSelected = Utils.findRequiredViewAsType(source, R.id.tv_selected, "field 'tvSelected'", TextView.class);
    view = Utils.findRequiredView(source, zenmeto.cn.xiaohui.cof.R.id.tv_finish, "field 'tvFinish' and method 'onClicks'");
    target.tvFinish = Utils.castView(view, zenmeto.cn.xiaohui.cof.R.id.tv_finish, "field 'tvFinish'", TextView.class);
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    // The select-friend row is both stored in a field and made clickable. The description string
    // reflects this, so a missing view is reported as needed by both.
    view = Utils.findRequiredView(source, R.id.li_toSelectFriend, "field 'liToSelectFriend' and method 'onClicks'");
    target.liToSelectFriend = Utils.castView(view, R.id.li_toSelectFriend, "field 'liToSelectFriend'", LinearLayout.class);
    toSelectFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    // The checkbox gets a click listener, not a checked-change listener. onClicks therefore runs
    // on taps only, not when code calls setChecked.
    view = Utils.findRequiredView(source, R.id.cb_all_select, "field 'cbAllSelect' and method 'onClicks'");
    target.cbAllSelect = Utils.castView(view, R.id.cb_all_select, "field 'cbAllSelect'", CheckBox.class);
    allSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    // These three views get no listener; the activity only reads or updates them.
    target.rvMemberList = Utils.findRequiredViewAsType(source, R.id.rv_memberList, "field 'rvMemberList'", RecyclerView.class);
    target.tvCreateNewChat = Utils.findRequiredViewAsType(source, R.id.create_new_chat, "field 'tvCreateNewChat'", TextView.class);
    target.tvRecentChat = Utils.findRequiredViewAsType(source, R.id.tv_recent_chat, "field 'tvRecentChat'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareConversationListActivity target = this.target;
    // Nulling target before any clearing makes a second call fail here rather than touch
    // already-cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarBack = null;
    target.tvSelected = null;
    target.tvFinish = null;
    target.liToSelectFriend = null;
    target.cbAllSelect = null;
    target.rvMemberList = null;
    target.tvCreateNewChat = null;
    target.tvRecentChat = null;

    // Listeners are detached after the fields are nulled, through the references kept above.
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    finishView.setOnClickListener(null);
    finishView = null;
    toSelectFriendView.setOnClickListener(null);
    toSelectFriendView = null;
    allSelectView.setOnClickListener(null);
    allSelectView = null;
  }
}
