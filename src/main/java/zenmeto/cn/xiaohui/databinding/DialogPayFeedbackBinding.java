/*
 * Binds the children of the dialog_pay_feedback layout to typed final fields, so callers reach
 * each view without their own lookups. Either inflate overload builds the view tree and passes its
 * root to bind. A caller that already holds an inflated tree can call bind directly. bind resolves
 * every required child by id in a fixed order and calls the private constructor only after all of
 * them are found. An absent child ends binding with a NullPointerException that names its id, so a
 * returned binding never holds a null field.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

/**
 * Instances come only from bind, because the constructor is private. Each public field keeps the
 * view found for it, and the root is reachable only through getRoot.
 */
public final class DialogPayFeedbackBinding implements ViewBinding {
  /**
   * This is the top of the inflated tree. bind casts whatever view it receives to
   * ConstraintLayout, so a layout with a different root type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAmount;

  @NonNull
  public final RelativeLayout clChargeType;

  @NonNull
  public final ConstraintLayout clDesc;

  @NonNull
  public final ConstraintLayout clOrder;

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
   * This field is declared as TextView, unlike the EditText used for etDescriptionInput. The view
   * under this id only has to be a TextView or a subclass of it.
   */
  @NonNull
  public final TextView etAmountInput;

  @NonNull
  public final EditText etDescriptionInput;

  @NonNull
  public final TextView etOrderInput;

  @NonNull
  public final ImageView ivAmountDelete;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvAmountHint;

  @NonNull
  public final TextView tvCommit;

  @NonNull
  public final TextView tvDescHint;

  @NonNull
  public final TextView tvDescLimit;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvImageCount;

  @NonNull
  public final TextView tvOrder;

  @NonNull
  public final TextView tvOrderHint;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores each argument as given, with no checks of its own. bind is its only caller and passes
   * only lookups that returned non-null.
   */
  private DialogPayFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAmount, @NonNull RelativeLayout clChargeType,
      @NonNull ConstraintLayout clDesc, @NonNull ConstraintLayout clOrder,
      @NonNull ConstraintLayout clRv, @NonNull View divider1, @NonNull View divider2,
      @NonNull View divider3, @NonNull View divider4, @NonNull TextView etAmountInput,
      @NonNull EditText etDescriptionInput, @NonNull TextView etOrderInput,
      @NonNull ImageView ivAmountDelete, @NonNull ImageView ivClose, @NonNull LinearLayout ll,
      @NonNull RecyclerView recyclerView, @NonNull ScrollView scrollView, @NonNull TextView tvAmount,
      @NonNull TextView tvAmountHint, @NonNull TextView tvCommit, @NonNull TextView tvDescHint,
      @NonNull TextView tvDescLimit, @NonNull TextView tvDescription,
      @NonNull TextView tvImageCount, @NonNull TextView tvOrder, @NonNull TextView tvOrderHint,
      @NonNull TextView tvTitle) {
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
    this.ivAmountDelete = ivAmountDelete;
    this.ivClose = ivClose;
    this.ll = ll;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.tvAmount = tvAmount;
    this.tvAmountHint = tvAmountHint;
    this.tvCommit = tvCommit;
    this.tvDescHint = tvDescHint;
    this.tvDescLimit = tvDescLimit;
    this.tvDescription = tvDescription;
    this.tvImageCount = tvImageCount;
    this.tvOrder = tvOrder;
    this.tvOrderHint = tvOrderHint;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPayFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPayFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here. With true, inflate would return the parent rather than the
    // layout root, and bind needs the layout root. The parent, when given, only supplies layout
    // params, and attaching is done separately below.
    View root = inflater.inflate(R.layout.dialog_pay_feedback, parent, false);
    // When attachToParent is true, parent must be non-null. Otherwise addView is invoked on null
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPayFeedbackBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    // id is assigned before each lookup, so after a break it still holds the id that failed, and
    // every failure shares the single exit below the block. Example: if only tvCommit is absent,
    // the lookups from clAmount through tvAmountHint succeed. The break happens with id equal to
    // R.id.tvCommit, and the ids after it are never checked.
    missingId: {
      // The lookup order follows the field order. When several views are missing, only the first
      // one in this sequence is reported.
      id = R.id.clAmount;
      ConstraintLayout clAmount = ViewBindings.findChildViewById(rootView, id);
      if (clAmount == null) {
        break missingId;
      }

      id = R.id.clChargeType;
      RelativeLayout clChargeType = ViewBindings.findChildViewById(rootView, id);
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

      // Field names need not match id names. clRv is found by R.id.cl_rv, and further down
      // scrollView and tvImageCount are found by snake_case ids as well.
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
      // The generic lookup result is assigned to the declared local type. If a view of an
      // unrelated class sits under this id, the assignment throws ClassCastException instead of
      // taking the null branch.
      EditText etDescriptionInput = ViewBindings.findChildViewById(rootView, id);
      if (etDescriptionInput == null) {
        break missingId;
      }

      id = R.id.etOrderInput;
      TextView etOrderInput = ViewBindings.findChildViewById(rootView, id);
      if (etOrderInput == null) {
        break missingId;
      }

      id = R.id.ivAmountDelete;
      ImageView ivAmountDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivAmountDelete == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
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

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all lookups succeed. The cast of rootView assumes the layout root is a
      // ConstraintLayout.
      return new DialogPayFeedbackBinding((ConstraintLayout) rootView, clAmount, clChargeType,
          clDesc, clOrder, clRv, divider1, divider2, divider3, divider4, etAmountInput,
          etDescriptionInput, etOrderInput, ivAmountDelete, ivClose, ll, recyclerView, scrollView,
          tvAmount, tvAmountHint, tvCommit, tvDescHint, tvDescLimit, tvDescription, tvImageCount,
          tvOrder, tvOrderHint, tvTitle);
    }
    // getResourceName turns the failing numeric id into its full package:type/entry name, so the
    // message identifies the view by its layout id.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException, not as a resource or inflation exception.
    // Code that wants to handle a binding failure has to catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
