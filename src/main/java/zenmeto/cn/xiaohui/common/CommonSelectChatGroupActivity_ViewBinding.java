/*
 * Binds the chat-group picker's views into the activity: toolbar, selection count, search box,
 * select-all controls, group list and an empty placeholder. Both the back button and the save
 * button forward clicks to the activity's single onClicks, which must tell them apart by view.
 * Clicks pass through debouncing listeners. unbind nulls every field first and then detaches both
 * listeners through the views held here. It throws if called a second time.
 */
package zenmeto.cn.xiaohui.common;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class CommonSelectChatGroupActivity_ViewBinding implements Unbinder {
  private CommonSelectChatGroupActivity target;

  /**
   * Held here, not read back from the activity, because unbind nulls the activity's field before
   * removing this view's listener.
   */
  private View toolbarBackView;

  /**
   * Same role as toolbarBackView, for the save button's listener.
   */
  private View toolBarSaveView;

  @UiThread
  public CommonSelectChatGroupActivity_ViewBinding(CommonSelectChatGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonSelectChatGroupActivity_ViewBinding(final CommonSelectChatGroupActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'onClicks'");
        target.toolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'toolbarBack'", LinearLayout.class);
      toolbarBackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    target.tvSelected =
        Utils.findRequiredViewAsType(source, R.id.tv_selected, "field 'tvSelected'", TextView.class);
    // The save button is kept as a plain View with no cast, so its layout element can be any view
    // type.
    view = Utils.findRequiredView(source, R.id.tool_bar_save, "field 'toolBarSave' and method 'onClicks'");
    target.toolBarSave = view;
    toolBarSaveView = view;
    // Shares onClicks with the back button, so the handler has to branch on the clicked view or
    // its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    target.etSearchchatgroup =
        Utils.findRequiredViewAsType(source, R.id.et_searchchatgroup, "field 'etSearchchatgroup'", EditText.class);
    target.cbAllSelect =
        Utils.findRequiredViewAsType(source, R.id.cb_allSelect, "field 'cbAllSelect'", CheckBox.class);
    target.rvChatgroupList =
        Utils.findRequiredViewAsType(source, R.id.rv_chatgroupList, "field 'rvChatgroupList'", RecyclerView.class);
    target.ivClear =
        Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    target.noGroups =
        Utils.findRequiredViewAsType(source, R.id.no_groups, "field 'noGroups'", LinearLayout.class);
    // The field llSelectAll is bound to the id li_select_all; renaming either side must keep this
    // pairing.
    target.llSelectAll =
        Utils.findRequiredViewAsType(source, R.id.li_select_all, "field 'llSelectAll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonSelectChatGroupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarBack = null;
    target.tvSelected = null;
    target.toolBarSave = null;
    target.etSearchchatgroup = null;
    target.cbAllSelect = null;
    target.rvChatgroupList = null;
    target.ivClear = null;
    target.noGroups = null;
    target.llSelectAll = null;

    // Listeners are cleared last, through the locally held views, because the activity's fields
    // are already null at this point.
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    toolBarSaveView.setOnClickListener(null);
    toolBarSaveView = null;
  }
}
