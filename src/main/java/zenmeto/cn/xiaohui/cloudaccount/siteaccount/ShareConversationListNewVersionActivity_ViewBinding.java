/*
 * Extends the conversation-list binding for ShareConversationListNewVersionActivity. The parent
 * constructor binds the fields and listeners. This constructor then finds the back, finish,
 * select-friend and select-all views again and installs its own debounced listeners, which replace
 * the parent's and call onClicks on this target. unbind removes these listeners and then calls the
 * parent unbind to null the activity's fields.
 */
package zenmeto.cn.xiaohui.cloudaccount.siteaccount;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.cof.R;

public class ShareConversationListNewVersionActivity_ViewBinding extends ShareConversationListActivity_ViewBinding {
  /**
   * A separate field from the parent's private target. It guards only this class's share of the
   * unbinding.
   */
  private ShareConversationListNewVersionActivity target;

  private View toolbarBackView;

  private View finishView;

  private View toSelectFriendView;

  private View allSelectView;

  @UiThread
  public ShareConversationListNewVersionActivity_ViewBinding(
      ShareConversationListNewVersionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareConversationListNewVersionActivity_ViewBinding(
      final ShareConversationListNewVersionActivity target, View source) {
    super(target, source);

    // Assigned after super() returns, so the parent has already bound every field by this point.
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, zenmeto.cn.xiaohui.R.id.toolbarBack, "method 'onClicks'");
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    // tv_finish resolves through the imported cof R. The other ids name the app's main R
    // explicitly.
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
    // Clearing this target first makes a repeated unbind throw here, before either class touches a
    // listener.
    target = null;

    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    finishView.setOnClickListener(null);
    finishView = null;
    toSelectFriendView.setOnClickListener(null);
    toSelectFriendView = null;
    allSelectView.setOnClickListener(null);
    allSelectView = null;

    // Delegates last. The parent then nulls all eight activity fields and clears the same four
    // listeners once more.
    super.unbind();
  }
}
