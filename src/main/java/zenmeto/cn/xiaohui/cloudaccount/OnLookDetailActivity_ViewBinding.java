package zenmeto.cn.xiaohui.cloudaccount;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class OnLookDetailActivity_ViewBinding implements Unbinder {
  private OnLookDetailActivity target;

  /**
   * The four private views are set only in the constructor and cleared only in unbind.
   */
  private View viewToolbarBack;

  private View viewBtnScanelook;

  private View viewBtnQuicklook;

  private View viewBtnDeletelook;

  @UiThread
  public OnLookDetailActivity_ViewBinding(OnLookDetailActivity target) {
    // Uses the window's decor view as the search root, which holds the layout only after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnLookDetailActivity_ViewBinding(final OnLookDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception carrying this description when the id is absent, and
    // castView then checks that the view is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'onClick'");
    target.toolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'toolbarBack'", LinearLayout.class);
    viewToolbarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The nine text views that follow are display-only: each is found and cast in one step, and
    // none gets a listener.
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    target.tvPlayerName = Utils.findRequiredViewAsType(source, R.id.tv_playerName, "field 'tvPlayerName'", TextView.class);
    target.tvTopic = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'tvTopic'", TextView.class);
    target.tvDeskName = Utils.findRequiredViewAsType(source, R.id.tv_deskName, "field 'tvDeskName'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_startTime, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_endTime, "field 'tvEndTime'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvTimeLong = Utils.findRequiredViewAsType(source, R.id.tv_timeLong, "field 'tvTimeLong'", TextView.class);
    target.tvLookerNum = Utils.findRequiredViewAsType(source, R.id.tv_lookerNum, "field 'tvLookerNum'", TextView.class);
    // Each of the three action buttons follows the same steps: find it, cast it to Button, keep
    // the raw view, and attach a debounced listener.
    view = Utils.findRequiredView(source, R.id.btn_scanelook, "field 'btnScanelook' and method 'onClick'");
    target.btnScanelook = Utils.castView(view, R.id.btn_scanelook, "field 'btnScanelook'", Button.class);
    viewBtnScanelook = view;
    // DebouncingOnClickListener drops a repeat click that arrives before its re-enable post has
    // run, so double taps on a button reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_quicklook, "field 'btnQuicklook' and method 'onClick'");
    target.btnQuicklook = Utils.castView(view, R.id.btn_quicklook, "field 'btnQuicklook'", Button.class);
    viewBtnQuicklook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_deletelook, "field 'btnDeletelook' and method 'onClick'");
    target.btnDeletelook = Utils.castView(view, R.id.btn_deletelook, "field 'btnDeletelook'", Button.class);
    viewBtnDeletelook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OnLookDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting the target to null before clearing fields makes a second unbind fail at the check
    // above.
    this.target = null;

    // Every field the constructor assigned is nulled here, so the activity holds no view
    // references after unbind.
    target.toolbarBack = null;
    target.titleTxt = null;
    target.tvPlayerName = null;
    target.tvTopic = null;
    target.tvDeskName = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvState = null;
    target.tvTimeLong = null;
    target.tvLookerNum = null;
    target.btnScanelook = null;
    target.btnQuicklook = null;
    target.btnDeletelook = null;

    // The listeners are removed through the privately kept views because the activity's fields
    // were nulled just above.
    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
    viewBtnScanelook.setOnClickListener(null);
    viewBtnScanelook = null;
    viewBtnQuicklook.setOnClickListener(null);
    viewBtnQuicklook = null;
    viewBtnDeletelook.setOnClickListener(null);
    viewBtnDeletelook = null;
  }
}
