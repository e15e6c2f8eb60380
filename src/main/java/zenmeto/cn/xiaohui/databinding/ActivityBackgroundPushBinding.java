/*
 * Gives typed access to three LinearLayouts and three TextViews in the
 * R.layout.activity_background_push layout, below its ConstraintLayout root. inflate builds the
 * layout and passes the root to bind. bind checks the six ids one by one and either returns a
 * binding with every field non-null or throws for the first id it does not find.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityBackgroundPushBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llBackPowerKeeper;

  @NonNull
  public final LinearLayout llBackRun;

  @NonNull
  public final LinearLayout llHelp;

  @NonNull
  public final TextView tvFloatStatus;

  @NonNull
  public final TextView tvPushStatus;

  @NonNull
  public final TextView tvRunStatus;

  /**
   * The constructor is private, so an instance exists only after bind has found all six views.
   */
  private ActivityBackgroundPushBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llBackPowerKeeper, @NonNull LinearLayout llBackRun,
      @NonNull LinearLayout llHelp, @NonNull TextView tvFloatStatus,
      @NonNull TextView tvPushStatus, @NonNull TextView tvRunStatus) {
    this.rootView = rootView;
    this.llBackPowerKeeper = llBackPowerKeeper;
    this.llBackRun = llBackRun;
    this.llHelp = llHelp;
    this.tvFloatStatus = tvFloatStatus;
    this.tvPushStatus = tvPushStatus;
    this.tvRunStatus = tvRunStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBackgroundPushBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because addView is called on it directly.
   */
  @NonNull
  public static ActivityBackgroundPushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout's own root for bind, while a non-null parent still provides
    // layout params. Attaching happens on the next line.
    View root = inflater.inflate(R.layout.activity_background_push, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBackgroundPushBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The ids are checked in this fixed order, starting with R.id.llBackPowerKeeper. When several
    // views are absent, the message names the first one in this order, not in layout order.
    missingId: {
      id = R.id.llBackPowerKeeper;
      LinearLayout llBackPowerKeeper = ViewBindings.findChildViewById(rootView, id);
      if (llBackPowerKeeper == null) {
        break missingId;
      }

      // The field llBackRun is filled from R.id.ll_back_run, not from a camel-case id like its
      // neighbours. If that id is renamed in the layout, this lookup must change with it.
      id = R.id.ll_back_run;
      LinearLayout llBackRun = ViewBindings.findChildViewById(rootView, id);
      if (llBackRun == null) {
        break missingId;
      }

      id = R.id.llHelp;
      LinearLayout llHelp = ViewBindings.findChildViewById(rootView, id);
      if (llHelp == null) {
        break missingId;
      }

      id = R.id.tvFloatStatus;
      TextView tvFloatStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvFloatStatus == null) {
        break missingId;
      }

      id = R.id.tvPushStatus;
      TextView tvPushStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvPushStatus == null) {
        break missingId;
      }

      id = R.id.tvRunStatus;
      TextView tvRunStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvRunStatus == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the view given to bind is a ConstraintLayout.
      return new ActivityBackgroundPushBinding((ConstraintLayout) rootView, llBackPowerKeeper,
          llBackRun, llHelp, tvFloatStatus, tvPushStatus, tvRunStatus);
    }
    // getResourceName turns the id of the first absent view into its package:type/entry name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
