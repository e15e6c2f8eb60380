/*
 * Binds AbstractAnswerBoardActivity's answer list, swipe-refresh layout and rl_null container by
 * id with ButterKnife, and sets no click listeners. unbind therefore only nulls these three
 * fields. Because the target type is the abstract base, the same binding fills these fields for
 * whichever subclass instance is passed in.
 */
package zenmeto.cn.xiaohui.im.groupchat.question;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class AbstractAnswerBoardActivity_ViewBinding implements Unbinder {
  private AbstractAnswerBoardActivity target;

  @UiThread
  public AbstractAnswerBoardActivity_ViewBinding(AbstractAnswerBoardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AbstractAnswerBoardActivity_ViewBinding(AbstractAnswerBoardActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view has a different type.
    target.rvAnswerList = Utils.findRequiredViewAsType(source, R.id.rv_answerList, "field 'rvAnswerList'", RecyclerView.class);
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
    target.rlNull = Utils.findRequiredViewAsType(source, R.id.rl_null, "field 'rlNull'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AbstractAnswerBoardActivity target = this.target;
    // A second unbind call throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAnswerList = null;
    target.swiperefreshlayout = null;
    target.rlNull = null;
  }
}
