/*
 * Binds the activity's toolbar back button, member list and letter index view from a root view
 * into the activity's fields. Clicks on the back button go to the activity's onClicks through a
 * debouncing listener. The one-argument constructor uses the window's decor view as that root.
 * unbind clears the fields and detaches the listener.
 */
package zenmeto.cn.xiaohui.common;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.groupchat.discuss.LetterIndexView;

public class ComSelectFriendActivity_ViewBinding implements Unbinder {

  private ComSelectFriendActivity target;

  /**
   * Holds the back button separately so unbind can still remove its listener after the activity's
   * field has been nulled.
   */
  private View toolbarBackView;

  @UiThread
  public ComSelectFriendActivity_ViewBinding(ComSelectFriendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComSelectFriendActivity_ViewBinding(final ComSelectFriendActivity target, View source) {
    this.target = target;

    View view;
    // Looks up the back button once and uses it for both the field and the click handler, so the
    // id must exist in the layout.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'onClicks'");
        target.toolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'toolbarBack'", LinearLayout.class);
      toolbarBackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    target.rvMemberList =
        Utils.findRequiredViewAsType(source, R.id.rv_memberList, "field 'rvMemberList'", RecyclerView.class);
    target.letterIndexView =
        Utils.findRequiredViewAsType(source, R.id.letter_index_view, "field 'letterIndexView'", LetterIndexView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComSelectFriendActivity target = this.target;
    // Bindings are single-use: a second unbind finds target already null and throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarBack = null;
    target.rvMemberList = null;
    target.letterIndexView = null;

    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
  }
}
