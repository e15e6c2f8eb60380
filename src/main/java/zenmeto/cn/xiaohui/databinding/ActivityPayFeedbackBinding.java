/*
 * Gives typed access to every view with a listed id in the activity_pay_feedback layout. A caller
 * either inflates the layout through one of the inflate overloads or passes an already-inflated
 * root to bind. Both paths end in bind, which looks up each required id under the root and then
 * hands all the views to the private constructor in one call. The resulting object holds only
 * final references, so it reflects the view tree as it was at bind time and keeps no other state.
 * Any absent id aborts construction with an exception naming that id.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

/**
 * Instances come only from bind, since the constructor is private, so every field is non-null once
 * an instance exists.
 */
public final class ActivityPayFeedbackBinding implements ViewBinding {
  /**
   * Held as a ConstraintLayout because bind casts the passed root to that type; getRoot returns it
   * unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAmount;

  @NonNull
  public final ConstraintLayout clChargeType;

  @NonNull
  public final ConstraintLayout clDesc;

  @NonNull
  public final ConstraintLayout clOrder;

  /**
   * Found under the id cl_rv, so the field name and the layout id are spelled differently;
   * searching the layout XML for clRv will not find it.
   */
  @NonNull
  public final ConstraintLayout clRv;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  /**
   * Typed as TextView although the description input below is an EditText, so EditText-only
   * methods are unavailable here without a cast; the same holds for etOrderInput.
   */
  @NonNull
  public final TextView etAmountInput;

  @NonNull
  public final EditText etDescriptionInput;

  @NonNull
  public final TextView etOrderInput;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final ImageView ivAmountDelete;

  @NonNull
  public final ImageView ivChargeType;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvAmountHint;

  @NonNull
  public final TextView tvChargeType;

  @NonNull
  public final TextView tvCommit;

  @NonNull
  public final TextView tvDescHint;

  @NonNull
  public final TextView tvDescLimit;

  @NonNull
  public final TextView tvDescription;

  /**
   * Looked up under tv_image_count, another field whose name differs from its layout id.
   */
  @NonNull
  public final TextView tvImageCount;

  @NonNull
  public final TextView tvOrder;

  @NonNull
  public final TextView tvOrderHint;

