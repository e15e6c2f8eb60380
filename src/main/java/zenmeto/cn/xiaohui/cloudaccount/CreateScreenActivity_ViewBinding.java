/*
 * Attaches CreateScreenActivity's toolbar, topic, desk, time and list views to its fields, and
 * routes clicks on five of them to target.onClicks through debouncing listeners. The one-argument
 * constructor searches the window decor view, so it must run after the activity's layout is in
 * place. unbind nulls every field and listener so the activity no longer holds the views, and it
 * may run only once.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.cof.R;

/**
 * Stands alone as an Unbinder with no parent binding, so unbind has nothing to delegate to.
 */
public class CreateScreenActivity_ViewBinding implements Unbinder {
  private CreateScreenActivity target;

  /**
   * Each of these five View fields keeps a clickable view so unbind can remove its listener; views
   * bound without a listener have no such field.
   */
  private View viewBack;

  private View viewTvFinish;

  private View viewTvDeskName;

  private View viewTvStartTime;

  private View viewTvEndTime;

  @UiThread
  public CreateScreenActivity_ViewBinding(CreateScreenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateScreenActivity_ViewBinding(final CreateScreenActivity target, View source) {
    this.target = target;

    View view;
    // IDs come from two resource classes: most use zenmeto.cn.xiaohui.R, while tv_finish comes
    // from the imported zenmeto.cn.xiaohui.cof.R. findRequiredView throws when an ID is absent and
    // puts the description string in the message.
    view = Utils.findRequiredView(source, zenmeto.cn.xiaohui.R.id.back, "field 'toolbarBack' and method 'onClicks'");
    target.toolbarBack = Utils.castView(view, zenmeto.cn.xiaohui.R.id.back, "field 'toolbarBack'", LinearLayout.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tvFinish' and method 'onClicks'");
    // castView checks the type, so tv_finish must be a TextView in this layout.
    target.tvFinish = Utils.castView(view, R.id.tv_finish, "field 'tvFinish'", TextView.class);
    viewTvFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    // The topic input and the list below are bound by type only and get no click listener.
    target.etCreateTopic = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.et_createTopic, "field 'etCreateTopic'", EditText.class);
    view = Utils.findRequiredView(source, zenmeto.cn.xiaohui.R.id.tv_deskName, "field 'tvDeskName' and method 'onClicks'");
    target.tvDeskName = Utils.castView(view, zenmeto.cn.xiaohui.R.id.tv_deskName, "field 'tvDeskName'", TextView.class);
    viewTvDeskName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    view = Utils.findRequiredView(source, zenmeto.cn.xiaohui.R.id.tv_startTime, "field 'tvStartTime' and method 'onClicks'");
    target.tvStartTime = Utils.castView(view, zenmeto.cn.xiaohui.R.id.tv_startTime, "field 'tvStartTime'", TextView.class);
    viewTvStartTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    view = Utils.findRequiredView(source, zenmeto.cn.xiaohui.R.id.tv_endTime, "field 'tvEndTime' and method 'onClicks'");
    target.tvEndTime = Utils.castView(view, zenmeto.cn.xiaohui.R.id.tv_endTime, "field 'tvEndTime'", TextView.class);
    viewTvEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicks(v);
      }
    });
    target.rvCloudData = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.R.id.rv_cloud_data, "field 'rvCloudData'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateScreenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second call fail on the null check above.
    this.target = null;

    target.toolbarBack = null;
    target.tvFinish = null;
    target.etCreateTopic = null;
    target.tvDeskName = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.rvCloudData = null;

    // Listeners are removed through the kept View references, because the activity fields were
    // nulled just above.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewTvFinish.setOnClickListener(null);
    viewTvFinish = null;
    viewTvDeskName.setOnClickListener(null);
    viewTvDeskName = null;
    viewTvStartTime.setOnClickListener(null);
    viewTvStartTime = null;
    viewTvEndTime.setOnClickListener(null);
    viewTvEndTime = null;
  }
}
