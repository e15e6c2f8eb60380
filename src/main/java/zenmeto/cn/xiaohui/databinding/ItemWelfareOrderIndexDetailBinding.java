/*
 * Binds the item_welfare_order_index_detail layout, whose RelativeLayout root also serves as the
 * item_order_content field. It adds seven required children: an ImageView, a plain View and five
 * TextViews. inflate builds the tree and passes it to bind, which either returns a fully populated
 * binding or throws. The root is taken by cast rather than by ID, so callers of bind must pass the
 * layout's top view, not one of its descendants.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ItemWelfareOrderIndexDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the same object as rootView, so changing layout properties through either field
   * affects the one root.
   */
  @NonNull
  public final RelativeLayout itemOrderContent;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final View line;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvMoneyState;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNotGet;

  private ItemWelfareOrderIndexDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout itemOrderContent, @NonNull ImageView ivHead, @NonNull View line,
      @NonNull TextView tvDate, @NonNull TextView tvMoney, @NonNull TextView tvMoneyState,
      @NonNull TextView tvName, @NonNull TextView tvNotGet) {
    this.rootView = rootView;
    this.itemOrderContent = itemOrderContent;
    this.ivHead = ivHead;
    this.line = line;
    this.tvDate = tvDate;
    this.tvMoney = tvMoney;
    this.tvMoneyState = tvMoneyState;
    this.tvName = tvName;
    this.tvNotGet = tvNotGet;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWelfareOrderIndexDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWelfareOrderIndexDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and then added by hand only when attachToParent is true. That
    // flag needs a non-null parent.
    View root = inflater.inflate(R.layout.item_welfare_order_index_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWelfareOrderIndexDetailBinding bind(@NonNull View rootView) {
    int id;
    // findChildViewById searches below the view it is given, so the root cannot be found by its
    // own ID and is taken by cast instead. The cast runs before any lookup, so a root that is not
    // a RelativeLayout fails with ClassCastException even when every child is present.
    missingId: {
      // The root view itself is the item_order_content layout
      RelativeLayout itemOrderContent = (RelativeLayout) rootView;

      id = R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_money;
      TextView tvMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tv_money_state;
      TextView tvMoneyState = ViewBindings.findChildViewById(rootView, id);
      if (tvMoneyState == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // tvNotGet is checked last. If it is the only missing view, id ends as R.id.tvNotGet and the
      // exception names it. If an earlier view is also missing, that earlier one is reported
      // instead.
      id = R.id.tvNotGet;
      TextView tvNotGet = ViewBindings.findChildViewById(rootView, id);
      if (tvNotGet == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as itemOrderContent, so the two fields
      // always refer to the same view.
      return new ItemWelfareOrderIndexDetailBinding((RelativeLayout) rootView, itemOrderContent,
          ivHead, line, tvDate, tvMoney, tvMoneyState, tvName, tvNotGet);
    }
    // The message always names exactly one ID, the first absent view in lookup order, even if
    // several are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
