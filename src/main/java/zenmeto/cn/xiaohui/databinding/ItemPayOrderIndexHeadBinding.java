/*
 * Binds a FrameLayout summary header that holds a divider, two LinearLayout containers and ten
 * text views. An inflate overload builds the tree and passes the root to bind. bind makes twelve
 * lookups by id in a fixed order, and the first missing one stops it with a NullPointerException
 * naming that id; if all are found, it builds an immutable binding. The id names mix two styles,
 * snake case such as tv_all_income and camel case such as tvIncomeMoney, while every field uses
 * camel case, so the matching id for a field cannot be assumed from its name alone.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

/**
 * A view binding class for the layout: item_pay_order_index_head.xml
 */
public final class ItemPayOrderIndexHeadBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View horiLine;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llMonthClick;

  @NonNull
  public final TextView tvAllIncome;

  @NonNull
  public final TextView tvAllIncomeTitle;

  @NonNull
  public final TextView tvAllPay;

  @NonNull
  public final TextView tvAllPayTitle;

  @NonNull
  public final TextView tvIncomeMoney;

  @NonNull
  public final TextView tvIncomePoint;

  @NonNull
  public final TextView tvMonth;

  @NonNull
  public final TextView tvPayMoney;

  @NonNull
  public final TextView tvPayPoint;

  private ItemPayOrderIndexHeadBinding(@NonNull FrameLayout rootView, @NonNull View horiLine,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llMonthClick,
      @NonNull TextView tvAllIncome, @NonNull TextView tvAllIncomeTitle,
      @NonNull TextView tvAllPay, @NonNull TextView tvAllPayTitle,
      @NonNull TextView tvIncomeMoney, @NonNull TextView tvIncomePoint,
      @NonNull TextView tvMonth, @NonNull TextView tvPayMoney,
      @NonNull TextView tvPayPoint) {
    this.rootView = rootView;
    this.horiLine = horiLine;
    this.llContent = llContent;
    this.llMonthClick = llMonthClick;
    this.tvAllIncome = tvAllIncome;
    this.tvAllIncomeTitle = tvAllIncomeTitle;
    this.tvAllPay = tvAllPay;
    this.tvAllPayTitle = tvAllPayTitle;
    this.tvIncomeMoney = tvIncomeMoney;
    this.tvIncomePoint = tvIncomePoint;
    this.tvMonth = tvMonth;
    this.tvPayMoney = tvPayMoney;
    this.tvPayPoint = tvPayPoint;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPayOrderIndexHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPayOrderIndexHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only resolves layout parameters; addView runs only when attachToParent is true,
    // and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_pay_order_index_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPayOrderIndexHeadBinding bind(@NonNull View rootView) {
    int id;
    // The id variable carries the identifier being searched, so when any of the twelve lookups
    // returns null, the break leaves id holding that identifier for the message after the block.
    missingId: {
      id = R.id.hori_line;
      View horiLine = ViewBindings.findChildViewById(rootView, id);
      if (horiLine == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_month_click;
      LinearLayout llMonthClick = ViewBindings.findChildViewById(rootView, id);
      if (llMonthClick == null) {
        break missingId;
      }

      id = R.id.tv_all_income;
      TextView tvAllIncome = ViewBindings.findChildViewById(rootView, id);
      if (tvAllIncome == null) {
        break missingId;
      }

      id = R.id.tv_all_income_title;
      TextView tvAllIncomeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAllIncomeTitle == null) {
        break missingId;
      }

      id = R.id.tv_all_pay;
      TextView tvAllPay = ViewBindings.findChildViewById(rootView, id);
      if (tvAllPay == null) {
        break missingId;
      }

      id = R.id.tv_all_pay_title;
      TextView tvAllPayTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAllPayTitle == null) {
        break missingId;
      }

      // From this lookup the id style switches to camel case, and it returns to snake case only
      // for tv_month.
      id = R.id.tvIncomeMoney;
      TextView tvIncomeMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvIncomeMoney == null) {
        break missingId;
      }

      id = R.id.tvIncomePoint;
      TextView tvIncomePoint = ViewBindings.findChildViewById(rootView, id);
      if (tvIncomePoint == null) {
        break missingId;
      }

      // For example, if tv_month is missing, the nine lookups before it succeeded, the three after
      // it are skipped, and id holds R.id.tv_month.
      id = R.id.tv_month;
      TextView tvMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }

      id = R.id.tvPayMoney;
      TextView tvPayMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvPayMoney == null) {
        break missingId;
      }

      id = R.id.tvPayPoint;
      TextView tvPayPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvPayPoint == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws a ClassCastException after all twelve
      // children were found.
      return new ItemPayOrderIndexHeadBinding((FrameLayout) rootView, horiLine, llContent,
          llMonthClick, tvAllIncome, tvAllIncomeTitle, tvAllPay, tvAllPayTitle, tvIncomeMoney,
          tvIncomePoint, tvMonth, tvPayMoney, tvPayPoint);
    }
    // getResourceName gives the package:type/entry form of the failing id, so the message names
    // the child, not just a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
