/*
 * Binds the person-apply screen onto fields of the activity: a title, a confirm button, views for
 * the no-permission and has-permission states, an empty layout, a pull-to-refresh container
 * holding a slide-capable list, and a switch with a hint text. Taps on the confirm button, the
 * switch and the back area go to activity handlers through debouncing listeners. The constructor
 * has to find every view, or it throws. unbind nulls all eleven activity fields and detaches the
 * three listeners, and a second call throws.
 */
package zenmeto.cn.xiaohui.gongfu.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import me.jessyan.art.R;

import zenmeto.cn.xiaohui.widget.swipe.SlideRecyclerView;

public class CompanyPersonApplyActivity_ViewBinding implements Unbinder {
  private CompanyPersonApplyActivity target;

  /**
   * Holds only the views that carry listeners, so unbind can reach them; llBack has no activity
   * field at all.
   */
  private View sureJoinBtnView;

  private View switchBtnView;

  private View llBackView;

  @UiThread
  public CompanyPersonApplyActivity_ViewBinding(CompanyPersonApplyActivity target) {
    // Searches the window's decor view, which means the layout must already be set on the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanyPersonApplyActivity_ViewBinding(final CompanyPersonApplyActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, zenmeto.cn.xiaohui.R.id.sure_join_btn, "field 'sureJoinBtn' and method 'sureJoinBtn'");
    target.sureJoinBtn = Utils.castView(view, zenmeto.cn.xiaohui.R.id.sure_join_btn, "field 'sureJoinBtn'", TextView.class);
    sureJoinBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sureJoinBtn(v);
      }
    });
    // These lookups only assign fields and attach no listener; each still throws if its id is
    // missing or the view has a different type.
    target.noPermissionTv = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.no_permission_tv, "field 'noPermissionTv'", TextView.class);
    target.noPermissionLl = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.no_permission_ll, "field 'noPermissionLl'", LinearLayout.class);
    target.hasPermissionLl = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.has_permisson_ll, "field 'hasPermissionLl'", LinearLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.empty_layout, "field 'emptyLayout'", LinearLayout.class);
    target.noPermissionIv = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.no_permission_iv, "field 'noPermissionIv'", ImageView.class);
    target.srlFgUpTask = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.srlFgUpComing, "field 'srlFgUpTask'", SmartRefreshLayout.class);
    // This id comes from com.lanvalor.xhbase.R, a third resource class. The lookup throws unless
    // that view is a SlideRecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, com.lanvalor.xhbase.R.id.recycler, "field 'recyclerView'", SlideRecyclerView.class);
    target.tvSwitchHint = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.tvApplySwitchHint, "field 'tvSwitchHint'", TextView.class);
    // On a Switch, a click listener runs after the tap has already toggled the checked state. So
    // onSwitchClick sees the new state, and a tap dropped by the debounce still flips the switch
    // without calling the handler.
    view = Utils.findRequiredView(source, zenmeto.cn.xiaohui.R.id.switch_btn, "field 'switchBtn' and method 'onSwitchClick'");
    target.switchBtn = Utils.castView(view, zenmeto.cn.xiaohui.R.id.switch_btn, "field 'switchBtn'", Switch.class);
    switchBtnView = view;
    // The debounce flag is shared with the other bound listeners, so a tap on the switch and a tap
    // on the confirm button in the same frame do not both reach the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSwitchClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llBack, "method 'back'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyPersonApplyActivity target = this.target;
    // A second unbind throws here before anything is changed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All eleven assigned fields are nulled, including those without listeners, so the activity
    // holds no view after unbinding.
    target.tvTitle = null;
    target.sureJoinBtn = null;
    target.noPermissionTv = null;
    target.noPermissionLl = null;
    target.hasPermissionLl = null;
    target.emptyLayout = null;
    target.noPermissionIv = null;
    target.srlFgUpTask = null;
    target.recyclerView = null;
    target.tvSwitchHint = null;
    target.switchBtn = null;

    // Detaching the listeners releases the activity that each one captured.
    sureJoinBtnView.setOnClickListener(null);
    sureJoinBtnView = null;
    switchBtnView.setOnClickListener(null);
    switchBtnView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
