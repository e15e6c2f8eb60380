/*
 * Binds the views of a company-management screen onto fields of the activity and sends taps on two
 * cards and a back area to the activity's handler methods. The constructor finds each view under a
 * root view, stores it on the target, and attaches a debouncing click listener to each tappable
 * view. unbind then nulls the activity fields and removes those listeners. It must follow
 * construction and may run only once.
 */
package zenmeto.cn.xiaohui.gongfu.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.jessyan.art.R;

public class CompanyManagerActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which treats null as proof that the bindings were already cleared.
   */
  private CompanyManagerActivity target;

  private View createCompanyCvView;

  private View joinCompanyCvView;

  /**
   * Kept only so unbind can detach its listener; the activity has no field for llBack, so this is
   * the sole reference to that view.
   */
  private View llBackView;

  @UiThread
  public CompanyManagerActivity_ViewBinding(CompanyManagerActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set, or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanyManagerActivity_ViewBinding(final CompanyManagerActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, zenmeto.cn.xiaohui.R.id.create_team_cv, "field 'createCompanyCv' and method 'createTeamCv'");
    target.createCompanyCv = Utils.castView(view, zenmeto.cn.xiaohui.R.id.create_team_cv, "field 'createCompanyCv'", CardView.class);
    createCompanyCvView = view;
    // The listener captures target, so the view keeps the activity reachable until unbind clears
    // it. The debouncing base drops a click that arrives before its posted re-enable has run, and
    // that flag is shared by all such listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.createTeamCv(v);
      }
    });
    view = Utils.findRequiredView(source, zenmeto.cn.xiaohui.R.id.join_company_cv, "field 'joinCompanyCv' and method 'joinCompanyCv'");
    target.joinCompanyCv = Utils.castView(view, zenmeto.cn.xiaohui.R.id.join_company_cv, "field 'joinCompanyCv'", CardView.class);
    joinCompanyCvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.joinCompanyCv(v);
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
    CompanyManagerActivity target = this.target;
    // A second call fails loudly rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.createCompanyCv = null;
    target.joinCompanyCv = null;

    // Clearing the listeners releases the activity reference captured by each anonymous listener.
    createCompanyCvView.setOnClickListener(null);
    createCompanyCvView = null;
    joinCompanyCvView.setOnClickListener(null);
    joinCompanyCvView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
