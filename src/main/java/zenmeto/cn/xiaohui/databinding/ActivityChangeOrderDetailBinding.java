/*
 * Holds typed references to the views of the activity_change_order_detail layout, under a
 * ConstraintLayout root. These are the transaction target's layout, avatar and name, the payer
 * text, a status icon and text, money and point texts, and seven TitleEditText rows for charge,
 * create time, id, money, update time, way and zanpin. inflate inflates the layout and passes its
 * root to bind, which looks up all fifteen children by id in a fixed order. bind builds the
 * binding only when every lookup succeeds, and otherwise throws with the id of the first view not
 * found.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvalor.xhbase.widget.TitleEditText;

import zenmeto.cn.xiaohui.R;

/**
 * This class contains references to the Views declared in the
 * layout file for `activity_change_order_detail`
 */
public final class ActivityChangeOrderDetailBinding implements ViewBinding {
  /**
   * The inflated root, a ConstraintLayout, exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * 交易的对象
   */
  @NonNull
  public final RelativeLayout objectLayout;

  /**
   * 支付人
   */
  @NonNull
  public final TextView payUserText;

  /**
   * 交易对象头像
   */
  @NonNull
  public final ImageView paymentTargetAvatar;

  /**
   * 交易对象名字
   */
  @NonNull
  public final TextView paymentTargetName;

  /**
   * 支付图标
   */
  @NonNull
  public final ImageView statusImage;

  /**
   * Looked up from teCharge. Each TitleEditText field comes from an id of the form teXxx, for
   * example teCreateTime for createTimeInput and teZanpin for zanpinInput.
   */
  @NonNull
  public final TitleEditText chargeInput;

  @NonNull
  public final TitleEditText createTimeInput;

  /**
   * 交易编号
   */
  @NonNull
  public final TitleEditText idInput;

  /**
   * From teMoney; it is a separate view from moneyText, which is found under tvMoney.
   */
  @NonNull
  public final TitleEditText moneyInput;

  @NonNull
  public final TitleEditText updateTimeInput;

  @NonNull
  public final TitleEditText wayInput;

  /**
   * 支付赞品数量
   */
  @NonNull
  public final TitleEditText zanpinInput;

  /**
   * 交易金额
   */
  @NonNull
  public final TextView moneyText;

  /**
   * 交易点数
   */
  @NonNull
  public final TextView pointText;

  /**
   * From tvStatus, the last of the fifteen lookups, so it is reported missing only when the
   * fourteen earlier views were all found.
   */
  @NonNull
  public final TextView statusText;

  /**
   * Private, so the only way to get an instance is bind, after every view has been checked for
   * null; parameter order matches the lookup order in bind.
   */
  private ActivityChangeOrderDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout objectLayout, @NonNull TextView payUserText,
      @NonNull ImageView paymentTargetAvatar, @NonNull TextView paymentTargetName,
      @NonNull ImageView statusImage, @NonNull TitleEditText chargeInput,
      @NonNull TitleEditText createTimeInput, @NonNull TitleEditText idInput,
      @NonNull TitleEditText moneyInput, @NonNull TitleEditText updateTimeInput,
      @NonNull TitleEditText wayInput, @NonNull TitleEditText zanpinInput,
      @NonNull TextView moneyText, @NonNull TextView pointText, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.objectLayout = objectLayout;
    this.payUserText = payUserText;
    this.paymentTargetAvatar = paymentTargetAvatar;
    this.paymentTargetName = paymentTargetName;
    this.statusImage = statusImage;
    this.chargeInput = chargeInput;
    this.createTimeInput = createTimeInput;
    this.idInput = idInput;
    this.moneyInput = moneyInput;
    this.updateTimeInput = updateTimeInput;
    this.wayInput = wayInput;
    this.zanpinInput = zanpinInput;
    this.moneyText = moneyText;
    this.pointText = pointText;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangeOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attaching: the root gets no parent layout params and is added nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the layout's own root comes back and the parent only
    // supplies layout params. Attaching is then done by hand, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_change_order_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeOrderDetailBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips construction and goes to the exception. Since id is
    // set before each search, the message names the first absent view. If objectLayout and
    // pay_user_tv are found but payment_target_avatar is not, the message names
    // payment_target_avatar, and nothing after it is searched.
    missingId: {
      id = R.id.objectLayout;
      RelativeLayout objectLayout = ViewBindings.findChildViewById(rootView, id);
      if (objectLayout == null) {
        break missingId;
      }

      // The id pay_user_tv maps to the field payUserText; snake_case and camelCase ids are mixed
      // in this layout, so each field's id is given only here.
      id = R.id.pay_user_tv;
      TextView payUserText = ViewBindings.findChildViewById(rootView, id);
      if (payUserText == null) {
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

      id = R.id.statusImage;
      ImageView statusImage = ViewBindings.findChildViewById(rootView, id);
      if (statusImage == null) {
        break missingId;
      }

      id = R.id.teCharge;
      TitleEditText chargeInput = ViewBindings.findChildViewById(rootView, id);
      if (chargeInput == null) {
        break missingId;
      }

      id = R.id.teCreateTime;
      TitleEditText createTimeInput = ViewBindings.findChildViewById(rootView, id);
      if (createTimeInput == null) {
        break missingId;
      }

      id = R.id.teId;
      TitleEditText idInput = ViewBindings.findChildViewById(rootView, id);
      if (idInput == null) {
        break missingId;
      }

      id = R.id.teMoney;
      TitleEditText moneyInput = ViewBindings.findChildViewById(rootView, id);
      if (moneyInput == null) {
        break missingId;
      }

      id = R.id.teUpdateTime;
      TitleEditText updateTimeInput = ViewBindings.findChildViewById(rootView, id);
      if (updateTimeInput == null) {
        break missingId;
      }

      id = R.id.teWay;
      TitleEditText wayInput = ViewBindings.findChildViewById(rootView, id);
      if (wayInput == null) {
        break missingId;
      }

      id = R.id.teZanpin;
      TitleEditText zanpinInput = ViewBindings.findChildViewById(rootView, id);
      if (zanpinInput == null) {
        break missingId;
      }

      id = R.id.tvMoney;
      TextView moneyText = ViewBindings.findChildViewById(rootView, id);
      if (moneyText == null) {
        break missingId;
      }

      id = R.id.tvPoint;
      TextView pointText = ViewBindings.findChildViewById(rootView, id);
      if (pointText == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, otherwise ClassCastException
      // is thrown.
      return new ActivityChangeOrderDetailBinding((ConstraintLayout) rootView, objectLayout,
          payUserText, paymentTargetAvatar, paymentTargetName, statusImage, chargeInput,
          createTimeInput, idInput, moneyInput, updateTimeInput, wayInput, zanpinInput, moneyText,
          pointText, statusText);
    }
    // Reached only via break; the numeric id becomes its resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
