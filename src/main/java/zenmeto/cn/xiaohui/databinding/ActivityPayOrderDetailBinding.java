/*
 * Gives typed access to the views of the activity_pay_order_detail layout, whose root is a
 * LinearLayout. Both inflate overloads end in bind, which looks up each required id beneath the
 * root in a fixed order and stops at the first one absent, throwing with that id's name. The child
 * found under v_line_deal is not kept as a plain view; it is passed to CommonLineBinding.bind, so
 * this binding holds a nested binding for it. All references are final and set once by the private
 * constructor, and the object keeps no other state.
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

/**
 * Constructed only through bind, so an instance exists only after all twenty-eight lookups and the
 * nested bind have completed, and every field is then non-null.
 */
public final class ActivityPayOrderDetailBinding implements ViewBinding {
  /**
   * A LinearLayout because bind casts the passed root to it; getRoot returns this same reference.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chargeQuestion;

  @NonNull
  public final LinearLayout layoutTop1;

  @NonNull
  public final TextView payUserTv;

  @NonNull
  public final TextView paymentAmountTv;

  @NonNull
  public final TextView paymentDealTimeTv;

  @NonNull
  public final TextView paymentOrderIdTv;

  @NonNull
  public final TextView paymentOrderTimeTv;

  @NonNull
  public final ImageView paymentTargetAvatar;

  @NonNull
  public final TextView paymentTargetName;

  @NonNull
  public final TextView paymentType;

  @NonNull
  public final ImageView paymentTypeIcon;

  @NonNull
  public final TextView paymentTypeTitle;

  @NonNull
  public final TextView paymentWxOrderIdTv;

  @NonNull
  public final TextView paymentZpRollbackOrderIdTv;

  @NonNull
  public final ImageView qrcodeImage;

  @NonNull
  public final LinearLayout questionLayout;

  @NonNull
  public final RelativeLayout rlDealTime;

  @NonNull
  public final TextView timeDealTitleTv;

  @NonNull
  public final TextView timeTitleTv;

  /**
   * Typed as the androidx.appcompat Toolbar, so the view under the toolbar id must be that class
   * or a subclass; a platform android.widget.Toolbar would not match this type.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarBack;

  @NonNull
  public final TextView tvPayInfoMsg;

  @NonNull
  public final TextView tvPayStatus;

  /**
   * Holds the result of CommonLineBinding.bind on the view found under v_line_deal, not that view
   * itself.
   */
  @NonNull
  public final CommonLineBinding vLineDeal;

  @NonNull
  public final RelativeLayout wxOrderidLayout;

  @NonNull
  public final TextView wxOrderidTitle;

  @NonNull
  public final RelativeLayout zpRollbackOrderidLayout;

  @NonNull
  public final TextView zpRollbackOrderidTitle;

