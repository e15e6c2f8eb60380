/*
 * Binds SelectComChatMemberActivity to its layout. The back, selected-count and finish views get
 * debounced click listeners that all call onClicks(View). The check-all box, member RecyclerView,
 * letter index, letter toast views and member-limit hint are looked up by type. LetterIndexView
 * resolves to a class in this same package and is type-checked like the framework views. The
 * finish ID comes from zenmeto.cn.xiaohui.cof.R, and all other IDs come from the imported R.
 * unbind() nulls the ten activity fields, then the three listeners, and throws on a second call.
 */
package zenmeto.cn.xiaohui.im.groupchat.discuss;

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

public class SelectComChatMemberActivity_ViewBinding implements Unbinder {
  private SelectComChatMemberActivity target;

  private View toolbarBackView;

  private View tvSelectedView;

  private View tvFinishView;

  @UiThread
  public SelectComChatMemberActivity_ViewBinding(SelectComChatMemberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectComChatMemberActivity_ViewBinding(final SelectComChatMemberActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'onClicks'");
    target.toolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'toolbarBack'", LinearLayout.class);
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    // tv_selected is both stored as a TextView field and given a click listener, so it appears in
    // onClicks as well as on the activity.
    view = Utils.findRequiredView(source, R.id.tv_selected, "field 'tvSelected' and method 'onClicks'");
    target.tvSelected = Utils.castView(view, R.id.tv_selected, "field 'tvSelected'", TextView.class);
    tvSelectedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    // Fully qualified because the imported R is zenmeto.cn.xiaohui.R; tv_finish must exist in the
    // cof class.
    view = Utils.findRequiredView(source, zenmeto.cn.xiaohui.cof.R.id.tv_finish, "field 'tvFinish' and method 'onClicks'");
    target.tvFinish = Utils.castView(view, zenmeto.cn.xiaohui.cof.R.id.tv_finish, "field 'tvFinish'", TextView.class);
    tvFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    target.cbAllSelect = Utils.findRequiredViewAsType(source, R.id.cb_allselect, "field 'cbAllSelect'", CheckBox.class);
    target.rvMemberList = Utils.findRequiredViewAsType(source, R.id.rv_memberList, "field 'rvMemberList'", RecyclerView.class);
    // The view under letter_index_view must be a LetterIndexView, or the class check throws.
    target.letterIndexView = Utils.findRequiredViewAsType(source, R.id.letter_index_view, "field 'letterIndexView'", LetterIndexView.class);
    target.lLetterToastBg = Utils.findRequiredViewAsType(source, R.id.letter_toast_bg, "field 'lLetterToastBg'", LinearLayout.class);
    target.tvLetterToast = Utils.findRequiredViewAsType(source, R.id.letter_toast, "field 'tvLetterToast'", TextView.class);
    // The field tvSelectMemberLimit reads the tv_selectmeeting_hint ID, and liCheckAll reads li1;
    // the activity uses the field names, not the IDs.
    target.tvSelectMemberLimit = Utils.findRequiredViewAsType(source, R.id.tv_selectmeeting_hint, "field 'tvSelectMemberLimit'", TextView.class);
    target.liCheckAll = Utils.findRequiredViewAsType(source, R.id.li1, "field 'liCheckAll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectComChatMemberActivity target = this.target;
    // A null target means the bindings were already released, so this call throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.toolbarBack = null;
    target.tvSelected = null;
    target.tvFinish = null;
    target.cbAllSelect = null;
    target.rvMemberList = null;
    target.letterIndexView = null;
    target.lLetterToastBg = null;
    target.tvLetterToast = null;
    target.tvSelectMemberLimit = null;
    target.liCheckAll = null;

    // The three listeners are cleared after the fields, using this object's own references to the
    // clickable views.
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    tvSelectedView.setOnClickListener(null);
    tvSelectedView = null;
    tvFinishView.setOnClickListener(null);
    tvFinishView = null;
  }
}
