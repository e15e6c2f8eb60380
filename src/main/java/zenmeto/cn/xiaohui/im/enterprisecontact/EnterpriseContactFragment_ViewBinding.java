/*
 * Connects EnterpriseContactFragment's fields and click handlers to an inflated view tree and
 * releases them again. The constructor looks up each required view by id, casts it to the field's
 * type and stores it on the target. The switcher and back views get debouncing click listeners
 * that forward to target.onClick. unbind clears every field and both listeners, and it may run
 * only once.
 */
package zenmeto.cn.xiaohui.im.enterprisecontact;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.groupchat.discuss.LetterIndexView;

public class EnterpriseContactFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind finds null and throws.
   */
  private EnterpriseContactFragment target;

  /**
   * Kept so unbind can detach the click listeners from these two views.
   */
  private View switcherView;
  private View backView;

  @UiThread
  public EnterpriseContactFragment_ViewBinding(final EnterpriseContactFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with a message naming the field when the id is missing or the
    // view has another type.
    target.llViewHierarchy = Utils.findRequiredViewAsType(source, R.id.view_hierarchy, "field 'llViewHierarchy'", LinearLayout.class);
    target.tvBranchPath = Utils.findRequiredViewAsType(source, R.id.branch_path, "field 'tvBranchPath'", TextView.class);
    view = Utils.findRequiredView(source, R.id.switcher, "field 'bSwitcher' and method 'onClick'");
    target.bSwitcher = Utils.castView(view, R.id.switcher, "field 'bSwitcher'", Button.class);
    switcherView = view;
    // The debouncing listener ignores rapid repeat clicks, so one quick double tap does not toggle
    // the mode twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.rvBranch = Utils.findRequiredViewAsType(source, R.id.branch, "field 'rvBranch'", RecyclerView.class);
    target.rvUser = Utils.findRequiredViewAsType(source, R.id.user, "field 'rvUser'", RecyclerView.class);
    target.llUserArea = Utils.findRequiredViewAsType(source, R.id.user_area, "field 'llUserArea'", LinearLayout.class);
    target.rlViewFlat = Utils.findRequiredViewAsType(source, R.id.view_flat, "field 'rlViewFlat'", RelativeLayout.class);
    target.rvContact = Utils.findRequiredViewAsType(source, R.id.contact, "field 'rvContact'", RecyclerView.class);
    target.livLetterIndex = Utils.findRequiredViewAsType(source, R.id.letter_index, "field 'livLetterIndex'", LetterIndexView.class);
    target.tvLetterToast = Utils.findRequiredViewAsType(source, R.id.letter_toast, "field 'tvLetterToast'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.ll_tool_bar_back, "field 'llToolBarBack' and method 'onClick'");
    target.llToolBarBack = Utils.castView(view, R.id.ll_tool_bar_back, "field 'llToolBarBack'", LinearLayout.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlExtraMore = Utils.findRequiredViewAsType(source, R.id.rl_extra_more, "field 'rlExtraMore'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterpriseContactFragment target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the fragment's references to the old view tree.
    target.llViewHierarchy = null;
    target.tvBranchPath = null;
    target.bSwitcher = null;
    target.llSearch = null;
    target.rvBranch = null;
    target.rvUser = null;
    target.llUserArea = null;
    target.rlViewFlat = null;
    target.rvContact = null;
    target.livLetterIndex = null;
    target.tvLetterToast = null;
    target.toolbar = null;
    target.llToolBarBack = null;
    target.rlExtraMore = null;

    // Listeners are removed so these views no longer call back into the released fragment.
    switcherView.setOnClickListener(null);
    switcherView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
