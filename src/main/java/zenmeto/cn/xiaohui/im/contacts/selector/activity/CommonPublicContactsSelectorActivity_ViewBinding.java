/*
 * Binds the back view and the finish text of the selector screen, on top of the views the parent
 * binding already sets up. Both views forward clicks to the activity's onClicks through a
 * debouncing listener, which drops repeated clicks that arrive in quick succession. unbind may run
 * only once: it clears this class's listeners before handing over to the parent's unbind.
 */
package zenmeto.cn.xiaohui.im.contacts.selector.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.cof.R;
import zenmeto.cn.xiaohui.im.groupchat.discuss.SelectComChatMemberActivity_ViewBinding;

public class CommonPublicContactsSelectorActivity_ViewBinding extends SelectComChatMemberActivity_ViewBinding {
  private CommonPublicContactsSelectorActivity target;

  private View backView;

  private View finishView;

  @UiThread
  public CommonPublicContactsSelectorActivity_ViewBinding(CommonPublicContactsSelectorActivity target) {
    // The window's decor view is the root, so ids are searched in the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonPublicContactsSelectorActivity_ViewBinding(final CommonPublicContactsSelectorActivity target, View source) {
    // The parent binds its own views first. The ids below come from the zenmeto.cn.xiaohui.cof R
    // class.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the string only names the binding in that
    // error.
    view = Utils.findRequiredView(source, R.id.select_group_member_back_view, "method 'onClicks'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_finish, "method 'onClicks'");
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
    finishView.setOnClickListener(null);
    finishView = null;

    // The parent's unbind runs last, after this class's own fields are cleared.
    super.unbind();
  }
}
