/*
 * Binds the attendance history fragment layout: a ConstraintLayout root holding ten required child
 * views, including a CalendarView and a RecyclerView. inflate builds the view tree and passes its
 * root to bind. bind checks the children in a fixed order and stores them in final fields, and
 * getRoot returns the root for the host to display. Any child missing from the layout aborts bind
 * with an exception naming it, so callers either get a complete binding or none.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.haibin.calendarview.CalendarView;

import zenmeto.cn.xiaohui.R;

public final class FragmentAttendanceHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from ID calendarView.
   */
  @NonNull
  public final CalendarView calendar;

  @NonNull
  public final ConstraintLayout clDate;

  @NonNull
  public final ConstraintLayout clEmpty;

  @NonNull
  public final ImageView ivBread;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final ImageView ivLeftArrow;

  @NonNull
  public final ImageView ivRightArrow;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvEmpty;

  /**
   * Four ImageView parameters and two TextView parameters sit side by side. A swapped argument
   * would still compile and bind a view to the wrong field, so the call in bind must keep this
   * order.
   */
  private FragmentAttendanceHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull CalendarView calendarView, @NonNull ConstraintLayout clDate,
      @NonNull ConstraintLayout clEmpty, @NonNull ImageView ivBread, @NonNull ImageView ivEmpty,
      @NonNull ImageView ivLeftArrow, @NonNull ImageView ivRightArrow,
      @NonNull RecyclerView rvList, @NonNull TextView tvDate, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.calendar = calendarView;
    this.clDate = clDate;
    this.clEmpty = clEmpty;
    this.ivBread = ivBread;
    this.ivEmpty = ivEmpty;
    this.ivLeftArrow = ivLeftArrow;
    this.ivRightArrow = ivRightArrow;
    this.rvList = rvList;
    this.tvDate = tvDate;
    this.tvEmpty = tvEmpty;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAttendanceHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root carries no container layout params until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAttendanceHistoryBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_attendance_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so attaching to the parent does not change which root is
    // checked.
    return bind(root);
  }

  @NonNull
  public static FragmentAttendanceHistoryBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    // The first failure wins. If clEmpty and tvEmpty are both missing, the break after clEmpty
    // leaves id at R.id.clEmpty and the seven later checks never run.
    missingId: {
      id = R.id.calendarView;
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.clDate;
      ConstraintLayout clDate = ViewBindings.findChildViewById(rootView, id);
      if (clDate == null) {
        break missingId;
      }

      id = R.id.clEmpty;
      ConstraintLayout clEmpty = ViewBindings.findChildViewById(rootView, id);
      if (clEmpty == null) {
        break missingId;
      }

      id = R.id.ivBread;
      ImageView ivBread = ViewBindings.findChildViewById(rootView, id);
      if (ivBread == null) {
        break missingId;
      }

      id = R.id.ivEmpty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.ivLeftArrow;
      ImageView ivLeftArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftArrow == null) {
        break missingId;
      }

      id = R.id.ivRightArrow;
      ImageView ivRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivRightArrow == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // Every argument is non-null at this point, which holds the NonNull contract of the fields.
      // The ConstraintLayout cast can still throw ClassCastException if the root has another type.
      return new FragmentAttendanceHistoryBinding((ConstraintLayout) rootView, calendarView, clDate,
          clEmpty, ivBread, ivEmpty, ivLeftArrow, ivRightArrow, rvList, tvDate, tvEmpty);
    }
    // Reached only through a break, with id naming the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
