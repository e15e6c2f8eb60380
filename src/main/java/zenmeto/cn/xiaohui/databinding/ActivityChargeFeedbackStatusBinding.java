/*
 * Holds typed references to the views of the activity_charge_feedback_status layout, so callers
 * can reach them without their own findViewById calls. Either inflate overload builds the view
 * tree from that layout and passes its root to bind. bind looks up each of the 32 child views by
 * id and hands them to the private constructor. bind is the only caller of that constructor and
 * returns only after every lookup succeeds, so each public field of a returned instance refers to
 * a view that was present in the tree. A layout missing any of these ids makes bind throw rather
 * than return a partial binding.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

/**
 * Implements ViewBinding, so code that only knows the ViewBinding interface can still obtain the
 * layout root through getRoot.
 */
public final class ActivityChargeFeedbackStatusBinding implements ViewBinding {
  /**
   * The layout's own root, kept private and exposed only through getRoot; bind fills it by casting
   * the view it receives to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The five cl fields are ConstraintLayout descendants of the root, each found by an id spelled
   * exactly like the field name.
   */
  @NonNull
  public final ConstraintLayout clImage;

  @NonNull
  public final ConstraintLayout clReportFail;

  @NonNull
  public final ConstraintLayout clReportSuccess;

  @NonNull
  public final ConstraintLayout clReporting;

  @NonNull
  public final ConstraintLayout clStatus;

  /**
   * ivFail and ivFail2 are two separate ImageViews with separate ids, and bind requires both of
   * them.
   */
  @NonNull
  public final ImageView ivFail;

  @NonNull
  public final ImageView ivFail2;

  @NonNull
  public final ImageView ivReporting;

  @NonNull
  public final ImageView ivSuccess;

  /**
   * Found through R.id.ll_admin_notice, not an id spelled like the field, so search the layout for
   * the snake_case name before renaming it.
   */
  @NonNull
  public final LinearLayout llAdminNotice;

  /**
   * Declared as ConstraintLayout although the other ll fields are LinearLayouts, so the layout
   * must place a ConstraintLayout, or a subclass, under llHandleStatus.
   */
  @NonNull
  public final ConstraintLayout llHandleStatus;

  @NonNull
  public final LinearLayout llStatusInfo;

  /**
   * Found through R.id.recycler_view; this class sets neither an adapter nor a layout manager on
   * it.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tvAmountHint;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvDescriptionInput;

  @NonNull
  public final TextView tvFail;

  @NonNull
  public final TextView tvFailBottomHint;

  @NonNull
  public final TextView tvFailHint;

  @NonNull
  public final TextView tvHandleStatus;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvOrder;

  @NonNull
  public final TextView tvOrderHint;

  @NonNull
  public final TextView tvReporting;

  @NonNull
  public final TextView tvSubmitName;

  @NonNull
  public final TextView tvSuccess;

  @NonNull
  public final TextView tvSuccessHint;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tyType;

  /**
   * Typed as plain View and found through R.id.v_line, so any widget class under that id satisfies
   * the lookup.
   */
  @NonNull
  public final View vLine;

  /**
   * Also typed as plain View, and found through R.id.v_line_handle_status rather than a camel-case
   * id.
   */
  @NonNull
  public final View vLineHandleStatus;

