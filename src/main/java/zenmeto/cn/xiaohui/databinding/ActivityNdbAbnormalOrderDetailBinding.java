/*
 * Holds typed references to the views of the abnormal order detail layout, so callers can reach
 * them without repeated id lookups. Either inflate overload inflates the layout and passes its
 * root to bind. bind can also wrap a view that was inflated elsewhere. bind looks up all twelve
 * child views in a fixed order and builds the holder only when every one is found; otherwise it
 * throws, naming the first id it could not find. Fields are final and are set once by the private
 * constructor.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityNdbAbnormalOrderDetailBinding implements ViewBinding {
  /**
   * Root of the inflated layout, exposed only through getRoot. Its ConstraintLayout type is fixed
   * by the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView payUserTv;

  @NonNull
  public final TextView paymentAmountTv;

  @NonNull
  public final TextView paymentOrderIdTv;

  @NonNull
  public final ImageView paymentTargetAvatar;

  @NonNull
  public final TextView paymentTargetName;

  @NonNull
  public final TextView paymentType;

  @NonNull
  public final TextView paymentTypeTitle;

  @NonNull
  public final TextView tvDateTime;

  @NonNull
  public final TextView tvNewStatus;

  @NonNull
  public final TextView tvOriginStatus;

  @NonNull
  public final TextView tvPerson;

  @NonNull
  public final TextView tvReason;

  /**
   * Private, so bind is the only way to build an instance. Because bind reaches this call only
   * after all twelve lookups succeed, every field is non-null.
   */
  private ActivityNdbAbnormalOrderDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView payUserTv, @NonNull TextView paymentAmountTv,
      @NonNull TextView paymentOrderIdTv, @NonNull ImageView paymentTargetAvatar,
      @NonNull TextView paymentTargetName, @NonNull TextView paymentType,
      @NonNull TextView paymentTypeTitle, @NonNull TextView tvDateTime,
      @NonNull TextView tvNewStatus, @NonNull TextView tvOriginStatus, @NonNull TextView tvPerson,
      @NonNull TextView tvReason) {
    this.rootView = rootView;
    this.payUserTv = payUserTv;
    this.paymentAmountTv = paymentAmountTv;
    this.paymentOrderIdTv = paymentOrderIdTv;
    this.paymentTargetAvatar = paymentTargetAvatar;
    this.paymentTargetName = paymentTargetName;
    this.paymentType = paymentType;
    this.paymentTypeTitle = paymentTypeTitle;
    this.tvDateTime = tvDateTime;
    this.tvNewStatus = tvNewStatus;
    this.tvOriginStatus = tvOriginStatus;
    this.tvPerson = tvPerson;
    this.tvReason = tvReason;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static ActivityNdbAbnormalOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere; the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNdbAbnormalOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed, so the parent only supplies layout params for the root. Attaching is
    // done separately below, so the returned view is always the layout root, whereas inflating
    // with attach set would return the parent.
    View root = inflater.inflate(R.layout.activity_ndb_abnormal_order_detail, parent, false);
    // When attachToParent is true, parent must be non-null; otherwise addView is called on null
    // and throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNdbAbnormalOrderDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before searching, so a break out of this labelled block leaves
    // id holding the first missing view. The return inside the block is reached only when nothing
    // was missing.
    missingId: {
      id = R.id.pay_user_tv;
      // findChildViewById is generic and its result is cast to the declared local type, so a view
      // whose id exists but whose class differs fails with a ClassCastException rather than
      // reaching the missing-id path.
      TextView payUserTv = ViewBindings.findChildViewById(rootView, id);
      if (payUserTv == null) {
        break missingId;
      }

      id = R.id.payment_amount_tv;
      TextView paymentAmountTv = ViewBindings.findChildViewById(rootView, id);
      if (paymentAmountTv == null) {
        break missingId;
      }

      id = R.id.payment_order_id_tv;
      TextView paymentOrderIdTv = ViewBindings.findChildViewById(rootView, id);
      if (paymentOrderIdTv == null) {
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

      id = R.id.payment_type_title;
      TextView paymentTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentTypeTitle == null) {
        break missingId;
      }

      // Lookup order decides which id is reported. If both tvDateTime and tvReason were absent,
      // the break here comes first and the error names tvDateTime.
      id = R.id.tvDateTime;
      TextView tvDateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTime == null) {
        break missingId;
      }

      id = R.id.tvNewStatus;
      TextView tvNewStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvNewStatus == null) {
        break missingId;
      }

      id = R.id.tvOriginStatus;
      TextView tvOriginStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginStatus == null) {
        break missingId;
      }

      id = R.id.tvPerson;
      TextView tvPerson = ViewBindings.findChildViewById(rootView, id);
      if (tvPerson == null) {
        break missingId;
      }

      id = R.id.tvReason;
      TextView tvReason = ViewBindings.findChildViewById(rootView, id);
      if (tvReason == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout; any other root type
      // fails here with a ClassCastException, after every child lookup has already passed.
      return new ActivityNdbAbnormalOrderDetailBinding((ConstraintLayout) rootView, payUserTv,
          paymentAmountTv, paymentOrderIdTv, paymentTargetAvatar, paymentTargetName, paymentType,
          paymentTypeTitle, tvDateTime, tvNewStatus, tvOriginStatus, tvPerson, tvReason);
    }
    // Converts the numeric id left by the failed step into its package:type/entry resource name,
    // so the message identifies the view readably.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so neither bind nor inflate needs a throws clause; the message is the fixed
    // prefix followed by the resource name found above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
