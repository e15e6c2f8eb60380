/*
 * Binds a SelectMembers2NotifyActivity's member list, letter index and letter-toast views from a
 * root view, and sends back-view clicks to onClicks. unbind clears all of this once.
 */
package zenmeto.cn.xiaohui.im.groupchat;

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
import zenmeto.cn.xiaohui.im.groupchat.discuss.LetterIndexView;

public class SelectMembers2NotifyActivity_ViewBinding implements Unbinder {
  private SelectMembers2NotifyActivity target;

  private View toolbarBackView;

  @UiThread
  public SelectMembers2NotifyActivity_ViewBinding(SelectMembers2NotifyActivity target) {
    // Uses the window's decor view as the root, so the layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectMembers2NotifyActivity_ViewBinding(final SelectMembers2NotifyActivity target, View source) {
    this.target = target;

    View view;
    target.rvMemberList = Utils.findRequiredViewAsType(source, R.id.rv_memberList, "field 'rvMemberList'", RecyclerView.class);
    target.letterIndexView = Utils.findRequiredViewAsType(source, R.id.letter_index_view, "field 'letterIndexView'", LetterIndexView.class);
    target.tvLetterToast = Utils.findRequiredViewAsType(source, R.id.letter_toast, "field 'tvLetterToast'", TextView.class);
    target.lLetterToastBg = Utils.findRequiredViewAsType(source, R.id.letter_toast_bg, "field 'lLetterToastBg'", LinearLayout.class);
    // The back view has no field on the activity; the description names only the method. It is
    // held only in this binding, for its listener.
    view = Utils.findRequiredView(source, R.id.toolbarBack, "method 'onClicks'");
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClicks(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectMembers2NotifyActivity target = this.target;
    // A second unbind throws here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMemberList = null;
    target.letterIndexView = null;
    target.tvLetterToast = null;
    target.lLetterToastBg = null;

    // This binding holds the only reference to the back view, so the view is both unhooked and
    // released here.
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
  }
}
