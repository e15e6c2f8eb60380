/*
 * Inflates the upcoming_date_picker layout and binds its three UpcomingPickerView instances and
 * two TextViews under a LinearLayout root. Callers either inflate through this class or pass an
 * existing view to bind. Either way bind is the sole path to an instance, and it finishes only
 * when all five views are found, throwing with the name of the first missing id otherwise.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.upcoming.widget.UpcomingPickerView;

public final class UpcomingDatePickerBinding implements ViewBinding {
  /**
   * Handed out by getRoot; bind stores its argument here only after casting it to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final UpcomingPickerView dpvDay;

  @NonNull
  public final UpcomingPickerView dpvHour;

  @NonNull
  public final UpcomingPickerView dpvMinute;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  /**
   * Private, so instances come only from bind after all five lookups have returned non-null views.
   */
  private UpcomingDatePickerBinding(@NonNull LinearLayout rootView,
      @NonNull UpcomingPickerView dpvDay, @NonNull UpcomingPickerView dpvHour,
      @NonNull UpcomingPickerView dpvMinute, @NonNull TextView tvCancel,
      @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.dpvDay = dpvDay;
    this.dpvHour = dpvHour;
    this.dpvMinute = dpvMinute;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpcomingDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater receives parent only to build the root's layout parameters and always receives
   * false for attaching, so bind gets the layout root. addView then attaches it when asked, which
   * requires a non-null parent in that case.
   */
  @NonNull
  public static UpcomingDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.upcoming_date_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks dpv_day, dpv_hour, dpv_minute, tv_cancel and tv_confirm in that order and stops at the
   * first one not found. For example, with dpv_hour missing, dpv_minute and the two TextViews are
   * not looked up, and the exception names dpv_hour.
   */
  @NonNull
  public static UpcomingDatePickerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported.
    int id;
    missingId: {
      id = R.id.dpv_day;
      // The generic lookup is cast to UpcomingPickerView here, so a different view class under
      // dpv_day throws ClassCastException rather than returning null.
      UpcomingPickerView dpvDay = ViewBindings.findChildViewById(rootView, id);
      if (dpvDay == null) {
        break missingId;
      }

      id = R.id.dpv_hour;
      UpcomingPickerView dpvHour = ViewBindings.findChildViewById(rootView, id);
      if (dpvHour == null) {
        break missingId;
      }

      id = R.id.dpv_minute;
      UpcomingPickerView dpvMinute = ViewBindings.findChildViewById(rootView, id);
      if (dpvMinute == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      return new UpcomingDatePickerBinding((LinearLayout) rootView, dpvDay, dpvHour, dpvMinute,
          tvCancel, tvConfirm);
    }
    // id still holds the lookup that broke out of the block, and getResourceName turns it into a
    // readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
