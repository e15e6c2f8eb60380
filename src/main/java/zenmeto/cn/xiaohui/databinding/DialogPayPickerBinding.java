/*
 * Binds the children of the dialog_pay_picker layout, a set of filter options with two numeric
 * bounds and two buttons, to typed final fields. inflate builds the tree from that layout and
 * hands its root to bind. bind finds each required child in a fixed sequence and constructs the
 * binding only once all are present. The first child that cannot be found aborts binding with a
 * NullPointerException naming its resource. A returned binding therefore holds a non-null
 * reference for every field.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

/**
 * Construction goes only through bind, because the constructor is private. getRoot exposes the
 * LinearLayout root, and the public final fields expose the children as bind found them.
 */
public final class DialogPayPickerBinding implements ViewBinding {
  /**
   * bind casts the received view to LinearLayout, so this layout's root must be a LinearLayout or
   * bind throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The two actions are Button fields, while the selectable filter options below are plain
   * TextView fields.
   */
  @NonNull
  public final Button filterBtnOk;

  @NonNull
  public final Button filterBtnReset;

  @NonNull
  public final TextView filterDirectAll;

  @NonNull
  public final TextView filterDirectExpend;

  @NonNull
  public final TextView filterDirectIncome;

  @NonNull
  public final LinearLayout filterLlClose;

  /**
   * Only the two money bounds are EditText fields. The views under filter_money_max and
   * filter_money_min must be EditText or a subclass of it, or binding throws ClassCastException.
   */
  @NonNull
  public final EditText filterMoneyMax;

  @NonNull
  public final EditText filterMoneyMin;

  @NonNull
  public final TextView filterStatusAll;

  @NonNull
  public final TextView filterStatusClosed;

  @NonNull
  public final TextView filterStatusFailed;

  @NonNull
  public final TextView filterStatusPaying;

  @NonNull
  public final TextView filterStatusSuccess;

  @NonNull
  public final TextView filterStatusTimeout;

  @NonNull
  public final TextView filterTypeAll;

  @NonNull
  public final TextView filterTypeCharge;

  @NonNull
  public final TextView filterTypeJifen;

  @NonNull
  public final TextView filterTypePay;

  @NonNull
  public final TextView filterTypeRedbag;

  @NonNull
  public final TextView filterTypeTransfer;

  @NonNull
  public final TextView filterTypeWelfare;

  @NonNull
  public final TextView filterTypeZanpin;

  @NonNull
  public final ImageView ivClose;

