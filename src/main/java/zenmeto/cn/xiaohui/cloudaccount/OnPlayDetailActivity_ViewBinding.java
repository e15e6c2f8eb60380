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

public class OnPlayDetailActivity_ViewBinding implements Unbinder {
  private OnPlayDetailActivity target;

  /**
   * Each of these four private views is set once in the constructor and cleared only in unbind.
   */
  private View viewToolbarBack;

  private View viewBtnStartscreen;

  private View viewBtnInvitelook;

  private View viewBtnDelete;

  @UiThread
  public OnPlayDetailActivity_ViewBinding(OnPlayDetailActivity target) {
    // Searches the window's decor view, so the activity must have set its content view first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnPlayDetailActivity_ViewBinding(final OnPlayDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is missing, and castView throws if
    // the view is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'onClick'");
    target.toolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'toolbarBack'", LinearLayout.class);
    viewToolbarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These seven text views only display data, so each is found and cast in one step and none
    // gets a listener.
    target.tvTopic = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'tvTopic'", TextView.class);
    target.tvDeskName = Utils.findRequiredViewAsType(source, R.id.tv_deskName, "field 'tvDeskName'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_startTime, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_endTime, "field 'tvEndTime'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvTimeLong = Utils.findRequiredViewAsType(source, R.id.tv_timeLong, "field 'tvTimeLong'", TextView.class);
    target.tvLookerNum = Utils.findRequiredViewAsType(source, R.id.tv_lookerNum, "field 'tvLookerNum'", TextView.class);
    // Each of the three buttons follows the same steps: find it, cast it to Button, keep the raw
    // view, and attach a debounced listener.
    view = Utils.findRequiredView(source, R.id.btn_startscreen, "field 'btnStartscreen' and method 'onClick'");
    target.btnStartscreen = Utils.castView(view, R.id.btn_startscreen, "field 'btnStartscreen'", Button.class);
    viewBtnStartscreen = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before its re-enable post has
    // run, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_invitelook, "field 'btnInvitelook' and method 'onClick'");
    target.btnInvitelook = Utils.castView(view, R.id.btn_invitelook, "field 'btnInvitelook'", Button.class);
    viewBtnInvitelook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onClick'");
    target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", Button.class);
    viewBtnDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The title is bound after the buttons, but since every lookup is independent the order has no
    // effect on the result.
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnPlayDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first means a second unbind throws at the check above instead of
    // clearing fields again.
    this.target = null;

    target.toolbarBack = null;
    target.tvTopic = null;
    target.tvDeskName = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvState = null;
    target.tvTimeLong = null;
    target.tvLookerNum = null;
    target.btnStartscreen = null;
    target.btnInvitelook = null;
    target.btnDelete = null;
    target.titleTxt = null;

    // The listeners are detached through the private views because the activity's fields,
    // including the button fields, have already been nulled.
    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
    viewBtnStartscreen.setOnClickListener(null);
    viewBtnStartscreen = null;
    viewBtnInvitelook.setOnClickListener(null);
    viewBtnInvitelook = null;
    viewBtnDelete.setOnClickListener(null);
    viewBtnDelete = null;
  }
}
