/*
 * Inflates or wraps the item_pay_order_index_head_old layout and exposes its root and two text
 * views as typed fields. Both inflate overloads end in bind. bind looks each required child up by
 * id and throws if one is absent, so a returned binding always holds non-null views.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ItemPayOrderIndexHeadOldBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView activityText;

  @NonNull
  public final TextView moneyText;

  private ItemPayOrderIndexHeadOldBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llContent, @NonNull TextView tvActivity, @NonNull TextView tvMoney) {
    this.rootView = rootView;
    // contentLayout is the root itself: bind passes the same cast root for both parameters, so
    // changes made through either field affect one view.
    this.contentLayout = llContent;
    this.activityText = tvActivity;
    this.moneyText = tvMoney;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPayOrderIndexHeadOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPayOrderIndexHeadOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build layout params from that
    // parent without adding the view; attaching is done separately below.
    View root = inflater.inflate(R.layout.item_pay_order_index_head_old, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPayOrderIndexHeadOldBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      // This cast needs the root to be a LinearLayout; any other root type throws
      // ClassCastException before any child lookup.
      LinearLayout llContent = (LinearLayout) rootView;

      id = R.id.tv_activity;
      TextView tvActivity = ViewBindings.findChildViewById(rootView, id);
      if (tvActivity == null) {
        break missingId;
      }

      id = R.id.tv_money;
      TextView tvMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvMoney == null) {
        break missingId;
      }

      return new ItemPayOrderIndexHeadOldBinding(llContent, llContent, tvActivity, tvMoney);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
