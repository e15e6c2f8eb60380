/*
 * Gives typed access to eleven child views of the R.layout.activity_attendance_container layout
 * and to its root ConstraintLayout. inflate builds the layout and defers to bind. bind resolves
 * the ids in declaration order and either returns a fully populated binding or throws naming the
 * first id it could not find. The references are final, and only the private constructor assigns
 * them.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityAttendanceContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ConstraintLayout clTabClockIn;

  @NonNull
  public final ConstraintLayout clTabHistory;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivTabClockIn;

  @NonNull
  public final ImageView ivTabHistory;

  @NonNull
  public final FrameLayout llContainer;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final ConstraintLayout titleBar;

  /**
   * A CheckedTextView carries a checked state in addition to its text, and callers can set that
   * state through this reference.
   */
  @NonNull
  public final CheckedTextView tvTabClockIn;

  @NonNull
  public final CheckedTextView tvTabHistory;

  /**
   * Only bind calls this constructor, and only after each of the eleven lookups has returned a
   * non-null view.
   */
  private ActivityAttendanceContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBottom, @NonNull ConstraintLayout clTabClockIn,
      @NonNull ConstraintLayout clTabHistory, @NonNull ImageView ivBack,
      @NonNull ImageView ivTabClockIn, @NonNull ImageView ivTabHistory,
      @NonNull FrameLayout llContainer, @NonNull LinearLayout llMain,
      @NonNull ConstraintLayout titleBar, @NonNull CheckedTextView tvTabClockIn,
      @NonNull CheckedTextView tvTabHistory) {
    this.rootView = rootView;
    this.clBottom = clBottom;
    this.clTabClockIn = clTabClockIn;
    this.clTabHistory = clTabHistory;
    this.ivBack = ivBack;
    this.ivTabClockIn = ivTabClockIn;
    this.ivTabHistory = ivTabHistory;
    this.llContainer = llContainer;
    this.llMain = llMain;
    this.titleBar = titleBar;
    this.tvTabClockIn = tvTabClockIn;
    this.tvTabHistory = tvTabHistory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). The returned root is detached and has no layout params
   * taken from a parent.
   */
  @NonNull
  public static ActivityAttendanceContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAttendanceContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout's ConstraintLayout root,
    // which bind needs. When parent is given, it still provides layout params.
    View root = inflater.inflate(R.layout.activity_attendance_container, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, a NullPointerException is thrown here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAttendanceContainerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup assigns id before it searches, so after a break, id holds exactly the view that
    // was absent. Views found earlier are discarded with the block.
    missingId: {
      id = R.id.clBottom;
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.clTabClockIn;
      ConstraintLayout clTabClockIn = ViewBindings.findChildViewById(rootView, id);
      if (clTabClockIn == null) {
        break missingId;
      }

      id = R.id.clTabHistory;
      ConstraintLayout clTabHistory = ViewBindings.findChildViewById(rootView, id);
      if (clTabHistory == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivTabClockIn;
      ImageView ivTabClockIn = ViewBindings.findChildViewById(rootView, id);
      if (ivTabClockIn == null) {
        break missingId;
      }

      id = R.id.ivTabHistory;
      ImageView ivTabHistory = ViewBindings.findChildViewById(rootView, id);
      if (ivTabHistory == null) {
        break missingId;
      }

      id = R.id.llContainer;
      // The lookup returns the found view at the declared type. If the layout puts a different
      // widget type under R.id.llContainer, this assignment throws ClassCastException instead of
      // taking the missing-id path.
      FrameLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.llMain;
      LinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.titleBar;
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvTabClockIn;
      CheckedTextView tvTabClockIn = ViewBindings.findChildViewById(rootView, id);
      if (tvTabClockIn == null) {
        break missingId;
      }

      id = R.id.tvTabHistory;
      CheckedTextView tvTabHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvTabHistory == null) {
        break missingId;
      }

      // The cast requires the root view passed to bind to be a ConstraintLayout.
      return new ActivityAttendanceContainerBinding((ConstraintLayout) rootView, clBottom,
          clTabClockIn, clTabHistory, ivBack, ivTabClockIn, ivTabHistory, llContainer, llMain,
          titleBar, tvTabClockIn, tvTabHistory);
    }
    // Example: if every view before R.id.titleBar is found but titleBar is not, id here is
    // R.id.titleBar and the exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
