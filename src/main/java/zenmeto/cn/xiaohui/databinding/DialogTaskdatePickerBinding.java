/*
 * Binds the dialog_taskdate_picker layout to typed fields under a LinearLayout root: three
 * UpcomingPickerView pickers for day, hour and minute, and seven TextViews. Either inflate
 * overload inflates the layout and passes its top view to bind. bind resolves all ten ids in a
 * fixed order and builds the binding through the private constructor only when each one is found.
 * The first missing id stops the lookups and is reported in a NullPointerException, so callers can
 * rely on every public field being non-null.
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

public final class DialogTaskdatePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as UpcomingPickerView, so the view under R.id.dpv_day must be that class or a subclass;
   * otherwise the assignment in bind fails with ClassCastException.
   */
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

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTodayAfternoon;

  @NonNull
  public final TextView tvTodayNoon;

  @NonNull
  public final TextView tvTomorrowAfternoon;

  @NonNull
  public final TextView tvUnkowntime;

  private DialogTaskdatePickerBinding(@NonNull LinearLayout rootView,
      @NonNull UpcomingPickerView dpvDay, @NonNull UpcomingPickerView dpvHour,
      @NonNull UpcomingPickerView dpvMinute, @NonNull TextView tvCancel,
      @NonNull TextView tvConfirm, @NonNull TextView tvTitle, @NonNull TextView tvTodayAfternoon,
      @NonNull TextView tvTodayNoon, @NonNull TextView tvTomorrowAfternoon,
      @NonNull TextView tvUnkowntime) {
    this.rootView = rootView;
    this.dpvDay = dpvDay;
    this.dpvHour = dpvHour;
    this.dpvMinute = dpvMinute;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
    this.tvTodayAfternoon = tvTodayAfternoon;
    this.tvTodayNoon = tvTodayNoon;
    this.tvTomorrowAfternoon = tvTomorrowAfternoon;
    this.tvUnkowntime = tvUnkowntime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTaskdatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTaskdatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying the parent lets the inflater create layout params suited to it for the
    // LinearLayout top view. attachToRoot false keeps the return value the inflated view rather
    // than the parent.
    View root = inflater.inflate(R.layout.dialog_taskdate_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTaskdatePickerBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the error.
    int id;
    // Lookups go pickers first, then the text views. A layout lacking both dpv_minute and tv_title
    // is reported as missing dpv_minute, because the block is left at the first null.
    missingId: {
      id = R.id.dpv_day;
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

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_today_afternoon;
      TextView tvTodayAfternoon = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayAfternoon == null) {
        break missingId;
      }

      id = R.id.tv_today_noon;
      TextView tvTodayNoon = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayNoon == null) {
        break missingId;
      }

      id = R.id.tv_tomorrow_afternoon;
      TextView tvTomorrowAfternoon = ViewBindings.findChildViewById(rootView, id);
      if (tvTomorrowAfternoon == null) {
        break missingId;
      }

      id = R.id.tv_unkowntime;
      TextView tvUnkowntime = ViewBindings.findChildViewById(rootView, id);
      if (tvUnkowntime == null) {
        break missingId;
      }

      // All ten views were found by this point; the cast to LinearLayout throws ClassCastException
      // if the top view has another type.
      return new DialogTaskdatePickerBinding((LinearLayout) rootView, dpvDay, dpvHour, dpvMinute,
          tvCancel, tvConfirm, tvTitle, tvTodayAfternoon, tvTodayNoon, tvTomorrowAfternoon,
          tvUnkowntime);
    }
    // getResourceName converts the stored id to its full name, package:id/entry, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
