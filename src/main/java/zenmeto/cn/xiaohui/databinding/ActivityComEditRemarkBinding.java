/*
 * Holds typed references to the views of the activity_com_edit_remark layout: an EditText, two
 * TextViews, a Toolbar and a LinearLayout under a ConstraintLayout root. Both inflate overloads
 * end in bind, which looks each view up once and either returns a binding with every field set or
 * throws, so callers never get a partly filled instance. The fields are final, so a binding always
 * points at the one view tree it was built from.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityComEditRemarkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etMeetingRemark;

  @NonNull
  public final TextView titleTxt;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarBack;

  @NonNull
  public final TextView tvFinish;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked every
   * view.
   */
  private ActivityComEditRemarkBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etMeetingRemark, @NonNull TextView titleTxt, @NonNull Toolbar toolbar,
      @NonNull LinearLayout toolbarBack, @NonNull TextView tvFinish) {
    this.rootView = rootView;
    this.etMeetingRemark = etMeetingRemark;
    this.titleTxt = titleTxt;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
    this.tvFinish = tvFinish;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityComEditRemarkBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the layout's root layout_* attributes have nothing to resolve
    // against and the view comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityComEditRemarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and passes parent only so its layout params apply;
    // attaching is done afterwards by addView, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_com_edit_remark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityComEditRemarkBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before the lookup, so when a lookup returns null and breaks out of
    // the block, id still holds that view's id; lookups run in field-name order from
    // etMeetingRemark to tvFinish.
    missingId: {
      id = R.id.et_meetingRemark;
      EditText etMeetingRemark = ViewBindings.findChildViewById(rootView, id);
      if (etMeetingRemark == null) {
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

      id = R.id.tv_finish;
      TextView tvFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvFinish == null) {
        break missingId;
      }

      // The cast requires the bound view itself to be a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new ActivityComEditRemarkBinding((ConstraintLayout) rootView, etMeetingRemark,
          titleTxt, toolbar, toolbarBack, tvFinish);
    }
    // Example: if only title_txt is absent, getResourceName turns the id into its full
    // package:id/title_txt form and the exception message ends with that.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
