/*
 * Binds the item_pay_welfare_index_head layout, whose root is a ConstraintLayout, to seven typed
 * child fields: three LinearLayouts and four TextViews. The inflate overloads create the view and
 * hand it to bind. bind resolves each child by id in a fixed order and stops at the first missing
 * one, naming it in the exception. A returned binding therefore holds every listed view.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ItemPayWelfareIndexHeadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout sumLayout;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final TextView secondTitle;

  @NonNull
  public final TextView allIncomeText;

  @NonNull
  public final TextView payGetAllText;

  @NonNull
  public final TextView sumText;

  private ItemPayWelfareIndexHeadBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llSum, @NonNull LinearLayout llTop,
      @NonNull TextView secondTitle, @NonNull TextView tvAllIncome, @NonNull TextView tvPayGetAll,
      @NonNull TextView tvSum) {
    this.rootView = rootView;
    this.contentLayout = llContent;
    this.sumLayout = llSum;
    this.topLayout = llTop;
    this.secondTitle = secondTitle;
    this.allIncomeText = tvAllIncome;
    this.payGetAllText = tvPayGetAll;
    this.sumText = tvSum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPayWelfareIndexHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params built from a parent and is not
    // attached; the caller supplies params when adding getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPayWelfareIndexHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_pay_welfare_index_head, parent, false);
    // If attachToParent is true and parent is null, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPayWelfareIndexHeadBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The lookups run in this order. If several children are missing, only the first one in this
      // order is reported: with both llSum and tvSum absent, the message names llSum.
      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.llSum;
      LinearLayout llSum = ViewBindings.findChildViewById(rootView, id);
      if (llSum == null) {
        break missingId;
      }

      id = R.id.llTop;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.second_title;
      TextView secondTitle = ViewBindings.findChildViewById(rootView, id);
      if (secondTitle == null) {
        break missingId;
      }

      id = R.id.tv_all_income;
      TextView tvAllIncome = ViewBindings.findChildViewById(rootView, id);
      if (tvAllIncome == null) {
        break missingId;
      }

      id = R.id.tvPayGetAll;
      TextView tvPayGetAll = ViewBindings.findChildViewById(rootView, id);
      if (tvPayGetAll == null) {
        break missingId;
      }

      id = R.id.tvSum;
      TextView tvSum = ViewBindings.findChildViewById(rootView, id);
      if (tvSum == null) {
        break missingId;
      }

      // The root cast happens only after all seven lookups succeed. A root that is not a
      // ConstraintLayout but has all the children therefore throws ClassCastException here rather
      // than the missing-view error.
      return new ItemPayWelfareIndexHeadBinding((ConstraintLayout) rootView, llContent, llSum,
          llTop, secondTitle, tvAllIncome, tvPayGetAll, tvSum);
    }
    // getResourceName turns the numeric id into its package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
