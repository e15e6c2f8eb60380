/*
 * Binds the dialog_ndb_orders_filter layout, whose root is a LinearLayout, to eleven children: ok
 * and reset buttons, a close container and a close icon, min and max money inputs, a divider view,
 * three RecyclerViews and a title. Both inflate overloads route to bind. bind checks each id in
 * turn and builds the binding only after all eleven are found; otherwise it throws with the name
 * of the first missing id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class DialogNdbOrdersFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button filterBtnOk;

  @NonNull
  public final Button filterBtnReset;

  /**
   * Typed as LinearLayout, so the layout's filter_ll_close element must be a LinearLayout or a
   * subclass, or the assignment in bind fails.
   */
  @NonNull
  public final LinearLayout filterLlClose;

  @NonNull
  public final EditText filterMoneyMax;

  @NonNull
  public final EditText filterMoneyMin;

  @NonNull
  public final ImageView ivClose;

  /**
   * Held as a plain View, so any view class in the layout satisfies this lookup.
   */
  @NonNull
  public final View line;

  @NonNull
  public final RecyclerView rvDirect;

  @NonNull
  public final RecyclerView rvStatus;

  @NonNull
  public final RecyclerView rvType;

  @NonNull
  public final TextView tvTitle;

  private DialogNdbOrdersFilterBinding(@NonNull LinearLayout rootView, @NonNull Button filterBtnOk,
      @NonNull Button filterBtnReset, @NonNull LinearLayout filterLlClose,
      @NonNull EditText filterMoneyMax, @NonNull EditText filterMoneyMin,
      @NonNull ImageView ivClose, @NonNull View line, @NonNull RecyclerView rvDirect,
      @NonNull RecyclerView rvStatus, @NonNull RecyclerView rvType, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.filterBtnOk = filterBtnOk;
    this.filterBtnReset = filterBtnReset;
    this.filterLlClose = filterLlClose;
    this.filterMoneyMax = filterMoneyMax;
    this.filterMoneyMin = filterMoneyMin;
    this.ivClose = ivClose;
    this.line = line;
    this.rvDirect = rvDirect;
    this.rvStatus = rvStatus;
    this.rvType = rvType;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNdbOrdersFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNdbOrdersFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with the parent only supplying layout params; the addView below attaches
    // it only when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_ndb_orders_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNdbOrdersFilterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The lookups mix underscore ids (filter_*, iv_close, tv_title) with camel-case ones
      // (rvDirect, rvStatus, rvType); each must match the layout's id exactly.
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

      // This layout names its close icon iv_close, unlike the ivClose id used by the meeting
      // dialogs, so the two R.id values are different.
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

      id = R.id.rvDirect;
      RecyclerView rvDirect = ViewBindings.findChildViewById(rootView, id);
      if (rvDirect == null) {
        break missingId;
      }

      id = R.id.rvStatus;
      RecyclerView rvStatus = ViewBindings.findChildViewById(rootView, id);
      if (rvStatus == null) {
        break missingId;
      }

      id = R.id.rvType;
      RecyclerView rvType = ViewBindings.findChildViewById(rootView, id);
      if (rvType == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All eleven fields are non-null once this line runs; the cast fails with ClassCastException
      // if the root is not a LinearLayout.
      return new DialogNdbOrdersFilterBinding((LinearLayout) rootView, filterBtnOk, filterBtnReset,
          filterLlClose, filterMoneyMax, filterMoneyMin, ivClose, line, rvDirect, rvStatus, rvType,
          tvTitle);
    }
    // Example: with filter_btn_ok and filter_btn_reset present but filter_ll_close missing, id
    // holds R.id.filter_ll_close and the thrown message ends with that entry name; the eight ids
    // after it are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
