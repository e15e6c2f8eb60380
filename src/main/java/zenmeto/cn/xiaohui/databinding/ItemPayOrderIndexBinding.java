/*
 * Binds a RelativeLayout row with a divider, a LinearLayout container and two text views. Either
 * inflate overload produces the tree and sends it to bind. bind searches the root's descendants
 * for line1, ll_total, tv_date_month and tv_pay_come in that order, and either builds the binding
 * or reports the first id it could not find.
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

/**
 * A view binding class for the layout: item_pay_order_index.xml
 */
public final class ItemPayOrderIndexBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A plain View found by id, so it can be any view subclass.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final LinearLayout llTotal;

  @NonNull
  public final TextView tvDateMonth;

  @NonNull
  public final TextView tvPayCome;

  private ItemPayOrderIndexBinding(@NonNull RelativeLayout rootView, @NonNull View line1,
      @NonNull LinearLayout llTotal, @NonNull TextView tvDateMonth, @NonNull TextView tvPayCome) {
    this.rootView = rootView;
    this.line1 = line1;
    this.llTotal = llTotal;
    this.tvDateMonth = tvDateMonth;
    this.tvPayCome = tvPayCome;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPayOrderIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPayOrderIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters; if attachToParent is true, the parent must
    // not be null when it is added below.
    View root = inflater.inflate(R.layout.item_pay_order_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPayOrderIndexBinding bind(@NonNull View rootView) {
    int id;
    // Each of the four steps sets id before its search, so after a break id names the child that
    // was absent and the later lookups are skipped.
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

      id = R.id.tv_pay_come;
      TextView tvPayCome = ViewBindings.findChildViewById(rootView, id);
      if (tvPayCome == null) {
        break missingId;
      }

      // Each of the four children was non-null to reach here, and the cast requires a
      // RelativeLayout root.
      return new ItemPayOrderIndexBinding((RelativeLayout) rootView, line1, llTotal, tvDateMonth,
          tvPayCome);
    }
    // For example, if ll_total is missing, line1 was found, id holds R.id.ll_total, and that name
    // appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
