/*
 * Binds the tvBtnValue text view of a ChatletBtnListAdapter button row to its view holder through
 * ButterKnife. Construction fails if the row layout lacks R.id.tvBtnValue or that view is not a
 * TextView.
 */
package zenmeto.cn.xiaohui.im.chatlet;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class ChatletBtnListAdapter$BtnViewHolder_ViewBinding implements Unbinder {
  private ChatletBtnListAdapter.BtnViewHolder target;

  @UiThread
  public ChatletBtnListAdapter$BtnViewHolder_ViewBinding(ChatletBtnListAdapter.BtnViewHolder target,
      View source) {
    this.target = target;

    target.tvBtnValue = Utils.findRequiredViewAsType(source, R.id.tvBtnValue, "field 'tvBtnValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatletBtnListAdapter.BtnViewHolder target = this.target;
    // A second unbind throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBtnValue = null;
  }
}
