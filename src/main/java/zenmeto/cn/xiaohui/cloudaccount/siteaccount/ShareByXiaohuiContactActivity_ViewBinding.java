/*
 * Binds a ShareByXiaohuiContactActivity to its layout. The constructor looks up eight views by
 * resource id and stores each in a field of the activity. It also gives the back button and the
 * finish text debounced click listeners, and both of them call the activity's onClicks with the
 * clicked view. unbind undoes this only once: it clears the activity's fields and detaches both
 * listeners.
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
import zenmeto.cn.xiaohui.im.groupchat.discuss.LetterIndexView;

public class ShareByXiaohuiContactActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled first in unbind. A second unbind call therefore finds it
   * null and throws instead of clearing again.
   */
  private ShareByXiaohuiContactActivity target;

  /**
   * A separate reference to the back view. unbind nulls the activity's field before it detaches
   * the listeners, so it needs this one to reach the view.
   */
  private View toolbarBackView;

  private View finishView;

  @UiThread
  public ShareByXiaohuiContactActivity_ViewBinding(ShareByXiaohuiContactActivity target) {
    // Searches from the window's decor view, so every id below must exist somewhere in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareByXiaohuiContactActivity_ViewBinding(final ShareByXiaohuiContactActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent. The description string names the field and
    // method that need the view in that error.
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
    // The finish id is taken from the cof R class rather than the app's main R used for the other
    // ids.
    view = Utils.findRequiredView(source, zenmeto.cn.xiaohui.cof.R.id.tv_finish, "field 'tvFinish' and method 'onClicks'");
    target.tvFinish = Utils.castView(view, zenmeto.cn.xiaohui.cof.R.id.tv_finish, "field 'tvFinish'", TextView.class);
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    target.cbAllSelect = Utils.findRequiredViewAsType(source, R.id.cb_all_select, "field 'cbAllSelect'", CheckBox.class);
    target.rvMemberList = Utils.findRequiredViewAsType(source, R.id.rv_memberList, "field 'rvMemberList'", RecyclerView.class);
    target.letterIndexView = Utils.findRequiredViewAsType(source, R.id.letter_index_view, "field 'letterIndexView'", LetterIndexView.class);
    target.lLetterToastBg = Utils.findRequiredViewAsType(source, R.id.letter_toast_bg, "field 'lLetterToastBg'", LinearLayout.class);
    target.tvLetterToast = Utils.findRequiredViewAsType(source, R.id.letter_toast, "field 'tvLetterToast'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareByXiaohuiContactActivity target = this.target;
    // Rejects a repeated unbind. The activity's views must not be cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarBack = null;
    target.tvSelected = null;
    target.tvFinish = null;
    target.cbAllSelect = null;
    target.rvMemberList = null;
    target.letterIndexView = null;
    target.lLetterToastBg = null;
    target.tvLetterToast = null;

    // Removing the listener drops the anonymous handler, which captures the activity, so the view
    // no longer references it.
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    finishView.setOnClickListener(null);
    finishView = null;
  }
}
