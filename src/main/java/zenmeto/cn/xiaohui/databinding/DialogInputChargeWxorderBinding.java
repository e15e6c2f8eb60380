package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

/**
 * View binding for dialog_input_charge_wxorder.
 * <p>
 * This class holds a reference to the following binding targets:
 * <ul>
 *   <li>The variable {@code contentTitleLayout} with ID {@code content_title_layout}
 *   <li>The variable {@code filterBtnOk} with ID {@code filter_btn_ok}
 *   <li>The variable {@code filterLlClose} with ID {@code filter_ll_close}
 *   <li>The variable {@code helpIv} with ID {@code help_iv}
 *   <li>The variable {@code ivClose} with ID {@code iv_close}
 *   <li>The variable {@code line1} with ID {@code line1}
 *   <li>The variable {@code line2} with ID {@code line2}
 *   <li>The variable {@code line3} with ID {@code line3}
 *   <li>The variable {@code line4} with ID {@code line4}
 *   <li>The variable {@code paymentOrderIdTv} with ID {@code payment_order_id_tv}
 *   <li>The variable {@code paymentOrderStatus} with ID {@code payment_order_status}
 *   <li>The variable {@code questionAmountLayout} with ID {@code question_amount_layout}
 *   <li>The variable {@code questionContentTitle} with ID {@code question_content_title}
 *   <li>The variable {@code questionEdittext} with ID {@code question_edittext}
 *   <li>The variable {@code questionOrderIdLayout} with ID {@code question_order_id_layout}
 *   <li>The variable {@code titleLayout} with ID {@code title_layout}
 *   <li>The variable {@code tvTitle} with ID {@code tv_title}
 * </ul>
 */
public final class DialogInputChargeWxorderBinding implements ViewBinding {
  /**
   * All seventeen child fields plus the root are non-null and final; the only constructor is
   * private and called from bind once every lookup has succeeded.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout contentTitleLayout;

  @NonNull
  public final Button filterBtnOk;

  @NonNull
  public final LinearLayout filterLlClose;

  @NonNull
  public final ImageView helpIv;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final View line4;

  @NonNull
  public final TextView paymentOrderIdTv;

  @NonNull
  public final TextView paymentOrderStatus;

  @NonNull
  public final RelativeLayout questionAmountLayout;

  @NonNull
  public final TextView questionContentTitle;

  @NonNull
  public final EditText questionEdittext;

  @NonNull
  public final RelativeLayout questionOrderIdLayout;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final TextView tvTitle;

  /**
   * Arguments are positional; bind passes them in this same order, so adding a view means updating
   * both this list and that call.
   */
  private DialogInputChargeWxorderBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout contentTitleLayout, @NonNull Button filterBtnOk,
      @NonNull LinearLayout filterLlClose, @NonNull ImageView helpIv, @NonNull ImageView ivClose,
      @NonNull View line1, @NonNull View line2, @NonNull View line3, @NonNull View line4,
      @NonNull TextView paymentOrderIdTv, @NonNull TextView paymentOrderStatus,
      @NonNull RelativeLayout questionAmountLayout, @NonNull TextView questionContentTitle,
      @NonNull EditText questionEdittext, @NonNull RelativeLayout questionOrderIdLayout,
      @NonNull RelativeLayout titleLayout, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.contentTitleLayout = contentTitleLayout;
    this.filterBtnOk = filterBtnOk;
    this.filterLlClose = filterLlClose;
    this.helpIv = helpIv;
    this.ivClose = ivClose;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.paymentOrderIdTv = paymentOrderIdTv;
    this.paymentOrderStatus = paymentOrderStatus;
    this.questionAmountLayout = questionAmountLayout;
    this.questionContentTitle = questionContentTitle;
    this.questionEdittext = questionEdittext;
    this.questionOrderIdLayout = questionOrderIdLayout;
    this.titleLayout = titleLayout;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputChargeWxorderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is not attached anywhere; the caller
    // must place it.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so the root gets layout parameters generated from parent, then adds
   * it by hand when asked; attachToParent true with a null parent throws NullPointerException at
   * addView.
   */
  @NonNull
  public static DialogInputChargeWxorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_input_charge_wxorder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputChargeWxorderBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its ID.
    int id;
    // Seventeen lookups in a fixed order. The labeled block gives a single exit: any null breaks
    // out with id holding the ID that failed, and the error names only that first one even if
    // later ones are also absent.
    missingId: {
      id = R.id.content_title_layout;
      LinearLayout contentTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentTitleLayout == null) {
        break missingId;
      }

      id = R.id.filter_btn_ok;
      // The declared type is a cast target: if the view found under filter_btn_ok is not a Button,
      // the assignment throws ClassCastException rather than breaking out.
      Button filterBtnOk = ViewBindings.findChildViewById(rootView, id);
      if (filterBtnOk == null) {
        break missingId;
      }

      id = R.id.filter_ll_close;
      LinearLayout filterLlClose = ViewBindings.findChildViewById(rootView, id);
      if (filterLlClose == null) {
        break missingId;
      }

      id = R.id.help_iv;
      ImageView helpIv = ViewBindings.findChildViewById(rootView, id);
      if (helpIv == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.line1;
      // line1 to line4 are bound as plain View, so any widget type under those IDs is accepted.
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line3;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.line4;
      View line4 = ViewBindings.findChildViewById(rootView, id);
      if (line4 == null) {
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

      id = R.id.question_amount_layout;
      RelativeLayout questionAmountLayout = ViewBindings.findChildViewById(rootView, id);
      if (questionAmountLayout == null) {
        break missingId;
      }

      id = R.id.question_content_title;
      TextView questionContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (questionContentTitle == null) {
        break missingId;
      }

      id = R.id.question_edittext;
      EditText questionEdittext = ViewBindings.findChildViewById(rootView, id);
      if (questionEdittext == null) {
        break missingId;
      }

      id = R.id.question_order_id_layout;
      RelativeLayout questionOrderIdLayout = ViewBindings.findChildViewById(rootView, id);
      if (questionOrderIdLayout == null) {
        break missingId;
      }

      id = R.id.title_layout;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all lookups succeed; the root must itself be a RelativeLayout or the
      // cast throws.
      return new DialogInputChargeWxorderBinding((RelativeLayout) rootView, contentTitleLayout,
          filterBtnOk, filterLlClose, helpIv, ivClose, line1, line2, line3, line4, paymentOrderIdTv,
          paymentOrderStatus, questionAmountLayout, questionContentTitle, questionEdittext,
          questionOrderIdLayout, titleLayout, tvTitle);
    }
    // getResourceName turns the numeric ID into its package:type/name form, so the message shows a
    // readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