  /**
   * Declared as a bare View, so any view class under R.id.line satisfies the lookup.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView tvTitle;

  /**
   * Copies each argument into its field unchanged. bind passes only views it has already checked
   * for null.
   */
  private DialogPayPickerBinding(@NonNull LinearLayout rootView, @NonNull Button filterBtnOk,
      @NonNull Button filterBtnReset, @NonNull TextView filterDirectAll,
      @NonNull TextView filterDirectExpend, @NonNull TextView filterDirectIncome,
      @NonNull LinearLayout filterLlClose, @NonNull EditText filterMoneyMax,
      @NonNull EditText filterMoneyMin, @NonNull TextView filterStatusAll,
      @NonNull TextView filterStatusClosed, @NonNull TextView filterStatusFailed,
      @NonNull TextView filterStatusPaying, @NonNull TextView filterStatusSuccess,
      @NonNull TextView filterStatusTimeout, @NonNull TextView filterTypeAll,
      @NonNull TextView filterTypeCharge, @NonNull TextView filterTypeJifen,
      @NonNull TextView filterTypePay, @NonNull TextView filterTypeRedbag,
      @NonNull TextView filterTypeTransfer, @NonNull TextView filterTypeWelfare,
      @NonNull TextView filterTypeZanpin, @NonNull ImageView ivClose, @NonNull View line,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.filterBtnOk = filterBtnOk;
    this.filterBtnReset = filterBtnReset;
    this.filterDirectAll = filterDirectAll;
    this.filterDirectExpend = filterDirectExpend;
    this.filterDirectIncome = filterDirectIncome;
    this.filterLlClose = filterLlClose;
    this.filterMoneyMax = filterMoneyMax;
    this.filterMoneyMin = filterMoneyMin;
    this.filterStatusAll = filterStatusAll;
    this.filterStatusClosed = filterStatusClosed;
    this.filterStatusFailed = filterStatusFailed;
    this.filterStatusPaying = filterStatusPaying;
    this.filterStatusSuccess = filterStatusSuccess;
    this.filterStatusTimeout = filterStatusTimeout;
    this.filterTypeAll = filterTypeAll;
    this.filterTypeCharge = filterTypeCharge;
    this.filterTypeJifen = filterTypeJifen;
    this.filterTypePay = filterTypePay;
    this.filterTypeRedbag = filterTypeRedbag;
    this.filterTypeTransfer = filterTypeTransfer;
    this.filterTypeWelfare = filterTypeWelfare;
    this.filterTypeZanpin = filterTypeZanpin;
    this.ivClose = ivClose;
    this.line = line;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPayPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPayPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here so inflate returns the layout's own root, which bind requires,
    // even when a parent is supplied. Attaching happens in the step below.
    View root = inflater.inflate(R.layout.dialog_pay_picker, parent, false);
    // This path needs a non-null parent. With attachToParent true and parent null, addView is
    // called on null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPayPickerBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    // The labelled block gives every failed lookup one shared exit. Because id is set before each
    // lookup, it names the failing view when control leaves the block.
    missingId: {
      // Lookups run in field order. Example: if filter_money_min and tv_title are both absent,
      // filter_btn_ok through filter_money_max are found first. The break then occurs at
      // filter_money_min, so only that name appears in the exception.
      id = R.id.filter_btn_ok;
      Button filterBtnOk = ViewBindings.findChildViewById(rootView, id);
      if (filterBtnOk == null) {
        break missingId;
      }

      id = R.id.filter_btn_reset;
      Button filterBtnReset = ViewBindings.findChildViewById(rootView, id);
      if (filterBtnReset == null) {
        break missingId;
      }

      id = R.id.filter_direct_all;
      TextView filterDirectAll = ViewBindings.findChildViewById(rootView, id);
      if (filterDirectAll == null) {
        break missingId;
      }

      id = R.id.filter_direct_expend;
      TextView filterDirectExpend = ViewBindings.findChildViewById(rootView, id);
      if (filterDirectExpend == null) {
        break missingId;
      }

      id = R.id.filter_direct_income;
      TextView filterDirectIncome = ViewBindings.findChildViewById(rootView, id);
      if (filterDirectIncome == null) {
        break missingId;
      }

      id = R.id.filter_ll_close;
      LinearLayout filterLlClose = ViewBindings.findChildViewById(rootView, id);
      if (filterLlClose == null) {
        break missingId;
      }

      id = R.id.filter_money_max;
      EditText filterMoneyMax = ViewBindings.findChildViewById(rootView, id);
      if (filterMoneyMax == null) {
        break missingId;
      }

      id = R.id.filter_money_min;
      EditText filterMoneyMin = ViewBindings.findChildViewById(rootView, id);
      if (filterMoneyMin == null) {
        break missingId;
      }

      id = R.id.filter_status_all;
      TextView filterStatusAll = ViewBindings.findChildViewById(rootView, id);
      if (filterStatusAll == null) {
        break missingId;
      }

      id = R.id.filter_status_closed;
      TextView filterStatusClosed = ViewBindings.findChildViewById(rootView, id);
      if (filterStatusClosed == null) {
        break missingId;
      }

      id = R.id.filter_status_failed;
      TextView filterStatusFailed = ViewBindings.findChildViewById(rootView, id);
      if (filterStatusFailed == null) {
        break missingId;
      }

      id = R.id.filter_status_paying;
      TextView filterStatusPaying = ViewBindings.findChildViewById(rootView, id);
      if (filterStatusPaying == null) {
        break missingId;
      }

      id = R.id.filter_status_success;
      TextView filterStatusSuccess = ViewBindings.findChildViewById(rootView, id);
      if (filterStatusSuccess == null) {
        break missingId;
      }

      id = R.id.filter_status_timeout;
      TextView filterStatusTimeout = ViewBindings.findChildViewById(rootView, id);
      if (filterStatusTimeout == null) {
        break missingId;
      }

      id = R.id.filter_type_all;
      TextView filterTypeAll = ViewBindings.findChildViewById(rootView, id);
      if (filterTypeAll == null) {
        break missingId;
      }

      id = R.id.filter_type_charge;
      TextView filterTypeCharge = ViewBindings.findChildViewById(rootView, id);
      if (filterTypeCharge == null) {
        break missingId;
      }

      id = R.id.filter_type_jifen;
      TextView filterTypeJifen = ViewBindings.findChildViewById(rootView, id);
      if (filterTypeJifen == null) {
        break missingId;
      }

      id = R.id.filter_type_pay;
      TextView filterTypePay = ViewBindings.findChildViewById(rootView, id);
      if (filterTypePay == null) {
        break missingId;
      }

      id = R.id.filter_type_redbag;
      TextView filterTypeRedbag = ViewBindings.findChildViewById(rootView, id);
      if (filterTypeRedbag == null) {
        break missingId;
      }

      id = R.id.filter_type_transfer;
      TextView filterTypeTransfer = ViewBindings.findChildViewById(rootView, id);
      if (filterTypeTransfer == null) {
        break missingId;
      }

      id = R.id.filter_type_welfare;
      TextView filterTypeWelfare = ViewBindings.findChildViewById(rootView, id);
      if (filterTypeWelfare == null) {
        break missingId;
      }

      id = R.id.filter_type_zanpin;
      TextView filterTypeZanpin = ViewBindings.findChildViewById(rootView, id);
      if (filterTypeZanpin == null) {
        break missingId;
      }

      // This layout's ids are snake_case, such as iv_close and tv_title. The other dialog binding
      // uses different ids, R.id.ivClose and R.id.tvTitle, for fields with the same names.
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all lookups succeed. Here rootView is cast to the LinearLayout root
      // type.
      return new DialogPayPickerBinding((LinearLayout) rootView, filterBtnOk, filterBtnReset,
          filterDirectAll, filterDirectExpend, filterDirectIncome, filterLlClose, filterMoneyMax,
          filterMoneyMin, filterStatusAll, filterStatusClosed, filterStatusFailed,
          filterStatusPaying, filterStatusSuccess, filterStatusTimeout, filterTypeAll,
          filterTypeCharge, filterTypeJifen, filterTypePay, filterTypeRedbag, filterTypeTransfer,
          filterTypeWelfare, filterTypeZanpin, ivClose, line, tvTitle);
    }
    // Turns the numeric id left by the break into its package:type/entry resource name, which the
    // message reports.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child is reported as a NullPointerException, so callers of bind or inflate catch
    // that type to detect a layout without a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
