/*
 * Binds the add-task screen's views to fields of AddUpcomingTaskActivity through ButterKnife, and
 * sends clicks on eight of those views to the activity's onClicks method. The constructor looks up
 * each id in the source tree, casts the view and stores it on the activity. For each clickable
 * view it also keeps a private reference here. unbind reverses this by nulling the activity fields
 * and detaching every listener. Binding must happen after the layout exists, and unbind may run
 * only once per instance.
 */
package zenmeto.cn.xiaohui.upcoming;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class AddUpcomingTaskActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks this binding as already released.
   */
  private AddUpcomingTaskActivity target;

  /**
   * These private copies of the clickable views are kept apart from the activity fields, so unbind
   * can still detach the listeners after those fields are nulled.
   */
  private View toolbarBackView;

  private View tvLeftView;

  private View tvRightView;

  private View tvAllocateView;

  private View tvStoptimeView;

  private View tvNotifytimeView;

  private View tvChaosongView;

  private View tvSeepeopleView;

  @UiThread
  public AddUpcomingTaskActivity_ViewBinding(AddUpcomingTaskActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set;
    // otherwise the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddUpcomingTaskActivity_ViewBinding(final AddUpcomingTaskActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with this description if the id is absent, and
    // castView throws if the view is not a LinearLayout. A layout mismatch therefore fails at bind
    // time rather than on first use.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'onClicks'");
    target.toolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'toolbarBack'", LinearLayout.class);
    toolbarBackView = view;
    // The debouncing listener ignores a click that arrives before clicks are re-enabled on the
    // main thread, so a quick double tap reaches onClicks once. All eight clickable views share
    // onClicks, which must tell them apart by the View it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLeft, "field 'tvLeft' and method 'onClicks'");
    target.tvLeft = Utils.castView(view, R.id.tvLeft, "field 'tvLeft'", TextView.class);
    tvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    // conTitle is bound without a listener, so it needs no private view field here.
    target.conTitle = Utils.findRequiredViewAsType(source, R.id.conTitle, "field 'conTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'onClicks'");
    target.tvRight = Utils.castView(view, R.id.tvRight, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    target.etTaskContent = Utils.findRequiredViewAsType(source, R.id.et_task_content, "field 'etTaskContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_allocate, "field 'tvAllocate' and method 'onClicks'");
    target.tvAllocate = Utils.castView(view, R.id.tv_allocate, "field 'tvAllocate'", TextView.class);
    tvAllocateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_stoptime, "field 'tvStoptime' and method 'onClicks'");
    target.tvStoptime = Utils.castView(view, R.id.tv_stoptime, "field 'tvStoptime'", TextView.class);
    tvStoptimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_notifytime, "field 'tvNotifytime' and method 'onClicks'");
    target.tvNotifytime = Utils.castView(view, R.id.tv_notifytime, "field 'tvNotifytime'", TextView.class);
    tvNotifytimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_chaosong, "field 'tvChaosong' and method 'onClicks'");
    target.tvChaosong = Utils.castView(view, R.id.tv_chaosong, "field 'tvChaosong'", TextView.class);
    tvChaosongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_seepeople, "field 'tvSeepeople' and method 'onClicks'");
    target.tvSeepeople = Utils.castView(view, R.id.tv_seepeople, "field 'tvSeepeople'", TextView.class);
    tvSeepeopleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    // ivLeft is bound as a plain field with no click handler.
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddUpcomingTaskActivity target = this.target;
    // A second call throws rather than repeating the work, because target was nulled on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarBack = null;
    target.tvLeft = null;
    target.conTitle = null;
    target.tvRight = null;
    target.etTaskContent = null;
    target.tvAllocate = null;
    target.tvStoptime = null;
    target.tvNotifytime = null;
    target.tvChaosong = null;
    target.tvSeepeople = null;
    target.ivLeft = null;

    // Removing each listener breaks the reference its anonymous class holds to the activity, so
    // the views no longer keep the activity reachable.
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    tvAllocateView.setOnClickListener(null);
    tvAllocateView = null;
    tvStoptimeView.setOnClickListener(null);
    tvStoptimeView = null;
    tvNotifytimeView.setOnClickListener(null);
    tvNotifytimeView = null;
    tvChaosongView.setOnClickListener(null);
    tvChaosongView = null;
    tvSeepeopleView.setOnClickListener(null);
    tvSeepeopleView = null;
  }
}
