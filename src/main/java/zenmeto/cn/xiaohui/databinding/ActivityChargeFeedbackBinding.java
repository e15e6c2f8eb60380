/*
 * Binds the activity_charge_feedback layout. inflate builds the tree from that resource, and bind
 * finds 21 children of the root: three ConstraintLayout groups, four plain View dividers, three
 * EditText inputs, four ImageViews and seven TextViews. The private constructor keeps these as
 * public final fields. Lookups run in one fixed order, and the first absent id aborts the whole
 * bind with an exception, so a binding exists only when every view was found. The root must be a
 * ConstraintLayout and is reached only through getRoot.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityChargeFeedbackBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot. No public field refers to it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAmount;

  @NonNull
  public final ConstraintLayout clChargeType;

  @NonNull
  public final ConstraintLayout clOrder;

  /**
   * The dividers are bound as plain View, so only View methods are available on them without a
   * further cast.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  /**
   * These hold the user-editable inputs. This class only stores them and never reads or sets their
   * text.
   */
  @NonNull
  public final EditText etAmountInput;

  @NonNull
  public final EditText etDescriptionInput;

  @NonNull
  public final EditText etOrderInput;

  @NonNull
  public final ImageView ivAmountDelete;

  @NonNull
  public final ImageView ivChargeType;

  @NonNull
  public final ImageView ivOCR;

  @NonNull
  public final ImageView ivOrderHelp;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvAmountHint;

  @NonNull
  public final TextView tvChargeType;

  @NonNull
  public final TextView tvCommit;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvOrder;

  @NonNull
  public final TextView tvOrderHint;

  /**
   * Called only from bind after all 21 lookups returned non-null, so no field is ever null.
   */
  private ActivityChargeFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAmount, @NonNull ConstraintLayout clChargeType,
      @NonNull ConstraintLayout clOrder, @NonNull View divider1, @NonNull View divider2,
      @NonNull View divider3, @NonNull View divider4, @NonNull EditText etAmountInput,
      @NonNull EditText etDescriptionInput, @NonNull EditText etOrderInput,
      @NonNull ImageView ivAmountDelete, @NonNull ImageView ivChargeType, @NonNull ImageView ivOCR,
      @NonNull ImageView ivOrderHelp, @NonNull TextView tvAmount, @NonNull TextView tvAmountHint,
      @NonNull TextView tvChargeType, @NonNull TextView tvCommit, @NonNull TextView tvDescription,
      @NonNull TextView tvOrder, @NonNull TextView tvOrderHint) {
    this.rootView = rootView;
    this.clAmount = clAmount;
    this.clChargeType = clChargeType;
    this.clOrder = clOrder;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.etAmountInput = etAmountInput;
    this.etDescriptionInput = etDescriptionInput;
    this.etOrderInput = etOrderInput;
    this.ivAmountDelete = ivAmountDelete;
    this.ivChargeType = ivChargeType;
    this.ivOCR = ivOCR;
    this.ivOrderHelp = ivOrderHelp;
    this.tvAmount = tvAmount;
    this.tvAmountHint = tvAmountHint;
    this.tvChargeType = tvChargeType;
    this.tvCommit = tvCommit;
    this.tvDescription = tvDescription;
    this.tvOrder = tvOrder;
    this.tvOrderHint = tvOrderHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChargeFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChargeFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false, so inflate returns the layout root itself. The parent, if given,
    // only supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_charge_feedback, parent, false);
    if (attachToParent) {
      // Calling with attachToParent true and a null parent fails here with NullPointerException,
      // so that combination is not allowed.
      parent.addView(root);
    }
    // Binding goes through bind, so a layout missing any required child fails here instead of
    // yielding a partial binding.
    return bind(root);
  }

  @NonNull
  public static ActivityChargeFeedbackBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // This is a labeled block. Each null check breaks to the code after it with id set to the
    // failing lookup, while full success returns from inside.
    missingId: {
      id = R.id.clAmount;
      // The generic lookup takes its type from this variable. A view with this id that is not a
      // ConstraintLayout throws ClassCastException here rather than the missing-view error.
      ConstraintLayout clAmount = ViewBindings.findChildViewById(rootView, id);
      if (clAmount == null) {
        break missingId;
      }

      id = R.id.clChargeType;
      ConstraintLayout clChargeType = ViewBindings.findChildViewById(rootView, id);
      if (clChargeType == null) {
        break missingId;
      }

      id = R.id.clOrder;
      ConstraintLayout clOrder = ViewBindings.findChildViewById(rootView, id);
      if (clOrder == null) {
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
      // The same type rule applies to the inputs: the view with this id must be an EditText, or
      // bind fails at this assignment.
      EditText etAmountInput = ViewBindings.findChildViewById(rootView, id);
      if (etAmountInput == null) {
        break missingId;
      }

      id = R.id.etDescriptionInput;
      EditText etDescriptionInput = ViewBindings.findChildViewById(rootView, id);
      if (etDescriptionInput == null) {
        break missingId;
      }

      id = R.id.etOrderInput;
      EditText etOrderInput = ViewBindings.findChildViewById(rootView, id);
      if (etOrderInput == null) {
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

      id = R.id.ivOCR;
      ImageView ivOCR = ViewBindings.findChildViewById(rootView, id);
      if (ivOCR == null) {
        break missingId;
      }

      id = R.id.ivOrderHelp;
      ImageView ivOrderHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivOrderHelp == null) {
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

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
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

      // The root is cast only after every lookup has passed. A root that is not a ConstraintLayout
      // therefore throws ClassCastException even when all children were found.
      return new ActivityChargeFeedbackBinding((ConstraintLayout) rootView, clAmount, clChargeType,
          clOrder, divider1, divider2, divider3, divider4, etAmountInput, etDescriptionInput,
          etOrderInput, ivAmountDelete, ivChargeType, ivOCR, ivOrderHelp, tvAmount, tvAmountHint,
          tvChargeType, tvCommit, tvDescription, tvOrder, tvOrderHint);
    }
    // getResourceName gives the full package:type/entry name of the failing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // When several views are absent, only the first one checked is named. For example, if tvCommit
    // and tvOrderHint are both missing, the message names tvCommit.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
