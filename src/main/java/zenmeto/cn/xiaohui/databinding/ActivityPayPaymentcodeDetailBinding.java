/*
 * Binds the activity_pay_paymentcode_detail layout, whose root is a LinearLayout, to typed final
 * fields. Each inflate overload inflates the layout detached, optionally adds it to a parent, and
 * passes the root to bind. bind resolves the image view, save text, image container, toolbar, back
 * button and nickname text in that order. The first id that is not found ends the lookups with a
 * NullPointerException naming it, so every field of a returned binding is non-null.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityPayPaymentcodeDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPaymentCode;

  @NonNull
  public final TextView qrcodeSave;

  @NonNull
  public final RelativeLayout rlImageLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarBack;

  @NonNull
  public final TextView tvPaymentCodeNickname;

  /**
   * Private so that instances only come from bind, which has already checked each view.
   */
  private ActivityPayPaymentcodeDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivPaymentCode, @NonNull TextView qrcodeSave,
      @NonNull RelativeLayout rlImageLayout, @NonNull Toolbar toolbar,
      @NonNull LinearLayout toolbarBack, @NonNull TextView tvPaymentCodeNickname) {
    this.rootView = rootView;
    this.ivPaymentCode = ivPaymentCode;
    this.qrcodeSave = qrcodeSave;
    this.rlImageLayout = rlImageLayout;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
    this.tvPaymentCodeNickname = tvPaymentCodeNickname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayPaymentcodeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false yields a root with no parent layout params and no
    // attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayPaymentcodeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the inflated root itself, not the parent, which
    // is the view bind must receive.
    View root = inflater.inflate(R.layout.activity_pay_paymentcode_detail, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPayPaymentcodeDetailBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks to the code after this block, leaving id set to the view that could
    // not be found.
    missingId: {
      id = R.id.iv_payment_code;
      ImageView ivPaymentCode = ViewBindings.findChildViewById(rootView, id);
      if (ivPaymentCode == null) {
        break missingId;
      }

      id = R.id.qrcode_save;
      TextView qrcodeSave = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeSave == null) {
        break missingId;
      }

      id = R.id.rl_image_layout;
      RelativeLayout rlImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlImageLayout == null) {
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

      id = R.id.tv_payment_code_nickname;
      TextView tvPaymentCodeNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentCodeNickname == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast; otherwise a ClassCastException is thrown
      // after all lookups pass.
      return new ActivityPayPaymentcodeDetailBinding((LinearLayout) rootView, ivPaymentCode,
          qrcodeSave, rlImageLayout, toolbar, toolbarBack, tvPaymentCodeNickname);
    }
    // Example: if qrcode_save is absent, id is R.id.qrcode_save here and the message ends with
    // that entry's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