  /**
   * Assigns each argument to its same-named field; bind passes all twenty-nine positionally,
   * including the already-built nested binding, so the parameter order must match that call.
   */
  private ActivityPayOrderDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView chargeQuestion, @NonNull LinearLayout layoutTop1,
      @NonNull TextView payUserTv, @NonNull TextView paymentAmountTv,
      @NonNull TextView paymentDealTimeTv, @NonNull TextView paymentOrderIdTv,
      @NonNull TextView paymentOrderTimeTv, @NonNull ImageView paymentTargetAvatar,
      @NonNull TextView paymentTargetName, @NonNull TextView paymentType,
      @NonNull ImageView paymentTypeIcon, @NonNull TextView paymentTypeTitle,
      @NonNull TextView paymentWxOrderIdTv, @NonNull TextView paymentZpRollbackOrderIdTv,
      @NonNull ImageView qrcodeImage, @NonNull LinearLayout questionLayout,
      @NonNull RelativeLayout rlDealTime, @NonNull TextView timeDealTitleTv,
      @NonNull TextView timeTitleTv, @NonNull Toolbar toolbar, @NonNull LinearLayout toolbarBack,
      @NonNull TextView tvPayInfoMsg, @NonNull TextView tvPayStatus,
      @NonNull CommonLineBinding vLineDeal, @NonNull RelativeLayout wxOrderidLayout,
      @NonNull TextView wxOrderidTitle, @NonNull RelativeLayout zpRollbackOrderidLayout,
      @NonNull TextView zpRollbackOrderidTitle) {
    this.rootView = rootView;
    this.chargeQuestion = chargeQuestion;
    this.layoutTop1 = layoutTop1;
    this.payUserTv = payUserTv;
    this.paymentAmountTv = paymentAmountTv;
    this.paymentDealTimeTv = paymentDealTimeTv;
    this.paymentOrderIdTv = paymentOrderIdTv;
    this.paymentOrderTimeTv = paymentOrderTimeTv;
    this.paymentTargetAvatar = paymentTargetAvatar;
    this.paymentTargetName = paymentTargetName;
    this.paymentType = paymentType;
    this.paymentTypeIcon = paymentTypeIcon;
    this.paymentTypeTitle = paymentTypeTitle;
    this.paymentWxOrderIdTv = paymentWxOrderIdTv;
    this.paymentZpRollbackOrderIdTv = paymentZpRollbackOrderIdTv;
    this.qrcodeImage = qrcodeImage;
    this.questionLayout = questionLayout;
    this.rlDealTime = rlDealTime;
    this.timeDealTitleTv = timeDealTitleTv;
    this.timeTitleTv = timeTitleTv;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
    this.tvPayInfoMsg = tvPayInfoMsg;
    this.tvPayStatus = tvPayStatus;
    this.vLineDeal = vLineDeal;
    this.wxOrderidLayout = wxOrderidLayout;
    this.wxOrderidTitle = wxOrderidTitle;
    this.zpRollbackOrderidLayout = zpRollbackOrderidLayout;
    this.zpRollbackOrderidTitle = zpRollbackOrderidTitle;
  }

  /**
   * Returns the LinearLayout root that was passed to bind or produced by inflate.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attachment, so the root gets no
   * parent-derived layout params and is left detached.
   */
  @NonNull
  public static ActivityPayOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater so the result is the layout root itself; a non-null parent only
    // supplies layout params at this point.
    View root = inflater.inflate(R.layout.activity_pay_order_detail, parent, false);
    // A true flag with a null parent reaches addView on null, so callers that attach must supply a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any root already inflated from this layout; the root must be a LinearLayout holding
   * every id looked up below.
   */
  @NonNull
  public static ActivityPayOrderDetailBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error message.
    int id;
    // id is updated before each lookup, so at a break it names the view that was missing; with
    // several missing, the first in this order wins, for example charge_question is reported
    // before toolbar.
    missingId: {
      id = R.id.charge_question;
      // findChildViewById searches beneath the root and casts the match to the assigned type; a
      // view of a different class under this id surfaces as a ClassCastException, not as the
      // missing-view error.
      TextView chargeQuestion = ViewBindings.findChildViewById(rootView, id);
      if (chargeQuestion == null) {
        break missingId;
      }

      id = R.id.layout_top1;
      LinearLayout layoutTop1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop1 == null) {
        break missingId;
      }

      id = R.id.pay_user_tv;
      TextView payUserTv = ViewBindings.findChildViewById(rootView, id);
      if (payUserTv == null) {
        break missingId;
      }

      id = R.id.payment_amount_tv;
      TextView paymentAmountTv = ViewBindings.findChildViewById(rootView, id);
      if (paymentAmountTv == null) {
        break missingId;
      }

      id = R.id.payment_deal_time_tv;
      TextView paymentDealTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (paymentDealTimeTv == null) {
        break missingId;
      }

      id = R.id.payment_order_id_tv;
      TextView paymentOrderIdTv = ViewBindings.findChildViewById(rootView, id);
      if (paymentOrderIdTv == null) {
        break missingId;
      }

      id = R.id.payment_order_time_tv;
      TextView paymentOrderTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (paymentOrderTimeTv == null) {
        break missingId;
      }

      id = R.id.payment_target_avatar;
      ImageView paymentTargetAvatar = ViewBindings.findChildViewById(rootView, id);
      if (paymentTargetAvatar == null) {
        break missingId;
      }

      id = R.id.payment_target_name;
      TextView paymentTargetName = ViewBindings.findChildViewById(rootView, id);
      if (paymentTargetName == null) {
        break missingId;
      }

      id = R.id.payment_type;
      TextView paymentType = ViewBindings.findChildViewById(rootView, id);
      if (paymentType == null) {
        break missingId;
      }

      id = R.id.payment_type_icon;
      ImageView paymentTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (paymentTypeIcon == null) {
        break missingId;
      }

      id = R.id.payment_type_title;
      TextView paymentTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentTypeTitle == null) {
        break missingId;
      }

      id = R.id.payment_wx_order_id_tv;
      TextView paymentWxOrderIdTv = ViewBindings.findChildViewById(rootView, id);
      if (paymentWxOrderIdTv == null) {
        break missingId;
      }

      id = R.id.payment_zp_rollback_order_id_tv;
      TextView paymentZpRollbackOrderIdTv = ViewBindings.findChildViewById(rootView, id);
      if (paymentZpRollbackOrderIdTv == null) {
        break missingId;
      }

      id = R.id.qrcode_image;
      ImageView qrcodeImage = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeImage == null) {
        break missingId;
      }

      id = R.id.question_layout;
      LinearLayout questionLayout = ViewBindings.findChildViewById(rootView, id);
      if (questionLayout == null) {
        break missingId;
      }

      id = R.id.rl_deal_time;
      RelativeLayout rlDealTime = ViewBindings.findChildViewById(rootView, id);
      if (rlDealTime == null) {
        break missingId;
      }

      id = R.id.time_deal_title_tv;
      TextView timeDealTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (timeDealTitleTv == null) {
        break missingId;
      }

      id = R.id.time_title_tv;
      TextView timeTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (timeTitleTv == null) {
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

      id = R.id.tv_pay_info_msg;
      TextView tvPayInfoMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvPayInfoMsg == null) {
        break missingId;
      }

      id = R.id.tv_pay_status;
      TextView tvPayStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvPayStatus == null) {
        break missingId;
      }

      id = R.id.v_line_deal;
      // Fetched as a plain View and checked only for presence; the typed wrapper for it is built
      // on the next line.
      View vLineDeal = ViewBindings.findChildViewById(rootView, id);
      if (vLineDeal == null) {
        break missingId;
      }
      // Called as soon as v_line_deal is found, before the four lookups that follow, so its
      // outcome comes first when later ids such as wx_orderid_layout are also absent.
      CommonLineBinding binding_vLineDeal = CommonLineBinding.bind(vLineDeal);

      id = R.id.wx_orderid_layout;
      RelativeLayout wxOrderidLayout = ViewBindings.findChildViewById(rootView, id);
      if (wxOrderidLayout == null) {
        break missingId;
      }

      id = R.id.wx_orderid_title;
      TextView wxOrderidTitle = ViewBindings.findChildViewById(rootView, id);
      if (wxOrderidTitle == null) {
        break missingId;
      }

      id = R.id.zp_rollback_orderid_layout;
      RelativeLayout zpRollbackOrderidLayout = ViewBindings.findChildViewById(rootView, id);
      if (zpRollbackOrderidLayout == null) {
        break missingId;
      }

      id = R.id.zp_rollback_orderid_title;
      TextView zpRollbackOrderidTitle = ViewBindings.findChildViewById(rootView, id);
      if (zpRollbackOrderidTitle == null) {
        break missingId;
      }

      // Reached only after every check passed; casting the root to LinearLayout here throws a
      // ClassCastException if the layout's root has another type.
      return new ActivityPayOrderDetailBinding((LinearLayout) rootView, chargeQuestion, layoutTop1,
          payUserTv, paymentAmountTv, paymentDealTimeTv, paymentOrderIdTv, paymentOrderTimeTv,
          paymentTargetAvatar, paymentTargetName, paymentType, paymentTypeIcon, paymentTypeTitle,
          paymentWxOrderIdTv, paymentZpRollbackOrderIdTv, qrcodeImage, questionLayout, rlDealTime,
          timeDealTitleTv, timeTitleTv, toolbar, toolbarBack, tvPayInfoMsg, tvPayStatus,
          binding_vLineDeal, wxOrderidLayout, wxOrderidTitle, zpRollbackOrderidLayout,
          zpRollbackOrderidTitle);
    }
    // Turns the failing numeric id into its package:type/entry resource name, giving a message
    // that ends in, for instance, id/toolbar_back.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException, with that name appended to the fixed
    // prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