  /**
   * Private, so instances come only from bind. Many parameters share a type, so a swapped pair in
   * the call at the end of bind would still compile and silently bind the wrong views.
   */
  private ActivityChargeFeedbackStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clImage, @NonNull ConstraintLayout clReportFail,
      @NonNull ConstraintLayout clReportSuccess, @NonNull ConstraintLayout clReporting,
      @NonNull ConstraintLayout clStatus, @NonNull ImageView ivFail, @NonNull ImageView ivFail2,
      @NonNull ImageView ivReporting, @NonNull ImageView ivSuccess,
      @NonNull LinearLayout llAdminNotice, @NonNull ConstraintLayout llHandleStatus,
      @NonNull LinearLayout llStatusInfo, @NonNull RecyclerView recyclerView, @NonNull TextView tv1,
      @NonNull TextView tvAmountHint, @NonNull TextView tvDescription,
      @NonNull TextView tvDescriptionInput, @NonNull TextView tvFail,
      @NonNull TextView tvFailBottomHint, @NonNull TextView tvFailHint,
      @NonNull TextView tvHandleStatus, @NonNull TextView tvMoney, @NonNull TextView tvOrder,
      @NonNull TextView tvOrderHint, @NonNull TextView tvReporting,
      @NonNull TextView tvSubmitName, @NonNull TextView tvSuccess,
      @NonNull TextView tvSuccessHint, @NonNull TextView tvTime, @NonNull TextView tyType,
      @NonNull View vLine, @NonNull View vLineHandleStatus) {
    this.rootView = rootView;
    this.clImage = clImage;
    this.clReportFail = clReportFail;
    this.clReportSuccess = clReportSuccess;
    this.clReporting = clReporting;
    this.clStatus = clStatus;
    this.ivFail = ivFail;
    this.ivFail2 = ivFail2;
    this.ivReporting = ivReporting;
    this.ivSuccess = ivSuccess;
    this.llAdminNotice = llAdminNotice;
    this.llHandleStatus = llHandleStatus;
    this.llStatusInfo = llStatusInfo;
    this.recyclerView = recyclerView;
    this.tv1 = tv1;
    this.tvAmountHint = tvAmountHint;
    this.tvDescription = tvDescription;
    this.tvDescriptionInput = tvDescriptionInput;
    this.tvFail = tvFail;
    this.tvFailBottomHint = tvFailBottomHint;
    this.tvFailHint = tvFailHint;
    this.tvHandleStatus = tvHandleStatus;
    this.tvMoney = tvMoney;
    this.tvOrder = tvOrder;
    this.tvOrderHint = tvOrderHint;
    this.tvReporting = tvReporting;
    this.tvSubmitName = tvSubmitName;
    this.tvSuccess = tvSuccess;
    this.tvSuccessHint = tvSuccessHint;
    this.tvTime = tvTime;
    this.tyType = tyType;
    this.vLine = vLine;
    this.vLineHandleStatus = vLineHandleStatus;
  }

  /**
   * Returns the same object that was passed to bind, narrowed to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's layout_ attributes are not turned into LayoutParams and
   * the returned tree is left unattached.
   */
  @NonNull
  public static ActivityChargeFeedbackStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and adds the root itself afterwards. With true,
   * LayoutInflater would return parent instead of the layout root, and bind needs the layout root.
   * Passing a parent still lets the inflater build LayoutParams of that parent's type from the
   * root's layout_ attributes.
   */
  @NonNull
  public static ActivityChargeFeedbackStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_charge_feedback_status, parent, false);
    if (attachToParent) {
      // addView runs before bind, so if bind then throws for a missing view, the root stays
      // attached to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches rootView's descendants once per field, in the fixed order below, and throws on the
   * first id that yields null. Later ids are not checked, so a layout missing both tvMoney and
   * tvTime reports only tvMoney. Each result is cast to its variable's declared type on
   * assignment, so a view of another class under a matching id raises ClassCastException.
   */
  @NonNull
  public static ActivityChargeFeedbackStatusBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    // Every path through this block either returns or breaks, so the code after it runs only when
    // a view was null.
    missingId: {
      id = R.id.clImage;
      ConstraintLayout clImage = ViewBindings.findChildViewById(rootView, id);
      if (clImage == null) {
        break missingId;
      }

      id = R.id.clReportFail;
      ConstraintLayout clReportFail = ViewBindings.findChildViewById(rootView, id);
      if (clReportFail == null) {
        break missingId;
      }

      id = R.id.clReportSuccess;
      ConstraintLayout clReportSuccess = ViewBindings.findChildViewById(rootView, id);
      if (clReportSuccess == null) {
        break missingId;
      }

      id = R.id.clReporting;
      ConstraintLayout clReporting = ViewBindings.findChildViewById(rootView, id);
      if (clReporting == null) {
        break missingId;
      }

      id = R.id.clStatus;
      ConstraintLayout clStatus = ViewBindings.findChildViewById(rootView, id);
      if (clStatus == null) {
        break missingId;
      }

      id = R.id.ivFail;
      ImageView ivFail = ViewBindings.findChildViewById(rootView, id);
      if (ivFail == null) {
        break missingId;
      }

      id = R.id.ivFail2;
      ImageView ivFail2 = ViewBindings.findChildViewById(rootView, id);
      if (ivFail2 == null) {
        break missingId;
      }

      id = R.id.ivReporting;
      ImageView ivReporting = ViewBindings.findChildViewById(rootView, id);
      if (ivReporting == null) {
        break missingId;
      }

      id = R.id.ivSuccess;
      ImageView ivSuccess = ViewBindings.findChildViewById(rootView, id);
      if (ivSuccess == null) {
        break missingId;
      }

      // Of the ids in this method, only ll_admin_notice, recycler_view, v_line and
      // v_line_handle_status use snake_case; the rest match their field names exactly.
      id = R.id.ll_admin_notice;
      LinearLayout llAdminNotice = ViewBindings.findChildViewById(rootView, id);
      if (llAdminNotice == null) {
        break missingId;
      }

      id = R.id.llHandleStatus;
      ConstraintLayout llHandleStatus = ViewBindings.findChildViewById(rootView, id);
      if (llHandleStatus == null) {
        break missingId;
      }

      id = R.id.llStatusInfo;
      LinearLayout llStatusInfo = ViewBindings.findChildViewById(rootView, id);
      if (llStatusInfo == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tvAmountHint;
      TextView tvAmountHint = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountHint == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvDescriptionInput;
      TextView tvDescriptionInput = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionInput == null) {
        break missingId;
      }

      id = R.id.tvFail;
      TextView tvFail = ViewBindings.findChildViewById(rootView, id);
      if (tvFail == null) {
        break missingId;
      }

      id = R.id.tvFailBottomHint;
      TextView tvFailBottomHint = ViewBindings.findChildViewById(rootView, id);
      if (tvFailBottomHint == null) {
        break missingId;
      }

      id = R.id.tvFailHint;
      TextView tvFailHint = ViewBindings.findChildViewById(rootView, id);
      if (tvFailHint == null) {
        break missingId;
      }

      id = R.id.tvHandleStatus;
      TextView tvHandleStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvHandleStatus == null) {
        break missingId;
      }

      id = R.id.tvMoney;
      TextView tvMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvMoney == null) {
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

      id = R.id.tvReporting;
      TextView tvReporting = ViewBindings.findChildViewById(rootView, id);
      if (tvReporting == null) {
        break missingId;
      }

      id = R.id.tvSubmitName;
      TextView tvSubmitName = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmitName == null) {
        break missingId;
      }

      id = R.id.tvSuccess;
      TextView tvSuccess = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccess == null) {
        break missingId;
      }

      id = R.id.tvSuccessHint;
      TextView tvSuccessHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccessHint == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tyType;
      TextView tyType = ViewBindings.findChildViewById(rootView, id);
      if (tyType == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.v_line_handle_status;
      View vLineHandleStatus = ViewBindings.findChildViewById(rootView, id);
      if (vLineHandleStatus == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter list. rootView is cast only
      // here, so a root that is not a ConstraintLayout throws ClassCastException only after all 32
      // lookups have passed.
      return new ActivityChargeFeedbackStatusBinding((ConstraintLayout) rootView, clImage,
          clReportFail, clReportSuccess, clReporting, clStatus, ivFail, ivFail2, ivReporting,
          ivSuccess, llAdminNotice, llHandleStatus, llStatusInfo, recyclerView, tv1, tvAmountHint,
          tvDescription, tvDescriptionInput, tvFail, tvFailBottomHint, tvFailHint, tvHandleStatus,
          tvMoney, tvOrder, tvOrderHint, tvReporting, tvSubmitName, tvSuccess, tvSuccessHint,
          tvTime, tyType, vLine, vLineHandleStatus);
    }
    // getResourceName returns the full package:type/entry name. For example, a null tvMoney gives
    // a message ending in ":id/tvMoney", which names the id to restore in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of inflate and bind need no throws clause, and
    // the failure surfaces at the first call on an incomplete layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
