/*
 * Binds the activity_charge_tab_feedback layout. inflate builds the view tree and bind finds its
 * six child views by id. bind returns an instance only when all six exist; otherwise it throws
 * with the resource name of the first missing id. The root is held privately and handed out
 * through getRoot as a ConstraintLayout.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityChargeTabFeedbackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout llFeedbackCharge;

  @NonNull
  public final LinearLayout llFeedbackPay;

  @NonNull
  public final TextView tvAccountMoney;

  /**
   * Declared as TextView, while walletChargeBtnLl is the LinearLayout. The layout's
   * wallet_charge_btn must be a TextView or a subclass of one for bind to succeed.
   */
  @NonNull
  public final TextView walletChargeBtn;

  @NonNull
  public final LinearLayout walletChargeBtnLl;

  /**
   * Reached only from bind, with every view already checked non-null. The four LinearLayout and
   * two TextView parameters must keep bind's argument order, because a swap would compile without
   * error.
   */
  private ActivityChargeTabFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull LinearLayout llFeedbackCharge,
      @NonNull LinearLayout llFeedbackPay, @NonNull TextView tvAccountMoney,
      @NonNull TextView walletChargeBtn, @NonNull LinearLayout walletChargeBtnLl) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.llFeedbackCharge = llFeedbackCharge;
    this.llFeedbackPay = llFeedbackPay;
    this.tvAccountMoney = tvAccountMoney;
    this.walletChargeBtn = walletChargeBtn;
    this.walletChargeBtnLl = walletChargeBtnLl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChargeTabFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, using parent only to build LayoutParams, then adds the root itself
   * when attachToParent is true, so bind always receives the layout root.
   */
  @NonNull
  public static ActivityChargeTabFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_charge_tab_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order. For example, if both ll_feedback_pay and wallet_charge_btn are
   * absent, the exception names only ll_feedback_pay.
   */
  @NonNull
  public static ActivityChargeTabFeedbackBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.ll_feedback_charge;
      LinearLayout llFeedbackCharge = ViewBindings.findChildViewById(rootView, id);
      if (llFeedbackCharge == null) {
        break missingId;
      }

      id = R.id.ll_feedback_pay;
      LinearLayout llFeedbackPay = ViewBindings.findChildViewById(rootView, id);
      if (llFeedbackPay == null) {
        break missingId;
      }

      id = R.id.tv_account_money;
      TextView tvAccountMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountMoney == null) {
        break missingId;
      }

      id = R.id.wallet_charge_btn;
      TextView walletChargeBtn = ViewBindings.findChildViewById(rootView, id);
      if (walletChargeBtn == null) {
        break missingId;
      }

      id = R.id.wallet_charge_btn_ll;
      LinearLayout walletChargeBtnLl = ViewBindings.findChildViewById(rootView, id);
      if (walletChargeBtnLl == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, and only after
      // all six lookups have passed.
      return new ActivityChargeTabFeedbackBinding((ConstraintLayout) rootView, contentLayout,
          llFeedbackCharge, llFeedbackPay, tvAccountMoney, walletChargeBtn, walletChargeBtnLl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
