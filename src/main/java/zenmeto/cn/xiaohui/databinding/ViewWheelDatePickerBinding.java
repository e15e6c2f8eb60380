/*
 * Binds the three wheel pickers and three text views of the view_wheel_date_picker layout, whose
 * root is a LinearLayout, so callers can reach the day, month and year columns without ID lookups.
 * Each picker is paired with a TextView field named with a Tv suffix. The inflate overloads create
 * the view tree and pass its root to bind; bind resolves all six children by ID, day first, then
 * month, then year, and throws naming the first one it cannot find.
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
import zenmeto.cn.xiaohui.widget.wheelpicker.widgets.WheelDayPicker;
import zenmeto.cn.xiaohui.widget.wheelpicker.widgets.WheelMonthPicker;
import zenmeto.cn.xiaohui.widget.wheelpicker.widgets.WheelYearPicker;

public final class ViewWheelDatePickerBinding implements ViewBinding {
  /**
   * Returned by getRoot; typed as LinearLayout because bind casts the root it receives to that
   * type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WheelDayPicker wheelDatePickerDay;

  @NonNull
  public final TextView wheelDatePickerDayTv;

  @NonNull
  public final WheelMonthPicker wheelDatePickerMonth;

  @NonNull
  public final TextView wheelDatePickerMonthTv;

  @NonNull
  public final WheelYearPicker wheelDatePickerYear;

  @NonNull
  public final TextView wheelDatePickerYearTv;

  private ViewWheelDatePickerBinding(@NonNull LinearLayout rootView,
      @NonNull WheelDayPicker wheelDatePickerDay, @NonNull TextView wheelDatePickerDayTv,
      @NonNull WheelMonthPicker wheelDatePickerMonth, @NonNull TextView wheelDatePickerMonthTv,
      @NonNull WheelYearPicker wheelDatePickerYear, @NonNull TextView wheelDatePickerYearTv) {
    this.rootView = rootView;
    this.wheelDatePickerDay = wheelDatePickerDay;
    this.wheelDatePickerDayTv = wheelDatePickerDayTv;
    this.wheelDatePickerMonth = wheelDatePickerMonth;
    this.wheelDatePickerMonthTv = wheelDatePickerMonthTv;
    this.wheelDatePickerYear = wheelDatePickerYear;
    this.wheelDatePickerYearTv = wheelDatePickerYearTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWheelDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attach; the result is a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWheelDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false; parent, when given, only supplies layout params for the
    // root.
    View root = inflater.inflate(R.layout.view_wheel_date_picker, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWheelDatePickerBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.wheel_date_picker_day;
      // findChildViewById returns its result through an unchecked generic cast, so a view of
      // another type under this ID fails with ClassCastException at this assignment, not as a
      // missing view.
      WheelDayPicker wheelDatePickerDay = ViewBindings.findChildViewById(rootView, id);
      if (wheelDatePickerDay == null) {
        break missingId;
      }

      id = R.id.wheel_date_picker_day_tv;
      TextView wheelDatePickerDayTv = ViewBindings.findChildViewById(rootView, id);
      if (wheelDatePickerDayTv == null) {
        break missingId;
      }

      id = R.id.wheel_date_picker_month;
      WheelMonthPicker wheelDatePickerMonth = ViewBindings.findChildViewById(rootView, id);
      if (wheelDatePickerMonth == null) {
        break missingId;
      }

      id = R.id.wheel_date_picker_month_tv;
      TextView wheelDatePickerMonthTv = ViewBindings.findChildViewById(rootView, id);
      if (wheelDatePickerMonthTv == null) {
        break missingId;
      }

      id = R.id.wheel_date_picker_year;
      WheelYearPicker wheelDatePickerYear = ViewBindings.findChildViewById(rootView, id);
      if (wheelDatePickerYear == null) {
        break missingId;
      }

      id = R.id.wheel_date_picker_year_tv;
      TextView wheelDatePickerYearTv = ViewBindings.findChildViewById(rootView, id);
      if (wheelDatePickerYearTv == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the LinearLayout cast comes after them, so a
      // missing child is reported before a wrong root type.
      return new ViewWheelDatePickerBinding((LinearLayout) rootView, wheelDatePickerDay,
          wheelDatePickerDayTv, wheelDatePickerMonth, wheelDatePickerMonthTv, wheelDatePickerYear,
          wheelDatePickerYearTv);
    }
    // For example, if only the month label is absent, the day views and the month picker are
    // found, id holds R.id.wheel_date_picker_month_tv, and that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