  /**
   * Stores each argument in the field of the same name; bind is the only caller and passes them
   * positionally, so any reordering of parameters here must be matched there.
   */
  private ActivityPayFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAmount, @NonNull ConstraintLayout clChargeType,
      @NonNull ConstraintLayout clDesc, @NonNull ConstraintLayout clOrder,
      @NonNull ConstraintLayout clRv, @NonNull View divider1, @NonNull View divider2,
      @NonNull View divider3, @NonNull View divider4, @NonNull TextView etAmountInput,
      @NonNull EditText etDescriptionInput, @NonNull TextView etOrderInput, @NonNull ImageView iv,
      @NonNull ImageView ivAmountDelete, @NonNull ImageView ivChargeType,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvAmount,
      @NonNull TextView tvAmountHint, @NonNull TextView tvChargeType, @NonNull TextView tvCommit,
      @NonNull TextView tvDescHint, @NonNull TextView tvDescLimit, @NonNull TextView tvDescription,
      @NonNull TextView tvImageCount, @NonNull TextView tvOrder, @NonNull TextView tvOrderHint) {
    this.rootView = rootView;
    this.clAmount = clAmount;
    this.clChargeType = clChargeType;
    this.clDesc = clDesc;
    this.clOrder = clOrder;
    this.clRv = clRv;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.etAmountInput = etAmountInput;
    this.etDescriptionInput = etDescriptionInput;
    this.etOrderInput = etOrderInput;
    this.iv = iv;
    this.ivAmountDelete = ivAmountDelete;
    this.ivChargeType = ivChargeType;
    this.recyclerView = recyclerView;
    this.tvAmount = tvAmount;
    this.tvAmountHint = tvAmountHint;
    this.tvChargeType = tvChargeType;
    this.tvCommit = tvCommit;
    this.tvDescHint = tvDescHint;
    this.tvDescLimit = tvDescLimit;
    this.tvDescription = tvDescription;
    this.tvImageCount = tvImageCount;
    this.tvOrder = tvOrder;
    this.tvOrderHint = tvOrderHint;
  }

  /**
   * Returns the root cast in bind, which a caller can pass to setContentView or add to a
   * container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates to the three-argument overload with a null parent and false, so the new root gets no
   * layout params from a parent and is not added anywhere.
   */
  @NonNull
  public static ActivityPayFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false so that the returned View is the layout's root
    // rather than the parent; a non-null parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.activity_pay_feedback, parent, false);
    // Attaches by hand afterwards, so a non-null parent is required whenever attachToParent is
    // true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root inflated elsewhere; it must be a ConstraintLayout that contains all twenty-six
   * ids looked up below, otherwise the call throws instead of returning.
   */
  @NonNull
  public static ActivityPayFeedbackBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error message.
    int id;
    // Each step sets id before its lookup, so on a break id still holds the one that failed; the
    // checks run in a fixed order, so if both clAmount and tvOrder were absent the error would
    // name clAmount.
    missingId: {
      id = R.id.clAmount;
      // findChildViewById searches beneath the root and returns the match cast to the assigned
      // type, so a view of another class under this id fails with a ClassCastException rather than
      // the missing-view error.
      ConstraintLayout clAmount = ViewBindings.findChildViewById(rootView, id);
      if (clAmount == null) {
        break missingId;
      }

      id = R.id.clChargeType;
      ConstraintLayout clChargeType = ViewBindings.findChildViewById(rootView, id);
      if (clChargeType == null) {
        break missingId;
      }

      id = R.id.clDesc;
      ConstraintLayout clDesc = ViewBindings.findChildViewById(rootView, id);
      if (clDesc == null) {
        break missingId;
      }

      id = R.id.clOrder;
      ConstraintLayout clOrder = ViewBindings.findChildViewById(rootView, id);
      if (clOrder == null) {
        break missingId;
      }

      id = R.id.cl_rv;
      ConstraintLayout clRv = ViewBindings.findChildViewById(rootView, id);
      if (clRv == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.divider4;
      View divider4 = ViewBindings.findChildViewById(rootView, id);
      if (divider4 == null) {
        break missingId;
      }

      id = R.id.etAmountInput;
      TextView etAmountInput = ViewBindings.findChildViewById(rootView, id);
      if (etAmountInput == null) {
        break missingId;
      }

      id = R.id.etDescriptionInput;
      EditText etDescriptionInput = ViewBindings.findChildViewById(rootView, id);
      if (etDescriptionInput == null) {
        break missingId;
      }

      id = R.id.etOrderInput;
      TextView etOrderInput = ViewBindings.findChildViewById(rootView, id);
      if (etOrderInput == null) {
        break missingId;
      }

      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.ivAmountDelete;
      ImageView ivAmountDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivAmountDelete == null) {
        break missingId;
      }

      id = R.id.ivChargeType;
      ImageView ivChargeType = ViewBindings.findChildViewById(rootView, id);
      if (ivChargeType == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvAmountHint;
      TextView tvAmountHint = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountHint == null) {
        break missingId;
      }

      id = R.id.tvChargeType;
      TextView tvChargeType = ViewBindings.findChildViewById(rootView, id);
      if (tvChargeType == null) {
        break missingId;
      }

      id = R.id.tvCommit;
      TextView tvCommit = ViewBindings.findChildViewById(rootView, id);
      if (tvCommit == null) {
        break missingId;
      }

      id = R.id.tvDescHint;
      TextView tvDescHint = ViewBindings.findChildViewById(rootView, id);
      if (tvDescHint == null) {
        break missingId;
      }

      id = R.id.tvDescLimit;
      TextView tvDescLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvDescLimit == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_image_count;
      TextView tvImageCount = ViewBindings.findChildViewById(rootView, id);
      if (tvImageCount == null) {
        break missingId;
      }

      id = R.id.tvOrder;
      TextView tvOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvOrder == null) {
        break missingId;
      }

      id = R.id.tvOrderHint;
      TextView tvOrderHint = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderHint == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast requires the root itself to be a
      // ConstraintLayout, otherwise a ClassCastException is thrown here even though all lookups
      // passed.
      return new ActivityPayFeedbackBinding((ConstraintLayout) rootView, clAmount, clChargeType,
          clDesc, clOrder, clRv, divider1, divider2, divider3, divider4, etAmountInput,
          etDescriptionInput, etOrderInput, iv, ivAmountDelete, ivChargeType, recyclerView,
          tvAmount, tvAmountHint, tvChargeType, tvCommit, tvDescHint, tvDescLimit, tvDescription,
          tvImageCount, tvOrder, tvOrderHint);
    }
    // Converts the numeric id held at the break into its resource name in package:type/entry form,
    // so the message ends in something like id/clAmount.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException, so callers catching a different exception type will not
    // intercept a layout that lacks one of these views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
