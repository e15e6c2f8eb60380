/*
 * Binds the activity_charge_feedback_list layout. inflate builds the tree from that resource, bind
 * looks up eleven children of the root, and the private constructor stores them as public final
 * fields. The children are a SmartRefreshLayout, a RecyclerView, two ConstraintLayout groups, one
 * ImageView, one plain View and five TextViews. Lookups run in a fixed order, and the first
 * missing one aborts with a NullPointerException naming its resource, so a returned binding always
 * has all eleven views.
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

public final class ActivityChargeFeedbackListBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot. It must be a ConstraintLayout, or the cast in bind
   * fails.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clEmpty;

  @NonNull
  public final ConstraintLayout clFeedbackTitle;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivEmpty;

  /**
   * This class configures neither the refresh layout nor the list. Any adapter, layout manager or
   * refresh listener is left to whoever holds the binding.
   */
  @NonNull
  public final SmartRefreshLayout refreshFeedback;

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

  private ActivityChargeFeedbackListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clEmpty, @NonNull ConstraintLayout clFeedbackTitle, @NonNull View divider,
      @NonNull ImageView ivEmpty, @NonNull SmartRefreshLayout refreshFeedback,
      @NonNull RecyclerView rvFeedbackList, @NonNull TextView tvChargeMethod,
      @NonNull TextView tvChargeMount, @NonNull TextView tvChargeOrder,
      @NonNull TextView tvChargeStatus, @NonNull TextView tvFeedbackTime) {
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
  public static ActivityChargeFeedbackListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChargeFeedbackListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false, so inflate returns the layout root, not the parent.
    View root = inflater.inflate(R.layout.activity_charge_feedback_list, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChargeFeedbackListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labeled block lets every failed check jump past the return with id still set to the
    // failing lookup.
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
      // The SmartRefreshLayout from the refresh library is found by the same child lookup as the
      // platform views. A view with this id of another class fails with ClassCastException at this
      // assignment.
      SmartRefreshLayout refreshFeedback = ViewBindings.findChildViewById(rootView, id);
      if (refreshFeedback == null) {
        break missingId;
      }

      id = R.id.rvFeedbackList;
      // As with every lookup here, the view must actually be a RecyclerView, since the variable's
      // type drives the cast.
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

      // The root is cast only after every child is found, so a root of the wrong type fails here
      // even when all lookups succeeded.
      return new ActivityChargeFeedbackListBinding((ConstraintLayout) rootView, clEmpty,
          clFeedbackTitle, divider, ivEmpty, refreshFeedback, rvFeedbackList, tvChargeMethod,
          tvChargeMount, tvChargeOrder, tvChargeStatus, tvFeedbackTime);
    }
    // Only the first missing id in lookup order is named. For example, if ivEmpty and
    // tvFeedbackTime are both absent, the message names ivEmpty.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing layout content surfaces as an immediate exception at bind time instead of a later
    // null access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
