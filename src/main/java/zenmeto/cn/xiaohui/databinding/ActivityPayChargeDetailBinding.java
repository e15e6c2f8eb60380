/*
 * Binds the charge-detail layout, rooted in a LinearLayout, giving typed access to its toolbar and
 * back area, the order id, status and count text views, the QR image, and the cancel and upload
 * buttons. inflate builds the tree, bind looks up ten children by id in field order, and the
 * private constructor stores them. A binding exists only if every one of those views was found, so
 * callers never need to null-check the fields.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityPayChargeDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelChargeBtn;

  @NonNull
  public final TextView chargeQuestion;

  @NonNull
  public final TextView inchargeCountTv;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView paymentOrderIdTv;

  @NonNull
  public final TextView paymentOrderStatus;

  @NonNull
  public final ImageView qrcodeImage;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarBack;

  @NonNull
  public final Button uploadPaycodeBtn;

  /**
   * Arguments arrive in the same order bind looks them up; swapping two of the same type, such as
   * the two Buttons or the TextViews, would still compile but wire fields to the wrong views.
   */
  private ActivityPayChargeDetailBinding(@NonNull LinearLayout rootView,
      @NonNull Button cancelChargeBtn, @NonNull TextView chargeQuestion,
      @NonNull TextView inchargeCountTv, @NonNull LinearLayout llContent,
      @NonNull TextView paymentOrderIdTv, @NonNull TextView paymentOrderStatus,
      @NonNull ImageView qrcodeImage, @NonNull Toolbar toolbar, @NonNull LinearLayout toolbarBack,
      @NonNull Button uploadPaycodeBtn) {
    this.rootView = rootView;
    this.cancelChargeBtn = cancelChargeBtn;
    this.chargeQuestion = chargeQuestion;
    this.inchargeCountTv = inchargeCountTv;
    this.llContent = llContent;
    this.paymentOrderIdTv = paymentOrderIdTv;
    this.paymentOrderStatus = paymentOrderStatus;
    this.qrcodeImage = qrcodeImage;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
    this.uploadPaycodeBtn = uploadPaycodeBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayChargeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root has no parent during inflation, and the
    // caller decides where to add getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayChargeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater build layout params for the
    // root from that parent without adding it; attaching then happens only through addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_pay_charge_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPayChargeDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // Ten lookups guard the return; for example, if qrcode_image is the first absent view, the six
    // checks before it pass, id becomes R.id.qrcode_image, and the break skips the toolbar,
    // toolbar_back and upload_paycode_btn lookups entirely.
    missingId: {
      id = R.id.cancel_charge_btn;
      Button cancelChargeBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelChargeBtn == null) {
        break missingId;
      }

      id = R.id.charge_question;
      TextView chargeQuestion = ViewBindings.findChildViewById(rootView, id);
      if (chargeQuestion == null) {
        break missingId;
      }

      id = R.id.incharge_count_tv;
      TextView inchargeCountTv = ViewBindings.findChildViewById(rootView, id);
      if (inchargeCountTv == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.payment_order_id_tv;
      TextView paymentOrderIdTv = ViewBindings.findChildViewById(rootView, id);
      if (paymentOrderIdTv == null) {
        break missingId;
      }

      id = R.id.payment_order_status;
      TextView paymentOrderStatus = ViewBindings.findChildViewById(rootView, id);
      if (paymentOrderStatus == null) {
        break missingId;
      }

      id = R.id.qrcode_image;
      ImageView qrcodeImage = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeImage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_back;
      LinearLayout toolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      id = R.id.upload_paycode_btn;
      Button uploadPaycodeBtn = ViewBindings.findChildViewById(rootView, id);
      if (uploadPaycodeBtn == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout for this cast to succeed.
      return new ActivityPayChargeDetailBinding((LinearLayout) rootView, cancelChargeBtn,
          chargeQuestion, inchargeCountTv, llContent, paymentOrderIdTv, paymentOrderStatus,
          qrcodeImage, toolbar, toolbarBack, uploadPaycodeBtn);
    }
    // The NullPointerException names only the first missing view, even if later ones are absent
    // too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
