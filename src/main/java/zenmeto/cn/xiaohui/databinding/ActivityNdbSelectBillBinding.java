/*
 * Binds eleven child views of the activity_ndb_select_bill layout to public final fields next to
 * the root ConstraintLayout. Either inflate overload creates the tree and delegates to bind. bind
 * resolves each id in a fixed order and then constructs the binding, or throws naming the first id
 * that is absent. The binding only holds references. Adapters, listeners and content are not set
 * here.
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

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import zenmeto.cn.xiaohui.R;

public final class ActivityNdbSelectBillBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; bind casts the tree's root to ConstraintLayout before it
   * lands here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clEmpty;

  @NonNull
  public final ConstraintLayout clFeedbackTitle;

  /**
   * Declared as plain View, so the lookup accepts whatever view class the layout uses for this id.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivEmpty;

  /**
   * The lookup casts to this library class, so the layout must declare a SmartRefreshLayout, or a
   * subclass, for this id.
   */
  @NonNull
  public final SmartRefreshLayout refreshFeedback;

  /**
   * Only the reference is held; no adapter or layout manager is assigned by this binding.
   */
  @NonNull
  public final RecyclerView rvFeedbackList;

  @NonNull
  public final TextView tvChargeMethod;

  @NonNull
  public final TextView tvChargeMount;

  @NonNull
  public final TextView tvChargeOrder;

  @NonNull
  public final TextView tvChargeStatus;

  @NonNull
  public final TextView tvFeedbackTime;

  private ActivityNdbSelectBillBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clEmpty, @NonNull ConstraintLayout clFeedbackTitle,
      @NonNull View divider, @NonNull ImageView ivEmpty,
      @NonNull SmartRefreshLayout refreshFeedback, @NonNull RecyclerView rvFeedbackList,
      @NonNull TextView tvChargeMethod, @NonNull TextView tvChargeMount,
      @NonNull TextView tvChargeOrder, @NonNull TextView tvChargeStatus,
      @NonNull TextView tvFeedbackTime) {
    this.rootView = rootView;
    this.clEmpty = clEmpty;
    this.clFeedbackTitle = clFeedbackTitle;
    this.divider = divider;
    this.ivEmpty = ivEmpty;
    this.refreshFeedback = refreshFeedback;
    this.rvFeedbackList = rvFeedbackList;
    this.tvChargeMethod = tvChargeMethod;
    this.tvChargeMount = tvChargeMount;
    this.tvChargeOrder = tvChargeOrder;
    this.tvChargeStatus = tvChargeStatus;
    this.tvFeedbackTime = tvFeedbackTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNdbSelectBillBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and false, so the inflated root is detached and gets no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNdbSelectBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done separately so the returned view is
    // the layout root.
    View root = inflater.inflate(R.layout.activity_ndb_select_bill, parent, false);
    // Passing true with a null parent reaches addView on null, so a parent is required whenever
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNdbSelectBillBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; the last id tried is then reported.
    int id;
    // For example, if clEmpty through rvFeedbackList are found but tvChargeMethod is not, id still
    // holds R.id.tvChargeMethod when the block is left. The message names that id, and the four
    // text views after it are never looked up.
    missingId: {
      id = R.id.clEmpty;
      ConstraintLayout clEmpty = ViewBindings.findChildViewById(rootView, id);
      if (clEmpty == null) {
        break missingId;
      }

      id = R.id.clFeedbackTitle;
      ConstraintLayout clFeedbackTitle = ViewBindings.findChildViewById(rootView, id);
      if (clFeedbackTitle == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ivEmpty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.refreshFeedback;
      SmartRefreshLayout refreshFeedback = ViewBindings.findChildViewById(rootView, id);
      if (refreshFeedback == null) {
        break missingId;
      }

      id = R.id.rvFeedbackList;
      RecyclerView rvFeedbackList = ViewBindings.findChildViewById(rootView, id);
      if (rvFeedbackList == null) {
        break missingId;
      }

      id = R.id.tvChargeMethod;
      TextView tvChargeMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvChargeMethod == null) {
        break missingId;
      }

      id = R.id.tvChargeMount;
      TextView tvChargeMount = ViewBindings.findChildViewById(rootView, id);
      if (tvChargeMount == null) {
        break missingId;
      }

      id = R.id.tvChargeOrder;
      TextView tvChargeOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvChargeOrder == null) {
        break missingId;
      }

      id = R.id.tvChargeStatus;
      TextView tvChargeStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvChargeStatus == null) {
        break missingId;
      }

      id = R.id.tvFeedbackTime;
      TextView tvFeedbackTime = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackTime == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the tree is not rooted in a ConstraintLayout.
      return new ActivityNdbSelectBillBinding((ConstraintLayout) rootView, clEmpty, clFeedbackTitle,
          divider, ivEmpty, refreshFeedback, rvFeedbackList, tvChargeMethod, tvChargeMount,
          tvChargeOrder, tvChargeStatus, tvFeedbackTime);
    }
    // getResourceName yields the package:type/entry name, so the exception message names the exact
    // missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
