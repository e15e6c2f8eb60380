/*
 * Wraps the fragment_clock_in layout, whose root is a ConstraintLayout, and exposes its fourteen
 * required child views as public final fields. Either inflate overload builds the tree and passes
 * it to bind, and bind can also wrap an existing tree. bind checks the children by id in the order
 * the fields are declared and throws a NullPointerException naming the first id it cannot find, so
 * a built instance has every field set.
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

import zenmeto.cn.xiaohui.R;

public final class FragmentClockInBinding implements ViewBinding {
  /**
   * Root returned by getRoot; it is a different object from the clClockIn and clDate
   * ConstraintLayouts, which are found among its children.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clClockIn;

  @NonNull
  public final ConstraintLayout clDate;

  @NonNull
  public final ImageView ivBread;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final ImageView ivRangeTip;

  @NonNull
  public final ImageView ivRound;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvClockInTitle;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvGotoLocationDetail;

  @NonNull
  public final TextView tvLocationInfo;

  @NonNull
  public final TextView tvLocationSetting;

  @NonNull
  public final TextView tvRangeTip;

  @NonNull
  public final TextView tvTime;

  /**
   * Only stores references; all presence and type checks are done in bind before this runs.
   */
  private FragmentClockInBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clClockIn, @NonNull ConstraintLayout clDate,
      @NonNull ImageView ivBread, @NonNull ImageView ivEmpty, @NonNull ImageView ivRangeTip,
      @NonNull ImageView ivRound, @NonNull RecyclerView rvList,
      @NonNull TextView tvClockInTitle, @NonNull TextView tvDate,
      @NonNull TextView tvGotoLocationDetail, @NonNull TextView tvLocationInfo,
      @NonNull TextView tvLocationSetting, @NonNull TextView tvRangeTip,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.clClockIn = clClockIn;
    this.clDate = clDate;
    this.ivBread = ivBread;
    this.ivEmpty = ivEmpty;
    this.ivRangeTip = ivRangeTip;
    this.ivRound = ivRound;
    this.rvList = rvList;
    this.tvClockInTitle = tvClockInTitle;
    this.tvDate = tvDate;
    this.tvGotoLocationDetail = tvGotoLocationDetail;
    this.tvLocationInfo = tvLocationInfo;
    this.tvLocationSetting = tvLocationSetting;
    this.tvRangeTip = tvRangeTip;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClockInBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes have no container to produce layout
    // params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClockInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the new root rather than the parent; the
    // parent still supplies layout params, and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_clock_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClockInBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; after a break it still names the view that was not found.
    int id;
    // Each lookup leaves this labeled block on the first null, so later lookups never run and only
    // the first missing id is reported.
    missingId: {
      id = R.id.clClockIn;
      // findChildViewById searches below the root, not the root itself, and its result type comes
      // from the variable, so a view with this id but another class fails with ClassCastException.
      ConstraintLayout clClockIn = ViewBindings.findChildViewById(rootView, id);
      if (clClockIn == null) {
        break missingId;
      }

      id = R.id.clDate;
      ConstraintLayout clDate = ViewBindings.findChildViewById(rootView, id);
      if (clDate == null) {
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

      id = R.id.ivRangeTip;
      ImageView ivRangeTip = ViewBindings.findChildViewById(rootView, id);
      if (ivRangeTip == null) {
        break missingId;
      }

      id = R.id.ivRound;
      ImageView ivRound = ViewBindings.findChildViewById(rootView, id);
      if (ivRound == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tvClockInTitle;
      TextView tvClockInTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvClockInTitle == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvGotoLocationDetail;
      TextView tvGotoLocationDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvGotoLocationDetail == null) {
        break missingId;
      }

      id = R.id.tvLocationInfo;
      TextView tvLocationInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationInfo == null) {
        break missingId;
      }

      id = R.id.tvLocationSetting;
      TextView tvLocationSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationSetting == null) {
        break missingId;
      }

      id = R.id.tvRangeTip;
      TextView tvRangeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvRangeTip == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null; the root is cast to
      // ConstraintLayout only here, so a different root class fails with ClassCastException at
      // this point.
      return new FragmentClockInBinding((ConstraintLayout) rootView, clClockIn, clDate, ivBread,
          ivEmpty, ivRangeTip, ivRound, rvList, tvClockInTitle, tvDate, tvGotoLocationDetail,
          tvLocationInfo, tvLocationSetting, tvRangeTip, tvTime);
    }
    // Example: if tvDate is absent while the eight views before it are found, id still equals
    // R.id.tvDate, and the message ends with :id/tvDate as returned by getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
