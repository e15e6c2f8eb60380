/*
 * Binds ReportDetailActivity's report form to its fields: root frame, title, sub-action text, add
 * image, reason, target and time texts, description field, RecyclerView and submit text. Clicks on
 * the sub-action text, add image, time text and back row all go to onClick with the clicked view,
 * while the submit text alone goes to tvSubmit. Lookups run in the constructor and throw on a
 * missing id or wrong type. unbind nulls the ten fields, detaches the five listeners and throws if
 * called twice.
 */
package zenmeto.cn.xiaohui.user.report;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zenmeto.cn.xiaohui.R;

public class ReportDetailActivity_ViewBinding implements Unbinder {
  private ReportDetailActivity target;

  private View subActionView;

  private View addView;

  private View timeView;

  private View submitView;

  private View backView;

  @UiThread
  public ReportDetailActivity_ViewBinding(ReportDetailActivity target) {
    // The decor view contains the form only after setContentView, so building this any earlier
    // throws on the first lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportDetailActivity_ViewBinding(final ReportDetailActivity target, View source) {
    this.target = target;

    View view;
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.root, "field 'flContainer'", FrameLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.user.R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // Four bound views share onClick, so the handler has only the passed view to tell them apart.
    view = Utils.findRequiredView(source, R.id.tvSubAction, "field 'tvSubAction' and method 'onClick'");
    target.tvSubAction = Utils.castView(view, R.id.tvSubAction, "field 'tvSubAction'", TextView.class);
    subActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onClick'");
    target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tvReason and tvTarget are only looked up and get no listener, so unbind needs no saved view
    // for them.
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tvReason, "field 'tvReason'", TextView.class);
    target.tvTarget = Utils.findRequiredViewAsType(source, R.id.tvTarget, "field 'tvTarget'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvTime, "field 'tvTime' and method 'onClick'");
    target.tvTime = Utils.castView(view, R.id.tvTime, "field 'tvTime'", TextView.class);
    timeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The description field's id comes from zenmeto.cn.xiaohui.R and the RecyclerView's from the
    // user module's R, so the two ids live in different resource classes.
    target.etDescription = Utils.findRequiredViewAsType(source, R.id.etDescription, "field 'etDescription'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, zenmeto.cn.xiaohui.user.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The handler method shares the name tvSubmit with the field, and the listener calls that
    // method with the clicked view.
    view = Utils.findRequiredView(source, R.id.tvSubmit, "field 'tvSubmit' and method 'tvSubmit'");
    target.tvSubmit = Utils.castView(view, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tvSubmit(v);
      }
    });
    view = Utils.findRequiredView(source, zenmeto.cn.xiaohui.user.R.id.llBack, "method 'onClick'");
    backView = view;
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
    ReportDetailActivity target = this.target;
    // A null target means unbind already ran, and clearing target first keeps that check reliable
    // for later calls.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContainer = null;
    target.tvTitle = null;
    target.tvSubAction = null;
    target.ivAdd = null;
    target.tvReason = null;
    target.tvTarget = null;
    target.tvTime = null;
    target.etDescription = null;
    target.recyclerView = null;
    target.tvSubmit = null;

    // Each clicked view holds a listener that captures the activity, so all five are detached
    // before their references are dropped.
    subActionView.setOnClickListener(null);
    subActionView = null;
    addView.setOnClickListener(null);
    addView = null;
    timeView.setOnClickListener(null);
    timeView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
