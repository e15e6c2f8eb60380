/*
 * Binds the item_welfare_order_index layout: a RelativeLayout root holding a View, a LinearLayout
 * and a TextView, each required by ID. The inflate overloads parse the layout and always end in
 * bind, so both paths share one lookup order and one failure rule. The binding only holds
 * references to the views and keeps no other state.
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

public final class ItemWelfareOrderIndexBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View line1;

  @NonNull
  public final LinearLayout llTotal;

  @NonNull
  public final TextView tvDateMonth;

  private ItemWelfareOrderIndexBinding(@NonNull RelativeLayout rootView, @NonNull View line1,
      @NonNull LinearLayout llTotal, @NonNull TextView tvDateMonth) {
    this.rootView = rootView;
    this.line1 = line1;
    this.llTotal = llTotal;
    this.tvDateMonth = tvDateMonth;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWelfareOrderIndexBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form is the same as passing no parent and false, so the result is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWelfareOrderIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated without attaching so that bind runs on the new root whether or not it
    // is added afterward. A true flag with a null parent reaches addView on null.
    View root = inflater.inflate(R.layout.item_welfare_order_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWelfareOrderIndexBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run line1, ll_total, tv_date_month. If ll_total is absent, the block exits with id
    // still set to ll_total, and tv_date_month is never searched.
    missingId: {
      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.ll_total;
      LinearLayout llTotal = ViewBindings.findChildViewById(rootView, id);
      if (llTotal == null) {
        break missingId;
      }

      id = R.id.tv_date_month;
      TextView tvDateMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvDateMonth == null) {
        break missingId;
      }

      // The root is cast only after all three children are found. A root of another type therefore
      // throws ClassCastException rather than the missing-ID error.
      return new ItemWelfareOrderIndexBinding((RelativeLayout) rootView, line1, llTotal,
          tvDateMonth);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
