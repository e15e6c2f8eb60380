/*
 * Wraps one inflated listitem_clock_in_history_item layout, holding its ConstraintLayout root and
 * seven child views as final fields so callers reach them without repeated id lookups. Both
 * inflate overloads funnel into bind, which resolves every child id and only then builds the
 * object through the private constructor. A layout missing any of these ids, or whose root is not
 * a ConstraintLayout, fails in bind instead of yielding a partly filled binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ListitemClockInHistoryItemBinding implements ViewBinding {
  /**
   * Kept private and handed out only by getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as plain View, so callers need a cast to reach subclass methods; ivLineTop below is
   * typed the same way.
   */
  @NonNull
  public final View ivLineBottom;

  @NonNull
  public final View ivLineTop;

  @NonNull
  public final ImageView ivPin;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTime;

  /**
   * Private, so bind is the only way to get an instance, and every reference arriving here has
   * already passed bind's null checks.
   */
  private ListitemClockInHistoryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View ivLineBottom, @NonNull View ivLineTop, @NonNull ImageView ivPin,
      @NonNull TextView tvAddress, @NonNull TextView tvRemark, @NonNull TextView tvStatus,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivLineBottom = ivLineBottom;
    this.ivLineTop = ivLineTop;
    this.ivPin = ivPin;
    this.tvAddress = tvAddress;
    this.tvRemark = tvRemark;
    this.tvStatus = tvStatus;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's layout attributes have no container to be resolved against
   * until something adds the view.
   */
  @NonNull
  public static ListitemClockInHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemClockInHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the row root itself, which bind
    // needs; parent is still passed so the root gets layout params of the parent's type.
    View root = inflater.inflate(R.layout.listitem_clock_in_history_item, parent, false);
    // A true flag requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemClockInHistoryItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before each lookup, so a break leaves it holding the first id not found;
    // if ivLineBottom resolves but ivLineTop does not, the exception names ivLineTop.
    missingId: {
      id = R.id.ivLineBottom;
      View ivLineBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivLineBottom == null) {
        break missingId;
      }

      id = R.id.ivLineTop;
      View ivLineTop = ViewBindings.findChildViewById(rootView, id);
      if (ivLineTop == null) {
        break missingId;
      }

      id = R.id.ivPin;
      // The typed assignment fails with ClassCastException if the view carrying this id is not an
      // ImageView.
      ImageView ivPin = ViewBindings.findChildViewById(rootView, id);
      if (ivPin == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvRemark;
      TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root cast runs only after all seven children are found, so a root of another type
      // raises ClassCastException rather than the missing-id error.
      return new ListitemClockInHistoryItemBinding((ConstraintLayout) rootView, ivLineBottom,
          ivLineTop, ivPin, tvAddress, tvRemark, tvStatus, tvTime);
    }
    // Reached only through a break; getResourceName turns the numeric id into a readable resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
