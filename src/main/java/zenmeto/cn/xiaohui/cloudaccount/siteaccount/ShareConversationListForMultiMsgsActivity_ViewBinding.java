/*
 * Extends the conversation-list binding for ShareConversationListForMultiMsgsActivity. super()
 * first binds all eight fields and four listeners. This constructor then looks up the same four
 * clickable views again and sets its own debounced listeners on them, which replaces the parent's,
 * since a view holds a single click listener. unbind detaches these listeners and then hands off
 * to the parent, which clears the fields.
 */
package zenmeto.cn.xiaohui.cloudaccount.siteaccount;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.cof.R;

public class ShareConversationListForMultiMsgsActivity_ViewBinding extends ShareConversationListActivity_ViewBinding {
  /**
   * Shadows the parent's private target and is set only after super() has finished binding.
   */
  private ShareConversationListForMultiMsgsActivity target;

  private View toolbarBackView;

  private View finishView;

  private View toSelectFriendView;

  private View allSelectView;

  @UiThread
  public ShareConversationListForMultiMsgsActivity_ViewBinding(
      ShareConversationListForMultiMsgsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareConversationListForMultiMsgsActivity_ViewBinding(
      final ShareConversationListForMultiMsgsActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The description names only the method, because the field was already bound by the parent.
    view = Utils.findRequiredView(source, zenmeto.cn.xiaohui.R.id.toolbarBack, "method 'onClicks'");
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    // Here R is the imported cof R, the same class the parent used for tv_finish.
    view = Utils.findRequiredView(source, R.id.tv_finish, "method 'onClicks'");
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    view = Utils.findRequiredView(source, zenmeto.cn.xiaohui.R.id.li_toSelectFriend, "method 'onClicks'");
    toSelectFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    view = Utils.findRequiredView(source, zenmeto.cn.xiaohui.R.id.cb_all_select, "method 'onClicks'");
    allSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulls only this class's target, so the parent's own guard still passes when super.unbind
    // runs.
    target = null;

    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    finishView.setOnClickListener(null);
    finishView = null;
    toSelectFriendView.setOnClickListener(null);
    toSelectFriendView = null;
    allSelectView.setOnClickListener(null);
    allSelectView = null;

    // Runs last. The parent nulls the fields and calls setOnClickListener(null) again on the same
    // views, which has no further effect.
    super.unbind();
  }
}
