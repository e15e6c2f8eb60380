/*
 * Holds typed references to the eleven views of the activity_com_edit_time layout: two ImageViews,
 * a RelativeLayout, six TextViews, a Toolbar and a LinearLayout, all under a RelativeLayout root.
 * Callers either inflate the layout, optionally adding it to a parent, or hand an already inflated
 * view to bind. bind is the single place where views are resolved, and it either fills every field
 * or throws naming the first absent id. The instance keeps no other state.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityComEditTimeBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as RelativeLayout so callers
   * need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView rightrow1;

  @NonNull
  public final ImageView rightrow2;

  @NonNull
  public final RelativeLayout rl1;

  @NonNull
  public final TextView titleTxt;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarBack;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvFinish;

  @NonNull
  public final TextView tvStartTime;

  private ActivityComEditTimeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView rightrow1, @NonNull ImageView rightrow2, @NonNull RelativeLayout rl1,
      @NonNull TextView titleTxt, @NonNull Toolbar toolbar, @NonNull LinearLayout toolbarBack,
      @NonNull TextView tv1, @NonNull TextView tv2, @NonNull TextView tvEndTime,
      @NonNull TextView tvFinish, @NonNull TextView tvStartTime) {
    this.rootView = rootView;
    this.rightrow1 = rightrow1;
    this.rightrow2 = rightrow2;
    this.rl1 = rl1;
    this.titleTxt = titleTxt;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tvEndTime = tvEndTime;
    this.tvFinish = tvFinish;
    this.tvStartTime = tvStartTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityComEditTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the root's layout_* attributes are not
    // applied until some container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityComEditTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; when attachToParent is true the code adds it
    // with addView, so parent must then be non-null or the call throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_com_edit_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityComEditTimeBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path; because the first
    // null breaks out, later lookups never run, so with several views absent only the first in
    // this order, rightrow1 through tvStartTime, is reported.
    missingId: {
      id = R.id.rightrow1;
      ImageView rightrow1 = ViewBindings.findChildViewById(rootView, id);
      if (rightrow1 == null) {
        break missingId;
      }

      id = R.id.rightrow2;
      ImageView rightrow2 = ViewBindings.findChildViewById(rootView, id);
      if (rightrow2 == null) {
        break missingId;
      }

      id = R.id.rl1;
      RelativeLayout rl1 = ViewBindings.findChildViewById(rootView, id);
      if (rl1 == null) {
        break missingId;
      }

      id = R.id.title_txt;
      TextView titleTxt = ViewBindings.findChildViewById(rootView, id);
      if (titleTxt == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_back;
      LinearLayout toolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv_endTime;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tv_finish;
      TextView tvFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvFinish == null) {
        break missingId;
      }

      // This is the last lookup; reaching the constructor below means all eleven views were found.
      id = R.id.tv_startTime;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed in is not a RelativeLayout, since the root
      // field is typed that way.
      return new ActivityComEditTimeBinding((RelativeLayout) rootView, rightrow1, rightrow2, rl1,
          titleTxt, toolbar, toolbarBack, tv1, tv2, tvEndTime, tvFinish, tvStartTime);
    }
    // id still holds the failing view's id, so for a missing tv_endTime the message ends with its
    // full package:id/tv_endTime resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
