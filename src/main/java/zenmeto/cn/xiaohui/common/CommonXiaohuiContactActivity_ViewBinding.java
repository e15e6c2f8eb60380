/*
 * Binds a member-list activity's widgets, including a RecyclerView and a LetterIndexView, into its
 * fields and sends clicks on the back control and the finish text to its onClicks. The constructor
 * resolves and type-checks each id under a root view. unbind clears the fields, detaches the two
 * listeners and may be called only once.
 */
package zenmeto.cn.xiaohui.common;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.groupchat.discuss.LetterIndexView;

public final class CommonXiaohuiContactActivity_ViewBinding implements Unbinder {
  private CommonXiaohuiContactActivity target;

  private View viewToolbarBack;

  /**
   * Only the two clickable views are retained, since unbind needs them to remove their listeners.
   */
  private View viewTvFinish;

  @UiThread
  public CommonXiaohuiContactActivity_ViewBinding(CommonXiaohuiContactActivity target) {
    // Searches from the window's decor view, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonXiaohuiContactActivity_ViewBinding(final CommonXiaohuiContactActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'onClicks'");
    target.toolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'toolbarBack'", LinearLayout.class);
    viewToolbarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    // Bound without a listener, unlike the clickable controls, so taps on it never reach onClicks
    // through this class.
    target.tvSelected = Utils.findRequiredViewAsType(source, R.id.tv_selected, "field 'tvSelected'", TextView.class);
    // Resolved through the zenmeto.cn.xiaohui.cof R class; a missing id or a view that is not a
    // TextView raises IllegalStateException during construction.
    view = Utils.findRequiredView(source, zenmeto.cn.xiaohui.cof.R.id.tv_finish, "field 'tvFinish' and method 'onClicks'");
    target.tvFinish = Utils.castView(view, zenmeto.cn.xiaohui.cof.R.id.tv_finish, "field 'tvFinish'", TextView.class);
    viewTvFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    target.cbAllSelect = Utils.findRequiredViewAsType(source, R.id.cb_allSelect, "field 'cbAllSelect'", CheckBox.class);
    target.rvMemberList = Utils.findRequiredViewAsType(source, R.id.rv_memberList, "field 'rvMemberList'", RecyclerView.class);
    // Cast to the app's own LetterIndexView, so the layout must declare that class or a subclass
    // at this id.
    target.letterIndexView = Utils.findRequiredViewAsType(source, R.id.letter_index_view, "field 'letterIndexView'", LetterIndexView.class);
    target.lLetterToastBg = Utils.findRequiredViewAsType(source, R.id.letter_toast_bg, "field 'lLetterToastBg'", LinearLayout.class);
    target.tvLetterToast = Utils.findRequiredViewAsType(source, R.id.letter_toast, "field 'tvLetterToast'", TextView.class);
  }

  @Override
  public void unbind() {
    CommonXiaohuiContactActivity target = this.target;
    // A second call finds target already null and throws rather than clearing the fields again.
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

    // Removing the listeners drops the anonymous classes that hold the final target reference.
    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
    viewTvFinish.setOnClickListener(null);
    viewTvFinish = null;
  }
}
