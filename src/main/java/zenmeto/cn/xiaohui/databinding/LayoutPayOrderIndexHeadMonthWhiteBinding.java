/*
 * Binds the layout_pay_order_index_head_month_white layout to typed fields: the RelativeLayout
 * root (also exposed as rlMonthTotal), one LinearLayout and three TextViews. inflate creates the
 * view tree and hands the root to bind, which resolves the children by id in declaration order and
 * passes them to the private constructor. Unlike the plain month header binding, it adds an
 * ll_month_click lookup. That lookup runs first, so a missing LinearLayout is reported before any
 * TextView.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class LayoutPayOrderIndexHeadMonthWhiteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llMonthClick;

  /**
   * Same object as rootView; bind obtains it by casting the root, not by an id lookup.
   */
  @NonNull
  public final RelativeLayout rlMonthTotal;

  @NonNull
  public final TextView tvAllIncome;

  @NonNull
  public final TextView tvAllPay;

  @NonNull
  public final TextView tvMonth;

  private LayoutPayOrderIndexHeadMonthWhiteBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llMonthClick, @NonNull RelativeLayout rlMonthTotal,
      @NonNull TextView tvAllIncome, @NonNull TextView tvAllPay, @NonNull TextView tvMonth) {
    this.rootView = rootView;
    this.llMonthClick = llMonthClick;
    this.rlMonthTotal = rlMonthTotal;
    this.tvAllIncome = tvAllIncome;
    this.tvAllPay = tvAllPay;
    this.tvMonth = tvMonth;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPayOrderIndexHeadMonthWhiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPayOrderIndexHeadMonthWhiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so parent only supplies its layout params; addView below
    // attaches it on request and needs a non-null parent in that case.
    View root = inflater.inflate(R.layout.layout_pay_order_index_head_month_white, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPayOrderIndexHeadMonthWhiteBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ll_month_click;
      LinearLayout llMonthClick = ViewBindings.findChildViewById(rootView, id);
      if (llMonthClick == null) {
        break missingId;
      }

      // Runs only once ll_month_click is found. A root that is not a RelativeLayout throws
      // ClassCastException here, before the TextViews are checked.
      RelativeLayout rlMonthTotal = (RelativeLayout) rootView;

      id = R.id.tv_all_income;
      TextView tvAllIncome = ViewBindings.findChildViewById(rootView, id);
      if (tvAllIncome == null) {
        break missingId;
      }

      id = R.id.tv_all_pay;
      TextView tvAllPay = ViewBindings.findChildViewById(rootView, id);
      if (tvAllPay == null) {
        break missingId;
      }

      id = R.id.tv_month;
      TextView tvMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }

      return new LayoutPayOrderIndexHeadMonthWhiteBinding((RelativeLayout) rootView, llMonthClick,
          rlMonthTotal, tvAllIncome, tvAllPay, tvMonth);
    }
    // Reached only via a break. With ll_month_click and tv_all_income present but tv_all_pay
    // absent, id is R.id.tv_all_pay and the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
